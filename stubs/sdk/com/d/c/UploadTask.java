// Part of the cloud upload SDK replacement (com.d.c.a_2): the thread body that POSTs one file as multipart/form-data (fields
// "token", "key" unless unset, each extra field, then the file as "file") and hands progress and the answer to the callback
// on the main thread: a 2xx answer as success (com.d.e.e), any other or none (status -1) as failure (com.d.e.b).
package com.d.c;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

class UploadTask implements Runnable {

	private static final int CHUNK = 16384;

	private final String address;
	private final String token;
	private final String key;
	private final File file;
	private final Map<String, String> fields;
	private final com.d.e.a_2 callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	UploadTask(String address, String token, String key, File file, Map<String, String> fields, com.d.e.a_2 callback) {
		this.address = address;
		this.token = token;
		this.key = key;
		this.file = file;
		this.fields = fields;
		this.callback = callback;
	}

	@Override
	public void run() {
		com.d.e.b result;
		try {
			result = post();
		} catch (IOException e) {
			result = new com.d.e.b(-1);
		}
		mainHandler.post(new ResultRunnable(callback, result));
	}

	private com.d.e.b post() throws IOException {
		String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
		StringBuilder head = new StringBuilder();
		appendField(head, boundary, "token", token);
		if (key != null) {
			appendField(head, boundary, "key", key);
		}
		for (Map.Entry<String, String> field : fields.entrySet()) {
			appendField(head, boundary, field.getKey(), field.getValue());
		}
		head.append("--").append(boundary).append("\r\n")
				.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
				.append("Content-Type: application/octet-stream\r\n\r\n");
		byte[] headBytes = head.toString().getBytes("UTF-8");
		byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");

		InputStream in = new FileInputStream(file);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			try {
				return send(connection, boundary, headBytes, in, file.length(), tailBytes);
			} finally {
				connection.disconnect();
			}
		} finally {
			in.close();
		}
	}

	private com.d.e.b send(HttpURLConnection connection, String boundary, byte[] headBytes, InputStream in, long length,
			byte[] tailBytes) throws IOException {
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		connection.setFixedLengthStreamingMode(headBytes.length + length + tailBytes.length);
		OutputStream out = connection.getOutputStream();
		out.write(headBytes);
		byte[] buffer = new byte[CHUNK];
		long sent = 0;
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			sent += count;
			mainHandler.post(new ProgressRunnable(callback, sent, length));
		}
		out.write(tailBytes);
		out.close();
		int status = connection.getResponseCode();
		return status / 100 == 2 ? new com.d.e.e(status) : new com.d.e.b(status);
	}

	private static void appendField(StringBuilder body, String boundary, String name, String value) {
		body.append("--").append(boundary).append("\r\n")
				.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
				.append(value == null ? "" : value).append("\r\n");
	}
}
