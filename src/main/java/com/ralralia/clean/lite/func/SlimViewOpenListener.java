/*
 * Opens the tapped thumbnail in SlimViewActivity using the path held in the view's tag; an empty
 * tag, which SlimPicAdapter sets on empty cells, does nothing. Before starting, it stores the
 * slimManager's full item list in BaseApplication as the running items, and the path goes as
 * "curpath".
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralralia.clean.lite.BaseApplication;

class SlimViewOpenListener implements View.OnClickListener {
  final SlimPicAdapter adapter;

  SlimViewOpenListener(SlimPicAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    String tagid = (String) v.getTag();
    if (TextUtils.isEmpty(tagid)) {
      return;
    }
    if (!TextUtils.isEmpty(tagid)) {
      Intent intent = new Intent(this.adapter.activity.context, SlimViewActivity.class);
      BaseApplication.getInstance().setRunningItems(this.adapter.activity.slimManager.getItems());
      intent.putExtra("curpath", tagid);
      this.adapter.activity.startActivityForResult(intent, 0);
    }
  }
}
