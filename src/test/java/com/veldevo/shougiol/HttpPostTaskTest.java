/*
 * Checks how LogCreate uploads its log file through HttpPostTask. The file is sent as a multipart
 * form carrying the uid and the file to a loopback HttpServer whose port is placed in
 * BsHostSetting.PROPERTY, and the file is removed after a successful reply. The handler records
 * each request's method, path, Content-Type and body in a queue the test polls. The second test
 * sees an error status and a closed port both reach the listener's failure callback.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.veldevo.BsSDK.BsHostSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log upload's multipart POST, against a loopback server that the host setting points at. */
@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskTest {
	/**
	 * Only the path matters here. The request line assertion shows it arriving unchanged at the
	 * loopback server the host setting names.
	 */
	private static final String SEND_LOG = "https://game-portal.example/android/php/shougiol/user_log_text_create.php";
	private HttpServer server;

	private BlockingQueue<String> post(int status, String reply) throws Exception {
		// Capacity 4 is well above the single request each test sends, so add does not fill it.
		final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(4);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// The record is three lines: method with path, Content-Type, then the body. The body
			// itself spans lines, so the reader splits with a limit of 3.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n"
					+ exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8"));
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			// The status is chosen by the caller: 200 for the success path, 500 to provoke a
			// failure.
			exchange.sendResponseHeaders(status, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		System.setProperty(BsHostSetting.PROPERTY, "" + server.getAddress().getPort());
		return requests;
	}

	private static String send(HttpPostTask task) throws Exception {
		// Capacity 1, since each execute ends in exactly one of the two callbacks.
		final BlockingQueue<String> result = new ArrayBlockingQueue<String>(1);
		task.setListener(new HttpPostListener() {
			public void postCompletion(byte[] data) {
				result.add("ok:" + new String(data, StandardCharsets.UTF_8));
			}
			public void postFialure() {
				result.add("failure");
			}
		});
		task.execute();
		// Returns null after 20 s if neither callback ran, which then fails the comparison.
		return result.poll(20, TimeUnit.SECONDS);
	}

	@After
	public void tearDown() {
		System.clearProperty(BsHostSetting.PROPERTY);
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void theLogIsUploadedAsMultipartAndDeletedOnSuccess() throws Exception {
		BlockingQueue<String> requests = post(200, "OK");
		Context context = RuntimeEnvironment.getApplication();
		// resetTextFile and addTextFile give log.txt known content. Its exact text is read back to
		// match the file part of the body byte for byte.
		LogCreate.initialize(context);
		LogCreate.resetTextFile();
		LogCreate.addTextFile("line");
		File log = new File(context.getFilesDir(), "log.txt");
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		LogCreate.sendTextFile(SEND_LOG, "user-1");

		String[] request = requests.poll(20, TimeUnit.SECONDS).split("\n", 3);
		assertEquals("POST /android/php/shougiol/user_log_text_create.php", request[0]);
		assertTrue(request[1].startsWith("multipart/form-data; boundary="));
		// The boundary is everything after the first '=' of the Content-Type value.
		String boundary = request[1].substring(request[1].indexOf('=') + 1);
		String body = request[2];
		assertTrue(body.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uid\""));
		assertTrue(body.contains("\r\n\r\nuser-1\r\n--" + boundary));
		// The file part comes last and is followed by the closing boundary with two trailing
		// dashes.
		assertTrue(body.endsWith("name=\"file\"; filename=\"log.txt\"\r\nContent-Type: application/octet-stream\r\n\r\n"
				+ text + "\r\n--" + boundary + "--\r\n"));
		// The file is not gone the moment the request arrives, so the test waits up to about 2 s
		// for the deletion.
		for (int i = 0; i < 200 && log.exists(); i++) {
			Thread.sleep(10);
		}
		assertFalse(log.exists());
	}

	@Test
	public void serverErrorAndNoServerAreFailures() throws Exception {
		post(500, "NG");
		assertEquals("failure", send(new HttpPostTask(SEND_LOG)));
		int port = server.getAddress().getPort();
		// With the server stopped, the property still points at its port, so the connection itself
		// fails. The listener reports that as failure too.
		server.stop(0);
		server = null;
		System.setProperty(BsHostSetting.PROPERTY, "" + port);
		assertEquals("failure", send(new HttpPostTask(SEND_LOG)));
	}
}
