package com.veldevo.shougiol;

public class TaskMenu extends BaseTaskObj {
	TABLEDATA[]  m_SortTableData = null;
	int m_nRoomCursor;
	int m_nRoomPage;
	
	void DrawVsAudience()
	{
		int x;
		int y;
		int page;

		m_pWindow.Draw();
		
		Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
		// Room details are drawn only in window states 5, 3 and 2. In other states only the window
		// frame is drawn.
		if( (m_pWindow.GetStatus() == 5) ||
			(m_pWindow.GetStatus() == 3) || 
			(m_pWindow.GetStatus() == 2))	{
			// Sub-states 1, 100 and 101 share the room summary: two players' names, ranks and
			// records, the audience count and two buttons.
			if( (m_nSubState == 1) || (m_nSubState == 100) || (m_nSubState == 101) ) {
				// Five rooms per page, so this is the index into m_SortTableData; page 2 with
				// cursor 3 gives 13. It must be inside the array, or the draws below throw.
				page = m_nRoomPage * 5 + m_nRoomCursor;
				y = Main.sysDat.SCREEN_CENTER_Y - 220;
				int _font_hh = 32;
				for( int i = 0 ; i < 2 ; i++ )
				{
					// When the screen is scaled up, sprites are queued in m_drawEx and drawn in
					// one ScaledRender. clear() afterwards keeps the queue from being rendered
					// again with the next batch. Otherwise drawImage draws directly at native
					// size. Both branches must stay in step on positions.
					if(Main.m_ScaleRatio > 1.0f){
						Main._pmain.m_drawEx.setTexture(-1, 512);
						// Each cursor slot owns two consecutive font entries, one per player (i =
						// 0, 1), starting at 84. Cursor 2, second player uses entry 89.
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, y, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].x, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].y, m_nSysFontTextureWidth[84+m_nRoomCursor*2+i], 24);
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						y += 38;
					}else{
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, y, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].x, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].y, m_nSysFontTextureWidth[84+m_nRoomCursor*2+i], 24, 4, 0);
						y += 38;
					}
					Draw_Rank( m_SortTableData[page].user[i].nClass, Main.sysDat.SCREEN_CENTER_X, y, 1, true, m_SortTableData[page].user[i].bTitle);
					// Per player the block advances 38 (name) + 38 (rank) + 96 (record) = 172
					// pixels. The second player starts 172 below the first.
					y += 38;

					if(Main.m_ScaleRatio > 1.0f){
						Main._pmain.m_drawEx.setTexture(3, 1024);
						int num_temp = 0;
						int num_max = 1;
						int []num = new int[5];
						// 10^5 - 1 = 99999 is the largest value five digit slots can show. Larger
						// win counts are drawn as 99999 rather than losing their top digits.
						if( m_SortTableData[page].user[i].nWin > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nWin;
						}
						// split into decimal digits, counting how many are drawn
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}
						// Digits are placed right to left, 12 pixels apart, ending 10 pixels left
						// of the win mark at SCREEN_CENTER_X - 20. Index 0 (the ones digit) sits
						// closest to the mark.
						for( int j=0; j < num_max; j++ ) {
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, y, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5);
						}
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 20, y, Main.TextureInfo[449].x, Main.TextureInfo[449].y,	Main.TextureInfo[449].w, Main.TextureInfo[449].h);
						num_max = 1;
						// num_max is reset here because it still holds the win count's digit
						// count. num is reused without clearing, but every slot is overwritten by
						// the loop.
						if( m_SortTableData[page].user[i].nLose > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nLose;
						}
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}
						for( int j=0; j < num_max; j++ ) {
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 62 - 10 - j * 12, y, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5);
						}
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 62, y, Main.TextureInfo[450].x, Main.TextureInfo[450].y,	Main.TextureInfo[450].w, Main.TextureInfo[450].h);
						// The y step must match the non-scaled branch so both render modes lay out
						// identically.
						y += _font_hh + 64;
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
					} else {
						int num_temp = 0;
						int num_max = 1;
						int []num = new int[5];
						if( m_SortTableData[page].user[i].nWin > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nWin;
						}
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}

						for( int j=0; j < num_max; j++ ) {
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, y+0, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5, 0);
						}
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 20, y+0, Main.TextureInfo[449].x, Main.TextureInfo[449].y,	Main.TextureInfo[449].w, Main.TextureInfo[449].h, 4, 0);
						num_max = 1;
						if( m_SortTableData[page].user[i].nLose > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nLose;
						}
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}
						for( int j=0; j < num_max; j++ ) {
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 62 - 10 - j * 12, y+0, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5, 0);
						}
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 62, y+0, Main.TextureInfo[450].x, Main.TextureInfo[450].y,	Main.TextureInfo[450].w, Main.TextureInfo[450].h, 4, 0);
						y += _font_hh + 64;
					}				
				}
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 100, Main._pmain.TextureFontInfo[47].x, Main._pmain.TextureFontInfo[47].y, Main._pmain.TextureFontInfo[47].w, 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 100, Main._pmain.TextureFontInfo[47].x, Main._pmain.TextureFontInfo[47].y, Main._pmain.TextureFontInfo[47].w, 24, 4, 0);
				}
				// This is a separate batch from the label above because it uses its own setTexture
				// call and ScaledRender.
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(-1, 512);
					int num_temp = 0;
					int num_max = 1;
					int []num = new int[8];
					// Audience uses eight digit slots, so the clamp is 10^8 - 1 = 99999999. It is
					// drawn with the font digit glyphs (TextureFontInfo 17..26), not the
					// TextureInfo digits used for win/loss.
					if( m_SortTableData[page].audience > ((int)Math.pow((double)10, (double)8+0) - 1)){
						num_temp = ((int)Math.pow((double)10, (double)8+0) - 1);
					}else{
						num_temp = m_SortTableData[page].audience;
					}
					for(int j=0;j<8;j++){
						num[j] = num_temp % 10;
						num_temp /= 10;
						if(num_temp != 0)num_max++;
					}
					for( int j = 0 ; j < num_max ; j++ )
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[num[j] + 17].x, Main._pmain.TextureFontInfo[num[j] + 17].y, Main._pmain.TextureFontInfo[num[j] + 17].w, Main._pmain.TextureFontInfo[num[j] + 17].h, 5);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 32, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[44].x, Main._pmain.TextureFontInfo[44].y,	Main._pmain.TextureFontInfo[44].w, 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					int num_temp = 0;
					int num_max = 1;
					int []num = new int[8];
					if( m_SortTableData[page].audience > ((int)Math.pow((double)10, (double)8+0) - 1)){
						num_temp = ((int)Math.pow((double)10, (double)8+0) - 1);
					}else{
						num_temp = m_SortTableData[page].audience;
					}
					for(int j=0;j<8;j++){
						num[j] = num_temp % 10;
						num_temp /= 10;
						if(num_temp != 0)num_max++;
					}
					for( int j = 0 ; j < num_max ; j++ )
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[num[j] + 17].x, Main._pmain.TextureFontInfo[num[j] + 17].y, Main._pmain.TextureFontInfo[num[j] + 17].w, Main._pmain.TextureFontInfo[num[j] + 17].h, 5, 0);
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 32, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[44].x, Main._pmain.TextureFontInfo[44].y,	Main._pmain.TextureFontInfo[44].w, 24, 4, 0);
				}
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(4, 1024);
					for( int i = 0 ; i < 2 ; i++ )
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60,Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h);
						if( i == 0 )	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[536].x, Main.TextureInfo[536].y,	Main.TextureInfo[536].w, Main.TextureInfo[536].h);
						else 			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[494].x, Main.TextureInfo[494].y,	Main.TextureInfo[494].w, Main.TextureInfo[494].h);
					}
					// m_nTouch_mainmenu_mask is -1 when no button is pressed. Otherwise it is the
					// row (0 or 1) whose pressed-state sprite is drawn over the normal button at
					// the same 60-pixel row offset.
					if( Main.sysDat.m_bScreenTouch && ( m_nTouch_mainmenu_mask != -1 ) )
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60,Main.TextureInfo[472].x, Main.TextureInfo[472].y, Main.TextureInfo[472].w, Main.TextureInfo[472].h);
						// Row 0 uses the 536/537 label pair and row 1 uses 494/496. These must
						// match the labels drawn in the loop above.
						if( m_nTouch_mainmenu_mask == 0 )	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[537].x, Main.TextureInfo[537].y,	Main.TextureInfo[537].w, Main.TextureInfo[537].h);
						else 								Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[496].x, Main.TextureInfo[496].y,	Main.TextureInfo[496].w, Main.TextureInfo[496].h);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					for( int i = 0 ; i < 2 ; i++ )
					{
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60,Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h, 4, 0);
						if( i == 0 )	Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[536].x, Main.TextureInfo[536].y,	Main.TextureInfo[536].w, Main.TextureInfo[536].h, 4, 0);
						else 							Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[494].x, Main.TextureInfo[494].y,	Main.TextureInfo[494].w, Main.TextureInfo[494].h, 4, 0);
					}
					if( Main.sysDat.m_bScreenTouch && ( m_nTouch_mainmenu_mask != -1 ) )
					{
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60,Main.TextureInfo[472].x, Main.TextureInfo[472].y, Main.TextureInfo[472].w, Main.TextureInfo[472].h, 4, 0);
						if( m_nTouch_mainmenu_mask == 0 )	Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[537].x, Main.TextureInfo[537].y,	Main.TextureInfo[537].w, Main.TextureInfo[537].h, 4, 0);
						else 								Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[496].x, Main.TextureInfo[496].y,	Main.TextureInfo[496].w, Main.TextureInfo[496].h, 4, 0);
					}
				}

			}
			else if( (m_nSubState == 2) )
			{
				x = Main.sysDat.SCREEN_CENTER_X - 100;
				y = Main.sysDat.SCREEN_CENTER_Y - 60;
				page = m_nRoomPage * 5 + m_nRoomCursor;
				TABLEDATA td = m_SortTableData[page];
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(4, 1024);
					
					Main._pmain.m_drawEx.draw(x, y,Main.TextureInfo[526].x, Main.TextureInfo[526].y, Main.TextureInfo[526].w, Main.TextureInfo[526].h);
					Main._pmain.m_drawEx.draw(x + 200, y,Main.TextureInfo[501+td.vsRank].x, Main.TextureInfo[501+td.vsRank].y, Main.TextureInfo[501+td.vsRank].w, Main.TextureInfo[501+td.vsRank].h);

					y += 60;
					Main._pmain.m_drawEx.draw(x, y, Main.TextureInfo[528].x, Main.TextureInfo[528].y, Main.TextureInfo[528].w, Main.TextureInfo[528].h);
					Main._pmain.m_drawEx.draw(x + 200, y, Main.TextureInfo[506 + td.teai].x, Main.TextureInfo[506 + td.teai].y, Main.TextureInfo[506 + td.teai].w, Main.TextureInfo[506 + td.teai].h);

					y += 60;
					Main._pmain.m_drawEx.draw(x, y, Main.TextureInfo[530].x, Main.TextureInfo[530].y, Main.TextureInfo[530].w, Main.TextureInfo[530].h);
					// A time value of 6 uses sprite 518. Every other value maps to 519 + time, so
					// 6 is the only value not taken from that run.
					if( td.time == 6 )	Main._pmain.m_drawEx.draw(x + 200 - 12, y, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h);
					else				Main._pmain.m_drawEx.draw(x + 200 - 12, y, Main.TextureInfo[519+td.time].x, Main.TextureInfo[519+td.time].y, Main.TextureInfo[519+td.time].w, Main.TextureInfo[519+td.time].h);
					// The time sprite is shifted 12 left and sprite 525 12 right, so the pair
					// stays centred on x + 200.
					Main._pmain.m_drawEx.draw(x + 200 + 12, y, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					Main._pmain.drawImage(Main.image[4], x, y,Main.TextureInfo[526].x, Main.TextureInfo[526].y, Main.TextureInfo[526].w, Main.TextureInfo[526].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x + 200, y,Main.TextureInfo[501+td.vsRank].x, Main.TextureInfo[501+td.vsRank].y, Main.TextureInfo[501+td.vsRank].w, Main.TextureInfo[501+td.vsRank].h, 4, 0);

					y += 60;
					Main._pmain.drawImage(Main.image[4], x, y, Main.TextureInfo[528].x, Main.TextureInfo[528].y, Main.TextureInfo[528].w, Main.TextureInfo[528].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x + 200, y, Main.TextureInfo[506 + td.teai].x, Main.TextureInfo[506 + td.teai].y, Main.TextureInfo[506 + td.teai].w, Main.TextureInfo[506 + td.teai].h, 4, 0);

					y += 60;
					Main._pmain.drawImage(Main.image[4], x, y, Main.TextureInfo[530].x, Main.TextureInfo[530].y, Main.TextureInfo[530].w, Main.TextureInfo[530].h, 4, 0);
					if( td.time == 6 )	Main._pmain.drawImage(Main.image[4], x + 200 - 12, y, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h, 4, 0);
					else				Main._pmain.drawImage(Main.image[4], x + 200 - 12, y, Main.TextureInfo[519+td.time].x, Main.TextureInfo[519+td.time].y, Main.TextureInfo[519+td.time].w, Main.TextureInfo[519+td.time].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x + 200 + 12, y, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h, 4, 0);
				}
			}
		}
		// The window alpha was applied to everything above. Restoring full opacity keeps it from
		// fading whatever is drawn next.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}	
}
