// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: content
// shared to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
