/*
 * Tests the shared BsHttp instance against a loopback HttpServer whose port goes into the
 * host-setting property; the tests rely on requests reaching that port whatever host the URL
 * names, with path and query kept. A request runs off the test thread and is polled through
 * getState: 3 while running, then 1 on success, 2 on failure, 4 when no answer comes in time, and
 * 0 after cancel. The echo context reflects what the client sent, so each part of a request can be
 * checked in one string.
 */
package com.veldevo.BsSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The polled HTTP connection against a loopback server that the host setting points at. */
public class BsHttpTest {
	private HttpServer server;
	/**
	 * BsHttp.get returns the same instance for every test, so stop cancels it and restores its
	 * timeout.
	 */
	private final BsHttp http = BsHttp.get();

	@Before
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A cached pool lets /slow sleep without holding up other exchanges.
		server.setExecutor(Executors.newCachedThreadPool());
		// echoes method, query, carrier header, content type and body
		server.createContext("/echo", ex -> answer(ex, 200, ex.getRequestMethod() + "|" + ex.getRequestURI().getQuery()
				+ "|" + ex.getRequestHeaders().getFirst("X-OTHETEBU-CARRIER-ID") + "|" + ex.getRequestHeaders().getFirst("Content-Type")
				+ "|" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		server.createContext("/error", ex -> answer(ex, 500, "down"));
		server.createContext("/slow", ex -> {
			try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			answer(ex, 200, "late");
		});
		server.start();
		System.setProperty(BsHostSetting.PROPERTY, String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stop() {
		http.cancel();
		// 30 is restored after a test lowers it.
		http.setTimeOut(30);
		System.clearProperty(BsHostSetting.PROPERTY);
		server.stop(0);
	}

	private static void answer(HttpExchange ex, int code, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** Polls as the game does once a frame, until the request is no longer connecting. */
	private int poll() throws InterruptedException {
		// Gives up after 1000 polls of 10 ms, about 10 s, and returns whatever state it reached.
		for (int i = 0; i < 1000 && http.getState() == 3; i++) {
			Thread.sleep(10);
		}
		return http.getState();
	}

	@Test
	public void getAnswersAndTheBodyOutlivesCancel() throws Exception {
		http.setCarrierId(20);
		http.connect("https://api.sample-host.example/echo?uid=7&mode=1");
		assertEquals(1, poll());
		assertEquals(200, http.getResponseCode());
		http.cancel();
		assertEquals(0, http.getState());
		// The header carries the carrier id, there is no content type and the body is empty; the
		// response is still readable after cancel set the state to 0.
		assertEquals("GET|uid=7&mode=1|20|null|", http.getString());
		// The echo is ASCII, so its byte length equals its string length.
		assertEquals(http.getString().length(), http.getLength());
	}

	@Test
	public void postsSendTheBodyAndTheCarrier() throws Exception {
		http.setCarrierId(21);
		// A string body makes a POST with a UTF-8 form content type.
		http.connect("http://xxx.jp/echo", "json=%7B%22uid%22%3A1%7D");
		assertEquals(1, poll());
		assertEquals("POST|null|21|application/x-www-form-urlencoded; charset=UTF-8|json=%7B%22uid%22%3A1%7D", http.getString());

		byte[] data = "--e_uid=abc&e_type=3--".getBytes(StandardCharsets.US_ASCII);
		// Offset 2 and length n - 4 cut two dashes off each end, so only the middle is sent.
		http.connect("http://xxx.jp/echo", data, 2, data.length - 4);
		assertEquals(1, poll());
		// Field 4 of the echo is the request body.
		assertEquals("e_uid=abc&e_type=3", new String(http.getData(), StandardCharsets.US_ASCII).split("\\|")[4]);
	}

	@Test
	public void failuresEndAsTwo() throws Exception {
		http.connect("http://xxx.jp/error");
		assertEquals(2, poll());
		// A 500 answer ends as 2 but still records its code.
		assertEquals(500, http.getResponseCode());

		System.setProperty(BsHostSetting.PROPERTY, "1");	// nothing listens there
		http.connect("http://xxx.jp/echo");
		assertEquals(2, poll());
		// With no connection made there is no response code, so it reads 0.
		assertEquals(0, http.getResponseCode());
	}

	@Test
	public void noAnswerInTimeIsFourAndCancelDropsARunningRequest() throws Exception {
		// A limit of 1 ends before the handler's 2500 ms sleep does.
		http.setTimeOut(1);
		http.connect("http://xxx.jp/slow");
		assertEquals(4, poll());

		http.setTimeOut(30);
		http.connect("http://xxx.jp/slow");
		// Cancel drops the running request at once.
		http.cancel();
		assertEquals(0, http.getState());
		// Waiting past the 2500 ms sleep shows the late answer neither revives the state nor fills
		// the body.
		Thread.sleep(3000);
		assertEquals(0, http.getState());
		assertNull(http.getString());
	}
}
