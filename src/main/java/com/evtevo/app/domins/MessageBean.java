/*
 * Read-only message holder with no setters; MsgList wraps one page's list, and getMsglst returns
 * whatever was filled in, possibly null.
 */
package com.evtevo.app.domins;

import java.util.List;

/**
 * 系统消息: msgtime 是毫秒数的字符串
 */
public class MessageBean {

	private String msgcontent;
	private String msgtime;

	public String getMsgcontent() {
		return msgcontent;
	}

	public String getMsgtime() {
		return msgtime;
	}

	/**
	 * 一页消息: data 为 {"msglst":[...]}
	 */
	public static class MsgList {

		private List<MessageBean> msglst;

		public List<MessageBean> getMsglst() {
			return msglst;
		}
	}
}
