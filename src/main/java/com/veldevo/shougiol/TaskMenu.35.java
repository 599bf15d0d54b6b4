package com.veldevo.shougiol;
import com.veldevo.BsSDK.Rectangle;

/**
 * Screen object for the menu flow; this part draws the online battle screens, choosing what to
 * show from m_nState and m_nSubState.
 */
public class TaskMenu extends BaseTaskObj {
	int m_nCupByou;
	int [] m_nGameOption = new int[4];

	/**
	 * Draws one frame of the online battle menu. Every branch that changes the draw colour resets
	 * it to opaque white before the method returns, so later draws are not tinted.
	 */
	void DrawOnlineBattle()
	{
		Main._pmain.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		Main._pmain.fillRect(0, -100, 4, 2);
		// The colour goes back to white before the background is drawn, so the red set for the
		// small rectangle does not tint it.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		Draw_MenuBG();	
		
		// These states show only the connecting indicator, and none of the windows below.
		boolean bDrawConnecting = false;
		if(m_nState == 2
				|| m_nState == 7
				|| m_nState == 8
				|| m_nState == 9
				|| m_nState == 4)
		{
			bDrawConnecting = true;
		}
		bDrawConnecting |= m_nState == 3
				|| m_nState == 103
				|| m_nState == 104
				|| m_nState == 400
				|| m_nState == 31
				|| m_nState == 5
				|| m_nState == 6;
		
		boolean bDrawCupWindow = false;
		if(bDrawConnecting)
		{
			// The indicator sits 140 px right of centre and 370 px below it (+400 - 30).
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30);
		}
	    else if(bDrawCupWindow)
	    {
	    	m_pWindow.Draw();
	    	Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
	    	
			if(m_pWindow.GetStatus() == 5
					|| m_pWindow.GetStatus() == 3
					|| m_pWindow.GetStatus() == 2)
			{
				// When the scale ratio is above 1, glyphs are queued in m_drawEx and flushed by
				// ScaledRender. clear() must follow each flush, or the queued quads are drawn
				// again with the next batch. At ratio 1 or below, each glyph is drawn directly.
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192 + 4, 						
							Main._pmain.TextureFontInfo[125].x,
							Main._pmain.TextureFontInfo[125].y,
							m_nSysFontTextureWidth[125], 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192 + 4,
							Main._pmain.TextureFontInfo[125].x,
							Main._pmain.TextureFontInfo[125].y,
							m_nSysFontTextureWidth[125], 24, 
							4, 0);
				}
				
				
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64, 						
							Main._pmain.TextureFontInfo[126].x,
							Main._pmain.TextureFontInfo[126].y,
							m_nSysFontTextureWidth[126], 24);
					
					// The yellow tint is applied only through this render call. It keeps the
					// window alpha so the line fades with the window.
					CColor cf = new CColor(1.0f,1.0f,0.0f,m_pWindow.m_WindowAlpha);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio,cf);
					Main._pmain.m_drawEx.clear();
					// Restores white at the window alpha so the next lines are not drawn yellow.
					Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
				}
				else
				{
					// The direct path has no per-batch colour, so the global colour is switched to
					// yellow for this one line and restored right after.
					Main._pmain.setColor(1.0f, 1.0f, 0.0f,m_pWindow.m_WindowAlpha);
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64,
									Main._pmain.TextureFontInfo[126].x,
									Main._pmain.TextureFontInfo[126].y,
									m_nSysFontTextureWidth[126], 24, 
									4, 0);
					Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
				}
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32, 						
							Main._pmain.TextureFontInfo[127].x,
							Main._pmain.TextureFontInfo[127].y,
							m_nSysFontTextureWidth[127], 24);
					
					// A nonzero m_nCupByou shows font entry 128 on this line, and zero shows entry
					// 132. The scaled and direct paths use the same rule.
					if(m_nCupByou != 0)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32, 						
								Main._pmain.TextureFontInfo[128].x,
								Main._pmain.TextureFontInfo[128].y,
								m_nSysFontTextureWidth[128], 24);	
					}else {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32, 						
								Main._pmain.TextureFontInfo[132].x,
								Main._pmain.TextureFontInfo[132].y,
								m_nSysFontTextureWidth[132], 24);	
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();			
				}
				else
				{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32,
									Main._pmain.TextureFontInfo[127].x,
									Main._pmain.TextureFontInfo[127].y,
									m_nSysFontTextureWidth[127], 24, 
									4, 0);
					if(m_nCupByou != 0)
					{
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32,
								Main._pmain.TextureFontInfo[128].x,
								Main._pmain.TextureFontInfo[128].y,
								m_nSysFontTextureWidth[128], 24, 
								4, 0);
					}else {
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32,
								Main._pmain.TextureFontInfo[132].x,
								Main._pmain.TextureFontInfo[132].y,
								m_nSysFontTextureWidth[132], 24, 
								4, 0);
					}
				}			
				
				// A value of -1 in m_Buf[1] replaces the whole stats block with the single font
				// line 130.
				if(Main.parseInt(m_Buf[1]) == -1)
				{
					LogUtil.warning("draw not join", "*************************");
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(-1, 512);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32+64, 						
								Main._pmain.TextureFontInfo[130].x,
								Main._pmain.TextureFontInfo[130].y,
								m_nSysFontTextureWidth[130], 24);
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						
					}
					else
					{	
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32+64,
							Main._pmain.TextureFontInfo[130].x,
							Main._pmain.TextureFontInfo[130].y,
							m_nSysFontTextureWidth[130], 24, 
							4, 0);	
					}
					
				}
				else {
					
					int[] nDigit = new int[8];
					int[] nDigitCount = new int[3];
					int iCount = 0;
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(2, 1024);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64, 						
						Main.TextureInfo[237].x,
						Main.TextureInfo[237].y,
						Main.TextureInfo[237].w,
						Main.TextureInfo[237].h);
						
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						
						
					}
					else
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64,
							Main.TextureInfo[237].x,
							Main.TextureInfo[237].y, 
							Main.TextureInfo[237].w, 
							Main.TextureInfo[237].h,
							4, 0);
						
					}
					
					
					
					// split the value (capped at five digits) into digits, lowest first
					iCount = 1;
					int post = 0;
					// Values are capped at 99999 so that at most five digit slots are filled.
					if (Main.parseInt(m_Buf[2]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[2]);
					}
					
					// Splits the value into digits, lowest first, and counts them. For 4070:
					// nDigit = 0,7,0,4,0 and iCount = 4. Zero still counts as one digit, so "0" is
					// drawn.
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){iCount++;}
					}
					
					// Digits are drawn right to left, 12 px apart, starting at iPos. Shifting by 6
					// px per extra digit centres the run. For 3 digits: iPos = centre+12, and the
					// glyphs land at centre+12, centre and centre-12.
					int iPos = Main.sysDat.SCREEN_CENTER_X + (iCount - 1) * 6;
					
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(3, 1024);
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.m_drawEx.draw(iPos-(i) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36,						  
							Main.TextureInfo[452+nDigit[i]].x,
							Main.TextureInfo[452+nDigit[i]].y,
							Main.TextureInfo[452+nDigit[i]].w,
							Main.TextureInfo[452+nDigit[i]].h);
						}
						
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						
						
					}else{							
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos-(i) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36,
								Main.TextureInfo[452+nDigit[i]].x,
								Main.TextureInfo[452+nDigit[i]].y, 
								Main.TextureInfo[452+nDigit[i]].w, 
								Main.TextureInfo[452+nDigit[i]].h,
								4, 0);
					
						}
					}
					
						
					// count the digits of the three values to center the row
					nDigitCount[0] = 1;
					nDigitCount[1] = 1;
					nDigitCount[2] = 1;
										
					// The next three loops only count digits to work out the row width. They
					// overwrite nDigit, so each value is split again before it is drawn.
					if (Main.parseInt(m_Buf[6]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[6]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[0]++;}
					}
					
					if (Main.parseInt(m_Buf[7]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[7]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[1]++;}
					}
					
					if (Main.parseInt(m_Buf[8]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[8]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[2]++;}
					}
					
					// The row width is 14 px per digit for all three values plus 78 px of fixed
					// glyphs: two 26 px gaps and 26 px for the last mark. Digit counts 2, 1 and 3
					// give 84 + 78 = 162, so iPos = centre - 81.
					int istPos= nDigitCount[0]*14 + nDigitCount[1]*14 + nDigitCount[2]*14 + 78;	
					iPos = Main.sysDat.SCREEN_CENTER_X - (istPos>>1);
					

					// m_Buf[6] is split again here because the counting loops above left nDigit
					// holding the digits of m_Buf[8].
					iCount = 1;
											
					if (Main.parseInt(m_Buf[6]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[6]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){iCount++;}
					}

	
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(3, 1024);

						for(int i = 0; i < iCount; i++){
		
							// nDigit holds the lowest digit first, so reading it from iCount-1
							// down draws the most significant digit leftmost.
							Main._pmain.m_drawEx.draw(iPos + (i) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
		
						}
					
						// Glyph 449 follows the first value directly, at its digit width times 14.
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,							  
								Main.TextureInfo[449].x,
								Main.TextureInfo[449].y,
								Main.TextureInfo[449].w,
								Main.TextureInfo[449].h,
								0x3);//VH CENTER
					
						
						// iCount and nDigit are rebuilt for the second value before it is drawn.
						iCount = 1;
						if (Main.parseInt(m_Buf[7]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[7]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}

						
						for(int i = 0; i < iCount; i++){
							// The second value starts 26 px after the end of the first value's
							// digits, which leaves room for glyph 449.
							Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + ( i) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,	  
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
						}
					
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + (nDigitCount[1]) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
								Main.TextureInfo[450].x,
								Main.TextureInfo[450].y,
								Main.TextureInfo[450].w,
								Main.TextureInfo[450].h,
								0x3);//VH CENTER

						
						iCount = 1;
						if (Main.parseInt(m_Buf[8]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[8]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}
						
						for(int i = 0; i < iCount; i++){
							// The third value starts after the first value, a 26 px gap, the
							// second value and another 26 px gap.
							Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (i) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									0x3);//VH CENTER
						}
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (nDigitCount[2]) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
								Main.TextureInfo[451].x,
								Main.TextureInfo[451].y,
								Main.TextureInfo[451].w,
								Main.TextureInfo[451].h,
								0x3);//VH CENTER
					
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
					}
					else
					{
						// At this point iCount and nDigit still describe m_Buf[6], from the split
						// just before the scale check.
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos + (i) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
								Main.TextureInfo[449].x,
								Main.TextureInfo[449].y, 
								Main.TextureInfo[449].w, 
								Main.TextureInfo[449].h,
								3, 0);
						
						iCount = 1;
						
						if (Main.parseInt(m_Buf[7]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[7]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}
						
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + ( i) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + (nDigitCount[1]) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
								Main.TextureInfo[450].x,
								Main.TextureInfo[450].y, 
								Main.TextureInfo[450].w, 
								Main.TextureInfo[450].h,
								3, 0);
						
						iCount = 1;
						
						if (Main.parseInt(m_Buf[8]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[8]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}
						
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (i) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (nDigitCount[2]) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
								Main.TextureInfo[451].x,
								Main.TextureInfo[451].y, 
								Main.TextureInfo[451].w, 
								Main.TextureInfo[451].h,
								3, 0);
					
					}
					
					
					// second row: two values of up to eight digits
					nDigitCount[0] = 1;
					nDigitCount[1] = 1;					
					// The cap is 99,999,999, which fits in an int and fills all eight slots of
					// nDigit.
					if (Main.parseInt(m_Buf[1]) > (int)(Math.pow(10, 8) - 1))
					{
						post = (int) (Math.pow(10, 8) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[1]);
					}
					
					for(int i = 0; i < 8; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[0]++;}
					}
					
					if (Main.parseInt(m_Buf[3]) > (int)(Math.pow(10, 8) - 1))
					{
						post = (int) (Math.pow(10, 8) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[3]);
					}
					
					for(int i = 0; i < 8; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[1]++;}
					}
					

					// The row width is 12 px per digit plus 80 px of fixed space (24 + 12 + 44).
					// With 3 and 5 digits: 96 + 80 = 176, so iPos = centre - 88.
					istPos= nDigitCount[0]*12 + nDigitCount[1]*12 + 24 + 12 + 44 ;
					iPos = Main.sysDat.SCREEN_CENTER_X - (istPos>>1);


					iCount = 1;
											
					if (Main.parseInt(m_Buf[1]) > (int)(Math.pow(10, 8) - 1))
					{
						post = (int) (Math.pow(10, 8) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[1]);
					}
					
					for(int i = 0; i < 8; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){iCount++;}
					}


					
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(2, 1024);

						for(int i = 0; i < iCount; i++){
		
							Main._pmain.m_drawEx.draw(iPos + (i) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,						  
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
		
						}
					
						// Glyph 541 sits right after the first value, and glyph 540 sits 24 px
						// further on.
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,							  
								Main.TextureInfo[541].x,
								Main.TextureInfo[541].y,
								Main.TextureInfo[541].w,
								Main.TextureInfo[541].h,
								0x3);//VH CENTER
					
						Main._pmain.m_drawEx.draw(iPos + 24 + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,							  
								Main.TextureInfo[540].x,
								Main.TextureInfo[540].y,
								Main.TextureInfo[540].w,
								Main.TextureInfo[540].h,
								0x3);//VH CENTER
					
						
						iCount = 1;
						if (Main.parseInt(m_Buf[3]) > (int)(Math.pow(10, 8) - 1))
						{
							post = (int) (Math.pow(10, 8) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[3]);
						}
						
						for(int i = 0; i < 8; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}

						
						for(int i = 0; i < iCount; i++)
						{
							// The second value begins 24 + 12 px past the end of the first value's
							// digits.
							Main._pmain.m_drawEx.draw(iPos + 24 + nDigitCount[0] * 12 + 12 + (i) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,		  
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
						}

					
						Main._pmain.m_drawEx.draw(iPos + 24 + nDigitCount[0] * 12 + 12 + (nDigitCount[1]) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,						  
								Main.TextureInfo[542].x,
								Main.TextureInfo[542].y,
								Main.TextureInfo[542].w,
								Main.TextureInfo[542].h,
								0x3);//VH CENTER
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
					}
					else
					{
						
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[2], iPos + (i) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[2], iPos + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
								Main.TextureInfo[541].x,
								Main.TextureInfo[541].y, 
								Main.TextureInfo[541].w, 
								Main.TextureInfo[541].h,
								3, 0);
						Main._pmain.drawImage(Main.image[2], iPos + 24 + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
								Main.TextureInfo[540].x,
								Main.TextureInfo[540].y, 
								Main.TextureInfo[540].w, 
								Main.TextureInfo[540].h,
								3, 0);
						
						
						iCount = 1;
						if (Main.parseInt(m_Buf[3]) > (int)(Math.pow(10, 8) - 1))
						{
							post = (int) (Math.pow(10, 8) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[3]);
						}
						
						for(int i = 0; i < 8; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}

						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[2], iPos + 24 + nDigitCount[0] * 12 + 12 + (i) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[2], iPos + 24 + nDigitCount[0] * 12 + 12 + (nDigitCount[1]) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
								Main.TextureInfo[542].x,
								Main.TextureInfo[542].y, 
								Main.TextureInfo[542].w, 
								Main.TextureInfo[542].h,
								3, 0);
					
					}
				}
		
				
				// Button background and its label share the position centre + 160 px, so the label
				// lies on the button.
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(2, 1024);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 
                										  Main.TextureInfo[226].x,
                										  Main.TextureInfo[226].y,
                										  Main.TextureInfo[226].w,
                										  Main.TextureInfo[226].h);
					
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 
										  Main.TextureInfo[226].x,
										  Main.TextureInfo[226].y,
										  Main.TextureInfo[226].w,
										  Main.TextureInfo[226].h,										   
										  4, 0);
				}
				
				
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 						
							Main._pmain.TextureFontInfo[131].x,
							Main._pmain.TextureFontInfo[131].y,
							m_nSysFontTextureWidth[131], 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160,
							Main._pmain.TextureFontInfo[131].x,
							Main._pmain.TextureFontInfo[131].y,
							m_nSysFontTextureWidth[131], 24, 
							4, 0);
				}
				

                // The pressed look is drawn directly even when scaled, over the button drawn
                // above. The label is then redrawn in black on the highlight.
                if(Main.sysDat.m_bScreenTouch)
				{
                    if(m_nTouch_mainmenu_mask != -1)
                    {
                    	Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 
                                	Main.TextureInfo[227].x,
                                    Main.TextureInfo[227].y,
                                    Main.TextureInfo[227].w,
                                    Main.TextureInfo[227].h,										   
                                    4, 0);
                         
                    	Main._pmain.setColor(0.0f, 0.0f, 0.0f,m_pWindow.m_WindowAlpha);
                    	Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160,
								Main._pmain.TextureFontInfo[131].x,
								Main._pmain.TextureFontInfo[131].y,
								m_nSysFontTextureWidth[131], 24, 
								4, 0);

                    	Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
                    }
                }
				Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
	    	}
		}
		else if(m_nState == 10 && m_nSubState <= 3)
		{	
        	Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30);
		}
	    else if(m_nState == 10 && m_nSubState == 51 || m_nSubState == 52 || m_nSubState == 53)
	    {			    	
	    	m_pWindow.Draw();
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
			if(m_pWindow.GetStatus() == 5
					|| m_pWindow.GetStatus() == 3
					|| m_pWindow.GetStatus() == 2)
			{
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(3, 1024);
					// Three option rows, 80 px apart, with the first at centre - 192 (-160 - 32).
					// Their y offsets are -192, -112 and -32.
					for(int i = 0; i < 3; i++)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32,                     
                                  Main.TextureInfo[420+i].x,
                                  Main.TextureInfo[420+i].y,
                                  Main.TextureInfo[420+i].w,
                                  Main.TextureInfo[420+i].h);
					}
					// The touch highlight is shown only while GetInterrupt() returns 0.
					if(Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0)
					{					
						if( m_nTouch_mainmenu_mask != -1)
						{
							// The highlight uses the same 80 px row step, so it covers row
							// m_nTouch_mainmenu_mask, and its label comes from 423 plus that
							// index.
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h);
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32,            
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].x,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].y,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].w,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].h);
						}
					}
					
					// Each option value picks a texture by offset: option 0 from 429, and option 2
					// from 436.
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+0-32, 
														  Main.TextureInfo[429+m_nGameOption[0]].x,
														  Main.TextureInfo[429+m_nGameOption[0]].y,
														  Main.TextureInfo[429+m_nGameOption[0]].w,
														  Main.TextureInfo[429+m_nGameOption[0]].h);						

					// Option 1's texture comes from base 434 when option 2 is 0, and from base 467
					// otherwise.
					if(m_nGameOption[2] == 0)
					{							
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[434+m_nGameOption[1]].x,
															  Main.TextureInfo[434+m_nGameOption[1]].y,
															  Main.TextureInfo[434+m_nGameOption[1]].w,
															  Main.TextureInfo[434+m_nGameOption[1]].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[467+m_nGameOption[1]].x,
															  Main.TextureInfo[467+m_nGameOption[1]].y,
															  Main.TextureInfo[467+m_nGameOption[1]].w,
															  Main.TextureInfo[467+m_nGameOption[1]].h);
					}				
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+160-32, 
														  Main.TextureInfo[436+m_nGameOption[2]].x,
														  Main.TextureInfo[436+m_nGameOption[2]].y,
														  Main.TextureInfo[436+m_nGameOption[2]].w,
														  Main.TextureInfo[436+m_nGameOption[2]].h);
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y +40, 
							  Main.TextureInfo[426].x,
							  Main.TextureInfo[426].y,
							  Main.TextureInfo[426].w,
							  Main.TextureInfo[426].h);
					
					// When option 1 is 0, texture 442 is on the left and 442 + option 2 on the
					// right. Otherwise the two sides swap.
					if(m_nGameOption[1] == 0)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h);

						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h);
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h);

					// The start button shows its pressed frames (419, 428) only when touched and
					// no interrupt is active. Otherwise it shows 427.
					if(m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0)
		    		{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[428].x,
                                  Main.TextureInfo[428].y,
                                  Main.TextureInfo[428].w,
                                  Main.TextureInfo[428].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[427].x,
                                  Main.TextureInfo[427].y,
                                  Main.TextureInfo[427].w,
                                  Main.TextureInfo[427].h);
					}

					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for(int i = 0; i < 3; i++)
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h, 
                                  4, 0);
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32,
                                  Main.TextureInfo[420+i].x,
                                  Main.TextureInfo[420+i].y,
                                  Main.TextureInfo[420+i].w,
                                  Main.TextureInfo[420+i].h, 
                                  4, 0);
					}
					if(Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0)
					{					
						if( m_nTouch_mainmenu_mask != -1)
						{
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h, 
                                  4, 0);
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32, 
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].x,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].y,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].w,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].h, 
                                  4, 0);
						}
					}
					
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+0-32, 
														  Main.TextureInfo[429+m_nGameOption[0]].x,
														  Main.TextureInfo[429+m_nGameOption[0]].y,
														  Main.TextureInfo[429+m_nGameOption[0]].w,
														  Main.TextureInfo[429+m_nGameOption[0]].h, 
														  4, 0);

					if(m_nGameOption[2] == 0)
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[434+m_nGameOption[1]].x,
															  Main.TextureInfo[434+m_nGameOption[1]].y,
															  Main.TextureInfo[434+m_nGameOption[1]].w,
															  Main.TextureInfo[434+m_nGameOption[1]].h, 
															  4, 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[467+m_nGameOption[1]].x,
															  Main.TextureInfo[467+m_nGameOption[1]].y,
															  Main.TextureInfo[467+m_nGameOption[1]].w,
															  Main.TextureInfo[467+m_nGameOption[1]].h, 
															  4, 0);
					}				

					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+160-32, 
														  Main.TextureInfo[436+m_nGameOption[2]].x,
														  Main.TextureInfo[436+m_nGameOption[2]].y,
														  Main.TextureInfo[436+m_nGameOption[2]].w,
														  Main.TextureInfo[436+m_nGameOption[2]].h, 
														  4, 0);


					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y +40, 
							  Main.TextureInfo[426].x,
							  Main.TextureInfo[426].y,
							  Main.TextureInfo[426].w,
							  Main.TextureInfo[426].h, 
							  4, 0);

					if(m_nGameOption[1] == 0)
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h, 
																					  4, 0);

						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h, 
																					  4, 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h, 
																					  4, 0);
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h, 
																					  4, 0);
					}

					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h, 
                                  4, 0);

					if(m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0)
		    		{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h, 
                                  4, 0);
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[428].x,
                                  Main.TextureInfo[428].y,
                                  Main.TextureInfo[428].w,
                                  Main.TextureInfo[428].h, 
                                  4, 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[427].x,
                                  Main.TextureInfo[427].y,
                                  Main.TextureInfo[427].w,
                                  Main.TextureInfo[427].h, 
                                  4, 0);
					}
				}
				
				Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
	    	}
		}		
		else if((m_nState == 30 && m_nSubState == 1)
	    		|| m_nState == 12
	    		|| m_nState == 13
	    		|| m_nState == 14
	    		|| m_nState == 15
	    		|| m_nState == 16
	    		|| m_nState == 18
	    		|| m_nState == 17)
	    {
	    	// The header is drawn twice at the same spot, from textures 2 and 10. A texture is
	    	// bound per batch, so each needs its own render and clear.
	    	Rectangle tex = Main.TextureInfo[223];
			Main._pmain.m_drawEx.setTexture(2, 1024);
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 320,
										tex.x,
										tex.y,
										tex.w,
										tex.h);

			if(Main.m_ScaleRatio > 1)
			{
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			else
			{
				// Without scaling, the header renders at the window alpha so it fades with the
				// window.
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
			}
			
			Main._pmain.m_drawEx.clear();

			Main._pmain.m_drawEx.setTexture(10, 1024);
			tex = Main.TextureInfo[729];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 320,
										tex.x,
										tex.y,
										tex.w,
										tex.h);

			if(Main.m_ScaleRatio > 1)
			{
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			else
			{
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
			}
			Main._pmain.m_drawEx.clear();
			if(m_pWindow.GetStatus() == 5
					|| m_pWindow.GetStatus() == 3
					|| m_pWindow.GetStatus() == 2)
			{
	    		m_pWindow.Draw();
	    		Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);

				int[] nFrame = { 4, 4, 4, 5 };
	    	    Main._pmain.m_drawEx.setTexture(nFrame[0], 1024);
				tex = Main.TextureInfo[482];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-80, Main.sysDat.SCREEN_CENTER_Y + 153, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
				// Room parameter 5 picks the texture: 0 gives 517, any other value gives 516.
				int nFilter = 516;
				if(Main.sysDat.m_nRoomTableParam[5] == 0){nFilter++;}
				tex = Main.TextureInfo[nFilter];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+80, Main.sysDat.SCREEN_CENTER_Y + 153, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);

				tex = Main.TextureInfo[481];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-80, Main.sysDat.SCREEN_CENTER_Y + 206, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
				// Room parameter 4 maps to a texture: 6 gives 518, and any other value v gives 519
				// + v (for example, 2 gives 521).
				if(Main.sysDat.m_nRoomTableParam[4] == 6)
				{
					nFilter = 518;
				}else{
					nFilter = Main.sysDat.m_nRoomTableParam[4] + 519;
				}
				tex = Main.TextureInfo[nFilter];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+80, Main.sysDat.SCREEN_CENTER_Y + 206, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
        
				tex = Main.TextureInfo[525];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+80+24, Main.sysDat.SCREEN_CENTER_Y + 206, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
	            
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				}
				else
				{
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				}
				Main._pmain.m_drawEx.clear();

				// Both branches place the avatar at the same spot. Only the first fullDraw
				// argument differs, and it is false when the avatar's texture ID is 7.
				if(Main.m_Avatar[1].GetTextureID() == 7)
				{
			        Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 103, Main.sysDat.SCREEN_CENTER_Y + 120);
					Main.m_Avatar[1].fullDraw(false, 1);
				}
				else
				{
			        Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 103, Main.sysDat.SCREEN_CENTER_Y + 120);
					Main.m_Avatar[1].fullDraw(true, 1);
				}

				Draw_Rank((byte)(Main.sysDat.m_PlayerData[1].nClass), Main.sysDat.SCREEN_CENTER_X + 70, Main.sysDat.SCREEN_CENTER_Y - 35, 1, true, Main.sysDat.m_bVsGetTitle, false, true);

				Main._pmain.m_drawEx.setTexture(-1 ,512);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 65, Main.sysDat.SCREEN_CENTER_Y - 125, 						
						Main._pmain.TextureFontInfo[84].x,
						Main._pmain.TextureFontInfo[84].y,
						m_nSysFontTextureWidth[84], 24);
				// This batch is always flushed with ScaledRender, whatever the scale ratio.
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();				
			}
	    }
		// Reset to opaque white so the overlays below are not tinted or faded.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
		if( m_nState == 400)
	    {
			
	    }
		
		// In states 120 and 121 the versus display is drawn over whatever was drawn above.
		if(m_nState == 120 || m_nState == 121)
		{
			LogUtil.warning("DrawVsDisplay() in", "************************************");
	    	DrawVsDisplay();
		}
		// Drawn last so the interrupt overlay is on top of every state's screen.
		Draw_Online_Interrupt();
		if(m_nAlphaCnt != 0)
		{
		
		}
	}
}
