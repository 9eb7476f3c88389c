/*
 * A plain data holder for one commodity entry tied to an activity, pairing each of its twenty
 * private fields with a getter and a setter. Values go in either all at once through the full
 * constructor or one by one through the no-argument constructor and the setters. Only commodityid
 * is an int. Every other field is a String, even where the trailing sample comments show numbers
 * or flags. Nothing here checks or converts a value, so parsing and validation fall to whoever
 * reads or fills the bean.
 */
package com.evtevo.app.domins;

/**
 * 在活动报名
 * 
 * 
 */

public class PassEventBean {

	/**
	 * The only numeric field. When the bean comes from the no-argument constructor it stays 0
	 * until setCommodityid runs.
	 */
	private int commodityid;// 51,
	private String commodityname;// "12",
	/**
	 * Prices are kept as text, so any sum or comparison must parse them first. An unset price is
	 * null, not zero.
	 */
	private String commodityprice;// "100"
	private String categoryid;// 2,
	private String activityid;// 1,
	/**
	 * Flag-like fields hold their values as strings such as "0" or "1". Test them with equals, not
	 * ==, and expect null when a flag was never set.
	 */
	private String commodityisgift;// 0,
	private String commoditylistpic;// "",
	private String commodityshipping;// "",
	private String commodityhasdiy;// 1,
	private String commoditycostdiy;// 666,
	private String commodityisdel;// 0,
	private String commodityisoffshelf;// 1,
	/**
	 * The original price is stored apart from commodityprice. Nothing in this class relates the
	 * two, so any discount logic has to parse both.
	 */
	private String commodityoriginalprice;// 999,
	private String commodityplolilydesc;// "",
	private String plolilytype;// 3,
	private String plolilymark;// "",
	private String comoditypercert;// 123,
	private String commoditytype;// 0,
	private String commodityurl;// "",
	private String commoditydesc;

	/**
	 * Assigns the arguments to the fields in declaration order. Nineteen of the parameters are
	 * adjacent Strings, so swapping two arguments at a call site still compiles and silently
	 * stores values in the wrong fields.
	 */
	public PassEventBean(int commodityid, String commodityname,
			String commodityprice, String categoryid, String activityid,
			String commodityisgift, String commoditylistpic,
			String commodityshipping, String commodityhasdiy,
			String commoditycostdiy, String commodityisdel,
			String commodityisoffshelf, String commodityoriginalprice,
			String commodityplolilydesc, String plolilytype,
			String plolilymark, String comoditypercert, String commoditytype,
			String commodityurl, String commoditydesc) {
		super();
		this.commodityid = commodityid;
		this.commodityname = commodityname;
		this.commodityprice = commodityprice;
		this.categoryid = categoryid;
		this.activityid = activityid;
		this.commodityisgift = commodityisgift;
		this.commoditylistpic = commoditylistpic;
		this.commodityshipping = commodityshipping;
		this.commodityhasdiy = commodityhasdiy;
		this.commoditycostdiy = commoditycostdiy;
		this.commodityisdel = commodityisdel;
		this.commodityisoffshelf = commodityisoffshelf;
		this.commodityoriginalprice = commodityoriginalprice;
		this.commodityplolilydesc = commodityplolilydesc;
		this.plolilytype = plolilytype;
		this.plolilymark = plolilymark;
		this.comoditypercert = comoditypercert;
		this.commoditytype = commoditytype;
		this.commodityurl = commodityurl;
		this.commoditydesc = commoditydesc;
	}

	/**
	 * Leaves every String field null and commodityid at 0. Callers using this constructor must
	 * fill the bean through the setters.
	 */
	public PassEventBean() {
		super();
	}

	/**
	 * The accessors read and write the field directly, with no copy, trimming or null handling. A
	 * value set is exactly the value returned.
	 */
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

	/**
	 * The accessor names follow the field's spelling exactly. Renaming the field means renaming
	 * this getter and setter pair as well.
	 */
	public String getComoditypercert() {
		return comoditypercert;
	}

	public void setComoditypercert(String comoditypercert) {
		this.comoditypercert = comoditypercert;
	}

	public String getCommoditytype() {
		return commoditytype;
	}

	public void setCommoditytype(String commoditytype) {
		this.commoditytype = commoditytype;
	}

	public String getCommodityurl() {
		return commodityurl;
	}

	public void setCommodityurl(String commodityurl) {
		this.commodityurl = commodityurl;
	}

	public String getCommoditydesc() {
		return commoditydesc;
	}

	public void setCommoditydesc(String commoditydesc) {
		this.commoditydesc = commoditydesc;
	}

}
