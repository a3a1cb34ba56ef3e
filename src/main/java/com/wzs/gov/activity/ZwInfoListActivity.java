/*
 * Shows ZwListView's documents for the ZwColumn passed whole as "item", with its flag and
 * children. ContentListActivity instead builds a column from two strings.
 */
package com.wzs.gov.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galdaza.wanning.model.ZwColumn;
import com.galdaza.wenchang.view.ZwListView;

public class ZwInfoListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ZwListView(this, (ZwColumn) getIntent().getSerializableExtra("item")).getView());
	}
}
