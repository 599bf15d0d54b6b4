package com.veldevo.shougiol;

import ValroVel.BsOnlineUtil;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import org.json.JSONObject;

public class TaskMenu extends BaseTaskObj
{
	boolean[] m_nIsLoginWorld = new boolean[10];

	int trial_auth_state = 0;
	int trial_auth_substate = 0;
	int trial_rest = 0;
	String trial_msg = null;

	static public final int AVATAR_DL_CANCEL = 2;
	static public final int AVATAR_DL_TIMEOUT = 3;
	static public final int AVATAR_DL_COMPLETE = 6;
	static public final int AVATAR_DL_ERROR_AVT = 7;

	boolean m_bMMOConnectCancel = false;

	int m_nAvtDlState = 0;
	int m_nLoginWorld;

	int m_nMatchingTimeOut = 0;
	int m_nFWSLoginWorld = -1;

	void trialAuthDraw() {
		if (trial_auth_state == 91) {
			m_pWindow.Draw();
			if (m_pWindow.GetStatus() == 5)
			{
				Draw_WindowString(572, 3);
			}
		}
		int x = Main.sysDat.SCREEN_CENTER_X;
		int y = Main.sysDat.SCREEN_CENTER_Y - 60;
		int i, y2;

		if (trial_auth_state == 100)
		{
			this.m_pWindow.Draw();
			if (this.m_pWindow.GetStatus() == 5)
			{
				y2 = y + 12;
				for (i = 0; i < 3; y2 += 16, i++)
					;
				y2 += 20;
				Main._pmain.drawImage(Main.image[55], Main.sysDat.SCREEN_CENTER_X, y2 + 20 * this.m_nCursor, 4, 0);

				Draw_Str(0, x, y2, 4, 827);
				y2 += 20;
				Draw_Str(1, x, y2, 4, 828);
				y2 += 20;
			}
		}
		if ((trial_auth_state == 101) || (trial_auth_state == 103))
		{
			this.m_pWindow.Draw();
		}
		if (trial_auth_state == 102) {
			this.m_pWindow.Draw();
			if (this.m_pWindow.GetStatus() == 5) {
				Draw_WindowString(577, 2, true, 119, 2);
			}
		}
		if (((trial_auth_state == 90) || (trial_auth_state == 103))
				&& (this.trial_auth_substate == 1))
		{
			x += 120 + 20;

			y = Main.sysDat.SCREEN_CENTER_Y + 400 - 30;

			Draw_Connecting(x, y);
		}
		if (trial_auth_state == 104) {
			this.m_pWindow.Draw();
			if (this.m_pWindow.GetStatus() == 5)
			{
				y2 = y + 12;
				if (this.trial_rest > 0) {
					y2 = Main.sysDat.SCREEN_CENTER_Y - 20;
				}
				if (this.trial_msg == null) {
					Draw_WindowString(572, 3);
				}
				if (this.trial_rest == 0) {
					y2 += 40;
					Main._pmain.drawImage(Main.image[55], Main.sysDat.SCREEN_CENTER_X, y2 + 20 * this.m_nCursor, 4, 0);

					Draw_Str(0, x, y2, 4, 828);
					y2 += 20;
					Draw_Str(1, x, y2, 4, 829);
					y2 += 20;
				}
			}
		}
	}

	int checkTrialRest()
	{
		if (this.trial_auth_substate == 0)
		{
			int _dbg_mode = 0;

			String[] ss = {
					(Main.sysDat.m_AuthFlag) + "", 
					_dbg_mode + "" 
			};
			String url;
			url = Main._pmain.sprintf( "http://host.example/info_v200.php?uid=NULLGWDOCOMO&playflag=%d&debug%d", ss);
			BsHttp.get().setTimeOut(30);
			BsHttp.get().connect(url);

			this.m_ConCnt = 0;
			this.trial_auth_substate += 1;
		}
		int ans;
		if (this.trial_auth_substate == 1) {
			this.m_ConCnt += 1;
			if (this.m_ConCnt > 20)
				this.m_ConCnt = 0;
			int status = BsHttp.get().getState();
			if (status == 1) {
				String sData = BsHttp.get().getString();
				// response: result,message,uid
				String[] str = Main.split(sData, ',');

				if ((str.length >= 3) && (str[2].length() > 0)) {
					Main._pmain.MyUID = str[2];
				} else {
					Main._pmain.MyUID = "0";
				}
				ans = Main.parseInt(str[0]);
				switch (ans) {
				case 1:
					this.trial_rest = 2;
					this.trial_msg = null;
					break;
				case 2:
					this.trial_rest = 0;
					this.trial_msg = str[1];
					break;
				case 3:
					this.trial_rest = 1;
					this.trial_msg = str[1];
					break;
				default:
					this.trial_rest = -1;
					this.trial_msg = str[1];

					BsHttp.get().cancel();
					return -1;
				}
				BsHttp.get().cancel();
				return 1;
			}
			if ((status == 2) || (status == 4)) {
				this.trial_rest = -1;
				this.trial_msg = null;
				BsHttp.get().cancel();
				return -1;
			}
		}
		return 0;
	}

