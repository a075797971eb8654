/*
 * Splits each incoming group of images into clusters of similar pictures and publishes them as one
 * flat list. doAction walks the groups, hashes each image through the ImageHasher, lets
 * groupSimilar number the clusters, and files each cluster under a key built from its first
 * image's modifiedTime and name4, padding it with placeholder ImageInfo entries to a multiple of
 * three. Progress starts from the sticky ProgressEvent on the EventBus and is posted back as
 * sticky events. Partial lists go out at most about once a second, a final list sorted by
 * PrefixedTimeComparator ends the run, and isStop or a disabled AppSwitch ends the loops early.
 */
package com.ralralia.clean.lite.func.task;

import android.content.ContentResolver;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.cache.ImageHasher;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.func.model.CountedItemsModel;
import com.ralralia.clean.lite.func.model.ProgressEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaGroupTask extends ActionTask {

	private ImageHasher clusterer;

	private final SimpleDateFormat dateFormat;

	/**
	 * Input groups; only groups with more than one image are clustered, and this map is only read.
	 */
	private final HashMap<String, List<ImageInfo>> groups;

	/**
	 * Running progress, seeded from the sticky ProgressEvent and raised by 10 per group and 1 per
	 * hashed image.
	 */
	private int progress;

	private int totalProgress;

	private ContentResolver resolver;

	public MediaGroupTask(String tag, HashMap<String, List<ImageInfo>> groups) {
		super(tag);
		this.groups = groups;
		// Month and day carry no leading zeros in this pattern.
		dateFormat = new SimpleDateFormat("yyyy-M-d");
		clusterer = ImageHasher.getInstance();
		resolver = BaseApplication.getContext().getContentResolver();
		progress = getStartProgress();
		totalProgress = getTotalProgress();
	}

	private void publishProgress(int total, int progress) {
		// A total below 100, including the 0 that getTotalProgress gives when no event exists, is
		// raised to 100; posting sticky lets the next task resume from here through
		// getStartProgress.
		if (total < 100) {
			total = 100;
		}
		de.greenrobot.event.EventBus.getDefault().postSticky(new ProgressEvent(total, progress));
	}

	private void publishList(List<ImageInfo> list, int progress) {
		// The model carries the running progress field and this task's tag as its label.
		CountedItemsModel model = new CountedItemsModel(list, this.progress);
		model.setLabel(this.tag);
		notifyEvent(model);
	}

	/**
	 * Rebuilds showList as all group lists joined. With a comparator, each key's part before "__"
	 * is read as epoch milliseconds, formatted with dateFormat and written into thumbnailPath of
	 * every image in that group, and the keys are sorted; a key such as "12345__a.jpg" gives
	 * 12345, while one that fails to parse is logged and its images keep their old thumbnailPath.
	 * Without a comparator the order is the map's iteration order.
	 */
	private void flattenGroups(Map<String, List<ImageInfo>> groups,
			List<ImageInfo> showList, final PrefixedTimeComparator comparator) {
		String[] keys = new String[groups.keySet().size()];
		groups.keySet().toArray(keys);

		if (comparator != null) {
			for (String key : keys) {
				List<ImageInfo> tmp = groups.get(key);
				try {
					String[] ta = key.split("__");
					long tims = Long.parseLong(ta[0]);
					Date d = new Date(tims);
					String date = dateFormat.format(d);
					Iterator<ImageInfo> iter = tmp.iterator();
					while (iter.hasNext()) {
						ImageInfo i = iter.next();
						i.thumbnailPath = date;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Arrays.sort(keys, comparator);
		}
		// Cleared first because doAction calls this repeatedly on the same list, which would
		// otherwise collect duplicates.
		showList.clear();
		for (String key : keys) {
			List<ImageInfo> tmp = groups.get(key);
			showList.addAll(showList.size(), tmp);
		}

	}

	private boolean canContinue() {
		return AppSwitch.isEnabled();
	}

	public int getStartProgress() {
		ProgressEvent progressEvent = (ProgressEvent) de.greenrobot.event.EventBus.getDefault()
				.getStickyEvent(ProgressEvent.class);
		return progressEvent == null ? 0 : progressEvent.getProgress();
	}

	public int getTotalProgress() {
		ProgressEvent progressEvent = (ProgressEvent) de.greenrobot.event.EventBus.getDefault()
				.getStickyEvent(ProgressEvent.class);
		return progressEvent == null ? 0 : progressEvent.getTotal();
	}

	@Override
	protected Integer doAction() {
		// Null groups return 0 with nothing published.
		if (groups != null) {
			PrefixedTimeComparator comparator = new PrefixedTimeComparator(this);
			ArrayList<ImageInfo> resultList = new ArrayList<ImageInfo>();
			Map<String, List<ImageInfo>> result = new HashMap<String, List<ImageInfo>>();
			long lastPublish = System.currentTimeMillis();
			for (String tims : groups.keySet()) {
				if (isStop() || !canContinue()) {
					break;
				}
				List<ImageInfo> tmp = groups.get(tims);
				progress+=10;
				publishProgress(totalProgress, progress);
				// Single-image groups are skipped and never reach the result.
				if (tmp.size() > 1) {
					int size = tmp.size();
					long[] hashes = new long[size];
					int[] belong = new int[size];

					// Hashing stops as soon as canContinue turns false; slots not reached stay 0
					// in hashes.
					for (int i = 0; i < size && canContinue(); i++) {// 对组里图片做hash
						ImageInfo item = tmp.get(i);
						progress+=1;
						publishProgress(totalProgress, progress);
						item.hash = clusterer.getHash(resolver, item.mediaId,
								item.path2);
						hashes[i] = item.hash;
					}
					// groupSimilar fills belong with a cluster number per image and returns the
					// count c; the loop below visits numbers 1 to c.
					int c = clusterer.groupSimilar(hashes, belong, 10);// 分组结束
					ImageInfo lead = null;
					// For each cluster number, the first matching image becomes lead and every
					// member is filed under lead's key.
					for (int index = 1; index <= c && canContinue()
							&& !isStop(); index++) {// 对每个组进行处理
						for (int i = 0; i < size; i++) {
							if (belong[i] == index) {
								ImageInfo item = tmp.get(i);
								if (lead == null) {
									lead = item;
								}
								item.source = lead.modifiedTime + "__"
										+ lead.name4;
								List<ImageInfo> smallList = result
										.get(item.source);
								if (smallList == null) {
									smallList = new ArrayList<ImageInfo>();
									result.put(item.source, smallList);
								}
								// Index is the member's position within its cluster list.
								item.index = smallList.size();
								smallList.add(item);
							}
						}

						// Example: 4 members give 4 % 3 = 1, so two placeholders make 6; 5 members
						// give 2, so one placeholder makes 6.
						if (lead != null) { // 同组图片处理（补齐到3的倍数）
							List<ImageInfo> list = result.get(lead.source);
							if (list != null && list.size() >= 1) {
								int mount = list.size() % 3;
								if (mount != 0) {
									if (mount == 1) {
										list.add(new ImageInfo(lead.source,
												list.size()));
										list.add(new ImageInfo(lead.source,
												list.size()));
									} else if (mount == 2) {
										list.add(new ImageInfo(lead.source,
												list.size()));
									}
								}
							}
							// 分组进度
							flattenGroups(result, resultList, null);
							// Partial results, flattened unsorted, go out only when more than 1000
							// ms have passed since the last publish.
							if (System.currentTimeMillis() - lastPublish > 1000) {
								publishList(resultList, index * 100 / c);
								lastPublish = System.currentTimeMillis();
							}
							// Reset so the next cluster chooses its own lead.
							lead = null;
						}

					}
				}
			}
			// The final pass sorts keys and fills thumbnailPath dates, then publishes with -1.
			flattenGroups(result, resultList, comparator);
			publishList(resultList, -1);
			return super.doAction();
		}
		return 0;

	}

}
