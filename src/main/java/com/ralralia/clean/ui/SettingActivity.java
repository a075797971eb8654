/*
 * Settings screen that reads AppSettings through SettingsManager, shows the toggle state, the
 * current language and the app version, and routes every click through onClick. The toggle flips a
 * "true"/"false" string that is kept both in the icon's tag and in the settings, and broadcasts an
 * action for the new state. Language changes go through LanguageActivity with request code 1, and
 * onActivityResult stores and applies the returned language. Share, rate, about and feedback hand
 * off to the social-sharing library, a view intent, ShareHelper and an email intent. initViews
 * runs from onCreate and again on every onResume, so the screen re-reads the settings each time it
 * returns.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.AppSettings;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.SettingsManager;
import com.ralralia.clean.util.AppUtils;
import com.ralralia.clean.util.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：启动设置界面
 * */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private RelativeLayout aboutLayout;
	private RelativeLayout languageLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout rateLayout;
	private TextView languageValueView;
	private TextView versionView;

	private SettingsManager settingsManager;
	private TextView clearLabel;
	private TextView appNameLabel;
	private TextView languageLabel;
	private TextView feedbackLabel;
	private TextView displayLanguageLabel;
	private TextView versionLabel;
	private TextView floatWindowLabel;
	private ImageView toggleIcon;

	/**
	 * Social-sharing service from the library's factory; its platforms and content are set again
	 * on each share click.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	private void initViews() {
		appNameLabel = (TextView) findViewById(R.id.as_app_title);
		languageLabel = (TextView) findViewById(R.id.as_language_title);
		feedbackLabel = (TextView) findViewById(R.id.as_feedback_title);
		displayLanguageLabel = (TextView) findViewById(R.id.as_cache_title);
		clearLabel = (TextView) findViewById(R.id.as_clear_title);
		versionLabel = (TextView) findViewById(R.id.as_version_title);
		floatWindowLabel = (TextView) findViewById(R.id.as_sound_title);
		toggleIcon = (ImageView) findViewById(R.id.as_sound_toggle_icon);

		floatWindowLabel.setText(getString(R.string.as_sound_title));
		clearLabel.setText(getString(R.string.as_clear_title));
		appNameLabel.setText(getString(R.string.app_name));
		languageLabel.setText(getString(R.string.as_language_title));
		feedbackLabel.setText(getString(R.string.as_feedback_title));
		versionLabel.setText(getString(R.string.as_version_title));

		aboutLayout = (RelativeLayout) findViewById(R.id.as_about);
		feedbackLayout = (RelativeLayout) findViewById(R.id.as_feedback);
		shareLayout = (RelativeLayout) findViewById(R.id.as_share);
		rateLayout = (RelativeLayout) findViewById(R.id.as_rate);
		versionView = (TextView) findViewById(R.id.as_version);
		languageValueView = (TextView) findViewById(R.id.as_cache);
		languageLayout = (RelativeLayout) findViewById(R.id.as_language);
		backButton = (Button) findViewById(R.id.as_backButton);

		// The manager is reused across resumes but reloaded each time, so stored changes show up.
		if (settingsManager == null) {
			settingsManager = new SettingsManager(this);
		}
		settingsManager.load();
		AppSettings settings = settingsManager.getSettings();
		String floatEnabled = settings.getToggleState();
		// The tag holds the same string so that onClick can flip the state without reloading the
		// settings.
		toggleIcon.setTag(floatEnabled);
		// Any value other than "true", ignoring case, shows the off icon.
		if (floatEnabled.equalsIgnoreCase("true")) {
			toggleIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.settings_on));
		} else {
			toggleIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.settings_off));
		}
		toggleIcon.setOnClickListener(this);
		String lang = settings.getLanguage();
		// The default language shows the as_language_value text and an unchecked icon; any other
		// language shows its name from AppUtils.findLanguage and a checked icon.
		if (AppUtils.isDefaultLanguage(lang)) {
			languageValueView.setText(getString(R.string.as_language_value));
			Drawable drawable = getResources().getDrawable(
					R.drawable.settings_uncheck);
			// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
			// to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			displayLanguageLabel.setCompoundDrawables(drawable, null, null, null);
			displayLanguageLabel.setText(getString(R.string.as_cache_title));
		} else {
			languageValueView.setText(AppUtils.findLanguage(lang).getName());
			Drawable drawable = getResources()
					.getDrawable(R.drawable.settings_check);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			displayLanguageLabel.setCompoundDrawables(drawable, null, null, null);
			displayLanguageLabel.setText(getString(R.string.as_cache_title_cn));
		}
		backButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		// The version text comes from the installed package; if the lookup fails, the trace is
		// printed and the view keeps its previous text.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.ralralia.clean", 0);
			String versionName = info.versionName;
			versionView.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void setLanguage(String lang) {
		AppUtils.applyLanguage(this, lang);
	}

	private void refreshViews() {
		initViews();
	}

	private void sendFeedback() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		String subject = "Acme Sweeper - Feedback";
		// The subject ends with the version shown on screen in parentheses, for example "(1.2)".
		subject += "(" + versionView.getText() + ")";
		intent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "feedback@sweeper.example" });
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The message/rfc822 type narrows matches to email clients; the query below avoids
		// starting an intent that nothing handles, which would throw ActivityNotFoundException.
		intent.setType("message/rfc822");
		Boolean result = getPackageManager().queryIntentActivities(intent, 0)
				.size() > 0;
		if (result)
			startActivity(intent);
		else
			Toast.makeText(this, "None Email Client Configure!",
					Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the LanguageActivity started from the language row; an empty or
		// missing language is ignored.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			Bundle bundle = data.getExtras();
			String lang = bundle.getString("currentLanguage");
			if (settingsManager != null && !TextUtils.isEmpty(lang)) {
				// The language is stored first, then applied to the running app through
				// AppUtils.applyLanguage.
				settingsManager.setLanguage(lang);
				setLanguage(lang);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.as_backButton) {
			finish();
			return;
		} else if (v.getId() == R.id.as_sound_toggle_icon) {
			// A missing tag counts as "true", so the first click turns the toggle off.
			String status = "true";
			if (toggleIcon.getTag() != null)
				status = (String) toggleIcon.getTag();
			Intent intent = new Intent();
			String action = "ACTION_SPIN_SETTING";
			// Turning off sends "ACTION_SPIN_REMOVE" and turning on sends "ACTION_SPIN_SETTING";
			// the new state is saved after the broadcast.
			if (status.equalsIgnoreCase("true")) {
				status = "false";
				toggleIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.settings_off));
				action = "ACTION_SPIN_REMOVE";
			} else {
				toggleIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.settings_on));
				status = "true";
			}
			intent.setAction(action);
			this.sendBroadcast(intent);
			toggleIcon.setTag(status);
			if (settingsManager == null) {
				settingsManager = new SettingsManager(this);
				settingsManager.load();
			}
			settingsManager.setToggleState(status);
		} else if (v.getId() == R.id.as_about) {
			ShareHelper.showAbout(this);
		} else if (v.getId() == R.id.as_share) {
			// The platform list is rebuilt and the service reconfigured on every click.
			List<SHARE_MEDIA> mShareMedias = new ArrayList<SHARE_MEDIA>();
			mShareMedias.add(SHARE_MEDIA.WEIXIN);
			mShareMedias.add(SHARE_MEDIA.FACEBOOK);
			
			shareService.getConfig().setPlatforms(mShareMedias.toArray(new SHARE_MEDIA[mShareMedias.size()]));
			String appID = "YOUR_WECHAT_APP_ID";

			String text = getString(R.string.as_rate_desc);
			shareService.getConfig().supportWXPlatform(this, appID, text);

			String desc = getString(R.string.as_about_content);
			shareService.getConfig().supportAppPlatform(this, SHARE_MEDIA.FACEBOOK, desc, true);
			
			String shareText = getString(R.string.share_prompt);
			shareService.setShareContent(shareText);

			UMImage image = new UMImage(this, R.drawable.share_image);
			shareService.setShareMedia(image);

			ShareResultListener mListener = new ShareResultListener(this);

			// A fresh manager is loaded so the target follows the stored language: the default
			// language posts to the first listed platform, any other language to the second.
			SettingsManager sManager = new SettingsManager(this);
			sManager.load();
			AppSettings settings = sManager.getSettings();
			String lang = settings.getLanguage();
			if (AppUtils.isDefaultLanguage(lang))
				shareService.postShare(this, SHARE_MEDIA.WEIXIN, mListener);
			else
				shareService.postShare(this, SHARE_MEDIA.FACEBOOK, mListener);
			return;
		} else if (v.getId() == R.id.as_rate) {
			// The rate row opens whatever URI the as_rate_desc string holds, the same string used
			// above as share text.
			Uri uri = Uri.parse(getString(R.string.as_rate_desc));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (v.getId() == R.id.as_feedback) {
			sendFeedback();
		} else if (v.getId() == R.id.as_language) {
			if (settingsManager == null) {
				settingsManager = new SettingsManager(this);
				settingsManager.load();
			}
			AppSettings settings = settingsManager.getSettings();
			Intent intent = new Intent();
			intent.setClass(this, LanguageActivity.class);
			Bundle bundle = new Bundle();
			// The picker gets the current language and the available list; its answer comes back
			// through onActivityResult with request code 1.
			bundle.putString("currentLanguage", settings.getLanguage());
			bundle.putStringArrayList("languageList", settings.getLanguageList());
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// initViews also ran in onCreate, so on first launch it runs twice; later resumes pick up
		// a changed language or toggle.
		refreshViews();
	}

}
