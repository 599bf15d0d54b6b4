package com.veldevo.shougiol;

/**
 * Menu task for the saved-kifu list: pages of 8 slots that slide sideways, a footer with details
 * of the slot under the cursor, and the dialogs shown while updating.
 */
public class TaskMenu extends BaseTaskObj {
	int m_nKifuPosChoose;
	int m_nKifuPosNow;
	int m_nKifuPosPrev;
	int m_nPage;
	Kifu m_ObjKifu = null;
	int m_nTouch_LoadKifuMenu_mask = 0;
	int m_nTouch_LoadKifuMenu = -1;
	int m_nKifuPosX = 0;

	/**
	 * Draws one frame of the kifu list. Layers are drawn in order: row backgrounds, row text,
	 * touch highlight text, chosen-row overlay and its text, opened markers, then the footer. Each
	 * layer is flushed before the next so later layers sit on top.
	 */
	void DrawKifuList() {
		int i, j;
		int k;
		JulianType JDT = new JulianType();
		String s;
		int divisor;

		Main._pmain.m_drawEx.setTexture(2, 1024.0f);
		// Row backgrounds for the current page. Rows start 260 px above centre, and m_nKifuPosX
		// shifts the whole page while it slides.
		for (i = 0; i < 8; i++)
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * Main.TextureInfo[264].h,
					Main.TextureInfo[264].x, Main.TextureInfo[264].y, Main.TextureInfo[264].w, Main.TextureInfo[264].h);
		// the neighbouring page while the list is sliding
		if (m_nKifuPosX < 0) {
			// Sliding left shows the next page entering from 480 px to the right.
			for (i = 0; i < 8; i++)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 480 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * Main.TextureInfo[264].h,
						Main.TextureInfo[264].x, Main.TextureInfo[264].y, Main.TextureInfo[264].w, Main.TextureInfo[264].h);
		} else if (m_nKifuPosX > 0) {
			// Sliding right shows the page entering from 480 px to the left.
			for (i = 0; i < 8; i++)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 480 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * Main.TextureInfo[264].h,
						Main.TextureInfo[264].x, Main.TextureInfo[264].y, Main.TextureInfo[264].w, Main.TextureInfo[264].h);
		}
		// While a finger is down, the row under it is highlighted. After release, the highlight
		// stays only if a row was taken (m_nTouch_LoadKifuMenu is not -1).
		if (Main.sysDat.m_bScreenTouch) {
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * Main.TextureInfo[266].h,
					Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);
		} else {
			if (m_nTouch_LoadKifuMenu != -1)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * Main.TextureInfo[266].h,
						Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);
		}
		// Flush the batch before switching textures, or these sprites would be drawn with the font
		// texture. Zoomed screens need the scaled path.
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		// Text for the 8 rows of the current page. Slot numbers shown are 1-based: page 1, row 3
		// shows 8 + 3 + 1 = 12.
		for (i = 0; i < 8; i++) {
			s = "" + (m_nPage * 8 + i + 1);
			k = m_nPage * 8 + i + 1;
			// Two-digit slot number: tens glyph, then units glyph 12 px to the right. Digit glyphs
			// start at font index 17, so "12" uses glyphs 18 and 19. Numbers of 100 or more would
			// not fit.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
					Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y, 22, 24);
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
					Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y, 22, 24);

			// A year of 0 marks an empty slot, so no date is drawn for it.
			JDT = m_ObjKifu.GetSavedKifuDate(m_nPage * 8 + i);
			if (JDT.wYear != 0) {
				int data;
				k = 0;
				data = JDT.wYear;
				divisor = 1000;
				// Year digits, most significant first: 2013 / 1000 % 10 = 2, then divisors 100, 10
				// and 1 give 0, 1, 3. Each glyph advances 16 px.
				for (j = 0; j < 4; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y, 22, 24); // /
				k++;

				data = JDT.wMonth;
				divisor = 10;
				// Two-digit fields keep a leading zero: month 7 gives 7 / 10 = 0, then 7 % 10 = 7,
				// so "07".
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y, 22, 24); // /
				k++;

				data = JDT.wDay;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				// Separator between the date and the time.
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y, 22, 24);
				k++;

				data = JDT.wHour;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y, 22, 24); // ：
				k++;

				data = JDT.wMinute;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}
			}
		}
		// Flush the row text before drawing the neighbouring page with the same texture.
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		// Only two pages exist, so the neighbour is always the other page: (m_nPage + 1) % 2 is 1
		// on page 0 and 0 on page 1.
		if (m_nKifuPosX < 0) {
			for (i = 0; i < 8; i++) {
				s = "" + ((m_nPage + 1) % 2 * 8 + i + 1);
				k = ((m_nPage + 1) % 2) * 8 + i + 1;
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y, 22, 24);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y, 22, 24);

				JDT = m_ObjKifu.GetSavedKifuDate((m_nPage + 1) % 2 * 8 + i);
				if (JDT.wYear != 0) {
					int data;
					k = 0;
					data = JDT.wYear;
					divisor = 1000;
					for (j = 0; j < 4; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wMonth;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wDay;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y,
							22, 24);
					k++;

					data = JDT.wHour;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y,
							22, 24); // ：
					k++;

					data = JDT.wMinute;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}
				}
			}
		} else if (m_nKifuPosX > 0) {
			for (i = 0; i < 8; i++) {
				s = "" + ((1 - m_nPage) % 2 * 8 + i + 1);
				k = ((1 - m_nPage) % 2) * 8 + i + 1;
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y, 22, 24);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y, 22, 24);

				JDT = m_ObjKifu.GetSavedKifuDate((1 - m_nPage) % 2 * 8 + i);
				if (JDT.wYear != 0) {
					int data;
					k = 0;
					data = JDT.wYear;
					divisor = 1000;
					for (j = 0; j < 4; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wMonth;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wDay;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y,
							22, 24);
					k++;

					data = JDT.wHour;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y,
							22, 24); // ：
					k++;

					data = JDT.wMinute;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}
				}
			}
		}
		// These flushes use plain render even when zoomed, unlike the other layers.
		Main._pmain.m_drawEx.render(Main.getGL());
		Main._pmain.m_drawEx.clear();

		Main._pmain.drawImage(Main.image[2], -100, -100, 0, 0, 2, 2, 4, 0);

		// Touched row redrawn on top using the glyph row 24 px lower in the font texture. It has
		// no slide offset, because touch happens while the list is at rest.
		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		if (Main.sysDat.m_bScreenTouch) {
			// Same 1-based slot number as in the row loop, for the touched row.
			k = m_nTouch_LoadKifuMenu_mask + m_nPage * 8 + 1;
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
					Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y + 24, 22, 24);
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
					Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y + 24, 22, 24);

			JDT = m_ObjKifu.GetSavedKifuDate(m_nTouch_LoadKifuMenu_mask + m_nPage * 8);
			if (JDT.wYear != 0) {
				int data;
				k = 0;
				data = JDT.wYear;
				divisor = 1000;
				for (j = 0; j < 4; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
				k++;

				data = JDT.wMonth;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
				k++;

				data = JDT.wDay;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y, 22, 24);
				k++;

				data = JDT.wHour;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y + 24, 22, 24); // ：
				k++;

				data = JDT.wMinute;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}
			}
		}
		Main._pmain.m_drawEx.render(Main.getGL());
		Main._pmain.m_drawEx.clear();

		// Overlay on the chosen slot. It is drawn only when that slot lies on the current page.
		Main._pmain.m_drawEx.setTexture(2, 1024.0f);
		for (i = 0; i < 8; i++) {
			if (m_nKifuPosChoose == m_nPage * 8 + i)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main.TextureInfo[266].x,
						Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);
		}
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		// Chosen slot text, redrawn with the glyph row 24 px lower so that it stands out on the
		// overlay.
		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		for (i = 0; i < 8; i++) {
			if (m_nKifuPosChoose == m_nPage * 8 + i) {
				k = m_nPage * 8 + i + 1;
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y + 24, 22, 24);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y + 24, 22, 24);

				JDT = m_ObjKifu.GetSavedKifuDate(m_nPage * 8 + i);
				if (JDT.wYear != 0) {
					int data;
					k = 0;
					data = JDT.wYear;
					divisor = 1000;
					for (j = 0; j < 4; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
					k++;

					data = JDT.wMonth;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
					k++;

					data = JDT.wDay;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y, 22, 24);
					k++;

					data = JDT.wHour;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y + 24, 22, 24); // ：
					k++;

					data = JDT.wMinute;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}
				}
			}
		}
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		// Opened-state markers at 160 px right of centre: value 1 and value 2 use different
		// sprites, and other values draw nothing. When zoomed they go through the scaled batch;
		// otherwise they are drawn directly.
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 1) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main.TextureInfo[271].x,
							Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h);
				} else if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 2) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main.TextureInfo[270].x,
							Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h);
				}
			}
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[271].x, Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h, 4, 0);
				} else if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 2) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[270].x, Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h, 4, 0);
				}
			}
		}

		// Markers for the neighbouring page while sliding. They are always drawn directly, even
		// when zoomed.
		if (m_nKifuPosX < 0) {
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend((m_nPage + 1) % 2 * 8 + i) == 1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[271].x, Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h, 4, 0);
				} else if (m_ObjKifu.GetKifuOpend((m_nPage + 1) % 2 * 8 + i) == 2) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[270].x, Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h, 4, 0);
				}
			}
		} else if (m_nKifuPosX > 0) {
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend((1 - m_nPage) % 2 * 8 + i) == 1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[271].x, Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h, 4, 0);
				} else if (m_ObjKifu.GetKifuOpend((1 - m_nPage) % 2 * 8 + i) == 2) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[270].x, Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h, 4, 0);
				}
			}
		}

		// Footer band 80 px tall at 75 percent black below the list, with 2 px white rules above
		// and below it after the colour is reset.
		Main._pmain.setColor(0.0f, 0.0f, 0.0f, 0.75f);
		Main._pmain.fillRect(0, Main.sysDat.SCREEN_CENTER_Y + 240, Main.sysDat.SCREEN_WIDTH, 80);

		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 150, Main.sysDat.SCREEN_CENTER_Y + 280,
				Main.TextureInfo[268].x, Main.TextureInfo[268].y, Main.TextureInfo[268].w, Main.TextureInfo[268].h,
				4, 0);

		Main._pmain.fillRect(0, Main.sysDat.SCREEN_CENTER_Y + 240 - 2, Main.sysDat.SCREEN_WIDTH, 2);
		Main._pmain.fillRect(0, Main.sysDat.SCREEN_CENTER_Y + 240 + 80, Main.sysDat.SCREEN_WIDTH, 2);

		// Absolute slot index under the cursor. A negative value means no row is under the cursor,
		// so the footer shows no details.
		k = m_nKifuPosNow + m_nPage * 8;
		if (k >= 0) {
			if (m_ObjKifu.GetKifuExist(k)) {
				// rebuild the name and result textures only when the cursor moved
				if (m_nKifuPosNow != m_nKifuPosPrev) {
					SaveKifu info;
					info = m_ObjKifu.GetKifuParam(k);

					// The name goes into the font image at row 217, and its width is kept for
					// drawing. Slots 32 and 33 of m_nSysFontTextureWidth belong to this footer.
					m_nSysFontTextureWidth[32] = Main.m_imageFont.setSubImage(
							Main.StringFromBytes(info.e_name), 1, 217, 22, 255, 255, 255, true);

					// Zeroed so the result text is terminated wherever Draw_GetResult stops
					// writing.
					byte cDetail[] = new byte[50];
					Main.ZeroMemory(cDetail);

					Draw_GetResult(cDetail, 1, k);

					// The result line goes at row 241, directly below the name's 24 px row.
					m_nSysFontTextureWidth[33] = Main.m_imageFont.setSubImage(
							Main.StringFromBytes(cDetail), 1, 241, 22, 255, 255, 255, true);

					m_nKifuPosPrev = m_nKifuPosNow;
				}

				// Draw only the width actually used by the rebuilt text.
				Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 90, Main.sysDat.SCREEN_CENTER_Y + 264, 1, 217,
						m_nSysFontTextureWidth[32], 24, 3, 0);
				Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 90, Main.sysDat.SCREEN_CENTER_Y + 296, 1, 241,
						m_nSysFontTextureWidth[33], 24, 3, 0);
			}
		}

		// No arrow in state 80.
		if (m_nState != 80) {
			if (m_nState == 1 && Main.m_ScaleRatio == 1.0f) // 拡大時は矢印ボタン非表示にする
			{
				Draw_Arrow(2, 24, Main.sysDat.SCREEN_CENTER_Y - 98);
			}
		}
	}

	/**
	 * Draws the update dialog window. Its contents appear only once the window reports status 5;
	 * before that, only the window frame is drawn.
	 */
	void DrawKifu_Update() {
		int i;

		m_pWindow.Draw();

		if (m_pWindow.GetStatus() == 5) {
			if (m_nSubState == 1) {
				Draw_WindowString(53, 3, true, 119, 2);
			} else if (m_nSubState == 2) {
				Draw_WindowString(57, 4, true, 119, 2);
			} else if (m_nSubState == 4) {
				// i ends 100 px below its start, at SCREEN_CENTER_Y + 20. This matches the cursor
				// at m_nCursor 0, so the three options sit at centre +20, +40 and +60 and line up
				// with cursor positions 0, 1 and 2.
				i = Main.sysDat.SCREEN_CENTER_Y - 80;

				i += 20;
				i += 20;
				i += 20;
				i += 20;

				i += 20;
				// The cursor is drawn before the strings so the option text stays above it. The -1
				// nudges it up by one pixel.
				Main._pmain.drawImage(Main.image[55], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 20 + m_nCursor * 20 - 1, 1, 0);
				Draw_Str(0, Main.sysDat.SCREEN_CENTER_X, i, 1, 119);

				i += 20;
				Draw_Str(1, Main.sysDat.SCREEN_CENTER_X, i, 1, 120);

				i += 20;
				Draw_Str(2, Main.sysDat.SCREEN_CENTER_X, i, 1, 86);
			} else if (m_nSubState == 5) {
				Draw_Connecting();
			} else if (m_nSubState == 6) {
				Draw_WindowString(56, 1);
			} else if (m_nSubState == 7) {
				Draw_WindowString(100, 6);
			} else if (m_nSubState == 8) {
				Draw_WindowString(111, 4);
			} else if (m_nSubState == 80) {
				Draw_ConnectErr();
			} else if (m_nSubState == 81) {
				Draw_Suspend();
			} else if (m_nSubState == 82) {
				Draw_ConnectRetry();
			} else if (m_nSubState == 85) {
				Draw_ErrMessage(m_ErrMessage);
			} else if (m_nSubState == 90) {
				Draw_6MErr();
			} else if (m_nSubState == 95) {
				Draw_3MErr();
			}
		}
	}

	/**
	 * Draws the "today" notice window. Its text and soft keys appear only at window status 5.
	 */
	void DrawKifu_Today() {
		m_pWindow.Draw();
		if (m_pWindow.GetStatus() == 5) {
			Draw_WindowString(61, 3, true, 119, 2);
			Draw_SoftKey();
		}
	}
}
