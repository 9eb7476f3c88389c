// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the
// platforms content can be shared to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
