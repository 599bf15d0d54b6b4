package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The computer's moves through ShogiEngine and the engine library the build makes. */
@RunWith(RobolectricTestRunner.class)
public class ShogiEngineTest {

	private static ShogiEngine engine(int teai) {
		System.load(System.getProperty("shougiol.engine"));
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		assertTrue(ShogiEngine.calledOnCreate(activity.getAssets()));
		ShogiEngine engine = new ShogiEngine();
		assertTrue(engine.initialize(activity, 1, teai, 0));
		return engine;
	}

	private static String think(ShogiEngine engine) throws InterruptedException {
		engine.command("move");
		for (int i = 0; i < 1000 && !engine.isFinishThink(); i++) Thread.sleep(10);
		String move = engine.getResult();
		engine.clear();
		return move;
	}

	/** Reads the moves as Kifu.createCSAFromKifu writes them, then asks for the next move. */
	private static String answer(ShogiEngine engine, String moves) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		try (FileOutputStream out = activity.openFileOutput("tmp_gamecsa", Activity.MODE_PRIVATE)) {
			out.write(("PI\n+\n" + moves.replace(' ', '\n') + "\n\n").getBytes("UTF-8"));
		}
		engine.loadCSAKifu("tmp_gamecsa");
		return think(engine);
	}

	@Test
	public void aNewHandicapGameGetsALegalFirstMove() throws Exception {
		assertEquals("+1716FU", think(engine(5)));
	}

	@Test
	public void theEngineResignsWhenMatedAndNeverDropsAPawnToMateOrIntoNifu() throws Exception {
		ShogiEngine engine = engine(0);
		assertEquals("%TORYO", answer(engine, "+5756FU -4132KI +5655FU -6172KI +5554FU -9394FU +5453TO -1314FU +2858HI -1415FU +5352TO"));
		// +0052FU would mate; +0012FU, the first drop in the engine's order, would be nifu
		assertEquals("+0054FU", answer(engine, "+7776FU -4132KI +8977KE -6172KI +7765KE -9394FU +6573KE -9495FU +3736FU -1314FU "
				+ "+2937KE -1415FU +3745KE -9192KY +4533KE -1112KY +5756FU -9293KY +5655FU -1213KY +5554FU -9394KY +5453TO -1314KY"));
	}
}
