/*
 * Read-only shoe details: all four fields are strings with getters only, so sex and age stay
 * codes, not numbers.
 */
package com.evtevo.app.domins;

/**
 * 网页上鞋的信息: 品牌, 系列, sex ("0" 男), age ("0" 成人)
 */
public class ParamsDetailBean {

	private String brand;
	private String series;
	private String sex;
	private String age;

	public String getBrand() {
		return brand;
	}

	public String getSeries() {
		return series;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}
}
