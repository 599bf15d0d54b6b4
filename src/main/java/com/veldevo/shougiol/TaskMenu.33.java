package com.veldevo.shougiol;

public class TaskMenu extends BaseTaskObj {
	int		m_nVslistCursor;
	int		m_nVslistPage;
	int		m_nTouch_VsList_mask = -1;
	int		m_nTouch_VsList = -1;
	int		m_nVsListPosX = 0;
	int		m_nVsListPosChoose = -1;

// -----------------------------------------------------------------------------------------------------
	void DrawOnlineMenu_Vslist()
	{
		Main._pmain.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		Main._pmain.fillRect(0, -100, 4, 2);
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		Draw_MenuBG();

		// VS LIST
		if ((m_nState >= 20 && m_nState <= 26) || (m_nState >= 40 && m_nState <= 46) || m_nState == 200 || m_nState == 210 || m_nState == 410 ||  m_nState == 230 || m_nState == 430 || m_nState == 240 || m_nState == 440 || m_nState == 300 || m_nState == 400 || m_nState == 500)
		{
			if(Main.m_ScaleRatio > 1.0f)
			{
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				for(int i = 0; i < 8; ++i)
				{
					// States 20-26, 210, 230 and 240 use panel 265, and 40-46, 410, 430 and 440
					// use panel 263. Rows are stacked by the panel's own height from
					// SCREEN_CENTER_Y-260.
					if((m_nState >= 20 && m_nState <= 26) || m_nState == 210 || m_nState == 230 || m_nState == 240)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h);
					}
					else if((m_nState >= 40 && m_nState <= 46) || m_nState == 410 || m_nState == 430 || m_nState == 440)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h);
					}
				}
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}
			else
			{
				for(int i = 0; i < 8; ++i)
				{
					if((m_nState >= 20 && m_nState <= 26) || m_nState == 210 || m_nState == 230 || m_nState == 240)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h, 4, 0);
					}
					else if((m_nState >= 40 && m_nState <= 46) || m_nState == 410 || m_nState == 430 ||  m_nState == 440)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h, 4, 0);
					}
				}
			}
			// neighbouring page while the list slides sideways
			if((m_nState >= 20 && m_nState <= 26) || m_nState == 210 ||  m_nState == 230 || m_nState == 240)
			{
				// Panels of the neighbouring page are always drawn with drawImage, even when the
				// screen is scaled.
				if(m_nVsListPosX < 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h, 4, 0);
					}
				}
				else if(m_nVsListPosX > 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X-480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h, 4, 0);
					}
				}
			}
			else if((m_nState >= 40 && m_nState <= 46) || m_nState == 410 || m_nState == 430 || m_nState == 440)
			{
				if(m_nVsListPosX < 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h, 4, 0);
					}
				}
				else if(m_nVsListPosX > 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X-480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h, 4, 0);
					}
				}
			}

			// While the screen is being touched, the cursor follows m_nTouch_VsList_mask.
			// Otherwise it is drawn only if a row was selected (m_nTouch_VsList != -1), still
			// placed at the mask row.
			if(Main.sysDat.m_bScreenTouch)
			{
				Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260+ Main.TextureInfo[266].h * m_nTouch_VsList_mask, Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h, 4, 0);	//Cursor
			}
			else
			{
				if(m_nTouch_VsList != -1)
				{
					Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260+ Main.TextureInfo[266].h * m_nTouch_VsList_mask, Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h, 4, 0);	//Cursor
				}
			}


			// Page numbers, names and the chosen-entry highlight are drawn only in these states.
			// The wider outer condition also lets 200, 240, 300, 400, 440 and 500 through, and
			// they get only the panel rows.
			if ((m_nState >= 20 && m_nState <= 26) || (m_nState >= 40 && m_nState <= 46) || m_nState == 210 || m_nState == 410 || m_nState == 230 || m_nState == 430) {
				String str;
				int num_temp;

				// When the screen is scaled up, glyphs are batched into m_drawEx and flushed once
				// with ScaledRender. Otherwise each glyph goes straight through drawImage. Every
				// batch is cleared after rendering so the next batch does not draw it again.
				if(Main.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					for (int i = 0; i < 8; i++) {
						str = ""+ (m_nVslistPage * 8 +i + 1);

						// Entry number is page*8 + row + 1, drawn as two glyphs: tens at index
						// num/10+17 and units at num%10+17. For example, page 1, row 3 gives 12,
						// drawn as "1" then "2". Page 0, row 0 gives 1, drawn with a leading "0".
						// Only two digits fit, so numbers above 99 would read past the digit
						// glyphs.
						num_temp = m_nVslistPage * 8 + i + 1;

						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +12+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24);
						// Names sit in the font sheet at 100 + page*8 + row. The same index picks
						// their width from m_nSysFontTextureWidth, so list position and sheet slot
						// must stay in step.
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +44+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].x, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].y, m_nSysFontTextureWidth[i+100+m_nVslistPage*8], 24, 3);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for (int i = 0; i < 8; i++) {
						str = ""+ (m_nVslistPage * 8 +i + 1);

						num_temp = m_nVslistPage * 8 + i + 1;

						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +44+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].x, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].y, m_nSysFontTextureWidth[i+100+m_nVslistPage*8], 24, 3, 0);
					}
				}

				if(m_nVsListPosX < 0)
				{
					for (int i = 0; i < 8; i++) {
						// The neighbouring page is (page+1)%2, so the list flips between two pages
						// of eight. Page 0 shows entries 9 to 16 beside it, and page 1 shows 1 to
						// 8. This only holds while m_nVslistPage is 0 or 1.
						str = "" + ((m_nVslistPage+1)%2 * 8 + i + 1);
						num_temp = (m_nVslistPage+1)%2 * 8 + i + 1;

						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +(m_nVsListPosX+480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12+(m_nVsListPosX+480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +44+(m_nVsListPosX+480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+(m_nVslistPage+1)%2*8].x, Main._pmain.TextureFontInfo[i+100+(m_nVslistPage+1)%2*8].y, m_nSysFontTextureWidth[i+100+(m_nVslistPage+1)%2*8], 24, 3, 0);
					}
				} else if(m_nVsListPosX > 0) {
					for(int i=0; i<8; i++)
					{
						// (1-page)%2 gives the same other page as the left-hand case. Page 0 gives
						// 1 and page 1 gives 0, again only for pages 0 and 1.
						str = ""+ ((1-m_nVslistPage)%2 * 8 + i + 1);
						num_temp = (1-m_nVslistPage)%2 * 8 + i + 1;

						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +(m_nVsListPosX-480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12+(m_nVsListPosX-480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +44+(m_nVsListPosX-480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+(1-m_nVslistPage)%2*8].x, Main._pmain.TextureFontInfo[i+100+(1-m_nVslistPage)%2*8].y, m_nSysFontTextureWidth[i+100+(1-m_nVslistPage)%2*8], 24, 3, 0);
					}
				}
				if(Main.sysDat.m_bScreenTouch)
				{
					// The touched row uses the same number formula as the list, with
					// m_nTouch_VsList_mask as the row. Its digits come from the alternate glyph
					// row and its name is drawn in black.
					num_temp = m_nTouch_VsList_mask + m_nVslistPage*8 +1;
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 ,Main.sysDat.SCREEN_CENTER_Y-260  + m_nTouch_VsList_mask * 48	, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y+24, 22, 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12 ,Main.sysDat.SCREEN_CENTER_Y-260  + m_nTouch_VsList_mask * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y+24, 22, 24, 4, 0);
					Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198+44 ,Main.sysDat.SCREEN_CENTER_Y-260 + m_nTouch_VsList_mask * 48, Main._pmain.TextureFontInfo[m_nTouch_VsList_mask+100+m_nVslistPage*8].x, Main._pmain.TextureFontInfo[m_nTouch_VsList_mask+100+m_nVslistPage*8].y, m_nSysFontTextureWidth[m_nTouch_VsList_mask+100+m_nVslistPage*8], 24, 3, 0);
					Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
				// highlight of the chosen entry
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				for (int i=0; i<8; i++) {
					// Only the row whose absolute index equals m_nVsListPosChoose is highlighted.
					// A choice on the other page matches no row here.
					if (m_nVsListPosChoose == m_nVslistPage*8+i)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y - 260+ 48 * i, Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);//Cursor
					}
				}
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.m_drawEx.render(Main.getGL());
					Main._pmain.m_drawEx.clear();
				}

				Main._pmain.m_drawEx.setTexture(-1, 512.0f);
				for (int i=0; i<8; i++) {
					if (m_nVsListPosChoose == m_nVslistPage*8+i)
					{
						num_temp = m_nVslistPage * 8 + i + 1;
						// The +24 on y takes the glyph one row lower in the font sheet, the
						// alternate digit style used on a highlighted row.
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y+24, 22, 24);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +12+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y+24, 22, 24);
					}
				}
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.m_drawEx.render(Main.getGL());
					Main._pmain.m_drawEx.clear();
				}

				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					for (int i=0; i<8; i++) {
						if (m_nVsListPosChoose == m_nVslistPage*8+i)
						{
							Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198+44+m_nVsListPosX ,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].x, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].y, m_nSysFontTextureWidth[m_nVslistPage*8+i+100], 24, 3);
							Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						}
					}
					// In the scaled path the name is tinted black through the colour passed to
					// ScaledRender, since the batch is drawn at that call. In the unscaled path
					// setColor does it around each drawImage and is then reset to white.
					CColor color = new CColor(0.0f,0.0f,0.0f,1.0f);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio, color);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for (int i=0; i<8; i++) {
						if (m_nVsListPosChoose == m_nVslistPage*8+i)
						{
							Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
							Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198+44+m_nVsListPosX ,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].x, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].y, m_nSysFontTextureWidth[m_nVslistPage*8+i+100], 24, 3, 0);
							Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						}
					}
				}
			}

			// The arrow is drawn only at unscaled size and only in the base list states 20 and 40.
			if(m_nState == 20 || m_nState == 40)
			{
				if(Main._pmain.m_ScaleRatio == 1.0f)
				{
					Draw_Arrow(2, 24, Main.sysDat.SCREEN_CENTER_Y - 98);
				}
			}
		}
		m_pWindow.Draw();
		// Everything after the window is drawn with the window's alpha, so menu contents fade in
		// and out with it.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, m_pWindow.m_WindowAlpha);
		if ((m_nState >= 4 && m_nState <= 6) || m_nState == 25 || m_nState == 45)
		{
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X + 120 + 20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30);
		}
		// Window contents are drawn only while the window reports status 2, 3 or 5.
		if
				(
				(m_pWindow.GetStatus() == 5) ||
						(m_pWindow.GetStatus() == 3) ||
						(m_pWindow.GetStatus() == 2)
				)
		{
			if(m_nState >= 10 && m_nState <= 12)
			{
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(2, 1024.0f);
					// The two main-menu items are 140 px apart, with labels at font slots 98 and
					// 99. In the unscaled path a touched item gets panel 227 and a black label.
					for (int i = 0; i < 2; i++)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main.TextureInfo[226].x, Main.TextureInfo[226].y, Main.TextureInfo[226].w, Main.TextureInfo[226].h);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();

					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					for (int i = 0; i < 2; i++)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main._pmain.TextureFontInfo[i+98].x, Main._pmain.TextureFontInfo[i+98].y, m_nSysFontTextureWidth[i+98], 24);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for (int i = 0; i < 2; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main.TextureInfo[226].x, Main.TextureInfo[226].y, Main.TextureInfo[226].w, Main.TextureInfo[226].h, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main._pmain.TextureFontInfo[i+98].x, Main._pmain.TextureFontInfo[i+98].y, m_nSysFontTextureWidth[i+98], 24, 4, 0);
					}
					if (Main.sysDat.m_bScreenTouch)
					{
						if (m_nTouch_mainmenu_mask != -1)
						{
							Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + m_nTouch_mainmenu_mask * 140, Main.TextureInfo[227].x, Main.TextureInfo[227].y, Main.TextureInfo[227].w, Main.TextureInfo[227].h, 4, 0);
							// The label keeps the window alpha while tinted black. Colour is
							// restored to opaque white afterwards.
							Main._pmain.setColor(0.0f, 0.0f, 0.0f, m_pWindow.m_WindowAlpha);
							Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + m_nTouch_mainmenu_mask * 140, Main._pmain.TextureFontInfo[m_nTouch_mainmenu_mask+98].x, Main._pmain.TextureFontInfo[m_nTouch_mainmenu_mask+98].y, m_nSysFontTextureWidth[m_nTouch_mainmenu_mask+98], 24, 4, 0);
							Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						}
					}
				}
			}
			else if(m_nState == 22 || m_nState == 42)
			{
				int cnt;
				VSLIST friend;
				// cnt is the absolute list index: cursor row plus eight per page. State 22 reads
				// it from m_FriendList and state 42 from m_DenyList. The same cnt selects the name
				// glyph at cnt+100.
				cnt = m_nVslistCursor + m_nVslistPage * 8;
				if(m_nState == 22)
				{
					friend = Main.sysDat.m_FriendList[cnt];
				}
				else
				{
					friend = Main.sysDat.m_DenyList[cnt];
				}
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,Main.sysDat.SCREEN_CENTER_Y-120, Main._pmain.TextureFontInfo[cnt+100].x, Main._pmain.TextureFontInfo[cnt+100].y, m_nSysFontTextureWidth[cnt+100], 24);

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, Main._pmain.TextureFontInfo[119].x, Main._pmain.TextureFontInfo[119].y, m_nSysFontTextureWidth[119], 24);//RANK

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[120].x, Main._pmain.TextureFontInfo[120].y, m_nSysFontTextureWidth[120], 24);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[123].x, Main._pmain.TextureFontInfo[123].y, m_nSysFontTextureWidth[123], 24);

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[121].x, Main._pmain.TextureFontInfo[121].y, m_nSysFontTextureWidth[121], 24);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[124].x, Main._pmain.TextureFontInfo[124].y, m_nSysFontTextureWidth[124], 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();

					// The rank is drawn after the batch has been flushed and cleared, so it is not
					// part of the scaled label batch.
					Draw_Rank((byte)friend.list_rank, Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, 4);

				} else {
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X ,Main.sysDat.SCREEN_CENTER_Y-120, Main._pmain.TextureFontInfo[cnt+100].x, Main._pmain.TextureFontInfo[cnt+100].y, m_nSysFontTextureWidth[cnt+100], 24, 4, 0);//MemberName
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, Main._pmain.TextureFontInfo[119].x, Main._pmain.TextureFontInfo[119].y, m_nSysFontTextureWidth[119], 24, 4, 0);//RANK
					Draw_Rank((byte)friend.list_rank, Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, 4);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[120].x, Main._pmain.TextureFontInfo[120].y, m_nSysFontTextureWidth[120], 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[123].x, Main._pmain.TextureFontInfo[123].y, m_nSysFontTextureWidth[123], 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[121].x, Main._pmain.TextureFontInfo[121].y, m_nSysFontTextureWidth[121], 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[124].x, Main._pmain.TextureFontInfo[124].y, m_nSysFontTextureWidth[124], 24, 4, 0);
				}
			}
			else if(m_nState == 81)
			{
				Draw_Suspend();
			}
			else if(m_nState == 85)
			{
				Draw_ErrMessage(m_ErrMessage);
			}
			else if(m_nState == 90)
			{
				Draw_6MErr();
			}
			else if(m_nState == 95)
			{
				Draw_3MErr();
			}
		}
		// Colour is left as opaque white so later drawing does not inherit the window alpha or a
		// tint.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

}
