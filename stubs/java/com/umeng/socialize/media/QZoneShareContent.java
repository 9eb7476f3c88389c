// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: content
// shared to QQ zone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
