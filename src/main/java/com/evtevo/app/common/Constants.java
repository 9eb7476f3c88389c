package com.evtevo.app.common;

public class Constants {

	/**
	 * 缓存文件夹: 应用的缓存目录下的 evtevo, 由 MyApp.onCreate 设定 (FileUtil.writeFile 会建好目录)
	 */
	public static String ENVIROMENT_DIR_CACHE;

}
