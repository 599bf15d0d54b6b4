package com.veldevo.shougiol;
import com.veldevo.BsSDK.Point;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TaskMenu extends BaseTaskObj
{
	int m_nMenuTop_y;

	// Online Menu用
	Point[] m_nOnMenu = new Point[3];

	// オンライン対戦メニュー項目の数によって
	// 項目ごとの位置がずれるので並び順をここで決める。
	static final int[] ONMENU_TEX_INDEX_OFFSET =
	{
		0, 1, 3
	};

	/**************************************************************
	* オンライン対戦メニューの描画
	**************************************************************/
	void DrawMenu_Online()
	{
		int i;
		// ウィンドウ描画
		if( m_nOldState < 20 ||
		    m_nOldState == 70 )
		{

			// When scaled up, drawing goes through the m_drawEx batch with the scale ratio.
			// Otherwise drawImage draws straight at screen coordinates.
			if( Main.m_ScaleRatio > 1.0f )
			{
				try
				{
					// 上端「メニュー」
					Main._pmain.m_drawEx.setTexture( 2, 1024 );
					Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
											   Main.TextureInfo[223].x,
											   Main.TextureInfo[223].y,
											   Main.TextureInfo[223].w,
											   Main.TextureInfo[223].h);
					// Each texture's batch is rendered and cleared before the next setTexture, so
					// regions from two textures never share one render.
					Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
					// Play
					Main._pmain.m_drawEx.setTexture( 3, 1024 );
					Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
											    Main.TextureInfo[241].x,
											    Main.TextureInfo[241].y,
											    Main.TextureInfo[241].w,
											    Main.TextureInfo[241].h);
					Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();

				}
				catch(Exception e)
				{
					// Drawing errors are only logged, so one failed element does not stop the rest
					// of the menu from being drawn.
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
			else
			{
				try
				{
					// 上端「メニュー」
					Main._pmain.drawImage( Main.image[2], 
										   Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
										   Main.TextureInfo[223].x,
						                   Main.TextureInfo[223].y,
						                   Main.TextureInfo[223].w,
						                   Main.TextureInfo[223].h,
						                   4, 0 );
					// Play
					Main._pmain.drawImage( Main.image[3], 
										   Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
										   Main.TextureInfo[241].x,
						                   Main.TextureInfo[241].y,
						                   Main.TextureInfo[241].w,
						                   Main.TextureInfo[241].h,
						                   4, 0 );

				}
				catch(Exception e)
				{
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
		}
		// メニューボタン表示	
		for (i = 0 ; i < 3 ; i++)
		{
			try
			{
				// メニューのフレーム表示
				Main._pmain.m_drawEx.setTexture(2, 1024);
				
				// Only items whose x lies to the right of the left edge are drawn. The edge is the
				// centre minus 240, minus half the width of region 223. Items moved past it are
				// skipped, but an empty render and clear still run.
				if (   m_nOnMenu[i].x > Main.sysDat.SCREEN_CENTER_X - 240 - 
				                                  (Main.TextureInfo[223].w >> 1) )
				{
					Main._pmain.m_drawEx.draw( m_nOnMenu[i].x, m_nOnMenu[i].y,
							                   Main.TextureInfo[226].x,
										       Main.TextureInfo[226].y,
										       Main.TextureInfo[226].w,
										       Main.TextureInfo[226].h );
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				
			}
			catch(Exception e)
			{
				StringWriter o = new StringWriter();
				PrintWriter w = new PrintWriter(o);
				e.printStackTrace(w);
				w.flush();
				LogUtil.debug("", o.toString());
			}
		}
		// This second loop draws the labels over the frames from the first loop, so it must stay
		// after it. Each pass renders and clears per item, so no draw carries over between items.
		for (i = 0 ; i < 3 ; i++)
		{
			try
			{
				Main._pmain.m_drawEx.setTexture(3, 1024);
				if (   m_nOnMenu[i].x > Main.sysDat.SCREEN_CENTER_X - 240 - 
				                                  (Main.TextureInfo[223].w >> 1) )
				{
					// Item 1 takes its label from texture 10 rather than texture 3, so the batch
					// is cleared before switching textures. This keeps one pass to a single
					// texture.
					if( i == 1 )
					{
					    Main._pmain.m_drawEx.clear();
						Main._pmain.m_drawEx.setTexture(10, 1024);
						Main._pmain.m_drawEx.draw( m_nOnMenu[i].x,	m_nOnMenu[i].y,
											   Main.TextureInfo[734].x,
										       Main.TextureInfo[734].y,
										       Main.TextureInfo[734].w,
										       Main.TextureInfo[734].h );
					}
					else
					{
						// Label regions are 251 plus the offset for the item: item 0 uses 251 and
						// item 2 uses 254. Item 1 never reaches this branch.
						Main._pmain.m_drawEx.draw( m_nOnMenu[i].x,	m_nOnMenu[i].y,
								   Main.TextureInfo[251 + 
								                    ONMENU_TEX_INDEX_OFFSET[i]].x,
							       Main.TextureInfo[251 +
							                        ONMENU_TEX_INDEX_OFFSET[i]].y,
							       Main.TextureInfo[251 +
							                        ONMENU_TEX_INDEX_OFFSET[i]].w,
							       Main.TextureInfo[251 +
							                        ONMENU_TEX_INDEX_OFFSET[i]].h );
					}
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				

			}
			catch(Exception e)
			{
				StringWriter o = new StringWriter();
				PrintWriter w = new PrintWriter(o);
				e.printStackTrace(w);
				w.flush();
				LogUtil.debug("", o.toString());
			}
		}
		
		// タッチ選択中のハイライト
		if( m_nState != 4 || m_nAniCnt % 2 >= 1 )
		{
			if( Main.sysDat.m_bScreenTouch )
			{
				try
				{
					// An index of -1 means nothing is touched. Out-of-range values are skipped so
					// the m_nOnMenu lookups below cannot go past the 3 entries.
					if( m_nTouch_mainmenu_mask != -1 && m_nOnMenu.length > m_nTouch_mainmenu_mask )
					{
						Main._pmain.drawImage( Main.image[2],
											   m_nOnMenu[m_nTouch_mainmenu_mask].x,
											   m_nOnMenu[m_nTouch_mainmenu_mask].y,
								   	           Main.TextureInfo[227].x,
									           Main.TextureInfo[227].y,
									           Main.TextureInfo[227].w,
									           Main.TextureInfo[227].h,
									           4, 0 );
						if( m_nTouch_mainmenu_mask == 1 )
						{
							Main._pmain.drawImage( Main.image[10], 
												   m_nOnMenu[m_nTouch_mainmenu_mask].x,
												   m_nOnMenu[m_nTouch_mainmenu_mask].y,
									 	           Main.TextureInfo[735].x,
										           Main.TextureInfo[735].y,
										           Main.TextureInfo[735].w,
										           Main.TextureInfo[735].h,
										           4, 0 );
						}
						else
						{
							// Highlighted labels sit 4 entries after the normal ones, at 255 plus
							// the offset: item 0 uses 255 and item 2 uses 258.
							Main._pmain.drawImage( Main.image[3], 
												   m_nOnMenu[m_nTouch_mainmenu_mask].x,
												   m_nOnMenu[m_nTouch_mainmenu_mask].y,
									 	           Main.TextureInfo[255 + 
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].x,
									 	           Main.TextureInfo[255 +
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].y,
									 	           Main.TextureInfo[255 + 
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].w,
									 	           Main.TextureInfo[255 +
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].h,
										           4, 0 );
						}
					}
				}
				catch(Exception e)
				{
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
			else if( m_nTouch_mainmenu == -1 || m_nOnMenu.length <= m_nTouch_mainmenu )
			{
				// 何も選択されていないので描画しない
			}
			else
			{
				try
				{
					Main._pmain.drawImage( Main.image[2],
										   m_nOnMenu[m_nTouch_mainmenu].x, m_nOnMenu[m_nTouch_mainmenu].y,
							    	       Main.TextureInfo[227].x,
								           Main.TextureInfo[227].y,
								           Main.TextureInfo[227].w,
								           Main.TextureInfo[227].h,
								           4, 0 );
					if( m_nTouch_mainmenu == 1 )
					{
						Main._pmain.drawImage( Main.image[10],
											   m_nOnMenu[m_nTouch_mainmenu].x, m_nOnMenu[m_nTouch_mainmenu].y,
								 	           Main.TextureInfo[735].x,
									           Main.TextureInfo[735].y,
									           Main.TextureInfo[735].w,
									           Main.TextureInfo[735].h,
									           4, 0 );
					}
					else
					{
						Main._pmain.drawImage( Main.image[3], 
											   m_nOnMenu[m_nTouch_mainmenu].x, m_nOnMenu[m_nTouch_mainmenu].y, 
								 	           Main.TextureInfo[255 +
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].x,
								 	           Main.TextureInfo[255 +
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].y,
								 	           Main.TextureInfo[255 + 
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].w,
								 	           Main.TextureInfo[255 +
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].h,
									           4, 0 );
					}
				}
				catch(Exception e)
				{
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
		}
		
		// 体験版認証の表示
		if (  m_nState == 200 ||
			  m_nState == 300 ||
			  m_nState == 400 )
		{
			trialAuthDraw();
		}
		
		if( m_nState == 20 )
		{
		}
		
		if( m_nState == 3 )
		{
		}
		
		if(    m_nState != 22
			&& m_nState != 30
			&& m_nState != 31 
			&& m_nState != 50 
			&& m_nState != 51 
			&& m_nState != 52 
			&& m_nState != 40 )
		{
		}
		
		// フェード
		if( Main.sysDat.m_nFadeCnt != 0 )
		{
			// The fade covers from the origin to the centre plus 240 across and plus 400 down.
			// m_nFadeCnt is passed as the alpha, and 0 skips the fill.
			Main._pmain.fillRectAlpha( 0, 0, Main.sysDat.SCREEN_CENTER_X + 240, Main.sysDat.SCREEN_CENTER_Y + 400,
									   0, 0, 0, Main.sysDat.m_nFadeCnt );
		}
		
		// 「接続中」の表示
		if(    ( m_nState == 22 && Main.mmoData.GetMmoState() != 13 )
			|| m_nState == 30
			|| m_nState == 50
			|| m_nState == 51
			|| m_nState == 52
			|| m_nState == 400 )
		{
			Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30 );
		}
		// ワールド選択
		else if(    m_nState == 22 && Main.mmoData.GetMmoState() == 13
				 && ( m_nSubState == 1 || m_nSubState == 2 || m_nSubState == 3 ) )
		{
			// 画面外に最小サイズで描画
			Main._pmain.drawImage( Main.image[10], -100, -100, 0, 0, 2, 2, 4, 0 );
			m_pWindow.SetParam( Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y, 0, 440 );
			m_pWindow.Draw();
			// The world list and indicator are drawn at the window's current alpha so they fade
			// with it. Colour is reset to opaque white afterwards for later drawing.
			Main._pmain.setColor( 1.0f, 1.0f, 1.0f, m_pWindow.m_WindowAlpha );
			DrawWorldSelect();
			Draw_Indicator( Main.sysDat.SCREEN_CENTER_X - 200, Main.sysDat.SCREEN_CENTER_Y - 360 );
			Main._pmain.setColor( 1.0f, 1.0f, 1.0f, 1.0f );
		}
		else if(    ( m_nState != 22 || Main.mmoData.GetMmoState() != 13 || m_nSubState != 2 )
				 && m_nState != 24
				 && m_nState != 26
				 && m_nState != 27
				 && m_nState != 28 )
		{
			if( m_nState == 40 )
			{
				// In state 40 the name check screen is drawn over the menu.
				DrawCheckNameOpend();
			}
			else if( m_nState != 70 && m_nState != 90 && m_nState == 95 )
			{
			}
		}
	}
	
	
	void DrawOnlineMenu_Free()
	{
		DrawOnlineBattle();
	}

}
