/*
 * Plays a text script against the program under Robolectric and prints what the program shows.
 * Each script line is echoed, then either handed to StartHost for frames, touches and keys, or
 * applied to the dialog or options menu on top. Before and after every command the loop prints
 * newly shown dialogs and menus, reports closings and lists started activities. Across lines it
 * keeps the count of printed dialogs and the last printed menu as its state. A server is started
 * here only when the host property is unset, and it is stopped in the finally block.
 */
package com.veldevo.shougiol;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start command (see README): launches the program in its host with the stand-in server of
 * stubs/, prints its log, and plays the script given as -Dscript=FILE (default
 * src/test/resources/run/menu.txt), one command a line:
 * frames N | scene S [max] (frames until the task is in scene S) | state S T [max] |
 * tap X Y | down X Y | move X Y | up X Y (design coordinates, 480 x 800) |
 * key NAME (BACK, MENU, DPAD_UP, ... or a number; to the dialog or menu on top while one shows) |
 * button positive|negative|neutral | press TEXT (a view or list row of the dialog or menu by its
 * text or id name) | item N (a list row, a menu item) | type TEXT (into the dialog's first empty
 * text field, else its first; a number into its bar) |
 * save FILE.png | # a comment. It prints each dialog that opens, the options menu the program
 * opens, and each activity started. With -Dshougiol.server=B given, the program uses the server
 * on B and no stand-in is started.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
	@Test
	public void run() throws Exception {
		// Sends the program's log to standard output so it interleaves with the run> lines.
		ShadowLog.stream = System.out;
		String script = System.getProperty("script", "src/test/resources/run/menu.txt");
		List<String> lines = Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
		// An empty or missing host property means no external server was given; otherwise server
		// stays null, so nothing is stopped at the end.
		GameServer server = System.getProperty(BsHostSetting.PROPERTY, "").isEmpty() ? StartHost.startServer() : null;
		try {
			StartHost host = new StartHost();
			int printed = 0;
			View menu = null;
			for (String line : lines) {
				// Splitting a blank trimmed line on whitespace gives [""], which the isEmpty check
				// skips.
				String[] w = line.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#")) {
					continue;
				}
				System.out.println("run> " + line.trim());
				// rest keeps everything after the command word, spaces included, so press and type
				// can take text of several words.
				String rest = line.trim().substring(w[0].length()).trim();
				// Commands that act on a dialog or menu first run up to 600 frames for one to
				// appear, and stop the run if none does.
				if (w[0].matches("button|press|item|type") && !host.until(() -> top() != null || menu(host) != null, 600)) {
					throw new IllegalStateException("no dialog or menu shows: " + line);
				}
				// Whatever opened since the last command is printed before acting, so the output
				// shows what the command acts on.
				printed = print(printed);
				menu = print(menu, menu(host));
				Dialog top = top();
				// An open options menu takes precedence over a dialog as the target of key, press
				// and item.
				View window = menu != null ? menu : top != null ? top.getWindow().getDecorView() : null;
				switch (w[0]) {
				case "frames":
					// Counts down from N, so frames 0 runs no frame.
					for (int i = Integer.parseInt(w[1]); i > 0; i--) {
						host.frame();
					}
					break;
				case "scene": {
					final int s = Integer.parseInt(w[1]);
					// Waits until a task exists and is in scene s, with the limit taken from max
					// (600 frames by default). The result is printed, but a miss does not stop the
					// run.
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
					// down and up map to their own actions and the remaining case, move, maps to
					// ACTION_MOVE; a frame follows so the program handles the event.
					host.touch(w[0].equals("down") ? MotionEvent.ACTION_DOWN : w[0].equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
							Integer.parseInt(w[1]), Integer.parseInt(w[2]));
					host.frame();
					break;
				case "key": {
					// A plain number is used as the key code; otherwise the name gets the KEYCODE_
					// prefix before lookup, so key BACK becomes KEYCODE_BACK.
					int code = w[1].matches("\\d+") ? Integer.parseInt(w[1]) : KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
					// With no dialog or menu on top, the key goes to the activity through the
					// host.
					if (window == null) {
						host.key(code);
						break;
					}
					// Otherwise down and up are dispatched straight to the top window, and then a
					// frame runs.
					window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
					window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
					host.frame();
					break;
				}
				case "save":
					host.save(new File(w[1]));
					System.out.println("run> saved " + new File(w[1]).getAbsolutePath());
					break;
				// The words positive and negative are matched exactly; any other word presses the
				// neutral button.
				case "button":
					((AlertDialog) top).getButton(rest.equals("positive") ? AlertDialog.BUTTON_POSITIVE
							: rest.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
					host.frame();
					break;
				case "press": {
					// label matches a text view's text or a view's id name, so either the shown
					// text or the id name works. A missing view throws with the text that was
					// asked for.
					View v = Objects.requireNonNull(find(window, x -> label(x).equals(rest)), "no view " + rest);
					View list = v;
					// Walks up the parents to learn whether the view sits inside a list.
					while (list != null && !(list instanceof AbsListView)) {
						list = list.getParent() instanceof View ? (View) list.getParent() : null;
					}
					if (list == null) {
						v.performClick();
					} else {
						// Inside a list, the row is clicked through the list so the item listener
						// runs with the row's position, rather than the view's own click.
						shadowOf((AbsListView) list).performItemClick(((AbsListView) list).getPositionForView(v));
					}
					host.frame();
					break;
				}
				case "item":
					// Clicks row N of the first shown list in the window.
					shadowOf((AbsListView) find(window, v -> v instanceof AbsListView)).performItemClick(Integer.parseInt(rest));
					host.frame();
					break;
				case "type": {
					// Looks only in the top dialog: first for an empty text field, then for any
					// text field or seek bar.
					View field = find(top.getWindow().getDecorView(), v -> v instanceof EditText && label(v).isEmpty());
					field = field != null ? field : find(top.getWindow().getDecorView(), v -> v instanceof EditText || v instanceof SeekBar);
					if (field instanceof SeekBar) {
						((SeekBar) field).setProgress(Integer.parseInt(rest));
					} else {
						((EditText) field).setText(rest);
					}
					break;
				}
				default:
					throw new IllegalArgumentException("unknown command: " + line);
				}
				// Reports a dialog that was on top before the command and no longer shows.
				if (top != null && !top.isShowing()) {
					System.out.println("run> dialog closed");
				}
				// If the window on top is no longer the menu printed before, that menu has closed.
				if (menu != null && menu(host) != menu) {
					System.out.println("run> menu closed");
				}
				printed = print(printed);
				menu = print(menu, menu(host));
				// Drains every activity start queued on the activity. Intents with data print
				// their action and data; others print the class name.
				for (Intent i; (i = shadowOf(host.app).getNextStartedActivity()) != null;) {
					System.out.println("run> activity: " + (i.getData() != null ? i.getAction() + " " + i.getDataString() : i.getComponent().getClassName()));
				}
			}
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}

	/** The dialog on top, null when none shows. */
	private static Dialog top() {
		// getShownDialogs keeps dialogs in show order, so the last one still showing wins and
		// closed ones are passed over.
		Dialog top = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			top = d.isShowing() ? d : top;
		}
		return top;
	}

	/**
	 * The options menu's window while it is on top: the last window added that is neither the
	 * activity's nor a dialog's; null when none shows.
	 */
	private static View menu(StartHost host) {
		// These are all windows the window manager holds, in the order added; the last one is the
		// candidate for the menu.
		List<View> views = ((ShadowWindowManagerImpl) shadowOf(host.app.getWindowManager())).getViews();
		View v = views.isEmpty() ? null : views.get(views.size() - 1);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// A candidate that is a shown dialog's window is dropped.
			v = v == d.getWindow().getDecorView() ? null : v;
		}
		// The activity's own window is never reported as a menu.
		return v == host.app.getWindow().getDecorView() ? null : v;
	}

	/** The menu now on top, printed when it is another than the one printed last; the menu. */
	private static View print(View printed, View menu) {
		// Menus are compared by identity, so a menu is printed once however many commands it stays
		// open.
		if (menu != null && menu != printed) {
			System.out.println("run> menu:");
			print(menu);
		}
		return menu;
	}

	/** The dialogs shown since the first printed ones, printed; their count. */
	private static int print(int printed) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// printed is the count already printed, so only later entries are new. A dialog that
		// opened and closed between two checks is still printed, marked closed.
		for (; printed < shown.size(); printed++) {
			System.out.println("run> dialog" + (shown.get(printed).isShowing() ? ":" : " (closed):"));
			print(shown.get(printed).getWindow().getDecorView());
		}
		return printed;
	}

	/** The view's text (a text view's), else its id's name, else "". */
	private static String label(View v) {
		// The top byte of a resource id holds its package, so an id whose top byte is zero has no
		// entry name to look up and gives "".
		return v instanceof TextView ? ((TextView) v).getText().toString()
				: v.getId() != View.NO_ID && v.getId() >>> 24 != 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
	}

	/** The first shown view under v, v first, that matches. */
	private static View find(View v, Predicate<View> match) {
		// An invisible view is never returned, and its subtree is never searched. A visible match
		// is returned before its children are tried, so the search runs depth-first in child
		// order.
		if (v.getVisibility() != View.VISIBLE || match.test(v)) {
			return v.getVisibility() == View.VISIBLE ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** What a dialog shows: texts, [buttons], text fields, list rows, a web view's page. */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// The checks run from most to least specific, because EditText and Button are TextViews
		// and must not fall to the plain text case.
		String s = v instanceof WebView ? "page " + shadowOf((WebView) v).getLastLoadedUrl()
				: v instanceof EditText ? "field \"" + label(v) + "\""
				: v instanceof SeekBar ? "bar " + ((SeekBar) v).getProgress() + "/" + ((SeekBar) v).getMax()
				: v instanceof Button || v instanceof ImageButton ? "[" + label(v) + "]"
				: v instanceof TextView ? label(v) : "";
		// List rows are printed from the adapter, one per line, with checked rows marked.
		for (int i = 0; v instanceof AbsListView && i < ((AbsListView) v).getAdapter().getCount(); i++) {
			s += (i == 0 ? "" : "\n") + "row " + i + ": " + ((AbsListView) v).getAdapter().getItem(i)
					+ (((AbsListView) v).isItemChecked(i) ? " (checked)" : "");
		}
		if (!s.isEmpty()) {
			System.out.println("run>   " + s.replace("\n", "\nrun>   "));
		}
		// A list's children are skipped because its rows were already printed from the adapter.
		for (int i = 0; v instanceof ViewGroup && !(v instanceof AbsListView) && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}

	private static int max(String[] w, int i) {
		// The frame limit for scene and state comes from word i when given, else it is 600.
		return w.length > i ? Integer.parseInt(w[i]) : 600;
	}

	private static void report(boolean reached, StartHost host) {
		// A missing task is printed as scene -1, state -1.
		BaseTaskObj t = host.task();
		System.out.println("run> " + (reached ? "reached" : "NOT reached") + ": scene " + (t == null ? -1 : t.m_nSceneTask)
				+ " state " + (t == null ? -1 : t.m_nState));
	}
}
