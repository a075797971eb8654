/*
 * Supplies full-screen picture pages backed by the activity's imageList. Each bitmap loads
 * asynchronously through a ThumbnailLoader keyed by the image path. PicImageCallback finishes each
 * load, and releaseMemory empties the loader's cache.
 */
package com.ralralia.clean.lite.func;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.dialog.ThumbnailLoader;
import com.ralralia.clean.lite.func.dialog.ViewFader;
import com.ralralia.clean.lite.ui.view.photoview.PhotoView;

/**
 * 全屏图片数据适配器
 */
class PicPagerAdapter extends PagerAdapter {
    final PicViewActivity activity;
    private ThumbnailLoader cache;

    public PicPagerAdapter(PicViewActivity activity) {
        this.activity = activity;
        cache = ThumbnailLoader.create(activity);
    }

    public ImageInfo getPicInfo(int position) {
        return activity.imageList.getItemAt(position);
    }

    /**
     * Clears the cached bitmaps and asks the runtime to collect garbage.
     */
    public void releaseMemory() {
        cache.reset();
        System.gc();
    }

    /**
     * Only removes the entry; the caller must call notifyDataSetChanged for the pager to drop the
     * page.
     */
    public void removePic(int position) {
        activity.imageList.removeItemAt(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.imageList.getImageCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so removals
        // show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.inflater.inflate(R.layout.pic_view_item, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        ImageInfo info = activity.imageList.getItemAt(position);
        if (info != null) {
            // The key is tagged onto the view so that PicImageCallback can skip a bitmap arriving
            // after the page was rebuilt.
            String key = "0:" + info.path2;
            photoView.setTag(key);
            // The bitmap that loadAsync returns immediately is shown and faded in at once; the
            // callback may replace it later.
            Bitmap icon = cache.loadAsync(key, new PicImageCallback(this, photoView));
            photoView.setImageBitmap(icon);
            ViewFader.fadeIn(photoView);
            // When there is no image at this position, the view is returned without being added to
            // the container.
            container.addView(view);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
