/*
 * A small stand-in for the market's servers (the api host api.lockstore.example, the config host
 * app.example and the download host download.example), not the real service. One JDK HTTP server
 * on 127.0.0.1 answers every host by path; the app reaches it through the JVM's standard proxy
 * properties (see useAsProxy). Every answer is computed from the data file market.txt beside this
 * class: lock lists, categories, detail, the menu config, generated images and APK bytes.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The app's plain HTTP traffic arrives here through the proxy settings from useAsProxy. Each
 * request runs on the cached thread pool through handle, which merges query and body parameters,
 * records the request and picks an answer by host and path. Lock data, categories and the menu
 * config are fixed once the constructor has read market.txt. Feedback, ad counts and the request
 * log are the only state that changes, and they last only as long as this object, for a caller to
 * read back through feedbacks, adCount and requests. A path no branch knows gets 404, and a
 * RuntimeException while answering gets 500 with the exception text.
 */
public final class MarketServer {

	static final String API_HOST = "api.lockstore.example";
	static final String CONFIG_HOST = "app.example";
	static final String DOWNLOAD_HOST = "download.example";
	private static final String DOWNLOAD = "http://" + DOWNLOAD_HOST;
	private static final String LOCKDATA = "/data/live/lockdata/";
	private static final int DEFAULT_PAGE_SIZE = 10;

	/** One lock of market.txt. */
	private static final class Lock {
		final long id;
		final String title;
		final int typeId;
		final boolean great;
		final long paperId;

		Lock(String[] f) {
			id = Long.parseLong(f[1]);
			title = f[2];
			typeId = Integer.parseInt(f[3]);
			great = "1".equals(f[4]);
			paperId = Long.parseLong(f[5]);
		}

		String apkPath() {
			return "/apps/lock/ld" + paperId + ".apk";
		}
	}

