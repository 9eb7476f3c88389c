/*
 * Holds one commodity record as a plain mutable bean: an int id plus nineteen text fields. The
 * fields are filled either all at once through the positional constructor or one by one through
 * setters after the no-argument constructor. No method validates, parses or derives anything, and
 * each getter returns exactly what was last stored.
 */
package com.evtevo.app.domins;

/**
 * 实体类 Commodity
 */
public class CommodityBean {


	/**
	 * The only numeric field; it stays 0 when the no-argument constructor is used, so 0 cannot be
	 * told apart from an unset id.
	 */
	private int commodityid;
	private String commodityname;
	/**
	 * Prices, flags and ids below are kept as String, so no numeric or boolean form is checked
	 * here; a value such as "12.50" is stored and returned unchanged, and callers must parse it
	 * themselves.
	 */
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
	/**
	 * The name comoditypercert is spelled with a single m in the field and its accessors alike, so
	 * any code matching by property name must use that spelling.
	 */
	private String comoditypercert;
	/**
	 * Text here, while CommodityDetial stores the same-named field as int, so copying between the
	 * two needs a conversion.
	 */
	private String commoditytype;
	private String commodityurl;
	private String commoditydesc;

	/**
	 * Assigns all twenty values strictly by position in the declared field order; because nineteen
	 * parameters share the type String, passing two of them in swapped order still compiles and
	 * silently stores each in the wrong field.
	 */
	public CommodityBean(int commodityid,String commodityname,String commodityprice,String categoryid,String activityid,String commodityisgift, String commoditylistpic, String commodityshipping,String commodityhasdiy,String commoditycostdiy,String commodityisdel,String commodityisoffshelf,String commodityoriginalprice,String commodityplolilydesc,String plolilytype,
						 String plolilymark,String comoditypercert,String commoditytype,String commodityurl,String commoditydesc){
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
     * Leaves commodityid at 0 and every String field null until setters are called.
     */
    public CommodityBean(){

    }

	public int getCommodityid() {
		return commodityid;
	}

	/**
	 * Setters here store the argument as given, null included, with no range or format check.
	 */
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
