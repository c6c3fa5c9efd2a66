/*
 * Stand-in for the app's web service, which can't be had here: a small HTTP server on 127.0.0.1
 * that takes the JSON objects JSONTask posts and answers each with a JSON object and status 200.
 * Articles, videos and received messages come from a JSON content file given at start:
 *   {"content": {"<category action>": [{id, headline or title, text, imageUrl, url}, ...], ...},
 *    "inbox": {"<deviceId>": [{id, timestamp_long, message, subject, read, replyable}, ...], ...}}
 * Profiles, sent messages and quiz answers are kept in memory while it runs.
 *
 * Start: mvn -q test-compile exec:java -Dexec.args="PORT CONTENT_FILE"
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService implements HttpHandler {
	final HttpServer server;
	final JSONObject content;
	public final JSONObject inbox;
	public final JSONObject sent = new JSONObject();
	public final List<JSONObject> profiles = new ArrayList<JSONObject>();
	public final List<JSONObject> sexscores = new ArrayList<JSONObject>();
	long lastMessageId = 0;

	public WebService(int port, File contentFile) throws IOException, JSONException {
		JSONObject file = new JSONObject(new String(Files.readAllBytes(contentFile.toPath()), StandardCharsets.UTF_8));
		content = file.optJSONObject("content") != null ? file.getJSONObject("content") : new JSONObject();
		inbox = file.optJSONObject("inbox") != null ? file.getJSONObject("inbox") : new JSONObject();
		Iterator<String> devices = inbox.keys();
		while (devices.hasNext()) {
			JSONArray messages = inbox.getJSONArray(devices.next());
			for (int i = 0; i < messages.length(); i++) {
				lastMessageId = Math.max(lastMessageId, messages.getJSONObject(i).getLong("id"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/plugins/ungsexguide/json";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply = answer(request).toString();
		} catch (Exception e) {
			status = 400;
			reply = "{\"error\":" + JSONObject.quote("" + e) + "}";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	synchronized JSONObject answer(JSONObject request) throws JSONException {
		String action = request.getString("action");
		String deviceId = request.optString("deviceId");
		JSONObject reply = new JSONObject();
		if (action.equals("uuid")) {
			reply.put("uuid", UUID.randomUUID().toString());
		} else if (action.equals("profile")) {
			profiles.add(request);
			// Premium is never given here.
			reply.put("premium", false);
		} else if (action.equals("listMessages")) {
			reply.put("inbox", messages(inbox, deviceId));
		} else if (action.equals("listSentMessages")) {
			reply.put("sentmessages", messages(sent, deviceId));
		} else if (action.equals("createMessage")) {
			addSentMessage(deviceId, request.getString("subject"), request.getString("message"));
		} else if (action.equals("replyMessage")) {
			JSONObject answered = find(messages(inbox, deviceId), request.getLong("messageId"));
			addSentMessage(deviceId, answered.getString("subject"), request.getString("message"));
		} else if (action.equals("messageRead")) {
			long messageId = request.getLong("messageId");
			JSONObject message = find(messages(inbox, deviceId), messageId);
			if (message == null) {
				message = find(messages(sent, deviceId), messageId);
			}
			message.put("read", true);
		} else if (action.equals("sexscore")) {
			sexscores.add(request);
		} else if (content.has(action)) {
			reply.put(action, content.getJSONArray(action));
		} else {
			throw new JSONException("unknown action " + action);
		}
		return reply;
	}

	void addSentMessage(String deviceId, String subject, String text) throws JSONException {
		JSONObject message = new JSONObject();
		message.put("id", ++lastMessageId);
		message.put("timestamp_long", System.currentTimeMillis());
		message.put("subject", subject);
		message.put("message", text);
		message.put("read", false);
		message.put("replyable", false);
		messages(sent, deviceId).put(message);
	}

	static JSONArray messages(JSONObject byDevice, String deviceId) throws JSONException {
		if (!byDevice.has(deviceId)) {
			byDevice.put(deviceId, new JSONArray());
		}
		return byDevice.getJSONArray(deviceId);
	}

	static JSONObject find(JSONArray messages, long id) throws JSONException {
		for (int i = 0; i < messages.length(); i++) {
			if (messages.getJSONObject(i).getLong("id") == id) {
				return messages.getJSONObject(i);
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		WebService service = new WebService(Integer.parseInt(args[0]), new File(args[1]));
		service.start();
		System.out.println("Web service stand-in at " + service.getUrl());
	}
}
