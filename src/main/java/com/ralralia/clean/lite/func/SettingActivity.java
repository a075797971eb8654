/*
 * Settings screen that shows a row of on/off switches backed by Prefs and opens related screens.
 * initViews reads each setting, draws the matching switch image and keeps the current state in
 * that icon's view tag. Each click goes through onClick and handleClick to a toggle method, which
 * flips the tag, swaps the image and saves to Prefs; five of the seven switches also broadcast an
 * action string. The language row starts LanguageActivity with request code 1, and
 * onActivityResult saves, applies and broadcasts the chosen locale. The push row opens
 * NotifyActivity, and its subtitle is read again from Prefs in onRestart.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.util.UpdateChecker;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Each switch icon's tag holds its state in the type used when it was set: String
	 * "true"/"false" for screen, spin and anim sound, Integer for APK move and scan, Boolean for
	 * system bar and notify. The toggle methods cast the tag back to that same type.
	 */
	private ImageView screenIcon;
	private TextView languageText;
	private ImageView notifyIcon;
	private ImageView systemBarIcon;
	private ImageView spinIcon;
	private ImageView apkScanIcon;
	private ImageView apkMoveIcon;
	private ImageView animSoundIcon;
	private TextView pushText;
	/**
	 * Written only in applyTextStyle when the language label is styled.
	 */
	private String currentLanguage;
	

	
	/**
	 * Must run after the layout is set; onCreate calls it first so that setTopBarId can find the
	 * title view afterwards.
	 */
	private void initViews() {

		
		
		setContentView(R.layout.activity_setting);

		View v =  findViewById(R.id.title_bar);
		v.setBackgroundColor(UiHelper.getCurrentThemeColor());
		// 动画声音开关图标
		animSoundIcon = (ImageView) findViewById(R.id.anim_sound_icon);
		// 悬浮球拖转按钮图标
		spinIcon = (ImageView) findViewById(R.id.spin_icon);
		// 屏幕常量开关图标
		screenIcon = (ImageView) findViewById(R.id.screen_icon);
		// APK移动开关图标
		apkMoveIcon = (ImageView) findViewById(R.id.apkmove_icon);
		
		notifyIcon = (ImageView) findViewById(R.id.notify_icon);
		//自动apk查杀开关
		apkScanIcon = (ImageView) findViewById(R.id.apkscan_icon);
		// 系统栏开关图标
		systemBarIcon = (ImageView) findViewById(R.id.gotogreen_icon);
		// push消息状态文字
		pushText = (TextView) findViewById(R.id.push_text);
		// 语言选择项
		languageText = (TextView) findViewById(R.id.language_text);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.setting_close).setOnClickListener(this);
		findViewById(R.id.screen_setting).setOnClickListener(this);
		findViewById(R.id.anim_sound_setting_item).setOnClickListener(this);
		findViewById(R.id.spin_setting_item).setOnClickListener(this);
		findViewById(R.id.apkmove_setting_item).setOnClickListener(this);
		findViewById(R.id.notify_setting_item).setOnClickListener(this);
		findViewById(R.id.apkscan_setting_item).setOnClickListener(this);
		findViewById(R.id.language_setting_item).setOnClickListener(this);
		findViewById(R.id.push_setting_item).setOnClickListener(this);
		findViewById(R.id.unicode_setting_item).setOnClickListener(this);
		
		// Below KitKat the system bar row is hidden rather than left clickable, so toggleSystemBar
		// is only reached on KitKat and above.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.system_bar_setting).setOnClickListener(this);
		} else {
			findViewById(R.id.system_bar_setting).setVisibility(View.GONE) ;
		}

		// The String is stored as the tag because toggleScreen casts the tag to String; a null
		// value would throw at the comparison below, which onCreate catches by finishing.
		String isOpen = Prefs.getScreenOnSetting();
		screenIcon.setTag(isOpen);
		
		if (isOpen.equalsIgnoreCase("true")) {
			screenIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			screenIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}
		
		boolean pushing = Prefs.isPushEnabled();
		pushText.setText((pushing ? R.string.push_setting_item_subtitle_on
					: R.string.push_setting_item_subtitle_off) );

		// Any value above zero counts as on, matching the test in toggleApkMove.
		int apkopen = Prefs.getApkMoveSetting();
		apkMoveIcon.setTag(apkopen);
		if (apkopen > 0) {
			apkMoveIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			apkMoveIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}

		boolean systemBarOn = Prefs.isSystemBarEnabled();
		systemBarIcon.setTag(systemBarOn);
		if (systemBarOn) {
			systemBarIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			systemBarIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}
		
		// Only exactly 1 shows as on, the same test toggleApkScan uses; for example 2 would
		// display off.
		int apkScan = Prefs.getApkScanSetting();
		apkScanIcon.setTag(apkScan);
		if (apkScan == 1) {
			apkScanIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			apkScanIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}
		
		boolean notifyOn = Prefs.isNotifyCleanEnabled() ;
		notifyIcon.setTag(notifyOn);
		if (notifyOn) {
			notifyIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			notifyIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}

		// 悬浮球拖转滚动和声效
		String open = Prefs.getSpinSetting();
		spinIcon.setTag(open);
		if (open.equalsIgnoreCase("true")) {
			spinIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.switch_on));
		} else {
			spinIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}

		// 动画声音开关
		String openAnimSound =String.valueOf(Prefs.getAnimSoundSetting());
		animSoundIcon.setTag(openAnimSound);
		if (openAnimSound.equalsIgnoreCase("true")) {
			animSoundIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			animSoundIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}

		String lang = Prefs.getLanguage();
		// Shows the display name of the locale entry matching the saved language code.
		languageText.setText(LocaleUtils.findLocaleItem(lang).getDisplayName());
		if(LocaleUtils.isChineseLanguage(lang)){
		}
	}


	/**
	 * Request code 1 is the value onActivityResult checks, and "currentLanguage" is the same extra
	 * key read back from the result.
	 */
	private void openLanguageChooser() {
		Intent intent = new Intent();
		intent.setClass(this, LanguageActivity.class);
		Bundle bundle = new Bundle();
		String lang = Prefs.getLanguage();
		Log.e("------------------the current language is :", lang);
		bundle.putString("currentLanguage", lang);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}
	
	private void handleClick(View  view ){
		switch (view.getId()) {
		// Back and close both just finish the screen.
		case R.id.btn_back:
		case R.id.setting_close:
			closeActivity();
			break;
		case R.id.screen_setting:
			toggleScreen();
			break;
		case R.id.spin_setting_item:
			toggleSpin();
			break;
		case R.id.apkmove_setting_item:
			toggleApkMove();
			break;
		case R.id.notify_setting_item:
			toggleNotifyIcon();
			break;
		case R.id.apkscan_setting_item:
			toggleApkScan();
			break;
		case R.id.anim_sound_setting_item:
			toggleAnimSound();
			break;
		case R.id.language_setting_item:
			openLanguageChooser();
			break;
		case R.id.push_setting_item:
			openNotify() ;
			break;
		case R.id.system_bar_setting:
			toggleSystemBar();
			break;
		case R.id.unicode_setting_item:
			openRecommendUrl();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A missing tag counts as on here, so the first tap turns sound off; the spin and screen
	 * toggles treat a missing tag as off instead.
	 */
	private void toggleAnimSound() {
		String switchON = "true";
		String switchOFF = "false";
		String status =animSoundIcon.getTag()==null?switchON: (String) animSoundIcon.getTag();
		Intent soundIntent = new Intent();
		if (status.equalsIgnoreCase(switchON)) {
			animSoundIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
			status = switchOFF;
			soundIntent.setAction("ACTION_ANIM_SOUND_OFF");
		} else {
			animSoundIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
			status =switchON;
			soundIntent.setAction("ACTION_ANIM_SOUND_ON");
		}
		// The broadcast is sent before the new state is stored in the tag and Prefs.
		this.sendBroadcast(soundIntent);
		animSoundIcon.setTag(status);
		Prefs.setAnimSoundSetting(status);
		
	}
	
	private void toggleSpin() {
		String switchON = "true";
		String switchOFF = "false";
		// Missing tag defaults to "false", so the first tap switches the spin setting on and sends
		// ACTION_SPIN_SETTING.
		String open =spinIcon.getTag()!=null?(String) spinIcon.getTag():"false";
		Intent spinIntent = new Intent();
		if (open.equalsIgnoreCase(switchON)) {
			spinIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
			open = switchOFF;
			spinIntent.setAction("ACTION_SPIN_REMOVE");
		} else {
			spinIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
			open =switchON;
			spinIntent.setAction("ACTION_SPIN_SETTING");
		}
		this.sendBroadcast(spinIntent);
		spinIcon.setTag(open);
		Prefs.setSpinSetting(open);
		
	}
	
	
	private void toggleScreen() {

		String switchON = "true";
		String switchOFF = "false";
		// Same pattern as toggleSpin: the missing-tag default is "false", and the broadcast goes
		// out before Prefs is updated.
		String opens =screenIcon.getTag()!=null? (String) screenIcon.getTag():"false";
		Intent screenIntent = new Intent();
		if (opens.equalsIgnoreCase(switchON)) {
			screenIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
			opens =switchOFF;
			screenIntent.setAction("ACTION_SCREEN_OFF");
		} else {
			screenIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
			opens =switchON;
			screenIntent.setAction("ACTION_SCREEN_ON");
		}
		this.sendBroadcast(screenIntent);
		screenIcon.setTag(opens);
		Prefs.setScreenOnSetting(opens);
		

	}
	
	private void closeActivity() {
		finish();
	}
	
	private void toggleSystemBar() {
		
		// The new state is the negation of the stored Boolean; with no tag it becomes true, that
		// is on.
		boolean systemBarOn =systemBarIcon.getTag()!=null? !(Boolean)systemBarIcon.getTag():true;
		systemBarIcon.setImageDrawable(getResources().getDrawable(
				systemBarOn ? R.drawable.switch_on : R.drawable.switch_off));
		systemBarIcon.setTag(systemBarOn);
		Prefs.setSystemBarEnabled(systemBarOn);
		
		// The value is read back from Prefs after saving, and the layout request makes the main
		// layout measure again with the changed status bar mode.
		setTranslucentStatusBar(Prefs.isSystemBarEnabled());
		findViewById(R.id.setting_main_layout).requestLayout();
	}
	
	
	/**
	 * Builds a query such as lang=1&appid=YOUR_APP_ID&sys=1&version=<versionName>&channel=1 on the
	 * resolved base URL and opens it in WebViewActivity.
	 */
	private void openRecommendUrl() {

		try {
			
			// "0" when the device language is Chinese, "1" otherwise.
			String lang = LocaleUtils.isDeviceChinese()?"0":"1";
			String ver=  UpdateChecker.getVersionName(this) ;
 
			StringBuffer str = new StringBuffer(HttpUtils.resolveUrl("http://www.recommend.example/getRecommendUrl.php"));
			str.append("?") ;
			str.append("lang=").append(lang).append("&");
			str.append("appid=").append("YOUR_APP_ID").append("&");
			str.append("sys=").append("1").append("&");
			str.append("version=").append(ver).append("&");
			str.append("channel=").append("1");
			
			Intent urlIntent = new Intent(SettingActivity.this,
					WebViewActivity.class);
			urlIntent.putExtra("url", str.toString());
			startActivity(urlIntent);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	private void toggleApkScan() {
		// A missing tag counts as 1, so the first tap turns scanning off and broadcasts
		// ACTION_APK_SCANOFF.
		int apkOpen = apkScanIcon.getTag()==null?1:(Integer)apkScanIcon.getTag() ;
		int switchAPK = 1;
		String action = "ACTION_APK_SCANON";
		if (apkOpen ==1) {
			switchAPK = 0;
			apkScanIcon.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
			action = "ACTION_APK_SCANOFF";
		} else {
			switchAPK = 1;
			apkScanIcon.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
			action = "ACTION_APK_SCANON";
		}
		// Here the tag and Prefs are updated before the broadcast is sent.
		apkScanIcon.setTag(switchAPK);
		Prefs.setApkScanSetting(switchAPK);
		Intent apkScanIntent = new Intent();
		apkScanIntent.setAction(action);
		this.sendBroadcast(apkScanIntent);
		
	}
	
	
/**
 * Push is not toggled in place; this screen opens NotifyActivity, and onRestart refreshes the
 * subtitle when the user comes back.
 */
private void openNotify() {
		startActivity(new Intent(this,NotifyActivity.class));
	}
	
	private void toggleNotifyIcon() {
		
		// Flips the stored Boolean; with no tag the result is true. No broadcast is sent for this
		// switch, only Prefs is updated.
		boolean notifyOn = notifyIcon.getTag()!=null? !(Boolean)notifyIcon.getTag():true;
		
		notifyIcon.setImageDrawable(getResources().getDrawable(notifyOn?R.drawable.switch_on:R.drawable.switch_off));
		notifyIcon.setTag(notifyOn);
		Prefs.setNotifyCleanEnabled(notifyOn);
		
	}
	
	
	
	
	private void toggleApkMove() {
		// A missing tag counts as 1 (on), so the first tap stores 0 and broadcasts
		// ACTION_APK_MOVEOFF.
		Integer apkopen = apkMoveIcon.getTag()!=null?(Integer)apkMoveIcon.getTag():1;
		Integer apk = 1;
		String action = "ACTION_APK_MOVEON";
		if (apkopen > 0) {
			apk = 0;
			apkMoveIcon.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
			action = "ACTION_APK_MOVEOFF";
		} else {
			apk = 1;
			apkMoveIcon.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
			action = "ACTION_APK_MOVEON";
		}
		apkMoveIcon.setTag(apk);
		Prefs.setApkMoveSetting(apk);
		Intent apkIntent = new Intent();
		apkIntent.setAction(action);
		this.sendBroadcast(apkIntent);
		
	}
	
	@Override
	protected void applyTextStyle(TextView text) {
		switch (text.getId()) {
		case R.id.setting_close:
			text.setText(getString(R.string.exit));
			break;
		case R.id.txt_screen_setting_tag:
			text.setText(getString(R.string.always_on));
			break;
		case R.id.txt_spin_setting_tag:
			text.setText(getString(R.string.suspend_ball));
			break;
		case R.id.txt_system_bar_setting_tag:
			text.setText(getString(R.string.system_bar_anim_tag));
			break;
		case R.id.txt_anim_sound_setting_tag:
			text.setText(getString(R.string.loading));
			break;
		case R.id.txt_apkmove_setting_tag:
			text.setText(getString(R.string.automatic_removable));
			break;
		case R.id.txt_notify_setting_item_tag:
			text.setText(getString(R.string.automatic_optimization));
			break;
		case R.id.txt_unicode_setting_item_tag:
			text.setText(getString(R.string.tips_icon_cleaner));
			break;
		case R.id.txt_apkscan_setting_item_tag:
			text.setText(getString(R.string.login_intercept));
			break;
		case R.id.txt_language_setting_item_tag:
			text.setText(getString(R.string.language_setting_item_tag));
			break;
		case R.id.language_text:
			currentLanguage = Prefs.getLanguage();
			// The "device" value has its own string instead of a locale entry's display name.
			if("device".equals(currentLanguage)){
				text.setText(R.string.language_device) ;
			} else {
				text.setText( LocaleUtils.findLocaleItem(currentLanguage).getDisplayName());
			}
			break;
		case R.id.txt_push_setting_item_tag:
			text.setText(getString(R.string.push_setting_item_tag));
			break;
		default:
			break;
		}
		super.applyTextStyle(text);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns without calling super when there is no result data, for example when the chooser
		// closes without setting any.
		if (data == null) {
			return ;
		}
		// The result code is not checked; any non-empty "currentLanguage" extra for request 1 is
		// accepted.
		if(requestCode == 1){
			String locale = data.getExtras().getString("currentLanguage");
			if (!TextUtils.isEmpty(locale)) {
				// Saves the locale, applies it to this activity, reapplies the skin, then
				// broadcasts ACTION_LANG_SET with the code under "lang".
				Prefs.setLanguage(locale);
				LocaleUtils.setLanguage(this, locale);
				applyCurrentSkin();
				
				Intent intent = new Intent();
				intent.setAction("ACTION_LANG_SET");
				intent.putExtra("lang", locale);
				SettingActivity.this.sendBroadcast(intent);
			}
			
		}
			
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onClick(View v) {
		handleClick(v) ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If setting up the views throws, the error is printed and the activity finishes instead
		// of showing a partly built screen.
		try {
			initViews();
			 this.setTopBarId(R.id.setting_title);
		} catch (Exception ex) {
			ex.printStackTrace();
			finish();
		}

	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The push state can change in NotifyActivity, so its subtitle is read again from Prefs on
		// return; the other rows are not refreshed here.
		boolean pushing = Prefs.isPushEnabled();
		pushText.setText((pushing ? R.string.push_setting_item_subtitle_on
					: R.string.push_setting_item_subtitle_off) );
	}
	

}
