/*
 * Its content is whatever view LeaderView builds; it has no layout or extras of its own.
 */
package com.wzs.gov.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galdaza.wenchang.view.LeaderView;

public class LeaderActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new LeaderView(this).getView());
	}
}
