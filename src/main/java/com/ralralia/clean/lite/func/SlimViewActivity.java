/*
 * Full-screen viewer for the images held by an ImageCache, restored from the application's running
 * items and opened at the path given in the "curpath" extra. A ViewPager and a thumbnail Gallery
 * are kept in sync. Picking a thumbnail moves the pager, while onPageSelected moves the gallery,
 * writes the size and position text and re-enables the resize tabs. Tapping one of three tabs
 * (1440, 1080, 720) reveals its matching option in an animated bottom bar, and tapping that option
 * shrinks the current image file to that maximum side. The running items are cleared on destroy,
 * and the cache is released on stop and re-registered on restart.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;
import com.ralralia.clean.lite.func.scan.ImageCache;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.lite.ui.view.MyViewPager;
import com.ralralia.clean.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看
 */
public class SlimViewActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener, ScanResultListener {
    private MyViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private SlimViewThumbAdapter galleryAdapter;

    LayoutInflater inflater;
    /**
     * Tabs the user taps to choose a target size; each one reveals the matching option view below.
     */
    private TextView tab1440;
    private TextView tab1080;
    private TextView tab720;
    private TextView sizeText;

    /**
     * Option views that perform the shrink; they are invisible and have no click listener until
     * their tab is chosen.
     */
    private TextView option1440;
    private TextView option1080;
    private TextView option720;

    /**
     * Text color for a clickable tab; unselectedColor is used for a disabled one.
     */
    private int selectedColor;
    private int unselectedColor;
    /**
     * Text and background colors applied to the tab whose option is currently shown.
     */
    private int textColor;
    private int disabledColor;
    private int tabBackgroundColor;

    private Gallery gallery;
    LinearLayout bottomBar;
    /**
     * Position of the image shown in the pager; shrinkCurrentImage acts on it.
     */
    private int currentIndex = 0;
    ImageCache manager;
    /**
     * Read by showBottomBar and hideBottomBar: while a flag is set, the matching slide animation
     * is not started.
     */
    boolean showingBar;
    boolean hidingBar;
    /**
     * EXIF attribute names, filled at the end of onCreate.
     */
    private List<String> exifTags;

