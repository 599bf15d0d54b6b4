package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;

// This file shows one part of the TaskMenu class. It covers the connection and
// consent checks for opened kifu and the single-game and how-to-play menu states.
// Members used here and declared in other parts:
//   boolean MoveTop(int _y, int type)
public class TaskMenu extends BaseTaskObj
{

    boolean m_bRtnSingle;
    int m_nConsentCnt;
    int m_nHowCnt;
    int m_nHowPage;
    int m_nHowPageMax;
    int m_nMenuTop_y;
    Kifu m_ObjKifu = null;
    int[] m_nGameOption = new int[4];
    boolean m_bContinueSingleGame = false;

    /**
     * Per-frame step of the opened-kifu check, driven by m_nSubState: 1 when done, -1 for result 2
     * or 3 from GetConnectResult, -2 for result 4 or a user cancel, 0 while still in progress. A
     * single call can run through several states, because each block tests the state the previous
     * block may have just set.
     */
    int CheckNameOpend() {

        int nResult = 1;

        if(m_nSubState == 0)
        {
            // With m_bFreeFlg set, no connection or dialog is made and the check reports done.
            if ( Main.sysDat.m_bFreeFlg )
            {
                nResult = 1;
                return nResult;
            }
            else
            {
                String pPostBuffer = "";
                // The post body is only sent while m_bSetPost is true; later polls pass an empty
                // buffer. Every branch that ends a connection sets m_bSetPost back to true so the
                // next request sends its body again.
                if(m_bSetPost)
                    pPostBuffer = "mode=get_response";
                int res = GetConnectResult( pPostBuffer, 21 );

                if(res == 1)
                {
                    m_ObjKifu.ChangeKifuOpend();
                    m_ObjKifu.Save_Data();
                    // The connection is cancelled and m_nConState cleared before moving on, so the
                    // next GetConnectResult call starts a fresh request.
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    m_nSubState++;
                }
                else
                if(res == 2 || res == 3)
                {
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    return -1;
                }
                else
                if(res == 4)
                {
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    return -2;
                }
                else if(res== 9)
                {
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    // Result 9 ends the whole check as done, skipping the view-list fetch and the
                    // consent dialogs.
                    return 1;
                }

                Main._pmain.m_bCancelConnect = false;
            }
        }

        if(m_nSubState == 1)
        {
            String pPostBuffer = "";
            if(m_bSetPost)
                pPostBuffer = "mode=get_view_list";
            int res = GetConnectResult( pPostBuffer, 19 );
            if(res == 1)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                m_nSubState++;
            }
            else
            if(res == 2 || res == 3)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -1;
            }
            else
            if(res == 4)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -2;
            }
            Main._pmain.m_bCancelConnect = false;
        }

        // The two return flags decide the path: flag 0 shows the application result dialog first
        // (state 3), flag 1 alone goes straight to the consent prompts (state 4), and with neither
        // there is nothing to show.
        if(m_nSubState == 2)
            if(Main.sysDat.m_OpendKifu.m_bReturnFlg[0])
            {
                m_nSubState++;
            }else
            if(Main.sysDat.m_OpendKifu.m_bReturnFlg[1])
            {
                m_nConsentCnt = 0;
                m_nSubState += 2;
            }else
            {
                return 1;
            }

        if(m_nSubState == 3)
        {
            APPLYDATA ApplyData = Main.sysDat.m_OpendKifu.m_ApplyData;
            // result 1 means accepted, 2 means refused; any other value gets the 48-hour no-reply
            // message.
            if(ApplyData.result == 1)
                Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(ApplyData.name)).append("さんへ申請していた棋譜の公開が承諾されました。\n「みんなの棋譜」から確認できます。").toString());
            else
            if(ApplyData.result == 2)
                Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(ApplyData.name)).append("さんへ申請していた棋譜の公開が断られました。\n棋譜は無記名で公開されています。").toString());
            else
                Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(ApplyData.name)).append("さんに申請していた棋譜の公開について、48時間返答が無かったため申請を取り下げました。").toString());
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            // States in the 100s wait for a dialog that has just been shown; 103 waits for the
            // result dialog raised in state 3.
            m_nSubState = 103;
        }

        if(m_nSubState == 103)
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())
                if(Main.sysDat.m_OpendKifu.m_bReturnFlg[1])
                {
                    m_nConsentCnt = 0;
                    m_nSubState = 4;
                } else
                {
                    return 1;
                }
        // One consent prompt per entry of m_NameConsent, indexed by m_nConsentCnt, which state 2
        // or 103 resets to 0 before the first prompt.
        if(m_nSubState == 4)
        {
            CONSENTDATA consentData[] = Main.sysDat.m_OpendKifu.m_NameConsent;
            Main._pmain.m_Dialog.setItemCaption(1, "確認");
            Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(consentData[m_nConsentCnt].user_name)).append("さんから棋譜の公開を求められています。\n承諾しますか？").toString());
            Main._pmain.m_Dialog.setItemCaption(8, "はい");
            Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nSubState = 104;

            // m_nSubState has just been set to 104, so this test never passes.
            if(m_nSubState == 5)
                m_nSubState++;
        }

        if(m_nSubState == 104)
        {
            CONSENTDATA consentData[] = Main.sysDat.m_OpendKifu.m_NameConsent;
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                // "Yes" stores view_mode 1, while "No" or a cancel stores 0; either answer moves
                // to the next entry and, after the last one, to the upload in state 6.
                consentData[m_nConsentCnt].view_mode = 1;
                m_nConsentCnt++;
                // The prompt count comes from m_OpendKifu.m_nConsentCnt, not from the array
                // length.
                if(m_nConsentCnt >= Main.sysDat.m_OpendKifu.m_nConsentCnt)
                    m_nSubState = 6;
                else
                    m_nSubState = 4;
            }

            if(Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled())
            {
                consentData[m_nConsentCnt].view_mode = 0;
                m_nConsentCnt++;
                if(m_nConsentCnt >= Main.sysDat.m_OpendKifu.m_nConsentCnt)
                    m_nSubState = 6;
                else
                    m_nSubState = 4;
            }
        }

        if(m_nSubState == 6)
        {
            String pPostBuffer = "";
            if(m_bSetPost)
            {
                String e_user_id = "";
                String e_type = "";
                String view_mode = "";
                CONSENTDATA consentData[] = Main.sysDat.m_OpendKifu.m_NameConsent;
                // Builds three parallel comma-separated lists with one item per consent entry, in
                // the same order, e.g. two entries give "a,b", "0,1" and "1,0".
                for(int i = 0; i < Main.sysDat.m_OpendKifu.m_nConsentCnt; i++)
                {
                    e_user_id = (new StringBuilder()).append(e_user_id).append(Main.StringFromBytes(consentData[i].user_id)).append(",").toString();
                    e_type = (new StringBuilder()).append(e_type).append((int) consentData[i].type).append(",").toString();
                    view_mode = (new StringBuilder()).append(view_mode).append((int) consentData[i].view_mode).append(",").toString();
                }

                LogUtil.debug("", "cut canma SubString");
                // Drops the trailing comma left by the loop. With m_nConsentCnt at 0 each string
                // is empty and substring(0, -1) throws, so this state needs at least one entry.
                e_user_id = e_user_id.substring(0, e_user_id.length() - 1);
                e_type = e_type.substring(0, e_type.length() - 1);
                view_mode = view_mode.substring(0, view_mode.length() - 1);
                pPostBuffer = (new StringBuilder()).append("mode=set_view_list&e_user_id=").append(e_user_id).append("&e_type=").append(e_type).append("&view_mode=").append(view_mode).toString();
            }
            int res = GetConnectResult( pPostBuffer, 20 );
            if(res == 1)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return 1;
            }
            else if(res == 2 || res == 3)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -1;
            }
            else if(res == 4)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -2;
            }

            // A user cancel during the upload ends the check like result 4 and clears the cancel
            // flag so it does not carry over.
            if(Main._pmain.m_bCancelConnect)
            {
                Main._pmain.m_bCancelConnect = false;
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -2;
            }
        }

        // Still connecting or waiting on a dialog; the caller calls again next frame.
        return 0;
    }

    /**
     * Per-frame step of the single-game menu, driven by m_nState. State 2 waits on the
     * continue-game dialog, 4 edits the options, 10 and 11 offer the short tutorial, and 20 fades
     * out and starts the game.
     */
    void TaskMenu_Single()
    {
        if(m_nState == 0)
        {
            m_pWindow.ResetWindow();
            m_pSubWindow.ResetWindow();
            if(Set_Fade(1, 5F))
            {
                // Copies the saved options into the working array, so changes made in the menu are
                // only written back in state 20.
                m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y - 400) - (Main.TextureInfo[223].h >> 1);
                m_nGameOption[0] = Main.sysDat.m_GameOption.difficulty;
                m_nGameOption[1] = Main.sysDat.m_GameOption.player;
                m_nGameOption[2] = Main.sysDat.m_GameOption.teai;
                m_nState = 1;
                Main._pmain.playBGM(0);
                Main.sysDat.m_bTutorial = false;
            }
        }
        if(m_nState >= 1)
            Main._pmain.RestartSound();
        if(m_nState == 1)
            if(m_bContinueSingleGame)
            {
                m_bContinueSingleGame = false;
                m_nWinSel = 1;
                Main.sysDat.changeGameModeType(2);
                m_nState = 20;
            } else if(MoveTop(Main.sysDat.SCREEN_CENTER_Y - 320, 5))
            {
                // Moves by 2 to state 3, skipping the continue dialog of state 2.
                m_nState += 2;
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 32, 0, 400);
                m_pSubWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 280, 0, 80);
                Main.sysDat.changeGameModeType(1);
            }
        if(m_nState == 2)
        {
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                m_nWinSel = 1;
                Main.sysDat.changeGameModeType(2);
                m_nState = 20;
            }
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -2)
            {
                m_nWinSel = 0;
                // Starting a new game discards any automatically saved kifu.
                if(m_ObjKifu.GetAutoKifuExist())
                    m_ObjKifu.ResetAutoKifu();
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 32, 0, 400);
                m_pSubWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 280, 0, 80);
                m_nState++;
                Main.sysDat.changeGameModeType(1);
            }
            if(Main._pmain.m_Dialog.IsCanceled())
            {
                m_nSceneTask = 1;
                LogUtil.debug("", "TaskMenu TaskMenu_Single() IsCanceled() == true.");
            }
        }
        if(m_nState == 3)
        {
            if(m_pWindow.OpenWindow() || m_pSubWindow.OpenWindow())
            {
                m_nWinSel = 0;
                if(m_bRtnSingle)
                {
                    m_bRtnSingle = false;
                    m_nCursor = 3;
                }
                m_nState++;
            }
        } else
        if(m_nState == 4)
        {
            // Up and down cycle the cursor over rows 0 to 3; row 3 is the start row and has no
            // option value.
            if(BsKey.isTrg(8192))
            {
                if(--m_nCursor < 0)
                    m_nCursor = 3;
                Main._pmain.PlaySound(9);
            } else
            if(BsKey.isTrg(32768))
            {
                if(++m_nCursor > 3)
                    m_nCursor = 0;
                Main._pmain.PlaySound(9);
            } else
            if(BsKey.isTrg(4096))
            {
                if(m_nCursor == 3)
                    return;
                Main._pmain.PlaySound(9);
                // Left steps the option down and wraps: difficulty 0 to 4, player 0 to 1, teai 0
                // to 5. On row 3 it does nothing.
                if(--m_nGameOption[m_nCursor] < 0)
                    if(m_nCursor == 0)
                        m_nGameOption[m_nCursor] = 4;
                    else
                    if(m_nCursor == 1)
                        m_nGameOption[m_nCursor] = 1;
                    else
                    if(m_nCursor == 2)
                        m_nGameOption[m_nCursor] = 5;
            } else
            if(m_nTouch_mainmenu != -1 && m_nTouch_mainmenu < m_nGameOption.length)
            {
                m_nCursor = m_nTouch_mainmenu;
                m_nTouch_mainmenu = -1;
                if(m_nCursor == 3)
                    return;
                BsSoundManager.play(Main.m_se[2], 0, false);
                m_nGameOption[m_nCursor]++;
                if(m_nCursor == 0)
                    {
                        if(m_nGameOption[m_nCursor] > 4)
                            m_nGameOption[m_nCursor] = 0;
                    }
                    else
                    if(m_nCursor == 1)
                        {
                            if(m_nGameOption[m_nCursor] > 1)
                                m_nGameOption[m_nCursor] = 0;
                        }
                    else
                    if(m_nCursor == 2 && m_nGameOption[m_nCursor] > 5)
                        m_nGameOption[m_nCursor] = 0;
            }
            else if(this.m_bTouch_playstart)
            {
                m_bTouch_playstart = false;
                m_nTouch_mainmenu_mask = -1;

                // A start tap always selects row 3, so the check below always passes.
                m_nCursor = 3;

                if ( m_nCursor != 3 )
                    return;

                BsSoundManager.play(Main.m_se[0], 0, false);
                m_nWinSel = m_nCursor;
                m_nState++;
            }
            else
            if ( BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) )
            {
                Main._pmain.PlaySound(11);
                // m_nWinSel -1 marks leaving the menu; state 5 then goes to 6 to move the top back
                // before fading out, while other values skip to 7.
                m_nWinSel = -1;
                m_nState++;
            }
            else if(BsKey.isTrg(131072))
            {
                SoftKey1();
            }
        } else
        if(m_nState == 5 && (m_pWindow.CloseWindow() || m_pSubWindow.CloseWindow()))
            {
                if(m_nWinSel != -1)
                    m_nState += 2;
                else
                    m_nState++;
            }
        if(m_nState == 6 && MoveTop(Main.sysDat.SCREEN_CENTER_Y - 320, 4))
            m_nState++;
        if(m_nState == 7)
        {
            m_nCursor = 0;
            if(m_nWinSel == -1)
            {
                if(Set_Fade(0, 5F))
                    m_nSceneTask = 1;
            } else
            if(m_nGameOption[0] == 0 && Main._pmain.isConfirmModeValid())
                m_nState = 10;
            else
                m_nState = 20;
        }
        if(m_nState == 10)
        {
            Main._pmain.m_Dialog.setItemCaption(1, "確認");
            Main._pmain.m_Dialog.setItemCaption(2, "簡易説明を表示しますか？");
            Main._pmain.m_Dialog.setItemCaption(8, "はい");
            Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nState = 11;
        }
        if(m_nState == 11)
        {
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                Main.sysDat.m_bTutorial = true;
                m_nState = 20;
            }
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -2)
            {
                Main.sysDat.m_bTutorial = false;
                m_nState = 20;
            }
            // Cancelling the tutorial question reopens the option windows in state 3.
            if(Main._pmain.m_Dialog.IsCanceled())
            {
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 32, 0, 400);
                m_pSubWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 280, 0, 80);
                m_nState = 3;
            }
        }
        if(m_nState == 20)
            if(Set_Fade(0, 5F))
            {
                m_nAniCnt = 0;
                Main.sysDat.m_nTask = 3;
                Main._pmain.V_MODE = 4;
                Main._pmain.V_MODE_STATE = 0;
                // Mode type 2 resumes a saved game, so the menu options are not written back or
                // saved.
                if(Main.sysDat.m_Gamemode_Type != 2)
                {
                    Main.sysDat.m_GameOption.difficulty = m_nGameOption[0];
                    Main.sysDat.m_GameOption.player = m_nGameOption[1];
                    Main.sysDat.m_GameOption.teai = m_nGameOption[2];
                    Save();
                }
                Main.sysDat.m_bSingleGame = true;
            }
    }

    /**
     * Per-frame step of the how-to-play menu. State 1 waits for a topic from a 3-row window
     * cursor, and state 2 pages through it and returns to state 1.
     */
    void TaskMenu_HowTo()
    {
        if(m_nState == 0)
        {
            m_nHowCnt = 0;
            m_nState++;
        }
        if(m_nState == 1 && GetWindowCursor(3))
        {

            // m_nWinSel -1 leaves the menu with the cursor put back on row 5.
            if(m_nWinSel == -1)
            {
                m_nSceneTask = 1;
                m_nHowCnt = 0;
                m_nCursor = 5;
            } else
            {

                // Page count per topic: 1, 2, 6, 4 and 1 for selections 0 to 4. Another value
                // keeps the previous count.
                if(m_nWinSel == 0)
                    m_nHowPageMax = 1;
                else
                if(m_nWinSel == 1)
                    m_nHowPageMax = 2;
                else
                if(m_nWinSel == 2)
                    m_nHowPageMax = 6;
                else
                if(m_nWinSel == 3)
                    m_nHowPageMax = 4;
                else
                if(m_nWinSel == 4)
                    m_nHowPageMax = 1;
                m_nHowCnt = m_nWinSel;
                // Shift binds looser than the arithmetic, so the y value is (SCREEN_CENTER_Y +
                // 236) / 2.
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 400 - 164 >> 1, 0, 164);
                m_nState++;
            }
            m_nHowPage = 0;
            m_nSubState = 0;
        }
        if(m_nState == 2)
        {
            if(m_nSubState == 0 && m_pWindow.OpenWindow())
            {
                m_nSubState++;
                m_nWinSel = 0;
            }
            if(m_nSubState == 1)
                if(BsKey.isTrg(4096))
                {
                    // Left and right wrap through pages 0 to m_nHowPageMax - 1; with a single page
                    // no sound plays.
                    if(--m_nHowPage < 0)
                        m_nHowPage = m_nHowPageMax - 1;
                    if(m_nHowPageMax != 1)
                        Main._pmain.PlaySound(9);
                } else
                if(BsKey.isTrg(16384))
                {
                    if(++m_nHowPage > m_nHowPageMax - 1)
                        m_nHowPage = 0;
                    if(m_nHowPageMax != 1)
                        Main._pmain.PlaySound(9);
                } else
                if ( BsKey.isTrg(65536)
                || BsKey.isTrg(Define.getKeyCLEAR())
                || BsKey.isTrg(262144)
                )
                {
                    Main._pmain.PlaySound(10);
                    m_nSubState++;
                } else
                    if(BsKey.isTrg(131072))
                {
                    SoftKey1();
                }
            if(m_nSubState == 2 && m_pWindow.CloseWindow())
            {
                // The cursor goes back to the topic just viewed.
                m_nCursor = m_nHowCnt;
                m_nHowCnt = 0;
                m_nHowPage = 0;
                m_nState--;
            }
        }
    
    }
}
