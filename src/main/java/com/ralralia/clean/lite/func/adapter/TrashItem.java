/*
 * One row of the trash list: its ItemType picks the binder, while the texts, icon fields and the
 * scanned CleanItem or CleanCategory it stands for supply the row's content.
 */
package com.ralralia.clean.lite.func.adapter;

import com.ralralia.clean.lite.func.appscan.CleanCategory;
import com.ralralia.clean.lite.func.appscan.CleanItem;

public class TrashItem
{

    public TrashItem(ItemType itemtype)
    {
        expanded = false;
        type = itemtype;
    }

    public CleanCategory source;
    public CleanItem info;
    public String label;
    public String iconKey;
    public String detail;
    public int iconRes;
    public ItemType type;
    public String summary;
    public boolean expanded;
    public boolean previewed;		// 仅仅用来标识大文件已预览过
}
