package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

public class TaskMenu extends BaseTaskObj{

    /**
     * Polled once per call as a two-step state machine. It returns 0 while a request is pending, 1
     * once moves are stored, and 2 on any failure. Failures reset the state to 0, so the next call
     * sends a fresh request.
     */
    int GetKifu_FromDb()
    {
        //	取得状態
        // 0 == 未取得
        // 1 == 取得中
        if (m_nGetKifuState == 0)
        {
            //MySysDat.m_PlayerData[0]を参照
            String strUID = "", m_Url = "";

            byte[] uid = new byte[64];
            int uiduiso = 0;

            LogUtil.warning("MySysDat.m_PlayerData[0] EZID = ", new String(Main.sysDat.m_PlayerData[0].n_EZID));

            // Only nonzero bytes are copied, and uiduiso counts them. Positions holding 0 stay 0
            // in uid.
            for (int q = 0; q < 64; q++) {
                if (Main.sysDat.m_PlayerData[0].n_EZID[q] != 0) {
                    uid[q] = Main.sysDat.m_PlayerData[0].n_EZID[q];
                    uiduiso++;
                }

            }
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[0]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[1]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[2]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[3]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[4]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[5]));

            strUID = BsTableGamesAuth3.get().getUID();

            m_Url = Url.GameRead.Get();

            String urlParam;
            urlParam = "?uid=" + strUID + "&id=" + Main.sysDat.m_PlayerData[0].nTableId + "&turn=" + Main.sysDat.m_PlayerData[0].nTableTurn + "&fromapp=shougi";

