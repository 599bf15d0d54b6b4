/*
 * Builds a multipart/form-data body in memory from the text fields and file parts queued by
 * addText and addImage, then sends it from a daemon thread with a fixed Content-Length and reads
 * the whole reply. The lists and the listener are read only when that thread runs, not copied at
 * execute(), so every field and the listener are set before execute() is called. The listener
 * hears the outcome on the background thread, not on the caller's thread.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHostSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One multipart/form-data POST, sent on a background thread by execute(). Text fields go as
 * plain form fields; addImage(fileName, data) sends a file part named "file" with that file name
 * (application/octet-stream). HTTP 200 calls the listener's postCompletion with the reply body,
 * any other status or an I/O error calls postFialure. The address goes through
 * BsHostSetting.url.
 */
public class HttpPostTask {
	private static final int TIMEOUT_MS = 30 * 1000;
	private static final String CRLF = "\r\n";

	private final String mUrl;
	private final List<String> mTextNames = new ArrayList<String>();
	private final List<String> mTextValues = new ArrayList<String>();
	private final List<String> mFileNames = new ArrayList<String>();
	private final List<byte[]> mFileData = new ArrayList<byte[]>();
	private HttpPostListener mListener = null;

	public HttpPostTask(String url) {
		mUrl = url;
	}

	public void addText(String name, String value) {
		mTextNames.add(name);
		// A null value becomes empty text, so the part never carries the word "null" from string
		// concatenation.
		mTextValues.add(value == null ? "" : value);
	}

	public void addImage(String fileName, byte[] data) {
		mFileNames.add(fileName);
		// A null array becomes an empty file part, so out.write in createBody never gets null.
		mFileData.add(data == null ? new byte[0] : data);
	}

	public void setListener(HttpPostListener listener) {
		mListener = listener;
	}

	public void execute() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] reply = post();
				// Without a listener the post still runs and its reply is dropped.
				if (mListener == null) {
					return;
				}
				if (reply != null) {
					mListener.postCompletion(reply);
				} else {
					mListener.postFialure();
				}
			}
		}, "HttpPostTask");
		// A daemon thread, so a pending post never keeps the process from exiting.
		thread.setDaemon(true);
		thread.start();
	}

	/** @return the reply body on HTTP 200, else null */
	private byte[] post() {
		// The random UUID part makes it unlikely that the boundary also occurs inside a field or
		// file.
		String boundary = "----HttpPostTask" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = null;
		try {
			// The body is built before connecting so its exact length is known for
			// setFixedLengthStreamingMode.
			byte[] body = createBody(boundary);
			conn = (HttpURLConnection)new URL(BsHostSetting.url(mUrl)).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Fixed-length mode sends Content-Length and streams the body instead of buffering or
			// chunking it.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			// Any status but 200, another 2xx included, counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// Ends at -1 (end of stream); a read of 0 would also end it.
			while ((len = is.read(buf)) > 0) {
				baos.write(buf, 0, len);
			}
			is.close();
			return baos.toByteArray();
		} catch (IOException | RuntimeException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private byte[] createBody(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Text parts go first, then file parts, each opened by "--" plus the boundary and closed
		// by CRLF.
		for (int i = 0; i < mTextNames.size(); i++) {
			write(out, "--" + boundary + CRLF
					+ "Content-Disposition: form-data; name=\"" + mTextNames.get(i) + "\"" + CRLF
					+ "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
					+ mTextValues.get(i) + CRLF);
		}
		for (int i = 0; i < mFileNames.size(); i++) {
			write(out, "--" + boundary + CRLF
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + mFileNames.get(i) + "\"" + CRLF
					+ "Content-Type: application/octet-stream" + CRLF + CRLF);
			out.write(mFileData.get(i));
			write(out, CRLF);
		}
		// The closing delimiter is the boundary with "--" after it.
		write(out, "--" + boundary + "--" + CRLF);
		return out.toByteArray();
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
