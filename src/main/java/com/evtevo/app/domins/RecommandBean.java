/*
 * A data holder for one recommended event shown on the main page, exposing its ten fields through
 * getters, setters and two constructors. All fields are Strings except buseventid and isEventlike,
 * which are ints. The class does no parsing or validation, so numeric-looking strings such as
 * likenum must be converted by the caller.
 */
package com.evtevo.app.domins;

public class RecommandBean {
/**
 * Held as an int, though the sample value beside it is quoted text. Whoever fills it must convert
 * that text first.
 */
private int buseventid;//":"29",
private String eventtitle;//":"本地吃喝玩乐广场",
private String createtime;
private String recommend;//":"1",
private String recommendtime;
private String eventisdel;//":"0",
private String picurl;
/**
 * The like count is text, so incrementing it means parsing, adding and storing a new string.
 */
private String likenum;//":"0",
private String eventcontent;//":"最好的吃喝玩乐"
/**
 * Has no initializer, so it reads 0 until set by the full constructor or the setter.
 */
private int isEventlike;

public int getBuseventid() {
	return buseventid;
}
public void setBuseventid(int buseventid) {
	this.buseventid = buseventid;
}
public String getEventtitle() {
	return eventtitle;
}
public void setEventtitle(String eventtitle) {
	this.eventtitle = eventtitle;
}
public String getCreatetime() {
	return createtime;
}
public void setCreatetime(String createtime) {
	this.createtime = createtime;
}
public String getRecommend() {
	return recommend;
}
public void setRecommend(String recommend) {
	this.recommend = recommend;
}
public String getRecommendtime() {
	return recommendtime;
}
public void setRecommendtime(String recommendtime) {
	this.recommendtime = recommendtime;
}
public String getEventisdel() {
	return eventisdel;
}
public void setEventisdel(String eventisdel) {
	this.eventisdel = eventisdel;
}
public String getPicurl() {
	return picurl;
}
public void setPicurl(String picurl) {
	this.picurl = picurl;
}
public String getLikenum() {
	return likenum;
}
public void setLikenum(String likenum) {
	this.likenum = likenum;
}
public String getEventcontent() {
	return eventcontent;
}
public void setEventcontent(String eventcontent) {
	this.eventcontent = eventcontent;
}

/**
 * Leaves the String fields null and both ints at 0.
 */
public RecommandBean() {
	super();
}

public int getIsEventlike() {
	return isEventlike;
}
public void setIsEventlike(int isEventlike) {
	this.isEventlike = isEventlike;
}

/**
 * isEventlike is the last argument, after the nine event fields, in the same order as the field
 * declarations.
 */
public RecommandBean(int buseventid, String eventtitle, String createtime,
		String recommend, String recommendtime, String eventisdel,
		String picurl, String likenum, String eventcontent,int isEventlike) {
	super();
	this.buseventid = buseventid;
	this.eventtitle = eventtitle;
	this.createtime = createtime;
	this.recommend = recommend;
	this.recommendtime = recommendtime;
	this.eventisdel = eventisdel;
	this.picurl = picurl;
	this.likenum = likenum;
	this.eventcontent = eventcontent;
	this.isEventlike=isEventlike;
}

}
