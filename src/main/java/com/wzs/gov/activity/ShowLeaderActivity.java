/*
 * Reads the "item" extra again on each call, and uses the Leader's name as the title and its url
 * as the page.
 */
package com.wzs.gov.activity;

import com.galdaza.wanning.model.Leader;

/** The page of the Leader handed in as "item". */
public class ShowLeaderActivity extends ShowWebViewActivity {
	private Leader item() {
		return (Leader) getIntent().getSerializableExtra("item");
	}

	@Override
	protected String getPageTitle() {
		return item().getName();
	}

	@Override
	protected String getPageUrl() {
		return item().getUrl();
	}
}
