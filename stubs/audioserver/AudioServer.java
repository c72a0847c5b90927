// Stand-in for the app's audio API server: answers GET /asudais/api.php?cat_id=N with
// {"Online Mp3":[...]}, the tracks of category N from stubs/tracks.tsv (a header row of field
// names, then one track a row, tab-separated).
package audioserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioServer {

	/** Starts the server on 127.0.0.1 at the port. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/asudais/api.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String catId = exchange.getRequestURI().getQuery().replaceFirst(".*cat_id=([^&]*).*", "$1");
				List<String> rows = Files.readAllLines(Paths.get("stubs/tracks.tsv"));
				String[] fields = rows.get(0).split("\t");
				JSONArray tracks = new JSONArray();
				try {
					for (String row : rows.subList(1, rows.size())) {
						String[] values = row.split("\t");
						JSONObject track = new JSONObject();
						for (int i = 0; i < fields.length; i++) {
							track.put(fields[i], values[i]);
						}
						if (track.getString("cat_id").equals(catId)) {
							tracks.put(track);
						}
					}
					byte[] body = new JSONObject().put("Online Mp3", tracks).toString()
							.getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		});
		server.start();
		return server;
	}
}
