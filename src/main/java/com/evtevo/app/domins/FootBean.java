/*
 * Holds one user's foot measurement record: identity fields, four image paths and a mirrored set
 * of measurements for the left foot (fl prefix) and the right foot (fr prefix), plus a creation
 * time and a deletion mark. The class has only the implicit no-argument constructor, so every
 * field starts at its default and is filled through setters. No method compares, converts or
 * validates the two feet.
 */
package com.evtevo.app.domins;

/**
 * 实体类 Foot
 */

public class FootBean{

	/**
	 * Primitive ints default to 0, so an unset id, sex, age or sockcolor reads as 0 and cannot be
	 * told apart from a real 0.
	 */
	private int userfootid;	/*主键id*/
	private String usernick;	/*用户昵称*/
	private int userid;		/*用户id*/
	/**
	 * Sex and sockcolor are int codes; no mapping from number to meaning is defined in this class.
	 */
	private int sex;	/*性别*/
	private int age;	/*年龄*/
	private int sockcolor; /*袜子颜色*/
	/**
	 * Image paths come in left/right pairs: the fields ending in l belong to the left foot and
	 * those ending in r to the right, matching the fl/fr measurement groups.
	 */
	private String pathimgfootlenl;	/*左脚实际脚长图片地址*/
	private String pathimgfoottarsall;/*左脚跖骨图片地址*/
	private String pathimgfootlenr;	/*右脚实际脚长图片地址*/
	private String pathimgfoottarsalr;/*右脚跖骨图片地址*/
	/**
	 * Every measurement is text with no unit stored; a value such as "245.5" is kept and returned
	 * unchanged, and any arithmetic needs parsing by the caller.
	 */
	private String flfootlen;/*左脚实际脚长*/
	private String flfootwidth;/*左脚脚宽*/
	private String flplantarcircumlen;/*左脚腰围*/
	private String flacrotarsiumcircumlen;/*左脚跖骨围*/
	private String flfootpocketcircumlen;/*左脚脚掌围*/
	private String flfoottoeheight;/*左脚大趾高度*/
	private String flfootheelwidth;/*左脚脚后跟宽*/
	private String flfootfirtoeupperedgeheight;/*左脚大趾上缘高*/
	private String flfootheelheight;/*左脚脚后跟高度*/
	private String fltarsalheight;/*左脚跖骨高度*/
	private String flfootmedialmalleolusheight;/*左脚内踝高*/
	private String flfootlateralmalleolusheight;/*左脚外踝高*/
	/**
	 * The right-foot block repeats the left-foot block field for field in the same order, so a
	 * change to one side's set of measurements has to be mirrored on the other to keep the pair
	 * symmetric.
	 */
	private String frfootlen;/*右脚实际脚长*/
	private String frfootwidth;/*右脚脚宽*/
	private String frplantarcircumlen;/*右脚腰围*/
	private String fracrotarsiumcircumlen;/*右脚跖骨围*/
	private String frfootpocketcircumlen;/*右脚脚掌围*/
	private String frfoottoeheight;/*右脚大趾高度*/
	private String frfootheelwidth;/*右脚脚后跟宽*/
	private String frfootfirtoeupperedgeheight;/*右脚大趾上缘高*/
	private String frfootheelheight;/*右脚脚后跟高度*/
	private String frtarsalheight;/*右脚跖骨高度*/
	private String frfootmedialmalleolusheight;/*右脚内踝高*/
	private String frfootlateralmalleolusheight;/*右脚外踝高*/
	/**
	 * Creation time is unparsed text; no format is enforced here.
	 */
	private String createtime;/*创建时间*/
	/**
	 * Kept as text and not interpreted by this class, so filtering out deleted records is left to
	 * the code that reads the bean.
	 */
	private String delmark;/*删除标记*/



	/**
	 * Each accessor below reads or writes a single field with no check, so null strings and any
	 * int value, negative included, are accepted.
	 */
	public int getUserfootid() {
		return userfootid;
	}

