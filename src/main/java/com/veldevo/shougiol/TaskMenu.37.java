package com.veldevo.shougiol;

/**
 * Draws the online lobby world list. m_nTouch_OLlobbyCursor is the index of the first visible
 * world, and m_nTouch_OLlobby_mask is the touched row within the visible page, or -1 when no row
 * is touched.
 */
public class TaskMenu extends BaseTaskObj{
	
	int m_nTouch_OLlobby_mask = -1;
	int m_nTouch_OLlobbyCursor = 0;
	
	//ワールドセレクト
	void DrawWorldSelect(){
		int i, j;
		int num = 1;
		
		WORLD_INFO p = Main.mmoData.GetWorldList();
		int[] num_index = new int[3];
		int exec_nums = p.world_num;
		
		// Exactly three rows are shown, from the cursor onward, so world_list must hold at least
		// cursor + 3 entries or the population loop goes out of bounds.
		int nStart = m_nTouch_OLlobbyCursor;
		int nEnd = nStart + 3;
		int work, digit;
		
		//ワールドリスト
		if(Main.m_ScaleRatio > 1.0f) {//拡大描画
			Main._pmain.m_drawEx.setTexture(10, 1024.0f);
			for(i = nStart;i < nEnd;i++){
				//メニュー矩形
				if(i == 2){
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 90,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[713].x,
												Main.TextureInfo[713].y,
												Main.TextureInfo[713].w,
												Main.TextureInfo[713].h);
				}else{
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 106,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[602].x,
												Main.TextureInfo[602].y,
												Main.TextureInfo[602].w,
												Main.TextureInfo[602].h);
				}
				//番号
				num = 1;
				// World numbers are shown 1-based.
				work = i + 1;		//番号
				
				// Splits work into three decimal digits, lowest first, and counts the significant
				// ones. For 12, num_index becomes {2,1,0} and num is 2. Values of 1000 or more
				// lose their higher digits.
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				// The glyph drawn at position j is num_index[num - 1 - j], so digits go left to
				// right, 28 px apart. For 12, j=0 draws "1" and j=1 draws "2". The skip test reads
				// num_index[j], the unreversed order.
				for(j = 0;j < num ;j++){
					if(num_index[j] == 3){
						continue;
					}
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[604 + num_index[num - 1 - j]].x,
												Main.TextureInfo[604 + num_index[num - 1 - j]].y,
												Main.TextureInfo[604 + num_index[num - 1 - j]].w,
												Main.TextureInfo[604 + num_index[num - 1 - j]].h);
				
				}
			}
			
			{	//描画
				// Flushes the frames and numbers before the touch overlay, which is drawn directly
				// with drawImage and so lands on top of them.
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			Main._pmain.m_drawEx.clear();
			
			//タッチ時
			if(Main.sysDat.m_bScreenTouch == true){
				// Row y uses the same 116 px pitch as the list, so the mask is a 0-based row on
				// the current page.
				if(m_nTouch_OLlobby_mask != -1){
					Main._pmain.drawImage(Main.image[10], Main.sysDat.SCREEN_CENTER_X ,
							Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
							Main.TextureInfo[624].x,
							Main.TextureInfo[624].y,
							Main.TextureInfo[624].w,
							Main.TextureInfo[624].h,
							4 ,0);
					// mask + cursor + 1 is the 1-based number of the touched world. Number 3 is
					// the world drawn with the special frame.
					if(m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1 == 3){
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 90,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[712].x,
												Main.TextureInfo[712].y,
												Main.TextureInfo[712].w,
												Main.TextureInfo[712].h,
												4 ,0);
					}else{
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[603].x,
												Main.TextureInfo[603].y,
												Main.TextureInfo[603].w,
												Main.TextureInfo[603].h,
												4 ,0);
					}
					
					num = 1;
					work = m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1;
					
					//数字の描画
					for(j = 0;j < 3;j++){
						num_index[j] = work % 10;
						work /= 10;
						if(work != 0 ){
							num++;
						}
					}
					for(j = 0;j < num ;j++){
						if(num_index[j] == 3){
							continue;
						}
						// Touched digits use glyph set 614 instead of 604 and share the same
						// positions.
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[614 + num_index[num - 1 - j]].x,
												Main.TextureInfo[614 + num_index[num - 1 - j]].y,
												Main.TextureInfo[614 + num_index[num - 1 - j]].w,
												Main.TextureInfo[614 + num_index[num - 1 - j]].h,
												4 ,0);
					}
				}
			}
			//人数
			Main._pmain.m_drawEx.setTexture(10, 1024.0f);
			for(i = nStart;i < nEnd;i++){
				// The icon index is count / 25. For example, 0–24 gives 625 and 75–99 gives 628. A
				// count of 100 to 124 reaches 629, and higher counts index past that range.
				digit = p.world_list[i].count;		//人数
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 110,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[625 + digit / 25].x,
											Main.TextureInfo[625 + digit / 25].y,
											Main.TextureInfo[625 + digit / 25].w,
											Main.TextureInfo[625 + digit / 25].h);
			
				//番号
				if(digit >= 100){	//3桁は表示できない
					// Only the numeric label is skipped here, so the icon above is still drawn for
					// counts of 100 or more.
					continue;
				}
				num = 1;
				work = digit;
			
				//数字の描画
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				// Population digits are drawn lowest first, moving left 16 px per digit from x +
				// 104, so the number is right-aligned against the icon. 7 draws at x + 104, and 42
				// draws "2" at x + 104 and "4" at x + 88.
				for(j = 0;j < num ;j++){
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 110 - 6 - j * 16,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[630 + num_index[j]].x,
												Main.TextureInfo[630 + num_index[j]].y,
												Main.TextureInfo[630 + num_index[j]].w,
												Main.TextureInfo[630 + num_index[j]].h);
				
				}
			}
			
			{
				// This element at y + 181 is queued into the same batch as the population icons
				// and digits, so one ScaledRender draws them all.
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
										Main.sysDat.SCREEN_CENTER_Y + 181,
										Main.TextureInfo[640].x,
										Main.TextureInfo[640].y,
										Main.TextureInfo[640].w,
										Main.TextureInfo[640].h);
				
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			Main._pmain.m_drawEx.clear();
			
			Main._pmain.m_drawEx.setTexture(2, 1024.0f);
			Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
			
		}else{//等倍描画
			
			//ワールドリスト
			for(i = nStart;i < nEnd;i++){
				//メニュー矩形
				if(i == 2){
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X - 90,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[713].x,
											Main.TextureInfo[713].y,
											Main.TextureInfo[713].w,
											Main.TextureInfo[713].h,
											4 ,0);
				}else{
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X - 106,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[602].x,
											Main.TextureInfo[602].y,
											Main.TextureInfo[602].w,
											Main.TextureInfo[602].h,
											4 ,0);
				}
				//番号
				num = 1;
				work = i + 1;		//番号
				
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				for(j = 0;j < num ;j++){
					if(num_index[j] == 3){
						continue;
					}
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[604 + num_index[num - 1 - j]].x,
											Main.TextureInfo[604 + num_index[num - 1 - j]].y,
											Main.TextureInfo[604 + num_index[num - 1 - j]].w,
											Main.TextureInfo[604 + num_index[num - 1 - j]].h,
											4 ,0);
				
				}
			}

			//タッチ時
			if(Main.sysDat.m_bScreenTouch == true){
				if(m_nTouch_OLlobby_mask != -1){
					Main._pmain.drawImage(Main.image[10], Main.sysDat.SCREEN_CENTER_X ,
							Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
							Main.TextureInfo[624].x,
							Main.TextureInfo[624].y,
							Main.TextureInfo[624].w,
							Main.TextureInfo[624].h,
							4 ,0);
					if(m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1 == 3){
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 90,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[712].x,
												Main.TextureInfo[712].y,
												Main.TextureInfo[712].w,
												Main.TextureInfo[712].h,
												4 ,0);
					}else{
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[603].x,
												Main.TextureInfo[603].y,
												Main.TextureInfo[603].w,
												Main.TextureInfo[603].h,
												4 ,0);
					}
					
					num = 1;
					work = m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1;
					
					//数字の描画
					for(j = 0;j < 3;j++){
						num_index[j] = work % 10;
						work /= 10;
						if(work != 0 ){
							num++;
						}
					}
					for(j = 0;j < num ;j++){
						if(num_index[j] == 3){
							continue;
						}
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[614 + num_index[num - 1 - j]].x,
												Main.TextureInfo[614 + num_index[num - 1 - j]].y,
												Main.TextureInfo[614 + num_index[num - 1 - j]].w,
												Main.TextureInfo[614 + num_index[num - 1 - j]].h,
												4 ,0);
					}
				}
			}
			
			//人数
			for(i = nStart;i < nEnd;i++){
				digit = p.world_list[i].count;		//人数
				Main._pmain.drawImage(Main.image[10],
										Main.sysDat.SCREEN_CENTER_X + 110,
										Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
										Main.TextureInfo[625 + digit / 25].x,
										Main.TextureInfo[625 + digit / 25].y,
										Main.TextureInfo[625 + digit / 25].w,
										Main.TextureInfo[625 + digit / 25].h,
										4 ,0);
			
				//番号
				if(digit >= 100){	//3桁は表示できない
					continue;
				}
				num = 1;
				work = digit;
			
				//数字の描画
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				for(j = 0;j < num ;j++){
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X + 110 - 6 - j * 16,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[630 + num_index[j]].x,
											Main.TextureInfo[630 + num_index[j]].y,
											Main.TextureInfo[630 + num_index[j]].w,
											Main.TextureInfo[630 + num_index[j]].h,
											4 ,0);
				
				}
			}
			
			{
				Main._pmain.drawImage(Main.image[10],
										Main.sysDat.SCREEN_CENTER_X ,
										Main.sysDat.SCREEN_CENTER_Y + 181,
										Main.TextureInfo[640].x,
										Main.TextureInfo[640].y,
										Main.TextureInfo[640].w,
										Main.TextureInfo[640].h,
										4 ,0);
			}
		}
		return;
	}
	
	
	//満室ページ
	void DrawWorldFull(){
		return;
	}

	/**
	 * Like DrawWorldFull, this currently draws nothing.
	 */
	void DrawWorldFullAll(){
		return;
	}
	
	//名前確認中の表示
	void DrawCheckNameOpend(){

		//接続中ダイアログ
		if( m_nSubState == 0 || m_nSubState == 1 
				|| m_nSubState == 2 || m_nSubState == 6 ){
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X + 120 + 20 ,Main.sysDat.SCREEN_CENTER_Y + 400 - 30);		//接続中
		}
		return;
	}

}
