/*
 * Draws a window from atlas texture 208 above and texture 210 below a strip cut from texture 209,
 * and fades it in or out one step per call. Repeated calls to OpenWindow or CloseWindow set the
 * fade direction and advance m_WindowAlpha through Main until nStatus reaches 5 (fully shown) or 4
 * (fully faded out). Draw applies that alpha whenever nStatus is nonzero, and ResetWindow returns
 * every field to status 0.
 */
package com.veldevo.shougiol;

public class ObjWindow {
	
	short nX = 0;
	short nY = 0;
	short nSx = 0;
	short nSy = 0;
	short ntype = 0;
	short BaseY = 0;
	
	boolean nAnimeActFlg = true;
	boolean feedFlg = true;
	
	short nMainAniCnt = 0;
	short nAddAniCnt = 0;
	short nAddAniSubCnt	= 0;
	short nAddAniSubCnt2 = 0;
	short nStatus = 0;
	short nAlpha = 31;
	byte nAni = 0;

	float m_WindowAlpha = 0.0f;
	
	ObjWindow(){}
	void Release(){}
	short GetStatus(){ return nStatus; }
	void SetFeed(boolean NextFlg){
		feedFlg = NextFlg;
	}
	boolean GetFeed(){
		return feedFlg;
	}
	void SetStatus(int stat){
		nStatus = (short)stat;
	}
	void SetAnimeAct(boolean nDrawFlg){
		nAnimeActFlg = nDrawFlg;
	}
	void SetAlpha(short nVal){
		nAlpha = nVal;
	}
	/**
	 * When type is 0 the width comes from texture 209's width and sx is ignored.
	 */
	void SetParam(int x,int y,int sx,int sy,int type){
		nX		= (short)x;
		nY		= (short)y;
		if(type == 0)
		{
			nSx		= (short)(Main._pmain.TextureInfo[209].w);
		}
		nSy		= (short)sy;
		ntype	= (short)type;
		
		BaseY = (short)Main._pmain.TextureInfo[209].h;
		
		// Splits half the height into groups of three, e.g. sy = 20 gives nSy>>1 = 10, so
		// nAddAniCnt = 3 and both sub counters = 1, while sy = 18 leaves remainder 0 and both stay
		// 0.
		if( ((nSy>>1)%3) == 0 ){
			nAddAniSubCnt = 0;
			nAddAniSubCnt2 = 0;
		}else{
			nAddAniSubCnt = (short)((nSy>>1)%3);
			nAddAniSubCnt2 = nAddAniSubCnt;
		}
		nAddAniCnt = (short)((nSy>>1)/3);
		nAlpha = 25;
	}
	void SetParam( int x,int y,int sx,int sy ){
		SetParam(x,y,sx,sy,0);
	}

