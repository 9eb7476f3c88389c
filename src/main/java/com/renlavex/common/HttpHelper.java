/*
 * Blocking HTTP POST helpers that return the response body decoded as UTF-8. post sends an
 * urlencoded form and multipartPost sends a multipart body. Both get their connection from open,
 * which applies the server override and the timeouts, and both finish in read, which copies the
 * body and disconnects. Callers run them off the main thread, as RemoteDataHandler does.
 */
package com.renlavex.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

/**
 * 网络请求: 表单 POST (UTF-8) 与文件上传, 返回响应内容.
 * 设了系统属性 evtevo.server (如 http://127.0.0.1:34567) 时, 每个请求地址的 scheme://host:port 换成它.
 */
public class HttpHelper {

	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 表单 POST, 值为 null 时发送空串; 网络或服务器出错时抛出 IOException
	 */
	public static String post(String url, Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			// Pairs follow the map's iteration order; URLEncoder turns spaces into +, so {q: "a
			// b", k: null} gives q=a+b and k= joined by &.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		HttpURLConnection conn = open(url);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * multipart/form-data POST: 文字参数与文件一起上传
	 */
	public static String multipartPost(String url, Map<String, String> params, Map<String, File> files) throws IOException {
		// The boundary is ---- plus a random UUID with its dashes removed (32 hex characters), so
		// it is unlikely to appear inside any part.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = open(url);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String value = entry.getValue() == null ? "" : entry.getValue();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				File file = entry.getValue();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				copy(new FileInputStream(file), out);
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The closing delimiter needs the trailing -- after the boundary; without it the body is
		// not a complete multipart message.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		String server = System.getProperty("evtevo.server");
		if (server != null && server.length() > 0) {
			url = url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// getInputStream throws IOException for HTTP error statuses, which is how server
			// errors reach the caller; finally disconnects in every case.
			copy(conn.getInputStream(), bos);
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** 把 in 全部写进 out, 然后关闭 in */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
	}
}
