/*
 * Builds a childless ZwColumn from the "title" and "url" extras and shows ZwListView's view for
 * it. Other extras, such as "flag", are not read here.
 */
package com.wzs.gov.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galdaza.wanning.model.ZwColumn;
import com.galdaza.wenchang.view.ZwListView;

public class ContentListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZwColumn column = new ZwColumn(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
		setContentView(new ZwListView(this, column).getView());
	}
}
