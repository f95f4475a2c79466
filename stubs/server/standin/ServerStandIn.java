// Stand-in for the app's three outside servers (the update web server, the FTP server and the
// ws_logtime.asmx SOAP service), reached as an HTTP proxy on 127.0.0.1: the app's HTTP client and the
// JDK's ftp: client send it absolute requests. GET serves the file of that name from the data
// folder (404 when absent); a POST with voblog is recorded in calls and answered, any other gets a
// SOAP fault.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStandIn {
	private static final Pattern FIELD = Pattern.compile("<(id0|dt1|tm2|msg3|msg4)>(.*?)</\\1>", Pattern.DOTALL);
	/** Each voblog call: its URL, content type, and the fields id0, dt1, tm2, msg3 and msg4. */
	public final List<Map<String, String>> calls = new CopyOnWriteArrayList<Map<String, String>>();
	private final File data;
	private final HttpServer server;

	public ServerStandIn(File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Points the JVM's HTTP and FTP clients at this server. */
	public void useAsProxy() {
		for (String p : new String[] {"http", "ftp"}) {
			System.setProperty(p + ".proxyHost", "127.0.0.1");
			System.setProperty(p + ".proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath().replaceAll(";.*", "");
		if (ex.getRequestMethod().equals("POST")) {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (!body.contains("<voblog")) {
				reply(ex, 500, "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><soap12:Fault>"
						+ "<soap12:Reason><soap12:Text>no voblog</soap12:Text></soap12:Reason></soap12:Fault></soap12:Body></soap12:Envelope>");
				return;
			}
			Map<String, String> call = new LinkedHashMap<String, String>();
			call.put("url", ex.getRequestURI().toString());
			call.put("contentType", ex.getRequestHeaders().getFirst("Content-Type"));
			for (Matcher m = FIELD.matcher(body); m.find();)
				call.put(m.group(1), m.group(2));
			calls.add(call);
			reply(ex, 200, "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>"
					+ "<voblogResponse xmlns=\"http://tempuri.org/\"><voblogResult>ok</voblogResult></voblogResponse></soap12:Body></soap12:Envelope>");
			return;
		}
		File f = new File(data, path.substring(path.lastIndexOf('/') + 1));
		if (f.isFile())
			reply(ex, 200, Files.readAllBytes(f.toPath()));
		else
			reply(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int status, String soap) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		reply(ex, status, soap.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
