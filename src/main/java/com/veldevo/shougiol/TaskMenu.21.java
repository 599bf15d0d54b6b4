package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;

/**
 * Menu task for the saved kifu list: two pages of eight slots, driven once per frame by the
 * m_nState state machine.
 */
public class TaskMenu extends BaseTaskObj {
    Kifu m_ObjKifu = null;
    int m_nMenuCursor;
    int m_nMenuTop_y;
    int m_nPage;
    int m_nKifuCursor;
    int m_nPush;
    int m_nTouch_LoadKifuMenu = -1;
    boolean m_bMoveKifu = false;
    boolean m_bFlingKifu = false;
    int m_nKifuFlingDir = 0;
    int m_nKifuPosChoose;
    int m_nKifuPosNow;
    int m_nKifuPosPrev;
    int m_nKifuPosX = 0;
    
    void Kifumenu_Play()
    {
        if (m_nState == 0)
        {
            m_nMenuTop_y = -18;
            // Restore the last used slot: e.g. kifu number 11 opens page 1 with cursor 3.
            m_nPage = Main.sysDat.m_nKifuNum / 8;
            m_nKifuCursor = Main.sysDat.m_nKifuNum % 8;
            m_nState = 20;
            m_nKifuPosChoose = -1;
            m_nKifuPosNow = -1;
            m_nKifuPosPrev = -1;
        }
        // State 20 waits for the fade to finish; the kifu object is created lazily only once.
        if ((m_nState == 20) && (Set_Fade(1, 5.0F)))
        {
            if (m_ObjKifu == null) {
                Make_Kifu();
            }
            // With no saved kifu at all, state 80 shows the empty notice instead of the list.
            if (!m_ObjKifu.GetKifuExist())
            {
LogUtil.warning("kifu not exist", "***************");
                m_nState = 80;
            }
            else
            {
                GetSaveKifuList();
                m_nState = 1;
            }
            Main._pmain.playBGM(0);
            Main.m_nPlayerNowIndex = 0;
        }
        // Sound restarts on every frame after the fade-in, not during state 20.
        if ((m_nState != 20) && (m_nState >= 1)) {
            Main._pmain.RestartSound();
        }
        if (m_nState == 1)
        {
            // cursor up
            if (BsKey.isTrg(8192))
            {
                m_nKifuCursor -= 1;
                if (m_nKifuCursor < 0) {
                    // The cursor wraps within the eight slots of one page, so 0 up goes to 7.
                    m_nKifuCursor = 7;
                }
                Main._pmain.PlaySound(9);
            }
            // cursor down
            else if (BsKey.isTrg(32768))
            {
                m_nKifuCursor += 1;
                if (m_nKifuCursor > 7) {
                    m_nKifuCursor = 0;
                }
                Main._pmain.PlaySound(9);
            }
            // previous page
            else if (BsKey.isTrg(4096))
            {
                m_nPush = 4096;
                m_nPage -= 1;
                if (m_nPage < 0) {
                    // Only pages 0 and 1 exist, so paging wraps between them in either direction.
                    m_nPage = 1;
                }
                Main._pmain.PlaySound(9);
                GetSaveKifuList();
            }
            // next page
            else if (BsKey.isTrg(16384))
            {
                m_nPush = 16384;
                m_nPage += 1;
                if (m_nPage > 1) {
                    m_nPage = 0;
                }
                Main._pmain.PlaySound(9);
                GetSaveKifuList();
            }
            else if (m_nTouch_LoadKifuMenu != -1)
            {
                // A touched row is consumed once and reset to -1 so it is not handled again next
                // frame.
                m_nKifuCursor = m_nTouch_LoadKifuMenu;
                m_nTouch_LoadKifuMenu = -1;
                // Slot index across both pages, e.g. cursor 3 on page 1 gives 3 + 8 * 1 = 11.
                int num = m_nKifuCursor + 8 * m_nPage;
                if (m_ObjKifu.GetKifuExist(num))
                {
                    BsSoundManager.play(Main.m_se[0], 0, false);
                    Main._pmain.m_Dialog.setItemCaption(1, "確認");
                    
                    SaveKifu k = m_ObjKifu.GetKifuParam(num);
                    // Buffer for the result text; it is zeroed before Draw_GetResult fills it.
                    byte[] cDetail = new byte[50];
                    
                    Main.ZeroMemory(cDetail);
                    Draw_GetResult(cDetail, 1, num);
                    Main._pmain.m_Dialog.setItemCaption(2, "対局相手：" + Main.StringFromBytes(k.e_name) + "\n棋譜：" + Main.StringFromBytes(cDetail));
                    Main._pmain.m_Dialog.setItemCaption(8, "再生");
                    Main._pmain.m_Dialog.setItemCaption(16, "公開");
                    Main._pmain.m_Dialog.setItemCaption(32, "削除");
                    Main._pmain.m_Dialog.doShowDialog(1);
                    Main.m_bKeyDown = false;
                    m_nState = 2;
                }
                else
                {
                    // Touching an empty slot does not open a dialog; the cursor goes back to the
                    // first row.
                    m_nKifuCursor = 0;
                }
                Main._pmain.PlaySound(10);
            }
            // back
            else if ((BsKey.isTrg(Define.getKeyCLEAR())) || (BsKey.isTrg(262144)))
            {
                Main._pmain.PlaySound(11);
                m_nState = 21;
            }
            else if (BsKey.isTrg(131072))
            {
                SoftKey1();
            }
            // A fling slides the list 30 px per frame until it is a full 480 px off screen, then
            // flips the page and recenters.
            if (m_bFlingKifu)
            {
                // A direction of -1 (sliding left) moves to the next page, 1 moves to the previous
                // one.
                if (m_nKifuFlingDir == -1)
                {
                    m_nKifuPosX -= 30;
                    if (m_nKifuPosX <= -480)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                        m_nPage += 1;
                        if (m_nPage > 1) {
                            m_nPage = 0;
                        }
                        m_bFlingKifu = false;
                        m_nKifuFlingDir = 0;
                    }
                }
                else if (m_nKifuFlingDir == 1)
                {
                    m_nKifuPosX += 30;
                    if (m_nKifuPosX >= 480)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                        m_nPage -= 1;
                        if (m_nPage < 0) {
                            m_nPage = 1;
                        }
                        m_bFlingKifu = false;
                        m_nKifuFlingDir = 0;
                    }
                }
                else
                {
                    // With no direction, the fling is handed to the drag-release logic below.
                    m_bFlingKifu = false;
                    m_bMoveKifu = true;
                }
            }
            else if (Math.abs(m_nKifuPosX) >= Main.sysDat.SCREEN_CENTER_X)
            {
                if (m_bMoveKifu)
                {
                    if (m_nKifuPosX < 0)
                    {
                        m_nKifuPosX -= 30;
                        if (m_nKifuPosX <= -480)
                        {
                            m_nKifuPosX = 0;
                            m_bMoveKifu = false;
                            m_nPage += 1;
                            if (m_nPage > 1) {
                                m_nPage = 0;
                            }
                        }
                    }
                    else
                    {
                        m_nKifuPosX += 30;
                        if (m_nKifuPosX >= 480)
                        {
                            m_nKifuPosX = 0;
                            m_bMoveKifu = false;
                            m_nPage -= 1;
                            if (m_nPage < 0) {
                                m_nPage = 1;
                            }
                        }
                    }
                }
            }
            else if (m_bMoveKifu) {
                if (m_nKifuPosX > 0)
                {
                    m_nKifuPosX -= 30;
                    if (m_nKifuPosX <= 0)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                    }
                }
                else
                {
                    m_nKifuPosX += 30;
                    if (m_nKifuPosX >= 0)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                    }
                }
            }
        }
        if (m_nState == 2)
        {
            // Dialog buttons: -1 plays, -3 uploads, -2 asks for deletion, and cancel returns to
            // the list.
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                m_nWinSel = 0;
                // The chosen slot is stored so the replay mode, and the next visit to this menu,
                // use it.
                Main.sysDat.m_nKifuNum = (m_nKifuCursor + 8 * m_nPage);
                Main.sysDat.changeGameModeType(3);
                Main.sysDat.m_bOnline = false;
                m_nState = 10;
            }
            else if (Main._pmain.m_Dialog.getStdButtonIndex() == -3)
            {
                m_nWinSel = 1;
                m_nState = 30;
            }
            else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2)
            {
                m_nWinSel = 2;
                m_nCursor = 1;
                m_nState = 3;
            }
            else if (Main._pmain.m_Dialog.IsCanceled()) {
                m_nState = 1;
            }
        }
        // State 3 only builds the delete confirmation and moves on to 5 to wait for the answer.
        if (m_nState == 3)
        {
            Main._pmain.m_Dialog.setItemCaption(1, "確認");
            Main._pmain.m_Dialog.setItemCaption(2, "削除しますか？");
            Main._pmain.m_Dialog.setItemCaption(8, "はい");
            Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nState = 5;
        }
        // After the deleted notice, control goes back to the list without waiting for OK.
        if (m_nState == 4)
        {
            Main._pmain.m_Dialog.setItemCaption(1, "棋譜データの削除");
            Main._pmain.m_Dialog.setItemCaption(2, "削除しました");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nState = 1;
        }
        if (m_nState == 5)
        {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                m_nWinSel = 0;
                int num = m_nKifuCursor + 8 * m_nPage;
                byte[] dummy = null;
                int[] dummy_i = null;
                // Deleting a slot is a save with null data and zero fields; if it fails, the state
                // stays 5 and the confirm dialog is polled again next frame.
                if (!m_ObjKifu.SaveKifuData(num, dummy_i, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, dummy, dummy, (byte)0, 1)) {
                    return;
                }
                // The list is reloaded before the result dialog so the deleted slot shows as empty
                // when state 1 resumes.
                GetSaveKifuList();
                m_nState = 4;
            }
            if ((Main._pmain.m_Dialog.getStdButtonIndex() == -2) || (Main._pmain.m_Dialog.IsCanceled())) {
                m_nState = 1;
            }
        }
        if ((m_nState == 10) && (Set_Fade(0, 5.0F)))
        {
            Main.sysDat.m_nTask = 3;
            Main._pmain.V_MODE = 4;
            Main._pmain.V_MODE_STATE = 0;
        }
        if (m_nState == 21)
        {
            m_nMenuCursor = 2;
            m_nSceneTask = 6;
        }
        if (m_nState == 30) {
            Upload_Kifu();
        }
        if (m_nState == 80)
        {
            // Wait five frames before showing the empty-list dialog; substate 10 then waits for OK
            // or cancel.
            if (m_nSubState < 5) {
                m_nSubState += 1;
            }
            if (m_nSubState == 5)
            {
LogUtil.warning("kifu not exist", "createDialog = " + Main._pmain.m_Dialog);
                Main._pmain.m_Dialog.setItemCaption(1, "確認");
                Main._pmain.m_Dialog.setItemCaption(2, "保存されている棋譜はありません。");
                Main._pmain.m_Dialog.setItemCaption(8, "OK");
                Main._pmain.m_Dialog.doShowDialog(1);
                Main.m_bKeyDown = false;
                m_nSubState = 10;
            }
            if ((m_nSubState == 10) && ((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || (Main._pmain.m_Dialog.IsCanceled()))) {
                m_nSceneTask = 6;
            }
        }
        // States 2000 and 2001 show a notice that free members cannot use this feature, then
        // return to the list.
        if (m_nState == 2000)
        {
            Main._pmain.m_Dialog.setItemCaption(2, "無料会員のため、この機能はご利用になれません。");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            m_nState = 2001;
        }
        if ((m_nState == 2001) && ((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || (Main._pmain.m_Dialog.IsCanceled()))) {
            m_nState = 1;
        }
    }
    
    /**
     * Today's kifu menu: the window result is read once, then the scene moves to task 6.
     */
    void Kifumenu_Today()
    {
        if (m_nState == 0)
        {
            m_nCursor = 0;
            m_nState += 1;
        }
        if ((m_nState == 1) && 
            (GetWindowCursor(1)))
        {
            // Key state is cleared only when the first choice was picked, so that key press is not
            // seen again in the next scene.
            if (m_nWinSel == 0) {
                BsKey.clear();
            }
            m_nSceneTask = 6;
            m_nCursor = 1;
        }
    }
}
