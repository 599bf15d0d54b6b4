package com.veldevo.shougiol;

public class TaskMenu extends BaseTaskObj {
    int m_nAvtDlState;
    int m_nVSDisplayEffectWait = 0;

    /**
     * Draws the versus screen only while m_nAvtDlState is nonzero; the panel is drawn first so the
     * strip, labels and avatars layer on top of it.
     */
    void DrawVsDisplay() {
        if (m_nAvtDlState != 0) {

            // The panel source rectangle is cut 56 pixels short of the full TextureInfo[144]
            // height.
            Main._pmain.drawImage(Main.image[1], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y,
                    Main.TextureInfo[144].x, Main.TextureInfo[144].y, Main.TextureInfo[144].w, Main.TextureInfo[144].h - 56, 4, 0);
            if (m_nAvtDlState >= 1 && m_nAvtDlState <= 3) {

                // Ten 48-pixel tiles starting 240 - 24 left of center span 480 pixels: centers run
                // from -216 to +216.
                for (int i = 0; i < 10; i++) {

                    Main._pmain.drawImage(Main.image[6], Main.sysDat.SCREEN_CENTER_X - 240 + 24 + (i * 48), Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[386].x, Main.TextureInfo[386].y, Main.TextureInfo[386].w, Main.TextureInfo[386].h, 4, 0);
                }
                Main._pmain.drawImage(Main.image[6], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[385].x, Main.TextureInfo[385].y, Main.TextureInfo[385].w, Main.TextureInfo[385].h, 4, 0);

                // Effect frame index is 387 + (wait - 1) / 3, so each frame holds for three ticks:
                // waits 1-3 give 387 and waits 13-14 give 391. A wait of 0 also maps to 387
                // because integer division truncates toward zero.
                if (m_nAvtDlState == 1 && m_nVSDisplayEffectWait <= 14) {
                    Main._pmain.drawImage(Main.image[6], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].x, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].y, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].w, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].h, 4, 0);
                }

                // The class badge index counts down from 287 as nClass rises, so nClass must stay
                // within 0..15 to remain at or above 272.
                Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 152, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].x, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].y, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].w, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].h, 4, 0);
                Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 184, Main._pmain.TextureFontInfo[96].x, Main._pmain.TextureFontInfo[96].y, m_nSysFontTextureWidth[96], 24, 4, 0);
                // Texture ID 7 is the only case drawn with false as the first fullDraw argument;
                // the position is the same on both branches.
                if (Main.m_Avatar[0].GetTextureID() == 7) {
                    Main.m_Avatar[0].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[0].fullDraw(false, 0);
                } else {
                    Main.m_Avatar[0].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[0].fullDraw(true, 0);
                }

                // The second player mirrors the first at +160 and uses slot 1 throughout.
                Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 152, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].x, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].y, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].w, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].h, 4, 0);
                Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 184, Main._pmain.TextureFontInfo[97].x, Main._pmain.TextureFontInfo[97].y, m_nSysFontTextureWidth[97], 24, 4, 0);
                if (Main.m_Avatar[1].GetTextureID() == 7) {
                    Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[1].fullDraw(false, 1);
                } else {
                    Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[1].fullDraw(true, 1);
                }
            }
            if (m_nAvtDlState <= 3) {

            }
        }
    }
}
