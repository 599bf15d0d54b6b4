package com.veldevo.shougiol;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.veldevo.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): launches the program in its host with the stand-in server of
 * stubs/, prints its log, and plays the script given as -Dscript=FILE (default
 * src/test/resources/run/menu.txt), one command a line:
 * frames N | scene S [max] (frames until the task is in scene S) | state S T [max] |
 * tap X Y | down X Y | move X Y | up X Y (design coordinates, 480 x 800) |
 * key NAME (BACK, MENU, DPAD_UP, ... or a number) | save FILE.png | # a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String script = System.getProperty("script", "src/test/resources/run/menu.txt");
		List<String> lines = Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
		GameServer server = StartHost.startServer();
		try {
			StartHost host = new StartHost();
			for (String line : lines) {
				String[] w = line.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#")) {
					continue;
				}
				System.out.println("run> " + line.trim());
				switch (w[0]) {
				case "frames":
					for (int i = Integer.parseInt(w[1]); i > 0; i--) {
						host.frame();
					}
					break;
				case "scene": {
					final int s = Integer.parseInt(w[1]);
					report(host.until(() -> host.task() != null && host.task().m_nSceneTask == s, max(w, 2)), host);
					break;
				}
				case "state": {
					final int s = Integer.parseInt(w[1]), t = Integer.parseInt(w[2]);
					report(host.until(() -> host.task() != null && host.task().m_nSceneTask == s && host.task().m_nState == t, max(w, 3)), host);
					break;
				}
				case "tap":
					host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
					break;
				case "down":
				case "move":
				case "up":
					host.touch(w[0].equals("down") ? MotionEvent.ACTION_DOWN : w[0].equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
							Integer.parseInt(w[1]), Integer.parseInt(w[2]));
					host.frame();
					break;
				case "key":
					host.key(w[1].matches("\\d+") ? Integer.parseInt(w[1]) : KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
					break;
				case "save":
					host.save(new File(w[1]));
					System.out.println("run> saved " + new File(w[1]).getAbsolutePath());
					break;
				default:
					throw new IllegalArgumentException("unknown command: " + line);
				}
			}
		} finally {
			server.stop();
		}
	}

	private static int max(String[] w, int i) {
		return w.length > i ? Integer.parseInt(w[i]) : 600;
	}

	private static void report(boolean reached, StartHost host) {
		BaseTaskObj t = host.task();
		System.out.println("run> " + (reached ? "reached" : "NOT reached") + ": scene " + (t == null ? -1 : t.m_nSceneTask)
				+ " state " + (t == null ? -1 : t.m_nState));
	}
}
