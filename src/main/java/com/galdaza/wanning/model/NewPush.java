/*
 * Serializable so it can be passed as the "item" extra. ShowPushNewActivity appends recurl to a
 * root url to form the page address.
 */
package com.galdaza.wanning.model;

import java.io.Serializable;

/** A pushed news item: its page, relative to a root url, and its title. */
public class NewPush implements Serializable {
	private String recurl;
	private String title;

	public String getRecurl() {
		return recurl;
	}

	public void setRecurl(String recurl) {
		this.recurl = recurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
