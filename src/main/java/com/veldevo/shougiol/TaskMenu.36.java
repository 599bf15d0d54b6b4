package com.veldevo.shougiol;

/**
 * Menu task that draws the room number as up to three digits from the font texture, followed by a
 * suffix glyph and an animated waiting glyph.
 */
public class TaskMenu extends BaseTaskObj {
    RootCounter m_nRoomFontAni = new RootCounter();
    //-------------------------------------------------------------
    //	ルーム番号フォントアニメ
    //-------------------------------------------------------------
    void DrawRoomFontAni() {
        // The counter advances once per call, so the waiting glyph index is _rootCount/10 + 64:
        // for example a count of 25 selects entry 66. The range of _rootCount bounds that index
        // into TextureFontInfo and m_nSysFontTextureWidth.
        m_nRoomFontAni.inc();	//RootCounter
        //*	ルーム番号
        if (Main.m_ScaleRatio > 1.0F) {
            ///////////////////////////////////////////////////////////////////////////////
            //	ルーム番号
            Main._pmain.m_drawEx.setTexture( -1, 512.0F);
            // Digits are right-aligned in 12-pixel steps, and leading zeros are skipped. For
            // example 7 draws only the ones digit at +24, while 123 draws 1, 2 and 3 at +0, +12
            // and +24.
            if (m_nConnectNum >= 100) {
                // Digit glyphs begin at TextureFontInfo index 17. Values of 1000 and above would
                // give a hundreds index past 26.
                Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160 ,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[m_nConnectNum/100 + 17].x , Main._pmain.TextureFontInfo[m_nConnectNum/100 + 17].y,
                    22, 24);
            }
            if (m_nConnectNum >= 10) {
                Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160 +12,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[(m_nConnectNum/10) % 10 + 17].x , Main._pmain.TextureFontInfo[(m_nConnectNum/10) % 10 + 17].y ,
                    22,24);
            }
            Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160 +24,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[m_nConnectNum%10 + 17].x , Main._pmain.TextureFontInfo[m_nConnectNum%10 + 17].y,
                    22,24);
            //「号」
            Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100  + 24,
                    Main.sysDat.SCREEN_CENTER_Y - 360 ,
                    Main._pmain.TextureFontInfo[45].x , Main._pmain.TextureFontInfo[45].y,
                    Main._pmain.TextureFontInfo[45].w, 24);
            //ルーム番号待ち
            Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 18 ,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10) + 64].x, Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10) + 64].y,
                    m_nSysFontTextureWidth[((m_nRoomFontAni._rootCount)/10) + 64],24,3);

            // The scaled path only queues draws, so this render must follow them, and clear must
            // come after it so nothing is drawn twice on the next frame.
            Main._pmain.m_drawEx.ScaledRender(Main.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
            Main._pmain.m_drawEx.clear();
        } else {
            // This call queues on m_drawEx instead of using drawImage like the other glyphs, and
            // nothing in this branch renders or clears that queue.
            if(m_nConnectNum >= 100 )
                Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y - 360 ,
                    Main._pmain.TextureFontInfo[m_nConnectNum/100+17].x , Main._pmain.TextureFontInfo[m_nConnectNum/100+17].y,22,24);
            if(m_nConnectNum >= 10 )
                Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 160 +12, Main.sysDat.SCREEN_CENTER_Y - 360 ,
                    Main._pmain.TextureFontInfo[(m_nConnectNum/10)%10 +17].x , Main._pmain.TextureFontInfo[(m_nConnectNum/10)%10 +17].y,22,24,4,0);
            Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 160 +24, Main.sysDat.SCREEN_CENTER_Y - 360,
                Main._pmain.TextureFontInfo[m_nConnectNum%10 +17].x , Main._pmain.TextureFontInfo[m_nConnectNum%10 +17].y,22,24,4,0);
            //「号」
            Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 100  + 24,
            Main.sysDat.SCREEN_CENTER_Y - 360 ,
            Main._pmain.TextureFontInfo[45].x , Main._pmain.TextureFontInfo[45].y,
            Main._pmain.TextureFontInfo[45].w, 24,4,0);

            //ルーム番号待ち
            Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 18 ,
                Main.sysDat.SCREEN_CENTER_Y - 360,
                Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10)+64].x, Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10)+64].y,
                m_nSysFontTextureWidth[((m_nRoomFontAni._rootCount)/10) + 64],24,3,0);
        }
    }
    int m_nConnectNum;
}
