package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsGstFling;
import com.veldevo.BsSDK.BsGstScroll;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;

/**
 * Handles touch input for the menu scenes. Each button is hit-tested on press to record a "mask"
 * index, and the selection is committed on release only when the release lands on that same index.
 * A press that is dragged off its button therefore selects nothing.
 */
public class TaskMenu extends BaseTaskObj {

	int m_nTouch_kifumenu_mask = -1;
	int m_nTouch_kifumenu = -1;
    int m_nTouch_LoadKifuMenu = -1;
    int m_nTouch_LoadKifuMenu_mask = 0;
    int m_nTouch_KifuEvery = -1;
    int m_nTouch_KifuEvery_mask = -1;
    float m_nTouch_KifuEvery_bar_y = 3.4F;
    int m_nTouch_KifuEvery_SlidePos = 0;
    boolean m_bSlideKifuEvery = false;
    int m_nTouch_VsList = -1;
    int m_nTouch_VsList_mask = -1;
    int m_nKifuCursor;
    int m_nKifuStart;
    int m_nKifuEnd;
    int m_nKifuPosNow;
    int m_nKifuPosPrev;
    int m_nKifuPosChoose;
    int m_nPage;
    int m_nVslistPage;
    int m_nVsListPosChoose = -1;
    boolean m_bTouch_news = false;
    boolean m_bTouch_newsmask = false;
    boolean m_bTouch_avatar_edit_hit = false;
    boolean m_bFlingRoomTable = false;
    boolean m_bSlideRoomTable = false;
    boolean m_bMoveRoomTable = false;
    int m_nRoomTableX = 0;
    int m_nRoomTableFlingDir = 0;
	int m_nTouch_OLlobby = -1;
	int m_nTouch_OLlobby_mask = -1;
	boolean m_bSlideKifu = false;
	boolean m_bMoveKifu = false;
    boolean m_bFlingKifu = false;
    int m_nKifuFlingDir = 0;
    int m_nKifuPosX = 0;
    boolean m_bFlingVsList = false;
    boolean m_bSlideVsList = false;
    boolean m_bMoveVsList = false;
    int m_nVsListFlingDir = 0;
    int m_nVsListPosX = 0;
    int m_nTouchSlideToggle = 0;