	/** Newest (highest id) first. */
	private final List<Lock> locks = new ArrayList<Lock>();
	/** typeid to name, in file order. */
	private final Map<Integer, String> types = new LinkedHashMap<Integer, String>();
	/** The Base64 text served as fx.conf. */
	private final byte[] config;
	private final List<String[]> feedbacks = Collections.synchronizedList(new ArrayList<String[]>());
	private final Map<String, Integer> adCounts = new ConcurrentHashMap<String, Integer>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private MarketServer(int port) throws IOException {
		StringBuilder menu = new StringBuilder();
		InputStream in = MarketServer.class.getResourceAsStream("market.txt");
		if (in == null) {
			throw new IOException("stub/server/market.txt is not on the class path");
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|");
				if (f[0].equals("type")) {
					types.put(Integer.valueOf(f[1]), f[2]);
				} else if (f[0].equals("lock")) {
					locks.add(new Lock(f));
				} else if (f[0].equals("app")) {
					menu.append(menuItem(f));
				}
			}
		}
		locks.sort(Comparator.comparingLong((Lock l) -> l.id).reversed());
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<data>\n<for>co.example</for>\n<menu>\n"
				+ menu + "</menu>\n</data>\n";
		config = Base64.getEncoder().encode(xml.getBytes(StandardCharsets.UTF_8));

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port. */
	public static MarketServer start(int port) {
		try {
			return new MarketServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("market server did not start", e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Points this JVM's plain HTTP connections at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	/** The feedback received, each as {content, contact}, oldest first. */
	public List<String[]> feedbacks() {
		synchronized (feedbacks) {
			return new ArrayList<String[]>(feedbacks);
		}
	}

	/** How often path ("/ad/showstat" or "/ad/clickstat") was called with this id. */
	public int adCount(String path, String id) {
		return adCounts.getOrDefault(path + "?" + id, 0);
	}

	/**
	 * Every request so far, oldest first, as host + path, then "?" + the query and form parameters
	 * it carried (decoded) when there were any, e.g.
	 * "api.lockstore.example/data/live/lockdata/randlist?p=2&pagesize=10".
	 */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public static void main(String[] args) {
		MarketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("market server on 127.0.0.1:" + s.getPort()
				+ " (use it as the HTTP proxy, e.g. curl -x http://127.0.0.1:" + s.getPort() + " ...)");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				String h = ex.getRequestHeaders().getFirst("Host");
				host = h == null ? "" : h.replaceFirst(":\\d+$", "");
			}
			String path = uri.getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(uri.getRawQuery(), params);
			parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			StringJoiner seen = new StringJoiner("&", "?", "").setEmptyValue("");
			params.forEach((k, v) -> seen.add(k + "=" + v));
			requests.add(host + path + seen);

			if (host.equals(API_HOST)) {
				String json = api(path, params);
				if (json != null) {
					send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
					return;
				}
			} else if (host.equals(CONFIG_HOST) && path.equals("/app/config/fx.conf")) {
				send(ex, 200, "text/plain", config);
				return;
			} else if (host.equals(CONFIG_HOST) && path.equals("/app/config/fx.md5")) {
				send(ex, 200, "text/plain", md5(config).getBytes(StandardCharsets.US_ASCII));
				return;
			} else if (host.equals(DOWNLOAD_HOST) && (path.endsWith(".png") || path.endsWith(".jpg"))) {
				send(ex, 200, "image/png", image(path));
				return;
			} else if (host.equals(DOWNLOAD_HOST) && path.endsWith(".apk")) {
				sendApk(ex, apk(path));
				return;
			}
			send(ex, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The JSON answer of an api path, or null for an unknown path. */
	private String api(String path, Map<String, String> params) {
		switch (path) {
		case LOCKDATA + "list/new":
			return "{\"locks\":" + lockArray(locks) + "}";
		case LOCKDATA + "randlist":
			return page(l -> l.great, params);
		case LOCKDATA + "s": {
			String keyword = params.getOrDefault("keyword", "");
			return page(l -> !keyword.isEmpty() && l.title.contains(keyword), params);
		}
		case LOCKDATA + "typelist": {
			int typeId = intParam(params, "typeid", -1);
			return page(l -> l.typeId == typeId, params);
		}
		case LOCKDATA + "types": {
			StringJoiner b = new StringJoiner(",", "{\"results\":[", "]}");
			types.forEach((id, name) -> b.add("{\"typeid\":" + id + ",\"tname\":" + quote(encode(name))
					+ ",\"img\":" + quote(DOWNLOAD + "/images/type/" + id + ".png") + "}"));
			return b.toString();
		}
		case LOCKDATA + "detail": {
			int id = intParam(params, "lockid", -1);
			for (Lock l : locks) {
				if (l.id == id) {
					return "{\"code\":1,\"results\":{" + lockFields(l)
							+ ",\"file_path\":" + quote(DOWNLOAD + l.apkPath())
							+ ",\"paperid\":" + l.paperId
							+ ",\"md5\":" + quote(md5(apk(l.apkPath()))) + "}}";
				}
			}
			return "{\"code\":0}";
		}
		case "/show/feedback.json": {
			String content = params.getOrDefault("content", "");
			String contact = params.getOrDefault("contact", "");
			if (content.isEmpty() || contact.isEmpty()) {
				return "{\"code\":0}";
			}
			feedbacks.add(new String[] { content, contact });
			return "{\"code\":1}";
		}
		case "/ad/showstat":
		case "/ad/clickstat":
			adCounts.merge(path + "?" + params.getOrDefault("id", ""), 1, Integer::sum);
			return "{\"code\":1}";
		default:
			return null;
		}
	}

	/** One page (p from 1, pagesize) of the locks that match, with totalpage and totalcount. */
	private String page(Predicate<Lock> match, Map<String, String> params) {
		int p = intParam(params, "p", 1);
		int size = intParam(params, "pagesize", DEFAULT_PAGE_SIZE);
		if (size <= 0) {
			size = DEFAULT_PAGE_SIZE;
		}
		List<Lock> all = new ArrayList<Lock>();
		for (Lock l : locks) {
			if (match.test(l)) {
				all.add(l);
			}
		}
		int from = (int) Math.min(all.size(), Math.max(0L, (long) (p - 1) * size));
		int to = Math.min(all.size(), from + size);
		int totalPage = (all.size() + size - 1) / size;
		return "{\"results\":" + lockArray(all.subList(from, to)) + ",\"totalpage\":" + totalPage
				+ ",\"totalcount\":" + all.size() + "}";
	}

	private static String lockArray(List<Lock> list) {
		StringJoiner b = new StringJoiner(",", "[", "]");
		for (Lock l : list) {
			b.add("{" + lockFields(l) + "}");
		}
		return b.toString();
	}

	private static String lockFields(Lock l) {
		return "\"id\":" + l.id + ",\"title\":" + quote(encode(l.title))
				+ ",\"ico\":" + quote(DOWNLOAD + "/images/lock/" + l.id + "_ico.png")
				+ ",\"title_page\":" + quote(DOWNLOAD + "/images/lock/" + l.id + "_page.png");
	}

	/** One <item> of the menu config from an app line: app|itemtype|pkg|name|title|sub. */
	private static String menuItem(String[] f) {
		String type = f[1], pkg = f[2];
		StringBuilder b = new StringBuilder("<item type=\"").append(type)
				.append("\" title=\"").append(encode(f[4]))
				.append("\" sub=\"").append(encode(f[5]))
				.append("\" icon=\"").append(DOWNLOAD).append("/images/menu/").append(pkg).append(".png\">\n")
				.append("<url>").append(DOWNLOAD).append("/apps/menu/").append(pkg).append(".apk</url>\n")
				.append("<pkg>").append(pkg).append("</pkg>\n")
				.append("<name>").append(encode(f[3])).append("</name>\n")
				.append("<title>").append(encode(f[4])).append("</title>\n");
		if (type.equals("4")) {
			b.append("<brief>").append(encode(f[5])).append("</brief>\n")
					.append("<icon>").append(DOWNLOAD).append("/images/menu/").append(pkg).append(".png</icon>\n");
		}
		return b.append("</item>\n").toString();
	}

	/** APK stand-in: 200 KB to 300 KB of bytes seeded by the path, the same on every call. */
	private static byte[] apk(String path) {
		// These random bytes are not a valid package archive, unlike a real APK, so only the size
		// and checksum can be relied on. They are the same on every call for a path, so the md5
		// that detail reports for a lock matches the file served at its file_path.
		byte[] b = new byte[200 * 1024 + Math.floorMod(path.hashCode(), 100 * 1024)];
		new Random(path.hashCode()).nextBytes(b);
		return b;
	}

	/** A 120x160 PNG of one colour taken from the path. */
	private static byte[] image(String path) {
		int[] pixels = new int[120 * 160];
		Arrays.fill(pixels, path.hashCode() & 0xFFFFFF);
		BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 120, 160, pixels, 0, 120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Whole file with 200, or with "Range: bytes=a-b" (b optional) that slice with 206. */
	private static void sendApk(HttpExchange ex, byte[] data) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range == null || !range.matches("bytes=\\d+-\\d*")) {
			send(ex, 200, "application/vnd.android.package-archive", data);
			return;
		}
		String[] ab = range.substring(6).split("-", -1);
		long a = Long.parseLong(ab[0]);
		long b = ab[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(ab[1]), data.length - 1);
		if (a >= data.length || a > b) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			ex.sendResponseHeaders(416, -1);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + data.length);
		byte[] slice = new byte[(int) (b - a + 1)];
		System.arraycopy(data, (int) a, slice, 0, slice.length);
		send(ex, 206, "application/vnd.android.package-archive", slice);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	/** Adds the pairs of a k=v&k2=v2 text (URL-encoded UTF-8) to params. */
	private static void parseForm(String text, Map<String, String> params) {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (!key.isEmpty()) {
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static int intParam(Map<String, String> params, String name, int fallback) {
		try {
			return Integer.parseInt(params.getOrDefault(name, "").trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** A JSON string literal; the values here are URL-encoded text and plain URLs. */
	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", x));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
