/*
 * The launcher screen: its content is whatever view MainFrameView builds, and it reads no extras.
 */
package com.wzs.gov.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galdaza.wenchang.view.MainFrameView;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MainFrameView(this).getView());
	}
}
