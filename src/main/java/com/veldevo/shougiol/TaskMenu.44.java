package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsTableGamesAuth3;

public class TaskMenu extends BaseTaskObj
{
    boolean m_cb_active     = false;
    int     m_cb_interval   = 0;
    long    m_cb_last_call_time = 0;


    /**
     * Wires every footer item and the auth dialog to this task; most handlers play SE 0 and switch
     * m_nState so the task's update loop enters the matching screen.
     */
    private void initFooterModule() {
        FooterView footer = FooterView.get();
        footer.initialize(Main.sysDat.SCREEN_WIDTH, Main.sysDat.SCREEN_HEIGHT, Main._pmain.m_drawEx);
        footer.setFooterType(FooterView.FooterType.AVATAR);

        footer.setListener(FooterView.ItemType.HOWTO, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // かんたんなあそびかた
                Main._pmain.playSE(0);
                Main._pmain.callHowtoDialog();
                m_nState = 50;
            }
        });

        footer.setListener(FooterView.ItemType.TAKEOVER, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // 引き継ぎ
                Main._pmain.playSE(0);
                setTakeoverProcess();
            }
        });

        footer.setListener(FooterView.ItemType.APPCATALOG, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // アプリ一覧
                Main._pmain.playSE(0);
                Main._pmain.getApp().siteJump(Main.sysDat.m_Context, Url.AppliCatalog.Get());
            }
        });

        footer.setListener(FooterView.ItemType.OPTION, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // オプション
                Main._pmain.playSE(0);
                Main.m_Handler.post(Main._pmain.m_RunnableOptionDialog);
                m_nState = 50;
            }
        });

        footer.setListener(FooterView.ItemType.SITE, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // サイトへ
                Main._pmain.playSE(0);
                String strURL = new String();
                strURL = String.format(Url.Top.Get(),BsTableGamesAuth3.get().getUID());
                Main._pmain.siteJump(Main.sysDat.m_Context, strURL);
            }
        });

        footer.setListener(FooterView.ItemType.REGIST, new OnFooterClickListener() {
            @Override
            public void onClick() {
                Main._pmain.activateBackConnectState();
                m_nState = 2110;
            }
        });

        footer.setListener(FooterView.ItemType.LOGIN, new OnFooterClickListener() {
            @Override
            public void onClick() {
                Main._pmain.activateBackConnectState();
                m_nState = 2111;
            }
        });

        footer.setListener(FooterView.ItemType.AVATAR, new OnFooterClickListener() {
            @Override
            public void onClick() {
                Main._pmain.playSE(0);
                Main._pmain.activateBackConnectState();
                m_nState = 60;
            }
        });

        footer.setListener(FooterView.ItemType.SHOP, new OnFooterClickListener() {
            @Override
            public void onClick() {
                //ログ出力
                LogUtil.warning("Shougi Title Shop", "++++++++++++++++++++++++++++++++++++");
                ShopView.get().clearFadeAlpha();
                Main._pmain.activateBackConnectState();
                m_nState = 2100;
            }
        });

        // The auth listener is registered here with the footer, so auth selections made from the
        // menu route back through Main._pmain.
        NewUserAuthManager.get().setAuthListener(new OnAuthSelectDialogListener() {

            @Override
            public void onMEMBER() {
                // 会員認証
                Main._pmain.restartAuth();
            }

            @Override
            public void onCARRIER_REG() {
                // キャリア登録
                Main._pmain.siteJumpOthetebu();
            }

            @Override
            public void onGOOGLEPLAY_REG() {
                // GooglePlay登録
            }

            @Override
            public void onFREEPLAY() {
                // 無料プレイ
                Main.m_bActivateBackConnect = true;
                Main._pmain.setFreePlayStatus();
            }

            @Override
            public void onCANCEL() {
                // キャンセル

            }

            @Override
            public void onSMARTPASS_REG() {
                // スマートパス登録
            }
        });

        footer.setListener(FooterView.ItemType.PRIZE, new OnFooterClickListener() {
            @Override
            public void onClick() {
                m_nState = 2300;
                PrizeManager.get().showPrizeProcess();
            }
        });
    }

    /**
     * Starts the takeover flow and moves to state 2200; the select dialog is created only when no
     * takeover is in progress, so a second tap while one is running does not open a duplicate
     * dialog.
     */
    public void setTakeoverProcess()
    {
        if( UserDataManager.get().getTakeoverState() == UserDataManager.TakeoverState.NONE)
            UserDataManager.get().createTakeoverSelectDialog();

        m_nState = 2200;
    }

    /**
     * Polled per frame while in the takeover state: advances UserDataManager, then reacts to its
     * resulting state, and finally closes the progress dialog once the connection is no longer
     * active.
     */
    private void updateTakeover()
    {
        UserDataManager.get().updateTakeover();

        switch( UserDataManager.get().getTakeoverState() )
        {
            case FINISH:    // 終了
                UserDataManager.get().clearTakeover();
                m_nState = 2;
                break;

            case ISSUE_CONNECT:
            case CHECK_CONNECT:
            case CONVERT_CONNECT:
                LogUtil.warning("UserDataManager","connState = " + UserDataManager.get().getConnState());
                // m_bCreatePrgDialog guards against posting the connect dialog again on every
                // frame while the state stays CONNECT; only the first frame of a connection shows
                // it.
                if( UserDataManager.get().getConnState() == UserDataManager.ConnectState.CONNECT &&
                    !Main._pmain.m_bCreatePrgDialog)
                {
                    Main._pmain.closeConnectDialog();
                    Main.m_Handler.post(Main._pmain.m_RunnableConnect);
                    Main._pmain.m_bCreatePrgDialog = true;
                }
                break;

            // Re-authentication clears takeover data before returning to the title and restarting
            // auth, so the new auth starts without stale takeover state.
            case REAUTH:    // 再認証
            {
                UserDataManager.get().clearTakeover();
                Main._pmain.clearDataTakeover();
                Main._pmain.ReturnTitleFromAuth();
                Main._pmain.restartAuth();
            }
                break;

            default:
                break;
        }

        // 解除待ち
        if( Main._pmain.m_bCreatePrgDialog &&
            UserDataManager.get().getConnState() != UserDataManager.ConnectState.CONNECT)
        {
            Main._pmain.closeConnectDialog();
            Main._pmain.m_bCreatePrgDialog = false;
        }
    }



    /**
     * Only stops the timer; the last call time and interval are kept, so a later CB_Set resumes
     * against the previous timestamp.
     */
    void CB_Cancel()
    {
        LogUtil.warning("CB", "CB_Cancel: prev:"+m_cb_active);
        m_cb_active = false;
    }
    void CB_Set()
    {
        LogUtil.warning("CB", "CB_Set: prev:"+m_cb_active);
        m_cb_active = true;
    }
    /**
     * Interval in milliseconds, takes effect on the next CB_Main check without resetting the last
     * call time.
     */
    void CB_SetTimer(int ms)
    {
        m_cb_interval = ms;
    }
    /**
     * Periodic refresh: while active, calls UpdateTableData at most once per m_cb_interval ms.
     * With interval 0 it fires every call; since m_cb_last_call_time starts at 0, the first active
     * call always fires.
     */
    void CB_Main()
    {
        if (m_cb_active)
        {
            long current_time = System.currentTimeMillis();
            // Subtraction of wall-clock times; if the clock moves backwards the difference is
            // negative and refreshes pause until it catches up.
            if (current_time - m_cb_last_call_time >= m_cb_interval) {
                m_cb_last_call_time = current_time;
                UpdateTableData(true);
            }
        }
    }


}
