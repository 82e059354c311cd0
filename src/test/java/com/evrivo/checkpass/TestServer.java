package com.evrivo.checkpass;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubHttpServer;

/** The stand-in server on 127.0.0.1:80, serving target/www; tests write the files it serves. */
public final class TestServer {

	public static final File ROOT = new File("target/www");
	private static boolean started;

	/** Starts the server once and empties its folder. */
	public static synchronized void reset() throws IOException {
		// Empties the folder on every call, so files served by an earlier test never answer a
		// later one.
		delete(ROOT);
		ROOT.mkdirs();
		if (!started) {
			try {
				StubHttpServer.start(ROOT, 80);
			} catch (BindException alreadyServing) {
				// another sandbox of this JVM serves the same folder
			}
			// Set even after a BindException, so later calls never try to bind again.
			started = true;
		}
	}

	/** Serves content at the URL path, e.g. "/appunion/news.json". */
	public static void serve(String path, String content) throws IOException {
		File file = new File(ROOT, path);
		// Creates the folders in the path, e.g. appunion for "/appunion/news.json".
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Children are deleted first, since a folder that is not empty would not delete.
		file.delete();
	}
}
