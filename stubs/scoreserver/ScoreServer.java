// Stand-in for the game's score server, which is not rebuilt: it keeps the times posted to
// /colorgame/colorgame.php?mode=M&time=T in memory, and answers the same path without a query with
// {"max","min","max2","min2"}, the slowest and fastest time of mode 1 and of mode 2 (0 where none).
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	private final Map<String, List<Long>> times = new HashMap<String, List<Long>>();

	/** Listens on 127.0.0.1 port 80, the port that the game's URLs imply. */
	public static HttpServer start() throws IOException {
		final ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/colorgame/colorgame.php", exchange -> scores.handle(exchange));
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		String body;
		if (query.containsKey("mode") && query.containsKey("time")) {
			times.computeIfAbsent(query.get("mode"), m -> new ArrayList<Long>())
					.add(Long.parseLong(query.get("time")));
			body = "ok";
		} else {
			body = "{\"max\":" + bound("1", true) + ",\"min\":" + bound("1", false)
					+ ",\"max2\":" + bound("2", true) + ",\"min2\":" + bound("2", false) + "}";
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private long bound(String mode, boolean max) {
		List<Long> list = times.get(mode);
		if (list == null) {
			return 0;
		}
		return max ? Collections.max(list) : Collections.min(list);
	}
}
