/*
 * Describes one grid cell: its text, target url, drawable resource id and an int flag. All are set
 * once in the constructor, and there are no setters.
 */
package com.galdaza.wanning.model;

/** An icon of the main screen's grid; its flag names the screen it opens. */
public class MainIcon {
	private String name;
	private String url;
	private int iconRes;
	private int flag;

	public MainIcon(String name, String url, int iconRes, int flag) {
		this.name = name;
		this.url = url;
		this.iconRes = iconRes;
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getFlag() {
		return flag;
	}
}
