/*
 * Shows the files of one directory in the catalogue grid. Each row gets an icon (APK, folder,
 * image thumbnail or type icon), a name, an app-icon overlay on folders tied to an installed app,
 * and a selection checkbox. Selection state lives in the checked array and the selectMode flag.
 * The click, long-click and check listeners built here read and change that state.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.ApkIconLoader;
import com.ralralia.clean.lite.f.FileCategories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileListAdapter extends BaseAdapter
{
	final CatalogueActivity activity;
	/**
	 * When true, row checkboxes are visible and a tap toggles selection instead of opening the
	 * file.
	 */
	boolean selectMode = false;
	/**
	 * Collects every checkbox getView creates, including rows no longer on screen, so selection
	 * mode can show them all at once.
	 */
	List<CheckBox> checkBoxes = new ArrayList<>();
	/**
	 * One entry per file, indexed by position, and sized once from the list passed to the
	 * constructor.
	 */
	boolean[] checked;
	private Context context = null;
	List<File> files;

	public FileListAdapter(CatalogueActivity activity, Context context, List files)
	{
		this.activity = activity;
		this.context = context;
		this.files = files;
		// files must not be null. Entries added later have no slot, so callers build a new adapter
		// after reloading.
		this.checked = new boolean[this.files.size()];
	}

	@Override
	public int getCount()
	{
		return this.files.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.files.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return (long) position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final File file = this.files.get(position);
		// A new row is inflated on every call and convertView is ignored, so every call builds a
		// fresh row.
		View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_file_list,
				parent, false);
		final FileViewHolder holder = new FileViewHolder(this);
		holder.icon = (ImageView) itemView.findViewById(R.id.icon);
		holder.appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
		holder.checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
		holder.nameView = (TextView) itemView.findViewById(R.id.name_view);
		// The folder icon's intrinsic height sets a square size used for every file icon, which
		// keeps the grid cells even.
		Drawable folderDrawable = this.activity.getResources().getDrawable(R.drawable.format_folder);
		int iconSize = folderDrawable.getIntrinsicHeight();
		folderDrawable.getIntrinsicWidth();
		ViewGroup.LayoutParams iconParams = holder.icon.getLayoutParams();
		iconParams.height = iconSize;
		iconParams.width = iconSize;
		holder.icon.setLayoutParams(iconParams);
		// The extension check ignores case, so .APK files also get their package icon.
		if (file.getName().toLowerCase().endsWith(".apk"))
		{
			holder.icon.setImageDrawable(ApkIconLoader.loadApkIcon(this.activity,
					file.getAbsolutePath()));
		}
		else
		{
			holder.icon.setImageResource(this.activity.getFileIcon(file));
		}

		holder.nameView.setText(file.getName());
		if (file.isDirectory())
		{
			// For a folder whose name matches an entry in BaseApplication.selectedList, the app
			// whose label equals that entry's package name is looked up. Its icon is shown as an
			// overlay at half the folder icon size.
			for (int i = 0; i < BaseApplication.selectedList.size(); ++i)
			{
				if (file.getName().equals(
						BaseApplication.selectedList.get(i).getName()))
				{
					for (int j = 0; j < BaseApplication.installedApps.size(); ++j)
					{
						if (BaseApplication.selectedList.get(i)
								.getPackageName()
								.equals(BaseApplication.installedApps.get(j)
										.getLabel()))
						{
							try
							{
								Drawable appDrawable = this.activity.packageManager
										.getApplicationIcon(BaseApplication.installedApps
												.get(j).getLabel());
								ViewGroup.LayoutParams appIconParams = holder.appIcon
										.getLayoutParams();
								appIconParams.height = iconSize / 2;
								appIconParams.width = iconSize / 2;
								holder.appIcon.setLayoutParams(appIconParams);
								holder.appIcon.setImageDrawable(appDrawable);
								holder.appIcon.setVisibility(View.VISIBLE);
							}
							catch (PackageManager.NameNotFoundException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		String mimeType = FileCategories.getMimeType(file);
		if (mimeType.equals("image/*"))
		{
			// The tag records which path was last requested for this icon, so the same path is not
			// loaded twice.
			String tag = (String) holder.icon.getTag();
			if (TextUtils.isEmpty(tag)
					|| !tag.equalsIgnoreCase(file.getAbsolutePath()))
			{
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				this.activity.imageLoader.loadImage(holder.icon,
						file.getAbsolutePath());
				holder.icon.setTag(file.getAbsolutePath());
			}
		}

		this.checkBoxes.add(holder.checkBox);
		// Checkbox visibility follows selectMode when the row is built. INVISIBLE keeps the layout
		// space so rows do not shift when selection mode starts.
		if (this.selectMode)
		{
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.checkBox.setVisibility(View.INVISIBLE);
		}

		// Each row gets its own listeners, which capture this position and holder.
		holder.checkBox
				.setOnCheckedChangeListener(new CheckChangeListener(this, position));
		itemView.setOnClickListener(new FileItemClickListener(this, holder, position));
		itemView.setOnLongClickListener(new FileItemLongClickListener(this));
		return itemView;
	}
}
