// Stand-in for the app-list server at apps.example (a server that can't be had here): a small HTTP
// server on a loopback port. GET /ws.php?act=app_list answers the list in apps.tsv beside this
// file as JSON, and /icons/<file> serves each app's icon from icons/. The game's URLs stay as
// written and reach it through the JVM's proxy settings, so requests arrive with absolute URIs.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListServer
{
	static final File DIR = new File("stubs/appserver");

	private final HttpServer server;

	public AppListServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	// Points the JVM's HTTP proxy at this server
	public void useAsProxy()
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void stop()
	{
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		try
		{
			if(path.equals("/ws.php") && "act=app_list".equals(query))
				send(exchange, 200, "application/json", appList().getBytes(StandardCharsets.UTF_8));
			else if(path.startsWith("/icons/") && new File(DIR, path).isFile() && !path.contains(".."))
				send(exchange, 200, "image/png", Files.readAllBytes(new File(DIR, path).toPath()));
			else
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
		catch(Exception e)
		{
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String appList() throws Exception
	{
		List<String> lines = Files.readAllLines(new File(DIR, "apps.tsv").toPath(), StandardCharsets.UTF_8);
		JSONArray list = new JSONArray();
		for(String line : lines)
		{
			if(line.trim().isEmpty())
				continue;
			String[] f = line.split("\t");
			JSONObject app = new JSONObject();
			app.put("app_name", f[0]);
			app.put("url_playstore", f[1]);
			app.put("app_name_short", f[2]);
			app.put("icon_url", "http://apps.example/icons/" + f[3]);
			list.put(app);
		}
		JSONObject root = new JSONObject();
		root.put("total_cnt", list.length());
		root.put("list", list);
		return root.toString();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
