// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: content
// shared to Sina Weibo.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
