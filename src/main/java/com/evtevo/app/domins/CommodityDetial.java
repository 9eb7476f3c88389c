/*
 * Holds the detailed view of one commodity: the same scalar fields as the list bean plus a
 * creation time and a list of picture records. Each picture is a nested bean tied back to its
 * commodity by its own commodity id. The class has only the implicit no-argument constructor, so
 * every field starts at its default and is filled through setters. No method checks that the
 * pictures belong to this commodity.
 */
package com.evtevo.app.domins;

import java.util.List;

public class CommodityDetial{


	private int commodityid;
	private String commodityname;
	private String commodityprice;
	private String categoryid;
	private String activityid;
	private String commodityisgift;
	private String commoditylistpic;
	private String commodityshipping;
	private String commodityhasdiy;
	private String commoditycostdiy;
	private String commodityisdel;
	private String commodityisoffshelf;
	private String commodityoriginalprice;
	private String commodityplolilydesc;
	private String plolilytype;
	private String plolilymark;
	private String comoditypercert;
	/**
	 * Unlike the list bean, commoditytype is an int here, so a missing value reads as 0 rather
	 * than null.
	 */
	private int commoditytype;
	private String commodityurl;
	/**
	 * Creation time is kept as unparsed text; no format is enforced.
	 */
	private String createtime;
	private String commoditydesc;
	/**
	 * Stays null until setCommoditypicList is called, so callers that iterate it must check for
	 * null first.
	 */
	private List<CommodityPic> commoditypicList;


	/****************************公共Getter/Setter********************************/

	public int getCommodityid() {
		return commodityid;
	}

	public void setCommodityid(int commodityid) {
		this.commodityid = commodityid;
	}

	public String getCommodityname() {
		return commodityname;
	}

	public void setCommodityname(String commodityname) {
		this.commodityname = commodityname;
	}

	public String getCommodityprice() {
		return commodityprice;
	}

	public void setCommodityprice(String commodityprice) {
		this.commodityprice = commodityprice;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getCommodityisgift() {
		return commodityisgift;
	}

	public void setCommodityisgift(String commodityisgift) {
		this.commodityisgift = commodityisgift;
	}

	public String getCommoditylistpic() {
		return commoditylistpic;
	}

	public void setCommoditylistpic(String commoditylistpic) {
		this.commoditylistpic = commoditylistpic;
	}

	public String getCommodityshipping() {
		return commodityshipping;
	}

	public void setCommodityshipping(String commodityshipping) {
		this.commodityshipping = commodityshipping;
	}

	public String getCommodityhasdiy() {
		return commodityhasdiy;
	}

	public void setCommodityhasdiy(String commodityhasdiy) {
		this.commodityhasdiy = commodityhasdiy;
	}

	public String getCommoditycostdiy() {
		return commoditycostdiy;
	}

	public void setCommoditycostdiy(String commoditycostdiy) {
		this.commoditycostdiy = commoditycostdiy;
	}

	public String getCommodityisdel() {
		return commodityisdel;
	}

	public void setCommodityisdel(String commodityisdel) {
		this.commodityisdel = commodityisdel;
	}

	public String getCommodityisoffshelf() {
		return commodityisoffshelf;
	}

	public void setCommodityisoffshelf(String commodityisoffshelf) {
		this.commodityisoffshelf = commodityisoffshelf;
	}

	public String getCommodityoriginalprice() {
		return commodityoriginalprice;
	}

	public void setCommodityoriginalprice(String commodityoriginalprice) {
		this.commodityoriginalprice = commodityoriginalprice;
	}

	public String getCommodityplolilydesc() {
		return commodityplolilydesc;
	}

	public void setCommodityplolilydesc(String commodityplolilydesc) {
		this.commodityplolilydesc = commodityplolilydesc;
	}

	public String getPlolilytype() {
		return plolilytype;
	}

	public void setPlolilytype(String plolilytype) {
		this.plolilytype = plolilytype;
	}

	public String getPlolilymark() {
		return plolilymark;
	}

	public void setPlolilymark(String plolilymark) {
		this.plolilymark = plolilymark;
	}

	public String getComoditypercert() {
		return comoditypercert;
	}

	public void setComoditypercert(String comoditypercert) {
		this.comoditypercert = comoditypercert;
	}

	public int getCommoditytype() {
		return commoditytype;
	}

	/**
	 * Takes an int, so a text value from the list bean must be parsed before it is set; for
	 * example "2" becomes 2.
	 */
	public void setCommoditytype(int commoditytype) {
		this.commoditytype = commoditytype;
	}

	public String getCommodityurl() {
		return commodityurl;
	}

	public void setCommodityurl(String commodityurl) {
		this.commodityurl = commodityurl;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCommoditydesc() {
		return commoditydesc;
	}

	public void setCommoditydesc(String commoditydesc) {
		this.commoditydesc = commoditydesc;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this object too.
	 */
	public List<CommodityPic> getCommoditypicList() {
		return commoditypicList;
	}

	/**
	 * Stores the caller's list reference without copying; later changes to that list show through
	 * getCommoditypicList.
	 */
	public void setCommoditypicList(List<CommodityPic> commoditypicList) {
		this.commoditypicList = commoditypicList;
	}

	/**
	 * Static nested class, so a picture record can be built without an enclosing CommodityDetial
	 * instance.
	 */
	public static class CommodityPic{

		private int buscommoditypicid;
		/**
		 * Repeats the owning commodity's id; nothing here keeps it equal to the parent's
		 * commodityid, so a mismatched value is stored as is.
		 */
		private int commodityid;
		private String picurl;

		/**
		 * Assigns the three values in order; the two int parameters come first, so swapping
		 * buscommoditypicid and commodityid compiles without complaint.
		 */
		public CommodityPic(int buscommoditypicid,int commodityid,String picurl){
			this.buscommoditypicid = buscommoditypicid;
			this.commodityid = commodityid;
			this.picurl = picurl;
		}

		/**
		 * Leaves both ids at 0 and picurl null until setters fill them.
		 */
		public CommodityPic(){

		}

		public int getBuscommoditypicid() {
			return buscommoditypicid;
		}

		public void setBuscommoditypicid(int buscommoditypicid) {
			this.buscommoditypicid = buscommoditypicid;
		}

		public int getCommodityid() {
			return commodityid;
		}

		public void setCommodityid(int commodityid) {
			this.commodityid = commodityid;
		}

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}
	}
}
