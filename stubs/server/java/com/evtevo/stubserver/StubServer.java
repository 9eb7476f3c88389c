/*
 * Stand-in for the app's backend (http://203.0.113.10:8080/evtevo/..., http://203.0.113.1:8080/evtevo/... and
 * .../app/...), which can't be had. A plain JDK HttpServer on 127.0.0.1 serving the same paths under both /evtevo/
 * and /app/. It keeps its state in memory, loads its made-up seed (ads, events, commodities, hot tags, shop pages
 * known as shoes, brand size charts, messages, texts, the newest version) from /serverdata/seed.json on the class
 * path, and serves its pictures (/pic/...) and uploaded files (/upload/...) itself.
 * Every answer is {"status":..., "message":..., "data":...}; pages are 1-based (currentPage, pageSize).
 * The SMS of a verification code is a stand-in too: the code goes to System.out and lastCode(phone).
 */
package com.evtevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes requests through exchange, which serves picture and upload bytes straight away and
 * otherwise strips the /evtevo/ or /app/ prefix and any .json suffix, merges the query string with
 * the form or multipart body into one parameter map (body fields are put last, so they win), then
 * calls answer while holding the server's lock, so endpoint state changes happen one at a time; a
 * null answer becomes a 404. A token counts only while it is its user's newest login: an older
 * token gets status 602 with the newer login's ip and apptype on /auth/ paths, and -1 elsewhere
 * when a user is needed. Verification codes are kept per phone and purpose ("1" register, "2"
 * reset); checkCode leaves them, while registration and reset use them up.
 */
public class StubServer {

	/** A user account; token is the newest login's, ip and apptype where that login came from. */
	static class User {
		int uid;
		String mobile, password, pic, openType, openId, token, ip, apptype;
	}

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final String base;
	private final List<JsonObject> ads, events, commodities, hottags, shoepages, sizecharts, messages;
	private final JsonObject texts, version;
	private final List<User> users = new ArrayList<>();
	private final Map<String, User> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> lastCodes = new HashMap<>();
	private final Set<String> likes = new HashSet<>();
	private final List<JsonObject> feet = new ArrayList<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Random random = new Random();
	private int nextUid = 1, nextFootId = 1, nextUpload = 1;

	/** Starts on 127.0.0.1 at the given port (0: a free one), with a fresh state from the seed. */
	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		JsonObject seed;
		try (InputStream in = StubServer.class.getResourceAsStream("/serverdata/seed.json")) {
			seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		ads = list(seed, "ads");
		events = list(seed, "events");
		commodities = list(seed, "commodities");
		hottags = list(seed, "hottags");
		shoepages = list(seed, "shoepages");
		sizecharts = list(seed, "sizecharts");
		messages = list(seed, "messages");
		texts = seed.getAsJsonObject("texts");
		version = seed.getAsJsonObject("version");
		for (JsonObject o : ads) absolute(o, "adpicture");
		for (JsonObject o : events) absolute(o, "picurl");
		for (JsonObject o : commodities) {
			absolute(o, "commoditylistpic");
			if (!o.has("commoditydesc")) o.addProperty("commoditydesc", ""); // every commodity answers its description
			JsonArray pics = new JsonArray();
			if (o.has("pics")) for (JsonElement p : o.remove("pics").getAsJsonArray()) pics.add(base + p.getAsString());
			o.add("pics", pics);
		}
		http.createContext("/", this::exchange);
		http.setExecutor(executor);
		http.start();
	}

