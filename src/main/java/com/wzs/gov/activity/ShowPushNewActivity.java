/*
 * Titles the page with the NewPush's title and loads "rootURL" plus recurl. The two are joined as
 * plain text, so the root must end in a slash.
 */
package com.wzs.gov.activity;

import com.galdaza.wanning.model.NewPush;

/** The page of the NewPush handed in as "item". */
public class ShowPushNewActivity extends ShowWebViewActivity {
	private NewPush item() {
		return (NewPush) getIntent().getSerializableExtra("item");
	}

	@Override
	protected String getPageTitle() {
		return item().getTitle();
	}

	@Override
	protected String getPageUrl() {
		return getIntent().getStringExtra("rootURL") + item().getRecurl();
	}
}
