/*
 * A Serializable document filled through setters. Only the title, the date and the url have
 * getters: the first two fill list rows, and ShowZwInfoActivity opens the page from the title and
 * the url.
 */
package com.galdaza.wanning.model;

import java.io.Serializable;

/** A published document: index, title, issuer, number, date, page url and column. */
public class ZwInfo implements Serializable {
	private String xh;
	private String wjbt;
	private String fwjg;
	private String fwjh;
	private String fwrq;
	private String url;
	private String column;

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getWjbt() {
		return wjbt;
	}

	public void setWjbt(String wjbt) {
		this.wjbt = wjbt;
	}

	public void setFwjg(String fwjg) {
		this.fwjg = fwjg;
	}

	public void setFwjh(String fwjh) {
		this.fwjh = fwjh;
	}

	public String getFwrq() {
		return fwrq;
	}

	public void setFwrq(String fwrq) {
		this.fwrq = fwrq;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setColumn(String column) {
		this.column = column;
	}
}