	/** http://127.0.0.1:PORT (no slash), the value for the system property evtevo.server. */
	public String url() {
		return base.substring(0, base.length() - 1);
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The last verification code "sent" to this phone (any purpose), or null. */
	public synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	/** Registers a user by phone (as regSetPassword does, without a code); answers its uid. */
	public synchronized int addUser(String mobile, String password) {
		User u = new User();
		u.uid = nextUid++;
		u.mobile = mobile;
		u.password = password;
		users.add(u);
		return u.uid;
	}

	/** Logs the user in as a login request from this ip and apptype would; answers the new token (or null). */
	public synchronized String login(String mobile, String password, String ip, String apptype) {
		User u = byMobile(mobile);
		return u != null && u.password.equals(password) ? loginData(u, ip, apptype).get("token").getAsString() : null;
	}

	/** Adds a foot record of that user as calFootData does, both feet measured from a widthPx x heightPx photo. */
	public synchronized int addFoot(String mobile, String usernick, int sex, int age, int widthPx, int heightPx) {
		JsonObject f = newFoot(byMobile(mobile), usernick, sex, age, "", "", "");
		FootMeasure.measure(widthPx, heightPx, "fl", f);
		FootMeasure.measure(widthPx, heightPx, "fr", f);
		return f.get("userfootid").getAsInt();
	}

	/** The stored foot records of all users (live list). */
	public List<JsonObject> feet() {
		return feet;
	}

	/** The commodities (live list: activityid ties one to its event). */
	public List<JsonObject> commodities() {
		return commodities;
	}

	/** The messages usermsg pages through (live list, newest first). */
	public List<JsonObject> messages() {
		return messages;
	}

	/** The newest version getVersion answers (live object: versionCode, versionName, url). */
	public JsonObject version() {
		return version;
	}

	/** The user's avatar URL or null. */
	public synchronized String userPic(String mobile) {
		User u = byMobile(mobile);
		return u == null ? null : u.pic;
	}

	/** The user's password or null. */
	public synchronized String password(String mobile) {
		User u = byMobile(mobile);
		return u == null ? null : u.password;
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/pic/") || path.startsWith("/upload/")) {
				byte[] body = null;
				if (path.startsWith("/upload/")) {
					synchronized (this) {
						body = uploads.get(path.substring(1));
					}
				} else {
					try (InputStream in = StubServer.class.getResourceAsStream("/serverdata" + path)) {
						if (in != null) body = in.readAllBytes();
					}
				}
				send(ex, body == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", body);
				return;
			}
			String api = path.replaceFirst("^/(evtevo|app)/", "").replaceFirst("\\.json$", "");
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] in = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				Multipart.parse(in, type, p, files);
			} else {
				form(new String(in, StandardCharsets.UTF_8), p);
			}
			String ip = ex.getRemoteAddress().getAddress().getHostAddress();
			JsonObject answer;
			synchronized (this) {
				answer = answer(api, p, files, ip);
			}
			System.out.println("[StubServer] " + path + " " + p.keySet() + " -> " + (answer == null ? 404 : answer.get("status")));
			send(ex, answer == null ? 404 : 200, "application/json;charset=UTF-8",
					answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", null);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (body == null) body = new byte[0];
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0) p.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
			else p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- endpoints

