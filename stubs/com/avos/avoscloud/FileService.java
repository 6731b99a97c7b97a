// Stand-in for LeanCloud's file/image service, written for this project:
// serves the stored files (files/<objectId> of the local store) over HTTP on the loopback
// interface, so a file's thumbnail url can be fetched with an HTTP client as from the real service
// (NoteDownloadTask does, through HttpDownloader). There is no image service: the bytes are the
// original's.
package com.avos.avoscloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

final class FileService {
	private static final String PATH = "/files/";
	private static HttpServer server;
	private static String base;

	private FileService() {
	}

	/** The http url of a stored file, or null when the service cannot start. */
	static synchronized String url(String objectId) {
		if (server == null) {
			try {
				InetAddress loopback = InetAddress.getLoopbackAddress();
				server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
				server.createContext(PATH, FileService::serve);
				server.start();
				base = "http://" + loopback.getHostName() + ":" + server.getAddress().getPort() + PATH;
			} catch (IOException e) {
				server = null;
				return null;
			}
		}
		return base + objectId;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring(PATH.length());
		File file = id.matches("[0-9a-zA-Z]+") ? LocalStore.fileData(id) : null;
		byte[] bytes = null;
		if (file != null && file.isFile()) {
			synchronized (LocalStore.LOCK) {
				bytes = LocalStore.readBytes(file);
			}
		}
		exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
		if (bytes != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}
}
