// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// listeners of the share service.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 200 means delivered; any other code means it was not. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
