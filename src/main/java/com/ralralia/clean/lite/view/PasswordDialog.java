/*
 * Password entry dialog with two modes chosen at construction: encrypting shows a confirm row and
 * requires two matching entries, and decrypting asks for one. A valid entry is stored in the
 * public password field and confirmed is set before the dialog cancels itself. An invalid entry
 * shows a toast and leaves the dialog open.
 */
package com.ralralia.clean.lite.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.ToastHelper;

/**
 * 加密对话框
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {

	private TextView titleText;
	private EditText passwordInput;
	
	private Button okButton;
	private Button cancelButton;
	private LinearLayout confirmRow;
	private TextView confirmInput;
	
	
	private Context context;
	
	private boolean encrypting = false;
	
	public boolean confirmed = false;
	
	/**
	 * Instantiates a new password dialog.
	 *
	 * @param context the context
	 * @param theme the theme
	 * @param encrypting the encrypting
	 */
	public PasswordDialog(Context context, int theme, boolean encrypting) {
		super(context, theme);
		this.context = context;
		this.encrypting = encrypting;
		
	}

	/**
	 * Find Views.
	 *
	 * @Name: findViews
	 */
	private void findViews(){
		titleText = (TextView) findViewById(R.id.t_password_title);
		passwordInput = (EditText) findViewById(R.id.input_password);
		confirmRow = (LinearLayout) findViewById(R.id.confirm_row);
		confirmInput = (TextView) findViewById(R.id.input_confirm);
		cancelButton= (Button) findViewById(R.id.b_password_cancel);
		okButton = (Button) findViewById(R.id.b_password_confirm);
	}
	
	/**
	 * Bind listeners.
	 *
	 * @Name: bindListeners
	 */
	private void bindListeners(){
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * Update title.
	 *
	 * @Name: updateTitle
	 */
	private void updateTitle(){
		if(encrypting){
			titleText.setText("Encrypt");
			confirmRow.setVisibility(View.VISIBLE);
		}else{
			titleText.setText("Decrypt");
			confirmRow.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 密码框点击事件.
	 *
	 * @Name: onClick
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.b_password_cancel:
			cancel();
			break;
		case R.id.b_password_confirm:
			// 逻辑判断.
			String pwd = passwordInput.getText().toString();
			// This is read in both modes; when decrypting, the confirm row is hidden and this
			// value is ignored.
			String confirm = confirmInput.getText().toString();
			if(encrypting){ // 加密
				// 第一次输入判断.
				if(pwd == null || pwd.equals("")){
					ToastHelper.showToast(context, "Please enter the password!");
					// break leaves the switch without calling cancel(), so the dialog stays open
					// for another try.
					break;
				}
				// 第二次确认判断.
				if(confirm == null || confirm.equals("")){
					ToastHelper.showToast(context, "Please confirm password!");
					break;
				}
				
				// 两次输入判断.
				if(!pwd.equals(confirm)){
					// For example, a password of abc with a confirmation of abd ends here and
					// keeps the dialog open.
					ToastHelper.showToast(context, "Two enter the password does not match!");
					break;
				}
				
				password = pwd;
				// password and confirmed are set before cancel() so that listeners run by
				// cancelling already see them.
				confirmed = true;
				cancel();
			}else{ // 解密
				if(pwd == null || pwd.equals("")){
					ToastHelper.showToast(context, "Please enter the password!");
					break;
				}
				
				password = pwd;
				confirmed = true;
				cancel();
			}
			
			break;
		}
	}
	
	public String password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_password);
		
		findViews();
		bindListeners();
		// Must follow findViews, since it writes to the title and confirm row views.
		updateTitle();
	};

}
