// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: one share
// request: the service's descriptor, the platform and the content. The stand-in keeps the last one
// on the service (UMSocialService.getLastPost()).
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

public class SocializeEntity {

	public final String descriptor;
	public final SHARE_MEDIA platform;
	public final BaseShareContent media;

	public SocializeEntity(String descriptor, SHARE_MEDIA platform, BaseShareContent media) {
		this.descriptor = descriptor;
		this.platform = platform;
		this.media = media;
	}
}
