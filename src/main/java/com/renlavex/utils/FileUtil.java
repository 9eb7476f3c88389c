/*
 * Overwrites a file with UTF-8 text, creating missing parent folders first. Null content leaves an
 * empty file, and an IOException is printed rather than thrown.
 */
package com.renlavex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

	/**
	 * 把文字以 UTF-8 写入文件 (覆盖), 需要时建好上级目录
	 */
	public static void writeFile(File file, String content) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			if (content != null) {
				writer.write(content);
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
