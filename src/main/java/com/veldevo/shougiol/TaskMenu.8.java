package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.Point;

/**
 * Menu task for the online mode; the trial-authorization fields drive a separate sub-state machine
 * in trialAuthProc.
 */
public class TaskMenu extends BaseTaskObj {
    // タッチされたメニュー項目からオンラインメニュー選択番号への対応表
    static final int[] ONMENU_TOUCH_INDEX_OFFSET = new int[]{0, 2, 3};
    Point[] m_nOnMenu = new Point[3];

    int m_bMenuBack;
    boolean m_bSuspend;

    int m_nRoomPage;
    int m_nRoomCursor;
    RootCounter m_nRoomWaitCnt = new RootCounter();

    int m_nUpTableCursor;
    boolean m_bUpdated;
    boolean m_bStopCall;
    int m_nAvtDlState;

    int trial_auth_check_flag = 0;
    int trial_auth_ret = 0;
    int trial_auth_state = 0;
    int trial_auth_substate = 0;
    int trial_rest = 0;
    String trial_msg = null;

    int m_nMenuTop_y;

    int m_nOnlineCursor;
    int m_nOnlineSel;

    boolean m_bFirstInRoom = false;

    private int m_nOnlineSceneState = 0;

    /**
     * Frame-driven state machine for the online menu: each call advances m_nState by at most a few
     * steps, and later blocks run in the same call when an earlier block moves into their state,
     * so block order decides how far one frame can progress.
     */
    void TaskMenu_Online() {
        String str_temp = new String();

        // State 0 re-enters on every return to this menu: 24, 100, 101 and 2001 all reset to 0
        // with m_bMenuBack set to 1.
        if (m_nState == 0) {
            // Example: with SCREEN_CENTER_Y 640 and texture height 100, the top is 640 - 400 - 50
            // = 190.
            m_nMenuTop_y = Main.sysDat.SCREEN_CENTER_Y - 400 - (Main.TextureInfo[223].h >> 1);

            m_nCursor = m_nOnlineCursor;
            Reset_Marquee();

            // Everything below waits for the fade-in to finish, so state 0 repeats each frame
            // until Set_Fade returns true.
            if (Set_Fade(1, 5.0F)) {
                if (Main.sysDat.m_tempSound == -1) {
                    Main._pmain.PlaySound(1);
                }
                // BGM の再生
                Main._pmain.playBGM(0);

                // Values 1000, 2000 and 3000 skip the menu and jump straight to state 7 with a
                // preselected entry; any other value leaves m_nState at 0 and changes the scene
                // task instead.
                switch (m_nOnlineSceneState) {
                    case 1000:
                        // The transaction id is a digest of the current time in milliseconds, so
                        // two calls in the same millisecond produce the same id.
                        Main.sysDat.m_strTranId = Main.convertToMD5(String.valueOf(System.currentTimeMillis()));
                        LogUtil.debug("", "callin MD5 tranzaction for GP proc" + Main.sysDat.m_strTranId);
                        m_nState = 7;
                        m_nOnlineSel = 2;
                        break;

                    case 2000:
                        m_nState = 7;
                        m_nOnlineSel = 0;
                        break;

                    case 3000:
                        m_nState = 7;
                        m_nOnlineSel = 3;
                        break;

                    default:
                        m_nSceneTask = 1;
                        m_nState = 0;
                        break;
                }
            }

            // Runs every frame of state 0, so the online flag stays off until state 7 sets it for
            // a chosen entry.
            m_bFirstInRoom = false;
            Main.sysDat.m_bOnline = false;
        }

        if (m_nState >= 1) {
            Main._pmain.RestartSound();
        }

        // Board & Menu
        if (m_nState == 1) {
            if (MoveTop(Main.sysDat.SCREEN_CENTER_Y - 320, 5)) m_nState++;
        }
        if (m_nState == 2) {
            // m_bMenuBack 0 slides the menu in, 1 uses slide mode 2 on returning from a sub-scene,
            // and any other value skips the slide.
            if (m_bMenuBack == 0) {
                if (MoveMenu(m_nOnMenu, 3, 0)) m_nState++;
            } else if (m_bMenuBack == 1) {
                if (MoveMenu(m_nOnMenu, 3, 2)) {
                    m_bMenuBack = 0;
                    m_nState++;
                }
            } else {
                m_bMenuBack = 0;
                m_nState++;
            }
        }

        if (m_nState == 3) {
            if (BsKey.isTrg(8192)) {
                m_nCursor--;
                // Cursor wraps over the three entries 0..2.
                if (m_nCursor < 0) m_nCursor = 2;
                Main._pmain.PlaySound(9);
                Reset_Marquee();
            } else if (BsKey.isTrg(32768)) {
                m_nCursor++;
                if (m_nCursor > 2) m_nCursor = 0;
                Main._pmain.PlaySound(9);
                Reset_Marquee();
            } else if (m_nTouch_mainmenu != -1) {
                m_nCursor = m_nTouch_mainmenu;

                // The check against 3 can never match here, because index 3 would already be out
                // of range for the table lookup below.
                if (Main.sysDat.m_bFreeFlg
                        && (m_nCursor == 1 || m_nCursor == 3)) {
                    // Free members send the touch to state 70, and state 70 returns the cursor to
                    // m_nOnlineSel, which holds the mapped selection and not the touched index.
                    m_nOnlineSel = ONMENU_TOUCH_INDEX_OFFSET[m_nCursor];
                    Main._pmain.PlaySound(11);
                    m_nState = 70;
                    return;
                } else {
                    // Bounds check keeps an out-of-range touch index from throwing; in that case
                    // the previous m_nOnlineSel is used.
                    if (m_nCursor >= 0
                            && m_nCursor < ONMENU_TOUCH_INDEX_OFFSET.length) {
                        m_nOnlineSel = ONMENU_TOUCH_INDEX_OFFSET[m_nCursor];
                    }
                }

                BsSoundManager.play(Main.m_se[0], 0, false);
                m_nState++;
            } else if (BsKey.isTrg(Define.getKeyCLEAR())
                    || BsKey.isTrg(262144)) {
                // クリア or 「×」キーでモード選択メニューへ戻る.
                m_nOnlineSel = -1;
                Main._pmain.PlaySound(11);
                m_nState++;
            } else if (BsKey.isTrg(131072)) {
                SoftKey1();
            }
        }

        if (m_nState == 4) {
            if (m_nOnlineSel != -1) {
                // Waits nine frames (counter 1..9) before acting on the selection.
                m_nAniCnt++;
                if (m_nAniCnt > 8) {
                    m_nAniCnt = 0;
                    m_nState = 300;

                    // クリックの操作を停止.
                    m_nTouch_mainmenu_mask = -1;
                    m_nTouch_mainmenu = -1;
                    Main.sysDat.m_bScreenTouch = false;
                }
            } else {
                m_nState++;
            }
        }

        if (m_nState == 300) {
            // Defaults to state 5; only the first visit to each entry detours through the help
            // dialog.
            m_nState = 5;

            switch (m_nOnlineSel) {
                case 0: // lobby
                    // The flag is set before the dialog is shown, so the help appears at most once
                    // even if the dialog is cancelled.
                    if (!Main.sysDat.m_bFirstHelp[1]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_lobby);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[1] = true;
                    }
                    break;

                case 1: // title match
                    if (!Main.sysDat.m_bFirstHelp[2]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_titlematch);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[2] = true;
                    }
                    break;

                case 2: // free match
                    if (!Main.sysDat.m_bFirstHelp[3]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_freematch);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[3] = true;
                    }
                    break;

