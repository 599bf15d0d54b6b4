package com.veldevo.shougiol;

public class TaskMenu extends BaseTaskObj
{
	/*=============================================================
	変数宣言
	=============================================================*/
	int m_nDispTablePage;
	int m_nRoomPage;
	int m_nRoomPagePrev;
	TABLEDATA[] m_SortTableData = null;
	int m_nTouch_OLlobby_mask = -1;
	int m_nTouch_OLlobby = -1;
	int m_nRoomTableX = 0;

	//--------------------------------------------------------------
	//	Method
	//--------------------------------------------------------------

	void DrawOnlineMenu_Room(){

		int indX = Main.sysDat.SCREEN_CENTER_X - 200;
		int indY = Main.sysDat.SCREEN_CENTER_Y - 360;

		// A room page shows five tables, so page p covers sorted entries p*5 to p*5+4, e.g. page 2
		// covers 10..14. Every loop below reads those five entries, so m_SortTableData must hold
		// at least (m_nDispTablePage)*5 entries.
		int room_start = m_nRoomPage*5;
		int rTableY= Main.sysDat.SCREEN_CENTER_Y - 162;
		int numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
		// Nothing at all is drawn, not even the fade or the interrupt layer, when the background
		// cannot be made.
		if(!MakeBg(0)) {
			return;
		}
		// In state 50 the list is hidden while the substate is 34, 35 or 36. The state and window
		// overlays further down still draw.
		if(!(m_nState == 50&&
			(m_nSubState == 34||
			 m_nSubState == 35||
			 m_nSubState == 36)))
		{
			Main._pmain.drawImage(
					Main.image[3],
					-100, -100,
					0, 0,
					2, 2,
					4, 0);

			// With a scale ratio above 1 the sprite goes through the scaled batch renderer and is
			// flushed and cleared at once. Otherwise it is drawn 1:1 straight from the image.
			if(Main.m_ScaleRatio > 1.0f){
				Main._pmain.m_drawEx.setTexture(4, 1024.0f);
				Main._pmain.m_drawEx.draw(
						Main.sysDat.SCREEN_CENTER_X,
						Main.sysDat.SCREEN_CENTER_Y,
						Main.TextureInfo[307].x,
						Main.TextureInfo[307].y,
						Main.TextureInfo[307].w,
						Main.TextureInfo[307].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}else {

				Main._pmain.drawImage(
						Main.image[4],
						Main.sysDat.SCREEN_CENTER_X,
						Main.sysDat.SCREEN_CENTER_Y,
						Main.TextureInfo[307].x,
						Main.TextureInfo[307].y,
						Main.TextureInfo[307].w,
						Main.TextureInfo[307].h,
						4, 0);
			}

			if(Main.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				Main._pmain.m_drawEx.draw(
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[223].x,
						Main.TextureInfo[223].y,
						Main.TextureInfo[223].w,
						Main.TextureInfo[223].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[259].x,
						Main.TextureInfo[259].y,
						Main.TextureInfo[259].w,
						Main.TextureInfo[259].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}
			else {

				Main._pmain.drawImage(
						Main.image[2],
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[223].x,
						Main.TextureInfo[223].y,
						Main.TextureInfo[223].w,
						Main.TextureInfo[223].h,
						4, 0);

				Main._pmain.drawImage(
						Main.image[3],
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[259].x,
						Main.TextureInfo[259].y,
						Main.TextureInfo[259].w,
						Main.TextureInfo[259].h,
						4, 0);

			}
			Draw_Indicator(indX, indY);
			// Opens the texture-4 batch for the table sprites. Nothing here is shown until the
			// flush that follows the loop.
			Main._pmain.m_drawEx.setTexture(4, 1024.0f);
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY = Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
			// Substate 32 of state 50 keeps the room rows out of every pass, while the header and
			// indicator still draw.
			if(!((m_nState==50) && (m_nSubState==32))){
				for(int i=room_start ; i<room_start+5 ; i++){
					// Statuses 5 and 6 share the layout of status 2, and status 1 shares the
					// layout of status 0, so u is only ever 0, 1 or 2+ when it picks a frame and a
					// switch case. The raw status is still read where 6 needs its own overlay.
					int u=m_SortTableData[i].status ;
					if(u==5||
					u==6)
					{
							u = 2;
						}
					if(u==1){
						u=0;
					}
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
							rTableY,
							Main.TextureInfo[308+ u].x,
							Main.TextureInfo[308+ u].y,
							Main.TextureInfo[308+ u].w,
							Main.TextureInfo[308 + u].h);
					if(m_SortTableData[i].status ==6){
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
								rTableY,
								Main.TextureInfo[650].x,
								Main.TextureInfo[650].y,
								Main.TextureInfo[650].w,
								Main.TextureInfo[650].h);
					}
					switch(u){
						case 0:

							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
									rTableY,
									Main.TextureInfo[u +321].x,
									Main.TextureInfo[u + 321].y,
									Main.TextureInfo[u + 321].w,
									Main.TextureInfo[u + 321].h);

							break;

						case 1:
							// When teai is nonzero the sprite is picked by 319+teban. When it is
							// zero the pick is reversed as 325-teban, so teban is expected to be 0
							// or 1 here.
							if(m_SortTableData[i].teai!=0) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X-30+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[319 + m_SortTableData[i].teban].x,
										Main.TextureInfo[319 + m_SortTableData[i].teban].y,
										Main.TextureInfo[319 + m_SortTableData[i].teban].w,
										Main.TextureInfo[319 + m_SortTableData[i].teban].h);
							} else {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X-30+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].x,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].y,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].w,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].h);

							}

							Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X+30+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[u +321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
							if(m_SortTableData[i].vsRank !=0) {
								// vsRank 1 selects one badge and any larger value selects the
								// other. A value of 0 draws no badge.
								int vsRank=m_SortTableData[i].vsRank-1;
								switch (vsRank) {
									case 0:
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
												rTableY+20,
												Main.TextureInfo[326].x,
												Main.TextureInfo[326].y,
												Main.TextureInfo[326].w,
												Main.TextureInfo[326].h);
										break;
									default:
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
												rTableY+20,
												Main.TextureInfo[327].x,
												Main.TextureInfo[327].y,
												Main.TextureInfo[327].w,
												Main.TextureInfo[327].h);

										break;
								}
							}
							if(m_SortTableData[i].secTime==0){

									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X+202+m_nRoomTableX,
											rTableY-20,
											Main.TextureInfo[329].x,
											Main.TextureInfo[329].y,
											Main.TextureInfo[329].w,
											Main.TextureInfo[329].h);
							}
							break;

						default:
							// A status-6 room shows a message sprite picked by roomMessage in
							// place of the usual status label.
							if(m_SortTableData[i].status ==6){
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].x,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].y,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].w,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].h);
							}
							else{
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[u + 321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
							}
							// 手数を桁ごとに分解
							int texn=(m_SortTableData[i].tesu%100);
							int texkou[] ={0,0,0};
							texkou[2]=(m_SortTableData[i].tesu/100);
							texkou[1] = (texn/10);
							texkou[0] =  (texn%10);
							int texnx=4, disp=1;
							// Leading zeros are not drawn: disp counts from the highest nonzero
							// digit down, so 7 draws one digit and 40 draws two.
							if(texkou[2]>0) disp=3;
							else if(texkou[1]>0)disp=2;
							else disp=1;

							// Digits are drawn ones first, each 20 pixels further left than the
							// last, so the number reads right to left from the ones place.
							for(int n=0; n<disp; n++){
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X-6-texnx+m_nRoomTableX,
											rTableY+20,
											Main.TextureInfo[ 330 + texkou[n]].x,
											Main.TextureInfo[ 330 + texkou[n]].y,
											Main.TextureInfo[ 330 + texkou[n]].w,
											Main.TextureInfo[ 330 + texkou[n]].h);
								texnx+=20;
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X +26+m_nRoomTableX,
									rTableY+20,
									Main.TextureInfo[328].x,
									Main.TextureInfo[328].y,
									Main.TextureInfo[328].w,
									Main.TextureInfo[328].h);
							break;
						}

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X-222+m_nRoomTableX,
							numTableY+2,
							Main.TextureInfo[312].x,
							Main.TextureInfo[312].y,
							Main.TextureInfo[312].w,
							Main.TextureInfo[312].h);
					if(m_SortTableData[i].status ==6){
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X-222+m_nRoomTableX,
								numTableY+2,
								Main.TextureInfo[651].x,
								Main.TextureInfo[651].y,
								Main.TextureInfo[651].w,
								Main.TextureInfo[651].h);
					}

					// Rows sit 110 pixels apart, so five rows span 550 pixels from
					// SCREEN_CENTER_Y-162. This step has to match the touch highlight at the end.
					rTableY+=110;
					numTableY+=110;
				}
			}

			// Each pass walks the same five rows again, so the y positions go back to the first
			// row.
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;


			// Flushes the table sprites before the rank icons are drawn, so the icons land on top
			// of them.
			if(Main.m_ScaleRatio > 1.0f){
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}else {
				Main._pmain.m_drawEx.render(Main.getGL());
				Main._pmain.m_drawEx.clear();
			}
			if(!((m_nState==50) && (m_nSubState==32))) {

				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}

					// Rank icons come from Draw_Rank, which draws on its own. A status-1 room
					// shows only user[0], while status 2 and up show both players. user[1] is read
					// only in that case.
					switch (u) {
						case 0:

							break;

						case 1:
							Draw_Rank(m_SortTableData[i].user[0].nClass,
									Main.sysDat.SCREEN_CENTER_X - 134+m_nRoomTableX,
									rTableY - 22,
									4);
							break;

						default:
								Draw_Rank(m_SortTableData[i].user[0].nClass,
										Main.sysDat.SCREEN_CENTER_X - 134+m_nRoomTableX,
										rTableY - 22,
										4);

								Draw_Rank(m_SortTableData[i].user[1].nClass,
										Main.sysDat.SCREEN_CENTER_X + 134+m_nRoomTableX,
										rTableY - 22,
										4);

							break;
					}

					rTableY += 110;
					numTableY += 110;
				}
			}
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;

			// Switches the batch to the font texture (-1, 512) for the text pass.
			Main._pmain.m_drawEx.setTexture(-1, 512.0f);
			if(!((m_nState==50) && (m_nSubState==32))) {


				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}

					switch (u) {
						case 0:

							break;

						case 1:
							// Player name text is skipped while m_nRoomPagePrev differs from
							// m_nRoomPage. The font slots 84+2k and 85+2k hold the names for row k
							// of the page on show, so text from the old page must not be drawn.
							if (m_nRoomPagePrev == m_nRoomPage) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X - 134 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].x,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].y,
										m_nSysFontTextureWidth[(i - room_start) * 2 + 84],
										24);
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 124 + m_nRoomTableX,
									rTableY - 20,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].x,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].y,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 110 + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[42].x,
									Main._pmain.TextureFontInfo[42].y,
									Main._pmain.TextureFontInfo[42].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 96 + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[28].x,
									Main._pmain.TextureFontInfo[28].y,
									Main._pmain.TextureFontInfo[28].w,
									24);
							// A time value of 6 uses its own glyph at a slightly different x.
							// Other values index from font slot 58.
							if (m_SortTableData[i].time == 6) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 114 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[18].x,
										Main._pmain.TextureFontInfo[18].y,
										Main._pmain.TextureFontInfo[18].w,
										24);
							} else {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 112 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].x,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].y,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].w,
										24);
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 130 + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[43].x,
									Main._pmain.TextureFontInfo[43].y,
									Main._pmain.TextureFontInfo[43].w,
									24);

							break;

						default:
							if (m_nRoomPagePrev == m_nRoomPage) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X - 134 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].x,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].y,
										m_nSysFontTextureWidth[(i - room_start) * 2 + 84],
										24);
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 134 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84 + 1].x,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84 + 1].y,
										m_nSysFontTextureWidth[(i - room_start) * 2 + 84 + 1],
										24);
							}
							break;
					}
					// Room numbers are one-based and drawn as two digits from font slots 17 and
					// up, e.g. entry i=11 shows "1" then "2". Numbers of 100 or more would index
					// past the digit glyphs.
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].h);

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + 12 + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].h);
					rTableY += 110;
					numTableY += 110;
				}

				// Room font animation is drawn into the same font batch, before the flush below.
				DrawRoomFontAni();
			}

			if(Main.m_ScaleRatio > 1.0f){
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}else {
				Main._pmain.m_drawEx.render(Main.getGL());
				Main._pmain.m_drawEx.clear();
			}
			Main._pmain.m_drawEx.setTexture(4, 1024.0f);

			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
			// スクロール中は隣のページも描画する
			int dstX=0;
			if(m_nRoomTableX < 0){
				if((m_nRoomPage+1) > (m_nDispTablePage-1))
					room_start=0;
				else
					room_start=(m_nRoomPage+1)*5;
				dstX=480;
			}
			else if(m_nRoomTableX > 0){
				if((m_nRoomPage-1) < 0 )
					room_start=(m_nDispTablePage-1)*5;
				else
					room_start=(m_nRoomPage-1)*5;
				dstX=-480;
			}
			if(!((m_nState==50) && (m_nSubState==32))) {
				if (dstX != 0) {
					for (int i = room_start; i < room_start + 5; i++) {
						int u = m_SortTableData[i].status;
						if (u == 5 ||
								u == 6) {
							u = 2;
						}
						if (u == 1) {
							u = 0;
						}
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
								rTableY,
								Main.TextureInfo[308 + u].x,
								Main.TextureInfo[308 + u].y,
								Main.TextureInfo[308 + u].w,
								Main.TextureInfo[308 + u].h);
						if (m_SortTableData[i].status == 6) {
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
									rTableY,
									Main.TextureInfo[650].x,
									Main.TextureInfo[650].y,
									Main.TextureInfo[650].w,
									Main.TextureInfo[650].h);
						}

						switch (u) {
							case 0:
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
										rTableY,
										Main.TextureInfo[u + 321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
								break;

							case 1:
								if (m_SortTableData[i].teai != 0) {
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X - 30 + dstX + m_nRoomTableX,
											rTableY - 22,
											Main.TextureInfo[319 + m_SortTableData[i].teban].x,
											Main.TextureInfo[319 + m_SortTableData[i].teban].y,
											Main.TextureInfo[319 + m_SortTableData[i].teban].w,
											Main.TextureInfo[319 + m_SortTableData[i].teban].h);
								} else {
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X - 30 + dstX + m_nRoomTableX,
											rTableY - 22,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].x,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].y,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].w,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].h);
								}

								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 30 + dstX + m_nRoomTableX,
										rTableY - 22,
										Main.TextureInfo[u + 321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
								if (m_SortTableData[i].vsRank != 0) {
									int vsRank = m_SortTableData[i].vsRank - 1;
									switch (vsRank) {
										case 0:
											Main._pmain.m_drawEx.draw(
													Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
													rTableY + 20,
													Main.TextureInfo[326].x,
													Main.TextureInfo[326].y,
													Main.TextureInfo[326].w,
													Main.TextureInfo[326].h);
											break;
										default:
												Main._pmain.m_drawEx.draw(
														Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
														rTableY + 20,
														Main.TextureInfo[327].x,
														Main.TextureInfo[327].y,
														Main.TextureInfo[327].w,
														Main.TextureInfo[327].h);

											break;
									}
								}
								if (m_SortTableData[i].secTime == 0) {
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X + 202 + dstX + m_nRoomTableX,
												rTableY - 20,
												Main.TextureInfo[329].x,
												Main.TextureInfo[329].y,
												Main.TextureInfo[329].w,
												Main.TextureInfo[329].h);

								}
								break;

							default:
								if (m_SortTableData[i].status == 6) {
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
											rTableY - 22,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].x,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].y,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].w,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].h);
							} else {
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
												rTableY - 22,
												Main.TextureInfo[u + 321].x,
												Main.TextureInfo[u + 321].y,
												Main.TextureInfo[u + 321].w,
												Main.TextureInfo[u + 321].h);
									}
									int texn = (m_SortTableData[i].tesu % 100);
									int[] texkou = {0, 0, 0};
									texkou[2] = (m_SortTableData[i].tesu / 100);
									texkou[1] = (texn / 10);
									texkou[0] = (texn % 10);
									int texnx = 4, disp = 1;
									if (texkou[2] > 0) disp = 3;
									else if (texkou[1] > 0) disp = 2;
									else disp = 1;

									for (int n = 0; n < disp; n++) {

											Main._pmain.m_drawEx.draw(
													Main.sysDat.SCREEN_CENTER_X - 6 - texnx + dstX + m_nRoomTableX,
													rTableY + 20,
													Main.TextureInfo[330 + texkou[n]].x,
													Main.TextureInfo[330 + texkou[n]].y,
													Main.TextureInfo[330 + texkou[n]].w,
													Main.TextureInfo[330 + texkou[n]].h);

										texnx += 20;
									}
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X + 26 + dstX + m_nRoomTableX,
											rTableY + 20,
											Main.TextureInfo[328].x,
											Main.TextureInfo[328].y,
											Main.TextureInfo[328].w,
											Main.TextureInfo[328].h);
									break;
							}

						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X - 222 + dstX + m_nRoomTableX,
								numTableY + 2,
								Main.TextureInfo[312].x,
								Main.TextureInfo[312].y,
								Main.TextureInfo[312].w,
								Main.TextureInfo[312].h);

						if (m_SortTableData[i].status == 6) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X - 222 + dstX + m_nRoomTableX,
										numTableY + 2,
										Main.TextureInfo[651].x,
										Main.TextureInfo[651].y,
										Main.TextureInfo[651].w,
										Main.TextureInfo[651].h);
							}

						rTableY += 110;
						numTableY += 110;
					}

				}


				// This flush always runs while the list is shown, even with no neighbour page, so
				// the texture-4 batch opened above is always emptied.
				Main._pmain.m_drawEx.render(Main.getGL());
				Main._pmain.m_drawEx.clear();
			}
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;

			// This is the same test as !(state 50 and substate 32), written in its expanded form.
			if ((m_nState != 50 || m_nSubState != 32) && dstX != 0) {
				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}
					switch (u) {
						case 0:

							break;

						case 1:
								Draw_Rank(m_SortTableData[i].user[0].nClass,
										Main.sysDat.SCREEN_CENTER_X - 134+dstX + m_nRoomTableX,
										rTableY - 22,
										4);

							break;

						default:
								Draw_Rank(m_SortTableData[i].user[0].nClass,
										Main.sysDat.SCREEN_CENTER_X - 134 + dstX + m_nRoomTableX,
										rTableY - 22,
										4);

								Draw_Rank(m_SortTableData[i].user[1].nClass,
										Main.sysDat.SCREEN_CENTER_X + 134 + dstX + m_nRoomTableX,
										rTableY - 22,
										4);

							break;
					}

					rTableY += 110;
					numTableY += 110;
				}
			}
			Main._pmain.m_drawEx.setTexture(-1, 512.0f);
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
			if ((m_nState != 50 || m_nSubState != 32) && dstX != 0) {
				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}
					switch (u) {
						case 1:

							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 124 + dstX + m_nRoomTableX,
									rTableY - 20,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].x,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].y,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 110 + dstX + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[42].x,
									Main._pmain.TextureFontInfo[42].y,
									Main._pmain.TextureFontInfo[42].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 96 + dstX + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[28].x,
									Main._pmain.TextureFontInfo[28].y,
									Main._pmain.TextureFontInfo[28].w,
									24);
							if (m_SortTableData[i].time == 6) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 114 + dstX + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[18].x,
										Main._pmain.TextureFontInfo[18].y,
										Main._pmain.TextureFontInfo[18].w,
										24);

							} else {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 112 + dstX + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].x,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].y,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].w,
										24);
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 130 + dstX + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[43].x,
									Main._pmain.TextureFontInfo[43].y,
									Main._pmain.TextureFontInfo[43].w,
									24);

							break;

						default:
							break;
					}
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + dstX + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].h);

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + 12 + dstX + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].h);
					rTableY += 110;
					numTableY += 110;
				}

			}

			// Flushes the neighbour page text without the scaled path, so at scale ratios above 1
			// this batch renders unscaled.
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();

		}

		// In state 4 the touched row gets a highlight, but only when its status is 2 or more.
		// While the screen is touched the row is m_nTouch_OLlobby_mask, and after release it is
		// m_nTouch_OLlobby. The mask index is not checked for -1 before it is used.
		if(m_nState == 4){
			int tableY;
			if(Main.sysDat.m_bScreenTouch ){
				int status=m_SortTableData[m_nTouch_OLlobby_mask+room_start].status;
				if(status != 0 &&
					status != 1){

					// The highlight y uses the same 110-pixel pitch as the rows, e.g. row 2 sits
					// at SCREEN_CENTER_Y+58.
					tableY=Main.sysDat.SCREEN_CENTER_Y-162+(m_nTouch_OLlobby_mask*110);
					Main._pmain.drawImage(
							Main.image[4],
							Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
							tableY-1,
							Main.TextureInfo[311].x,
							Main.TextureInfo[311].y,
							Main.TextureInfo[311].w,
							Main.TextureInfo[311].h,
							4,0);
				}
			}
			else if(	m_nTouch_OLlobby !=-1){
				int status=m_SortTableData[m_nTouch_OLlobby+room_start].status;
				if(status != 0 &&
					status != 1){

					tableY=Main.sysDat.SCREEN_CENTER_Y-162+(m_nTouch_OLlobby*110);
					Main._pmain.drawImage(
								Main.image[4],
								Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
								tableY-1,
								Main.TextureInfo[311].x,
								Main.TextureInfo[311].y,
								Main.TextureInfo[311].w,
								Main.TextureInfo[311].h,
								4,0);
				}
			}

		}

			// The page arrows are drawn only in state 4 at a scale of exactly 1.
			if(		m_nState == 4 &&
				Main.m_ScaleRatio == 1.0f)

			Draw_Arrow(2, 24, Main.sysDat.SCREEN_CENTER_Y);

		if(m_nState >= 1 && m_nState <= 3){
			m_pWindow.Draw();

			// A window shows its text only once GetStatus() returns 5. Before that only the frame
			// is drawn.
			if(	m_pWindow.GetStatus() == 5){
				Draw_WindowString(
					188,2);
			}
		}else if(	m_nState == 60){
			DrawVsAudience();
		}else if(	m_nState ==80||
				m_nState ==81){
			//--------  メッセージ --------
			//ウィンドウを描画

			m_pWindow.Draw();
			if(	m_pWindow.GetStatus() == 5){
					Draw_WindowString(278, 3, true, 119, 2);
			}
		}else if( m_nState == 82){
			m_pWindow.Draw();
			if(m_pWindow.GetStatus() == 5){
				Draw_WindowString(284, 2);
				Draw_SoftKey();
			}
		}else if( m_nState == 85){
			m_pWindow.Draw();
			if(	m_pWindow.GetStatus() == 5){
				Draw_WindowString(572, 3);
				Draw_SoftKey();
			}
		}else if( m_nState == 30){
			DrawSearchTable();
		}else if( m_nState == 20){
			DrawMakeVsTable();
		}else if( m_nState == 90){
			m_pWindow.Draw();
			if(	m_pWindow.GetStatus() == 5){
				Draw_6MErr();
			}
		}else if( m_nState == 95){
			m_pWindow.Draw();
			if(m_pWindow.GetStatus() == 5){
				Draw_3MErr();
			}
		}



		// The fade goes after every lobby layer so it covers all of them, and the interrupt layer
		// is drawn last so it stays above the fade.
		Main._pmain.ScreenFade();

		Draw_Online_Interrupt();
	}

}
