/*
 * Read-only tag holder: a numeric id plus a display name, getters only.
 */
package com.evtevo.app.domins;

/**
 * 热门标签
 */
public class TagBean {

	private int tagid;
	private String tagname;

	public int getTagid() {
		return tagid;
	}

	public String getTagname() {
		return tagname;
	}
}
