// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the share
// service. There are no social apps or servers here: postShare keeps what was posted (read it back
// with getLastPost()) and reports it not delivered, with code NOT_DELIVERED (success would be 200).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	public static final int NOT_DELIVERED = 40000;

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private BaseShareContent shareMedia;
	private SocializeEntity lastPost;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent shareMedia) {
		this.shareMedia = shareMedia;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		SocializeEntity entity = new SocializeEntity(descriptor, platform, shareMedia);
		synchronized (this) {
			lastPost = entity;
		}
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, NOT_DELIVERED, entity);
		}
	}

	/** The last share posted through this service, or null. */
	public synchronized SocializeEntity getLastPost() {
		return lastPost;
	}
}