            LogUtil.warning("GetKifu_FromDb retURL = ", Url.GameRead.Get() + urlParam);
            BsHttp.get().connect(m_Url + urlParam);
            // Moving to state 1 means later calls only poll the pending connection instead of
            // reconnecting.
            m_nGetKifuState++;
        } else if (m_nGetKifuState == 1) {
            int state = BsHttp.get().getState();

                if (state == 1) {
                    String str = BsHttp.get().getString();
                    LogUtil.warning("GetKifu_FromDb result STR", str);

                    //	応答をパースする
                    String[] buf = Main.split(str, '\n');
                    int start = 0;
                    int count = 0;
                    // The first line is the status, and only 1 is treated as success.
                    int ret = Main.parseInt(buf[0]);

                    boolean valid = false;
                    // A reply needs at least five lines: status, an unused second line, start,
                    // count and the move string. buf[4] is the first line read directly by index.
                    if (ret == 1 && buf.length > 4) {
                        start = Main.parseInt(buf[2]);
                        count = Main.parseInt(buf[3]);
                        // These bounds keep the copy loop inside both the kifu array and the move
                        // string. For example, a 23-character buf[4] allows at most 4 moves, and
                        // start 10 needs kifu.length of at least 10 + count.
                        valid = start >= 0 && count >= 0
                                && count <= Main.sysDat.m_AudienceKifu.kifu.length - start
                                && count <= buf[4].length() / 5;
                    }

                    if (valid) {
                        LogUtil.warning("GetKifu_FromDb()", "ret == 1");
                        // The whole kifu is cleared first, so every entry outside
                        // start..start+count-1 ends up 0 after a fetch.
                        Main.ZeroMemory(Main.sysDat.m_AudienceKifu.kifu);

                        // The turn is moved past the last stored move. The next request's turn
                        // parameter then continues from there.
                        Main.sysDat.m_PlayerData[0].nTableTurn = start + count;

                        LogUtil.debug("", "kifu data add SubString");

                        // 1手あたり5文字
                        for (int i = start; i < start + count; i++) {
                            // Each move takes 5 characters. The move at i = start + 2 is read from
                            // characters 10 to 14 of buf[4].
                            int _idx = (i - start) * 5;
                            String temp = buf[4].substring(_idx, _idx + 5);
                            Main.sysDat.m_AudienceKifu.kifu[i] = Main.parseInt(temp);
                        }
                        return 1;
                    } else {
                        LogUtil.warning("GetKifu_FromDb()", "ret == -2");
                        BsHttp.get().cancel();
                        m_nGetKifuState = 0;
                        return 2;
                    }
                } else if (state == 2 || state == 4) {
                    //	接続失敗
                    Main.errorCode = "AE032";
                    LogUtil.warning("GetKifu_FromDb()", "ret == -1" + "status = " + state);
                    LogUtil.warning("GetKifu_FromDb = ", Integer.toString(BsHttp.get().getResponseCode()));
                    BsHttp.get().cancel();
                    m_nGetKifuState = 0;
                    return 2;
                }
        }
        return 0;
    }

    int m_nGetKifuState;
    int[] m_nMakeRoomParam = new int[8];
    int m_nMenuTop_y;

    //	マッチングtask用で使う
    String		m_strFixCondition = "";		//	fixedcondition
    String		m_strFriendOnly = "";		//	friendonly
    String 		m_strLimitTime = "";		//	limittime
    String		m_strByou = ""; //	byou

    /**
     * Called repeatedly. The steps run in this order: 0 fade in and load options, 1 open window, 2
     * handle touches, 3 close and build parameters, 4 hand off to scene 8, 90 fade out back to
     * scene 1. Several steps can run in one call when the state advances.
     */
    void OnlineMenu_AutoMatching()
    {
        if (m_nState == 0)
        {
            if (Set_Fade(1, 5))
            {
                //	メニューBGM変更
                if (Main.sysDat.m_tempSound == -1) {
                    Main._pmain.PlaySound(1);
                }
                Main._pmain.playBGM(0);

                m_nState++;
                m_nWinSel = 0;

                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X+0x0004, Main.sysDat.SCREEN_CENTER_Y, 0, 500);
                m_nState = 1;
                m_nMenuTop_y = Main.sysDat.SCREEN_CENTER_Y + -320;


                int q;

                //	めにゅうパラメーター読み込む
                for (q=0; q<8; q++) {
                    // The menu edits a copy of the options. They are written back only on confirm
                    // in state 3.
                    m_nMakeRoomParam[q] = Main.sysDat.m_GameOption.RoomOption[q];
                }
            }
        }
        //	開く
        if (m_nState == 1)
        {
            if (m_pWindow.OpenWindow())
            {
                m_nState = 2;
            }
        }

        if (m_nState == 2) {
            // The touch is consumed each frame by resetting it to -1, so one tap acts only once.
            m_nCursor = m_nTouch_mainmenu;
            m_nTouch_mainmenu = -1;

            // 無条件マッチング中は4と5以外の項目を受け付けない
            if (Main.sysDat.m_GameOption.matchingUncondition)
            {
                // Only the toggle for unconditional matching (4) and the confirm item (5) stay
                // active. Every other touch is turned into -1.
                if ((m_nCursor != 4) && (m_nCursor != 5))
                {
                    m_nCursor = -1;
                }
            }

            if (m_nCursor != -1)
            {
                switch (m_nCursor)
                {
                    case 0:
                        m_nMakeRoomParam[1] = 0;
                        break;
                    case 1:
                        // 時間設定を 0 -> 1 -> 6 -> 0 の順に切り替える
                        m_nMakeRoomParam[4]++;
                        if((m_nMakeRoomParam[4] == 0x0002))
                        {
                            m_nMakeRoomParam[4] = (byte) 0x0006;
                        }
                        else if((m_nMakeRoomParam[4] == 0x0007))
                        {
                            m_nMakeRoomParam[4] = (byte) 0x0000;
                        }
                        break;
                    case 2:
                        if (m_nMakeRoomParam[5] == 0)
                        {
                            m_nMakeRoomParam[5] = 1;
                        }
                        else
                        {
                            m_nMakeRoomParam[5] = 0;
                        }
                        break;
                    case 3:
                        if ( Main.sysDat.m_GameOption.matchingFixedCondition ) {
                             Main.sysDat.m_GameOption.matchingFixedCondition = false;
                        }
                        else {
                             Main.sysDat.m_GameOption.matchingFixedCondition = true;
                        }
                        break;
                    case 4:
                        if ( Main.sysDat.m_GameOption.matchingUncondition ) {
                             Main.sysDat.m_GameOption.matchingUncondition = false;
                        }
                        else {
                             Main.sysDat.m_GameOption.matchingUncondition = true;
                        }
                        break;
                    case 5:
                        m_nState = 3;
                        break;
                }


            } //	m_nTouch_menu

        } //	m_nState=2


        //	閉じる
        if (m_nState == 3)
        {
            if (m_pWindow.CloseWindow())
            {
                // A window selection of -1 means cancel. In that case the edited parameters are
                // discarded and nothing is saved.
                if (m_nWinSel ==  - 1)
                {

                    //	キャンセル
                    m_nState = 90;
                }
                else
                {


                    int q;

                    //	めにゅうパラメーターセーブ
                    for (q=0; q<8; q++) {
                        Main.sysDat.m_GameOption.RoomOption[q] = m_nMakeRoomParam[q];
                    }

                    // Saved before the room table is filled, so the stored options already match
                    // what is used for matching.
                    Save();

                    //	部屋パラメーター作成
                    for (q=0; q<8; q++) {
                        Main.sysDat.m_nRoomTableParam[q] = m_nMakeRoomParam[q];
                    }

                    // In unconditional matching, "ANY" is sent for time and byou regardless of the
                    // menu values.
                    if (Main.sysDat.m_GameOption.matchingUncondition)
                    {
                        m_strLimitTime = "ANY";
                        m_strByou = "ANY";
                        m_strFriendOnly = "0";
                        m_strFixCondition = "0";
                    } else {
                        // Index 6 means 60 seconds. Any other value v gives (v + 1) * 300 seconds,
                        // so 0 gives 300 and 1 gives 600.
                        if (m_nMakeRoomParam[4] == 0x0006)
                        {
                            m_strLimitTime = "60";
                        } else {
                            m_strLimitTime = String.valueOf((m_nMakeRoomParam[4]+1)*60*5);
                        }
                        m_strFriendOnly = "0";
                        m_strByou = String.valueOf(m_nMakeRoomParam[5]);

                        if (Main.sysDat.m_GameOption.matchingFixedCondition)
                        {
                            m_strFixCondition = "1";
                        } else {
                            m_strFixCondition = "0";
                        }
                    }

                    m_nState = 4;
                } // nwinsel==-1
            }
        }
        if (m_nState == 4) {

            Main.sysDat.m_nVslist_kind = 0;


            //	時間セット
            if (m_nMakeRoomParam[4] == 0x0006) {
                Main.sysDat.m_TempOption.limit_time = 60;
            } else {
                Main.sysDat.m_TempOption.limit_time = (m_nMakeRoomParam[4]+1) * 60 * 5;
            }

            Main.sysDat.m_TempOption.byou = m_nMakeRoomParam[5];
            // With byou 0 the base byou becomes 60; otherwise it is 0.
            if (Main.sysDat.m_TempOption.byou == 0)
            {
                Main.sysDat.m_TempOption.baseByou = 60;
            } else {
                Main.sysDat.m_TempOption.baseByou = 0;
            }
            //	スキップしてマッチング型へ
            LogUtil.startLoggingForSpecificUser();
            m_nSceneTask = 8;
            LogUtil.warning("OnlineMenu_AutoMatching"
                , "sendParam:m_strLimitTime="+m_strLimitTime+" m_strByou="+m_strByou+" m_strFriendOnly="+m_strFriendOnly+" m_strFixCondition="+m_strFixCondition);
            
        }

        if (m_nState == 90) {
            if (Set_Fade(0, 5))
            {
                m_nSceneTask = 1;
                m_nState = 0;
            }
        }

    }


}
