/*
 * Feeds the bottom thumbnail strip of the slim-view activity and reuses rows through
 * ThumbViewHolder. Each getView builds its bitmap synchronously, either from the media store mini
 * thumbnail or from the decoded file. The bitmap is then cropped to the strip's dimension
 * resources. A badge shows for images flagged as shrunk, and each row's selected state follows
 * selectedPosition.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.appscan.ImageInfo;

class SlimViewThumbAdapter extends BaseAdapter {

	final SlimViewActivity activity;

	private Context context;
	/**
	 * -1 means no row is selected; this private field is never reassigned here, so every row is
	 * drawn unselected.
	 */
	private int selectedPosition = -1;

	/**
	 * Holds the thumbnail most recently built by getView.
	 */
	Bitmap currentBitmap;

	public SlimViewThumbAdapter(SlimViewActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	private Bitmap createThumbnail(ImageInfo pic) {
		try {
			// The width comes from getDimensionPixelOffset, which truncates, and the height from
			// getDimensionPixelSize, which rounds to at least 1 pixel. Either can therefore differ
			// by a pixel from the exact dimension.
			int width = context.getResources().getDimensionPixelOffset(
					R.dimen.slim_bottom_thumb_width);
			int height = context.getResources().getDimensionPixelSize(
					R.dimen.slim_bottom_thumb_height);
			Bitmap originalImage;
			Bitmap thumbnail;
			// A positive mediaId is passed as the media store image id for a MINI_KIND thumbnail;
			// otherwise the file at path2 is decoded.
			if (pic.mediaId > 0) {
				originalImage = MediaStore.Images.Thumbnails.getThumbnail(
						context.getContentResolver(), pic.mediaId,
						MediaStore.Images.Thumbnails.MINI_KIND, null);
				thumbnail = ThumbnailUtils.extractThumbnail(originalImage,
						width, height);

			} else {
				originalImage = BitmapFactory.decodeFile(pic.path2);
				thumbnail = ThumbnailUtils.extractThumbnail(originalImage,
						width, height);
			}
			// The source bitmap is recycled once the crop is taken; a null source, such as from a
			// failed decode, skips this step.
			if (null != originalImage && (!originalImage.isRecycled())) {
				originalImage.recycle();
			}
			return thumbnail;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// Any failure, including OutOfMemoryError, ends here, and the row is given a null bitmap.
		return null;
	}

	@Override
	public int getCount() {
		return activity.manager.getImageCount();
	}

	@Override
	public Object getItem(int position) {
		return activity.manager.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbViewHolder holder = null;
		if (convertView == null) {
			holder = new ThumbViewHolder();
			convertView = activity.inflater.inflate(
					R.layout.activity_slim_bottom_thumb_item, parent, false);

			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumb_img);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.thumb_badge);
			convertView.setTag(holder);
		} else {
			holder = (ThumbViewHolder) convertView.getTag();
		}
		if (position == selectedPosition) {
			convertView.setSelected(true);
		} else {
			convertView.setSelected(false);
		}

		ImageInfo picture = activity.manager.getItemAt(position);
		if (picture != null) {
			// The thumbnail is rebuilt on every call, even when a recycled row shows the same
			// image again.
			currentBitmap = createThumbnail(picture);
			holder.thumbnail.setImageBitmap(currentBitmap);
			holder.badge
					.setVisibility(picture.shrunk ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

}
