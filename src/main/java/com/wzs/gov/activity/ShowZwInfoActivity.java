/*
 * Heads the page with the title of the ZwInfo in the "item" extra and loads that document's url.
 */
package com.wzs.gov.activity;

import com.galdaza.wanning.model.ZwInfo;

/** The page of the ZwInfo handed in as "item". */
public class ShowZwInfoActivity extends ShowWebViewActivity {
	private ZwInfo item() {
		return (ZwInfo) getIntent().getSerializableExtra("item");
	}

	@Override
	protected String getPageTitle() {
		return item().getWjbt();
	}

	@Override
	protected String getPageUrl() {
		return item().getUrl();
	}
}
