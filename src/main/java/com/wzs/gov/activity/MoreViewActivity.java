/*
 * Its content is whatever view MoreView builds; it reads no extras.
 */
package com.wzs.gov.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galdaza.wenchang.view.MoreView;

public class MoreViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MoreView(this).getView());
	}
}
