/*
 * Runs a camera-based heart rate screen. onCreate binds the layout's views into static fields,
 * registers a surface callback on the preview surface, and creates the beep player, a
 * PulseProcessor and a FrameBuffer. onResume and onActivityResult acquire a full wake lock and
 * open the camera, releasing the lock again if the open throws. onPause stops the preview and
 * releases the camera and the lock. A reading given to updateHeartRate switches the value text and
 * status icon between normal and warning looks, and the share button posts the shown value through
 * the social sharing service.
 */
package com.norrilin.health.heart;

import com.ralralia.clean.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.biz.AppSettings;
import com.ralralia.clean.mgr.SettingsManager;
import com.ralralia.clean.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeartRateMonitor extends Activity implements OnClickListener {
	/**
	 * Most state is static, so it outlives any single activity instance and each onCreate rebinds
	 * it. The fields without a private modifier are visible to the other classes of this package.
	 */
	static final AtomicBoolean measuring = new AtomicBoolean(false);
    private static SurfaceView heartSurfaceView = null;
    static SurfaceHolder heartSurfaceHolder = null;
    static Camera heartCamera = null;
    static HeartbeatView heartbeatView = null;
    static TextView valueText = null;
    static TextView statusText = null;
    private static ImageView statusIcon = null;
    private static View overlayView = null;
    static WakeLock wakeLock = null;
    private static int frameIndex = 0;
    private static final int[] averageWindow = new int[4];
    private static RatingLevel ratingLevel = RatingLevel.GREEN;
	private  static Button shareButton;
	/**
	 * Each activity instance has its own sharing controller, and every share click configures it
	 * again.
	 */
	final UMSocialService socialService = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	private static Button backButton;

	private static int beatCount = 0;
	private static final int[] beatTimes = new int[10];
	public  static long lastBeatTime = 0;
	private static double lastValue = 0;
	static MediaPlayer beepPlayer;
	static FrameBuffer frameBuffer;
	static PulseProcessor pulseProcessor;
	/**
	 * Both callback objects are created once, when the class loads, and every activity instance
	 * registers the same ones.
	 */
	static Camera.PreviewCallback previewCallback = new PreviewFrameCallback();
	private static SurfaceHolder.Callback surfaceCallback = new SurfaceCallback();;
	/**
	 * Set from System.currentTimeMillis() each time the camera is opened in onResume or
	 * onActivityResult.
	 */
	static long cameraStartTime = 0;
	/**
	 * 1 marks the last reading as within the normal band and 0 marks it as outside. It starts at
	 * 1, so the normal look applies before any reading arrives.
	 */
	private int normalRange = 1;
	boolean torchOn = false;

    /**
     * Both ends are excluded: 72 gives 1, while exactly 60 or exactly 100 gives 0 and so shows the
     * warning look.
     */
    final void updateHeartRate(int heartRate) {
        if (heartRate < 100 && heartRate > 60) {
            normalRange = 1;
        } else {
            normalRange = 0;
        }
        updateStatusDisplay();
    }

	 // Picks the smallest supported preview size that fits within the given bounds.
	 static Size getOptimalPreviewSize(int maxWidth, int maxHeight,
             Parameters parameters) {

         Size result = null;

         // A fitting size replaces the kept one only when its area is strictly smaller, and an
         // oversized size leaves the kept one as it is. With bounds 640x480 and sizes 640x480,
         // 320x240 and 800x600, the result is 320x240. The result is null when nothing fits.
         for (Size size : parameters.getSupportedPreviewSizes()) {
             if (size.width <= maxWidth && size.height <= maxHeight) {
                 if (result != null) {
                     int resultArea = result.width * result.height;
                     if (size.width * size.height >= resultArea) {
                         size = result;
                     }
                 }
             } else {
                 size = result;
             }
             result = size;
         }
         return result;
     }

    /**
     * Normal readings get white text and the ok icon, and others get yellow text and the warning
     * icon. torchOn picks the on or off variant of either icon.
     */
    private void updateStatusDisplay() {
        if (normalRange > 0) {
            valueText.setTextColor(this.getResources().getColor(R.color.white));
            if (torchOn) {
                statusIcon.setImageResource(R.drawable.ok_icon_on);
            } else {
                statusIcon.setImageResource(R.drawable.ok_icon_off);
            }
        } else {
            valueText.setTextColor(getResources().getColor(R.color.yellow));
            if (torchOn) {
                statusIcon.setImageResource(R.drawable.waring_icon_on);
            } else {
                statusIcon.setImageResource(R.drawable.waring_icon_off);
            }
        }
    }
    
    /**
     * This matches updateStatusDisplay except that a normal reading uses the bpm colour instead of
     * white.
     */
    final void resetStatusDisplay() {
        if (normalRange > 0) {
            valueText.setTextColor(this.getResources().getColor(R.color.bpm));
            if (torchOn) {
                statusIcon.setImageResource(R.drawable.ok_icon_on);
            } else {
                statusIcon.setImageResource(R.drawable.ok_icon_off);
            }
        } else {
            valueText.setTextColor(getResources().getColor(R.color.yellow));
            if (torchOn) {
                statusIcon.setImageResource(R.drawable.waring_icon_on);
            } else {
                statusIcon.setImageResource(R.drawable.waring_icon_off);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// Camera.open throws while another client holds the camera, so any open camera is released
    	// before reopening. The wake lock is released together with the camera, or at once if the open fails.
    	if (heartCamera != null) {
			HeartRateMonitor.wakeLock.release();
			heartCamera.setPreviewCallback(null);
			heartCamera.stopPreview();
			heartCamera.release();
			heartCamera = null;
		}

		HeartRateMonitor.wakeLock.acquire();
		try {
			heartCamera = Camera.open();
			heartCamera.setPreviewCallback(null);
			cameraStartTime = System.currentTimeMillis();
		} catch (Exception e) {
			heartCamera = null;
			HeartRateMonitor.wakeLock.release();
			e.printStackTrace();
		}
    }
    
    @Override
    public void onClick(View v) {
    	if (v.getId() == R.id.back_button) {
    		finish();
    	}
    	else if (v.getId() == R.id.share_button) {
    		// The order of this list sets the order in which the two platforms are offered.
    		List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
    		platforms.add(SHARE_MEDIA.WEIXIN);
    		platforms.add(SHARE_MEDIA.FACEBOOK);
    		socialService.getConfig().setPlatforms(platforms.toArray(new SHARE_MEDIA[platforms.size()]));

			String appID = "YOUR_WECHAT_APP_ID";
			
			// 添加微信平台
			String wxContent = getString(R.string.as_rate_desc);
			socialService.getConfig().supportWXPlatform(this, appID, wxContent);
			
			String fbContent = getString(R.string.as_about_content);

			boolean addToFacebookSelectionList = true;
			socialService.getConfig().supportAppPlatform(this,
				SHARE_MEDIA.FACEBOOK, fbContent, addToFacebookSelectionList);

    		// The shown value is wrapped by the share_value format only when it is non-empty, and
    		// share_url is always appended. For example, "72" becomes the formatted share_value
    		// text followed by share_url, while an empty value leaves only the share_url text.
    		String shareText = valueText.getText().toString();
    		if (shareText.length() > 0) {
        		shareText = String.format(getString(R.string.share_value), shareText);
    		}
			
    		shareText += getString(R.string.share_url);
    		socialService.setShareContent(shareText);
    		socialService.setShareMedia(new UMImage(this,R.drawable.ic_share_result));
    		
    		ShareCallback shareCallback = new ShareCallback(this);
    		// Settings are loaded fresh on every click. The default mode posts directly to WeChat,
    		// and any other mode posts to Facebook.
    		SettingsManager manager = new SettingsManager(this);
    		manager.load();
    		AppSettings settings = manager.getSettings();
    		if(AppUtils.isDefaultMode(settings.getMode())){
        		socialService.postShare(this, SHARE_MEDIA.WEIXIN, shareCallback);
    		}else{
        		socialService.postShare(this, SHARE_MEDIA.FACEBOOK, shareCallback);
    		}
    	}
    
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_monitor);
        HeartRateMonitor.heartSurfaceView = (SurfaceView) this.findViewById(R.id.preview);
        HeartRateMonitor.heartSurfaceHolder = HeartRateMonitor.heartSurfaceView.getHolder();
        HeartRateMonitor.heartSurfaceHolder.addCallback(HeartRateMonitor.surfaceCallback);
        // Camera preview surfaces on older Android releases must use the push-buffer type, or the
        // preview cannot be attached.
        HeartRateMonitor.heartSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        HeartRateMonitor.heartbeatView = (HeartbeatView) this.findViewById(R.id.heart_chart);
        HeartRateMonitor.valueText = (TextView) this.findViewById(R.id.heart_rate);
        HeartRateMonitor.statusText = (TextView) this.findViewById(R.id.text_highlow);
        HeartRateMonitor.statusIcon = (ImageView) this.findViewById(R.id.icon_status);
        HeartRateMonitor.backButton = (Button) this.findViewById(R.id.back_button);
        HeartRateMonitor.backButton.setOnClickListener(this);
        HeartRateMonitor.shareButton = (Button) this.findViewById(R.id.share_button);
        HeartRateMonitor.shareButton.setOnClickListener(this);
        final PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The lock is only created here. It is acquired when the camera is opened, so the screen
        // stays lit only while a camera is being opened or held.
        HeartRateMonitor.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
        HeartRateMonitor.beepPlayer = MediaPlayer.create(this, R.raw.beep);

        PulseContext pulseContext = new PulseContext(this);
        HeartRateMonitor.pulseProcessor = new PulseProcessor(pulseContext);
        HeartRateMonitor.frameBuffer = new FrameBuffer();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The wake lock is released only inside this check, which pairs it with the acquire
            // done when the camera was opened. Any exception during release is printed and
            // swallowed so that onPause always completes.
            if (HeartRateMonitor.heartCamera != null) {
                HeartRateMonitor.wakeLock.release();
                HeartRateMonitor.heartCamera.setPreviewCallback(null);
                HeartRateMonitor.heartCamera.stopPreview();
                HeartRateMonitor.heartCamera.release();
                HeartRateMonitor.heartCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Android calls onActivityResult just before onResume, so a camera opened there is kept
        // here rather than opened a second time.
        if (HeartRateMonitor.heartCamera == null) {
            HeartRateMonitor.wakeLock.acquire();
            try {
                HeartRateMonitor.heartCamera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                HeartRateMonitor.heartCamera = null;
                HeartRateMonitor.wakeLock.release();
            }
            cameraStartTime = System.currentTimeMillis();
        }
    }

}
