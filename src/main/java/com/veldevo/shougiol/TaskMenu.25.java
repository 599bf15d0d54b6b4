package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.Point;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.microedition.khronos.opengles.GL10;

public class TaskMenu extends BaseTaskObj{

	//Main Menu Position
	Point[] m_nMainMenu = new Point[4];

	//Alpha
	float m_ExplanationWindowAlpha = 0.f;

	//----------------------------------------
	//main menu
	//----------------------------------------

	void	DrawMenu_Main()
	{
		int i;

		// Draws a 2x2 region of image 3 off screen at (-100, -100), so nothing is visible from
		// this call.
		Main._pmain.drawImage( Main.image[3], -100, -100 , 0, 0, 2, 2, 4, 0 );

		// スキップしているときは出さない
		if ( ( m_nState < 300 ) || ( m_nState > 305 ) ) {
			//--------------------------------------------------
			//メニュー描画

			if ( Main.m_ScaleRatio > 1.f ) {
				// When the scale ratio is above 1, sprites are batched per texture and flushed
				// with ScaledRender, so each texture needs its own setTexture, draw, render, clear
				// cycle. Mixing textures in one batch would draw with the wrong sheet.
				Main._pmain.m_drawEx.setTexture( 2, 1024.0F );
				for( i= 0; i< 4; i++ ) {
					try
					{
						// A failed draw of one button is logged with its stack trace and the loop
						// goes on to the next button, so the rest of the menu is still drawn.
						Main._pmain.m_drawEx.draw( m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[223].x, Main.TextureInfo[223].y, Main.TextureInfo[223].w, Main.TextureInfo[223].h );
					} catch ( Exception e )
					{
						StringWriter sw = new StringWriter();
						PrintWriter pw = new PrintWriter( sw );
						e.printStackTrace( pw );
						pw.flush();
						String info = sw.toString();
						LogUtil.debug("", info);
					}
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
				// Clearing after each render keeps the next batch from redrawing the previous
				// texture's quads.
				Main._pmain.m_drawEx.clear();

				Main._pmain.m_drawEx.setTexture( 3, 1024.0F );
				for( i= 0; i< 4; i++ ) {
					Main._pmain.m_drawEx.draw( m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[241+i].x, Main.TextureInfo[241+i].y, Main.TextureInfo[241+i].w, Main.TextureInfo[241+i].h );
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				for( i= 0; i< 4; i++ ) {
					try
					{
						Main._pmain.drawImage( Main.image[2], m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[223].x, Main.TextureInfo[223].y, Main.TextureInfo[223].w, Main.TextureInfo[223].h, 4, 0 );
						Main._pmain.drawImage( Main.image[3], m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[241+i].x, Main.TextureInfo[241+i].y, Main.TextureInfo[241+i].w, Main.TextureInfo[241+i].h, 4, 0 );
					} catch ( Exception e )
					{
						StringWriter sw = new StringWriter();
						PrintWriter pw = new PrintWriter( sw );
						e.printStackTrace( pw );
						pw.flush();
						String info = sw.toString();
						LogUtil.debug("", info);
					}
				}
			}

			// While state 3 runs, the highlight is drawn only on odd m_nAniCnt values, so it
			// blinks every other frame; in all other states it is drawn on every frame.
			if ( ( m_nState != 3 )				//アニメ開始中
				|| ( (m_nAniCnt%2) >= 1 ) ) {
				if ( Main.sysDat.m_bScreenTouch ) {
					if ( ( m_nTouch_mainmenu_mask != -1)
						&& (m_nMainMenu.length>m_nTouch_mainmenu_mask ) ) {
						Main._pmain.drawImage( Main.image[2], m_nMainMenu[m_nTouch_mainmenu_mask].x, m_nMainMenu[m_nTouch_mainmenu_mask].y, Main.TextureInfo[224].x, Main.TextureInfo[224].y, Main.TextureInfo[224].w, Main.TextureInfo[224].h, 4, 0 );
						// Highlight entries start at TextureInfo[246] and follow the same slot
						// order as the plain labels at 241, so slot 2 uses 248.
						Main._pmain.drawImage( Main.image[3], m_nMainMenu[m_nTouch_mainmenu_mask].x, m_nMainMenu[m_nTouch_mainmenu_mask].y, Main.TextureInfo[246+m_nTouch_mainmenu_mask].x, Main.TextureInfo[246+m_nTouch_mainmenu_mask].y, Main.TextureInfo[246+m_nTouch_mainmenu_mask].w, Main.TextureInfo[246+m_nTouch_mainmenu_mask].h, 4, 0 );
					}
				} else if ( ( m_nTouch_mainmenu != -1)
						&& (m_nMainMenu.length>m_nTouch_mainmenu ) ) {
					Main._pmain.drawImage( Main.image[2], m_nMainMenu[m_nTouch_mainmenu].x, m_nMainMenu[m_nTouch_mainmenu].y, Main.TextureInfo[224].x, Main.TextureInfo[224].y, Main.TextureInfo[224].w, Main.TextureInfo[224].h, 4, 0 );
					Main._pmain.drawImage( Main.image[3], m_nMainMenu[m_nTouch_mainmenu].x, m_nMainMenu[m_nTouch_mainmenu].y, Main.TextureInfo[246+m_nTouch_mainmenu].x, Main.TextureInfo[246+m_nTouch_mainmenu].y, Main.TextureInfo[246+m_nTouch_mainmenu].w, Main.TextureInfo[246+m_nTouch_mainmenu].h, 4, 0 );
				}
			}
		}
		//--------------------------------------------------

		//--------------------------------------------------
		//通信アニメ描画
		if ( ( m_nState == 2) ) {
			if ( ( Main.m_bLoginOnWebView )
				&& ( Main.m_bActivateBackConnect ) ) {

				// The connecting indicator sits 160 right of and 317 below screen centre; every
				// call in this method uses the same spot.
				Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
			} else if ( ( Main._pmain.V_BACKCON_STATE == 11 )
					&& ( Main.m_bActivateBackConnect ) ) {
				Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
			}
		}
		//--------------------------------------------------

		if ( m_nState != 6 ) {
			if ( m_nState == 10 ) {
				m_pWindow.Draw( );
				if ( m_pWindow.GetStatus( ) == 5 )
					Draw_WindowString( 614, 2 );
			}
			else if ( ( m_nState != 20 )
				&& ( m_nState != 44 )
				&& ( m_nState != 60 )
				&& ( m_nState != 2110 )
				&& ( m_nState != 2111 ) ) {
				if ( m_nState == 102 ) {
					if ( ( m_nGPState == 1 )
						|| ( m_nGPState == 11 )
						|| ( m_nGPState == 12 )
						|| ( m_nGPState == 40 )
						|| ( m_nGPState == 41 ) ) {
						Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
					}
				} else if ( ( m_nState >= 301 )
						&& ( m_nState <= 305 ) ) {
					// The fade alpha applies to everything until it is reset to 1 below. Leaving
					// it set would dim the version and footer drawn later.
					Main._pmain.setColor( 1.f, 1.f, 1.f, m_ExplanationWindowAlpha );

					if ( Main.m_ScaleRatio > 1.f ) {
						// On the batched path only state 302 draws the explanation window; states
						// 301 and 303 to 305 draw nothing in this branch. The direct drawImage
						// branch below draws it in all of 301 to 305.
						if ( m_nState == 302 ) {
							Main._pmain.m_drawEx.setTexture( 10, 1024.0F );
							Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[653].x, Main.TextureInfo[653].y, Main.TextureInfo[653].w, Main.TextureInfo[653].h );
							for ( int i2 = 0; i2 < 2; i2++ ) {
								Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[654].x, Main.TextureInfo[654].y, Main.TextureInfo[654].w, Main.TextureInfo[654].h );
								Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[656+i2].x, Main.TextureInfo[656+i2].y, Main.TextureInfo[656+i2].w, Main.TextureInfo[656+i2].h );
							}
							Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
							Main._pmain.m_drawEx.clear();
						}
					} else {
						Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[653].x, Main.TextureInfo[653].y, Main.TextureInfo[653].w, Main.TextureInfo[653].h, 4, 0 );
						for ( int i2 = 0; i2 < 2; i2++ ) {
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[654].x, Main.TextureInfo[654].y, Main.TextureInfo[654].w, Main.TextureInfo[654].h, 4, 0 );
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[656+i2].x, Main.TextureInfo[656+i2].y, Main.TextureInfo[656+i2].w, Main.TextureInfo[656+i2].h, 4, 0 );
						}
					}
					// Same blink rule as the main menu, keyed to state 303 here.
					if ( ( m_nState != 303 )				//アニメ開始中
						|| ( (m_nAniCnt%2) >= 1 ) ) {
						if ( Main.sysDat.m_bScreenTouch ) {
							if ( ( m_nTouch_mainmenu_mask != -1 ) ){
								// The two explanation buttons sit 240 apart, centred on
								// SCREEN_CENTER_X: slot 0 at -120, slot 1 at +120. No length check
								// is made here, so the index is expected to be 0 or 1.
								Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu_mask), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[655].x, Main.TextureInfo[655].y, Main.TextureInfo[655].w, Main.TextureInfo[655].h, 4, 0 );
								Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu_mask), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[658+m_nTouch_mainmenu_mask].x, Main.TextureInfo[658+m_nTouch_mainmenu_mask].y, Main.TextureInfo[658+m_nTouch_mainmenu_mask].w, Main.TextureInfo[658+m_nTouch_mainmenu_mask].h, 4, 0 );
							}
						} else if ( ( m_nTouch_mainmenu != -1 ) ){
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[655].x, Main.TextureInfo[655].y, Main.TextureInfo[655].w, Main.TextureInfo[655].h, 4, 0 );
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[658+m_nTouch_mainmenu].x, Main.TextureInfo[658+m_nTouch_mainmenu].y, Main.TextureInfo[658+m_nTouch_mainmenu].w, Main.TextureInfo[658+m_nTouch_mainmenu].h, 4, 0 );
						}
					}
					Main._pmain.setColor( 1.f, 1.f, 1.f, 1.f );
				}
			} else {
				if ( Main.m_bActivateBackConnect ) {
					Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
				}
			}
		}
		//--------------------------------------------------

		//Ver
		if ( ( m_nState < 300 ) || ( m_nState > 305 ) ) {
			Main._pmain.m_drawEx.setTexture( 0, 1024.0F );
			Main._pmain.m_drawEx.drawIndexed( 666, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 322 );
			Main._pmain.drawVersion( Main.sysDat.SCREEN_CENTER_X - 20, Main.sysDat.SCREEN_CENTER_Y - 134 );
			Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
			Main._pmain.m_drawEx.clear();
			FooterView.get().draw();
			LoginBonusView.get().draw();
		}
		//--------------------------------------------------


		if ( m_nState == 2102) {
			ShopView.get().draw();
			Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
			Main._pmain.m_drawEx.clear();
			// The shop is flushed before the fade so the fade covers the shop that was just
			// rendered.
			Main._pmain.ScreenFade( ShopView.get().getFadeAlpha() );
		}
	}
}
