/*
 * Holds one board piece for drawing: a mode, a type code, a board square and an optional free
 * screen position. getSrcIdx and GetImgNum turn a type code into a texture offset, picking a table
 * by the player setting in Main.sysDat and moving 66 entries ahead when its piece mode is nonzero.
 * getShdIdx sorts the same codes into four shadow images. Draw_Koma and Draw_KomaShadow read the
 * game object's roll, revise and slide values, pick a draw point by mode and pass an entry of
 * Main.TextureInfo to the shared draw object.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.Point;

//----------------------------------------------------------------------------------------
//コマクラス
//----------------------------------------------------------------------------------------
public class Koma{
	
	/**
	 * Drawing mode: 3 draws at the square moved by the game's revise and slide offsets, 2 draws at
	 * the free position, and any other value draws at the square; the constructor starts it at 1.
	 */
	int m_nKomaMode;		//状態
	int m_nKomaType;		//駒タイプ
	/**
	 * Board square; Define.getKomaRealPos turns it into a screen point, and both draw methods
	 * compare it with the game's roll square.
	 */
	int m_nKomaX,m_nKomaY;	//座標
	int m_nKomaRealX;				//コマを自由に移動させたときの描画位置
	int m_nKomaRealY;				//コマを自由に移動させたときの描画位置
	/**
	 * Only the mode 3 path of Draw_KomaShadow reads this flag; mode 2 drawing uses the free
	 * position whatever the flag says.
	 */
	boolean	m_komaRealPosValid;		// m_nKomaRealX/Y が有効か
	
	Koma(){
		m_nKomaMode		= 1;
		m_nKomaType		= 0;
		m_nKomaX		= 0;
		m_nKomaY		= 0;
		m_nKomaRealX	= 0;
		m_nKomaRealY	= 0;
		m_komaRealPosValid = false;
	}
	
	/**
	 * Places a piece by square only; clearing the flag makes a later mode 3 shadow fall back to
	 * the square's screen point.
	 */
	void SetKoma(int nKomaMode, int nKomaType, int nKomaX, int nKomaY){
		m_nKomaMode = nKomaMode;
		m_nKomaType = nKomaType;
		m_nKomaX	= nKomaX;
		m_nKomaY	= nKomaY;
		// 実座標（コマを自由に動かしたときの表示座標）を無効化
		m_nKomaRealX = 0;
		m_nKomaRealY = 0;
		m_komaRealPosValid = false;
	}

	//描画の座標を直接指定するバージョン（コマを直接設置時用）
	void SetKomaWithRealPos(int nKomaMode, int nKomaType, int nKomaX, int nKomaY, int nKomaRealX, int nKomaRealY)
	{
		m_nKomaMode   = nKomaMode;
		m_nKomaType   = nKomaType;
		m_nKomaX	  = nKomaX;
		m_nKomaY      = nKomaY;
		m_nKomaRealX  = nKomaRealX;
		m_nKomaRealY  = nKomaRealY;
		// With the flag set, a mode 3 shadow is drawn from these coordinates instead of from the
		// square.
		m_komaRealPosValid = true;
	}
	
	int GetKomaMode(){
		return m_nKomaMode;
	}
	
	static final int IMG_ID_KOMA_BASE_INDEX = 139; // コマ影画像のベースインデックス
	/**
	 * Added to the shadow only in mode 3 while the game's slide flag is on, on top of the slide
	 * offsets, so the shadow sits 6 pixels right of and below the piece.
	 */
	static final int SLIDE_KOMA_SHD_OFFSET_X = 6;
	static final int SLIDE_KOMA_SHD_OFFSET_Y = 6;
	/**
	 * Returns an offset into the piece images; Draw_Koma adds 7 to it to get the TextureInfo
	 * entry, and an unlisted type returns 0 with no mode offset.
	 */
	int getSrcIdx(int type, int ani_cnt) {
		int src_idx = 0;
		// 駒モードが0以外のときは別セットの画像を使う
		int mode_type = ((Main.sysDat.m_nKomaMode== 0) ? 0: 1) * 66;

		// Player 0 puts types 16 to 30 in the upper half of a 66-entry set and types 32 to 46 in
		// the lower half; for example, type 18 with ani 2 and a nonzero piece mode gives 2 + 36 +
		// 66 = 104.
		if(Main.sysDat.m_TempOption.player == 0) 
		{
			switch(type)
			{
				// Types that add ani start from bases spaced four apart (32, 36, 40, 44), so ani
				// up to 3 stays inside its own run; types with a fixed entry ignore ani.
				case 16:
					src_idx = ani_cnt + 32 + mode_type;
					break;
				case 17:
					src_idx = mode_type + 58;
					break;
				case 18:
					src_idx = ani_cnt + 36 + mode_type;
					break;
				case 19:
					src_idx = mode_type + 59;
					break;
				case 20:
					src_idx = ani_cnt + 40 + mode_type;
					break;
				case 21:
					src_idx = mode_type + 60;
					break;
				case 22:
					src_idx = ani_cnt + 44 + mode_type;
					break;
				case 23:
					src_idx = mode_type + 61;
					break;
				case 24:
					src_idx = mode_type + 48;
					break;
				case 26:
					src_idx = ani_cnt + 49 + mode_type;
					break;
				case 27:
					src_idx = mode_type + 62;
					break;
				case 28:
					src_idx = ani_cnt + 53 + mode_type;
					break;	
				case 29:
					src_idx = mode_type + 63;
					break;	
				case 30:
					src_idx = mode_type + 57;
					break;
				case 32:
					src_idx = ani_cnt + 0 + mode_type;
					break;
				case 33:
					src_idx = mode_type + 26;
					break;
				case 34:
					src_idx = ani_cnt + 4 + mode_type;
					break;
				case 35:
					src_idx = mode_type + 27;
					break;
				case 36:
					src_idx = ani_cnt + 8 + mode_type;
					break;
				case 37:
					src_idx = mode_type + 28;
					break;
				case 38:
					src_idx = ani_cnt + 12 + mode_type;
					break;
				case 39:
					src_idx = mode_type + 29;
					break;
				case 40:
					src_idx = mode_type + 16;
					break;
				case 42:
					src_idx = ani_cnt + 17 + mode_type;
					break;
				case 43:
					src_idx = mode_type + 30;
					break;
				case 44:
					src_idx = ani_cnt + 21 + mode_type;
					break;
				case 45:
					src_idx = mode_type + 31;
					break;
				case 46:
					src_idx = mode_type + 25;
					break;
			}	
		}
		else
		{
			// Any other player value swaps the two groups, so type 16 here takes the entry type 32
			// takes above; types 30 and 46 instead map to 64 and 65.
			switch(type)
			{
				case 16:
					src_idx = ani_cnt + 0 + mode_type;
					break;
				case 17:
					src_idx = mode_type + 26;
					break;
				case 18:
					src_idx = ani_cnt + 4 + mode_type;
					break;
				case 19:
					src_idx = mode_type + 27;
					break;
				case 20:
					src_idx = ani_cnt + 8 + mode_type;
					break;
				case 21:
					src_idx = mode_type + 28;
					break;
				case 22:
					src_idx = ani_cnt + 12 + mode_type;
					break;
				case 23:
					src_idx = mode_type + 29;
					break;
				case 24:
					src_idx = mode_type + 16;
					break;
				case 26:
					src_idx = ani_cnt + 17 + mode_type;
					break;
				case 27:
					src_idx = mode_type + 30;
					break;
				case 28:
					src_idx = ani_cnt + 21 + mode_type;
					break;	
				case 29:
					src_idx = mode_type + 31;
					break;	
				case 30:
					src_idx = mode_type + 64;
					break;		
				case 32:
					src_idx = ani_cnt + 32 + mode_type;
					break;
				case 33:
					src_idx = mode_type + 58;
					break;
				case 34:
					src_idx = ani_cnt + 36 + mode_type;
					break;
				case 35:
					src_idx = mode_type + 59;
					break;
				case 36:
					src_idx = ani_cnt + 40 + mode_type;
					break;
				case 37:
					src_idx = mode_type + 60;
					break;
				case 38:
					src_idx = ani_cnt + 44 + mode_type;
					break;
				case 39:
					src_idx = mode_type + 61;
					break;
				case 40:
					src_idx = mode_type + 48;
					break;
				case 42:
					src_idx = ani_cnt + 49 + mode_type;
					break;
				case 43:
					src_idx = mode_type + 62;
					break;
				case 44:
					src_idx = ani_cnt + 53 + mode_type;
					break;
				case 45:
					src_idx = mode_type + 63;
					break;
				case 46:
					src_idx = mode_type + 65;
					break;
			}	
		}
		
		return src_idx;
	}
	
	/**
	 * Returns 0 to 3 and ignores the animation count; Draw_KomaShadow adds IMG_ID_KOMA_BASE_INDEX,
	 * so for example type 40 with player 0 gives 1 and entry 140.
	 */
	int getShdIdx(int type) {
		int sdw_idx = 0;
		
		// The player setting flips the mapping: for player 0 types 16 to 21 get 2 and types 32 to
		// 37 get 0, and for other players the reverse.
		boolean down = Main.sysDat.m_TempOption.player == 0? true: false;
		switch(type)
		{
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
				sdw_idx = down? _getIndex_KomaAlpha_Sdw(2): _getIndex_KomaAlpha_Sdw(0);
				break;
			case 22:
			case 23:
			case 24:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
				sdw_idx = down? _getIndex_KomaAlpha_Sdw(3): _getIndex_KomaAlpha_Sdw(1);
				break;
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
				sdw_idx = down? _getIndex_KomaAlpha_Sdw(0): _getIndex_KomaAlpha_Sdw(2);
				break;
			case 38:
			case 39:
			case 40:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
				sdw_idx = down? _getIndex_KomaAlpha_Sdw(1): _getIndex_KomaAlpha_Sdw(3);
				break;
			// Types outside the listed ones, such as 25 or 31, fall back to shadow 0.
			default:
				break;
		}
		
		return sdw_idx;
	}
	
	/**
	 * Chooses the image from the type and roll count, then the screen point from the mode, and
	 * draws one piece image.
	 */
	void Draw_Koma(GameObj _game){
		int ani=0;
		// For the piece on the game's roll square while its roll count is nonzero, the count
		// becomes the animation frame and the stored type field is lowered by one before the
		// lookup.
		if(_game.rollx==m_nKomaX&&_game.rolly==m_nKomaY&&_game.rollcnt!=0){
			ani=_game.rollcnt;
			m_nKomaType--;
		}
		//コマ画像のインデックス値決定
		int src_idx = getSrcIdx(m_nKomaType, ani);
		// Stays 0 except in game mode types 3, 7 and 10, where every piece is drawn 56 pixels
		// higher.
		int offset_y = 0;
		
		//特定のゲームモードでは盤面を上にずらす
		if (Main.sysDat.m_Gamemode_Type == 3 || Main.sysDat.m_Gamemode_Type == 7|| Main.sysDat.m_Gamemode_Type == 10) {
			offset_y = -56;
		}	
		// Types 16 to 30 have bit 0x10 set and types 32 to 46 do not; in both branches the mode
		// picks the draw point the same way.
		if((m_nKomaType&0x10)==0x10){		
				// Mode 3 starts from the square's screen point, subtracts the game's revise value
				// and adds the slide offsets only while sliding; it does not read the free
				// position.
				if(m_nKomaMode==3){
					Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
					int x = pt.x;
					int y = pt.y - _game.m_nKomaReviseY;	// 引く
					if(_game.m_bSlide_koma){
						x += _game.m_nKomaSlideOffsetX;
						y += _game.m_nKomaSlideOffsetY;
					}
					// The image entry is the offset plus 7, so an offset of 104 draws
					// TextureInfo[111].
					Main._pmain.m_drawEx.draw(x,y + offset_y,Main.TextureInfo[src_idx+7].x,Main.TextureInfo[src_idx+7].y,Main.TextureInfo[src_idx+7].w,Main.TextureInfo[src_idx+7].h);
				}
				else if(m_nKomaMode==2){
					// Mode 2 draws at the stored free position even when the flag marks it
					// invalid, in which case both coordinates are 0 after SetKoma.
					Main._pmain.m_drawEx.draw(m_nKomaRealX,m_nKomaRealY + offset_y,Main.TextureInfo[src_idx+7].x,Main.TextureInfo[src_idx+7].y,Main.TextureInfo[src_idx+7].w,Main.TextureInfo[src_idx+7].h);
				}
				else{
					Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
					Main._pmain.m_drawEx.draw(pt.x,pt.y + offset_y,Main.TextureInfo[src_idx+7].x,Main.TextureInfo[src_idx+7].y,Main.TextureInfo[src_idx+7].w,Main.TextureInfo[src_idx+7].h);
				}
			}
			else{
				if(m_nKomaMode==3){
					Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
					int x = pt.x;
					int y = pt.y - _game.m_nKomaReviseY;	// 引く
					if(_game.m_bSlide_koma){
						x += _game.m_nKomaSlideOffsetX;
						y += _game.m_nKomaSlideOffsetY;
					}
					Main._pmain.m_drawEx.draw(x,y + offset_y,Main.TextureInfo[src_idx+7].x,Main.TextureInfo[src_idx+7].y,Main.TextureInfo[src_idx+7].w,Main.TextureInfo[src_idx+7].h);
				}
				//自由に移動
				else if(m_nKomaMode==2){
					Main._pmain.m_drawEx.draw(m_nKomaRealX,m_nKomaRealY + offset_y,Main.TextureInfo[src_idx+7].x,Main.TextureInfo[src_idx+7].y,Main.TextureInfo[src_idx+7].w,Main.TextureInfo[src_idx+7].h);
				}
				//通常状態
				else{
					Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
					Main._pmain.m_drawEx.draw(pt.x,pt.y + offset_y,Main.TextureInfo[src_idx+7].x,Main.TextureInfo[src_idx+7].y,Main.TextureInfo[src_idx+7].w,Main.TextureInfo[src_idx+7].h);
				}
		}
	}
	
	/**
	 * Mirrors Draw_Koma with a shadow image and the same mode rules, except that mode 3 may start
	 * from the free position.
	 */
	void Draw_KomaShadow(GameObj _game){
		int ani=0;
		if(_game.rollx==m_nKomaX&&_game.rolly==m_nKomaY&&_game.rollcnt!=0){
			ani=_game.rollcnt;
			m_nKomaType--;
		}
		
		//画像のインデックス値
		int src_idx = getShdIdx(m_nKomaType);
		
		int offset_y = 0;
		//特定のゲームモードでは盤面を上にずらす
		if (Main.sysDat.m_Gamemode_Type == 3 || Main.sysDat.m_Gamemode_Type == 7|| Main.sysDat.m_Gamemode_Type == 10) {
			offset_y = -56;
		}	
		
		if((m_nKomaType&0x10)==0x10){		
				if(m_nKomaMode==3){
					int x=m_nKomaRealX;
					int y=m_nKomaRealY;
					// Mode 3 uses the free position when SetKomaWithRealPos set it, otherwise the
					// square's point minus the revise value, as in Draw_Koma.
					if(!m_komaRealPosValid){
						Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
						x=pt.x;
						y=pt.y - _game.m_nKomaReviseY;	//引く 
					}
					if(_game.m_bSlide_koma){
						// While sliding, the shadow moves by the same slide offsets as the piece
						// plus the fixed 6 pixel shift on each axis.
						x+= SLIDE_KOMA_SHD_OFFSET_X + _game.m_nKomaSlideOffsetX;
						y+= SLIDE_KOMA_SHD_OFFSET_Y + _game.m_nKomaSlideOffsetY;
					}
					// The shadow images begin at entry 139, so shadow index 0 to 3 reads entries
					// 139 to 142.
					Main._pmain.m_drawEx.draw(x,y + offset_y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].x,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].w,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].h);
				}
				else if(m_nKomaMode==2){
					Main._pmain.m_drawEx.draw(m_nKomaRealX,m_nKomaRealY + offset_y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].x,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].w,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].h);
				}
				else{
					Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
					Main._pmain.m_drawEx.draw(pt.x,pt.y + offset_y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].x,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].w,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].h);
				}
			}
			else{
				if(m_nKomaMode==3){
					int x=m_nKomaRealX;
					int y=m_nKomaRealY;
					if(!m_komaRealPosValid){
						Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
						x=pt.x;
						y=pt.y - _game.m_nKomaReviseY;	//引く
					}
					if(_game.m_bSlide_koma){
						x+= SLIDE_KOMA_SHD_OFFSET_X + _game.m_nKomaSlideOffsetX;
						y+= SLIDE_KOMA_SHD_OFFSET_Y + _game.m_nKomaSlideOffsetY;
					}
					Main._pmain.m_drawEx.draw(x,y + offset_y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].x,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].w,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].h);
				}
				//自由に移動
				else if(m_nKomaMode==2){
					Main._pmain.m_drawEx.draw(m_nKomaRealX,m_nKomaRealY + offset_y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].x,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].w,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].h);
				}
				//通常状態
				else{
					Point pt = Define.getKomaRealPos(m_nKomaX,m_nKomaY);
					Main._pmain.m_drawEx.draw(pt.x,pt.y + offset_y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].x,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].y,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].w,Main.TextureInfo[IMG_ID_KOMA_BASE_INDEX + src_idx].h);
				}
		}
				
		
	}
	
	
	/**
	 * Passes 0 to 3 through unchanged and turns any other value into 0.
	 */
	int _getIndex_KomaAlpha_Sdw(int type) 
	{
		int idx = 0;
		if(type == 0)
			idx = 0;
		else if(type == 1)
			idx = 1;
		else if(type == 2)
			idx = 2;
		else if(type == 3)
			idx = 3;
		return idx;
	}
	// コマ番号 -> offset index
	static int GetImgNum(int t) 
	{
		// Gives the same base offsets as getSrcIdx without an animation count, and as a static
		// method it needs no piece instance; an unlisted type keeps 0.
		int g = 0;
		// Player 0 maps types as getSrcIdx does with ani 0, for example type 36 gives 8.
		if(Main.sysDat.m_TempOption.player == 0)
		{
			switch(t)
			{
				case 16:
					g = 32;
					break;
				case 17:
					g = 58;
					break;
				case 18:
					g = 36;
					break;
				case 19:
					g = 59;
					break;
				case 20:
					g = 40;
					break;
				case 21:
					g = 60;
					break;
				case 22:
					g = 44;
					break;
				case 23:
					g = 61;
					break;
				case 24:
					g = 48;
					break;
				case 26:
					g = 49;
					break;
				case 27:
					g = 62;
					break;
				case 28:
					g = 53;
					break;
				case 29:
					g = 63;
					break;
				case 30:
					g = 57;
					break;
				case 32:
					g = 0;
					break;
				case 33:
					g = 26;
					break;
				case 34:
					g = 4;
					break;
				case 35:
					g = 27;
					break;
				case 36:
					g = 8;
					break;
				case 37:
					g = 28;
					break;
				case 38:
					g = 12;
					break;
				case 39:
					g = 29;
					break;
				case 40:
					g = 16;
					break;
				case 42:
					g = 17;
					break;
				case 43:
					g = 30;
					break;
				case 44:
					g = 21;
					break;
				case 45:
					g = 31;
					break;
				case 46:
					g = 25;
					break;
			}
		}
		
		//後手側
		else
		{
			// For other players the groups swap, and here type 30 gives 25 and type 46 gives 57.
			switch(t)
			{
				case 16:
					g = 0;
					break;
				case 17:
					g = 26;
					break;
				case 18:
					g = 4;
					break;
				case 19:
					g = 27;
					break;
				case 20:
					g = 8;
					break;
				case 21:
					g = 28;
					break;
				case 22:
					g = 12;
					break;
				case 23:
					g = 29;
					break;
				case 24:
					g = 16;
					break;
				case 26:
					g = 17;
					break;
				case 27:
					g = 30;
					break;
				case 28:
					g = 21;
					break;
				case 29:
					g = 31;
					break;
				case 30:
					g = 25;
					break;
				case 32:
					g = 32;
					break;
				case 33:
					g = 58;
					break;
				case 34:
					g = 36;
					break;
				case 35:
					g = 59;
					break;
				case 36:
					g = 40;
					break;
				case 37:
					g = 60;
					break;
				case 38:
					g = 44;
					break;
				case 39:
					g = 61;
					break;
				case 40:
					g = 48;
					break;
				case 42:
					g = 49;
					break;
				case 43:
					g = 62;
					break;
				case 44:
					g = 53;
					break;
				case 45:
					g = 63;
					break;
				case 46:
					g = 57;
					break;
			}
		}
	
		/* 駒モードによる画像番号のオフセット */
		if(Main.sysDat.m_nKomaMode==0)
		{
			// With a piece mode of 0 the base is returned as is; otherwise 66 is added, so type 36
			// for player 0 becomes 74, and an unlisted type becomes 66.
			return  g;
		}
		else
		{
			return  g + 66;
		}
	}
	
}
