/*
 * Drives BsSocket against a loopback ServerSocket that plays the server. The test reads the
 * client's CRLF-ended ciphertext lines and decrypts them with its own BsCrypto, and writes
 * encrypted lines back in fragments. BsSocket is polled, so receiveFor keeps calling receive while
 * bytes arrive, and complete lines are then taken one by one from dequeueRecvData. The last test
 * runs BsOnline over the same kind of socket, pointed at the server through the host-setting
 * system property.
 */
package ValroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHostSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The socket layer over a loopback server: CRLF lines, the line cipher, lines split across reads. */
public class BsSocketTest {
	/**
	 * Encrypts what the fake server writes and decrypts what it reads, so it must agree with the
	 * cipher BsSocket applies.
	 */
	private final BsCrypto crypto = new BsCrypto();

	/** Reads one CRLF-ended line and decrypts it. */
	private String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		// Reads byte by byte up to LF; a -1 from a closed stream fails the test instead of looping
		// forever.
		while ((c = in.read()) != '\n') {
			assertTrue("stream ended", c >= 0);
			line.write(c);
		}
		byte[] b = line.toByteArray();
		// The byte before LF must be CR, and no other CR may appear inside the ciphertext.
		assertEquals('\r', b[b.length - 1]);
		String cipher = new String(b, 0, b.length - 1);
		assertFalse(cipher.contains("\r"));
		return crypto.Decrypt(cipher);
	}

	/**
	 * Skips whole lines equal to any of skip, so lines such as "122" sent before the one under
	 * test do not break the comparison.
	 */
	private String readLineOtherThan(InputStream in, String... skip) throws IOException {
		String line;
		do {
			line = readLine(in);
		} while (java.util.Arrays.asList(skip).contains(line));
		return line;
	}

	/**
	 * Calls receive every 10 ms for ms milliseconds, so bytes that have reached the socket are
	 * moved into the receive queue.
	 */
	private static void receiveFor(BsSocket socket, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			socket.receive();
			Thread.sleep(10);
		}
	}

	@Test
	public void linesTravelEncryptedAndSplitReadsJoin() throws Exception {
		// Port 0 picks a free port; a backlog of 1 is enough for the one client.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			BsSocket socket = new BsSocket();
			assertTrue(socket.connect("127.0.0.1", server.getLocalPort()));
			try (Socket peer = server.accept()) {
				peer.setSoTimeout(5000);
				InputStream in = peer.getInputStream();
				OutputStream out = peer.getOutputStream();

				assertTrue(socket.enqueueSendData("LOGIN=player01"));
				socket.send();
				assertEquals("LOGIN=player01", readLineOtherThan(in, "122"));

				String first = crypto.Encrypt("200 LOGIN OK");
				// The reply is cut at awkward places: mid-ciphertext, between CR and LF, and a
				// whole line, an empty line and a partial line in one write.
				String[] parts = {
						first.substring(0, 5),
						first.substring(5) + "\r",
						"\n" + crypto.Encrypt("OK time") + "\r\n\r\n" + crypto.Encrypt("POLLING").substring(0, 3),
						crypto.Encrypt("POLLING").substring(3),
						"\r\n" };
				for (String part : parts) {
					out.write(part.getBytes());
					out.flush();
					receiveFor(socket, 150);
					// The reference compare picks only the first fragment; five characters with no
					// line end must leave the queue empty.
					if (part == parts[0]) {
						assertNull(socket.dequeueRecvData());
					}
				}
				assertEquals("200 LOGIN OK", socket.dequeueRecvData());
				assertEquals("OK time", socket.dequeueRecvData());
				// A CRLF with nothing before it arrives as an empty string rather than being
				// skipped.
				assertEquals("", socket.dequeueRecvData());
				assertEquals("POLLING", socket.dequeueRecvData());
				assertNull(socket.dequeueRecvData());
			} finally {
				socket.disconnect();
			}
			// The flag reads true once disconnect has run.
			assertTrue(socket.getDisconnectFlag());
		}
	}

	@Test
	public void aLineBeyondTheSendBufferIsRefused() {
		BsSocket socket = new BsSocket();
		// 4000 characters do not fit the send buffer; the refusal leaves its length at 0 rather
		// than partly filled.
		assertFalse(socket.enqueueSendData(new String(new char[4000]).replace('\0', 'x')));
		assertEquals(0, socket.getSendBuffLength());
		assertTrue(socket.enqueueSendData("STATUS"));
		// A queued line takes its ciphertext length plus 2 for CRLF.
		assertEquals(crypto.Encrypt("STATUS").length() + 2, socket.getSendBuffLength());
	}

	@Test
	public void onlineAnswersTheSessionServerAndSendsPackedInts() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Set one below the listening port; the accept below relies on BsOnline connecting to
			// the port after the configured one.
			System.setProperty(BsHostSetting.PROPERTY, String.valueOf(server.getLocalPort() - 1));
			BsOnline online = new BsOnline();
			try {
				assertTrue(online.Connect());
				try (Socket peer = server.accept()) {
					peer.setSoTimeout(5000);
					InputStream in = peer.getInputStream();
					// The greeting is written before anything is read, and the client answers it
					// with CONNECT.
					peer.getOutputStream().write((crypto.Encrypt("100 CONNECTED TO SESSION") + "\r\n").getBytes());
					assertEquals("CONNECT", readLineOtherThan(in, "122", "STATUS"));
					assertEquals(BsOnline.ONLINE_S_CONNECT, online.GetStatus());

					byte[] data = new byte[8];
					// Two big-endian ints, 258 and -3, go out as their decimal values joined by
					// '+'.
					BsFile.intToByte(data, 0, 258);
					BsFile.intToByte(data, 4, -3);
					online.SetSendMessage(data, data.length);
					assertEquals("SEND_MESSAGE DATA=258+-3", readLineOtherThan(in, "122", "STATUS"));
				}
			} finally {
				online.Disconnect();
				// Cleared so the port does not leak into other tests that read the same property.
				System.clearProperty(BsHostSetting.PROPERTY);
			}
		}
	}
}
