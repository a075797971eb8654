/*
 * Screen that shows junk items in an expandable tree with a pinned group header and then starts a
 * RubishLoader through the base class's startTask, keeping its handle in task. setContentView must
 * come before initViews, because initViews looks up views in that layout.
 */
package com.ralralia.clean.func;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.R;
import com.ralralia.clean.func.base.FuncBaseActivity;
import com.ralralia.clean.func.base.RubishLoader;

public class RubishActivity extends FuncBaseActivity {
	IphoneTreeView treeView;
	/* 声明一个LayoutInflater */
	LayoutInflater inflater;

	private void initViews() {
		/* 初始化LayouInflater对象 */
		inflater = LayoutInflater.from(this);

		treeView = (IphoneTreeView) findViewById(R.id.lv_rubish);
		// Inflated against the tree but not attached, so IphoneTreeView measures and draws it
		// itself.
		treeView.setHeaderView(getLayoutInflater().inflate(R.layout.rubish_group, treeView, false));
		// A null indicator hides the default expand arrow.
		treeView.setGroupIndicator(null);
		// 装配Adapter
		treeView.setAdapter(new RubishAdapter(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.func_product);
		initViews();
		task = startTask(new RubishLoader(this));

	}


}