	public void setUserfootid(int userfootid) {
		this.userfootid = userfootid;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	/**
	 * userid and usernick are independent fields; nothing keeps the nickname in step with the id.
	 */
	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	/**
	 * Age is stored as given; zero or negative values are not rejected.
	 */
	public void setAge(int age) {
		this.age = age;
	}

	public int getSockcolor() {
		return sockcolor;
	}

	public void setSockcolor(int sockcolor) {
		this.sockcolor = sockcolor;
	}

	/**
	 * Image path accessors return the stored text; nothing checks that a path exists or points to
	 * an image.
	 */
	public String getPathimgfootlenl() {
		return pathimgfootlenl;
	}

	public void setPathimgfootlenl(String pathimgfootlenl) {
		this.pathimgfootlenl = pathimgfootlenl;
	}

	public String getPathimgfoottarsall() {
		return pathimgfoottarsall;
	}

	public void setPathimgfoottarsall(String pathimgfoottarsall) {
		this.pathimgfoottarsall = pathimgfoottarsall;
	}

	public String getPathimgfootlenr() {
		return pathimgfootlenr;
	}

	public void setPathimgfootlenr(String pathimgfootlenr) {
		this.pathimgfootlenr = pathimgfootlenr;
	}

	public String getPathimgfoottarsalr() {
		return pathimgfoottarsalr;
	}

	public void setPathimgfoottarsalr(String pathimgfoottarsalr) {
		this.pathimgfoottarsalr = pathimgfoottarsalr;
	}

	/**
	 * Left-foot measurement accessors start here; each has a right-foot twin under the same name
	 * with fr in place of fl.
	 */
	public String getFlfootlen() {
		return flfootlen;
	}

	public void setFlfootlen(String flfootlen) {
		this.flfootlen = flfootlen;
	}

	public String getFlfootwidth() {
		return flfootwidth;
	}

	public void setFlfootwidth(String flfootwidth) {
		this.flfootwidth = flfootwidth;
	}

	public String getFlplantarcircumlen() {
		return flplantarcircumlen;
	}

	public void setFlplantarcircumlen(String flplantarcircumlen) {
		this.flplantarcircumlen = flplantarcircumlen;
	}

	public String getFlacrotarsiumcircumlen() {
		return flacrotarsiumcircumlen;
	}

	public void setFlacrotarsiumcircumlen(String flacrotarsiumcircumlen) {
		this.flacrotarsiumcircumlen = flacrotarsiumcircumlen;
	}

	public String getFlfootpocketcircumlen() {
		return flfootpocketcircumlen;
	}

	public void setFlfootpocketcircumlen(String flfootpocketcircumlen) {
		this.flfootpocketcircumlen = flfootpocketcircumlen;
	}

	public String getFlfoottoeheight() {
		return flfoottoeheight;
	}

	public void setFlfoottoeheight(String flfoottoeheight) {
		this.flfoottoeheight = flfoottoeheight;
	}

	public String getFlfootheelwidth() {
		return flfootheelwidth;
	}

	public void setFlfootheelwidth(String flfootheelwidth) {
		this.flfootheelwidth = flfootheelwidth;
	}

	public String getFlfootfirtoeupperedgeheight() {
		return flfootfirtoeupperedgeheight;
	}

	public void setFlfootfirtoeupperedgeheight(String flfootfirtoeupperedgeheight) {
		this.flfootfirtoeupperedgeheight = flfootfirtoeupperedgeheight;
	}

	public String getFlfootheelheight() {
		return flfootheelheight;
	}

	public void setFlfootheelheight(String flfootheelheight) {
		this.flfootheelheight = flfootheelheight;
	}

	public String getFltarsalheight() {
		return fltarsalheight;
	}

	public void setFltarsalheight(String fltarsalheight) {
		this.fltarsalheight = fltarsalheight;
	}

	public String getFlfootmedialmalleolusheight() {
		return flfootmedialmalleolusheight;
	}

	public void setFlfootmedialmalleolusheight(String flfootmedialmalleolusheight) {
		this.flfootmedialmalleolusheight = flfootmedialmalleolusheight;
	}

	public String getFlfootlateralmalleolusheight() {
		return flfootlateralmalleolusheight;
	}

	public void setFlfootlateralmalleolusheight(String flfootlateralmalleolusheight) {
		this.flfootlateralmalleolusheight = flfootlateralmalleolusheight;
	}

	/**
	 * Right-foot accessors mirror the left-foot ones above, in the same order.
	 */
	public String getFrfootlen() {
		return frfootlen;
	}

	public void setFrfootlen(String frfootlen) {
		this.frfootlen = frfootlen;
	}

	public String getFrfootwidth() {
		return frfootwidth;
	}

	public void setFrfootwidth(String frfootwidth) {
		this.frfootwidth = frfootwidth;
	}

	public String getFrplantarcircumlen() {
		return frplantarcircumlen;
	}

	public void setFrplantarcircumlen(String frplantarcircumlen) {
		this.frplantarcircumlen = frplantarcircumlen;
	}

	public String getFracrotarsiumcircumlen() {
		return fracrotarsiumcircumlen;
	}

	public void setFracrotarsiumcircumlen(String fracrotarsiumcircumlen) {
		this.fracrotarsiumcircumlen = fracrotarsiumcircumlen;
	}

	public String getFrfootpocketcircumlen() {
		return frfootpocketcircumlen;
	}

	public void setFrfootpocketcircumlen(String frfootpocketcircumlen) {
		this.frfootpocketcircumlen = frfootpocketcircumlen;
	}

	public String getFrfoottoeheight() {
		return frfoottoeheight;
	}

	public void setFrfoottoeheight(String frfoottoeheight) {
		this.frfoottoeheight = frfoottoeheight;
	}

	public String getFrfootheelwidth() {
		return frfootheelwidth;
	}

	public void setFrfootheelwidth(String frfootheelwidth) {
		this.frfootheelwidth = frfootheelwidth;
	}

	public String getFrfootfirtoeupperedgeheight() {
		return frfootfirtoeupperedgeheight;
	}

	public void setFrfootfirtoeupperedgeheight(String frfootfirtoeupperedgeheight) {
		this.frfootfirtoeupperedgeheight = frfootfirtoeupperedgeheight;
	}

	public String getFrfootheelheight() {
		return frfootheelheight;
	}

	public void setFrfootheelheight(String frfootheelheight) {
		this.frfootheelheight = frfootheelheight;
	}

	public String getFrtarsalheight() {
		return frtarsalheight;
	}

	public void setFrtarsalheight(String frtarsalheight) {
		this.frtarsalheight = frtarsalheight;
	}

	public String getFrfootmedialmalleolusheight() {
		return frfootmedialmalleolusheight;
	}

	public void setFrfootmedialmalleolusheight(String frfootmedialmalleolusheight) {
		this.frfootmedialmalleolusheight = frfootmedialmalleolusheight;
	}

	public String getFrfootlateralmalleolusheight() {
		return frfootlateralmalleolusheight;
	}

	public void setFrfootlateralmalleolusheight(String frfootlateralmalleolusheight) {
		this.frfootlateralmalleolusheight = frfootlateralmalleolusheight;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * Returns the mark as stored, which is null when it was never set.
	 */
	public String getDelmark() {
		return delmark;
	}

	/**
	 * Accepts any string or null; no set of allowed mark values is enforced.
	 */
	public void setDelmark(String delmark) {
		this.delmark = delmark;
	}
}