	void OnlineMenu_Free()
	{
		OnlineBattle();
	}

	int Avatar_Dl() {
		int ret = 0;

		String wstr = "";
		JSONObject pjsn = new JSONObject();

		if (this.m_nAvtDlState == 0) {
			BsHttp.get().cancel();

			if (Main.sysDat.m_bDownloadAvatar)
			{
				// AVTDL SKIP
				return AVATAR_DL_COMPLETE;
			}

			try
			{
				if ((Main.sysDat.m_bFreeMember) || (BsTableGamesAuth3.get().getCarrierID() == 23))
				{
					pjsn.put("imsi", BsTableGamesAuth3.get().getCarrierID());
				}
				else
				{
					pjsn.put("imsi", Main.getApp().getSubscriberID());
				}

				pjsn.put("imei", "");
				pjsn.put("uid", BsTableGamesAuth3.get().getUID());

				LogUtil.debug("",
					"uid = " + BsTableGamesAuth3.get().getUID());

				wstr = URLEncoder.encode(pjsn.toString());
				wstr = "json=" + wstr;
			}
			catch (Exception ex)
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				pw.flush();
				String str = sw.toString();
				LogUtil.debug("", str);

				LogUtil.debug("", "AVT DL SENDDATA ERROR : " + ex);
			}

			LogUtil.debug("", "AVTDL URL = " +
				Url.AvatarDl.Get());

			BsHttp.get().connect(Url.AvatarDl.Get(), wstr);
			this.m_nAvtDlState = 1;
		}

		if (this.m_nAvtDlState == 1)
		{
			switch (BsHttp.get().getState()) {
			case 1:
				LogUtil.debug("", "AVT DL CONN OK");

				// layout: [profile size][profile][avatar size][avatar]
				byte[] buf = BsHttp.get().getData();

				if ((buf == null) || (buf.length < 8)) {
					LogUtil.debug("", "AVT DATA ERROR");
					ret = AVATAR_DL_ERROR_AVT;
					this.m_nAvtDlState = 0;
					break;
				}

				int prof_size = BsFile.byteToInt(buf, 0);

				LogUtil.debug("",
					"PROF_SIZE = " + prof_size);

				if ((prof_size < 0) || (prof_size > buf.length - 8)) {
					LogUtil.debug("", "AVT_PROF ERROR");
					ret = AVATAR_DL_ERROR_AVT;
					this.m_nAvtDlState = 0;
					break;
				}

				int avt_size = BsFile.byteToInt(buf, prof_size + 4);

				LogUtil.debug("",
					"AVT_SIZE = " + avt_size);

				if ((avt_size < 0) || (avt_size > buf.length - 8 - prof_size)) {
					LogUtil.debug("", "AVT DATA ERROR");
					ret = AVATAR_DL_ERROR_AVT;
					this.m_nAvtDlState = 0;
					break;
				}

				String prof_str = new String(buf, 4, prof_size);
				LogUtil.debug("",
					"ENCODE AVT_PROF = " + prof_str);

				try
				{
					prof_str = URLDecoder.decode(prof_str);

					LogUtil.debug("",
						"DECODE AVT_PROF = " + prof_str);
				}
				catch (Exception ex3)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex3.printStackTrace(pw);
					pw.flush();
					String str = sw.toString();
					LogUtil.debug("", str);
				}
				try
				{
					byte[] prof_dat = new byte[256];
					System.arraycopy(prof_str.getBytes(), 0, prof_dat, 0, prof_str.getBytes().length);
					BsFile.deleteFile(Main.sysDat.m_Context, "myprof.dat");

					if (BsFile.write(Main.sysDat.m_Context, "myprof.dat", prof_dat, 256))
					{
						LogUtil.debug("", "AVT_PROF FILE SAVE SUCCESS");
					}
				}
				catch (Exception ex2)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex2.printStackTrace(pw);
					pw.flush();
					String str = sw.toString();
					LogUtil.debug("",
						str);

					LogUtil.debug("", "AVT_PROF ERROR");
				}

