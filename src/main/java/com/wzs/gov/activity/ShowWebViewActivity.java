/*
 * Fills a title bar and a WebView from its layout through getPageTitle() and getPageUrl(), which
 * subclasses override; the back button finishes the screen.
 */
package com.wzs.gov.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wzs.gov.R;

/**
 * One web page under a title bar: its "title" and "url" extras. The other single pages only say where
 * their title and url come from.
 */
public class ShowWebViewActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		((TextView) findViewById(R.id.titleText)).setText(getPageTitle());
		((WebView) findViewById(R.id.webView)).loadUrl(getPageUrl());
		findViewById(R.id.backButton).setOnClickListener(this);
	}

	protected String getPageTitle() {
		return getIntent().getStringExtra("title");
	}

	protected String getPageUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
