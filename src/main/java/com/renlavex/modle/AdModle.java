package com.renlavex.modle;

/**
 * 广告: adpostion 为 "1" 的是推荐条, adtype 为 "0" 时打开 adurl 网页, 否则打开商品 adcontents 的详情
 */
public class AdModle {

	private String adpicture;
	private String adpostion;
	private String adtype;
	private String adurl;
	private String adcontents;

	public String getAdpicture() {
		return adpicture;
	}

	public void setAdpicture(String adpicture) {
		this.adpicture = adpicture;
	}

	public String getAdpostion() {
		return adpostion;
	}

	public String getAdtype() {
		return adtype;
	}

	public String getAdurl() {
		return adurl;
	}

	public String getAdcontents() {
		return adcontents;
	}
}
