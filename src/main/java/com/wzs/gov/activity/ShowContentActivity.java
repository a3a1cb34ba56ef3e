package com.wzs.gov.activity;

/** A page of the portal named by its "title" and "url" extras. */
public class ShowContentActivity extends ShowWebViewActivity {
}
