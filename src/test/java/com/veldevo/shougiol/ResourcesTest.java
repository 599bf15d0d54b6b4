/*
 * Checks, under Robolectric, that the resources the program looks up exist in the shape its code
 * expects. Layouts are inflated, and each looked-up id is checked against the view class it is
 * cast to. The packed image asset is read entry by entry and decoded. The text and sprite tables
 * are counted and bounds-checked. All reads go through the one application context held in app.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts, the image pack and the text table that the code reads by id or name. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	/**
	 * The Robolectric application, used for the inflater and for the assets in every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Inflates a layout and checks each id holds a view of the class the code casts it to. */
	private View inflate(int layout, Class<?> root, Object... idClass) {
		// Inflated with no parent, so the root is the layout's own top view and the attach flag
		// has no effect.
		View v = LayoutInflater.from(app).inflate(layout, null, false);
		assertTrue(root.isInstance(v));
		// idClass holds pairs: an id at each even position and its expected class right after it,
		// so an odd-length array would throw on the last pair.
		for (int i = 0; i < idClass.length; i += 2) {
			View child = v.findViewById((Integer) idClass[i]);
			assertNotNull("id " + idClass[i], child);
			// The failure message is the class actually found, which shows what the layout holds
			// instead.
			assertTrue(child.getClass().getName(), ((Class<?>) idClass[i + 1]).isInstance(child));
		}
		return v;
	}

	@Test
	public void layoutsHoldTheViewsTheCodeLooksUp() {
		inflate(R.layout.news, View.class, R.id.news_view, WebView.class);
		inflate(R.layout.avatar_webview, View.class, R.id.avatar_view, WebView.class);
		inflate(R.layout.smartpass_adv, FrameLayout.class, R.id.appTable, TableLayout.class, R.id.base, View.class);
		// The root is kept so the visibility of getImage can be checked after the class checks.
		View button = inflate(R.layout.smartpass_adv_button, FrameLayout.class, R.id.appImage, ImageButton.class,
				R.id.getImage, View.class);
		// shown only when the server says the app was got
		assertNotEquals(View.VISIBLE, button.findViewById(R.id.getImage).getVisibility());
		inflate(R.layout.iteminfo_dialog, FrameLayout.class, R.id.text_itemname, TextView.class,
				R.id.text_itemnum, TextView.class, R.id.text_iteminfo, TextView.class,
				R.id.text_itemuseinfo, TextView.class);
		inflate(R.layout.avatar_edit_notshow_dialog, View.class, R.id.yesButton, ImageButton.class,
				R.id.noButton, ImageButton.class, R.id.imageview1, View.class);
		inflate(R.layout.user94_dialog, View.class, R.id.Btn94Play, Button.class,
				R.id.Btn94CourseChange, Button.class, R.id.Btn94Return, Button.class);
		inflate(R.layout.avatar_edit_jump_dialog, View.class, R.id.AvatarEditJumpBtnYesNever, Button.class,
				R.id.AvatarEditJumpBtnYes, Button.class, R.id.AvatarEditJumpBtnNo, Button.class);
	}

	/** image.pak: int count, then per entry int length + PNG; menu atlases and the ranking/shop ones are 1024, the footer's 512. */
	@Test
	public void imagePackEntriesDecode() throws Exception {
		try (DataInputStream in = new DataInputStream(app.getAssets().open("image.pak"))) {
			int n = in.readInt();
			// The count read from the header must match the number of entries expected.
			assertEquals(11, n);
			for (int i = 0; i < n; i++) {
				// Each entry's length prefix sizes the buffer, and readFully throws if the file
				// ends before that many bytes.
				byte[] png = new byte[in.readInt()];
				in.readFully(png);
				Bitmap bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
				assertNotNull("entry " + i, bmp);
				// Entry 8 is the only one expected to be 512 wide; every other entry must be 1024.
				assertEquals(i == 8 ? 512 : 1024, bmp.getWidth());
			}
			// After the last entry the stream must be at its end, so trailing bytes or a wrong
			// count fail here.
			assertEquals(-1, in.read());
		}
	}

	private String[] lines(String asset) throws Exception {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open(asset), StandardCharsets.UTF_8))) {
			// Lines are read as UTF-8 with their terminators removed, and the array is built
			// before the reader closes.
			return r.lines().toArray(String[]::new);
		}
	}

	@Test
	public void textTablesHoldEveryIndex() throws Exception {
		String[] text = lines("text.txt");
		// There is one line per text index, so every index below Txt.MAX has a line and none is
		// left over.
		assertEquals(Txt.MAX, text.length);
		String[] sprites = lines("texture_info.csv");
		assertEquals(771, sprites.length);
		for (String s : sprites) {
			// Fields 1 and 2 are taken as a position and fields 3 and 4 as a size, and each sum
			// must stay within 1024, the width of the larger image pages. A row with fewer than
			// five fields throws.
			String[] f = s.split(",");
			assertTrue(s, Integer.parseInt(f[1]) + Integer.parseInt(f[3]) <= 1024
					&& Integer.parseInt(f[2]) + Integer.parseInt(f[4]) <= 1024);
		}
	}
}
