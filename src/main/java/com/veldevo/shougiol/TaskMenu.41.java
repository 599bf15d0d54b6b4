package com.veldevo.shougiol;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TaskMenu extends BaseTaskObj {

	/**
	 * A value of -1 means no row is touched or highlighted. Otherwise the value is a row index
	 * counted from the top row (0) down.
	 */
	int m_nTouch_KifuEvery_mask = -1;
	int m_nTouch_KifuEvery = -1;
	/**
	 * This is a pixel offset for the bar image. It is truncated to int where it is drawn.
	 */
	float m_nTouch_KifuEvery_bar_y = 3.4f;
	
	/**
	 * The first and last list indices drawn, inclusive, and the list index shown in the top row.
	 */
	int m_nKifuStart;
	int m_nKifuEnd;
	int m_nKifuCursor;
	/**
	 * The selected position relative to the cursor (-1 for none), and the position whose result
	 * text was last rendered.
	 */
	int m_nKifuPosNow;
	int m_nKifuPosPrev;
	
	int m_nErrRtn;
	
	/**
	 * While this is true, the detail panel is not drawn.
	 */
	boolean m_bSlideKifuEvery = false; 

	void DrawKifu_Every()
	{
		
		// list aliases the copy held in sysDat, and everything below reads it through this local.
		EVERYKIFU list = Main.sysDat.m_KifuList_copy;
		
		// The background is drawn for states 3..59 except 50 and 51, for state 61, and for 80..82
		// unless m_nErrRtn is 2 or 83.
		if((m_nState >= 3 && m_nState <60&&m_nState != 50 && m_nState != 51 )||
				m_nState == 61||((m_nState == 80 ||m_nState == 81||m_nState == 82)&&
				m_nErrRtn!=2&&m_nErrRtn!=83))
		{
			// When MakeBg(2) fails, the whole method returns at once, so nothing else, including
			// the window, is drawn this frame.
			if(!MakeBg(2))return;
			
			// Above a scale ratio of 1, sprites are queued on m_drawEx and rendered scaled around
			// m_origin. Otherwise they go straight through drawImage. Every draw here keeps both
			// paths so output matches at either scale.
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
						Main.TextureInfo[0].x, 
						Main.TextureInfo[0].y, 
						Main.TextureInfo[0].w, 
						Main.TextureInfo[0].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				try{
					 Main._pmain.drawImage(
					 Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
					 Main.TextureInfo[0].x, 
					 Main.TextureInfo[0].y, 
					 Main.TextureInfo[0].w, 
					 Main.TextureInfo[0].h,
					 4, 0);
				} catch(Exception ex) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex.printStackTrace(pw);
					pw.flush();
					String errorLog = sw.toString();
					LogUtil.debug("", errorLog);
				}
			}
		}
			 
		// A 4x2 red rectangle is filled off screen at y -100, and the colour is reset to white
		// before anything that should appear.
		try{
			Main._pmain.setColor(1, 0, 0, 1);
			Main._pmain.fillRect(0, -100, 4, 2);
			Main._pmain.setColor(1, 1, 1 ,1);
		 
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
						Main.TextureInfo[0].x, 
						Main.TextureInfo[0].y, 
						Main.TextureInfo[0].w, 
						Main.TextureInfo[0].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				try {
					 Main._pmain.drawImage(
					 Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
					 Main.TextureInfo[0].x, 
					 Main.TextureInfo[0].y, 
					 Main.TextureInfo[0].w, 
					 Main.TextureInfo[0].h,
					 4, 0);
				} catch (Exception ex) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex.printStackTrace(pw);
					pw.flush();
					String errorLog = sw.toString();
					LogUtil.debug("", errorLog);
				}
			}
		} catch (Exception ex) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			pw.flush();
			String errorLog = sw.toString();
			LogUtil.debug("", errorLog);
		}

		// The list screen proper is drawn for states 4..59 except 50, 51 and 52, and for the
		// listed higher states. This set is not the same as the background condition above.
		if((m_nState >= 4 && m_nState <60&&m_nState != 50 && m_nState != 51 && m_nState != 52)||
				m_nState ==120||m_nState == 205||
				m_nState == 110 ||m_nState == 170||m_nState == 109||
				m_nState == 104||m_nState == 105)
		{
		
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
						Main.sysDat.SCREEN_CENTER_Y-288,
						Main.TextureInfo[223].x, 
						Main.TextureInfo[223].y, 
						Main.TextureInfo[223].w, 
						Main.TextureInfo[223].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
						Main.sysDat.SCREEN_CENTER_Y-288,
						Main.TextureInfo[243].x, 
						Main.TextureInfo[243].y, 
						Main.TextureInfo[243].w, 
						Main.TextureInfo[243].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
			} else {
				
			 Main._pmain.drawImage(Main._pmain.image[2],
					 Main.sysDat.SCREEN_CENTER_X ,
					 Main.sysDat.SCREEN_CENTER_Y-288,
					 Main.TextureInfo[223].x, 
					 Main.TextureInfo[223].y, 
					 Main.TextureInfo[223].w, 
					 Main.TextureInfo[223].h,
					 4, 0);
			 Main._pmain.drawImage(Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X ,
					 Main.sysDat.SCREEN_CENTER_Y-288,
					 Main.TextureInfo[243].x, 
					 Main.TextureInfo[243].y, 
					 Main.TextureInfo[243].w, 
					 Main.TextureInfo[243].h,
					 4, 0);
			}

			//2段目
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
						Main.sysDat.SCREEN_CENTER_Y-288+64,
						Main.TextureInfo[260].x, 
						Main.TextureInfo[260].y, 
						Main.TextureInfo[260].w, 
						Main.TextureInfo[260].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.drawImage(Main._pmain.image[3],
				 Main.sysDat.SCREEN_CENTER_X ,
				 Main.sysDat.SCREEN_CENTER_Y-288+64,
				 Main.TextureInfo[260].x, 
				 Main.TextureInfo[260].y, 
				 Main.TextureInfo[260].w,Main.TextureInfo[260].h,
				 4, 0);
			}
			
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				// Eight row separators are drawn 48 px apart. They start 112 px below the header
				// line (64 + 48), and all are offset 17 px right of centre.
				for(int i = 0;i < 8;i++) {
					Main._pmain.m_drawEx.setTexture(3, 1024.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 17,
							Main.sysDat.SCREEN_CENTER_Y-288+64+48+i*48,
							Main.TextureInfo[261].x, 
							Main.TextureInfo[261].y, 
							Main.TextureInfo[261].w,
							Main.TextureInfo[261].h);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					Main._pmain.m_drawEx.clear();
				}
			} else {
				for(int i = 0;i < 8;i++) {
					Main._pmain.drawImage(Main._pmain.image[3],
							Main.sysDat.SCREEN_CENTER_X + 17,
							Main.sysDat.SCREEN_CENTER_Y-288+64+48+i*48,
							 Main.TextureInfo[261].x, 
							 Main.TextureInfo[261].y, 
							 Main.TextureInfo[261].w,Main.TextureInfo[261].h,
							 4, 0);
				}	
			}

			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				for(int i = 0;i < 2;i++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-160+(i*320) ,
						Main.sysDat.SCREEN_CENTER_Y-356,
						  Main.TextureInfo[418].x, 
						  Main.TextureInfo[418].y, 
						  Main.TextureInfo[418].w, 
						  Main.TextureInfo[418].h);
				}
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
				// Texture -2 is the kifu font texture. Its source width comes from
				// m_nSysFontTextureWidth, and its height is always 24.
				Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
				// Tab labels use font glyphs 120 and 121, and each is drawn on top of its own tab
				// image at the same position.
				for(int i = 0;i < 2;i++) {
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-160+(i*320),
							Main.sysDat.SCREEN_CENTER_Y-356,
							Main._pmain.TextureFontInfo_KifuEvery[(i+120)].x, 
							Main._pmain.TextureFontInfo_KifuEvery[(i+120)].y, 
							m_nSysFontTextureWidth[(i+120)], 
							24);
				}
				 
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
			} else {
				for(int i = 0;i < 2;i++) {
					 Main._pmain.drawImage(Main._pmain.image[3],
							 Main.sysDat.SCREEN_CENTER_X-160+(i*320) ,
							 Main.sysDat.SCREEN_CENTER_Y-356,
							  Main.TextureInfo[418].x, 
							  Main.TextureInfo[418].y, 
							  Main.TextureInfo[418].w,Main.TextureInfo[418].h,
							  4, 0);
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-160+(i*320),
							 Main.sysDat.SCREEN_CENTER_Y-356,
							 Main._pmain.TextureFontInfo_KifuEvery[(i+120)].x,
							 Main._pmain.TextureFontInfo_KifuEvery[(i+120)].y,
							 m_nSysFontTextureWidth[(i+120)], 24, 4, 0);
				}
			}
			
			// The two tabs sit 320 px apart at -160 and +160. The touched tab index picks both the
			// highlight position and its label glyph, 120 + index.
			if(Main.sysDat.m_bScreenTouch&&
				this.m_nTouch_mainmenu_mask != -1)
			{
				
			
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X-160+(m_nTouch_mainmenu_mask*320) ,
						 Main.sysDat.SCREEN_CENTER_Y-356,
						  Main.TextureInfo[419].x, 
						  Main.TextureInfo[419].y, 
						  Main.TextureInfo[419].w,Main.TextureInfo[419].h,
						  4, 0);
				 
				 
				 
				// The tab label is drawn again in black over the highlight, then the colour is
				// reset to white.
				Main._pmain.setColor(0, 0, 0, 1);
				 Main._pmain.drawImage(
						 Main.m_imageFont_KifuEvery,
						 Main.sysDat.SCREEN_CENTER_X-160+(m_nTouch_mainmenu_mask*320),
						  Main.sysDat.SCREEN_CENTER_Y-356,
						  Main._pmain.TextureFontInfo_KifuEvery[(m_nTouch_mainmenu_mask+120)].x,
						  Main._pmain.TextureFontInfo_KifuEvery[(m_nTouch_mainmenu_mask+120)].y,
						  m_nSysFontTextureWidth[(m_nTouch_mainmenu_mask+120)], 24, 4, 0);
				 Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			
 

			if(Main.sysDat.m_bScreenTouch)
			{
				// The highlight bar's y comes from the touched row index times the height of image
				// 262, measured from the top row position.
				if(	m_nTouch_KifuEvery_mask!= -1)
				{
					 Main._pmain.drawImage(Main._pmain.image[3],
							 Main.sysDat.SCREEN_CENTER_X +17 ,
							 Main.sysDat.SCREEN_CENTER_Y-288+64+
							 ( Main.TextureInfo[262].h)*m_nTouch_KifuEvery_mask,
							  Main.TextureInfo[262].x, 
							  Main.TextureInfo[262].y, 
							  Main.TextureInfo[262].w,Main.TextureInfo[262].h,
							  4, 0);
				}
			}
			else
			{
				if(	m_nTouch_KifuEvery!= -1)
				{
					 Main._pmain.drawImage(Main._pmain.image[3],
							 Main.sysDat.SCREEN_CENTER_X+ 17 ,
							 Main.sysDat.SCREEN_CENTER_Y-288+64+
							 ( Main.TextureInfo[262].h)*m_nTouch_KifuEvery_mask,
							  Main.TextureInfo[262].x, 
							  Main.TextureInfo[262].y, 
							  Main.TextureInfo[262].w,Main.TextureInfo[262].h,
							  4, 0);
				}
			}
				
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
						  Main.sysDat.SCREEN_CENTER_Y-8,
						  Main.TextureInfo[267].x, 
						  Main.TextureInfo[267].y, 
						  Main.TextureInfo[267].w,Main.TextureInfo[267].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X-197 ,
						  Main.sysDat.SCREEN_CENTER_Y-8,
						  Main.TextureInfo[267].x, 
						  Main.TextureInfo[267].y, 
						  Main.TextureInfo[267].w,Main.TextureInfo[267].h,
						  4, 0);				
			}
				

				// add_x_pos is the left edge of image 267 plus 16. For example, with a width of 32
				// it is SCREEN_CENTER_X-197-16+16.
				int add_x_pos=Main.sysDat.SCREEN_CENTER_X-197
				 -((Main.TextureInfo[267].w)>>1)+16;
				 
				int add_x = Main.TextureInfo[267].h;
				
				if(Main._pmain.m_ScaleRatio > 1.0f) {
					Main._pmain.m_drawEx.setTexture(3, 1024.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
							  Main.sysDat.SCREEN_CENTER_Y-168+(int)m_nTouch_KifuEvery_bar_y,
							  Main.TextureInfo[652].x, 
							  Main.TextureInfo[652].y, 
							  Main.TextureInfo[652].w,Main.TextureInfo[652].h);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					Main._pmain.m_drawEx.clear();
				} else {
					Main._pmain.drawImage(Main._pmain.image[3],
							Main.sysDat.SCREEN_CENTER_X-197 ,
							 Main.sysDat.SCREEN_CENTER_Y-168+(int)m_nTouch_KifuEvery_bar_y,
							 Main.TextureInfo[652].x, 
							 Main.TextureInfo[652].y, 
							 Main.TextureInfo[652].w,
							 Main.TextureInfo[652].h,
							  4, 0);
				}
			
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
						Main.sysDat.SCREEN_CENTER_Y -184,
						Main.TextureInfo[297].x, 
						Main.TextureInfo[297].y, 
						Main.TextureInfo[297].w,
						Main.TextureInfo[297].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
						Main.sysDat.SCREEN_CENTER_Y+166,
						Main.TextureInfo[298].x, 
						Main.TextureInfo[298].y, 
						Main.TextureInfo[298].w,Main.TextureInfo[298].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X -197 ,
						 Main.sysDat.SCREEN_CENTER_Y -184,
						 Main.TextureInfo[297].x, 
						 Main.TextureInfo[297].y, 
						 Main.TextureInfo[297].w, Main.TextureInfo[297].h,
						  4, 0);
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X-197 ,
						 Main.sysDat.SCREEN_CENTER_Y+166,
						 Main.TextureInfo[298].x, 
						 Main.TextureInfo[298].y, 
						 Main.TextureInfo[298].w, Main.TextureInfo[298].h,
						  4, 0);
				 
			}

			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-164,
						 Main.sysDat.SCREEN_CENTER_Y-288+64,
						  Main._pmain.TextureFontInfo_KifuEvery[0].x, 
						  Main._pmain.TextureFontInfo_KifuEvery[0].y, 
						  m_nSysFontTextureWidth[0], 
						  24, 3);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				Main._pmain.drawImage(
						 Main.m_imageFont_KifuEvery,
						 Main.sysDat.SCREEN_CENTER_X-164,
						  Main.sysDat.SCREEN_CENTER_Y-288+64,
						  Main._pmain.TextureFontInfo_KifuEvery[0].x, 
						  Main._pmain.TextureFontInfo_KifuEvery[0].y, 
						  m_nSysFontTextureWidth[0], 
						  24, 3, 0);
			}



			//未開封リスト表示
			if(list.bOpend==false)
			{
				if(Main._pmain.m_ScaleRatio > 1.0f) {
					Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+60,
							Main.sysDat.SCREEN_CENTER_Y-288+64,
							Main._pmain.TextureFontInfo_KifuEvery[114].x, 
							Main._pmain.TextureFontInfo_KifuEvery[114].y, 
							m_nSysFontTextureWidth[114], 24, 3);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					Main._pmain.m_drawEx.clear();
				} else {
					Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X+60,
							 Main.sysDat.SCREEN_CENTER_Y-288+64,
							  Main._pmain.TextureFontInfo_KifuEvery[114].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[114].y, 
							  m_nSysFontTextureWidth[114], 24, 
							  3, 0);
				}				
			}
			//開封リスト表示
			else
			{

				
				// The font texture is selected before any sort-specific quads are queued. All of
				// them are flushed together after the branches.
				Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
				
				 if(list.nSort==0)
				{
					//日付
					JulianType date_temp=list.pListData[0].date;
					 // An entry whose year is 0 gets no date at all. The row then shows only its
					 // label.
					 if(date_temp.wYear != 0)
					 {
						 // The date is drawn one glyph every 12 px. With base=1000 the year always
						 // shows four digits; for example, 2013 draws 2, 0, 1, 3. Month, day, hour
						 // and minute each use base=10, so they always show two digits with a
						 // leading zero, such as 5 drawn as 0, 5.
						 int base_x=0;
						 int base=1000;
						 for(int ic=0;ic<4;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 // The separators are nudged +2 px (and +4 px at 501), and the hour and
						 // minute fields shift by -24 instead of -20. These offsets match the
						 // other copies of this date layout, so change them together.
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[113].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[113].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[112].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[112].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
					 }
				}
				else if(list.nSort==1)//閲覧数
				{
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[115].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[115].y, 
							 m_nSysFontTextureWidth[115], 
							  24, 3);
					
					String string = new String();


					int storage[]=new int[8];
					int p=1;
					
					int max_num=list.pListData[0].view;
					// The cap is 10^8-1 = 99999999, the largest value that fits in the eight
					// storage slots below.
					int ten=(int) Math.pow(10.0,8)-1;
					if(max_num>ten)
					{
						max_num=ten;
					}
					
					// This splits the value into decimal digits, least significant first, and p
					// counts them. For example, 305 gives storage {5,0,3,0,...} and p=3. A value
					// of 0 still gives p=1, so a single "0" is drawn.
					for(int i=0;i<8;i++)
					{
						storage[i]=max_num%10;
						max_num=max_num/10;
						if(max_num!=0)
						{
							p+=1;
						}
					}
	
					// Digits are drawn from storage[p-1] down to storage[0], so the most
					// significant digit comes first. The x step (p-i)*14 starts one step right of
					// the base: for 305 the digits sit at +14, +28 and +42.
					for(int i=p-1;i>=0;i--)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-i)*14),
						Main.sysDat.SCREEN_CENTER_Y-288+64,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
						  3 );
					}
				}
				else if(list.nSort==2)//評価
				{
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[116].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[116].y, 
							 m_nSysFontTextureWidth[116], 
							  24, 3);
					
					String string = new String();
					string += Main.StringFromBytes(list.pListData[0].score);
					int num=0;
					if(string.length()==0)
					{
						num=0;
					}
					else
					{
						// The score string is scaled by 100 and truncated to an int. For example,
						// "3.45" gives 345: num/100=3 is drawn before glyph 117, then
						// (num/10)%10=4 and num%10=5 after it. An empty string gives 0, which
						// draws as 0, 117, 0, 0.
						num=(int) (Float.parseFloat(string)*100);
					}
					//評価
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
					Main.sysDat.SCREEN_CENTER_Y-288+64,
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
					  3);


					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].y, 
							 m_nSysFontTextureWidth[117], 
							  24, 3);
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
							  3);
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
							  3);
					
				}
				else if(list.nSort==3||list.nSort==4)//ランク
				{
					
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
						Main.sysDat.SCREEN_CENTER_Y-288+64, 
						 Main._pmain.TextureFontInfo_KifuEvery[118].x, 
						 Main._pmain.TextureFontInfo_KifuEvery[118].y, 
						 m_nSysFontTextureWidth[118], 
						 24, 3);
					
					int storage[]=new int[8];
					int p=1;
					
					
					int max_num=list.pListData[0].rank;
					int ten=(int) Math.pow(10.0,8)-1;
					if(max_num>ten)
					{
						max_num=ten;
					}
					
					for(int i=0;i<8;i++)
					{
						storage[i]=max_num%10;
						max_num=max_num/10;
						if(max_num!=0)
						{
							p+=1;
						}
					}
	
					for(int i=p-1;i>=0;i--)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+12+((p-i)*12),
						Main.sysDat.SCREEN_CENTER_Y-288+64,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
						  3);
					}	
				}
				 // This flushes the header-row batch from whichever sort branch ran. When
				 // list.nSort is outside 0..4 the batch is empty.
				 if(Main._pmain.m_ScaleRatio > 1.0f) {
					 Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					 Main._pmain.m_drawEx.clear();
				 } else {
					 Main._pmain.m_drawEx.render(Main.getGL());
					 Main._pmain.m_drawEx.clear();
				 }
			}
			 
			if(Main.sysDat.m_bScreenTouch)
			{
				if(m_nTouch_KifuEvery_mask==0)
				{
					// While the top row is touched, its label and its sort value are drawn again
					// in black over the highlight. This repeats the layout of the batched header
					// draw, and the two must stay aligned.
					Main._pmain.setColor(0, 0, 0, 1);
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-164,
							  Main.sysDat.SCREEN_CENTER_Y-288+64,
							  Main._pmain.TextureFontInfo_KifuEvery[0].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[0].y,
							  m_nSysFontTextureWidth[0],
							  24, 3, 0);
					 if(!list.bOpend)
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X+60,
							 Main.sysDat.SCREEN_CENTER_Y-288+64,
							  Main._pmain.TextureFontInfo_KifuEvery[114].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[114].y, 
							  m_nSysFontTextureWidth[114], 
							  24, 3, 0);
					 else
					{
						Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
						if(list.nSort==0)
						{
							//日付
							JulianType date_temp=list.pListData[0].date;
							 if(date_temp.wYear != 0)
							 {
								 int base_x=0;
								 int base=1000;
								 for(int ic=0;ic<4;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
						
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
							
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[113].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[113].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
						
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[112].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[112].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
							 }
						}
						else if(list.nSort==1)//閲覧数
						{

							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									 Main.sysDat.SCREEN_CENTER_X+40,
									 Main.sysDat.SCREEN_CENTER_Y-288+64, 
									 Main._pmain.TextureFontInfo_KifuEvery[115].x, 
									 Main._pmain.TextureFontInfo_KifuEvery[115].y, 
									 m_nSysFontTextureWidth[115], 
									  24, 4, 0);
							
							String string = new String();


							int storage[]=new int[8];
							int p=1;
							
							int max_num=list.pListData[0].view;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
							
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-i)*14),
										 Main.sysDat.SCREEN_CENTER_Y-288+64, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  4, 0);
							}
						}
						else if(list.nSort==2)//評価
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									 Main.sysDat.SCREEN_CENTER_X+40,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[116].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[116].y, 
									  m_nSysFontTextureWidth[116], 
									  24, 4, 0);
	
							String string = new String();
							string += Main.StringFromBytes(list.pListData[0].score);
							int num=0;
							if(string.length()==0)
							{
								num=0;
							}
							else
							{
								num=(int) (Float.parseFloat(string)*100);
							}
							//評価
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
							Main.sysDat.SCREEN_CENTER_Y-288+64,
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
							  4, 0);


					  Main._pmain.drawImage(
							  Main.m_imageFont_KifuEvery,
							  Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
							  Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].y, 
							 m_nSysFontTextureWidth[117], 
							  24, 4, 0);
					 

					 Main._pmain.drawImage(
							Main. m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
							  4, 0);	
					 

					 Main._pmain.drawImage(
							Main. m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
							  4, 0);
					 
						}
						else if(list.nSort==3||list.nSort==4)//ランク
						{
							
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X+40,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[118].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[118].y, 
							 m_nSysFontTextureWidth[118], 
							 24, 4, 0);
							
							
							String string = new String();


							int storage[]=new int[8];
							int p=1;
							int max_num=list.pListData[0].rank;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
							
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										Main. m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(68+16)+12+((p-i)*12),
										Main.sysDat.SCREEN_CENTER_Y-288+64,
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  4, 0);
							}	
						}
					}
					// This resets the colour after the black redraw of the top row.
					Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
			//リスト(未選択部分)
			Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
			// The loop covers m_nKifuStart through m_nKifuEnd inclusive, and entries whose flg is
			// false are skipped. All the quads go into one batch on texture -2, which is flushed
			// once after the loop.
			for(int i=m_nKifuStart;i<=m_nKifuEnd;i++)
			{
				
				if(list.pListData[i].flg==true)
				{
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-164,
					Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
					 Main._pmain.TextureFontInfo_KifuEvery[i].x, 
					 Main._pmain.TextureFontInfo_KifuEvery[i].y, 
					 m_nSysFontTextureWidth[i], 
					  24, 3);
					 
					
					//日付
					if(list.nSort==0)
					{
						JulianType date_temp=list.pListData[i].date;
						if(date_temp.wYear != 0)
						{
							int base_x=0;
							int base=1000;
							for(int ic=0;ic<4;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
							 22, 24);
							
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
							 22, 24);
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[113].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[113].y, 
							 22, 24);
							
							
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[112].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[112].y, 
							 22, 24);
							
							
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
						}
					}
					else if(list.nSort==1)//閲覧数
					{
						
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48), 
								 Main._pmain.TextureFontInfo_KifuEvery[115].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[115].y, 
								 m_nSysFontTextureWidth[115], 
								  24, 3);
						
						String string = new String();


						int storage[]=new int[8];
						int p=1;
						int max_num=list.pListData[i].view;
						int ten=(int) Math.pow(10.0,8)-1;
						if(max_num>ten)
						{
							max_num=ten;
						}
						
						for(int ic=0;ic<8;ic++)
						{
							storage[ic]=max_num%10;
							max_num=max_num/10;
							if(max_num!=0)
							{
								p+=1;
							}
						}
		
						for(int ic=p-1;ic>=0;ic--)
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-ic)*14),
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].h,
							 3 );
						}
					}
					else if(list.nSort==2)//評価
					{
						
						
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[116].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[116].y, 
								 m_nSysFontTextureWidth[116], 
								  24, 3);

						String string = new String();
						string += Main.StringFromBytes(list.pListData[i].score);
						int num=0;
						if(string.length()==0)
						{
							num=0;
						}
						else
						{
							num=(int) (Float.parseFloat(string)*100);
						}
						//評価
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
							Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
							 3);


						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
								 Main._pmain.TextureFontInfo_KifuEvery[117].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[117].y, 
								 m_nSysFontTextureWidth[117], 
								  24, 3);	
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
								Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].h,
								 3);	
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
								Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].h,
								 3);
						
					}
					else if(list.nSort==3||list.nSort==4)//ランク
					{
						
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[118].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[118].y, 
								 m_nSysFontTextureWidth[118], 
								  24, 3);
						String string = new String();


						int storage[]=new int[8];
						int p=1;
						int max_num=list.pListData[i].rank;
						int ten=(int) Math.pow(10.0,8)-1;
						if(max_num>ten)
						{
							max_num=ten;
						}
						
						for(int ic=0;ic<8;ic++)
						{
							storage[ic]=max_num%10;
							max_num=max_num/10;
							if(max_num!=0)
							{
								p+=1;
							}
						
						}
		
						for(int ic=p-1;ic>=0;ic--)
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+68+16+12+((p-ic)*12),
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].h,
								 3 );
						}	
					}
				}
			}
			 
			// This is the single flush for the row batch. At a scale ratio above 1 it is scaled
			// around m_origin; otherwise it renders unscaled. clear() must follow, or the next
			// batch would draw these quads again.
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				 Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				 Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.m_drawEx.render(Main.getGL());
				 Main._pmain.m_drawEx.clear();
			}			
			
				

			if(Main.sysDat.m_bScreenTouch)
			{
				// Row 0 was already redrawn in black in the header block above, so only rows 1 and
				// down are handled here. The entry index is cursor plus the touched row.
				if(m_nTouch_KifuEvery_mask!=-1&&m_nTouch_KifuEvery_mask!=0)
				{
					

					// The touched row's text is drawn again in black over the highlight image.
					// Every path must reset the colour to white afterwards, or later draws would
					// stay tinted.
					Main._pmain.setColor(0, 0, 0, 1);	
		
					if(list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].flg==true)
					{
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								 Main.sysDat.SCREEN_CENTER_X-164,
								  Main.sysDat.SCREEN_CENTER_Y-288+64+(m_nTouch_KifuEvery_mask*48),
								  Main._pmain.TextureFontInfo_KifuEvery[m_nKifuCursor+m_nTouch_KifuEvery_mask].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[m_nKifuCursor+m_nTouch_KifuEvery_mask].y, 
								  m_nSysFontTextureWidth[m_nKifuCursor+m_nTouch_KifuEvery_mask], 
								  24, 3, 0);
						//日付
						if(list.nSort==0)
						{
							JulianType date_temp=list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].date;
							if(date_temp.wYear != 0)
							{
								int base_x=0;
								int base=1000;
								for(int i=0;i<4;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
											 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
										 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
										 22, 24, 4, 0);
								
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[111].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[111].y, 
										 22, 24, 4, 0);
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[113].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[113].y, 
										 22, 24, 4, 0);
								
								
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[112].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[112].y, 
										 22, 24, 4, 0);
								
								
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
							}
						}
						else if(list.nSort==1)//閲覧数
						{

							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[115].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[115].y, 
									 m_nSysFontTextureWidth[115], 
									  24, 3, 0);
							
							String string = new String();


							int storage[]=new int[8];
							int p=1;
							
							int max_num=list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].view;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
							
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-i)*14),
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  3, 0);
							}
						}
						else if(list.nSort==2)//評価
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
									Main. _pmain.TextureFontInfo_KifuEvery[116].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[116].y, 
									 m_nSysFontTextureWidth[116], 
									  24, 3, 0);

							String string = new String();
							string += Main.StringFromBytes(list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].score);
							int num=0;
							if(string.length()==0)
							{
								num=0;
							}
							else
							{
								num=(int) (Float.parseFloat(string)*100);
							}
							//評価
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
									 3, 0);


							  Main._pmain.drawImage(
									  Main.m_imageFont_KifuEvery,
									 Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[117].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[117].y, 
									m_nSysFontTextureWidth[117], 
									  24, 3, 0);
							 

							 Main._pmain.drawImage(
									Main. m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
									  3, 0);	
							 

							 Main._pmain.drawImage(
									Main. m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
									  3, 0);
						}
						else if(list.nSort==3||list.nSort==4)//ランク
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[118].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[118].y, 
									 m_nSysFontTextureWidth[118], 
									 24, 3, 0);
							String string = new String();


							int storage[]=new int[8];
							int p=1;
						
							int max_num=list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].rank;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
						
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										Main. m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(68+16)+12+((p-i)*12),
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  3, 0);
							}	
						}
						// This resets the colour after the black redraw of the touched row.
						Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					}
				}
			}
			
			
			// The bottom panel is a 2 px white line, a 164 px black fill at 75% alpha, and another
			// white line. The fill ends at +366, so the second line at +370 leaves a 4 px gap.
			Main._pmain.fillRect(Main.sysDat.SCREEN_CENTER_X-240, 
					Main.sysDat.SCREEN_CENTER_Y+200,
					480,
					2);
			// Alpha 0.75 lets the list show faintly through the panel.
			Main._pmain.setColor(0, 0, 0,0.75f);
			Main._pmain.fillRect(Main.sysDat.SCREEN_CENTER_X-240, 
					Main.sysDat.SCREEN_CENTER_Y+202,
					480,
					164);
			// The colour is reset to opaque white before the closing line and everything drawn
			// after it.
			Main._pmain.setColor(1, 1, 1, 1);
			Main._pmain.fillRect(Main.sysDat.SCREEN_CENTER_X-240, 
					Main.sysDat.SCREEN_CENTER_Y+370,
					480,
					2);
			
			 Main._pmain.drawImage(Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X-160,
					 Main.sysDat.SCREEN_CENTER_Y+286 , 
					 Main.TextureInfo[269].x, 
					 Main.TextureInfo[269].y,
					 Main.TextureInfo[269].w,
					 Main.TextureInfo[269].h, 4, 0);
			
			// The detail panel is filled only when a position is selected (not -1) and the list is
			// not sliding, so it never shows an entry that is moving.
			if(m_nKifuPosNow!=-1)
			if(m_bSlideKifuEvery == false) 
			{
				

				int now;
				// Position 0 is the top row and maps straight to entry 0, with no cursor offset.
				// Any other position is relative to m_nKifuCursor; for example, cursor 5 and
				// position 3 select entry 8.
				if(m_nKifuPosNow==0)
				{
					now=0;
				}
				else
				{
					now=m_nKifuCursor+m_nKifuPosNow;
				}
				if(list.pListData[now].flg==true)
				{
					String kifu;
					// The result text and the width of glyph 117 are rebuilt only when the
					// selected position differs from the one last drawn. m_nKifuPosPrev records
					// that position, so later frames reuse the cached sub-images. If a change to
					// the list leaves m_nKifuPosNow the same, this block does not run and the old
					// text stays.
					if (m_nKifuPosNow != m_nKifuPosPrev) {
						byte temp_array[] = new byte[64];
						// This entry is read from sysDat.m_KifuList, while everything else on the
						// screen reads the m_KifuList_copy held in list. Both must share indices
						// for now to point at the same game.
						LISTDATA list_temp = Main.sysDat.m_KifuList.pListData[now];
						short tesu = (short) (list_temp.tesu);
						byte result = list_temp.result;
						String str1, str2;
						// The do/while(false) exists only so that break can leave early. A draw or
						// midway end writes its text and skips the side and reason lookup below.
						do {
							// 8: draw, -1: game ended midway
							if (result == 8
									|| result == -1) {
								str1 = "引き分け";
								if (result == -1)
									str1 = "途中終了";

								Main.strcpy(temp_array, tesu + "手目　" + str1);
								break;
							}

							// The side label depends only on whether the move count is even or
							// odd. An even tesu gives the first string and an odd one the second,
							// whatever the result code.
							if (tesu % 2 == 0) {
								str1 = "後手";
							} else {
								str1 = "先手";
							}

							// Result codes come in pairs (0/1, 2/3, 4/5, 6/7), and both codes of a
							// pair get the same reason text. Any other code leaves the reason
							// empty, so the line ends with the separator and nothing after it.
							switch (result) {
							case 0:
							case 1:
								str2 = "投了";
								break;
							case 2:
							case 3:
								str2 = "詰み";
								break;
							case 4:
							case 5:
								str2 = "時間切れ";
								break;
							case 6:
							case 7:
								str2 = "反則";
								break;
							default:
								str2 = "";
								break;
							}

							kifu = tesu + "手目　" + str1 + "　" + str2;
							Main.strcpy(temp_array, kifu);

						} while (false);
						// The length counts every non-zero byte in the 64-byte buffer, not just
						// the bytes before the first zero. This matches the text only while no
						// zero byte sits inside it. Anything past 64 bytes cannot appear.
						int len = 0;
						for (int i = 0; i < 64; i++) {
							if (temp_array[i] != 0)
								len++;
						}
							
						// The bytes are decoded with the platform default charset, so the
						// multi-byte text above must have been written into temp_array in that
						// same charset.
						kifu = new String(temp_array, 0, len);
						// The returned width is kept at index 119. The result-line draw further
						// down uses it as the source width, so the two must stay in step.
						m_nSysFontTextureWidth[119] = Main._pmain.m_imageFont_KifuEvery
								.setSubImage(
										kifu,
										Main._pmain.TextureFontInfo_KifuEvery[119].x,
										Main._pmain.TextureFontInfo_KifuEvery[119].y,
										22, 0xff, 0xff, 0xff, true);
						LogUtil.warning("kifu = ", kifu);
						// Glyph 117 is re-rendered from its own stored string at the same time. It
						// shares the font texture that the result text was just written into.
						m_nSysFontTextureWidth[117] = Main._pmain.m_imageFont_KifuEvery
								.setSubImage(
										Main._pmain.TextureFontInfo_KifuEvery[117].str,
										Main._pmain.TextureFontInfo_KifuEvery[117].x,
										Main._pmain.TextureFontInfo_KifuEvery[117].y,
										22, 0xff, 0xff, 0xff, true);
						m_nKifuPosPrev = m_nKifuPosNow;
					}
					
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-146,
							 Main.sysDat.SCREEN_CENTER_Y+222,
							  Main._pmain.TextureFontInfo_KifuEvery[now].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[now].y,
							  m_nSysFontTextureWidth[now],
							  24, 3, 0);

					// The stored rank is one-based and Draw_Rank takes it zero-based, narrowed to
					// a byte.
					Draw_Rank((byte)(list.pListData[now].rank-1),
						Main.sysDat.SCREEN_CENTER_X+140,
						Main.sysDat.SCREEN_CENTER_Y+222 , 
						4 ,false , null, false );
					
					//日付
					
						JulianType date_temp=list.pListData[now].date;
					
					
						int base_x=0;
						int base=1000;
						for(int i=0;i<4;i++)
						{
							 // The detail date uses the same digit, separator and 12 px layout as
							 // the list rows, but it is drawn directly rather than batched. It has
							 // no year-zero check, so an entry with year 0 shows zeros here.
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-78+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								 22, 24, 4, 0);
						
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-78+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								 22, 24, 4, 0);
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[113].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[113].y, 
								 22, 24, 4, 0);
						
						
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-76+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[112].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[112].y, 
								 22, 24, 4, 0);
						
						
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						
						
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-90,
							 Main.sysDat.SCREEN_CENTER_Y+222+32+32,
							  Main._pmain.TextureFontInfo_KifuEvery[119].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[119].y, 
							  m_nSysFontTextureWidth[119],
							  24, 3, 0);
					


					int storage[]=new int[8];
					int p=1;
					int max_num=list.pListData[now].view;
					int ten=(int) Math.pow(10.0,8)-1;
					if(max_num>ten)
					{
						max_num=ten;
					}
					for(int i=0;i<8;i++)
					{
						storage[i]=max_num%10;
						max_num=max_num/10;
						if(max_num!=0)
						{
							p+=1;
						}
					}
	
					// The view count in the panel starts at x-102+12 and grows to the right. The
					// same digit split as above supplies the digits.
					for(int i=p-1;i>=0;i--)
					{
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-102+((p-i)*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32+32+32,
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
								 3, 0);
					}
					
					//評価値
					String string = new String();
					string += Main.StringFromBytes(list.pListData[now].score);
					int num=0;
					if(string.length()==0)
					{
						num=0;
					}
					else
					{
						// This uses the same scale-by-100 split as the list: one integer glyph,
						// glyph 117, then two fractional digits 12 px apart.
						num=(int) (Float.parseFloat(string)*100);
					}

					
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32,
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
							  3, 0);


					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90+12,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32, 
							Main. _pmain.TextureFontInfo_KifuEvery[117].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[117].y, 
							m_nSysFontTextureWidth[117], 
							  24, 3, 0);
					 

					 Main._pmain.drawImage(
							Main. m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90+12+12,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
							  3, 0);
					 

					 Main._pmain.drawImage(
							Main.  m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90+12+12+12,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
							  3, 0);
					
				}
			}

			if(m_pWindow.GetStatus()!=5 && list.nPageMax>0)
			{
			}
			 
		}	
		
		// The connecting indicator is drawn in these states, 30 px higher than the one for state
		// 1.
		if(m_nState == 31 ||m_nState == 7||m_nState == 16)
		{
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, 
			Main.sysDat.SCREEN_CENTER_Y+400-60);
		}
		
		// State 1 shows the indicator only while a background connection is active.
		if(m_nState == 1 && Main.m_bActivateBackConnect)
		{
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, 
			Main.sysDat.SCREEN_CENTER_Y+400-30);
		}
		// The window is drawn after the list and panel so it appears on top of them.
		m_pWindow.Draw();
		
		if(m_pWindow.GetStatus()== 5)
		{
		if(m_nState == 1)
		{
		}
		else 
		 if(m_nState == 2||m_nState ==50||m_nState ==51||m_nState ==52)
		{
			 Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, 
					 Main.sysDat.SCREEN_CENTER_Y+400-30);
		}
		else
		if(m_nState == 3|| m_nState == 5|| m_nState == 9|| m_nState == 13|| m_nState == 6 || m_nState ==15|| m_nState ==30
				||m_nState == 17|| m_nState == 18|| m_nState == 20|| m_nState ==55|| m_nState ==56
				 ||m_nState ==80||m_nState ==81||m_nState ==82||m_nState ==85||m_nState ==90||m_nState ==95)
		{
			
		}
		else
		if(m_nState == 2 || m_nState ==7||m_nState ==16||m_nState == 31||m_nState ==50||m_nState ==51||m_nState ==52||m_nState ==56)
		{	
		
		}		
		
		}
		
		if(Main.sysDat.m_nFadeCnt!=0)
		{
			

		}	
				
	}
	
}
