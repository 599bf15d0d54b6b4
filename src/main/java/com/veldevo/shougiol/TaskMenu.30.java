package com.veldevo.shougiol;

public class TaskMenu extends BaseTaskObj{
	int[] m_nSearchTableParam = new int[5];

	// Draws the search table: option icons, labels and the touch highlight, using either the
	// GL draw path or the plain image path depending on scale.
	void DrawSearchTable()
	{
		this.m_pWindow.Draw();

		Main._pmain.setColor(1,1,1,this.m_pWindow.m_WindowAlpha);
		// Tiles are drawn only while the window status is 2, 3 or 5. In any other status only the
		// window frame drawn above appears.
		if(this.m_pWindow.GetStatus() == 5 || this.m_pWindow.GetStatus() == 3 || this.m_pWindow.GetStatus() == 2)
		{
			// Sub-states 1 to 3 share this layout. Sub-state 5 draws nothing beyond the window.
			if(m_nSubState >= 1 && m_nSubState <= 3)
			{
				//GL使うかどうか
				if(Main.m_ScaleRatio > 1.f)
				{
					
					Main._pmain.m_drawEx.setTexture(4, 1024);
					
					// k and z are texture indices chosen per row. Rows sit 60 px apart starting at
					// SCREEN_CENTER_Y-126, so row 2 is at SCREEN_CENTER_Y-6.
					int k=0,z=0;
					
					//下地のボタン
					for(int i=0; i<4; ++i)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+i*60,Main._pmain.TextureInfo[469].x, Main._pmain.TextureInfo[469].y,
								Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);

						// On the fourth row the label index jumps by one, so row 3 uses
						// TextureInfo[481] and index 480 is never used. The highlight labels at
						// 485+ follow the same skip.
						if(i==3)
							k=i+1;
						else
							k=i;
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + 4 - 100,
								Main.sysDat.SCREEN_CENTER_Y - 126 + i * 60,
								Main._pmain.TextureInfo[k+477].x, Main._pmain.TextureInfo[k+477].y,
								Main._pmain.TextureInfo[k+477].w, Main._pmain.TextureInfo[k+477].h);
					}
					
					// 「小中高」
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 0,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].x,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].y,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].w,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].h);
					
					// 先手、後手
					if(m_nSearchTableParam[1] == 0)
						z = 501;
					else if(m_nSearchTableParam[1] == 1)
						z = 504;
					else
						z = 505;

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 60,
							Main._pmain.TextureInfo[z].x, Main._pmain.TextureInfo[z].y,
							Main._pmain.TextureInfo[z].w, Main._pmain.TextureInfo[z].h);
					
					// 時間
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 120,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].x,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].y,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].w,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].h);

					// A value of 6 uses texture 518. Values 0 to 5 map to 519 to 524, which stops
					// just before the 525 icon drawn beside them.
					if(this.m_nSearchTableParam[3] == 6)
					{
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + 74,
								Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
								Main._pmain.TextureInfo[518].x,
								Main._pmain.TextureInfo[518].y,
								Main._pmain.TextureInfo[518].w,
								Main._pmain.TextureInfo[518].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + 74,
								Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].x,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].y,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].w,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].h);
					}
					
					// 秒読み	
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 98,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[525].x,
							Main._pmain.TextureInfo[525].y,
							Main._pmain.TextureInfo[525].w,
							Main._pmain.TextureInfo[525].h);
					
				
					// 「説明」
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureInfo[471].x, Main._pmain.TextureInfo[471].y,
							Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h);
					
					// The batch is tied to the texture set by setTexture. It must be rendered and
					// cleared before switching to the font texture (-1), or the font quads would
					// be drawn with the menu texture.
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
					
					// 説明の文字
					Main._pmain.m_drawEx.setTexture(-1,512);
					// The width comes from m_nSysFontTextureWidth rather than TextureFontInfo,
					// with a fixed height of 24. The string sits at the same position as the 471
					// frame beneath it.
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureFontInfo[136].x,
							Main._pmain.TextureFontInfo[136].y,
							this.m_nSysFontTextureWidth[136],
							24);
					
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				
				//GL使わない
				else{
					for(int i=0; i<4; ++i)
					{
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+i*60,Main._pmain.TextureInfo[469].x, Main._pmain.TextureInfo[469].y,
								Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h,
								4 , 0);
						
						int k=0;
						
						if(i==3)
							k=i+1;
						else
							k=i;
						Main._pmain.drawImage(Main.image[4],
								Main.sysDat.SCREEN_CENTER_X + 4 - 100,
								Main.sysDat.SCREEN_CENTER_Y - 126 + i * 60,
								Main._pmain.TextureInfo[k+477].x, Main._pmain.TextureInfo[k+477].y,
								Main._pmain.TextureInfo[k+477].w, Main._pmain.TextureInfo[k+477].h,
								4 , 0);
					}
					
					int z=0;
					
					// 「小中高」
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 0,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].x,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].y,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].w,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].h,
							4 , 0);
					// 先手、後手、ランダム
					if(m_nSearchTableParam[1] == 0)
						z = 501;
					else if(m_nSearchTableParam[1] == 1)
						z = 504;
					else
						z = 505;
					
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 60,
							Main._pmain.TextureInfo[z].x, Main._pmain.TextureInfo[z].y,
							Main._pmain.TextureInfo[z].w, Main._pmain.TextureInfo[z].h,
							4 , 0);
					// 時間
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 120,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].x,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].y,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].w,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].h,
							4 , 0);
					
					// 一手の時間、秒読み	
					
					if(this.m_nSearchTableParam[3] == 6)
					{
						Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 74,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[518].x,
							Main._pmain.TextureInfo[518].y,
							Main._pmain.TextureInfo[518].w,
							Main._pmain.TextureInfo[518].h,
							4 , 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 74,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].x,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].y,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].w,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].h,
							4 , 0);
					}
				
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 98,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[525].x,
							Main._pmain.TextureInfo[525].y,
							Main._pmain.TextureInfo[525].w,
							Main._pmain.TextureInfo[525].h,
							4 , 0);
					
					// 「説明」
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureInfo[471].x, Main._pmain.TextureInfo[471].y,
							Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h,
							4 , 0);
					
					// 説明の文字
					Main._pmain.drawImage(Main.m_imageFont,
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureFontInfo[136].x,
							Main._pmain.TextureFontInfo[136].y,
							this.m_nSysFontTextureWidth[136],
							24,
							4 , 0);
				}
				
				////////////////////////////////////////////////////////////////////////////////////マスク
				if(Main.m_ScaleRatio > 1.f){
					Main._pmain.m_drawEx.setTexture(4, 1024);
					
					if(Main.sysDat.m_bScreenTouch && this.m_nTouch_mainmenu_mask != -1)
					{
						int z=0;
						// Mask values 0 to 3 are the four option rows. Larger values are treated
						// as the 「説明」 button. Its y uses -118+mask*60, which is the same -118+240
						// position as above only when mask is 4.
						if(m_nTouch_mainmenu_mask <= 3)
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+m_nTouch_mainmenu_mask*60,Main._pmain.TextureInfo[470].x, Main._pmain.TextureInfo[470].y,
									Main._pmain.TextureInfo[470].w, Main._pmain.TextureInfo[470].h);
							
							if(m_nTouch_mainmenu_mask==3)
								z=m_nTouch_mainmenu_mask+1;
							else
								z=m_nTouch_mainmenu_mask;
							
							// The highlighted label uses 485+z with the same row-3 skip as the
							// base labels at 477+k.
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 4 - 100,
									Main.sysDat.SCREEN_CENTER_Y - 126 + m_nTouch_mainmenu_mask * 60,
									Main._pmain.TextureInfo[z+485].x, Main._pmain.TextureInfo[z+485].y,
									Main._pmain.TextureInfo[z+485].w, Main._pmain.TextureInfo[z+485].h);
							
							
						}
						else
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4,Main.sysDat.SCREEN_CENTER_Y-118+m_nTouch_mainmenu_mask*60,
									Main._pmain.TextureInfo[472].x, Main._pmain.TextureInfo[472].y,
									Main._pmain.TextureInfo[472].w, Main._pmain.TextureInfo[472].h);
						}
						
					}
					
					
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
					///////////////////////////////////////////////////////////////////////////////////////////// フォント色
					
					Main._pmain.m_drawEx.setTexture(-1,512);
					
					// The font batch is always rendered, even when empty. The black text is drawn
					// only for the 説明 highlight case.
					if(Main.sysDat.m_bScreenTouch && this.m_nTouch_mainmenu_mask != -1 && m_nTouch_mainmenu_mask >3)
					{
						// The colour is reset to white right after the quad so later draws are not
						// tinted black.
						Main._pmain.setColor(0, 0, 0, 1);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4,Main.sysDat.SCREEN_CENTER_Y-118+m_nTouch_mainmenu_mask*60,
								Main._pmain.TextureFontInfo[136].x, Main._pmain.TextureFontInfo[136].y,
								m_nSysFontTextureWidth[136], 24);
						Main._pmain.setColor(1, 1, 1, 1);
					}
					
					CColor special = new CColor(0,0,0,1);
					// This font batch is rendered with a black CColor, unlike the earlier plain
					// ScaledRender calls.
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio,special);
					Main._pmain.m_drawEx.clear();
				}
				///////////////////////////////////////////////////////////////////////////////////////////// GL不使用の時
				else{
					if(Main.sysDat.m_bScreenTouch && this.m_nTouch_mainmenu_mask != -1)
					{
						int z=0;
						if(m_nTouch_mainmenu_mask <= 3)
						{
							Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+m_nTouch_mainmenu_mask*60,Main._pmain.TextureInfo[470].x, Main._pmain.TextureInfo[470].y,
									Main._pmain.TextureInfo[470].w, Main._pmain.TextureInfo[470].h,
									4 , 0);
							
							if(m_nTouch_mainmenu_mask==3)
								z=m_nTouch_mainmenu_mask+1;
							else
								z=m_nTouch_mainmenu_mask;
							
							Main._pmain.drawImage(Main.image[4],
									Main.sysDat.SCREEN_CENTER_X + 4 - 100,
									Main.sysDat.SCREEN_CENTER_Y - 126 + m_nTouch_mainmenu_mask * 60,
									Main._pmain.TextureInfo[z+485].x, Main._pmain.TextureInfo[z+485].y,
									Main._pmain.TextureInfo[z+485].w, Main._pmain.TextureInfo[z+485].h,
									4 , 0);
						}
						else
						{
							Main._pmain.drawImage(Main.image[4],Main.sysDat.SCREEN_CENTER_X + 4,Main.sysDat.SCREEN_CENTER_Y-118+m_nTouch_mainmenu_mask*60,
									Main._pmain.TextureInfo[472].x, Main._pmain.TextureInfo[472].y,
									Main._pmain.TextureInfo[472].w, Main._pmain.TextureInfo[472].h,
									4 , 0);
							// In the image path, the black colour is applied to the following font
							// drawImage call instead of to a batch.
							Main._pmain.setColor(0, 0, 0, 1);
							
							Main._pmain.drawImage(Main.m_imageFont,
									Main.sysDat.SCREEN_CENTER_X + 4,
									Main.sysDat.SCREEN_CENTER_Y - 118 + m_nTouch_mainmenu_mask * 60,
									Main._pmain.TextureFontInfo[136].x,
									Main._pmain.TextureFontInfo[136].y,
									this.m_nSysFontTextureWidth[136],
									24,
									4 , 0);
							//α
							Main._pmain.setColor(1, 1, 1, 1);
						}
						
					}
				}
				
				// Restores full white after the window alpha set at the top of this method.
				// Callers drawing after this method rely on an untinted colour.
				Main._pmain.setColor(1, 1, 1, 1);
			}else if(this.m_nSubState == 5)
			{
			}
		}
	}

}
