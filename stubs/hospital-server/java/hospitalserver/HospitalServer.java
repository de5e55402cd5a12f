/*
 * Stand-in for the hospital's servers, which can't be had here: the main API (Main_Url), the triage API
 * (Intelligent_Url, /users/guide/*) and the page host (/manager/...), all served on one port of 127.0.0.1.
 * Its state is seeded from hospital-seed.json (on the class path) and kept in memory; each reply is
 * computed from that state and the request (see Hospital). SMS codes are printed to stdout and kept for
 * smsCode(phone), in place of an SMS gateway.
 */
package hospitalserver;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HospitalServer {

	private final HttpServer http;
	private final Hospital hospital = new Hospital();

	private HospitalServer(HttpServer http) {
		this.http = http;
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port). */
	public static HospitalServer start(int port) {
		try {
			final HospitalServer server = new HospitalServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
			server.http.createContext("/", ex -> server.handle(ex));
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Re-seeds all state from the data file. */
	public synchronized void reset() {
		hospital.reset();
	}

	/** The last SMS code sent to phone, or null. */
	public synchronized String smsCode(String phone) {
		return hospital.state.smsCodes.get(phone);
	}

	/** Sets the version /app-version offers (reset() restores the seeded one). */
	public synchronized void setAppVersion(String version) {
		hospital.state.appVersion.version = version;
	}

	/** Withdraws every stop-visit notice (reset() restores the seeded ones). */
	public synchronized void clearStopVisits() {
		hospital.state.stops.clear();
	}

	/** Adds a message for the account, as a booking does (reset() drops it). */
	public synchronized void addMessage(String userId, String content) {
		hospital.state.addMessage(userId, "挂号成功", content);
	}

	public static void main(String[] args) {
		HospitalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9121);
		System.out.println("Hospital stand-in server on http://127.0.0.1:" + server.port());
		System.out.println("Point the app at it with -Dhospital.server=http://127.0.0.1:" + server.port());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = new HashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			String host = ex.getRequestHeaders().getFirst("Host");
			Object reply = hospital.serve(ex.getRequestURI().getPath(), params, "http://" + (host != null ? host : "127.0.0.1:" + port()));
			byte[] body;
			String type;
			if (reply == null) {
				body = "not found".getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=UTF-8";
			} else if (reply instanceof byte[]) {
				body = (byte[]) reply;
				type = "image/png";
			} else if (reply instanceof String) {
				body = ((String) reply).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=UTF-8";
			} else {
				body = new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=UTF-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) continue;
			into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
		return bytes.toByteArray();
	}
}