	/**
	 * Reads one synchronized event per call, updates pan and press state, then dispatches by
	 * m_nSceneTask and m_nState. Touch coordinates are truncated to int before every hit test.
	 */
	void TouchEvent() {

		int i = 0;
		Rectangle rc = new Rectangle();
		BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
		int px = (int) ev.getX();
		int py = (int) ev.getY();

		// Action 16 only raises the return-scale flag when the view is zoomed above 1.0; at normal
		// scale it is ignored.
		if ( ev.getAction() == 16 ) {
			if (Main._pmain.m_ScaleRatio > 1.0f)
				Main._pmain.m_bReturnScaleByDTap = true;
		}

		// Single-finger moves pan the zoomed view. The origin moves opposite to the finger, so
		// content follows the touch.
		if ( !Main._pmain.m_bMultiTouch ) {
			if( BsTouchSynchronizer.isMoveEvent(ev.getAction()) ) {
				if (Main._pmain.m_ScaleRatio > 1.0f) {
					if (px != Main._pmain.pxPrev) {
						// A jump larger than 100 pixels on one axis is not applied to the origin,
						// but pxPrev still advances. The next move is then measured from the new
						// point instead of producing a large pan.
						if( Math.abs((int)(px - Main._pmain.pxPrev)) <= 100 )
							Main._pmain.m_origin.x -= (px - Main._pmain.pxPrev);
						Main._pmain.pxPrev = px;
					}
					if (py != Main._pmain.pyPrev) {
						if( Math.abs((int)(py - Main._pmain.pyPrev)) <= 100 )
							Main._pmain.m_origin.y -= (py - Main._pmain.pyPrev);
						Main._pmain.pyPrev = py;
					}
				}
			}
		}

		// While multi-touch or zoom is active, every pending press, mask, slide and fling flag is
		// cleared and no menu hit test runs. Leftover masks could otherwise commit a selection on
		// a later release.
		if ( Main._pmain.m_bMultiTouch || Main._pmain.m_ScaleRatio > 1.0f ) {
			// マルチタッチ中・拡大中はメニューのタッチ状態を解除する
			Main.sysDat.m_bScreenTouch = false;
			m_bTouch_news = false;
			m_bTouch_newsmask = false;
			m_nTouch_mainmenu_mask = -1;
			m_nTouch_mainmenu = -1;
			m_bTouch_avatar_edit_hit = false;
			m_bFlingRoomTable = false;
			m_bMoveRoomTable = false;
			m_nRoomTableX = 0;
			m_nTouch_OLlobby = -1;
			m_nTouch_OLlobby_mask = -1;
			m_bSlideKifu = false;
			m_bMoveKifu = false;
			m_bFlingKifu = false;
			m_nTouch_kifumenu_mask = -1;
			m_nTouch_kifumenu = -1;
			m_nTouch_LoadKifuMenu = -1;
			m_nTouch_LoadKifuMenu_mask = -1;
			m_nKifuPosX = 0;
			m_bFlingVsList = false;
			m_bMoveVsList = false;
			m_bSlideVsList = false;
			m_nVsListPosX = 0;
			m_nTouch_VsList = -1;
			m_nTouch_VsList_mask = -1;
			return;
		}
		// These per-event flags are cleared every call, so they are true only for the single event
		// that set them.
		Main._pmain.m_bScreenTouch2 = false;
		Main._pmain.m_bScreenUp = false;
		Main._pmain.clearDrawTouchButton();
   		if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ) {
			Main._pmain.m_bScreenTouch2 = true;
			Main._pmain.m_bScreenPress = true;
		}
		// The touch ID is reset whenever no press is being held. It is checked again on release,
		// before m_bScreenPress is cleared.
		if ( !Main._pmain.m_bScreenPress ) Main.m_nTouchID = -1;
		//離されたら
		if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ) {
			if ( !Main._pmain.m_bScreenPress ) Main.m_nTouchID = -1;
			Main._pmain.m_bScreenPress = false;
			Main.m_bLockTouch = false;
			Main.m_nPrevPx = 0;
			Main.m_nPrevPy = 0;
			Main._pmain.m_bScreenUp = true;
		}

		switch ( m_nSceneTask ) {
		case 1:
		case 2:
			// Four vertically stacked buttons 88 pixels apart, starting 42 above the screen
			// centre. For example, i = 2 centres at SCREEN_CENTER_Y + 134.
			if ( m_nState == 2 ) {
				// Touches are ignored entirely while the back-connect state is 11 and back-connect
				// is active.
				if ((Main._pmain.V_BACKCON_STATE == 11) && (Main.m_bActivateBackConnect)) break;

                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 4; i++ ){
    		    		rc = Main._pmain.CreateTouchRect( 223, Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y-42+88*i );
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 4; i++ ){
                        rc = Main._pmain.CreateTouchRect( 223, Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y-42+88*i );
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	// The loop breaks on the first rectangle containing the release point,
                        	// so at most one button is committed.
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                            break;
                        }
                    }
                	rc.set(Main.sysDat.SCREEN_CENTER_X+160	- (Main._pmain.TextureInfo[238].w>>1),
                	Main.sysDat.SCREEN_CENTER_Y+345	- (Main._pmain.TextureInfo[238].h>>1),
                	Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){
                    	// News opens only when an earlier step armed m_bTouch_newsmask and
                    	// m_bSawNews is set. Both flags are cleared so one release posts the
                    	// runnable once.
                    	if (m_bTouch_newsmask && Main._pmain.m_bSawNews) {
	                        m_bTouch_news = true;
	                        Main.m_Handler.post( Main._pmain.m_RunnableNews );
	                        Main._pmain.m_bSawNews = false;
	                    	m_bTouch_newsmask = false;
	                        BsSoundManager.play( Main.m_se[0],0,false);
                    	}
                    } else {
                        m_bTouch_news = false;
                    	m_bTouch_newsmask = false;
                	}
                }
			} else if (m_nState == 302) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	// Two buttons side by side, 240 pixels apart and centred on the screen (X
    		    	// offsets -120 and +120).
    		    	for ( i = 0; i < 2; i++ ){
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X-120+240*i	- (Main._pmain.TextureInfo[654].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y+260				- (Main._pmain.TextureInfo[654].h>>1),
			        		Main._pmain.TextureInfo[654].w, Main._pmain.TextureInfo[654].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 2; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-120+240*i	- (Main._pmain.TextureInfo[654].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y+260				- (Main._pmain.TextureInfo[654].h>>1),
			        		Main._pmain.TextureInfo[654].w, Main._pmain.TextureInfo[654].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                        }
                    }
                }
				
			}
			break;
		case 3:
			if ( m_nState == 4 ) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 3; i++ ){
    	        		// Left column X is CENTER-100+16; rows are 80 pixels apart, shifted up by
    	        		// 32. The right column at CENTER+100 sets m_nTouch_mainmenu directly on
    	        		// press, without waiting for release.
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
	            		rc.set(Main.sysDat.SCREEN_CENTER_X+100	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
	            		if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){
	            			m_nTouch_mainmenu = i;
	                    }
    		    	}
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
						px <= rc.x + rc.w &&
						py >= rc.y &&
						py <= rc.y + rc.h ){
						// The start button only arms on press. m_bTouch_playstart fires on release
						// inside it, and releasing outside clears both flags.
						m_bTouch_playstartMask = true;
					}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 3; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                        }
                    }
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
						px <= rc.x + rc.w &&
						py >= rc.y &&
						py <= rc.y + rc.h ){
						m_bTouch_playstart = true;
					} else {
						m_bTouch_playstartMask = false;
						m_bTouch_playstart = false;
					}
                }
			}
			break;
		case 6:
			if ( m_nState == 1 ) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	// Four kifu menu buttons, 130 pixels apart, starting 160 above centre.
    		    	for ( i = 0; i < 4; i++ ){
    		    		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[226].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+130*i		- (Main._pmain.TextureInfo[226].h>>1),
			        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_kifumenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 4; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[226].w>>1),
	    	        		Main.sysDat.SCREEN_CENTER_Y-160+130*i		- (Main._pmain.TextureInfo[226].h>>1),
	    	        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_kifumenu_mask == i )
                        		m_nTouch_kifumenu = i;
                            break;
                        }
                    }
                }
			}
			break;
			
		case 8:
			// Same layout and press/release rules as scene 3 state 4, gated here on sub-state 52.
			if ( m_nState == 10 && m_nSubState == 52) {
				// 対局開始ボタン
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 3; i++ ){
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
	            		rc.set(Main.sysDat.SCREEN_CENTER_X+100	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
	            		if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){
	            			m_nTouch_mainmenu = i;
	                    }
                    }
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
							px <= rc.x + rc.w &&
							py >= rc.y &&
							py <= rc.y + rc.h ){
						m_bTouch_playstartMask = true;
					}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 3; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                    		break;
                        }
                    }
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
						px <= rc.x + rc.w &&
						py >= rc.y &&
						py <= rc.y + rc.h ){
						m_bTouch_playstart = true;
					} else {
						m_bTouch_playstartMask = false;
						m_bTouch_playstart = false;
					}
                }
			}
			break;
		case 9:
			if ( m_nState == 4 ) {
			    // 左、右フリック
			    if( !m_bFlingRoomTable && !m_bMoveRoomTable ){//ボタン移動モーション実行中は操作禁止
			    	if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
				    	// 左はじかどうかチェック
				        rc.set(Main.sysDat.SCREEN_CENTER_X-240+30	- (Main._pmain.TextureInfo[233].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y			- (Main._pmain.TextureInfo[233].h>>1) ,
				        	   Main._pmain.TextureInfo[233].w, Main._pmain.TextureInfo[233].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		// Tapping the left edge arrow scrolls with direction 1 and the
				        		// right arrow with -1. This matches a fling with positive and
				        		// negative X velocity respectively.
				        		m_nRoomTableFlingDir = 1;
				        		m_bFlingRoomTable = true;
				        }
				    	// 右はじかどうかチェック
						rc.set(Main.sysDat.SCREEN_CENTER_X+240-30	- (Main._pmain.TextureInfo[234].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y			- (Main._pmain.TextureInfo[234].h>>1) ,
				        	   Main._pmain.TextureInfo[234].w, Main._pmain.TextureInfo[234].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nRoomTableFlingDir = -1;
				        		m_bFlingRoomTable = true;
				        }
			    	}
			    }

                //モーション実行中は処理させない。
				if ( !m_bFlingRoomTable && !m_bMoveRoomTable ) {
					if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
						if ( !m_bMoveRoomTable ) {
							m_bSlideRoomTable = true;
						}
					}
				}
				if ( !m_bFlingRoomTable && !m_bMoveRoomTable ) {
					if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ){
						// スライドしていた場合フリックしたものとする。
						if ( m_bSlideRoomTable ) {
							m_bSlideRoomTable = false;
							m_bMoveRoomTable = true;
						}
					}
				}
				if( ev.getAction() == 19 ){
					if ( m_bSlideRoomTable ) {
						// Scroll distance is multiplied by 4 and subtracted, then clamped to ±480.
						// For example, a distance of 30 moves X by -120.
						m_nRoomTableX -= (int)((BsGstScroll)ev).getDistanceX() * 4;
						if ( m_nRoomTableX <= -480 ) m_nRoomTableX = -480;
						else if ( m_nRoomTableX >= 480 ) m_nRoomTableX = 480;
						LogUtil.warning("m_nRoomTableX = ",""+m_nRoomTableX);
					}
					m_nTouch_OLlobby = -1;
					// Scrolling or flinging cancels any pending lobby selection so the release
					// cannot commit it.
					m_nTouch_OLlobby_mask = i;
					Main.sysDat.m_bScreenTouch = false;
				}
				if( ev.getAction() == 18 ){
				    if ( !m_bFlingRoomTable ) {
						//fling方向を取得
					   float sx = ((BsGstFling)ev).getVelocityX();
					   if ( sx > 0 ) m_nRoomTableFlingDir = 1;
					   else if ( sx < 0 ) m_nRoomTableFlingDir = -1;
					   else m_nRoomTableFlingDir = 0;
					   m_bFlingRoomTable = true;
					}
					
					m_nTouch_OLlobby = -1;
					m_nTouch_OLlobby_mask = i;
					Main.sysDat.m_bScreenTouch = false;
				}
				// Lobby rows can be hit only when the table rests exactly at X = 0 and no fling is
				// pending. Five rows sit 110 pixels apart, starting 162 above centre.
				if ( !m_bFlingRoomTable
						&& m_nRoomTableX == 0 ) {// 中心がメインなのでそこを押したか判定
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 5; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X						- (Main._pmain.TextureInfo[308].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y-162 + i*110				- (Main._pmain.TextureInfo[308].h>>1),
				        		Main._pmain.TextureInfo[308].w, Main._pmain.TextureInfo[308].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_OLlobby_mask = i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 5; i++ ){
		    		    	rc.set(Main.sysDat.SCREEN_CENTER_X						- (Main._pmain.TextureInfo[308].w>>1),
		        		    	   Main.sysDat.SCREEN_CENTER_Y-162 + i*110				- (Main._pmain.TextureInfo[308].h>>1),
		        		    	   Main._pmain.TextureInfo[308].w, Main._pmain.TextureInfo[308].h);
	                        if ( px >= rc.x &&
	                            px <= rc.x + rc.w &&
	                            py >= rc.y &&
	                            py <= rc.y + rc.h ){
	                        	if (m_nTouch_OLlobby_mask==i) {
		    		    			m_nTouch_OLlobby = i;
								}
	                    		break;
	                        }
	                    }
	                }
				}
			} else if ( m_nState == 20 ) {
				// Normal menus are handled only when GetInterrupt() returns 0; otherwise only the
				// interrupt dialog buttons respond.
				if ( Main.mmoData.GetInterrupt() == 0 ) {
					if ( m_nSubState == 13 ) {
						if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
							for ( i = 0; i < 3; i++ ){
								rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
										Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
										Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
								if ( px >= rc.x &&
										px <= rc.x + rc.w &&
										py >= rc.y &&
										py <= rc.y + rc.h ){
									m_nTouch_mainmenu_mask = i;
									Main.sysDat.m_bScreenTouch = true;
								}
								rc.set(Main.sysDat.SCREEN_CENTER_X+100	- (Main._pmain.TextureInfo[418].w>>1),
										Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
										Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
								if ( px >= rc.x &&
										px <= rc.x + rc.w &&
										py >= rc.y &&
										py <= rc.y + rc.h ){
									m_nTouch_mainmenu = i;
								}
							}
							// スタートボタン
							rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
									Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
									Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
							if ( px >= rc.x &&
									px <= rc.x + rc.w &&
									py >= rc.y &&
									py <= rc.y + rc.h ){
								m_bTouch_playstartMask = true;
							}
						}
						if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
							for ( i = 0; i < 3; i++ ){
								rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
										Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
										Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
								if ( px >= rc.x &&
										px <= rc.x + rc.w &&
										py >= rc.y &&
										py <= rc.y + rc.h ){
									if ( m_nTouch_mainmenu_mask == i )
										m_nTouch_mainmenu = i;
									break;
								}
							}
							// スタートボタン
							rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
									Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
									Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
							if ( px >= rc.x &&
									px <= rc.x + rc.w &&
									py >= rc.y &&
									py <= rc.y + rc.h ){
								m_bTouch_playstart = true;
							} else {
								m_bTouch_playstartMask = false;
								m_bTouch_playstart = false;
							}
						}
					} else if ( m_nSubState == 2 ) {
						if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
							// Indices 0..5 are paired rows 60 pixels apart, with a left button and
							// a right button at +88 that commits on press. Indices 6 and 7 are
							// single wide buttons. Their rectangles use texture 471's width with
							// texture 469's height.
							for ( i = 0; i < 8; i++ ){
								if ( i <= 5 ) {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4-100								- (Main._pmain.TextureInfo[469].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-214+i*60							- (Main._pmain.TextureInfo[469].h>>1),
											Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										m_nTouch_mainmenu_mask = i;
										Main.sysDat.m_bScreenTouch = true;
									}
									rc.set(Main.sysDat.SCREEN_CENTER_X+88 - (Main._pmain.TextureInfo[469].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-214+i*60	- (Main._pmain.TextureInfo[469].h>>1),
											Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										m_nTouch_mainmenu = i;
									}
								} else {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4		- (Main._pmain.TextureInfo[471].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-206+i*60	- (Main._pmain.TextureInfo[471].h>>1),
											Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										m_nTouch_mainmenu_mask = i;
										Main.sysDat.m_bScreenTouch = true;
									}
								}
							}
						}
						if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
							for ( i = 0; i < 8; i++ ){
								if ( i <= 5 ) {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4-100		- (Main._pmain.TextureInfo[469].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-214+i*60	- (Main._pmain.TextureInfo[469].h>>1),
											Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										if ( m_nTouch_mainmenu_mask == i )
											m_nTouch_mainmenu = i;
										break;
									}
								} else {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4	- (Main._pmain.TextureInfo[471].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-206+i*60	- (Main._pmain.TextureInfo[471].h>>1),
											Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										if ( m_nTouch_mainmenu_mask == i )
											m_nTouch_mainmenu = i;
										break;
									}
								}
							}
						}
					}
				} else {
					// Interrupt dialog: two buttons, 80 pixels apart, starting 20 below centre.
					// They use their own m_nTouch_button mask pair.
					if ( m_nInterruptState == 4 ) {
		                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
		    		    	for ( i = 0; i < 2; i++ ){
		    		    		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[532].w>>1),
		    		    				Main.sysDat.SCREEN_CENTER_Y+20+80*i		- (Main._pmain.TextureInfo[532].h>>1),
					        		Main._pmain.TextureInfo[532].w, Main._pmain.TextureInfo[532].h);
		    		    		if ( px >= rc.x &&
		    		    			px <= rc.x + rc.w &&
		    		    			py >= rc.y &&
		    		    			py <= rc.y + rc.h ){
		    		    			m_nTouch_button_mask = i;
		    		    			Main.sysDat.m_bScreenTouch = true;
		                        }
		    		    	}
		                }
		                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
		                    for ( i = 0; i < 2; i++ ){
			            		rc.set(Main.sysDat.SCREEN_CENTER_X						- (Main._pmain.TextureInfo[532].w>>1),
					        		Main.sysDat.SCREEN_CENTER_Y+20+80*i					- (Main._pmain.TextureInfo[532].h>>1),
					        		Main._pmain.TextureInfo[532].w, Main._pmain.TextureInfo[532].h);
		                        if ( px >= rc.x &&
		                            px <= rc.x + rc.w &&
		                            py >= rc.y &&
		                            py <= rc.y + rc.h ){
		                        	if ( m_nTouch_button_mask == i )
		                        		m_nTouch_button = i;
		                            break;
		                        }
		                    }
		                }
					}
				}
			} else if ( m_nState == 30 ) {
                // Same as sub-state 2's layout but shifted down: four paired rows from Y-126, then
                // one wide button.
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 5; i++ ){
    		    		if ( i <= 3 ) {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4-100				- (Main._pmain.TextureInfo[469].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-126+i*60				- (Main._pmain.TextureInfo[469].h>>1),
					        		Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				m_nTouch_mainmenu_mask = i;
    		    				Main.sysDat.m_bScreenTouch = true;
    		    			}
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+88 - (Main._pmain.TextureInfo[469].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-126+i*60	- (Main._pmain.TextureInfo[469].h>>1),
					        		Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				m_nTouch_mainmenu = i;
    		    			}
    		    		} else {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4		- (Main._pmain.TextureInfo[471].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-118+i*60	- (Main._pmain.TextureInfo[471].h>>1),
					        		Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				m_nTouch_mainmenu_mask = i;
    		    				Main.sysDat.m_bScreenTouch = true;
    		    			}
    		    		}
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 5; i++ ){
    		    		if ( i <= 3 ) {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4-100				- (Main._pmain.TextureInfo[469].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-126+i*60				- (Main._pmain.TextureInfo[469].h>>1),
					        		Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				if ( m_nTouch_mainmenu_mask == i )
    		    					m_nTouch_mainmenu = i;
    		    				break;
    		    			}
    		    		} else {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4		- (Main._pmain.TextureInfo[471].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-118+i*60	- (Main._pmain.TextureInfo[471].h>>1),
					        		Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				if ( m_nTouch_mainmenu_mask == i )
    		    					m_nTouch_mainmenu = i;
    		    				break;
    		    			}
    		    		}
                    }
                }
			} else if ( m_nState == 60 ) {
				if ( m_nSubState ==  101 ) {
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 2; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[471].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y+130+60*i		- (Main._pmain.TextureInfo[471].h>>1),
					        		Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_mainmenu_mask = i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 2; i++ ){
		            		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[471].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y+130+60*i		- (Main._pmain.TextureInfo[471].h>>1),
				        			Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h);
	                        if ( px >= rc.x &&
	                        	px <= rc.x + rc.w &&
	                        	py >= rc.y &&
	                        	py <= rc.y + rc.h ){
	                        	if ( m_nTouch_mainmenu_mask == i )
	                        		m_nTouch_mainmenu = i;
	                            break;
	                        }
	                    }
	                }
				} else if ( m_nSubState == 2 ) {
	                // Only the release is reported here; the handler of sub-state 2 decides what
	                // it means.
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ) {
	                	// タッチスクリーンを離したことを通知
	                	Main.sysDat.m_bScreenTouchUp = true;
	                }
				}
			}
			break;
			
		case 11:
			if ( m_nState == 11 ) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 2; i++ ){
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X+4						- (Main._pmain.TextureInfo[226].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-70+140*i						- (Main._pmain.TextureInfo[226].h>>1),
			        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 2; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X+4					- (Main._pmain.TextureInfo[226].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-70+140*i						- (Main._pmain.TextureInfo[226].h>>1),
			        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                            break;
                        }
                    }
                }
			} else if ( m_nState == 20 || m_nState == 40) {
			    // 左、右フリック
			    if( !m_bFlingVsList && !m_bMoveVsList ){//ボタン移動モーション実行中は操作禁止
			    	if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
				    	// 左はじかどうかチェック
				        rc.set(Main.sysDat.SCREEN_CENTER_X-240+30	- (Main._pmain.TextureInfo[233].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98		- (Main._pmain.TextureInfo[233].h>>1) ,
				        	   Main._pmain.TextureInfo[233].w, Main._pmain.TextureInfo[233].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nVsListFlingDir = 1;
				        		m_bFlingVsList = true;
				        }
				    	// 右はじかどうかチェック
						rc.set(Main.sysDat.SCREEN_CENTER_X+240-30	- (Main._pmain.TextureInfo[234].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98			- (Main._pmain.TextureInfo[234].h>>1) ,
				        	   Main._pmain.TextureInfo[234].w, Main._pmain.TextureInfo[234].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nVsListFlingDir = -1;
				        		m_bFlingVsList = true;
				        }
			    	}
			    }

				if ( !m_bFlingVsList && !m_bMoveVsList ) {
					if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
						if ( !m_bMoveVsList ) {
							m_bSlideVsList = true;
						}
					}
				}
				if ( !m_bFlingVsList && !m_bMoveVsList ) {
					if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ){
						// スライドしていた場合フリックしたものとする。
						if ( m_bSlideVsList ) {
							m_bSlideVsList = false;
							m_bMoveVsList = true;
						}
					}
				}
				if( ev.getAction() == 19 ){
					if ( m_bSlideVsList ) {
						// Same ×4 and ±480 clamp as the room table. Any scroll while sliding also
						// drops the pending row selection.
						m_nVsListPosX -= (int)((BsGstScroll)ev).getDistanceX() * 4;
						if ( m_nVsListPosX <= -480 ) m_nVsListPosX = -480;
						else if ( m_nVsListPosX >= 480 ) m_nVsListPosX = 480;
						m_nTouch_VsList_mask = m_nTouch_VsList = -1;
						Main.sysDat.m_bScreenTouch = false;
					}
				}
				if( ev.getAction() == 18 ){
				    if ( !m_bFlingVsList ) {
						//fling方向を取得
					   float sx = ((BsGstFling)ev).getVelocityX();
					   if ( sx > 0 ) m_nVsListFlingDir = 1;
					   else if ( sx < 0 ) m_nVsListFlingDir = -1;
					   else m_nVsListFlingDir = 0;
					   m_bFlingVsList = true;
					}
					
					m_nTouch_VsList_mask = m_nTouch_VsList = -1;
					Main.sysDat.m_bScreenTouch = false;
				}
				if ( !m_bFlingVsList
						&& m_nVsListPosX == 0 ) {// 中心がメインなのでそこを押したか判定
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 8 ; i++ ){
	    		    		// Eight rows, each one texture-265 height apart, starting 260 above
	    		    		// centre. The loop breaks at the first hit so only one row is masked.
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[265].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[265].h*i
	    		    				- (Main._pmain.TextureInfo[265].h>>1),
				        		Main._pmain.TextureInfo[265].w, Main._pmain.TextureInfo[265].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_VsList_mask = i;
				                // 選ばれた対戦の位置を保存しておく
				                m_nVsListPosChoose = m_nVslistPage*8 + i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	    		    			break;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 8; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[265].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[265].h*i
	    		    				- (Main._pmain.TextureInfo[265].h>>1),
				        		Main._pmain.TextureInfo[265].w, Main._pmain.TextureInfo[265].h);
	                        if ( px >= rc.x &&
	                            px <= rc.x + rc.w &&
	                            py >= rc.y &&
	                            py <= rc.y + rc.h ){
	                        	if ( m_nTouch_VsList_mask == i ) {
		    		    			m_nTouch_VsList = i;
								}
	                    		break;
                            }
	                    }
	                }
				}
			} else if ( m_nState == 22 || m_nState == 42) {
	            if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ) {
	            	// タッチスクリーンを離したことを通知
	            	Main.sysDat.m_bScreenTouchUp = true;
	            }
			}
			break;
		case 21:
			if ( m_nState == 1 ) {
			    // 左、右フリック
			    if( !m_bFlingKifu && !m_bMoveKifu ){//ボタン移動モーション実行中は操作禁止
			    	if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
				    	// 左はじかどうかチェック
				        rc.set(Main.sysDat.SCREEN_CENTER_X-240+30	- (Main._pmain.TextureInfo[233].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98		- (Main._pmain.TextureInfo[233].h>>1) ,
				        	   Main._pmain.TextureInfo[233].w, Main._pmain.TextureInfo[233].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nKifuFlingDir = 1;
				        		m_bFlingKifu = true;
				        }
				    	// 右はじかどうかチェック
						rc.set(Main.sysDat.SCREEN_CENTER_X+240-30	- (Main._pmain.TextureInfo[234].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98			- (Main._pmain.TextureInfo[234].h>>1) ,
				        	   Main._pmain.TextureInfo[234].w, Main._pmain.TextureInfo[234].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nKifuFlingDir = -1;
				        		m_bFlingKifu = true;
				        }
			    	}
			    }

				if ( !m_bFlingKifu && !m_bMoveKifu ) {
					if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
						if ( !m_bMoveKifu ) {
							m_bSlideKifu = true;
						}
					}
				}
				if ( !m_bFlingKifu && !m_bMoveKifu ) {
					if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ){
						// スライドしていた場合フリックしたものとする。
						if ( m_bSlideKifu ) {
							m_bSlideKifu = false;
							m_bMoveKifu = true;
						}
					}
				}
				if( ev.getAction() == 19 ){
					if ( m_bSlideKifu ) {
						m_nKifuPosX -= (int)((BsGstScroll)ev).getDistanceX() * 4;
						if ( m_nKifuPosX <= -480 ) m_nKifuPosX = -480;
						else if ( m_nKifuPosX >= 480 ) m_nKifuPosX = 480;
						LogUtil.warning("m_nKifuPosX = ",""+m_nKifuPosX);
						m_nTouch_LoadKifuMenu = m_nTouch_LoadKifuMenu_mask = -1;
						Main.sysDat.m_bScreenTouch = false;
					}
				}
				if( ev.getAction() == 18 ){
				    if ( !m_bFlingKifu ) {
						//fling方向を取得
					   float sx = ((BsGstFling)ev).getVelocityX();
					   if ( sx > 0 ) m_nKifuFlingDir = 1;
					   else if ( sx < 0 ) m_nKifuFlingDir = -1;
					   else m_nKifuFlingDir = 0;
					   m_bFlingKifu = true;
					}
					
					m_nTouch_LoadKifuMenu = m_nTouch_LoadKifuMenu_mask = -1;
					Main.sysDat.m_bScreenTouch = false;
				}
				if ( !m_bFlingKifu
						&& m_nKifuPosX == 0 ) {// 中心がメインなのでそこを押したか判定
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 8 ; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[264].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[264].h*i
	    		    				- (Main._pmain.TextureInfo[264].h>>1),
				        		Main._pmain.TextureInfo[264].w, Main._pmain.TextureInfo[264].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_LoadKifuMenu_mask = i;
	    		    			m_nKifuPosNow = i;
				                //選ばれた棋譜のポジションを保存しておく
				                m_nKifuPosChoose = m_nPage*8 + i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	    		    			break;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 8; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[264].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[264].h*i
	    		    				- (Main._pmain.TextureInfo[264].h>>1),
				        		Main._pmain.TextureInfo[264].w, Main._pmain.TextureInfo[264].h);
	                        if ( px >= rc.x &&
	                            px <= rc.x + rc.w &&
	                            py >= rc.y &&
	                            py <= rc.y + rc.h ){
	                        	if ( m_nTouch_LoadKifuMenu_mask == i ) m_nTouch_LoadKifuMenu = i;
	                    		break;
                            }
	                    }
	                }
				}
			}
			break;

		case 23:
			if ( m_nState == 4 ) {
	            if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){

	            	//１手戻し/１手進める判定
	            	rc.set(Main.sysDat.SCREEN_CENTER_X-197-20,
	            			Main.sysDat.SCREEN_CENTER_Y-184-20,
	            			40,
	            			40);
	                if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){//１手戻し
	                	m_nTouch_KifuEvery = -1;
						m_nTouch_KifuEvery_mask = i;
						Main.sysDat.m_bScreenTouch = false;
						// Cursor, start and end shift together so the visible window keeps its
						// size.
						m_nKifuCursor -= 1;
						m_nKifuStart -= 1;
						m_nKifuEnd -= 1;
						// Bar position = start × 3.4. For example, start 10 gives 34.0.
						m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
						m_bSlideKifuEvery = true;
						m_nKifuPosPrev = m_nKifuPosNow = -1;
	                }
	            	rc.set(Main.sysDat.SCREEN_CENTER_X-197-20,
	            			Main.sysDat.SCREEN_CENTER_Y+166-20,
	            			40,
	            			40);
	                if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){//進める
	                	m_nTouch_KifuEvery = -1;
						m_nTouch_KifuEvery_mask = i;
						Main.sysDat.m_bScreenTouch = false;
						m_nKifuCursor += 1;
						m_nKifuStart += 1;
						m_nKifuEnd += 1;
						m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
						LogUtil.warning("m_nKifuStart = ",""+m_nKifuStart);
						m_bSlideKifuEvery = true;
						m_nKifuPosPrev = m_nKifuPosNow = -1;
	                }
	            	// The bar is clamped to 3.4..316.2, which corresponds to start values 1
	            	// through 93.
	            	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
						m_nTouch_KifuEvery_bar_y = 3.4f;
					}
	            	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
						m_nTouch_KifuEvery_bar_y = 316.2f;
					}
	            }
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
                	// リストメニュー項目のどれかにタッチしているか
                    for ( i = 0; i < 9; i ++ ) {
                        if ( i == 0 ) {
            				rc.set(Main.sysDat.SCREEN_CENTER_X+17	- (Main._pmain.TextureInfo[261].w>>1) + 14,
                					Main.sysDat.SCREEN_CENTER_Y-288+64+i*48			- (Main._pmain.TextureInfo[261].h>>1),
                					Main._pmain.TextureInfo[261].w - 14, Main._pmain.TextureInfo[261].h);
                            // Skipped once another target on this press has set m_bScreenTouch, so
                            // the first hit wins.
                            if ( !Main.sysDat.m_bScreenTouch &&
                                px >= rc.x &&
                                px <= rc.x + rc.w &&
                                py >= rc.y &&
                                py <= rc.y + rc.h ){

                            	m_nTouch_KifuEvery_mask = 0;
                            	m_nKifuPosNow = 0;
                    			Main.sysDat.m_bScreenTouch = true;
                    			m_nTouch_mainmenu_mask = -1;
                            }
                        } else {
            				rc.set(Main.sysDat.SCREEN_CENTER_X+17	- (Main._pmain.TextureInfo[261].w>>1) + 14,
                					Main.sysDat.SCREEN_CENTER_Y-288+64+i*48			- (Main._pmain.TextureInfo[261].h>>1),
                					Main._pmain.TextureInfo[261].w - 14, Main._pmain.TextureInfo[261].h);
                            if ( !Main.sysDat.m_bScreenTouch &&
                                px >= rc.x &&
                                px <= rc.x + rc.w &&
                                py >= rc.y &&
                                py <= rc.y + rc.h ){

                            	m_nTouch_KifuEvery_mask = i;
                            	m_nKifuPosNow = i;
                    			Main.sysDat.m_bScreenTouch = true;
                    			m_nTouch_mainmenu_mask = -1;

    		    			    // The slide anchor is the 48-pixel slot of the touch. For example,
    		    			    // py = 300 gives slot 6.
    		    			    m_nTouch_KifuEvery_SlidePos = py/48;
                            }
                        }
                    }
                	
                	// スライドOKボタン判定
                	for ( i = 0; i < 2; i++ ) {
	            		// Two slide buttons 320 pixels apart, placed 356 pixels above centre.
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-160+320*i	- (Main._pmain.TextureInfo[418].w>>1),
						    					Main.sysDat.SCREEN_CENTER_Y-356						- (Main._pmain.TextureInfo[418].h>>1),
						    					Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
			            if ( !Main.sysDat.m_bScreenTouch &&
			            	px >= rc.x &&
			            	px <= rc.x + rc.w &&
			            	py >= rc.y &&
			            	py <= rc.y + rc.h ){
			            	m_nTouch_mainmenu_mask = i;
	            			Main.sysDat.m_bScreenTouch = true;
			            	m_nTouch_KifuEvery_mask = -1;
			            }
                	}
                	
                	// スライドバー判定
                	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
            				Main._pmain.TextureInfo[267].w,
            				Main._pmain.TextureInfo[267].h-52);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){

                		// バー判定
                    	rc.set(Main.sysDat.SCREEN_CENTER_X-197-10	,
                    			Main.sysDat.SCREEN_CENTER_Y-184+6		+ (int)m_nTouch_KifuEvery_bar_y,
                				20,
                				20);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	m_nTouch_KifuEvery_SlidePos = py;
                        	m_bSlideKifuEvery = true;
	                    	m_nTouchSlideToggle = 1;
                        }
                    }

                	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
            				Main._pmain.TextureInfo[267].w,
            				Main._pmain.TextureInfo[267].h-52);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){

                    	// バー判定
                    	rc.set(Main.sysDat.SCREEN_CENTER_X-197-10	,
                    			Main.sysDat.SCREEN_CENTER_Y-184+6	+ (int)m_nTouch_KifuEvery_bar_y,
                				20,
                				20);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){

                        } else {
		                	m_nTouch_KifuEvery_SlidePos = py/48;
			             	m_nTouchSlideToggle = 2;
                    	}
                    }
                	

	            }
                // The move is handled only for action 19. Each branch below ends with break, which
                // leaves the whole switch, so at most one drag mode applies per event.
                if( ev.getAction() == 19 &&
                		BsTouchSynchronizer.isMoveEvent(ev.getAction()) ) {

					rc.set(Main.sysDat.SCREEN_CENTER_X+25	- (Main._pmain.TextureInfo[261].w>>1),
            				Main.sysDat.SCREEN_CENTER_Y-288+64+48	- (Main._pmain.TextureInfo[261].h>>1),
            				Main._pmain.TextureInfo[261].w - 8, Main._pmain.TextureInfo[261].h*8);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){

                    	m_nTouch_KifuEvery = -1;
                		m_nTouch_KifuEvery_mask = i;
                		Main.sysDat.m_bScreenTouch = false;
                		m_bSlideKifuEvery = true;
                		
                    	// The slot delta scrolls the window. Dragging up one 48-pixel slot makes
                    	// num = +1 and advances by one.
                    	int num = m_nTouch_KifuEvery_SlidePos-py/48;
                    	if ( num >= 1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	} else if ( num <= -1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	}
    	            	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
    						m_nTouch_KifuEvery_bar_y = 3.4f;
    					}
    	            	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
    						m_nTouch_KifuEvery_bar_y = 316.2f;
    					}
    	            	
    	            	m_nKifuPosPrev = m_nKifuPosNow = -1;
    	            	break;
                    }

                	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
            				Main._pmain.TextureInfo[267].w,
            				Main._pmain.TextureInfo[267].h-52);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h &&
		             	m_nTouchSlideToggle == 2 ){
                    	LogUtil.warning("move event2", "*********************");
                    	m_nTouch_KifuEvery = -1;
                		m_nTouch_KifuEvery_mask = -1;
                		Main.sysDat.m_bScreenTouch = false;
                		m_bSlideKifuEvery = true;

                		int num = m_nTouch_KifuEvery_SlidePos-py/48;
                    	if ( num >= 1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	} else if ( num <= -1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	}
    	            	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
    						m_nTouch_KifuEvery_bar_y = 3.4f;
    					}
    	            	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
    						m_nTouch_KifuEvery_bar_y = 316.2f;
    					}
    	            	
    	            	m_nKifuPosPrev = m_nKifuPosNow = -1;
                    	break;
                    }

                   	if ( m_bSlideKifuEvery ) {
                    	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                    			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
                				Main._pmain.TextureInfo[267].w,
                				Main._pmain.TextureInfo[267].h-52);
                        if ( m_nTouchSlideToggle == 1 && px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	m_nTouch_KifuEvery = -1;
                    		m_nTouch_KifuEvery_mask = i;
                    		Main.sysDat.m_bScreenTouch = false;

	                    	LogUtil.warning("move event3", "*********************");

		                	// Knob drag: every 3 pixels of movement advances by one. For example,
		                	// 9 pixels down gives 3. Integer division drops smaller moves until
		                	// they accumulate.
		                	float num = ((int)py-m_nTouch_KifuEvery_SlidePos)/3;
		                	if ( num >= 1 ) {
				             	m_nKifuCursor += num;
				             	m_nKifuStart += num;
				             	m_nKifuEnd += num;
		        		     	m_nTouch_KifuEvery_SlidePos = py;
		        		     	m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
		                	} else if ( num <= -1 ) {
				             	m_nKifuCursor += num;
				             	m_nKifuStart += num;
				             	m_nKifuEnd += num;
		        		     	m_nTouch_KifuEvery_SlidePos = py;
		        		     	m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
		                	}
    		             	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
    	                    	m_nTouch_KifuEvery_bar_y = 3.4f;
    	                	}
    	                	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
    	                    	m_nTouch_KifuEvery_bar_y = 316.2f;
    	                	}
    		             	
    		             	m_nKifuPosPrev = m_nKifuPosNow = -1;
                        }
                   	}
	            }
	            if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    // リストメニュー項目のどれかにタッチしているか
                    for ( i = 0; i < 9; i ++ ) {
        				rc.set(Main.sysDat.SCREEN_CENTER_X+17	- (Main._pmain.TextureInfo[261].w>>1) + 14,
            					Main.sysDat.SCREEN_CENTER_Y-288+64+i*48			- (Main._pmain.TextureInfo[261].h>>1),
            					Main._pmain.TextureInfo[261].w - 14, Main._pmain.TextureInfo[261].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	// A row commits on release only if no slide happened during this
                        	// press.
                        	if (!m_bSlideKifuEvery &&
                        			m_nTouch_KifuEvery_mask==i) {
		                    	m_nTouch_KifuEvery = i;
		                    	break;
							}
                        }
                    }
                    // スライドOKボタン判定
                    for ( i = 0; i < 2; i++ ) {
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-160+320*i	- (Main._pmain.TextureInfo[418].w>>1),
						    					Main.sysDat.SCREEN_CENTER_Y-356						- (Main._pmain.TextureInfo[418].h>>1),
						    					Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
						if ( px >= rc.x &&
							px <= rc.x + rc.w &&
							py >= rc.y &&
							py <= rc.y + rc.h){
							if ( m_nTouch_mainmenu_mask == i ) {
								m_nTouch_mainmenu = i;
							}
							break;
						}
                    }
                    
                    // Slide state is reset on every release so the next press starts fresh.
                    m_bSlideKifuEvery = false;
                    m_nTouch_KifuEvery_SlidePos = 0;
	            	m_nTouchSlideToggle = 0;
	            }
			}
			break;
			
		case 25:
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 6; i++ ){
						// Indices 0..2 are rows 70 pixels apart. Index 3 sits below them, index 4
						// above, and index 5 is a wide button 190 below centre.
						if ( i >= 0 && i <= 2 ) {
    		    		rc.set(Main.sysDat.SCREEN_CENTER_X-100	- ( Main._pmain.TextureInfo[469].w>>1 ),
			        		   Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70	- ( Main._pmain.TextureInfo[469].h>>1 ),
			        		   Main._pmain.TextureInfo[469].w,
			        		   Main._pmain.TextureInfo[469].h );
						} else if ( i == 3 ) {
			        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14	- (Main._pmain.TextureInfo[469].h>>1),
				        		Main._pmain.TextureInfo[469].w,
				        		Main._pmain.TextureInfo[469].h );
						} else if ( i == 4 ) {
			        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y-250+30+14			- (Main._pmain.TextureInfo[469].h>>1),
				        		Main._pmain.TextureInfo[469].w,
				        		Main._pmain.TextureInfo[469].h );
						} else if ( i == 5 ) {
			        		rc.set(Main.sysDat.SCREEN_CENTER_X			- (Main._pmain.TextureInfo[471].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y+190		- (Main._pmain.TextureInfo[471].h>>1),
				        		Main._pmain.TextureInfo[471].w,
				        		Main._pmain.TextureInfo[471].h );
						}	    		    	
	    		    	if ( px >= rc.x &&
	    		    		 px <= rc.x + rc.w &&
	    		    		 py >= rc.y &&
	    		    		 py <= rc.y + rc.h ){
	    		    		m_nTouch_mainmenu_mask = i;
	    		    		Main.sysDat.m_bScreenTouch = true;
	    		    		break;
	                	}
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                	for ( i = 0; i < 6; i++ ){
						// Only the masked index's rectangle is rebuilt and tested on release.
						if ( m_nTouch_mainmenu_mask == i ) {
							if ( i >= 0 && i <= 2 ) {
								rc.set(Main.sysDat.SCREEN_CENTER_X-100	- ( Main._pmain.TextureInfo[469].w>>1 ),
			        		   		Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70 - ( Main._pmain.TextureInfo[469].h>>1 ),
			        		   		Main._pmain.TextureInfo[469].w,
			        		   		Main._pmain.TextureInfo[469].h );
							} else if ( i == 3 ) {
			        			rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        			Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14	- (Main._pmain.TextureInfo[469].h>>1),
				        			Main._pmain.TextureInfo[469].w,
				        			Main._pmain.TextureInfo[469].h );
							} else if ( i == 4 ) {
			        			rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        			Main.sysDat.SCREEN_CENTER_Y-250+30+14			- (Main._pmain.TextureInfo[469].h>>1),
				        			Main._pmain.TextureInfo[469].w,
				        			Main._pmain.TextureInfo[469].h );
							} else if ( i == 5 ) {
			        			rc.set(Main.sysDat.SCREEN_CENTER_X			- (Main._pmain.TextureInfo[471].w>>1),
				        			Main.sysDat.SCREEN_CENTER_Y+190		- (Main._pmain.TextureInfo[471].h>>1),
				        			Main._pmain.TextureInfo[471].w,
				        			Main._pmain.TextureInfo[471].h );
							}	    		
                   			if ( px >= rc.x &&
                   			    px <= rc.x + rc.w &&
                   			    py >= rc.y &&
                   			    py <= rc.y + rc.h ){
	                   			m_nTouch_mainmenu = i;
								break;
							}
						}
                    }
                }
			break;
		}

		// Every release disarms the start button and clears m_bScreenTouch after the scene handler
		// has used it.
		if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ) {
        	m_bTouch_playstartMask = false;
			// タッチスクリーンを離したことを通知
			Main.sysDat.m_bScreenTouch = false;
        }

		if ( !Main._pmain.m_bMultiTouch && !(Main._pmain.m_ScaleRatio > 1.0f) ) return;
		Main.sysDat.m_bScreenTouchUp = false;
	}
};