    /**
     * 应用偏移
     *
     * @param gallery 相册
     */
    private void applyGalleryOffset(Gallery gallery) {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth() - DensityUtil.dpToPx(this, 4.0F);
        int itemWidth = DensityUtil.dpToPx(this, 100.0F);
        int margin = DensityUtil.dpToPx(this, 1.0F);
        if (width <= itemWidth) {
            width = width / 2 - itemWidth / 2 - margin;
        } else {
            width = width - itemWidth - 2 * margin;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
                .getLayoutParams();
        mlp.setMargins(-width, mlp.topMargin, mlp.rightMargin,
                mlp.bottomMargin);
    }

    /**
     * @param selectedView 已选择View
     * @param optionView   更新可选项
     */
    private void showTabOptions(TextView selectedView, TextView optionView) {
        if (bottomBar.getVisibility() == 0) {
            bottomBar.setVisibility(View.GONE);
        }

        selectedView.setTextColor(textColor);
        selectedView.setBackgroundColor(tabBackgroundColor);
        optionView.setOnClickListener(this);
        optionView.setVisibility(View.VISIBLE);
        showBottomBar();
    }

    /**
     * 设置标签可用
     *
     * @param tabView 标签
     * @param enable  是否可用
     */
    private void setTabEnabled(TextView tabView, boolean enable) {
        tabView.setClickable(enable);
        tabView.setTextColor(enable ? selectedColor : unselectedColor);
        tabView.setBackgroundColor(disabledColor);
    }

    private void loadExifTags() {
        exifTags = new ArrayList<String>();
        exifTags.add("Orientation");
        exifTags.add("DateTime");
        exifTags.add("Make");
        exifTags.add("Model");
        exifTags.add("Flash");
        exifTags.add("ImageWidth");
        exifTags.add("ImageLength");
        exifTags.add("GPSLatitude");
        exifTags.add("GPSLongitude");
        exifTags.add("GPSLatitudeRef");
        exifTags.add("GPSLongitudeRef");
        exifTags.add("ExposureTime");
        exifTags.add("FNumber");
        exifTags.add("ISOSpeedRatings");
        exifTags.add("GPSAltitude");
        exifTags.add("GPSAltitudeRef");
        exifTags.add("GPSTimeStamp");
        exifTags.add("GPSDateStamp");
        exifTags.add("WhiteBalance");
        exifTags.add("FocalLength");
        exifTags.add("GPSProcessingMethod");
    }

    /**
     * Undoes the highlight that showTabOptions applied, choosing the color from whether the tab
     * can still be clicked.
     */
    private void refreshTabColor(TextView textView) {
        if (textView.isClickable()) {
            textView.setTextColor(selectedColor);
        } else {
            textView.setTextColor(unselectedColor);
        }

        textView.setBackgroundColor(disabledColor);
    }

    /**
     * 按尺寸压缩当前图片
     *
     * @param maxSide 图片尺寸
     * @return 是否找到当前图片
     */
    private boolean shrinkCurrentImage(int maxSide) {
        boolean ret = false;
        try {
            ImageInfo img = manager.getItemAt(currentIndex);
            if (img != null) {
                boolean changed = BitmapUtils.shrinkImage(img.path2, maxSide);
                img.setShrunk(changed);
                if (changed) {
                    galleryAdapter.notifyDataSetChanged();
                }

                onPageSelected(currentIndex);
                updateTabsForPath(img.path2);
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Slides the bar down by its own height over 100 ms; SlimViewAnimationListener handles the end
     * of the animation.
     */
    final void hideBottomBar() {
        if (!hidingBar) {
            if (bottomBar.getVisibility() == 0) {
                bottomBar.clearAnimation();
                Animation animation = new TranslateAnimation(0, 0, 0, bottomBar.getHeight());
                animation.setDuration(100L);
                animation.setAnimationListener(new SlimViewAnimationListener(this));
                bottomBar.startAnimation(animation);
            }
        }
    }

    /**
     * 显示下方菜单
     */
    private void showBottomBar() {
        if (!showingBar) {
            if (bottomBar.getVisibility() != 0) {
                bottomBar.clearAnimation();
                Animation animation = new TranslateAnimation(0, 0, bottomBar.getHeight(), 0);
                animation.setAnimationListener(new SlimViewAnimationListener2(this));
                animation.setDuration(100L);
                bottomBar.startAnimation(animation);
            }
        }
    }

    /**
     * 隐藏选项卡
     */
    final void hideOptions() {
        option1440.setOnClickListener(null);
        option1440.setVisibility(View.INVISIBLE);
        option1080.setOnClickListener(null);
        option1080.setVisibility(View.INVISIBLE);
        option720.setOnClickListener(null);
        option720.setVisibility(View.INVISIBLE);
    }

    /**
     * 选项卡点击
     *
     * @param id 选项的id
     */
    private void onTabClicked(int id) {
        int i = -1;
        if (id == R.id.tab_1440) {
            i = option1440.getVisibility();
        } else if (id == R.id.tab_1080) {
            i = option1080.getVisibility();
        } else if (id == R.id.tab_720) {
            i = option720.getVisibility();
        }

        if (i != 0) {
            // 选项卡颜色还原
            refreshTabColor(tab1440);
            refreshTabColor(tab1080);
            refreshTabColor(tab720);
            hideOptions();
            if (id == R.id.tab_1440) {
                showTabOptions(tab1440, option1440);
            } else {
                if (id == R.id.tab_1080) {
                    showTabOptions(tab1080, option1080);
                } else {
                    if (id == R.id.tab_720) {
                        showTabOptions(tab720, option720);
                    }
                }
            }
        }
    }

    /**
     * Registered as the cache listener, but scan events need no action on this screen.
     */
    @Override
    public void onScanResult(LabeledPath labeledpath) {

    }

    @Override
    public void onStatus(String localPath) {

    }

    @Override
    public void onProgress(int scorePercent) {

    }

    /**
     * 更新标签
     *
     * @param imagePath 图片路径
     */
    public void updateTabsForPath(String imagePath) {
        int side = BitmapUtils.getImageMaxSide(imagePath);
        setTabEnabled(tab1440, true);
        setTabEnabled(tab1080, true);
        setTabEnabled(tab720, true);

        if (side == 1440) {
            setTabEnabled(tab1440, false);
        } else {
            if (side == 1080) {
                setTabEnabled(tab1440, false);
                setTabEnabled(tab1080, false);
            } else {
                if (side == 720) {
                    setTabEnabled(tab1440, false);
                    setTabEnabled(tab1080, false);
                    setTabEnabled(tab720, false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Disabled tabs are not clickable, so taps that still arrive here are dropped.
        if(!view.isClickable()){
            return;
        }

        if (view.getId() == R.id.back_bt
                || view.getId() == R.id.menu_exit) {
            finish();
        }  else {
            if (view.getId() == R.id.tab_1440) {
                onTabClicked(view.getId());
            } else {
                if (view.getId() == R.id.tab_1080) {
                    onTabClicked(view.getId());
                } else {
                    if (view.getId() == R.id.tab_720) {
                        onTabClicked(view.getId());
                    } else {
                        // Each option hides the bar before shrinking. A false result from
                        // shrinkCurrentImage shows the pic_tip_unmoved toast.
                        if (view.getId() == R.id.btn_1440) {
                            hideBottomBar();
                            boolean ret = shrinkCurrentImage(1440);
                            if (!ret) {
                                Toast.makeText(this, R.string.pic_tip_unmoved,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (view.getId() == R.id.btn_1080) {
                                hideBottomBar();
                                boolean ret = shrinkCurrentImage(1080);
                                if (!ret) {
                                    Toast
                                            .makeText(
                                                    this,
                                                    R.string.pic_tip_unmoved,
                                                    Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (view.getId() == R.id.btn_720) {
                                    hideBottomBar();
                                    boolean ret = shrinkCurrentImage(720);
                                    if (!ret) {
                                        Toast
                                                .makeText(
                                                        this,
                                                        R.string.pic_tip_unmoved,
                                                        Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without images or without a "curpath" value, the screen finishes before any layout is
        // set.
        Intent intent = getIntent();
        String curFilePath = intent.getStringExtra("curpath");

        manager = new ImageCache(this, "slim");
        manager.restoreItems(BaseApplication.getInstance().getRunningItems());

        int num = manager.getImageCount();
        if (num < 1 || TextUtils.isEmpty(curFilePath)) {
            finish();
            return;
        }

        setContentView(R.layout.pic_view);

        sizeText = (TextView) findViewById(R.id.size_text);

        View topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundColor(UiHelper.getCurrentThemeColor());

        inflater = LayoutInflater.from(this);

        selectedColor = getResources().getColor(R.color.black);
        unselectedColor = getResources().getColor(R.color.battery_toast_dark);
        textColor = getResources().getColor(R.color.btn_bg_gray_disable);
        disabledColor = getResources().getColor(R.color.setting_switch);
        tabBackgroundColor = getResources().getColor(R.color.pic_favorite);
        // Runs before the index lookup, so the index refers to the cleaned list that the pager and
        // gallery show.
        manager.removeEmptyPaths();

        int index = manager.indexOfPath(curFilePath); // 查找到当前图片的索引

        gallery = (Gallery) findViewById(R.id.thumb_slider);
        galleryAdapter = new SlimViewThumbAdapter(this, this);
        gallery.setAdapter(galleryAdapter);
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(this);
        applyGalleryOffset(gallery); // 应用偏移

        findViewById(R.id.back_bt).setOnClickListener(this);
        findViewById(R.id.menu_exit).setOnClickListener(this);

        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        tab1440 = (TextView) findViewById(R.id.tab_1440);
        tab1440.setOnClickListener(this);
        tab1080 = (TextView) findViewById(R.id.tab_1080);
        tab1080.setOnClickListener(this);
        tab720 = (TextView) findViewById(R.id.tab_720);
        tab720.setOnClickListener(this);

        option1440 = (TextView) findViewById(R.id.btn_1440);
        option1080 = (TextView) findViewById(R.id.btn_1080);
        option720 = (TextView) findViewById(R.id.btn_720);

        viewPager = (MyViewPager) findViewById(R.id.pager);
        viewPager.setPageTransformer(true, new DepthPageTransformer(this));
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // onPageSelected is called by hand before the change listener is attached, so the size
        // text and tabs are filled for the first image.
        viewPager.setCurrentItem(index);
        currentIndex = index;
        onPageSelected(index);
        viewPager.setOnPageChangeListener(this);
        manager.setListener(this);
        manager.register();

        loadExifTags();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the application's running item list that onCreate restored from.
        BaseApplication.getInstance().setRunningItems(null);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index,
                               long l) {
        // Any gallery pick hides the bar and moves the pager to the same position.
        hideBottomBar();
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any change in the pager's scroll state hides the bar.
        hideBottomBar();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Nothing happens until the pager adapter exists, and a position without an item is
        // ignored. The gallery is moved only when its selection differs from the page.
        if (pagerAdapter != null) {
            ImageInfo img = manager.getItemAt(index);
            if (img != null) {
                currentIndex = index;
                int g = gallery.getSelectedItemPosition();
                if (g != currentIndex) {
                    if (currentIndex < 0) {
                        g = 0;
                    } else {
                        g = currentIndex;
                    }
                    gallery.setSelection(g); // 设置图片位置
                }

                String path = img.path2;
                long fileLength;
                File f = new File(path);
                if (f.exists()) {
                    fileLength = f.length();
                } else {
                    fileLength = 0;
                }
                // The text reads as the formatted file size followed by the 1-based position, such
                // as "2.5 MB (3/12)". A file that no longer exists shows a size of 0.
                String currIndex = " (" + (currentIndex + 1) + "/"
                        + manager.getImageCount() + ")";
                String text = Formatter.formatFileSize(this, fileLength)
                        + currIndex;
                sizeText.setText(text);
                updateTabsForPath(path);
            }
        }

    }

    @Override
    protected void onRestart() {
        manager.registerAndRestart();
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Frees the pager's memory and releases the cache; onRestart registers the cache again.
        if (pagerAdapter != null) {
            pagerAdapter.releaseMemory();
        }
        manager.release();
        super.onStop();
    }

}
