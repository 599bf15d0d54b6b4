package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.Point;

/**
 * Menu task; Return_Scene maps the return code left in Main.sysDat.m_nTaskRtn to the menu state to
 * resume, and it rewrites that code as it goes.
 */
public class TaskMenu extends BaseTaskObj{
	int 		m_nKifuCursor;		//メニューカーソルの位置
	int 		m_nKifuStart;			//開始棋譜No(1スタート)
	int 		m_nKifuEnd;			//終了棋譜No
	RootCounter m_nKifuSort = new RootCounter();		//リストの状態
	
	int			m_nPage;
	
	int[]	 	m_nMakeRoomParam = new int[8];
	
	int 		m_nMatchStartTime;	//対局開始時間
	
	int				m_nMenuTop_y;
	
	boolean m_bRtnSingle;
	
	int 		m_nTouch_KifuEvery_mask = -1;				//EVERYKIFUタッチ初期フラグ
	int 		m_nTouch_KifuEvery = -1;						//EVERYKIFUタッチ初期フラグ
	
	Point[]		m_nOnMenu 		= new Point[3];
	int			m_nOnlineSel;

	int			m_nLifegameState;
	int			m_bMenuBack;
	
	/**
	 * Each branch overwrites m_nTaskRtn (to 2, 3, 8, 9 or 23), and the last line copies it into
	 * m_nSceneTask, so a branch that leaves it untouched keeps the incoming code as the scene
	 * task.
	 */
	void Return_Scene(){
		//シーンタスクリターン後処理
		
		if(Main.sysDat.m_nTaskRtn == 99){
			Main.sysDat.m_nTaskRtn = 2;
			
			m_nState		= 20;
			m_nOldState		= m_nState;
			m_nOnlineSel	= 0;
			m_nMenuTop_y	= 79;
			m_bMenuBack		= 1;
			// m_nOldTask must be taken after m_nTaskRtn is rewritten so it holds the new code (2),
			// not 99.
			m_nOldTask 		= Main.sysDat.m_nTaskRtn;					//メンバー変数に代入
			Main.sysDat.changeGameModeType(5);
			for( int i = 0; i< 3; i++ ){
				// m_nOnMenu entries are dereferenced here, so all three Points must already be
				// created; the array starts out holding only nulls.
				m_nOnMenu[i].x	= Main.sysDat.SCREEN_CENTER_X-436;
			}
			
			for( int s = 0; s < 5; s++ ){
				// All five BGM tracks are stopped and the play flag cleared, and m_nPlayerNowIndex
				// is reset to -1 so no track counts as current.
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
		}else if( Main.sysDat.m_nTaskRtn == 98 ){
			
			Main.sysDat.m_nTaskRtn = 9;
			m_nState 		= 20;
			m_nOldState 	= m_nState;
			m_nSubState 	= 50;
			m_nOldTask 		= Main.sysDat.m_nTaskRtn;					//メンバー変数に代入
			Main.sysDat.m_bOnline = true;
			
			// The array is cleared and then refilled with all eight entries, so it ends up an
			// exact copy of m_nRoomTableParam.
			Main.ZeroMemory(m_nMakeRoomParam);
			for(int q = 0; q<8; q++){
				m_nMakeRoomParam[q] = Main.sysDat.m_nRoomTableParam[q];
			}
			for( int i=0; i<11; i++){
				// Font entries 36 to 46 are drawn white, entry 47 red and entries 48 to 66 white;
				// this block repeats in several branches with the same index ranges.
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}

			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			
		}else if(Main.sysDat.m_nTaskRtn == 90){
			Main.sysDat.m_nTaskRtn = 3;
			m_bRtnSingle = true;
		}else if(Main.sysDat.m_nTaskRtn == 97){
			// Images 2 to 5 and 10 are reloaded before the font sub-images are redrawn.
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			// m_nTaskRtn is set only after the images and fonts are restored; this branch resumes
			// state 20 at sub-state 11.
			Main.sysDat.m_nTaskRtn = 9;
			m_nState = 20;
			m_nOldState = m_nState;
			m_nSubState = 11;
			m_nOldTask = Main.sysDat.m_nTaskRtn;
			LogUtil.warning("Return scene","********************************");
		}else if(Main.sysDat.m_nTaskRtn == 96){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );
			
			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			Main.sysDat.m_bOnline = true;
			Main.sysDat.m_nTaskRtn = 9;
			m_nState = 20;
			m_nOldState = m_nState;
			m_nSubState = 29;
			m_nOldTask = Main.sysDat.m_nTaskRtn;
		}else if(Main.sysDat.m_nTaskRtn == 91){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );
			
			// The EVERYKIFU list gets its own image, created with size 1024, before the list is
			// shown.
			Main.m_imageFont_KifuEvery = BsImage.createImage(1024);
			
			Main.sysDat.m_nTaskRtn = 23;
			m_nTouch_KifuEvery_mask = -1;
			m_nTouch_KifuEvery = -1;
			m_nState 		= 104;
			m_nOldState 	= m_nState;
			m_nOldTask 		= Main.sysDat.m_nTaskRtn;
			
			// The list starts on page 0 with the cursor at 0, and the stored sort setting is
			// carried over.
			EVERYKIFU kifu = Main.sysDat.m_KifuList;
			m_nPage = 0;
			m_nKifuCursor = 0;
			m_nKifuSort.Set(kifu.nSort);
			
			// 表示範囲は8件、棋譜Noは1～100
			m_nKifuStart = 1;
			// The visible window is 8 entries and is held within 1 to 100. With the cursor at 0,
			// End = 7 and Start = 0, so both shift up by one to give 1 to 8.
			m_nKifuEnd = m_nKifuCursor + 8 - 1;
			if(m_nKifuEnd > 100){
				m_nKifuEnd = 100;
			}
			// Start is computed again from End so that the window keeps 8 entries when End has
			// been clamped to 100, for example 93 to 100.
			m_nKifuStart = m_nKifuEnd - 8 + 1;
			// Only a Start of exactly 0 is corrected here; the window is shifted by one without
			// changing its width.
			if(m_nKifuStart == 0){
				m_nKifuStart++;
				m_nKifuEnd++;
			}
		}else if(Main.sysDat.m_nTaskRtn == 92){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			// Besides the shared font entries, entries 72 to 76 are redrawn; this extra block
			// appears only in the 92, 94 and normal return branches.
			for( int i=0; i<5; i++){
				Main._pmain.m_imageFont.setSubImage(
							(	Main._pmain.TextureFontInfo[i+72].str	),
								Main._pmain.TextureFontInfo[i+72].x,
								Main._pmain.TextureFontInfo[i+72].y,
												22, 255, 255, 255, true);
			}
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			m_nState 		= 110;
			m_nOldState 	= m_nState;
			// m_nOldTask is set to 8 directly here because m_nTaskRtn is still 92 at this point
			// and only becomes 8 at the end of the branch.
			m_nOldTask 		= 8;					//メンバー変数に代入
			// These setup calls run after state 110 is chosen and before the online flags are set.
			SetYear();
			SetOLParam();
			SetFreeRule();
			Main.sysDat.m_bOnline = true;
			Main.sysDat.m_bWaitCpu = false;
			
			Main.sysDat.m_nTaskRtn = 8;
			
		}else if(Main.sysDat.m_nTaskRtn == 94){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			for( int i=0; i<5; i++){
				Main._pmain.m_imageFont.setSubImage(
							(	Main._pmain.TextureFontInfo[i+72].str	),
								Main._pmain.TextureFontInfo[i+72].x,
								Main._pmain.TextureFontInfo[i+72].y,
												22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
		
			m_nState 			= 10;
			m_nOldState 		= m_nState;
			m_nSubState 		= 3;
			m_nOldTask 			= 8;
			m_nLifegameState 	= 103;
			// The match start time is taken when the game resumes, so the elapsed time is counted
			// from this return.
			m_nMatchStartTime 	= Define.GetTimeSeconds();
			Main.sysDat.m_bOnline 	= true;
			
			Main.sysDat.m_nTaskRtn = 8;
		}else if(Main.sysDat.m_nTaskRtn == 95){
			
			Main.sysDat.m_nTaskRtn = 8;
			m_nState = 10;
			m_nOldState = m_nState;
			m_nSubState = 50;
			m_nOldTask = Main.sysDat.m_nTaskRtn;
		}else if(Main.sysDat.m_nTaskRtn == 8 || Main.sysDat.m_nTaskRtn == 9 ||
				Main.sysDat.m_nTaskRtn == 10 ||  Main.sysDat.m_nTaskRtn == 25){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			for( int i=0; i<5; i++){
				Main._pmain.m_imageFont.setSubImage(
							(	Main._pmain.TextureFontInfo[i+72].str	),
								Main._pmain.TextureFontInfo[i+72].x,
								Main._pmain.TextureFontInfo[i+72].y,
												22, 255, 255, 255, true);
			}
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
		
			// The normal return resumes state 0; when m_Gamemode_Type is 5 the code becomes 9,
			// when it is 4 the code becomes 25, and any other type keeps the incoming code and
			// state.
			if(Main.sysDat.m_Gamemode_Type == 5){
				Main.sysDat.m_nTaskRtn = 9;
				m_nState 		= 0;
				m_nOldState 	= m_nState;
				m_nSubState 	= 0;
				m_nOldTask 		= Main.sysDat.m_nTaskRtn;
			}else if(Main.sysDat.m_Gamemode_Type == 4){
				Main.sysDat.m_nTaskRtn = 25;
				m_nOldTask = Main.sysDat.m_nTaskRtn;
				// The menu top is placed 400 above the screen centre and raised by half the height
				// of texture 223, so that texture is centred on that line.
				m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y - 400) - (Main.TextureInfo[223].h>>1);
				
				m_nState 		= 0;
				m_nOldState 	= m_nState;
				m_nSubState 	= 0;
			}
			LogUtil.warning("Return_Scene() case 9 out","********************************");				
		}
		m_nSceneTask = Main.sysDat.m_nTaskRtn;
	}

	
	/**
	 * Always reports success; nMode is ignored.
	 */
	boolean MakeBg( int nMode ){
		return true;
	}
	
	// 背景の破棄
	void ReleaseBg()
	{

	}
}
