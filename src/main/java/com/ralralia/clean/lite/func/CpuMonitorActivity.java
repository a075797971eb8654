/*
 * Shows the CPU and battery temperatures as rows of digit images and hosts two fragment pages in a
 * tabbed ViewPager. Each reading is split into hundreds, tens and ones, clamped, and drawn from
 * one of three ten-icon sets chosen by temperature band, with leading zero digits hidden. onCreate
 * binds the views, draws a first CPU reading and a fixed battery value, then posts refreshTask at
 * once on timerHandler. A battery-change receiver is registered in onStart and removed in onStop,
 * so it is active only while the screen is started.
 */
package com.ralralia.clean.lite.func;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.monitor.TemperatureReader;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.AppUsageFragment;
import com.ralralia.clean.lite.ui.CpuFreqFragment;
import com.ralralia.clean.lite.func.activity.FragmentStatusBarActivity;
import com.ralralia.clean.lite.ui.view.PagerSlidingTabStrip;
import com.ralralia.clean.lite.util.UiHelper;

public class CpuMonitorActivity extends FragmentStatusBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    float cpuTemperature;
    int batteryLevel;
    int batteryTemperature;
    int cpuDegrees;
    String statusLabel;
    String healthLabel;

    /**
     * The high* views draw the CPU reading. Both high*Hidden views are set to GONE after each
     * draw.
     */
    private ImageView highDigit1;
    private ImageView highDigit2;
    private ImageView highDigit3;
    private ImageView highDigitHidden1;
    private ImageView highDigitHidden2;
    
    /**
     * Each icon array is indexed by a single digit from 0 to 9, so the ten drawables must stay in
     * digit order.
     */
    private int[] highIcons = { R.drawable.zksj_a0, R.drawable.zksj_a1, R.drawable.zksj_a2, R.drawable.zksj_a3, R.drawable.zksj_a4,  
            R.drawable.zksj_a5, R.drawable.zksj_a6, R.drawable.zksj_a7, R.drawable.zksj_a8, R.drawable.zksj_a9 };

    /**
     * The low* views draw the battery reading. Both low*Hidden views are set to GONE after each
     * draw.
     */
    private ImageView lowDigit1;
    private ImageView lowDigit2;
    private ImageView lowDigit3;
    private ImageView lowDigitHidden1;
    private ImageView lowDigitHidden2;
    
    private int[] lowIcons = { R.drawable.zksj_bb0, R.drawable.zksj_bb1, R.drawable.zksj_bb2, R.drawable.zksj_bb3, R.drawable.zksj_bb4,
    		R.drawable.zksj_bb5, R.drawable.zksj_bb6, R.drawable.zksj_bb7, R.drawable.zksj_bb8, R.drawable.zksj_bb9 };    
    
    /**
     * The mid icon set is used for the middle temperature band of both readings.
     */
    private int[] midIcons = { R.drawable.zksj_wd0, R.drawable.zksj_wd1, R.drawable.zksj_wd2, R.drawable.zksj_wd3, R.drawable.zksj_wd4, R.drawable.zksj_wd5,
    		R.drawable.zksj_wd6, R.drawable.zksj_wd7, R.drawable.zksj_wd8, R.drawable.zksj_wd9};

	// Frequencies Fragment
	CpuFreqFragment cpuFreqFragment;
	AppUsageFragment appUsageFragment;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private CpuPagerAdapter pagerAdapter;
	private View rootView;

	ImageView iconView;

	RotateAnimation animation;

	int spinState = 0;
	int spinTurns = 20;

	Handler handler = new Handler(new CpuMonitorHandlerCallback(this));

	private void initCallbacks() {
	}
	
    void showBatteryTemperature(long value) {

    	// Example: 37 gives digits 0, 3 and 7. Tens and ones come from value % 100, so they stay
    	// at or below 9 for non-negative values, and only the hundreds clamp changes anything:
    	// 1234 shows 9, 3 and 4.
    	int ceilDigit = (int)(value / 100);
        int tensDigit = (int)((value % 100)/10);
        int onesDigit = (int) ((value % 100) % 10);
        
        if (ceilDigit  > 9) {
        	ceilDigit = 9;
        }
        
        if (tensDigit > 9) {
            tensDigit = 9;
        }
        if (onesDigit > 9) {
        	onesDigit = 9;
        }
        
        int[] icons = null;
        
        // Bands: above 50 uses the high icons, 41 to 50 the mid icons, and 50 or below... 40 or
        // below the low icons.
        if (value > 50) {
            icons = highIcons;
        } else if (value <= 50 && value > 40) {
            icons = midIcons;
        } else {
            icons = lowIcons;
        }
        
        // Leading zeros are hidden, but inner zeros are drawn: 105 shows 1, 0 and 5, and 37 hides
        // the first view. For 0 no branch runs, so the row keeps the digits it showed before.
        if (ceilDigit > 0) {
        	
        	lowDigit1.setVisibility(View.VISIBLE);
            lowDigit2.setVisibility(View.VISIBLE);
            lowDigit3.setVisibility(View.VISIBLE);
            
            lowDigit1.setImageResource(icons[ceilDigit]);
            lowDigit2.setImageResource(icons[tensDigit]);
            lowDigit3.setImageResource(icons[onesDigit]);
            
            
        }
        else if (tensDigit > 0) {
            
        	lowDigit1.setVisibility(View.GONE);
            lowDigit2.setVisibility(View.VISIBLE);
            lowDigit3.setVisibility(View.VISIBLE);
            
            lowDigit2.setImageResource(icons[tensDigit]);
            lowDigit3.setImageResource(icons[onesDigit]);
            
        } else if (onesDigit > 0) {
            
        	lowDigit1.setVisibility(View.GONE);
            lowDigit2.setVisibility(View.GONE);
            lowDigit3.setVisibility(View.VISIBLE);
            
            lowDigit3.setImageResource(icons[onesDigit]);
            
        }
        
        lowDigitHidden1.setVisibility(View.GONE);
        lowDigitHidden2.setVisibility(View.GONE);
    }
    
    // Binds the views and shows the initial readings
    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorColor(UiHelper.getCurrentThemeColor());
        rootView = findViewById(R.id.container_root);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new CpuPagerAdapter(this, getSupportFragmentManager());

        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);

        // Converts 4 dp to pixels for the current screen. At a density of 2.0 this gives 8 pixels.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // An offscreen limit of 1 keeps the page next to the current one created while it is off
        // screen.
        viewPager.setOffscreenPageLimit(1);

        tabStrip.setViewPager(viewPager);

        highDigit1 = (ImageView) findViewById(R.id.value_high_digit_1);
        highDigit2 = (ImageView) findViewById(R.id.value_high_digit_2);
        highDigit3 = (ImageView) findViewById(R.id.value_high_digit_3);
        highDigitHidden1 = (ImageView) findViewById(R.id.value_high_digit_4);
        highDigitHidden2 = (ImageView) findViewById(R.id.value_high_digit_5);
        
        lowDigit1 = (ImageView) findViewById(R.id.value_low_digit_1);
        lowDigit2 = (ImageView) findViewById(R.id.value_low_digit_2);
        lowDigit3 = (ImageView) findViewById(R.id.value_low_digit_3);
        lowDigitHidden1 = (ImageView) findViewById(R.id.value_low_digit_4);
        lowDigitHidden2 = (ImageView) findViewById(R.id.value_low_digit_5);
        
        findViewById(R.id.title_button).setOnClickListener(this);
        findViewById(R.id.title_switcher).setOnClickListener(this);

        iconView = (ImageView) findViewById(R.id.app_icon);

        int actionBarColor = UiHelper.getCurrentThemeColor();
        findViewById(R.id.action_bar).setBackgroundColor(actionBarColor);
        iconView.setBackgroundColor(actionBarColor);

        TemperatureReader reader = new TemperatureReader();
        // The first CPU temperature comes from reader.getTemperature(), cast to long. The battery
        // temperature starts at a fixed 22.
        showCpuTemperature((long) reader.getTemperature());
        showBatteryTemperature(22);
        
        
    }
    
    /**
     * Same digit layout and clamping as showBatteryTemperature, but drawn on the high digit views with
     * thresholds 70 and 50. Example: 85 uses the high icons and 60 uses the mid icons.
     */
    final void showCpuTemperature(long value) {

    	// Example: 45 gives digits 0, 4 and 5 and the low icons. It is drawn on highDigit2 and
    	// highDigit3, with highDigit1 hidden.
    	int ceilDigit = (int)(value / 100);
        int tensDigit = (int)((value % 100)/10);
        int onesDigit = (int) ((value % 100) % 10);
        
        if (ceilDigit  > 9) {
        	ceilDigit = 9;
        }
        
        if (tensDigit > 9) {
            tensDigit = 9;
        }
        if (onesDigit > 9) {
        	onesDigit = 9;
        }
        
        int[] icons = null;
        
        if (value > 70) {
            icons = highIcons;
        } else if (value <= 70 && value > 50) {
            icons = midIcons;
        } else {
            icons = lowIcons;
        }
        
        if (ceilDigit > 0) {
        	
        	highDigit1.setVisibility(View.VISIBLE);
            highDigit2.setVisibility(View.VISIBLE);
            highDigit3.setVisibility(View.VISIBLE);
            
            highDigit1.setImageResource(icons[ceilDigit]);
            highDigit2.setImageResource(icons[tensDigit]);
            highDigit3.setImageResource(icons[onesDigit]);
            
            
        }
        else if (tensDigit > 0) {
            
        	highDigit1.setVisibility(View.GONE);
            highDigit2.setVisibility(View.VISIBLE);
            highDigit3.setVisibility(View.VISIBLE);
            
            highDigit2.setImageResource(icons[tensDigit]);
            highDigit3.setImageResource(icons[onesDigit]);
            
        } else if (onesDigit > 0) {
            
        	highDigit1.setVisibility(View.GONE);
            highDigit2.setVisibility(View.GONE);
            highDigit3.setVisibility(View.VISIBLE);
            
            highDigit3.setImageResource(icons[onesDigit]);
            
        }
        
        highDigitHidden1.setVisibility(View.GONE);
        highDigitHidden2.setVisibility(View.GONE);
    }
    
 // Button handler
    @Override
    public void onClick(View v) {

        // Both the title button and the title switcher close the screen.
        int id = v.getId();
    	
    	
        switch (id) {
        case R.id.title_button:
        case R.id.title_switcher:
            finish();
            break;

        }
    }

    private BroadcastReceiver batteryReceiver = null;

    /**
     * A Handler built with no argument uses the looper of the thread that creates the activity,
     * which is the main thread, so refreshTask runs on the UI thread.
     */
    Handler timerHandler = new Handler();
    private Runnable refreshTask = new CpuPollRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery2);

        initCallbacks();
        initViews();
        
        // A delay of 0 runs refreshTask on a later pass of the main looper, after onCreate has
        // returned.
        timerHandler.postDelayed(refreshTask, 0);
        setTopBarId(R.id.top_bar);

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Selecting the second page (index 1) asks appUsageFragment to reload, so its data is
        // refreshed each time that page is chosen. Page 0 triggers nothing.
        if (index == 1) {
            appUsageFragment.reload();
        }
    }

    public int batteryVoltage = 0;

    @Override
    protected void onStart() {

        super.onStart();

        // The null check prevents registering twice. ACTION_BATTERY_CHANGED is a sticky broadcast,
        // so the receiver gets the current battery state as soon as it is registered.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(this);
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    protected void onStop() {

        // The receiver is unregistered before super.onStop and the field is reset to null, so the
        // next onStart registers a fresh receiver.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onStop();
    }
}