				try
				{
					byte[] avt_dat = new byte[avt_size];
					System.arraycopy(buf, prof_size + 8, avt_dat, 0, avt_size);

					BsFile.deleteFile(Main.sysDat.m_Context, "myavatar.dat");

					if (BsFile.write(Main.sysDat.m_Context, "myavatar.dat", avt_dat, avt_size))
					{
						LogUtil.debug("", "AVT DATA GET SUCCESS");

						ret = AVATAR_DL_COMPLETE;
						Main.sysDat.m_bDownloadAvatar = true;
					}
					else
					{
						LogUtil.debug("", "AVT DATA FILESAVE ERROR");

						ret = AVATAR_DL_COMPLETE;
					}
				}
				catch (Exception ex1)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex1.printStackTrace(pw);
					pw.flush();
					String str = sw.toString();
					LogUtil.debug("",
						str);

					LogUtil.debug("", "AVT DATA ERROR");

					ret = AVATAR_DL_ERROR_AVT;
				}
				this.m_nAvtDlState = 0;
				break;
			case 2:
				LogUtil.debug("", "AVT DL NG");
				ret = AVATAR_DL_CANCEL;
				this.m_nAvtDlState = 0;
				break;
			case 4:
				LogUtil.debug("", "AVT DL TIMEOUT");
				LogUtil.debug("",
					"ERROR RESPONSE CODE = " + BsHttp.get().getResponseCode());

				ret = AVATAR_DL_TIMEOUT;
				this.m_nAvtDlState = 0;
			default:
				break;
			}
		}

		return ret;
	}

	int Avatar_DlOther() {
		String wstr = "";
		JSONObject pjsn = new JSONObject();
		int ret = 0;
		if (this.m_nAvtDlState == 0) {
			BsHttp.get().cancel();

			byte[] uid1 = new byte[64];
			String str_eUID = new String();
			int len = 0;

			for (int q = 0; q < 64; q++) {
				if (Main.sysDat.m_PlayerData[1].n_EZID[q] != 0) {
					uid1[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
					len++;
				}
			}

			LogUtil.warning("Avatar_DlOther() e_UID = ", new String(uid1, 0, len));

			str_eUID = new String(uid1, 4, len - 4);

			try {
				pjsn.put("imsi", str_eUID);

				pjsn.put("imei", str_eUID);
				pjsn.put("uid", str_eUID);

				LogUtil.debug("",
					"uid = " + str_eUID);

				wstr = URLEncoder.encode(pjsn.toString());
				wstr = "json=" + wstr;
			}
			catch (Exception ex) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				pw.flush();
				String str = sw.toString();
				LogUtil.debug("",
					str);

				LogUtil.debug("", "OTHER AVT DL SENDDATA ERROR : " + ex);
			}

			LogUtil.debug("", "AVTDL URL = " +
				Url.AvatarDl.Get());

			BsHttp.get().connect(Url.AvatarDl.Get(), wstr);
			this.m_nAvtDlState = 1;
		}

		if (this.m_nAvtDlState == 1) {
			switch (BsHttp.get().getState()) {
			case 1:
				LogUtil.debug("", "AVT DL CONN OK");
				Main.dlavt_buf = new byte[BsHttp.get().getLength()];

				LogUtil.warning("Other avatar size = ", Integer.toString(Main.dlavt_buf.length));

				Main.dlavt_buf = BsHttp.get().getData();
				this.m_nAvtDlState = 0;
				ret = AVATAR_DL_COMPLETE;
				break;
			case 2:
				LogUtil.debug("", "AVT DL NG");
				ret = AVATAR_DL_CANCEL;
				this.m_nAvtDlState = 0;
				break;
			case 4:
				LogUtil.debug("", "AVT DL TIMEOUT");
				LogUtil.debug("", "ERROR RESPONSE CODE = " + BsHttp.get().getResponseCode());

				ret = AVATAR_DL_TIMEOUT;
				this.m_nAvtDlState = 0;
			default:
				break;
			}
		}

		return ret;
	}

	///////////////////////////////////////////////////////////////
	/* ConnectMmo                                                 */
	/////////////////////////////////////////////////////////////////
	void ConnectMmo(boolean canCancelOnConnecting) {
		Main.mmoData.Update();

		String encodeName = null;

		switch (Main.mmoData.GetMmoState()) {
		case 0:
			LogUtil.debug("",
				"TaskMenu ConnectMmo MMO_NONE canCancelOnConnecting=" + canCancelOnConnecting);

			Main.mmoData.RequestDisconnect();
			Main.mmoData.RequestConnecting();
			Main.mmoData.SetLoginTimeOutWithKey(7, 15);
			break;
		case 1:
			bDrawExtSoft2 = true;

			boolean timeout = Main.mmoData.GetLoginTimeOutWithKey(7);

			if ((timeout) || ((canCancelOnConnecting) && (this.m_bMMOConnectCancel))) {
				LogUtil.warning("TaskMenu.ConnectMmo MMO_CONNECTING" +
					" timeout=" + timeout +
					", canCancelOnConnecting=" + canCancelOnConnecting +
					", m_bMMOConnectCancel=" + this.m_bMMOConnectCancel,
					"********************");

				Main.mmoData.onLoginCancel(timeout);
			}
			this.m_bMMOConnectCancel = false;
			break;
		case 2:
			Main.mmoData.SetMmoState(0);
			break;
		case 3:
			bDrawExtSoft2 = true;
			if ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)) {
				Main.mmoData.RequestDisconnect();
				Main.mmoData.SetMmoState(10);
			}
			this.m_bMMOConnectCancel = false;
			Main.mmoData.RequestSessionLogin();
			break;
		case 4:
			bDrawExtSoft2 = true;

			timeout = Main.mmoData.GetLoginTimeOutWithKey(7);

			if ((timeout) || ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)))
			{
				LogUtil.warning("TaskMenu.ConnectMmo MMO_SESSION_CONNECTING" +
					" timeout=" + timeout +
					", canCancelOnConnecting=" + canCancelOnConnecting +
					", m_bMMOConnectCancel=" + this.m_bMMOConnectCancel,
					"********************");

				Main.mmoData.onLoginCancel(timeout);
			}
			this.m_bMMOConnectCancel = false;
			break;
		case 5:
			Main.mmoData.SetMmoState(3);
			break;
		case 6:
			bDrawExtSoft2 = true;
			if ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)) {
				Main.mmoData.RequestDisconnect();
				Main.mmoData.SetMmoState(10);
			}
			this.m_bMMOConnectCancel = false;
			Main.mmoData.RequestClientWorldList();
			this.m_nLoginWorld = 0;
			Main.ZeroMemory(this.m_nIsLoginWorld);
			break;
		case 7:
			bDrawExtSoft2 = true;

			timeout = Main.mmoData.GetLoginTimeOutWithKey(9);

			if ((timeout) || ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)))
			{
				Main.mmoData.onLoginCancel(timeout);
			}
			this.m_bMMOConnectCancel = false;
			break;
		case 8:
			Main.mmoData.onLoginCancel(false);
			break;
		case 9:
			LogUtil.warning("MMO_WORLD_CONNECTED", "■"+ "MyMmoData.InitParam()");

			Main.mmoData.InitParam();
			break;
		case 13:
			WORLD_INFO p;
			int n;
			if (Main.sysDat.m_Gamemode_Type == 5) {
				LogUtil.debug("",
					"ConnectMmo status=MMO_WORLD_INFO_GET" +
						" gamemodeType=Define.GAMEMODE_ON_ROOM" +
						" m_nSubState=" + this.m_nSubState);

				if (this.m_nSubState == 0)
				{
					p = Main.mmoData.GetWorldList();

					n = 0;
					for (int i = 0; i < p.world_num; i++)
					{
						if (p.world_list[i].count < 100)
						{
							this.m_nIsLoginWorld[i] = true;

							n++;
						}
					}

					if (n == 0)
					{
						Main.mmoData.RequestDisconnect();
						Main.mmoData.SetMmoState(14);
						break;
					}

					this.m_nSubState = 4;

					this.m_nLoginWorld = 1;
					break;
				}

				if (this.m_nSubState == 4) {
					Main.mmoData.playerInfo[0].init();

					Menu_SetWParam(Main.sysDat.m_Gamemode_Type);

					encodeName = BsOnlineUtil.urlEncode(Main.StringFromBytes(Main.sysDat.m_PlayerData[0].szName));

					Main.mmoData.SetMmoState(6);
					Main.mmoData.RequestWorldLogin(encodeName.getBytes(), this.m_nLoginWorld);
					Main.mmoData.SetLoginTimeOutWithKey(9);
					break;
				}

				if (this.m_nSubState == 5) {
					Main._pmain.m_Dialog.setItemCaption(2, "満室のため入室できません。" +
						"\n" + "別の待合室をご利用ください。");

					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);

					Main.m_bKeyDown = false;
					this.m_nSubState = 6;
					break;
				}

				if (this.m_nSubState == 6) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || (Main._pmain.m_Dialog.IsCanceled()))
					{
						this.m_nSubState = 0;
					}

					break;
				}

				if (this.m_nSubState != 7)
				{
					break;
				}

				Main._pmain.m_Dialog.setItemCaption(2, "初心者用待合室には、\n下記のランクのみ入室できます。\n" +
					"・はじめての将棋\n・おてやわらかに\n・かなり初心者\n" + "・まだまだ初心者\n\n" + "別の待合室をご利用ください。");

				Main._pmain.m_Dialog.setItemCaption(8, "OK");
				Main._pmain.m_Dialog.doShowDialog(1);

				Main.m_bKeyDown = false;
				this.m_nSubState = 6;
			}
			else {
				LogUtil.debug("",
					"ConnectMmo status=MMO_WORLD_INFO_GET" +
						" gamemodeType is not Define.GAMEMODE_ON_ROOM" +
						" m_nSubState=" + this.m_nSubState +
						", m_nOLState=" + this.m_nOLState);

				p = Main.mmoData.GetWorldList();

				n = 0;

				Online pOl = Main.sysDat.m_Online;

				if (pOl.GetFWS()) {
					if (pOl.GetID() == 0) {
						int minCount = 0;
						if (this.m_nOLState == 0) {
							minCount = 100;

							// host picks the less crowded of the first two worlds
							for (int i = 0; i < 2; i++) {
								if (p.world_list[i].count < minCount)
								{
									minCount = p.world_list[i].count;

									n = i + 1;
								}
							}
							this.m_nOLState = 1;
						}
						if (this.m_nOLState == 1) {
							LogUtil.warning("Info", "HOST!!");
							this.m_nMatchingTimeOut += 1;
							if (pOl.SendMessage(n))
							{
								LogUtil.warning("SEND------->", "" + n);

								this.m_nMatchingTimeOut = 0;
								this.m_nOLState = 2;
							}

							if (this.m_nMatchingTimeOut >= 900) {
								LogUtil.debug("",
									"TIME_OUT");

								n = 0;

								this.m_nMatchingTimeOut = 0;
								this.m_nOLState = 2;
							}
						}
					}
					else if (this.m_nOLState == 0) {
						LogUtil.debug("",
							"CRIENT!!");

						this.m_nMatchingTimeOut += 1;
						if (this.m_nFWSLoginWorld != -1)
						{
							LogUtil.warning("RECV------->", "" + this.m_nFWSLoginWorld);

							n = this.m_nFWSLoginWorld;

							this.m_nFWSLoginWorld = -1;

							this.m_nMatchingTimeOut = 0;
							this.m_nOLState = 2;
						}

						if (this.m_nMatchingTimeOut >= 900) {
							LogUtil.debug("",
								"TIME_OUT");

							n = 0;

							this.m_nMatchingTimeOut = 0;
							this.m_nOLState = 2;
						}
					}
				}
				else if (this.m_nOLState == 0) {
					LogUtil.debug("",
						"OTHERVERSION");

					for (int i = 0; i < p.world_num; i++)
					{
						if (p.world_list[i].count < 100)
						{
							n = i + 1;
							break;
						}
					}

					this.m_nOLState = 2;
				}

				if (this.m_nOLState == 2) {
					if (n == 0) {
						Main.mmoData.RequestDisconnect();
						Main.mmoData.SetMmoState(14);
						break;
					}

					this.m_nLoginWorld = n;

					Main.mmoData.playerInfo[0].init();

					Menu_SetWParam(Main.sysDat.m_Gamemode_Type);

					encodeName = BsOnlineUtil.urlEncode(Main.StringFromBytes(Main.sysDat.m_PlayerData[0].szName));

					Main.mmoData.SetMmoState(6);
					Main.mmoData.RequestWorldLogin(encodeName.getBytes(), this.m_nLoginWorld);
					Main.mmoData.SetLoginTimeOutWithKey(9);
				}
				break;
			}

			break;
		default:
			break;
		}
	}
}
