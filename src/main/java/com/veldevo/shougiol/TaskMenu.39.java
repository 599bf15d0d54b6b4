package com.veldevo.shougiol;
import com.veldevo.BsSDK.Point;

public class TaskMenu extends BaseTaskObj{

	/**
	 * All four points must be filled in before DrawMenu_Kifu runs, because every entry is read.
	 */
	Point[] m_nKifuMenu=new Point[4];
	int m_nMenuTop_y;
	int m_nTouch_kifumenu_mask=-1;
	int m_nTouch_kifumenu=-1;
	
	int m_nSubMenuState;
	
	void DrawMenu_Kifu()
	{
		Main._pmain.m_drawEx.setTexture(2, 1024.0f);
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y,
				Main.TextureInfo[223].x, Main.TextureInfo[223].y,
				Main.TextureInfo[223].w, Main.TextureInfo[223].h);

		for(int i=0; i<4; i++)
		{
			Main._pmain.m_drawEx.draw(m_nKifuMenu[i].x, m_nKifuMenu[i].y,
					Main.TextureInfo[226].x, Main.TextureInfo[226].y,
					Main.TextureInfo[226].w, Main.TextureInfo[226].h);
		}
		//選択中の項目を強調表示（状態4のときは点滅）
		if(m_nTouch_kifumenu!=-1)
		{
			// In sub-state 4 the highlight is skipped when m_nAniCnt is even, so the selected item
			// blinks.
			if(m_nSubMenuState==4&&m_nAniCnt%2<1)
			{

			}
			else
			{
				// The highlight is drawn at the mask index, not at m_nTouch_kifumenu. Whenever
				// m_nTouch_kifumenu is set, the mask must hold a valid index from 0 to 3, or this
				// lookup throws.
				Main._pmain.m_drawEx.draw(m_nKifuMenu[m_nTouch_kifumenu_mask].x,
						m_nKifuMenu[m_nTouch_kifumenu_mask].y,
						Main.TextureInfo[227].x, Main.TextureInfo[227].y,
						Main.TextureInfo[227].w, Main.TextureInfo[227].h);
			}
		}
		else if(Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask!=-1)
		{
			Main._pmain.m_drawEx.draw(m_nKifuMenu[m_nTouch_kifumenu_mask].x,
					m_nKifuMenu[m_nTouch_kifumenu_mask].y,
					Main.TextureInfo[227].x, Main.TextureInfo[227].y,
					Main.TextureInfo[227].w, Main.TextureInfo[227].h);
		}
		// Each texture's batch is flushed before the next setTexture. It is scaled about m_origin
		// only when m_ScaleRatio is above 1.
		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}
		
		
		Main._pmain.m_drawEx.clear();
		
		Main._pmain.m_drawEx.setTexture(3, 1024.0f);
		
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y,
				Main.TextureInfo[243].x, Main.TextureInfo[243].y,
				Main.TextureInfo[243].w, Main.TextureInfo[243].h);
		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}
		
		Main._pmain.m_drawEx.clear();

		// Clearing after setTexture starts the button batch empty.
		Main._pmain.m_drawEx.setTexture(3, 1024.0f);
		Main._pmain.m_drawEx.clear();

		boolean bTouch;
		// Each button uses its pressed sprite only while the screen is held on that index. Buttons
		// 0 and 3 come from texture 3, and buttons 1 and 2 from texture 10.
		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==0)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[0].x, m_nKifuMenu[0].y,
				Main.TextureInfo[(bTouch)?255:251].x,
				Main.TextureInfo[(bTouch)?255:251].y,
				Main.TextureInfo[(bTouch)?255:251].w,
				Main.TextureInfo[(bTouch)?255:251].h);

		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==3)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[3].x, m_nKifuMenu[3].y,
				Main.TextureInfo[(bTouch)?258:254].x,
				Main.TextureInfo[(bTouch)?258:254].y,
				Main.TextureInfo[(bTouch)?258:254].w,
				Main.TextureInfo[(bTouch)?258:254].h);

		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}

		Main._pmain.m_drawEx.clear();
		Main._pmain.m_drawEx.setTexture(10, 1024.0f);
		Main._pmain.m_drawEx.clear();
		
		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==1)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[1].x, m_nKifuMenu[1].y,
				Main.TextureInfo[(bTouch)?746:745].x,
				Main.TextureInfo[(bTouch)?746:745].y,
				Main.TextureInfo[(bTouch)?746:745].w,
				Main.TextureInfo[(bTouch)?746:745].h);

		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==2)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[2].x, m_nKifuMenu[2].y,
				Main.TextureInfo[(bTouch)?748:747].x,
				Main.TextureInfo[(bTouch)?748:747].y,
				Main.TextureInfo[(bTouch)?748:747].w,
				Main.TextureInfo[(bTouch)?748:747].h);
		
		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}
		
		Main._pmain.m_drawEx.clear();
	}
	
	void DrawKifu_Play()
	{
		// The list is not drawn in states 20 and 21.
		if(m_nState!=20&&
				m_nState!=21)
		{
			DrawKifuList();
		}
		if(m_pWindow.GetStatus()==5)
		{
			if(m_nState==2||
					m_nState==3||
					m_nState==4)
			{
				
			}
			else if(m_nState==30)
			{
				if(m_nSubState==5)
				{
					// Net position is center plus (140, 370) after the adjustment below.
					int XX=Main.sysDat.SCREEN_CENTER_X+120;
					int YY=Main.sysDat.SCREEN_CENTER_Y+400;
					XX+=20;YY-=30;
					Draw_Connecting(XX,YY);
				}
			}
			else if(m_nState==80)
			{
				
			}
			
			if(m_nState!=30||
					m_nSubState!=5)
			{
				
			}
		}		
		if(m_nState==1)
		{
			
		}
		
		// A fade count of 0 skips the black overlay. Otherwise it is used as the overlay's alpha.
		if(Main.sysDat.m_nFadeCnt!=0)
		{
			int nShutterWidth=Main.sysDat.SCREEN_CENTER_X+240;
			int nShutterHeight=Main.sysDat.SCREEN_CENTER_Y+400;
			Main._pmain.fillRectAlpha(0, 0, nShutterWidth, nShutterHeight,
					0,0,0, Main.sysDat.m_nFadeCnt);
		}
		
	}
}
