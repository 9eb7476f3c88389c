/*
 * One static list shared app-wide; AlbumActivity clears it and then adds the pick.
 */
package com.renlavex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里选中的图片
 */
public class Bimp {

	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

}
