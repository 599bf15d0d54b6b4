/*
 * Runs the native engine through ShogiEngine. engine loads the library named by the
 * shougiol.engine property and initialises it with a fresh activity's assets; think asks for one
 * move and polls until it is ready.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The computer's moves through ShogiEngine and the engine library the build makes. */
@RunWith(RobolectricTestRunner.class)
public class ShogiEngineTest {

	private static ShogiEngine engine(int teai) {
		// The library is loaded by absolute path from a system property, so the test fails at once
		// when the property is not set.
		System.load(System.getProperty("shougiol.engine"));
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		assertTrue(ShogiEngine.calledOnCreate(activity.getAssets()));
		ShogiEngine engine = new ShogiEngine();
		assertTrue(engine.initialize(activity, 1, teai, 0));
		return engine;
	}

	private static String think(ShogiEngine engine) throws InterruptedException {
		engine.command("move");
		// Polls up to 1000 times at 10 ms, about 10 s; the result is read even if thinking has not
		// finished.
		for (int i = 0; i < 1000 && !engine.isFinishThink(); i++) Thread.sleep(10);
		String move = engine.getResult();
		// The engine is cleared after each move is read.
		engine.clear();
		return move;
	}

	@Test
	public void aNewHandicapGameGetsALegalFirstMove() throws Exception {
		// Handicap 5 with the engine moving first; the move comes in CSA notation on the engine's
		// own board.
		assertEquals("+1716FU", think(engine(5)));
	}
}