	private JsonObject answer(String api, Map<String, String> p, Map<String, byte[]> files, String ip) {
		String token = p.get("token");
		User tokenUser = token == null ? null : tokens.get(token);
		User user = tokenUser != null && token.equals(tokenUser.token) ? tokenUser : null;
		if (api.contains("/auth/")) {
			if (tokenUser != null && user == null) {
				JsonObject d = new JsonObject();
				d.addProperty("currentip", tokenUser.ip);
				d.addProperty("apptype", tokenUser.apptype);
				return answer(602, "您的账号已在其他设备登录", d);
			}
		}
		switch (api) {
		case "sysAd/getAdList":
			return ok("获取成功", array(ads));
		case "busEvent/getEventList": {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject e : events) {
				if (p.get("recommend") != null && !p.get("recommend").equals(e.get("recommend").getAsString())) continue;
				JsonObject c = e.deepCopy();
				c.addProperty("isEventlike", likes.contains(e.get("buseventid").getAsInt() + "/" + p.get("makeid")) ? 1 : 0);
				l.add(c);
			}
			return ok("获取成功", page(l, p));
		}
		case "busEvent/saveEventlike": {
			JsonObject e = find(events, "buseventid", p.get("buseventid"));
			if (e == null) return fail(0, "活动不存在");
			if (empty(p.get("makeid"))) return fail(0, "缺少设备标识");
			if (!likes.add(e.get("buseventid").getAsInt() + "/" + p.get("makeid"))) return fail(-3, "已点赞");
			e.addProperty("likenum", e.get("likenum").getAsInt() + 1);
			return ok("点赞成功", e.get("likenum"));
		}
		case "busCommodity/getCommodityListByEventid": {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : commodities) if (c.get("activityid").getAsString().equals(p.get("buseventid"))) l.add(c);
			return ok("获取成功", page(l, p));
		}
		case "busCommodity/getCommodityList": {
			String name = p.get("commodityname") == null ? "" : p.get("commodityname").trim().toLowerCase();
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : commodities) if (c.get("commodityname").getAsString().toLowerCase().contains(name)) l.add(c);
			return ok("获取成功", page(l, p));
		}
		case "busCommodity/getCommodityById": {
			JsonObject c = find(commodities, "commodityid", p.get("commodityid"));
			if (c == null) return fail(0, "商品不存在");
			JsonObject d = c.deepCopy();
			JsonArray pics = new JsonArray();
			int i = 0;
			for (JsonElement url : d.remove("pics").getAsJsonArray()) {
				JsonObject pic = new JsonObject();
				pic.addProperty("buscommoditypicid", c.get("commodityid").getAsInt() * 100 + ++i);
				pic.addProperty("commodityid", c.get("commodityid").getAsInt());
				pic.add("picurl", url);
				pics.add(pic);
			}
			d.add("commoditypicList", pics);
			return ok("获取成功", d);
		}
		case "sysHottag/getHottagList":
			return ok("获取成功", array(hottags));
		case "mbUserPer/getCode": {
			String phone = p.get("phoneNum"), forwhat = empty(p.get("forwhat")) ? "1" : p.get("forwhat");
			if (empty(phone)) return fail(0, "请输入手机号");
			if ("1".equals(forwhat) && byMobile(phone) != null) return fail(0, "该手机号已注册");
			if ("2".equals(forwhat) && byMobile(phone) == null) return fail(0, "该手机号未注册");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone + "/" + forwhat, code);
			lastCodes.put(phone, code);
			System.out.println("[StubServer SMS] " + phone + ("2".equals(forwhat) ? " 找回密码" : " 注册") + "验证码: " + code);
			return ok("验证码已发送", null);
		}
		case "mbUserPer/checkCode": {
			String phone = phone(p), code = code(p);
			if (code != null && (code.equals(codes.get(phone + "/1")) || code.equals(codes.get(phone + "/2")))) return ok("验证成功", null);
			return fail(0, "验证码错误");
		}
		case "mbuser/regSetPassword":
		case "mbuser/registByOpen": {
			String phone = phone(p), password = p.containsKey("password") ? p.get("password") : p.get("userPass");
			if (byMobile(phone) != null) return fail(0, "该手机号已注册");
			if (!useCode(phone, "1", code(p))) return fail(0, "验证码错误");
			if (empty(password)) return fail(0, "请设置密码");
			User u = users.get(addUser(phone, password) - 1);
			if (api.endsWith("registByOpen")) {
				u.openType = p.get("userOpenType");
				u.openId = p.get("userOpenId");
			}
			return ok("注册成功", loginData(u, ip, apptype(p)));
		}
		case "mbuser/forgotPassword": {
			User u = byMobile(phone(p));
			if (u == null) return fail(0, "该手机号未注册");
			if (!useCode(u.mobile, "2", code(p))) return fail(0, "验证码错误");
			if (empty(p.get("password"))) return fail(0, "请设置密码");
			u.password = p.get("password");
			return ok("密码重置成功", loginData(u, ip, apptype(p)));
		}
		case "mbuser/login": {
			User u = byMobile(phone(p));
			if (u == null) return fail(0, "该手机号未注册");
			if (!u.password.equals(p.containsKey("password") ? p.get("password") : p.get("userPass"))) return fail(0, "密码错误");
			return ok("登录成功", loginData(u, ip, apptype(p)));
		}
		case "mbuser/loginByOpen": {
			for (User u : users)
				if (u.openId != null && u.openId.equals(p.get("userOpenId")) && u.openType.equals(p.get("userOpenType")))
					return ok("登录成功", loginData(u, ip, apptype(p)));
			return fail(0, "该账号未注册");
		}
		case "mbuser/getUserInfo":
			return user == null ? fail(-1, "请先登录") : ok("获取成功", userData(user));
		case "mbuser/auth/changeUserInfo":
			if (user == null) return fail(-1, "请先登录");
			if (p.containsKey("userPic")) user.pic = p.get("userPic");
			return ok("修改成功", userData(user));
		case "mbuser/auth/changePass":
			if (user == null) return fail(-1, "请先登录");
			if (!user.password.equals(p.get("userPass"))) return fail(0, "原密码错误");
			if (empty(p.get("newPass"))) return fail(0, "请输入新密码");
			user.password = p.get("newPass");
			return ok("修改成功", null);
		case "sysmsg/auth/usermsg": {
			if (user == null) return fail(-1, "请先登录");
			JsonObject d = new JsonObject();
			d.add("msglst", page(messages, p));
			return ok("获取成功", d);
		}
		case "systext/getinfo": {
			JsonArray a = new JsonArray();
			if (p.get("textflag") != null && texts.has(p.get("textflag"))) {
				JsonObject t = new JsonObject();
				t.add("text", texts.get(p.get("textflag")));
				a.add(t);
			}
			return ok("获取成功", a);
		}
		case "tool/uploadAPI": {
			if (files.isEmpty()) return fail(0, "没有上传文件");
			String name = files.keySet().contains("file") ? "file" : files.keySet().iterator().next();
			String fileName = p.getOrDefault(name + ".filename", "");
			String path = "upload/" + nextUpload++ + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg");
			uploads.put(path, files.get(name));
			return ok("上传成功", new JsonPrimitive(base + path));
		}
		case "userFootdata/auth/calFootData": {
			if (user == null) return fail(-1, "请先登录");
			byte[] left = uploaded(p.get("pathimgfootlenl")), right = uploaded(p.get("pathimgfootlenr"));
			if (left == null || right == null) return fail(0, "脚型图片不存在，请重新拍照");
			JsonObject f = new JsonObject();
			if (!FootMeasure.measure(left, "fl", f) || !FootMeasure.measure(right, "fr", f)) return fail(2, "无法识别脚型图片，请重新拍照");
			JsonObject foot = newFoot(user, p.get("usernick"), num(p.get("sex"), 0), num(p.get("age"), 0), p.get("birthdate"),
					p.get("pathimgfootlenl"), p.get("pathimgfootlenr"));
			foot.addProperty("sockcolor", num(p.get("sockcolor"), 1));
			for (Map.Entry<String, JsonElement> e : f.entrySet()) foot.add(e.getKey(), e.getValue());
			return ok("检测成功", foot.get("userfootid"));
		}
		case "userFootdata/auth/verifyList": {
			if (user == null) return fail(-1, "请先登录");
			List<JsonObject> l = new ArrayList<>();
			for (int i = feet.size() - 1; i >= 0; i--) {
				JsonObject f = feet.get(i);
				if (f.get("userid").getAsInt() != user.uid) continue;
				if (!empty(p.get("sex")) && !p.get("sex").equals(f.get("sex").getAsString())) continue;
				if (!empty(p.get("age")) && !p.get("age").equals(f.get("age").getAsString())) continue;
				l.add(f);
			}
			return ok("获取成功", page(l, p));
		}
		case "userFootdata/footData": {
			JsonObject f = find(feet, "userfootid", p.get("userfootid"));
			if (f == null) return fail(0, "记录不存在");
			JsonObject d = f.deepCopy();
			d.addProperty("evaluationwords", FootMeasure.evaluation(f));
			int n = 0;
			for (JsonObject chart : sizecharts) {
				if (chart.get("age").getAsInt() != f.get("age").getAsInt() || n == 3) continue;
				String size = size(chart, f);
				d.addProperty("brandsample" + ++n, chart.get("brand").getAsString() + " " + chart.get("series").getAsString());
				d.addProperty("brandrecommendsize" + n, "0".equals(size) ? "无合适尺码" : size + "码");
			}
			while (n < 3) {
				d.addProperty("brandsample" + ++n, "");
				d.addProperty("brandrecommendsize" + n, "");
			}
			return ok("获取成功", d);
		}
		case "userFootdata/delData": {
			JsonObject f = find(feet, "userfootid", p.get("userfootid"));
			if (f == null) return fail(0, "记录不存在");
			feet.remove(f);
			return ok("操作成功!", null);
		}
		case "userFootSize/getWebInfo": {
			for (JsonObject s : shoepages) {
				if (!s.get("url").getAsString().equals(p.get("url"))) continue;
				JsonObject d = s.deepCopy();
				d.remove("url");
				return ok("获取成功", d);
			}
			return ok("不是鞋类商品", null);
		}
		case "userFootSize/getOnLine": {
			JsonObject f = find(feet, "userfootid", p.get("userfootid"));
			if (f == null) return fail(0, "记录不存在");
			JsonObject chart = null;
			for (JsonObject c : sizecharts)
				if (c.get("brand").getAsString().equals(p.get("brand")) && c.get("series").getAsString().equals(p.get("series"))) chart = c;
			int shorter = 0, group = 0;
			for (JsonObject o : feet) {
				if (o.get("age").getAsInt() != f.get("age").getAsInt()) continue;
				group++;
				if (FootMeasure.length(o) < FootMeasure.length(f)) shorter++;
			}
			JsonObject d = new JsonObject();
			d.addProperty("brandsize", chart == null ? "0" : size(chart, f));
			d.addProperty("ratio", Math.round(100.0 * shorter / group) + "%");
			d.addProperty("age", f.get("age").getAsInt());
			return ok("操作成功!", d);
		}
		case "sysVersion/getVersion":
			return ok("获取成功", version);
		}
		return null;
	}

	// ---------------------------------------------------------------- helpers

	private JsonObject newFoot(User u, String usernick, int sex, int age, String birthdate, String leftUrl, String rightUrl) {
		JsonObject f = new JsonObject();
		f.addProperty("userfootid", nextFootId++);
		f.addProperty("userid", u.uid);
		f.addProperty("usernick", usernick);
		f.addProperty("sex", sex);
		f.addProperty("age", age);
		f.addProperty("sockcolor", 1);
		f.addProperty("birthdate", empty(birthdate) ? null : birthdate);
		f.addProperty("pathimgfootlenl", leftUrl);
		f.addProperty("pathimgfootlenr", rightUrl);
		f.addProperty("createtime", Instant.now().toEpochMilli());
		f.addProperty("delmark", "0");
		feet.add(f);
		return f;
	}

	/** The size of this chart that fits the record's foot length, or "0" when none fits. */
	private static String size(JsonObject chart, JsonObject foot) {
		double len = FootMeasure.length(foot), first = chart.get("len").getAsInt();
		int count = chart.get("count").getAsInt();
		if (len < first - 10 || len > first + 5 * (count - 1)) return "0";
		return String.valueOf(chart.get("first").getAsInt() + (int) Math.max(0, Math.ceil((len - first) / 5)));
	}

	private byte[] uploaded(String url) {
		return url != null && url.startsWith(base) ? uploads.get(URI.create(url).getPath().substring(1)) : null;
	}

	private JsonObject loginData(User u, String ip, String apptype) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		u.ip = ip;
		u.apptype = apptype;
		tokens.put(u.token, u);
		JsonObject d = userData(u);
		d.addProperty("token", u.token);
		return d;
	}

	private static JsonObject userData(User u) {
		JsonObject d = new JsonObject();
		d.addProperty("uid", u.uid);
		d.addProperty("usermobile", u.mobile);
		d.addProperty("userpic", u.pic);
		return d;
	}

	private boolean useCode(String phone, String forwhat, String code) {
		if (code == null || !code.equals(codes.get(phone + "/" + forwhat))) return false;
		codes.remove(phone + "/" + forwhat);
		return true;
	}

	private User byMobile(String mobile) {
		for (User u : users) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	private static String phone(Map<String, String> p) {
		for (String k : new String[] { "phoneNum", "mobile", "userMobile" }) if (!empty(p.get(k))) return p.get(k).trim();
		return "";
	}

	private static String code(Map<String, String> p) {
		return empty(p.get("code")) ? p.get("userCode") : p.get("code");
	}

	private static String apptype(Map<String, String> p) {
		return p.containsKey("appType") ? p.get("appType") : p.getOrDefault("apptype", "");
	}

	private static JsonObject find(List<JsonObject> l, String key, String value) {
		for (JsonObject o : l) if (o.get(key).getAsString().equals(value)) return o;
		return null;
	}

	private JsonArray page(List<JsonObject> l, Map<String, String> p) {
		int page = Math.max(1, num(p.get("currentPage"), 1)), size = Math.max(1, num(p.get("pageSize"), 10));
		JsonArray a = new JsonArray();
		for (int i = (page - 1) * size; i < l.size() && i < page * size; i++) a.add(l.get(i));
		return a;
	}

	private static JsonArray array(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l) a.add(o);
		return a;
	}

	private static List<JsonObject> list(JsonObject seed, String key) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
		return l;
	}

	private void absolute(JsonObject o, String key) {
		o.addProperty(key, base + o.get(key).getAsString());
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static JsonObject ok(String message, JsonElement data) {
		return answer(1, message, data);
	}

	private static JsonObject fail(int status, String message) {
		return answer(status, message, null);
	}

	private static JsonObject answer(int status, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		o.add("data", data == null ? JsonNull.INSTANCE : data);
		return o;
	}
}
