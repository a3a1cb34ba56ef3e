/*
 * Stand-in for the portal's web sites (www.portal.example, xxgk.hainan.gov.cn, wanning.hainan.gov.cn),
 * which can't be reached here. A small HTTP server on loopback that the app reaches as its proxy,
 * through the JVM's http.proxyHost/http.proxyPort, so no URL in the code changes. It serves the files
 * of a folder laid out by host and path: a path ending in / serves index.html there, a missing file
 * answers 404.
 */
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PortalStub {

	/** Serves the folder root and points the JVM's HTTP proxy at it. */
	public static HttpServer start(final String root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(root, exchange.getRequestHeaders().getFirst("Host") + path
					+ (path.endsWith("/") ? "index.html" : ""));
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
			// Every answer, whether a file of any kind or a 404, is labelled HTML in UTF-8, unlike
			// a real web server, which labels each file by its own type.
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
