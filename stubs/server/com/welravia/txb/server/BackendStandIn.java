// Stand-in for the app's cloud server and the in-car box's HTTP API (tests and the start only)
package com.welravia.txb.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ContentHandler;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeoGrid;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves the /xbot/v1 paths of ApiUrlBuilder, MapApi and UserApi, POST /upload and the files of
 * filesDir under /files/ on 127.0.0.1. State is kept in memory. The box's recordings are files:
 * filesDir/videos/*.mp4 (filesDir/videos/event/*.mp4 are event videos), thumbnails
 * filesDir/thumbnails/NAME.png, photos filesDir/photos/*.jpg|png, app packages
 * filesDir/apk/NAME-VERSION.apk, and the box's diary records, listed beside the ones made here,
 * filesDir/activities/*.json (one record each, as model/Activities parses it). Times in replies
 * are "yyyy-MM-dd HH:mm:ss" text, except the video timestamps and set start times, which are epoch
 * milliseconds. SMS codes issued and update reports taken are printed. Loading this class gives the
 * host Android's URLConnection.getContent, the connection's stream for any content type.
 */
public class BackendStandIn {
	static final String prefix = "/xbot/v1/";
	static final double carLat = 39.915, carLng = 116.404;

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final File filesDir;
	private final Random random = new Random();
	private int counter = 0;

	private final Map<String, JSONObject> owners = new LinkedHashMap<>(); // mobile -> owner
	private final Map<String, String> tokens = new HashMap<>(); // access or refresh token -> mobile
	private final Map<String, JSONObject> smsCodes = new HashMap<>(); // mobile -> nonce, code
	private final Map<String, JSONObject> devices = new LinkedHashMap<>(); // id -> device
	private final Map<String, Map<String, JSONObject>> favorites = new HashMap<>(); // user id
	private final Map<String, List<JSONObject>> histories = new HashMap<>(); // device id
	private final Map<String, List<JSONObject>> activities = new HashMap<>(); // device id
	private final Map<String, JSONObject> videoStates = new HashMap<>(); // name -> type, read
	private final Map<String, JSONObject> photoStates = new HashMap<>(); // name -> read, updates
	private final List<String> deleted = new ArrayList<>(); // deleted video and photo names, record ids
	private final List<JSONObject> updateReports = new ArrayList<>(); // app id, uuid
	private String sessionToken;
	private int keepAlives;

	private String method, path;
	private Map<String, List<String>> query;
	private String[] args;

