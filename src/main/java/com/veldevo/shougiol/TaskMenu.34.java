package com.veldevo.shougiol;

public class TaskMenu extends BaseTaskObj {
	int current_msg_page = 0;
	int msg_emoji_anim = 0;

	void DrawOnlineMenu_MsgEdit() {
		m_pWindow.Draw();
		if( m_pWindow.GetStatus() == 5 ) {
			//利用メッセージセット
			if( m_nState == 1 ) {
				int		i, pos;
				Main._pmain.drawImage( Main.image[55], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+((m_nCursor-3)*20)-1+10, 4, 0 );
				for( i = 0; i < 6; i++ ) {
					pos = Main.sysDat.m_MessageSelect[i];

					// Slot values of 21 and up are emoji indices into the sheet, offset by 21;
					// lower values index fixed message text from 793.
					if( pos >= 21 ) {
						int emoji_idx = pos - 21;
						String str = (i+1) + ":";
						if( i == m_nCursor ) {
							Main._pmain.setColor(0,0,0);
							Main._pmain.setColor(255,255,255);
						}
						// second animation frame sits one row lower in the emoji sheet
						int emoji_y = 0;
						if( msg_emoji_anim >= 2 ) emoji_y = 16;
						// Each emoji cell is 16x16, so index n starts at x = n*16; index 2 (slot
						// value 23) starts at x = 32.
						Main._pmain.drawImage( Main.image[69], 76, Main.sysDat.SCREEN_CENTER_Y+((i-3)*20)+10, emoji_idx*16, emoji_y, 16, 16, 3, 0);
					}
					else {
						String str = (i+1) + ":" + Main.text[793+pos];
						if( i == m_nCursor ) {
							Main._pmain.setColor(0,0,0);
							Main._pmain.setColor(255,255,255);
						}
					}
				}
			}
			// emoji selection pages
			if( m_nState == 2 ) {
				int pos;
				Main._pmain.drawImage( Main.image[55], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+((m_nCursor-4)*20)-1+10, 4, 0 );
				for( int i = 0; i < 7; i++ ) {
					// Seven entries per page, so page 2 (zero-based) covers values 14 to 20 and
					// page 3 starts the emoji at 21.
					pos = (current_msg_page*7)+i;
					if( pos >= 21 ) {
						int emoji_idx = pos - 21;
						int emoji_y = 0;
						if( msg_emoji_anim >= 2 ) emoji_y = 16;
						Main._pmain.drawImage( Main.image[69], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+((i-4)*20)+10, emoji_idx*16, emoji_y, 16, 16, 4, 0);
					}
					else if( i == m_nCursor ) {
						Main._pmain.setColor(0,0,0);
						Main._pmain.setColor(255,255,255);
					}
				}
				// The page total is fixed at four, so the entry count assumed here is 28.
				Main._pmain.sprintf( Main.text[398], new String[]{ ""+(current_msg_page+1), "4" } );
				Draw_Arrow( 0, 0, 0 );
			}
		}
		Draw_SoftKey();
		Draw_Marquee( Main.text[792] );
	}

}
