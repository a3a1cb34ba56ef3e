/*
 * Lists columns. Without an "item" extra it shows a fixed title and passes null children; with
 * one, it shows the tapped column's topic and its children.
 */
package com.wzs.gov.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galdaza.wanning.model.ZwColumn;
import com.galdaza.wenchang.view.ZwDataListView;

public class ZwDataActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZwColumn item = (ZwColumn) getIntent().getSerializableExtra("item");
		// A launch with no extras, such as Robolectric's setupActivity, takes this branch.
		if (item == null) {
			setContentView(new ZwDataListView(this, "公开内容", null).getView());
		} else {
			setContentView(new ZwDataListView(this, item.getTopic(), item.getChildren()).getView());
		}
	}
}
