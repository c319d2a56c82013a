// Replacement for the game's scores web service (insert_scores.php and high_scores.php), a server
// that can't be had here. Scores are kept in memory. Run: java stubs/scores/ScoresService.java PORT
// and start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; it routes on the path.
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoresService {
	static final String[] FIELDS = {"userName", "userScore", "rivalScore", "time", "level", "date"};
	private final List<Map<String, String>> rows = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Scores service on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port) throws IOException {
		ScoresService service = new ScoresService();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", service::handle);
		server.start();
		return server;
	}

	void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String path = ex.getRequestURI().getPath();
		String answer;
		synchronized (rows) {
			if (path.endsWith("/insert_scores.php")) {
				form.put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				rows.add(form);
				answer = "{\"success\":1}";
			} else if (path.endsWith("/high_scores.php")) {
				answer = highScores(form.get("level"));
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	// The level's rows, best first: larger goal difference, then more time left; at most 10.
	String highScores(String level) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (row.get("level").equals(level)) {
				found.add(row);
			}
		}
		if (found.isEmpty()) {
			return "{\"success\":-1}";
		}
		found.sort(Comparator.comparingInt((Map<String, String> r) ->
				Integer.parseInt(r.get("userScore")) - Integer.parseInt(r.get("rivalScore")))
				.thenComparingDouble(r -> Double.parseDouble(r.get("time"))).reversed());
		StringBuilder json = new StringBuilder("{\"success\":1,\"products\":[");
		for (int i = 0; i < found.size() && i < 10; i++) {
			json.append(i > 0 ? ",{" : "{");
			for (int f = 0; f < FIELDS.length; f++) {
				json.append(f > 0 ? "," : "").append('"').append(FIELDS[f]).append("\":\"")
						.append(found.get(i).get(FIELDS[f]).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			json.append('}');
		}
		return json.append("]}").toString();
	}
}
