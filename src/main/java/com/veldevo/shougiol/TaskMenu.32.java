package com.veldevo.shougiol;

import com.veldevo.BsSDK.Rectangle;

/*
 * Drawing routine for the online menu's auto-matching screen: background, window,
 * option labels and checkboxes, and the touch highlight.
 */
public class TaskMenu extends BaseTaskObj {

	int m_nMenuTop_y;

	int m_nMakeRoomParam[] = new int[8];

	void DrawOnlineMenu_AutoMatching()
	{
		Rectangle rect;
		rect = Main.TextureInfo[ 223 ];
		// Each layer follows the same cycle: set the texture sheet, queue quads with draw, flush
		// once, then clear so the next sheet starts empty. A quad queued after setTexture but
		// before the flush is drawn with that sheet.
		Main._pmain.m_drawEx.setTexture(2,1024.f);
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,rect.x,rect.y,rect.w,rect.h);
		if(Main.m_ScaleRatio>1.f)
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		else
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
		Main._pmain.m_drawEx.clear();
		
		Main._pmain.m_drawEx.setTexture(10,1024.f);
		rect = Main.TextureInfo[ 734 ];
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,rect.x,rect.y,rect.w,rect.h);
		if(Main.m_ScaleRatio>1.f)
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		else
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
		Main._pmain.m_drawEx.clear();
		
		int i;
		m_pWindow.Draw();
		Main._pmain.setColor(1.f,1.f,1.f,m_pWindow.m_WindowAlpha);
		// The auto-matching contents are drawn only while the sub-state is 0 to 3; otherwise only
		// the background and window appear.
		if(m_nSubState>=0 && m_nSubState<=3)
		{
			int idxs[] = new int[3];

			Main._pmain.m_drawEx.setTexture(4,1026.f);
			rect = Main.TextureInfo[ 471 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);
			// In unconditioned mode the labels below come from sheet 10, so the button queued on
			// sheet 4 must be flushed before switching. In the other mode the labels share sheet 4
			// and are flushed further down.
			if(Main.sysDat.m_GameOption.matchingUncondition){
				//条件フリーのとき
				if(Main.m_ScaleRatio>1.f)
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				else
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
				Main._pmain.m_drawEx.setTexture(10,1026.f);
			}
			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition?725:469 ];

			// Row y is CENTER_Y-150+i*70, so row 1 sits at CENTER_Y-80 and row 2 at CENTER_Y-10.
			// The touch highlight uses the same formula, so both must change together.
			for(i=1;i<3;i++)
			 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70,
			  rect.x,rect.y,rect.w,rect.h);
			// Slot 0 stays unused because the rows start at 1.
			idxs[1] = Main.sysDat.m_GameOption.matchingUncondition?742:481;
			idxs[2] = Main.sysDat.m_GameOption.matchingUncondition?728:482;
			for(i=1;i<3;i++)
			{
			 rect = Main.TextureInfo[ idxs[i] ];
			 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70,
			  rect.x,rect.y,rect.w,rect.h);
			}

			if(Main.sysDat.m_GameOption.matchingUncondition)
			{
				switch(m_nMakeRoomParam[4])
				{
				case 0: rect = Main.TextureInfo[ 720 ]; break;
				case 1: rect = Main.TextureInfo[ 721 ]; break;
				case 6: rect = Main.TextureInfo[ 719 ]; break;
				}
			}else
				rect = Main.TextureInfo[ m_nMakeRoomParam[4]==6?518:m_nMakeRoomParam[4]+519 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+74,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+70,rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition?730:525 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+98,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+70,rect.x,rect.y,rect.w,rect.h);

			if(Main.sysDat.m_GameOption.matchingUncondition)
				rect = Main.TextureInfo[ m_nMakeRoomParam[5]==0?733:732 ];
			else
				rect = Main.TextureInfo[ m_nMakeRoomParam[5]+516 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+88,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+140,rect.x,rect.y,rect.w,rect.h);

			// This flushes the sheet-4 labels before the checkbox layer switches to sheet 10. In
			// unconditioned mode the texture was already switched at the top.
			if(!Main.sysDat.m_GameOption.matchingUncondition){
				if(Main.m_ScaleRatio>1.f)
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				else
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
				Main._pmain.m_drawEx.setTexture(10,1026.f);
			}

			
			// Fixed-condition takes precedence over unconditioned when choosing the lower checkbox
			// image.
			int check_tex_id;
			if(Main.sysDat.m_GameOption.matchingFixedCondition)
			{
				check_tex_id=727;
			}else if(Main.sysDat.m_GameOption.matchingUncondition)
				check_tex_id = 751;
			else
				check_tex_id = 726;

			rect = Main.TextureInfo[ check_tex_id ];
			// The lower checkbox row is at x = CENTER_X-164 and y = CENTER_Y+48.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+14-78,
				Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14,rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition ? 724 : 723 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+13,
				Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14,
				rect.x,rect.y,rect.w,rect.h);
			


			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition ? 726 : 727 ];
			// The top checkbox row is at y = CENTER_Y-206, and its image swaps between 726 and 727
			// with the unconditioned flag.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+14-78,
				Main.sysDat.SCREEN_CENTER_Y-250+30+14,
				rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ 731 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,
				Main.sysDat.SCREEN_CENTER_Y-250+30+14,
				rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ 740 ];
			// This image goes at the same spot as image 471, CENTER_Y+190, which is also where the
			// mask-5 highlight is drawn.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);

			if(Main.m_ScaleRatio>1.f)
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			else
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
			Main._pmain.m_drawEx.clear();

			// The touch highlight is flushed with renderAlpha even when the screen is scaled.
			if(Main.sysDat.m_bScreenTouch)
			{
				//touch
				Main._pmain.m_drawEx.setTexture(4,1024.f);
				// Row highlights appear only when conditions can be chosen and the mask names row
				// 1 or 2.
				if(!Main.sysDat.m_GameOption.matchingUncondition)
				  if(m_nTouch_mainmenu_mask!=0 && m_nTouch_mainmenu_mask<=2)//自分で選べるとき
					{
					rect = Main.TextureInfo[ 470 ];
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+m_nTouch_mainmenu_mask*70,rect.x,rect.y,rect.w,rect.h);
					}
				// A mask value of 5 marks the button at CENTER_Y+190.
				if(m_nTouch_mainmenu_mask==5)
				{
					rect = Main.TextureInfo[ 472 ];
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);
					 
				}
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
				if(!Main.sysDat.m_GameOption.matchingUncondition)
				   if(m_nTouch_mainmenu_mask<=2){//自分で選べるとき
					switch(m_nTouch_mainmenu_mask)
					{
					case 0: rect = Main.TextureInfo[ 738 ];  break;
					case 1: rect = Main.TextureInfo[ 489 ];  break;
					case 2: rect = Main.TextureInfo[ 490 ];  break;
					}
					// Mask 0 selects an image, but nothing is drawn for it here.
					if(m_nTouch_mainmenu_mask!=0)
					{
					 Main._pmain.m_drawEx.setTexture(4,1024.f);
					 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+m_nTouch_mainmenu_mask*70,rect.x,rect.y,rect.w,rect.h);
					}
				}
				// The sheet-10 overlay for the button is drawn after the sheet-4 highlight so that
				// it lies on top.
				if(m_nTouch_mainmenu_mask==5)
				{
					Main._pmain.m_drawEx.setTexture(10,1024.f);
					rect = Main.TextureInfo[ 741 ];
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);
				}
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
			}
		}

	}

}
