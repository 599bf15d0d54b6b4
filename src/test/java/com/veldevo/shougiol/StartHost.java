/*
 * Wraps the program's activity for tests and the script runner. The constructor builds the
 * activity and makes the surface calls on its Main that a GL thread would make. Every input method
 * then ends in frame, which draws one frame into the recorder in gl and runs what the frame posted
 * to the main looper. until repeats frames while polling a condition. startServer picks a port for
 * GameServer and publishes it through the host property that the program reads.
 */
package com.veldevo.shougiol;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldevo.BsSDK.BsGLStub;
import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.stub.GameServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's host under Robolectric, which has no GL thread: it launches the activity
 * shougiol, drives Main's frame loop with the GL stand-in, hands touches (in the 480 x 800 design
 * size) and keys to the activity, and saves frames as PNG.
 */
class StartHost {
	final shougiol app;
	final Main main;
	final BsGLStub gl = new BsGLStub(Main.DESIGN_WIDTH, Main.DESIGN_HEIGHT);

	StartHost() {
		// setup runs the activity through its start-up lifecycle before m_Main is read.
		app = Robolectric.buildActivity(shougiol.class).setup().get();
		main = app.m_Main;
		// The surface is created and sized once at the design size, since no GL thread would
		// otherwise call these.
		main.onSurfaceCreated(gl.gl(), null);
		main.onSurfaceChanged(gl.gl(), Main.DESIGN_WIDTH, Main.DESIGN_HEIGHT);
	}

	/**
	 * The stand-in server on three free loopback ports, and the host setting pointing the
	 * program's addresses at it.
	 */
	static GameServer startServer() throws IOException {
		// A port found free may be taken again before the server binds it, so on failure another
		// port is tried; the twelfth failure is thrown.
		for (int i = 0;; i++) {
			int base;
			// Binding port 0 lets the system pick a free port, and the socket is closed at once so
			// the server can bind it.
			try (ServerSocket s = new ServerSocket(0)) {
				base = s.getLocalPort();
			}
			try {
				GameServer server = GameServer.start(base);
				// The property is set only after the server has started, so the program reads the
				// port of a running server.
				System.setProperty(BsHostSetting.PROPERTY, String.valueOf(base));
				return server;
			} catch (IOException e) {
				if (i > 10) {
					throw e;
				}
			}
		}
	}

	/** One frame, then what it posted to the UI thread. */
	void frame() {
		// Clears what the previous frame recorded, so prims holds only this frame's draws.
		gl.reset();
		main.onDrawFrame(gl.gl());
		// Runs the tasks the frame posted to the main thread, such as showing dialogs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames until cond holds (true) or max frames have run (false); a slow reply gets time. */
	boolean until(BooleanSupplier cond, int max) {
		for (int i = 0; i < max; i++) {
			// The condition is checked before each frame, so one already true costs no frame;
			// after max frames it is checked once more.
			if (cond.getAsBoolean()) {
				return true;
			}
			frame();
			// Advances the clock the program sees by 1 ms, while the short real sleep gives server
			// threads time to reply.
			SystemClock.sleep(1);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				// An interruption ends the wait as a failure.
				return false;
			}
		}
		return cond.getAsBoolean();
	}

	BaseTaskObj task() {
		return main.m_pTask;
	}

	/** A frame, then the dialog the program shows last. */
	AlertDialog dialog() {
		frame();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** A button of that dialog (DialogInterface.BUTTON_*) pressed, and two frames to take it. */
	void click(int which) {
		// Uses the dialog shown last after a frame; the cast throws if that dialog is not an
		// AlertDialog.
		dialog().getButton(which).performClick();
		frame();
		frame();
	}

	/** A touch at design point (x, y); action is a MotionEvent action. */
	void touch(int action, int x, int y) {
		// The scale is the view's size over the design size: a view 960 wide gives 2, so x 240
		// lands at 480. Before layout, when the size is zero, the scale is 1.
		float sx = main.getWidth() > 0 ? main.getWidth() / (float) Main.DESIGN_WIDTH : 1.0f;
		float sy = main.getHeight() > 0 ? main.getHeight() / (float) Main.DESIGN_HEIGHT : 1.0f;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * sx, y * sy, 0);
		main.onTouchEvent(e);
		// The event is recycled once the view has handled it.
		e.recycle();
	}

	/** A tap: down, a frame, up, a frame. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** A key pressed and let go (a KeyEvent.KEYCODE_*). */
	void key(int code) {
		app.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		// A frame runs between down and up so the program can act on the press; no frame follows
		// the up.
		frame();
		app.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	void save(File file) throws IOException {
		// Creates the parent directories so a path into a new folder works.
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		gl.savePng(file);
	}
}
