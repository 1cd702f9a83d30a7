package com.ralvanix.clean.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange: POSTs the given bytes to the url (a GET when there are none) and returns the
 * body of a 200 answer; any other answer or a network failure throws.
 * The scheme and host of the url are replaced by the address stored under SERVER_ADDRESS_KEY in the
 * "config" preferences, which points at this machine unless set otherwise; an empty value keeps
 * the url as it is.
 */
public class HttpRequest {

	/**
	 * Looked up in the "config" preferences. An empty stored value turns the rewrite off.
	 */
	public static final String SERVER_ADDRESS_KEY = "server_address";
	public static final String DEFAULT_SERVER_ADDRESS = "http://127.0.0.1:8089";

	private final Context context;
	private final String url;
	private final byte[] postData;

	public HttpRequest(Context context, String url, byte[] postData) {
		this.context = context;
		this.url = url;
		this.postData = postData;
	}

	public byte[] fetchBytes() throws IOException {
		String server = context.getSharedPreferences("config", 0)
				.getString(SERVER_ADDRESS_KEY, DEFAULT_SERVER_ADDRESS);
		String target = server.length() > 0 ? url.replaceFirst("^[a-z]+://[^/]+", server) : url;
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			// A connect or read that stalls for 15 seconds throws SocketTimeoutException, which is
			// an IOException.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Null postData means a GET. An empty array still sends a POST with an empty body.
			if (postData != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream out = conn.getOutputStream();
				out.write(postData);
				out.close();
			}
			// Every code except 200 throws, including other 2xx answers.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + target);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads to the end of the stream and holds the whole body in memory.
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toByteArray();
		} finally {
			// Runs on success and on every throw.
			conn.disconnect();
		}
	}

	/**
	 * Decodes as UTF-8 whatever charset the answer names.
	 */
	public String fetchString() throws IOException {
		return new String(fetchBytes(), "UTF-8");
	}
}
