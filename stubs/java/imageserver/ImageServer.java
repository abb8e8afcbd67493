/*
 * Stand-in for the app's image server (the image list at images.example and the
 * images and thumbnails on S3), which can't be had here. It serves a folder of
 * image files over HTTP:
 *   .../getImages.php     the list: <images><count>N</count><image>NAME</image>...</images>
 *   .../thumbnails/NAME   the file's bytes
 *   .../images/NAME       the file's bytes
 * Run: java stubs/java/imageserver/ImageServer.java FOLDER PORT
 */
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ImageServer {
	private final HttpServer server;
	private final File folder;

	public ImageServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		if (path.endsWith("/getImages.php")) {
			String[] names = folder.list();
			Arrays.sort(names);
			StringBuilder xml = new StringBuilder("<images><count>" + names.length + "</count>");
			for (String image : names) {
				xml.append("<image>").append(image.replace("&", "&amp;").replace("<", "&lt;")).append("</image>");
			}
			body = xml.append("</images>").toString().getBytes(StandardCharsets.UTF_8);
		} else if ((path.contains("/thumbnails/") || path.contains("/images/"))
				&& new File(folder, name).isFile()) {
			body = Files.readAllBytes(new File(folder, name).toPath());
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		ImageServer server = new ImageServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("serving " + args[0] + " on http://127.0.0.1:" + server.getPort());
	}
}
