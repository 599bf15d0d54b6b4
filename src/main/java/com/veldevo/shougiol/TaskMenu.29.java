package com.veldevo.shougiol;

/**
 * Menu task. The room-creation table and the game-option screen are drawn from m_nMakeRoomParam
 * and m_nGameOption, whose values are used directly as offsets into Main.TextureInfo. Each value
 * must stay within the range its texture block covers, or a neighbouring sprite is drawn or the
 * index runs past the array.
 */
public class TaskMenu extends BaseTaskObj {
	int m_nGameOption[] = new int[4];
	int m_nMakeRoomParam[] = new int[8];
	boolean m_bFirstInRoom = false;

	void DrawMakeVsTable() {
		m_pWindow.Draw();
		LogUtil.warning("DrawMakeVsTable m_nSubState", Integer.toString(m_nSubState));
		// Every sprite below is tinted with the window's fade alpha, so the menu fades together
		// with its window.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, m_pWindow.m_WindowAlpha);
		// The room-creation table is drawn only in sub-states 1–3, 26 and 40–43. Any new sub-state
		// that should show the table must be added to this range test.
		if ((m_nSubState >= 1 && m_nSubState <= 3) || m_nSubState == 26 ||  (m_nSubState >= 40 && m_nSubState <= 43)) {
			int x = Main.sysDat.SCREEN_CENTER_X + 4;
			int y = Main.sysDat.SCREEN_CENTER_Y - 60 - 9;
			int texnum = -1;
			// When the screen is scaled up, sprites are queued in m_drawEx and rendered in one
			// scaled pass instead of being drawn one by one. Both branches must keep the same
			// layout, so a position change has to be made in both.
			if (Main._pmain.m_ScaleRatio>1.0f) {////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//拡大時はm_drawExにまとめて描画する
				Main._pmain.m_drawEx.setTexture(4, 1024.0f);

				//表列描画
				for (int i = 0; i < 6; i++) {
					// Table rows are 60 pixels apart from CENTER_Y-214. For example, row 5 sits at
					// CENTER_Y+86. A background plate (469) is drawn first, then the row caption
					// 477+i on top.
					Main._pmain.m_drawEx.draw(x-100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[469].x, Main.TextureInfo[469].y, Main.TextureInfo[469].w, Main.TextureInfo[469].h);
					Main._pmain.m_drawEx.draw(x-100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h);
				}
				//表項目描画
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 0, Main.TextureInfo[501 + m_nMakeRoomParam[0]].x, Main.TextureInfo[501 + m_nMakeRoomParam[0]].y, Main.TextureInfo[501 + m_nMakeRoomParam[0]].w, Main.TextureInfo[501 + m_nMakeRoomParam[0]].h);
				// Row 1 maps value 0 to 501, 1 to 504 and any other value to 505, so out-of-range
				// values still draw a valid sprite.
				if(m_nMakeRoomParam[1]==0) { texnum = 501;
				} else if(m_nMakeRoomParam[1]==1) { texnum = 504;
				} else { texnum = 505;
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60, Main.TextureInfo[texnum].x, Main.TextureInfo[texnum].y, Main.TextureInfo[texnum].w, Main.TextureInfo[texnum].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 2, Main.TextureInfo[506 + m_nMakeRoomParam[2]].x, Main.TextureInfo[506 + m_nMakeRoomParam[2]].y, Main.TextureInfo[506 + m_nMakeRoomParam[2]].w, Main.TextureInfo[506 + m_nMakeRoomParam[2]].h);
				// The sprite block for row 3 depends on row 2. It starts at 512 when row 2 is 0
				// and at 514 otherwise, so row 3's valid range changes with row 2.
				if((m_nMakeRoomParam[2]) == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[512 + m_nMakeRoomParam[3]].x, Main.TextureInfo[512 + m_nMakeRoomParam[3]].y, Main.TextureInfo[512 + m_nMakeRoomParam[3]].w, Main.TextureInfo[512 + m_nMakeRoomParam[3]].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[514 + m_nMakeRoomParam[3]].x, Main.TextureInfo[514 + m_nMakeRoomParam[3]].y, Main.TextureInfo[514 + m_nMakeRoomParam[3]].w, Main.TextureInfo[514 + m_nMakeRoomParam[3]].h);
				}
				// Value 6 in row 4 has its own sprite, 518. Other values use 519+value. Sprite 525
				// is always drawn beside it at x+98.
				if((m_nMakeRoomParam[4]) == 6) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[519 + m_nMakeRoomParam[4]].x, Main.TextureInfo[519 + m_nMakeRoomParam[4]].y, Main.TextureInfo[519 + m_nMakeRoomParam[4]].w, Main.TextureInfo[519 + m_nMakeRoomParam[4]].h);
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 98, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h);

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 5, Main.TextureInfo[516 + m_nMakeRoomParam[5]].x, Main.TextureInfo[516 + m_nMakeRoomParam[5]].y, Main.TextureInfo[516 + m_nMakeRoomParam[5]].w, Main.TextureInfo[516 + m_nMakeRoomParam[5]].h);
				for (int i = 6; i < 8; i++) {
					// The two lower buttons use the -206 base, 8 pixels lower than the table rows.
					// For example, i=6 gives CENTER_Y+154 and i=7 gives CENTER_Y+214.
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h);
					if (i == 6) {
						if (m_bFirstInRoom)Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h);
					} else
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h);
				}
				// A batch holds one texture. The atlas sprites must be rendered and cleared here,
				// before setTexture switches to the font texture, or the queued quads would be
				// drawn with the wrong texture.
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				//文字テクスチャで描画
				Main._pmain.m_drawEx.setTexture(-1, 512);
				// In this pass only the row-6 font label is drawn, and only when m_bFirstInRoom is
				// false. The image label for the true case was already queued in the atlas batch
				// above.
				for (int i = 6; i < 8; i++) {
					if (i == 6 && !m_bFirstInRoom) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main._pmain.TextureFontInfo[8 + 159].x, Main._pmain.TextureFontInfo[8 + 159].y, m_nSysFontTextureWidth[8 + 159], 24);
					}
				}

				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}////////////////////////////////////////////////////////////////////////////////
			else /**********************************************************************************************************************************************************/
			{
				for (int i = 0; i < 6; i++) {
					Main._pmain.drawImage(Main.image[4], x - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[469].x,Main.TextureInfo[469].y,Main.TextureInfo[469].w,Main.TextureInfo[469].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[i + 477].x,Main.TextureInfo[i + 477].y,Main.TextureInfo[i + 477].w,Main.TextureInfo[i + 477].h, 4, 0);
				}
				//表項目描画
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 0, Main.TextureInfo[501 + m_nMakeRoomParam[0]].x, Main.TextureInfo[501 + m_nMakeRoomParam[0]].y, Main.TextureInfo[501 + m_nMakeRoomParam[0]].w, Main.TextureInfo[501 + m_nMakeRoomParam[0]].h, 4, 0);

				if(m_nMakeRoomParam[1]==0) { texnum = 501;
				} else if(m_nMakeRoomParam[1]==1) { texnum = 504;
				} else { texnum = 505;
				}
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60, Main.TextureInfo[texnum].x, Main.TextureInfo[texnum].y, Main.TextureInfo[texnum].w, Main.TextureInfo[texnum].h, 4, 0);

				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 2, Main.TextureInfo[506 + m_nMakeRoomParam[2]].x, Main.TextureInfo[506 + m_nMakeRoomParam[2]].y, Main.TextureInfo[506 + m_nMakeRoomParam[2]].w, Main.TextureInfo[506 + m_nMakeRoomParam[2]].h, 4, 0);
				if((m_nMakeRoomParam[2]) == 0) {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[512 + m_nMakeRoomParam[3]].x, Main.TextureInfo[512 + m_nMakeRoomParam[3]].y, Main.TextureInfo[512 + m_nMakeRoomParam[3]].w, Main.TextureInfo[512 + m_nMakeRoomParam[3]].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[514 + m_nMakeRoomParam[3]].x, Main.TextureInfo[514 + m_nMakeRoomParam[3]].y, Main.TextureInfo[514 + m_nMakeRoomParam[3]].w, Main.TextureInfo[514 + m_nMakeRoomParam[3]].h, 4, 0);
				}
				if((m_nMakeRoomParam[4]) == 6) {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[519 + m_nMakeRoomParam[4]].x, Main.TextureInfo[519 + m_nMakeRoomParam[4]].y, Main.TextureInfo[519 + m_nMakeRoomParam[4]].w, Main.TextureInfo[519 + m_nMakeRoomParam[4]].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 98, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h, 4, 0);
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 5, Main.TextureInfo[516 + m_nMakeRoomParam[5]].x, Main.TextureInfo[516 + m_nMakeRoomParam[5]].y, Main.TextureInfo[516 + m_nMakeRoomParam[5]].w, Main.TextureInfo[516 + m_nMakeRoomParam[5]].h, 4, 0);
				for (int i = 6; i < 8; i++) {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h, 4, 0);
					if (i == 6) {
						if (m_bFirstInRoom)Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h, 4, 0);
						else
							Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main._pmain.TextureFontInfo[8 + 159].x, Main._pmain.TextureFontInfo[8 + 159].y, m_nSysFontTextureWidth[8 + 159], 24, 4, 0);
					} else
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h, 4, 0);
				}

				// Touch highlighting for the table is drawn only in this unscaled branch. Mask
				// values 0–5 are table rows at the -214 base. Values 6 and 7 are the lower buttons
				// at the -206 base. Each highlight sprite is the normal sprite's index plus 8, so
				// 485+i replaces 477+i.
				if (Main.sysDat.m_bScreenTouch) {
					if (m_nTouch_mainmenu_mask <= 5) {
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[470].x, Main.TextureInfo[470].y, Main.TextureInfo[470].w, Main.TextureInfo[470].h, 4, 0);
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].h, 4, 0);
					} else {
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[472].x, Main.TextureInfo[472].y, Main.TextureInfo[472].w, Main.TextureInfo[472].h, 4, 0);
						if (m_nTouch_mainmenu_mask == 6) {
							if (m_bFirstInRoom)Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].h, 4, 0);
							else {
								// The font glyph is tinted black so it reads on the highlighted
								// button. Colour is then reset to opaque white, not to the window
								// alpha set at the top.
								Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
								Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main._pmain.TextureFontInfo[8 + 159].x, Main._pmain.TextureFontInfo[8 + 159].y, m_nSysFontTextureWidth[8 + 159], 24, 4, 0);
								Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
							}
						} else {
							Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].h, 4, 0);
						}

					}
				}
			}////////////////////////////////////////////////////////////////////////////////
		} else if (m_nSubState == 12 || m_nSubState == 14 || m_nSubState == 13) {
			// Sub-states 12–14 show the game-option screen, which uses texture 3 instead of 4.
			if (Main._pmain.m_ScaleRatio > 1.0f) {////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

				Main._pmain.m_drawEx.setTexture(3, 1024.0f);

				//項目欄描画
				for (int i = 0; i < 3; i++) {
					// Option rows are 80 pixels apart from CENTER_Y-192. Sprite 418 is the plate
					// and 420+i is the caption.
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[i + 420].x, Main.TextureInfo[i + 420].y, Main.TextureInfo[i + 420].w, Main.TextureInfo[i + 420].h);
				}
				//タッチ中の項目
				if (Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0 && m_nTouch_mainmenu_mask != -1) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].h);
				}
				//設定値描画
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 0 - 32, Main.TextureInfo[429 + m_nGameOption[0]].x, Main.TextureInfo[429 + m_nGameOption[0]].y, Main.TextureInfo[429 + m_nGameOption[0]].w, Main.TextureInfo[429 + m_nGameOption[0]].h);
				// The sprite block for option 1 depends on option 2. It starts at 434 when option
				// 2 is 0 and at 467 otherwise.
				if (m_nGameOption[2] == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[434 + m_nGameOption[1]].x, Main.TextureInfo[434 + m_nGameOption[1]].y, Main.TextureInfo[434 + m_nGameOption[1]].w, Main.TextureInfo[434 + m_nGameOption[1]].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[467 + m_nGameOption[1]].x, Main.TextureInfo[467 + m_nGameOption[1]].y, Main.TextureInfo[467 + m_nGameOption[1]].w, Main.TextureInfo[467 + m_nGameOption[1]].h);
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 160 - 32, Main.TextureInfo[436 + m_nGameOption[2]].x, Main.TextureInfo[436 + m_nGameOption[2]].y, Main.TextureInfo[436 + m_nGameOption[2]].w, Main.TextureInfo[436 + m_nGameOption[2]].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 40, Main.TextureInfo[426].x, Main.TextureInfo[426].y, Main.TextureInfo[426].w, Main.TextureInfo[426].h);
				// The pair of 442-based sprites at x-56 and x+124 swaps sides with option 1. When
				// option 1 is 0, the left one is plain 442 and the right one is 442 plus option 2;
				// otherwise they are reversed. Both sit at CENTER_Y+47, since -160-56+300+27-64 =
				// 47.
				if (m_nGameOption[1] == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h);
				}
				//開始ボタン
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h);
				// The start button at CENTER_Y+118 shows its pressed caption, 428 on plate 419,
				// only while touched and no interrupt is pending. Otherwise it shows caption 427.
				if (m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[428].x, Main.TextureInfo[428].y, Main.TextureInfo[428].w, Main.TextureInfo[428].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[427].x, Main.TextureInfo[427].y, Main.TextureInfo[427].w, Main.TextureInfo[427].h);
				}
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}////////////////////////////////////////////////////////////////////////////////
			else
			{/**********************************************************************************************************************************************************/
				for (int i = 0; i < 3; i++) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[i + 420].x, Main.TextureInfo[i + 420].y, Main.TextureInfo[i + 420].w, Main.TextureInfo[i + 420].h, 4, 0);
				}
				if (Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0 && m_nTouch_mainmenu_mask != -1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 0 - 32, Main.TextureInfo[429 + m_nGameOption[0]].x, Main.TextureInfo[429 + m_nGameOption[0]].y, Main.TextureInfo[429 + m_nGameOption[0]].w, Main.TextureInfo[429 + m_nGameOption[0]].h, 4, 0);
				if (m_nGameOption[2] == 0) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[434 + m_nGameOption[1]].x, Main.TextureInfo[434 + m_nGameOption[1]].y, Main.TextureInfo[434 + m_nGameOption[1]].w, Main.TextureInfo[434 + m_nGameOption[1]].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[467 + m_nGameOption[1]].x, Main.TextureInfo[467 + m_nGameOption[1]].y, Main.TextureInfo[467 + m_nGameOption[1]].w, Main.TextureInfo[467 + m_nGameOption[1]].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 160 - 32, Main.TextureInfo[436 + m_nGameOption[2]].x, Main.TextureInfo[436 + m_nGameOption[2]].y, Main.TextureInfo[436 + m_nGameOption[2]].w, Main.TextureInfo[436 + m_nGameOption[2]].h, 4, 0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 40, Main.TextureInfo[426].x, Main.TextureInfo[426].y, Main.TextureInfo[426].w, Main.TextureInfo[426].h, 4, 0);
				if (m_nGameOption[1] == 0) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h, 4, 0);
				if (m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[428].x, Main.TextureInfo[428].y, Main.TextureInfo[428].w, Main.TextureInfo[428].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[427].x, Main.TextureInfo[427].y, Main.TextureInfo[427].w, Main.TextureInfo[427].h, 4, 0);
				}
			}
		}
		// This restores opaque white so that the window alpha set at the top does not tint
		// whatever is drawn after this menu.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