                case 3: // player list
                    if (!Main.sysDat.m_bFirstHelp[4]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_playerlist);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[4] = true;
                    }
                    break;
            }
        }

        // 初回ヘルプダイアログ
        if (m_nState == 301) {
            // str_temp is a local variable and only holds the help text within this same call,
            // which works because 300 moves into 301 in one frame.
            Main._pmain.m_Dialog.setItemCaption(1, "初回ヘルプ");
            Main._pmain.m_Dialog.setItemCaption(2, str_temp);
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState++;
        }

        // 初回ヘルプダイアログが閉じるのを待つ
        if (m_nState == 302) {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1
                    || Main._pmain.m_Dialog.IsCanceled()) {
                m_nState = 5;
            }
        }

        // Menu
        if (m_nState == 5) {
            // Modes 1 and 3 slide the menu out toward a selection or toward the exit.
            if (m_nOnlineSel != -1) {
                if (MoveMenu(m_nOnMenu, 3, 1)) m_nState++;
            } else {
                if (MoveMenu(m_nOnMenu, 3, 3)) m_nState++;
            }
        }
        if (m_nState == 6) {
            if (m_nOnlineSel != -1) {
                m_nState++;
            } else {
                if (MoveTop(79, 4)) m_nState++;
            }
        }

        if (m_nState == 7) {
            m_nOnlineCursor = m_nCursor;
            m_nCursor = 0;

            // Selection 1 falls through to the final else branch: it fades out and goes back to
            // scene task 1, the same as backing out.
            if (m_nOnlineSel == 2) {
                Main.sysDat.m_bOnline = true;
                m_nSceneTask = 25;
                Main.sysDat.m_strTranId =
                        Main.convertToMD5(String.valueOf(System.currentTimeMillis()));

                LogUtil.debug("", "callin MD5 tranzaction for GP proc"
                        + Main.sysDat.m_strTranId);

                Main.sysDat.changeGameModeType(4);
                m_bMenuBack = 1;
            } else if (m_nOnlineSel == 0) {
                LogUtil.debug("", "ONMENU_ROOM selected.");
                Main.sysDat.m_bOnline = true;
                Main.sysDat.changeGameModeType(5);
                // The lobby stays inside this task and runs the connection states starting at 20.
                m_nState = 20;
                m_bMenuBack = 1;
            } else if (m_nOnlineSel == 3) {
                Main.sysDat.m_bOnline = true;
                ResetFriendListConnection();
                m_nSceneTask = 11;
                m_bMenuBack = 1;
            } else if (m_nOnlineSel == 4) {
                m_nSceneTask = 24;
                m_bMenuBack = 1;
            } else if (Set_Fade(0, 5.0F)) {
                m_nOnlineSel = 0;
                m_nOnlineCursor = 0;
                m_nSceneTask = 1;
                m_bMenuBack = 0;
            }
        }

        if (m_nState == 20) {
            if (Set_Fade(1, 5.0F)) {
                // ロビー接続シーンでの BGM 再生
                Main._pmain.playBGM(0);

                Main.m_nPlayerNowIndex = 0;
                m_nCursor = 0;
                m_nState = 200;
            }
            LogUtil.warning("m_nState = 20 out", "***********************");
        }

        if (m_nState == 200) {
            LogUtil.warning("m_nState = 200 in", "***********************");
            m_nOldState = 20;
            m_nState = 21;
            m_nCursor = 0;

            LogUtil.warning("m_nState = 200 out", "***********************");
        }

        if (m_nState == 21) {
            LogUtil.warning("m_nState = 21 in", "***********************");
            m_bSuspend = false;
            // The counter is configured by set(0, 60) and then its value is reset by Set(0); these
            // are two different methods.
            m_nRoomWaitCnt.set(0, 60);
            m_nRoomWaitCnt.Set(0);
            m_nState = 40;
            LogUtil.warning("m_nState = 21 out", "***********************");
        }

        int res = 0;
        if (m_nState == 40) {
            // 1 continues to the ranking fetch, -1 goes to the generic error path (25) and -2 to
            // disconnect (23); 0 keeps waiting.
            res = CheckNameOpend();
            if (res == 1) {
                m_nState = 50;
            } else if (res == -1) {
                m_nState = 25;
            } else if (res == -2) {
                m_nState = 23;
            }
        }

        if (m_nState == 50) {
            LogUtil.warning("m_nState = 50 in", "***********************");
            m_nState++;
            LogUtil.warning("m_nState = 50 out", "***********************");
        }

        if (m_nState == 51) {
            String url;

            final String uid = BsTableGamesAuth3.get().getUID();
            // The trailing '&' lets GetConnectResult append further parameters.
            url = "?uid=" + uid + "&";

            res = GetConnectResult(Url.OnlineRanking.Get() + url, 1);
            if (res == 1) {
                LogUtil.debug("",
                        "TaskMenu.h Menu_OnlineRoom getOnlineRanking finished.");
                m_nState++;
            } else if (res == 3 || res == 2) {
                m_nState = 25;
            } else if (res == 4) {
                m_nState = 23;
            }
        }

        if (m_nState == 52) {
            res = GetVslist();

            if (res == 1) {
                m_nState = 22;
                LogUtil.debug("",
                        "TaskMenu.h Menu_OnlineRoom getVsList finished.");
            } else if (res == 3 || res == 2) {
                m_nState = 25;
            } else if (res == 4) {
                m_nState = 23;
            }
        }

        if (m_nState == 22) {
            // ここでMMO部屋に移行
            ConnectMmo(false);

            // 休眠処理
            if (m_bSuspend) {
                if (Set_Fade(1, 5.0F)) {
                    m_bSuspend = false;
                    Main.mmoData.SetMmoState(0);
                    m_nState = 25;
                }
                return;
            }

            // MMO state 9 means connected, 10 disconnect, 11 error and 14 full rooms; each
            // non-connected result is reset to 0 so a later attempt starts clean.
            if (Main.mmoData.GetMmoState() == 9) {
                /* ワールドに接続完了 */
                m_nRoomWaitCnt.Set(0);

                m_nRoomCursor = 0;
                m_nRoomPage = 0;
                /* プレイヤー自身の対局ID、対局ターンを初期化 */
                Main.sysDat.m_PlayerData[0].nTableId = 0;
                Main.sysDat.m_PlayerData[0].nTableTurn = 0;
                m_bUpdated = false;
                m_nUpTableCursor = 0;
                m_bStopCall = false;
                m_nState = 400;
                m_nAvtDlState = 0;
                // Removes any leftover node data before the avatar download and table update
                // start.
                Main.mmoData.DeleteNode();
                LogUtil.debug("",
                        "TaskMenu.h TaskMenu_Online() m_nState == 22 MMO_WORLD_CONNECTED.");
            } else if (Main.mmoData.GetMmoState() == 10) {
                Main.mmoData.SetMmoState(0);
                m_nCursor = 0;
                m_nState = 23;
            } else if (Main.mmoData.GetMmoState() == 11) {
                Main.mmoData.SetMmoState(0);
                m_nCursor = 0;
                m_nState = 25;
            } else if (Main.mmoData.GetMmoState() == 14) {
                Main.mmoData.SetMmoState(0);
                m_nCursor = 0;
                m_nState = 28;
            }
        }

        if (m_nState == 400) {
            // アバター画像のダウンロード
            res = Avatar_Dl();
            // 6 means avatars are done and goes on to table data; 7, 2 and 3 abort. In every case
            // the pending HTTP request is cancelled first.
            if (res == 6) {
                // ネット接続をキャンセル
                BsHttp.get().cancel();

                m_nState = 30;
                LogUtil.debug("",
                        "TaskMenu TaskMenu_Online() m_nState == 400 goto 30 m_nUpTableCursor="
                                + m_nUpTableCursor);
            } else if (res == 7) {
                // ネット接続をキャンセル
                BsHttp.get().cancel();
                m_nState = 25;
            } else if (res == 2 || res == 3) {
                // ネット接続をキャンセル
                BsHttp.get().cancel();
                m_nState = 25;
            }
        }

        if (m_nState == 30) {
            // ネットワークの処理を行う
            Main.mmoData.Update();

            // 対局情報を取得
            res = UpdateTableData();
            if (res == 1) {
                LogUtil.debug("",
                        "TaskMenu TaskMenu_Online() m_nState == 30 RESP_OK m_nUpTableCursor="
                                + m_nUpTableCursor);
                m_nState++;
            } else if (res == 2) {
                LogUtil.debug("",
                        "TaskMenu TaskMenu_Online() m_nState == 30 RESP_ERR m_nUpTableCursor="
                                + m_nUpTableCursor);
                // Logs out of the world before showing an error, so no session is left open.
                Main.mmoData.RequestWorldLogout();
                m_nState = 25;
            } else if (res == 5) {
                LogUtil.warning("ret == Define.RESP_WIFI in",
                        "***********************");
                Main.mmoData.RequestWorldLogout();
                m_nState = 29;
            }
            // Set on every frame spent in state 30.
            bDrawExtSoft2 = true;
        }

        if (m_nState == 31) {
            if (Set_Fade(0, 5.0F)) {
                LogUtil.debug("",
                        "TaskMenu.h TaskMenu_Online() m_nState == 31 move to online battle watching room.");
                m_nSceneTask = 9;
                ReleaseBg();
            }
        }

        if (m_nState == 23) {
            if (Set_Fade(1, 5.0F)) {
                Main.mmoData.RequestDisconnect();
                m_nState++;
            }
        }

        if (m_nState == 24) {
            m_nCursor = 0;
            m_bMenuBack = 1;
            m_nState = 0;
        }

        if (m_nState == 100) {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1
                    || Main._pmain.m_Dialog.IsCanceled()) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        // States 25 → 26 → 101: fade out, show error AE027 and wait.
        if (m_nState == 25) {
            LogUtil.warning("m_nState = 25 in", "***********************");
            if (Set_Fade(1, 5.0F)) {
                m_nState++;
            }
            LogUtil.warning("m_nState = 25 out", "***********************");
        }

        // 通信エラーダイアログ
        if (m_nState == 26) {
            Main.errorCode = "AE027";
            Main._pmain.m_Dialog.setItemCaption(2,
                    "通信エラーです。\n制限設定/電波状況などを確認してください。\n" + Main.errorCode);
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState = 101;
        }

        if (m_nState == 27) {
            if (GetWindowCursor(0)) m_nState = 0;
        }

        // 満室メッセージ
        if (m_nState == 28) {
            Main._pmain.m_Dialog
                    .setItemCaption(
                            2,
                            "全ての待合室が満室です。\n時間を置いてから接続してください。");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState = 101;
        }

        if (m_nState == 29) {
            Main._pmain.m_Dialog.setItemCaption(2, Define
                    .getTEXT_ID_CONERR_WIFI());
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState = 101;
        }

        if (m_nState == 70) {
            // m_nWinState below 3 means the window is still open and taking input; 3 means it is
            // closing.
            if (m_nWinState < 3) {
                GetWindowCursor(0);
            }
            if (m_nWinState == 3) {
                // クローズ
                if (m_pWindow.CloseWindow()) {
                    m_nWinState = 0;
                    m_nCursor = m_nOnlineSel;
                    m_nState = 3;
                }
            }
        }

        if (m_nState == 90) {
            if (GetWindowCursor(0)) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        if (m_nState == 95) {
            if (GetWindowCursor(0)) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        if (m_nState == 101) {
            // Closing the dialog with OK only returns when restart_flag is 1; otherwise the dialog
            // state is left as it is and this branch is checked again each frame.
            if (Main._pmain.m_Dialog.getStdButtonIndex() != -1
                    && !Main._pmain.m_Dialog.IsCanceled()) {
                if (Main.getApp().restart_flag == 1) {
                    m_nCursor = 0;
                    m_bMenuBack = 1;
                    m_nState = 0;
                }
            } else {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        // 無料会員向けの利用不可ダイアログ
        if (m_nState == 2000) {
            Main._pmain.m_Dialog.setItemCaption(2,
                    "無料会員のため、この機能はご利用になれません。");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            m_nState = 2001;
        }

        if (m_nState == 2001) {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1
                    || Main._pmain.m_Dialog.IsCanceled()) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }
    }

    /***************************************************************************************
     * Trial authorization methods
     ***************************************************************************************/
    void trialAuthInit() {
        trial_auth_check_flag = 1;
        trial_auth_ret = 0;
        trial_auth_state = 90;
        trial_auth_substate = 0;
        m_nWinSel = 0;

    }

    /***************************************************************************************
     * @return 0:処理中、1、2、-1:中断
     ***************************************************************************************/
    int trialAuthProc() {
        if (trial_auth_state == 90) {
            if (m_pWindow.CloseWindow()) {
                // A positive result shows a message, or returns 1 at once when there is no
                // message; a negative result goes to the notice at 91; 0 retries on the next
                // frame.
                trial_auth_ret = checkTrialRest();
                if (trial_auth_ret != 0) {
                    if (trial_auth_ret > 0) {
                        if (trial_msg == null) {
                            return 1;
                        }
                        trial_auth_state = 100;
                        trial_auth_substate = 0;
                    } else {
                        trial_auth_state = 91;
                        trial_auth_substate = 0;
                    }
                }
            }
        }

        if (trial_auth_state == 91) {
            if (GetWindowCursor(0)) {
                return -1;
            }
        }
        if (trial_auth_state == 100) {
            if (GetWindowCursor(1)) {
                // Window choice 0 goes to the remaining-count screen (104), 1 goes to the
                // confirmation (101), and anything else aborts.
                if (m_nWinSel == 0) {
                    trial_auth_state = 104;
                    trial_auth_substate = 0;
                } else if (m_nWinSel == 1) {
                    trial_auth_state++;
                    trial_auth_substate = 0;
                } else {
                    return -1;
                }
                m_nCursor = 0;
            }
        }

        if (trial_auth_state == 101) {
            if (m_pWindow.CloseWindow()) {
                trial_auth_state++;
                trial_auth_substate = 0;
            }
        }
        if (trial_auth_state == 102) {
            if (GetWindowCursor(1)) {
                if (m_nWinSel == 0) {
                    return 2;
                }
                return -1;
            }
        }
        if (trial_auth_state == 104) {
            // With trials left, only choice 0 together with a positive count proceeds; with none
            // left, choice 0 leads into the confirmation flow at 101.
            if (trial_rest != 0) {
                if (GetWindowCursor(0)) {
                    if (m_nWinSel == 0 && trial_rest > 0) {
                        return 1;
                    }
                    return -1;
                }
            } else {
                if (GetWindowCursor(1)) {
                    if (m_nWinSel != 0) {
                        return -1;
                    }
                    trial_auth_state = 101;
                    trial_auth_substate = 0;
                }
            }
        }
        return 0;
    }
}
