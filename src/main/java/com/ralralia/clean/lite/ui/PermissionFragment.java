/*
 * Shows six permission buttons, and each opens PermissionActivity with a short type key and a
 * localized name as extras.
 */
package com.ralralia.clean.lite.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.PermissionActivity;

public class PermissionFragment extends BaseLazyFragment implements View.OnClickListener {
	/**
	 * Set from the attaching activity in onAttach, and launchPermission builds and starts its
	 * intent from it, so clicks must come after attachment.
	 */
	private Context context;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, boolean installed) {
		return inflater.inflate(R.layout.permission_page, container, false);
	}

	@Override
	protected void initViews(View contentView) {
		super.initViews(contentView);
		contentView.findViewById(R.id.perm_smsBtn).setOnClickListener(this);
		contentView.findViewById(R.id.perm_contactBtn).setOnClickListener(this);
		contentView.findViewById(R.id.perm_callBtn).setOnClickListener(this);
		contentView.findViewById(R.id.perm_locationBtn).setOnClickListener(this);
		contentView.findViewById(R.id.perm_imsiBtn).setOnClickListener(this);
		contentView.findViewById(R.id.perm_netBtn).setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		context = act;
	}

	@Override
	public void onClick(View src) {
		// Each button maps to one type key ("sms", "contact", "call", "location", "imsi" or "net")
		// paired with its string resource, and any other view id does nothing.
		switch (src.getId()) {
			case R.id.perm_smsBtn: {
				launchPermission("sms", getString(R.string.sms_perm));
				break;
			}
			case R.id.perm_contactBtn: {
				launchPermission("contact", getString(R.string.contact_perm));
				break;
			}
			case R.id.perm_callBtn: {
				launchPermission("call", getString(R.string.call_perm));
				break;
			}
			case R.id.perm_locationBtn: {
				launchPermission("location", getString(R.string.location_perm));
				break;
			}
			case R.id.perm_imsiBtn: {
				launchPermission("imsi", getString(R.string.imsi_perm));
				break;
			}
			case R.id.perm_netBtn: {
				launchPermission("net", getString(R.string.net_perm));
				break;
			}
		}
	}

	/**
	 * Puts the values under the "type" and "name" extra keys, for example "sms" with the sms_perm
	 * text, and starts the activity from the stored context.
	 */
	private void launchPermission(String type, String name) {
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra("type" , type);
		intent.putExtra("name" , name);
		context.startActivity(intent);
	}

}