	static {
		// The host here, the JVM, gives image sources for image/* content where Android gives the
		// stream of any content type; a JVM takes one factory, maybe set by an earlier sandbox.
		try {
			URLConnection.setContentHandlerFactory(mimeType -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
		}
	}

	private BackendStandIn(int port, File filesDir) throws IOException {
		this.filesDir = filesDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
	}

	public static BackendStandIn start(int port, File filesDir) throws IOException {
		BackendStandIn standIn = new BackendStandIn(port, filesDir);
		standIn.server.start();
		return standIn;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last SMS code issued to this phone number (also printed), or null. */
	public synchronized String smsCode(String mobile) {
		JSONObject sms = smsCodes.get(mobile);
		return sms == null ? null : sms.optString("code");
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] raw = exchange.getRequestBody().readAllBytes();
		String uriPath = exchange.getRequestURI().getPath();
		int code = 200;
		byte[] reply;
		String type = "application/json; charset=utf-8";
		try {
			if (uriPath.startsWith("/files/")) {
				File file = new File(filesDir, uriPath.substring("/files/".length()));
				if (!file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
					throw new FileNotFoundException("no file " + uriPath);
				}
				reply = Files.readAllBytes(file.toPath());
				String guessed = URLConnection.guessContentTypeFromName(file.getName());
				type = guessed != null ? guessed : "application/octet-stream";
			} else {
				JSONObject json;
				synchronized (this) {
					method = exchange.getRequestMethod();
					path = uriPath;
					query = parseQuery(exchange.getRequestURI().getRawQuery());
					json = uriPath.equals("/upload")
							? upload(exchange.getRequestHeaders().getFirst("Content-Type"), raw)
							: route(raw.length > 0 ? new JSONObject(new String(raw, StandardCharsets.UTF_8)) : new JSONObject());
				}
				code = json.getJSONObject("status").getInt("code");
				reply = json.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (FileNotFoundException e) {
			code = 404;
			reply = ("{\"status\":{\"code\":404,\"message\":" + JSONObject.quote(e.getMessage()) + "}}").getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			code = 500;
			reply = ("{\"status\":{\"code\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** True when method and path match; "*" stands for one path segment, kept in args. */
	private boolean is(String verb, String pattern) {
		Matcher m = Pattern.compile(prefix + pattern.replace("*", "([^/]+)")).matcher(path);
		if (!verb.equals(method) || !m.matches()) {
			return false;
		}
		args = new String[m.groupCount()];
		for (int i = 0; i < args.length; i++) {
			args[i] = URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8);
		}
		return true;
	}

	private JSONObject route(JSONObject body) throws Exception {
		if (is("POST", "auth/login")) return login(body);
		if (is("POST", "auth/sms")) return requestSmsCode(body);
		if (is("POST", "auth/sms/verify")) return checkSmsCode(body) ? ok() : status(400, "invalid verify code");
		if (is("POST", "auth/register/*")) return register(args[0], body);
		if (is("PUT", "auth/password")) return resetPassword(body);
		if (is("POST", "auth/logout/*")) return logout(args[0]);
		if (is("POST", "owners/*/device")) return bindDevice(args[0], body.optString("imei"));
		if (is("GET", "owners/*/device")) return ownerDevice(args[0], false);
		if (is("DELETE", "owners/*/device")) return ownerDevice(args[0], true);
		if (is("PUT", "owners/*")) return updateOwner(args[0], body);
		if (is("PUT", "devices/*")) return updateDevice(args[0], body);
		if (is("GET", "apps/latest")) return latestApp(param("name"));
		if (is("POST", "apps/*/update-log")) return updateReport(args[0], param("uuid"));
		if (is("GET", "device/status/*")) return deviceStatus(args[0]);
		if (is("GET", "activities")) return listActivities();
		if (is("DELETE", "activities")) return deleteActivities();
		if (is("GET", "activities/count")) return countActivities();
		if (is("GET", "configs/*/*")) return configs(args[0], args[1]);
		if (is("GET", "configs/*")) return configs("", args[0]);
		if (is("GET", "mblogs/stats/*")) return stats(photos(), "mblog");
		if (is("PUT", "mblogs/stats/*")) return markPhotosRead(body);
		if (is("GET", "mblogs/*")) return listPhotos();
		if (is("PUT", "mblogs/*/*")) return updatePhoto(args[0], args[1], body);
		if (is("DELETE", "mblogs/*")) return delete(params("id"));
		if (is("GET", "cardvr/stats/*")) return stats(videos(null), "video");
		if (is("GET", "cardvr/videoes/items/*")) return videoItems();
		if (is("GET", "cardvr/videoes/thumbnails/*")) return thumbnails();
		if (is("GET", "cardvr/videoes/*")) return video();
		if (is("PUT", "cardvr/videoes/*")) return updateVideo(body);
		if (is("DELETE", "cardvr/videoes/*")) return delete(params("names"));
		if (is("GET", "cardvr/sets/*/*")) return videoSets(args[1]);
		if (is("GET", "keep-alive")) {
			keepAlives++;
			return ok();
		}
		if (is("GET", "session")) return session();
		if (is("GET", "disconnect")) {
			sessionToken = null;
			return ok();
		}
		if (is("GET", "map/histories/*")) return ok().put("histories", new JSONArray(list(histories, args[0])));
		if (is("GET", "map/favorites/*")) return listFavorites(args[0]);
		if (is("POST", "map/favorites/*")) return saveFavorite(args[0], body);
		if (is("DELETE", "map/favorites/*")) return deleteFavorites(args[0]);
		if (is("POST", "map/destination/*")) return setDestination(args[0], body);
		return status(404, "no such path: " + method + " " + path);
	}

	// ---- accounts ----

	private JSONObject login(JSONObject body) throws Exception {
		String mobile = body.optString("mobile");
		JSONObject owner;
		if (mobile.isEmpty()) {
			owner = owners.get(tokens.get(body.optString("refreshToken")));
			if (owner == null) {
				return status(401, "Authority token is unvalid");
			}
		} else {
			owner = owners.get(mobile);
			if (owner == null) {
				return status(404, "you has not register yet");
			}
			if (!owner.getString("password").equals(body.optString("password"))) {
				return status(401, "password invalid");
			}
		}
		return tokenReply(owner);
	}

	private JSONObject requestSmsCode(JSONObject body) throws Exception {
		String mobile = body.optString("mobile");
		boolean registered = owners.containsKey(mobile);
		if ("register".equals(body.optString("action")) && registered) {
			return status(403, "you has already registered");
		}
		if ("forgotPassword".equals(body.optString("action")) && !registered) {
			return status(403, "you has not register yet");
		}
		JSONObject sms = new JSONObject().put("nonce", Long.toHexString(random.nextLong()))
				.put("serverTime", text(System.currentTimeMillis()))
				.put("code", String.format("%06d", random.nextInt(1000000)));
		smsCodes.put(mobile, sms);
		System.out.println("SMS code for " + mobile + ": " + sms.getString("code"));
		return ok().put("nonce", sms.getString("nonce")).put("serverTime", sms.getString("serverTime"));
	}

	/** verifyCode must be sha256Hex(issued code + nonce) for the nonce issued to that mobile. */
	private boolean checkSmsCode(JSONObject body) throws Exception {
		JSONObject sms = smsCodes.get(body.optString("mobile"));
		return sms != null && sms.getString("nonce").equals(body.optString("nonce"))
				&& hex("SHA-256", (sms.getString("code") + sms.getString("nonce")).getBytes(StandardCharsets.UTF_8))
						.equals(body.optString("verifyCode"));
	}

	private JSONObject register(String mobile, JSONObject body) throws Exception {
		if (!checkSmsCode(body) || !mobile.equals(body.optString("mobile"))) {
			return status(400, "invalid verify code");
		}
		if (owners.containsKey(mobile)) {
			return status(403, "you has already registered");
		}
		smsCodes.remove(mobile);
		JSONObject owner = new JSONObject().put("id", "u" + (++counter)).put("mobile", mobile)
				.put("password", body.optString("password")).put("nickName", mobile).put("gender", "male")
				.put("avatarId", "").put("avatarUrl", "");
		owners.put(mobile, owner);
		return tokenReply(owner);
	}

	private JSONObject resetPassword(JSONObject body) throws Exception {
		JSONObject owner = owners.get(body.optString("mobile"));
		if (owner == null) {
			return status(404, "you has not register yet");
		}
		if (!checkSmsCode(body)) {
			return status(400, "invalid verify code");
		}
		smsCodes.remove(body.optString("mobile"));
		owner.put("password", body.optString("password"));
		return tokenReply(owner);
	}

	private JSONObject tokenReply(JSONObject owner) throws Exception {
		String accessToken = Long.toHexString(random.nextLong()), refreshToken = Long.toHexString(random.nextLong());
		tokens.put(accessToken, owner.getString("mobile"));
		tokens.put(refreshToken, owner.getString("mobile"));
		owner.put("lastLogging", new JSONObject().put("timestamp", text(System.currentTimeMillis())));
		JSONObject reply = ok().put("accessToken", accessToken).put("refreshToken", refreshToken)
				.put("owner", new JSONObject(owner.toString()));
		reply.getJSONObject("owner").remove("password");
		JSONObject device = devices.get(owner.optString("device"));
		return device == null ? reply : reply.put("device", device);
	}

	private JSONObject logout(String userId) throws Exception {
		JSONObject owner = ownerById(userId);
		if (owner == null) {
			return status(404, "you has not register yet");
		}
		tokens.values().removeIf(owner.optString("mobile")::equals);
		return ok();
	}

	private JSONObject ownerById(String userId) throws Exception {
		for (JSONObject owner : owners.values()) {
			if (owner.optString("id").equals(userId)) {
				return owner;
			}
		}
		return null;
	}

	private JSONObject updateOwner(String userId, JSONObject body) throws Exception {
		JSONObject owner = ownerById(userId);
		if (owner == null) {
			return status(404, "you has not register yet");
		}
		for (String key : new String[] { "nickName", "gender", "avatarId", "avatarUrl" }) {
			if (body.has(key)) {
				owner.put(key, body.getString(key));
			}
		}
		return ok();
	}

	// ---- devices ----

	private JSONObject bindDevice(String userId, String imei) throws Exception {
		JSONObject owner = ownerById(userId);
		if (owner == null) {
			return status(404, "you has not register yet");
		}
		if (imei.isEmpty()) {
			return status(404, "device not exist");
		}
		JSONObject device = null;
		for (JSONObject d : devices.values()) {
			if (d.getString("imei").equals(imei)) {
				device = d;
			}
		}
		if (device != null && !userId.equals(device.optString("owner"))) {
			return status(403, "can't bind more than one owner to device " + imei);
		}
		if (device == null) {
			String id = "d" + (++counter);
			device = new JSONObject().put("id", id).put("imei", imei)
					.put("ssid", "TXB-" + imei.substring(Math.max(0, imei.length() - 4)))
					.put("ssidPassword", hex("SHA-256", imei.getBytes(StandardCharsets.UTF_8)).substring(0, 8))
					.put("model", "TXB").put("car", new JSONObject().put("model", new JSONObject().put("brand", "")))
					.put("location", new JSONObject().put("lat", carLat).put("lng", carLng));
			devices.put(id, device);
		}
		device.put("owner", userId);
		owner.put("device", device.getString("id"));
		return ok().put("device", device);
	}

	private JSONObject ownerDevice(String userId, boolean unbind) throws Exception {
		JSONObject owner = ownerById(userId);
		JSONObject device = owner == null ? null : devices.get(owner.optString("device"));
		if (device == null) {
			return status(404, "device not exist");
		}
		if (unbind) {
			owner.remove("device");
			device.remove("owner");
			return ok();
		}
		return ok().put("device", device);
	}

	private JSONObject updateDevice(String deviceId, JSONObject body) throws Exception {
		JSONObject device = devices.get(deviceId);
		if (device == null) {
			return status(404, "device not exist");
		}
		if (body.has("car")) {
			device.put("car", body.getJSONObject("car"));
		}
		return ok();
	}

	private JSONObject deviceStatus(String deviceId) throws Exception {
		JSONObject device = devices.get(deviceId);
		if (device == null) {
			return status(404, "device not exist");
		}
		return ok().put("deviceStatus", new JSONObject().put("state",
				new JSONObject().put("location", device.getJSONObject("location"))));
	}

	private JSONObject session() throws Exception {
		if (sessionToken == null) {
			sessionToken = Long.toHexString(random.nextLong());
		}
		return ok().put("sessionToken", sessionToken);
	}

	/** The box session token issued and not yet ended by a disconnect, or null. */
	public synchronized String sessionToken() {
		return sessionToken;
	}

	/** How many keep-alives the box got. */
	public synchronized int keepAlives() {
		return keepAlives;
	}

	// ---- app update, configs, upload ----

	/** The app reports an update it installed: kept and printed. */
	private JSONObject updateReport(String appId, String uuid) throws Exception {
		updateReports.add(new JSONObject().put("app", appId).put("uuid", uuid));
		System.out.println("Update report of app " + appId + ": uuid " + uuid);
		return ok();
	}

	private JSONObject latestApp(String name) throws Exception {
		File best = null;
		String[] bestParts = null;
		File[] files = new File(filesDir, "apk").listFiles();
		for (File f : files == null ? new File[0] : files) {
			String base = f.getName().replaceFirst("\\.apk$", "");
			int dash = base.lastIndexOf('-');
			if (dash < 0 || base.equals(f.getName()) || (name != null && !name.equals(base.substring(0, dash)))) {
				continue;
			}
			String[] parts = { base.substring(0, dash), base.substring(dash + 1) };
			if (best == null || compareVersions(parts[1], bestParts[1]) > 0) {
				best = f;
				bestParts = parts;
			}
		}
		if (best == null) {
			return status(404, "no app found");
		}
		JSONObject file = new JSONObject().put("checksum", hex("MD5", Files.readAllBytes(best.toPath())))
				.put("url", baseUrl() + "/files/apk/" + best.getName());
		return ok().put("apk", new JSONObject().put("id", bestParts[0] + "-" + bestParts[1])
				.put("version", bestParts[1]).put("name", bestParts[0]).put("file", file));
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private JSONObject configs(String section, String name) throws Exception {
		String item = param("item");
		JSONObject content = new JSONObject();
		if (item != null) {
			content.put(item, configValue(section, name, item));
		}
		return ok().put("configs", new JSONArray().put(new JSONObject().put("section", section)
				.put("name", name).put("content", content)));
	}

	/** The value of a config item: a token made from section, name and item (e.g. an upload token). */
	private static String configValue(String section, String name, String item) throws Exception {
		return hex("SHA-256", (section + "/" + name + "/" + item).getBytes(StandardCharsets.UTF_8)).substring(0, 32);
	}

	/**
	 * Stores the file part of a multipart/form-data body under filesDir/uploads/KEY (field "key",
	 * else the file's MD5). A field "x:user_id" makes the file that owner's avatar; the field
	 * "token" must be the upload token that configs gives for it (system-qiniu-token/USER, item
	 * user-avatar).
	 */
	private JSONObject upload(String contentType, byte[] raw) throws Exception {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
		if (!"POST".equals(method) || !m.find()) {
			return status(400, "multipart/form-data expected");
		}
		byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new HashMap<>();
		byte[] data = null;
		int at = indexOf(raw, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2;
			int next = indexOf(raw, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(raw, headerEnd + 4, next - 2);
			Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (headers.contains("filename=")) {
				data = value;
			} else if (n.find()) {
				fields.put(n.group(1), new String(value, StandardCharsets.UTF_8));
			}
			at = next;
		}
		if (data == null) {
			return status(400, "no file part");
		}
		if (!configValue("system-qiniu-token", fields.get("x:user_id"), "user-avatar").equals(fields.get("token"))) {
			return status(401, "invalid upload token");
		}
		String key = fields.containsKey("key") ? fields.get("key") : hex("MD5", data);
		File file = new File(new File(filesDir, "uploads"), key);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		String url = baseUrl() + "/files/uploads/" + key;
		JSONObject owner = ownerById(fields.get("x:user_id"));
		if (owner != null) {
			owner.put("avatarId", key).put("avatarUrl", url);
		}
		return ok().put("key", key).put("hash", hex("MD5", data)).put("url", url);
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	// ---- map: favourites, destination, histories, activities ----

	private JSONObject listFavorites(String userId) throws Exception {
		Map<String, JSONObject> saved = favorites.get(userId);
		if (saved == null || saved.isEmpty()) {
			return status(404, "can't find the favorites for " + userId);
		}
		return ok().put("favorites", new JSONArray(saved.values()));
	}

	private JSONObject saveFavorite(String userId, JSONObject body) throws Exception {
		String id = body.optString("id");
		if (id.isEmpty()) {
			id = "f" + (++counter);
		}
		favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(id, body.put("id", id));
		return ok().put("favoriteId", id);
	}

	/** ids: one id, comma-separated ids or a JSON array of ids. */
	private JSONObject deleteFavorites(String userId) throws Exception {
		Map<String, JSONObject> saved = favorites.getOrDefault(userId, new HashMap<>());
		boolean removed = false;
		for (String id : String.valueOf(param("ids")).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
			removed |= saved.remove(id) != null;
		}
		return removed ? ok() : status(404, "can't find the favorites for " + userId);
	}

	private JSONObject setDestination(String deviceId, JSONObject body) throws Exception {
		long now = System.currentTimeMillis();
		JSONObject history = new JSONObject(body.toString()).put("id", "h" + (++counter))
				.put("idFrom", body.optString("id", "")).put("setby", body.optString("setby", "self"));
		list(histories, deviceId).add(0, history);
		JSONObject content = new JSONObject().put("id", history.getString("id")).put("name", body.optString("name"))
				.put("content", new JSONObject(body.toString())).put("thumbnail", "");
		list(activities, deviceId).add(0, new JSONObject().put("id", "a" + (++counter)).put("timestamp", text(now))
				.put("action", new JSONObject().put("name", "set-destination").put("type", "set-destination")
						.put("description", "设置目的地：" + body.optString("name")))
				.put("content", content)
				.put("address", new JSONObject().put("address", body.optString("address")).put("timestamp", now)));
		return ok();
	}

	private static List<JSONObject> list(Map<String, List<JSONObject>> lists, String key) {
		return lists.computeIfAbsent(key, k -> new ArrayList<>());
	}

	/** The device's records made here and those given as files in filesDir/activities, newest first. */
	private List<JSONObject> activities(String deviceId) throws Exception {
		List<JSONObject> all = new ArrayList<>(list(activities, deviceId));
		for (File f : files("activities")) {
			JSONObject record = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			if (!deleted.contains(record.optString("id"))) {
				all.add(record);
			}
		}
		all.sort((a, b) -> b.optString("timestamp").compareTo(a.optString("timestamp")));
		return all;
	}

	private JSONObject listActivities() throws Exception {
		String deviceId = String.valueOf(param("device"));
		long from = time(param("from"), false), to = time(param("to"), true);
		int count = Integer.parseInt(param("count") == null ? "20" : param("count"));
		JSONArray found = new JSONArray();
		for (JSONObject a : activities(deviceId)) {
			long t = time(a.getString("timestamp"), false);
			if (t >= from && t <= to && found.length() < count) {
				found.put(a);
			}
		}
		if (found.length() == 0) {
			return status(404, "can't find the activity for " + deviceId);
		}
		return ok().put("activities", found);
	}

	private JSONObject deleteActivities() throws Exception {
		List<String> ids = Arrays.asList(String.valueOf(param("ids")).split(","));
		list(activities, String.valueOf(param("device"))).removeIf(a -> ids.contains(a.optString("id")));
		deleted.addAll(ids);
		return ok();
	}

	private JSONObject countActivities() throws Exception {
		long from = time(param("from"), false);
		int count = 0;
		for (JSONObject a : activities(String.valueOf(param("device")))) {
			if (time(a.getString("timestamp"), false) > from) {
				count++;
			}
		}
		return ok().put("count", count);
	}

	// ---- the box: photos (mblogs) and videos, from filesDir ----

	private List<JSONObject> photos() throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (File f : files("photos")) {
			String name = f.getName().replaceFirst("\\.[^.]*$", "");
			if (f.getName().matches(".*\\.(jpg|jpeg|png)") && !deleted.contains(name)) {
				JSONObject state = photoStates.computeIfAbsent(name, k -> new JSONObject());
				JSONObject photo = new JSONObject().put("mblogId", name).put("name", name).put("type", "photo")
						.put("timestamp", text(f.lastModified())).put("address", "").put("read", false)
						.put("url", new JSONObject().put("url", baseUrl() + "/files/photos/" + f.getName()))
						.put("thumbnail", baseUrl() + "/files/photos/" + f.getName());
				copy(state, photo);
				found.add(photo);
			}
		}
		found.sort((a, b) -> b.optString("timestamp").compareTo(a.optString("timestamp")));
		return found;
	}

	private JSONObject listPhotos() throws Exception {
		long from = time(param("from"), true);
		int max = param("max") == null ? Integer.MAX_VALUE : Integer.parseInt(param("max"));
		JSONArray found = new JSONArray();
		for (JSONObject photo : photos()) {
			if (time(photo.getString("timestamp"), false) < from && found.length() < max) {
				found.put(photo);
			}
		}
		return ok().put("mblogs", found);
	}

	/** A body with "type" records a share of the photo, which the device's activities then list. */
	private JSONObject updatePhoto(String deviceId, String id, JSONObject body) throws Exception {
		for (JSONObject photo : photos()) {
			if (photo.getString("mblogId").equals(id)) {
				copy(body, photoStates.get(id));
				if (body.has("type")) {
					String url = photo.getJSONObject("url").getString("url");
					list(activities, deviceId).add(0, new JSONObject().put("id", "a" + (++counter))
							.put("timestamp", text(System.currentTimeMillis()))
							.put("action", new JSONObject().put("name", "share-mblog-" + body.getString("type"))
									.put("description", "分享了一张照片"))
							.put("content", new JSONObject().put("id", id).put("content", url).put("thumbnail", url))
							.put("address", new JSONObject().put("address", "")));
				}
				return ok();
			}
		}
		return status(404, "mblog not exist: " + id);
	}

	private JSONObject markPhotosRead(JSONObject body) throws Exception {
		if (body.optInt("unread", -1) == 0) {
			for (JSONObject photo : photos()) {
				photoStates.get(photo.getString("mblogId")).put("read", true);
			}
		}
		return ok();
	}

	/** Where the box records: the grid address (as the map stand-in names it) of the device's place. */
	private String[] place(String deviceId) throws Exception {
		JSONObject at = devices.containsKey(deviceId) ? devices.get(deviceId).getJSONObject("location") : null;
		return at == null ? new String[] { "", "", "", "", "" } : GeoGrid.names(new LatLng(at.getDouble("lat"), at.getDouble("lng")));
	}

	/** Videos of the given type (null = all), ordered by name, each at the address of the device args[0]. */
	private List<JSONObject> videos(String type) throws Exception {
		String address = String.join("", place(args[0]));
		Map<String, JSONObject> found = new TreeMap<>();
		List<File> all = new ArrayList<>(files("videos"));
		all.addAll(files("videos/event"));
		for (File f : all) {
			String name = f.getName().replaceFirst("\\.mp4$", "");
			if (name.equals(f.getName()) || deleted.contains(name)) {
				continue;
			}
			boolean event = f.getParentFile().getName().equals("event");
			JSONObject state = videoStates.computeIfAbsent(name, k -> new JSONObject());
			if (!state.has("type")) {
				state.put("type", event ? "event" : "normal").put("read", false);
			}
			long named = time(name, false);
			long timestamp = named > 0 ? named : f.lastModified();
			File thumbnail = new File(filesDir, "thumbnails/" + name + ".png");
			JSONObject video = new JSONObject().put("name", name).put("type", state.getString("type"))
					.put("read", state.getBoolean("read")).put("timestamp", timestamp)
					.put("url", baseUrl() + "/files/" + (event ? "videos/event/" : "videos/") + f.getName())
					.put("thumbnail", thumbnail.isFile() ? baseUrl() + "/files/thumbnails/" + name + ".png" : "")
					.put("addressList", new JSONArray().put(new JSONObject().put("addr", address).put("timestamp", timestamp)));
			if (event) {
				video.put("accidenttime", timestamp);
			}
			if (type == null || type.equals(state.getString("type"))) {
				found.put(name, video);
			}
		}
		return new ArrayList<>(found.values());
	}

	private List<File> files(String folder) {
		File[] files = new File(filesDir, folder).listFiles(File::isFile);
		return files == null ? new ArrayList<>() : Arrays.asList(files);
	}

	private JSONObject video() throws Exception {
		for (JSONObject video : videos(null)) {
			if (video.getString("name").equals(param("name"))) {
				return ok().put("video", video);
			}
		}
		return status(404, "video not exist: " + param("name"));
	}

	/** Body {name, type} sets the type (favourite/normal), {name, read} the read flag. */
	private JSONObject updateVideo(JSONObject body) throws Exception {
		String name = body.optString("name");
		for (JSONObject video : videos(null)) {
			if (video.getString("name").equals(name)) {
				JSONObject state = videoStates.get(name);
				if (body.has("type")) {
					state.put("type", body.getString("type"));
				}
				if (body.has("read")) {
					state.put("read", body.getBoolean("read"));
				}
				return ok();
			}
		}
		return status(404, "video not exist: " + name);
	}

	private JSONObject delete(List<String> names) throws Exception {
		deleted.addAll(names);
		return ok();
	}

	/** The set's segments: videos of the type from start (any time text) to the end of its day. */
	private JSONObject videoItems() throws Exception {
		String start = param("start");
		JSONArray found = new JSONArray();
		for (JSONObject video : videos(param("type"))) {
			long t = video.getLong("timestamp"), from = time(start, false);
			if (start == null || t >= from && new SimpleDateFormat("yyyyMMdd").format(t).equals(new SimpleDateFormat("yyyyMMdd").format(from))) {
				found.put(video);
			}
		}
		return ok().put("videoes", found);
	}

	private JSONObject thumbnails() throws Exception {
		List<String> names = params("names");
		JSONArray found = new JSONArray();
		for (JSONObject video : videos(null)) {
			if (names.contains(video.getString("name"))) {
				found.put(new JSONObject().put("name", video.getString("name")).put("thumbnail", video.getString("thumbnail")));
			}
		}
		return ok().put("videoes", found);
	}

	/** Videos of the type between start and end (either order), one set per day, at the device's place. */
	private JSONObject videoSets(String type) throws Exception {
		long a = time(param("start"), false), b = time(param("end"), false);
		long from = Math.min(a, b), to = Math.max(time(param("start"), true), time(param("end"), true));
		Map<String, JSONObject> sets = new TreeMap<>();
		String[] place = place(args[0]);
		for (JSONObject video : videos(type)) {
			long t = video.getLong("timestamp");
			if (t < from || t > to) {
				continue;
			}
			JSONObject set = sets.computeIfAbsent(new SimpleDateFormat("yyyyMMdd").format(t), k -> new JSONObject());
			if (!set.has("type")) {
				set.put("type", type).put("startTime", String.valueOf(t)).put("district", place[0] + place[1] + place[2]).put("address", place[3] + place[4])
						.put("read", true).put("videoes", new JSONArray()).put("specials", new JSONArray());
			}
			set.getJSONArray("videoes").put(video);
			set.put("read", set.getBoolean("read") && video.getBoolean("read"));
		}
		return ok().put("videoSets", new JSONArray(sets.values()));
	}

	private JSONObject stats(List<JSONObject> items, String overall) throws Exception {
		JSONArray byType = new JSONArray();
		for (String type : new String[] { "normal", "event", "favourite" }) {
			byType.put(count(items, type));
		}
		return ok().put("stats", count(items, null).put("type", overall)).put("videoStats", byType);
	}

	private static JSONObject count(List<JSONObject> items, String type) throws Exception {
		int total = 0, unread = 0;
		for (JSONObject item : items) {
			if (type == null || type.equals(item.optString("type"))) {
				total++;
				unread += item.optBoolean("read") ? 0 : 1;
			}
		}
		return new JSONObject().put("type", type).put("total", total).put("unread", unread);
	}

	// ---- helpers ----

	private static JSONObject status(int code, String message) {
		try {
			return new JSONObject().put("status", new JSONObject().put("code", code).put("message", message));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject ok() {
		return status(200, "ok");
	}

	private static void copy(JSONObject from, JSONObject to) throws Exception {
		for (Iterator<String> keys = from.keys(); keys.hasNext();) {
			String key = keys.next();
			to.put(key, from.get(key));
		}
	}

	private static Map<String, List<String>> parseQuery(String raw) {
		Map<String, List<String>> map = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			map.computeIfAbsent(key, k -> new ArrayList<>())
					.add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private String param(String name) {
		List<String> values = query.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private List<String> params(String name) {
		return query.getOrDefault(name, new ArrayList<>());
	}

	private static String text(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
	}

	/**
	 * Epoch milliseconds of a time text: milliseconds, yyyyMMddHHmmss, yyyy-MM-dd HH:mm:ss,
	 * yyyy-MM-dd or yyyy.MM.dd. A day alone means its start, or its end when end is set. Missing
	 * or unreadable: no bound (0, or Long.MAX_VALUE when end is set).
	 */
	private static long time(String value, boolean end) {
		if (value == null || value.isEmpty()) {
			return end ? Long.MAX_VALUE : 0;
		}
		if (value.matches("\\d{10,13}")) {
			return Long.parseLong(value);
		}
		String[] formats = { "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd" };
		for (String format : formats) {
			try {
				SimpleDateFormat parser = new SimpleDateFormat(format);
				parser.setLenient(false);
				long t = parser.parse(value).getTime();
				return end && format.length() <= 10 ? t + 24 * 3600 * 1000L - 1 : t;
			} catch (Exception e) {
				// try the next format
			}
		}
		return end ? Long.MAX_VALUE : 0;
	}

	private static String hex(String algorithm, byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
