/*
 * Forms a tree of columns: addChild() appends childless children, and hasChild() tells whether any
 * exist. Because the tree is Serializable, a column travels in an Intent with all its children,
 * and ZwDataActivity lists them from there.
 */
package com.galdaza.wanning.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A column of the portal: its topic, the url of its pages, a flag naming its screen and its children. */
public class ZwColumn implements Serializable {
	private String topic;
	private String dataurl;
	private int flag;
	private List<ZwColumn> children = new ArrayList<ZwColumn>();

	public ZwColumn(String topic, String dataurl) {
		// The flag defaults to 0, and children made by addChild() always get 0.
		this(topic, dataurl, 0);
	}

	public ZwColumn(String topic, String dataurl, int flag) {
		this.topic = topic;
		this.dataurl = dataurl;
		this.flag = flag;
	}

	public void addChild(String topic, String dataurl) {
		children.add(new ZwColumn(topic, dataurl));
	}

	public boolean hasChild() {
		return !children.isEmpty();
	}

	public List<ZwColumn> getChildren() {
		// The live list is returned, so callers can change the children.
		return children;
	}

	public String getTopic() {
		return topic;
	}

	public String getDataurl() {
		return dataurl;
	}

	public int getFlag() {
		return flag;
	}
}