	// フェードイン／フェードアウトを1段階進める
	private void Main(){
		// Each call moves alpha by 0.125, so a full fade takes eight calls. Reaching a limit
		// clamps the alpha and sets status 5 after fading in or 4 after fading out. With animation
		// off, status jumps straight to 5.
		if(nAnimeActFlg){
			if(feedFlg){
    			m_WindowAlpha += 0.125f;
    			if (m_WindowAlpha >= 1.0f) {
    				m_WindowAlpha = 1.0f;
    				nStatus = 5;
    			}
			}else{
    			m_WindowAlpha -= 0.125f;
    			if (m_WindowAlpha <= 0.0f) {
    				m_WindowAlpha = 0.0f;
    				nStatus = 4;
    			}
			}
		}else{
			nStatus = 5;
			nAlpha = 31;
			nMainAniCnt = (short)(nSy>>1);
		}
		
		return;
	}
	void Draw(){
	    // Status 0 means reset or never opened, so nothing is drawn. The color is restored to
	    // opaque white afterwards so later draws are not faded.
	    if(nStatus != 0){
	        Main._pmain.setColor(1.0f, 1.0f, 1.0f, m_WindowAlpha);
	        _DrawTop();
	        _DrawUnder();
	        Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	/**
	 * The call whose step reaches alpha 1.0 still returns false. Only the next call sees status 5
	 * and returns true.
	 */
	boolean OpenWindow(){
		boolean bRet = true;
		SetAnimeAct(true);
		SetFeed(true);
		if(GetStatus() != 5){
			//アニメーション
			SetStatus(3);
			Main();
			bRet = false;
		}else{
			bRet = true;
		}
		return bRet;
	}
	/**
	 * Steps the fade-out under status 2. On the call after alpha reaches 0 (status 4), it resets
	 * the window and returns true, which also stops Draw.
	 */
	boolean CloseWindow(){
		boolean bRet = true;
		SetAnimeAct(true);
		SetFeed(false);
		if(GetStatus() == 4){
			ResetWindow();
		}else{
			//アニメーション
			SetStatus(2);
			Main();
			bRet = false;
		}
		return bRet;
	}
	void ResetWindow(){
		SetStatus(0);
		nMainAniCnt = 0;
		nAddAniCnt = 0;
		nAddAniSubCnt = 0;
		nAddAniSubCnt2 = 0;
		nX = 0;
		nY = 0;
		nSx = 0;
		nSy = 0;
		ntype = 0;
		BaseY = 0;
		nAni = 0;
		
		m_WindowAlpha = 0.0f;
	}
	/**
	 * Returns true on the fourth call. Each of the first three shifts nX left by 7 and raises
	 * nAlpha by 3, for 21 and 9 in total.
	 */
	boolean MoveWindow(){
		boolean bRet = false;
		nAni++;
		if(nAni > 3){
			nAni = 0;
			nStatus = 5;
			bRet = true;
		}else{
			nAlpha+=3;
			nX-=7;
		}
		return bRet;
	}
		
	void _DrawTop( )
	{
	    // For nSy = 40 this takes the 20 rows just above the middle of texture 209, placed at nY -
	    // 10. Texture 208 goes at nY - 20 minus half its height.
	    int y = nY-((nSy>>2));

        // Above a scale ratio of 1, the same two draws are queued on m_drawEx with texture 2,
        // rendered scaled from m_origin, then cleared.
        if (Main.m_ScaleRatio > 1.0f) {
            Main._pmain.m_drawEx.setTexture(2, 1024.0f);

            Main._pmain.m_drawEx.draw(nX, nY-((nSy>>2)), Main._pmain.TextureInfo[209].x,
                    Main._pmain.TextureInfo[209].y + (Main._pmain.TextureInfo[209].h>>1) - (nSy>>1),
                    Main._pmain.TextureInfo[209].w, (nSy>>1));
            Main._pmain.m_drawEx.draw(nX, nY-(nSy>>1)-(Main._pmain.TextureInfo[208].h>>1),
                    Main._pmain.TextureInfo[208].x, Main._pmain.TextureInfo[208].y,
                    Main._pmain.TextureInfo[208].w, Main._pmain.TextureInfo[208].h);

            Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);

            Main._pmain.m_drawEx.clear();
        }
        else {
	        Main._pmain.drawImage(Main.image[2],nX,y,
            		Main._pmain.TextureInfo[209].x,Main._pmain.TextureInfo[209].y+(Main._pmain.TextureInfo[209].h>>1)-(nSy>>1),
            		Main._pmain.TextureInfo[209].w,(nSy>>1),
            		4,0);
	
			Main._pmain.drawImage(Main.image[2],nX,nY-(nSy>>1)-(Main._pmain.TextureInfo[208].h>>1),
	        		Main._pmain.TextureInfo[208].x,Main._pmain.TextureInfo[208].y,
	        		Main._pmain.TextureInfo[208].w,Main._pmain.TextureInfo[208].h,
	        		4,0);
	    }
	}
	
    void _DrawUnder() {
        // For nSy = 40 this takes the 20 rows just below the middle of texture 209 at nY + 10,
        // with texture 210 at nY + 20 plus half its height.
        int y = nY+((nSy>>2));

        if (Main.m_ScaleRatio > 1.0f) {
            Main._pmain.m_drawEx.setTexture(2, 1024.0f);

            Main._pmain.m_drawEx.draw(nX, nY+((nSy>>2)), Main._pmain.TextureInfo[209].x,
                            Main._pmain.TextureInfo[209].y + (Main._pmain.TextureInfo[209].h>>1),
                            Main._pmain.TextureInfo[209].w, (nSy>>1));
            Main._pmain.m_drawEx.draw(nX, nY+(nSy>>1)+(Main._pmain.TextureInfo[210].h>>1),
                            Main._pmain.TextureInfo[210].x,
                            Main._pmain.TextureInfo[210].y,
                            Main._pmain.TextureInfo[210].w, Main._pmain.TextureInfo[210].h);

            Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);

            Main._pmain.m_drawEx.clear();
        }
        else {
            Main._pmain.drawImage(Main.image[2], nX, y,
                    Main._pmain.TextureInfo[209].x, Main._pmain.TextureInfo[209].y + (Main._pmain.TextureInfo[209].h>>1),
                    Main._pmain.TextureInfo[209].w, (nSy>>1),
                    4, 0);

            y = nY + (nSy>>1) + (Main._pmain.TextureInfo[210].h>>1);
            Main._pmain.drawImage(Main.image[2], nX, y,
                    Main._pmain.TextureInfo[210].x, Main._pmain.TextureInfo[210].y,
                    Main._pmain.TextureInfo[210].w, Main._pmain.TextureInfo[210].h,
                    4, 0);
        }
	}
}
