/*
 * Full-screen pager over a list of images handed over through BaseApplication's running items,
 * opened at the image whose path is in the "curpath" extra. ImageCache holds the list, and
 * PicPagerAdapter reads from it for pages and info. The info line shows the current file size and
 * position, and the delete button removes the current image from disk, MediaStore and the pager.
 * Scan callbacks only redraw. onStop frees adapter memory and releases the list, onRestart
 * subscribes the list again, and onDestroy clears the shared running items.
 */
package com.ralralia.clean.lite.func;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.scan.ImageCache;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.ui.view.MyViewPager;
import com.ralralia.clean.lite.util.UiHelper;

import java.io.File;

public class PicViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ScanResultListener {
    private MyViewPager pager;
    private TextView infoText;
    private PicPagerAdapter adapter;

    ImageCache imageList;
    LayoutInflater inflater;
    private int currentIndex = 0;
    private Button deleteButton;

    /**
     * The file is deleted first, then the MediaStore row whose _ID equals info.mediaId; a mediaId
     * of 42 gives the where clause "_id=42". If the file is already gone, only the page is
     * reloaded. Exceptions are printed and swallowed.
     */
    private void deleteCurrent() {
        try {
            // Checks the index against the list's current count, because currentIndex can equal
            // the count after the last image is removed.
            if (adapter != null && currentIndex < imageList.getImageCount()) {
                ImageInfo info = adapter.getPicInfo(currentIndex);
                if (info != null) {
                    String str = info.path2;
                    File file = new File(str);
                    if (file.exists()) {
                        file.delete();
                        String where = MediaStore.Images.Media._ID + "=" + info.mediaId;
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, null);
                        adapter.removePic(currentIndex);
                    } else {
                        adapter.removePic(currentIndex);
                    }
                    // Refreshes the info line for whatever image now sits at currentIndex. With
                    // three images, deleting index 2 leaves a count of 2, so onPageSelected(2)
                    // returns early and the old "(3/3)" text stays.
                    onPageSelected(currentIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All three scan callbacks only redraw the pager from the list's current state.
     */
    @Override
    public void onScanResult(LabeledPath paramLabeledPath) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatus(String paramString) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout || v.getId() == R.id.title_textview) {
            finish();
        } else if (v.getId() == R.id.delete_button) {
            deleteCurrent();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String current = getIntent().getStringExtra("curpath");
        imageList = new ImageCache(this, "similar");
        // Items come from application-wide storage; with fewer than one item the activity ends
        // before any layout is set.
        imageList.restoreItems(BaseApplication.getInstance().getRunningItems());
        if (imageList.getImageCount() < 1) {
            finish();
            return;
        }

        setContentView(R.layout.pic_viewer);
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        pager = (MyViewPager) findViewById(R.id.pic_view_pager);
        pager.setPageTransformer(true, new PicPageTransformer(this));
        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
        infoText = (TextView) findViewById(R.id.info_text);
        // The list is pruned before the adapter is built, so the pager and the counts shown use
        // the same list.
        imageList.removeEmptyPaths();
        adapter = new PicPagerAdapter(this);
        pager.setAdapter(adapter);
        inflater = LayoutInflater.from(this);
        // Called directly because the page-change listener is attached only further down, so
        // setting the start page would otherwise not update the info line.
        int tempCurrentIndex = imageList.indexOfPath(current);
        pager.setCurrentItem(tempCurrentIndex);
        currentIndex = tempCurrentIndex;
        onPageSelected(tempCurrentIndex);
        findViewById(R.id.title_tab).setBackgroundColor(UiHelper.getCurrentThemeColor());
        pager.setOnPageChangeListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.title_textview).setOnClickListener(this);
        imageList.setListener(this);
        imageList.register();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared items so they are not held after the viewer closes.
        BaseApplication.getInstance().setRunningItems(null);
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        // Skips positions past the end of the list, which can occur right after a removal.
        if (position >= imageList.getImageCount()) {
            return;
        }

        ImageInfo info = adapter.getPicInfo(position);

        if (info == null) {
            return;
        }
        currentIndex = position;
        String path = info.path2;
        if (!TextUtils.isEmpty(path)) {
            File file = null;
            try {
                file = new File(path);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (file != null) {
                long filesize = 0;
                if (file != null && file.exists()) {
                    filesize = file.length();
                }
                // A missing file counts as size 0. At index 0 of 5 images the text is the
                // formatted size followed by " (1/5)".
                String str = Formatter.formatFileSize(this, filesize) + " (" + (currentIndex + 1) + "/" + imageList.getImageCount() + ")";
                infoText.setText(str);
            }
        }
    }

    @Override
    protected void onRestart() {
        // The list subscribes again on restart; register() is called only in onCreate.
        imageList.registerAndRestart();
        super.onRestart();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {
        if (adapter != null) {
            adapter.releaseMemory();
        }
        // Paired with registerAndRestart in onRestart; the list is released on every stop.
        imageList.release();

        super.onStop();
    }
}
