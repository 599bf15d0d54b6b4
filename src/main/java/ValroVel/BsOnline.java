/*
 * Runs a line-based text session with a game server over a BsSocket. Connect allocates the shared
 * 5120-char receive and send buffers and starts a daemon Timer. On every 100 ms tick, timerExpired
 * calls _msgProc under the object lock. A tick takes at most one received chunk into recv, sends
 * the first queued "\r\n" line once more than 500 ms have passed, queues STATUS or POLLING
 * heartbeats, and classifies the chunk by keyword into status. Public setters append lines to
 * send, while the SetRecv family parses '+'-separated fields out of recv and then clears it.
 */
package ValroVel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The constructor leaves recv, send and the other buffers null; they exist only once Connect(ip,
 * port) has run, even if that connect attempt fails, so calls that read recv need a Connect first.
 */
public class BsOnline {

  /**
   * Static, so it is shared by every instance; Connect() and ConnectionCheckProcess read it to
   * choose between two ports, and changing it affects only later connects.
   */
  public static boolean isReleaseConnect = true;

  /**
   * Codes held in status, 0 through 28. Most are set in _msgProc from the keyword found in a
   * received chunk. ONLINE_CONNECT comes from Connect and ONLINE_MATCHING_SUCCESS from
   * SetMatchingSuccess. GetStatus reports ONLINE_ERROR when the socket flags a session error.
   */
  public static final int ONLINE_REQUEST_DATA = 7;
  public static final int ONLINE_REQUEST_DATA_AS = 8;
  public static final int ONLINE_ORDER = 6;
  public static final int ONLINE_MATCHING_SUCCESS = 16;
  public static final int ONLINE_RETIRE = 11;
  public static final int ONLINE_CLIENTINFO = 4;
  public static final int ONLINE_CLIENTINFO_AS = 5;
  public static final int ONLINE_SEND_MESSAGE = 12;
  public static final int ONLINE_SEND_DATA = 9;
  public static final int ONLINE_CONNECT = 2;
  public static final int ONLINE_CONNECTED = 3;
  public static final int ONLINE_CLOSE = 10;
  public static final int ONLINE_ERROR = 1;
  public static final int ONLINE_LOGIN_OK = 15;
  public static final int ONLINE_STATUS = 14;
  public static final int ONLINE_NONE = 0;
  public static final int ONLINE_SEND_MESSAGE_OK = 17;
  /**
   * Code matched for an incoming "SEND_DATA" line; _msgProc acknowledges it and replaces it with
   * ONLINE_SEND_DATA, so callers see 9 rather than 18.
   */
  public static final int __ONLINE_SEND_DATA = 18;
  public static final int ONLINE_INTERRUPT = 13;

  public static final int ONLINE_S_CONNECT = 19;
  public static final int ONLINE_S_REQUEST = 22;
  public static final int ONLINE_S_TIME = 23;
  public static final int ONLINE_S_NG_CONNECT = 24;
  public static final int ONLINE_S_NG_ERR_ID = 25;
  public static final int ONLINE_S_NG_EXISTS_ID = 26;
  public static final int ONLINE_S_CLOSE = 21;
  public static final int ONLINE_S_CONNECTED = 20;
  public static final int ONLINE_POLLING = 27;
  public static final int ONLINE_GAMESET = 28;

  /**
   * One more than the largest code (28).
   */
  public static final int ONLINE_STATUS_MAX = 29;

  /**
   * onlineLoginVsFlg and onlineVsFlg take the values 0, 1 and 2, numerically the same as these
   * three.
   */
  public static final int VS_SESSION_STATUS_UNKNOWN = 0;
  public static final int VS_SESSION_STATUS_CONNECTED = 1;
  public static final int VS_SESSION_STATUS_DISCONNECTED = 2;

  private boolean onlineLoginFlg;// SESSION方式是否已登录标志
  /**
   * Set to 1 when a POLLING reply lacks "DEAD" and to 2 when it contains it; reset to 0 by _reset
   * and Disconnect.
   */
  private int onlineLoginVsFlg;// 当前登录的用户，对战方的状态。
  /**
   * Set to 1 when a POLLING reply lacks "OFFLINE" and to 2 when it contains it; reset to 0 by
   * _reset and Disconnect.
   */
  private int onlineVsFlg;// 对战方的状态。

  /**
   * Whole seconds since the epoch modulo 10,000,000, refreshed on each non-empty receive.
   */
  private int onlineLatestRecvTime;
  /**
   * Set when a "GAMESET OK FLAG=" reply is classified; Send_Gameset clears it before queueing a
   * new request.
   */
  private boolean bGameset;

  private boolean bFreeWorldSelect;
  /**
   * Stored by SetSessionStatus and returned by GetSessionStatus; message processing never touches
   * it.
   */
  private short onlineRecvStatus_Temp;

  private int uWait = 0;

  /**
   * Zero-based: SetRecvOrder stores the YOURORDER value minus 1.
   */
  private int nMyOrder = 0; // 游戏参加玩家顺序
  /**
   * Chooses the heartbeat: false sends STATUS every 3 s, true sends POLLING every 45 s. Set by
   * SetMatchingSuccess and SetReconnect.
   */
  private boolean matching = false;
  private int status = ONLINE_NONE;

  /**
   * Latest received chunk, null-padded to 5120 chars. After classification it is either replaced
   * by a fresh zeroed array or kept so that a SetRecv call can read its fields.
   */
  private char[] recv = null;// 接收数据（Server）
  /**
   * Copy of the ORDER chunk that SetRecvOrder parses; SetMatchingSuccess and Connect replace it
   * with an empty array.
   */
  private char[] recvsv = null; // ORDER接收数据保存
  private char[] recvbuf2 = null;
  /**
   * Status to go back to after transient messages (SEND_MESSAGE, SEND_MESSAGE OK, POLLING,
   * GAMESET), which do not overwrite it.
   */
  private int old_status = ONLINE_NONE;

  /**
   * Outgoing queue: "\r\n"-terminated lines packed from index 0 with '\0' after them. _setsendend
   * and SetSend append to it, and _separate removes lines from the front.
   */
  private char[] send = null; // 发送数据（Server）
  private char[] sendsv = null; // 本次发送的一条数据
  /**
   * Built by SetClientInfo and queued by _event when the CONNECTED greeting arrives.
   */
  private char[] clientinfo = null; // 发送数据 clientinfo

  private int sendrequest = 0;
  /**
   * Incremented when SEND_MESSAGE arrives while sendreq is nonzero. A 500 ms slot that finds the
   * send queue empty queues one deferred OK and decrements it.
   */
  private int sendmessage_cancel = 0; // 待补发的SEND_MESSAGE OK数
  /**
   * Code for the last message exchange. 1 means an OK was received and 2 means SetSendEx or
   * SetSendMessage queued data. 10 to 51 name the keyword found in an incoming SEND_MESSAGE.
   */
  private int send_message_ok_state = 0;

  /**
   * While nonzero, an incoming SEND_MESSAGE is counted in sendmessage_cancel instead of answered,
   * and POLLING gets no ALIVE reply.
   */
  private int sendreq = 0;
  /**
   * -1 after Connect, 1 after REQUEST_DATA, 0 after SEND_DATA.
   */
  private int turn = 0;
  private long pollingtimer = 0;// 本地循环POLLING时间
  /**
   * True while recv holds a chunk not yet consumed; while it is set, _msgProc reads nothing new
   * from the socket.
   */
  private boolean bRecv = false;// 是否接收到Server返回
  /**
   * Set when SEND_DATA arrives; callers clear it through SetRecvVsData after reading the values.
   */
  private boolean bRecvVsData = false;
  private int TimeOutStatus = 0;

  private BsSocket _socket = null;
  /**
   * Short-lived socket used only by ConnectionCheckProcess, separate from the session socket.
   */
  private BsSocket _checkOnlySocket = null;

  private char[] onlineLoginID = null;

  /**
   * Created anew by each successful Connect and cancelled by Disconnect.
   */
  private Timer m_Timer = null;

  /**
   * Time of the last send slot; _msgProc sends again only once more than 500 ms have passed since
   * it.
   */
  private long basesendtime = 0;

  /**
   * Single digit taken from index 7 of the RETIRE message.
   */
  private int retireNum;

  /**
   * True once _event has copied an ORDER chunk into recvsv. SetRecvOrder refuses to parse until
   * then, and Connect and SetMatchingSuccess clear it.
   */
  private boolean bRecvOrder;

  /**
   * 1 while an OK for a received SEND_MESSAGE has been queued but its data not yet read. SetRecv
   * and SetNewRecv reset it to 0.
   */
  private int send_message_flag;
  private boolean bSendMessFlg;

  // 定义函数

  // 初始化
  public BsOnline () {
    // _reset only zeroes fields, so no buffer, socket or timer exists until Connect.
    _reset();
  }

  /**
   * Disconnect runs first so an earlier socket and timer are stopped before fresh ones replace
   * them. All buffers are reallocated, which drops any queued send lines and the ORDER copy. On a
   * failed connect it returns false with buffers allocated, status ONLINE_CONNECT and no timer.
   */
  private boolean Connect(String ip, int port) {

    Disconnect();

    recv = new char[5120];
    recvsv = new char[5120];
    recvbuf2 = new char[5120];

    send = new char[5120];
    sendsv = new char[5120];

    // Because Connect replaces clientinfo with an empty array, SetClientInfo has to be called
    // after Connect for its value to be sent on CONNECTED.
    clientinfo = new char[0x100];

    _socket = new BsSocket();

    status = ONLINE_CONNECT;

    if (!_socket.connect(ip, port)) {
      return false;
    }

    bRecvOrder = false;

    // Daemon timer with no initial delay and a 100 ms period; as a daemon thread it does not keep
    // the JVM alive.
    m_Timer = new Timer(true);
    m_Timer.schedule(new TimerTask() {
      public void run () {
        timerExpired();
      }
    }, 0, 100);

    // Starting both clocks now puts the first send slot 500 ms later and the first STATUS 3 s
    // later.
    pollingtimer = System.currentTimeMillis();
    basesendtime = System.currentTimeMillis();

    nMyOrder = 0;
    matching = false;
    send_message_ok_state = 0;
    // -1 marks that neither REQUEST_DATA nor SEND_DATA has been seen on this connection.
    turn = -1;
    return true;
  }

  // 经过时间是否超过基准时间
  private boolean _GetTimeMS(long SendTime, int SendBaseTime) {

    if (SendTime > SendBaseTime) {
      return true;
    }
    return false;
  }

  // 根据当前状态进行处理
  private void _event() {
    // Acts on status after _msgProc has classified a chunk. The strings are taken before the
    // switch, so strRecv still holds the received text even though recv is replaced for ORDER.
    String strClientinfo = new String(clientinfo);// 发送数据
    String strRecv = new String(recv);// 接收数据
    String strSend = new String();// 发送数据

    switch (status) {
    case ONLINE_ORDER:
      // 保存ORDER数据到recvsv
      recv = null;
      recv = new char[5120];

      // Only getlength(strRecv) chars are copied into recvsv from index 0.
      System.arraycopy(strRecv.toCharArray(), 0, recvsv, 0, getlength(strRecv));
      bRecvOrder = true;
      break;

    case ONLINE_CONNECTED:

      // 发送CLIENTINFO
      _setsendend(strClientinfo, strClientinfo.length());
      break;

    case ONLINE_CLOSE:

      Disconnect();
      break;

    case ONLINE_S_CONNECT:
      // 已登录时发送user id，否则发送CONNECT
      if(onlineLoginFlg) {
        // trim drops the '\0' padding and any "\r\n" that followed the ID in the reply it was
        // copied from.
        strSend = "LOGIN=" + new String(onlineLoginID).trim();
      } else {
        strSend = new String("CONNECT");
      }
      
      _setsendend(strSend, strSend.length());
      break;

    default:
      break;
    }

  }

  // 定时处理：接收、发送、轮询、解析服务器消息
  private void _msgProc() {

    // i is reused: first as the index into the keyword table, later as the character index in the
    // GAMESET flag loop.
    int i;
    int nStrOffset = 0;// 字符串比较时，作为参数用

    // Snapshot taken at the start of the tick; lines appended later in this same tick wait for the
    // next send slot.
    String strSend = new String(send);// 发送数据
    String strSend_message_ok = new String("200 SEND_MESSAGE OK");// 返回值
    String strSend_status = new String("STATUS");// 返回值
    String strSend_polling = new String("POLLING");// 返回值

    // Disconnect cancels the timer, but this tick still runs to the end.
    if (_socket.getDisconnectFlag()) {
      Disconnect();
    }

    // 先接收
    if (!bRecv) {
      // A new chunk is read only after the previous one is consumed, so a chunk waiting for a
      // SetRecv call blocks further reads.
      String strData = new String();

      _socket.receive();

      strData = _socket.dequeueRecvData();

      if (strData != null && strData.length() > 0) {
        // Text longer than 5120 chars is cut off at 5120.
        System.arraycopy(strData.toCharArray(), 0, recv, 0,
            Math.min(strData.length(), recv.length));
        bRecv = true;

        // Example: 12,345,678,901 ms gives 12,345,678 s, stored as 2,345,678.
        onlineLatestRecvTime = (int)(System.currentTimeMillis() / 1000 % 10000000);

      }
    }

    // 每隔500毫秒发送一条数据
    if (_GetTimeMS(System.currentTimeMillis() - basesendtime, 500)) {

      // At most one queued line is sent per slot.
      if (getlength(strSend) != 0) {

        sendsv = null;
        sendsv = new char[5120];
        // _separate moves the first line, with its "\r\n", into sendsv and shifts the rest of send
        // forward.
        _separate(send, sendsv);

        // trim removes the "\r\n" and padding, so the line is enqueued without its terminator.
        String strDate = new String(sendsv).trim();
        if (strDate != null && getlength(strDate) > 0) {

          _socket.enqueueSendData(strDate);
        }

        _socket.send();

        basesendtime = System.currentTimeMillis();
        // Returning here skips the heartbeat and the parsing of any received chunk; both wait for
        // a later tick.
        return;
      }

      // A deferred OK is queued only in a slot where the send queue was empty, and it is sent in a
      // later slot.
      if (sendmessage_cancel > 0) {
        send_message_flag = 1;
        _setsendend(strSend_message_ok, strSend_message_ok.length());
        sendmessage_cancel--;
      }

    }

    // 未匹配时每3秒发送STATUS，匹配后每45秒发送POLLING
    if (!matching) {
      // While status is ONLINE_CONNECT no STATUS is queued, but the 3 s clock still restarts.
      if (_GetTimeMS(System.currentTimeMillis() - pollingtimer, 3000)) {
        if (status != ONLINE_CONNECT)
          _setsendend(strSend_status, strSend_status.length());
        pollingtimer = System.currentTimeMillis();
      }
    } else if (_GetTimeMS(System.currentTimeMillis() - pollingtimer, 45000)) {
      pollingtimer = System.currentTimeMillis();
      _setsendend(strSend_polling, strSend_polling.length());

    }

    // 判断接收状态
    if (bRecv) {

      // The two arrays are index-aligned, 23 entries each, and the first key found anywhere in the
      // chunk wins. Longer keys must precede shorter ones they contain: "200 SEND_MESSAGE OK"
      // contains "SEND_MESSAGE", so listing them the other way round would classify every OK as a
      // new message.
      int[] statusIdArray = { ONLINE_CLIENTINFO_AS, ONLINE_CLIENTINFO, ONLINE_ORDER,
          ONLINE_REQUEST_DATA_AS, ONLINE_REQUEST_DATA, __ONLINE_SEND_DATA, ONLINE_RETIRE,
          ONLINE_SEND_MESSAGE_OK, ONLINE_SEND_MESSAGE, ONLINE_CONNECTED, ONLINE_CLOSE,
          ONLINE_LOGIN_OK, ONLINE_STATUS, ONLINE_S_CONNECT, ONLINE_S_CONNECTED,
          ONLINE_S_CLOSE, ONLINE_S_REQUEST, ONLINE_S_TIME, ONLINE_S_NG_CONNECT,
          ONLINE_S_NG_ERR_ID, ONLINE_S_NG_EXISTS_ID, ONLINE_POLLING, ONLINE_GAMESET };
      String[] statusStrArray = { "CLIENTINFO AS", "CLIENTINFO", "ORDER ",
          "REQUEST_DATA AS", "REQUEST_DATA", "SEND_DATA", "RETIRE",
          "200 SEND_MESSAGE OK", "SEND_MESSAGE", "100 CONNECTED TO LIFEGAME",
          "101 CLOSING CONNECTION", "200 LOGIN OK", "200 STATUS",
          "100 CONNECTED TO SESSION", "OK ID=", "OK logout", "OK login", "OK time",
          "NG connection", "NG error ID", "NG exists ID", "POLLING", "GAMESET OK FLAG=" };
      String strRecv = new String();// 接收数据
      strRecv = new String(recv);

      for (i = 0; i < statusIdArray.length; i++) {
        if (strRecv.indexOf(statusStrArray[i]) != -1) {
          break;
        }
      }

      // An unmatched chunk is marked consumed without replacing recv, and status is left
      // unchanged.
      if (i != statusIdArray.length) {

        status = statusIdArray[i];
        // Keeps the matched code, because status is rewritten to old_status for transient messages
        // below and _event must not run for them.
        int nRecvStatus = status;

        // 保存可恢复的状态
        if (status != ONLINE_SEND_MESSAGE && status != ONLINE_SEND_MESSAGE_OK
            && status != ONLINE_POLLING && status != ONLINE_GAMESET) {
          // Transient kinds are excluded so that the value they restore stays the one from before
          // they arrived.
          old_status = status;
        }

        if (status == ONLINE_SEND_MESSAGE_OK) {
          send_message_ok_state = 1;
        }

        // REQUEST_DATA ends the tick with recv cleared and without running _event; status stays
        // ONLINE_REQUEST_DATA.
        if (status == ONLINE_REQUEST_DATA) {
          turn = 1;
          // 初始化
          SetRecvStatusSuccess();
          return;
        }

        // The reply is acknowledged and the code is replaced with ONLINE_SEND_DATA. Only bRecv is
        // cleared, not recv, so SetRecv or SetRecvEx can still read the values.
        if (status == __ONLINE_SEND_DATA) {
          turn = 0;
          _setsendend("200 SEND_DATA OK", "200 SEND_DATA OK".length());
          status = ONLINE_SEND_DATA;
          bRecvVsData = true;

          // 初始化
          bRecv = false;
          return;
        }

        // When sendreq is 0 an OK is queued and the keyword picks a code. "REP_SEND+-1" is tested
        // before "REP_SEND" because it contains it and would otherwise give 30. recv is kept for
        // SetNewRecv or SetNewRecvEx.
        if (status == ONLINE_SEND_MESSAGE) {
          if (sendreq == 0) {
            send_message_flag = 1;
            // 返回200 SEND_MESSAGE OK
            _setsendend(strSend_message_ok, strSend_message_ok.length());

            if (strRecv.indexOf("GET_SEND") != -1) {
              send_message_ok_state = 20;
            } else if (strRecv.indexOf("REP_SEND+-1") != -1) {
              send_message_ok_state = 31;
            } else if (strRecv.indexOf("REP_SEND") != -1) {
              send_message_ok_state = 30;
            } else if (strRecv.indexOf("RECONN_START") != -1) {
              send_message_ok_state = 40;
            } else if (strRecv.indexOf("RECONN_END") != -1) {
              send_message_ok_state = 41;
            } else if (strRecv.indexOf("COMEBACK_CHECK") != -1) {
              send_message_ok_state = 42;
            } else if (strRecv.indexOf("RECONN_CHECK") != -1) {
              send_message_ok_state = 50;
            } else if (strRecv.indexOf("RECONN_WAIT+") != -1) {
              send_message_ok_state = 51;
            } else {
              send_message_ok_state = 10;
            }

            // 状态恢复
            status = old_status;

            // 初始化
            bRecv = false;
            return;
          }

          // Deferred: the OK is queued by a later send slot, and status reads ONLINE_NONE
          // meanwhile.
          sendmessage_cancel++;
          status = ONLINE_NONE;
          // 初始化
          bRecv = false;
          return;
        }

        if (status == ONLINE_SEND_MESSAGE_OK) {
          status = old_status;
        }

        // The RETIRE chunk is acknowledged and one digit is read at index 7; for "RETIRE 3" that
        // index holds '3', giving retireNum 3. A non-digit there throws NumberFormatException,
        // which timerExpired catches.
        if (status == ONLINE_RETIRE) {
          _setsendend("200 RETIRE OK", "200 RETIRE OK".length());
          // 初始化
          bRecv = false;

          char[] c_retire = new char[2];
          c_retire[1] = '\0';
          c_retire[0] = recv[7];

          retireNum = Integer.parseInt(c_retire[0] + "");

          // 初始化
          SetRecvStatusSuccess();
          return;
        }

        // Example: for a chunk starting "OK ID=abc\r\n", nStrOffset becomes 6 and recv[6..128) is
        // copied into onlineLoginID, including the line end and padding that are trimmed when the
        // ID is used.
        if (status == ONLINE_S_CONNECTED) {// 登录成功，保存ID
          onlineLoginID = null;
          onlineLoginID = new char[128];

          if (getlength(strRecv) > 0) {

            String strPKey = "OK ID=";
            nStrOffset = strRecv.indexOf(new String(strPKey));
            if (nStrOffset != -1) {
              nStrOffset += 6;
              System.arraycopy(recv, nStrOffset, onlineLoginID, 0,
                  onlineLoginID.length - nStrOffset);

              onlineLoginFlg = true;
            }
          }
        }

        else if (status == ONLINE_S_REQUEST) {

        } else if (status == ONLINE_S_CLOSE) {

        } else if (status == ONLINE_S_NG_CONNECT) {
          // 登录失败
          onlineLoginFlg = false;
          // Each NG reply clears the login flag and leaves an empty, all-'\0' ID, which getlength
          // measures as 0.
          onlineLoginID = null;
          onlineLoginID = new char[128];

        } else if (status == ONLINE_S_NG_ERR_ID) {
          // 登录失败
          onlineLoginFlg = false;
          onlineLoginID = null;
          onlineLoginID = new char[128];
        } else if (status == ONLINE_S_NG_EXISTS_ID) {
          // 登录失败
          onlineLoginFlg = false;
          onlineLoginID = null;
          onlineLoginID = new char[128];
        } else if (status == ONLINE_POLLING) {

          // ALIVE is queued and status restored only when sendreq is 0; otherwise status remains
          // ONLINE_POLLING.
          if (strRecv.indexOf("DEAD") < 0) {
            onlineLoginVsFlg = 1;
          } else {
            onlineLoginVsFlg = 2;
          }
          if (strRecv.indexOf("OFFLINE") < 0) {
            onlineVsFlg = 1;
          } else {
            onlineVsFlg = 2;
          }

          // ALIVE
          if (sendreq == 0) {
            _setsendend("ALIVE", "ALIVE".length());
            status = old_status;
          }

        } else if (status == ONLINE_GAMESET) {
          int nStrOffset1 = 0;//メッセージの分析用
          char[] strTemp;

          // The flag text after the 16-char key is copied into strTemp and gathered up to the
          // first '\0'; for "GAMESET OK FLAG=1" at index 0 that gives "1".
          strTemp = new char[128];
          if (getlength(strRecv) > 0) {

            String strPKey = "GAMESET OK FLAG=";
            nStrOffset1 = strRecv.indexOf(new String(strPKey));
            if (nStrOffset1 != -1) {
              // フラグを確保
              nStrOffset1 += 16;
              System.arraycopy(recv, nStrOffset1, strTemp, 0, strTemp.length
                  - nStrOffset1);
              strPKey = "";
              for (i = 0; i < strTemp.length; i++) {
                if (strTemp[i] == '\0') {
                  break;
                }

                strPKey = strPKey + String.valueOf(strTemp[i]);
              }
              // The parsed flag value is discarded. Text that is not an integer is ignored.
              try {
                Integer.parseInt(strPKey);
              } catch (NumberFormatException e) {
              }
            }
          }

          // Set whatever the flag text was, and the previous status is restored.
          bGameset = true;
          status = old_status;
        }

        // _event runs on the status decided above, except for transient replies whose restored
        // status must not be replayed. For ORDER it copies recv into recvsv before
        // SetRecvStatusSuccess replaces recv.
        if (nRecvStatus != ONLINE_SEND_MESSAGE_OK && nRecvStatus != ONLINE_POLLING
            && nRecvStatus != ONLINE_GAMESET) {
          _event();
        }
        // 释放recv数据
        SetRecvStatusSuccess();
      } else {
        // Nothing matched: the chunk counts as consumed and the next receive overwrites recv from
        // index 0.
        bRecv = false;
      }
    }

  }

  // 初始化
  private void _reset() {
    // Used by the constructor. It only drops references and does not cancel a running timer or
    // close a socket; Disconnect does that.
    uWait = 0;
    nMyOrder = 0;
    matching = false;
    status = ONLINE_NONE;
    recv = null;
    recvsv = null;
    recvbuf2 = null;
    old_status = ONLINE_NONE;
    send = null;
    sendsv = null;
    clientinfo = null;
    sendrequest = 0;
    sendmessage_cancel = 0;
    send_message_ok_state = 0;
    sendreq = 0;
    turn = 0;
    pollingtimer = 0;
    bRecv = false;
    bRecvVsData = false;
    TimeOutStatus = 0;
    onlineLoginID = null;
    onlineLoginFlg = false;
    onlineLoginVsFlg = 0;// 连接用户
    onlineVsFlg = 0; // 对战方
    onlineLatestRecvTime = 0;
    bGameset = false;
    onlineRecvStatus_Temp = 0;
    _socket = null;
    basesendtime = 0;
    m_Timer = null;
  }

  // 取出buf1中的第一条（含\r\n）放入buf2，剩余数据前移
  private void _separate(char[] buf1, char[] buf2) {

    // Example: send "AB\r\nCD\r\n" gives nPos2 = 4, buf2 "AB\r\n", and buf1 "CD\r\n" followed by
    // '\0' to index 5119. A "\r\n" at index 0, or none at all, leaves both buffers unchanged.
    String strSend = new String(buf1);// 发送数据
    String strSendNN = new String("\r\n");// 发送数据
    int nPos2 = 0;

    nPos2 = strSend.indexOf(strSendNN);
    if (nPos2 > 0) {
      nPos2 = nPos2 + strSendNN.length();
      System.arraycopy(buf1, 0, buf2, 0, nPos2);
      int i;
      for (i = 0; strSend.length() - nPos2 > i; i++) {
        buf1[i] = buf1[i + nPos2];
      }
      buf1[i] = '\0';
      i++;
      for (; i < 5120; i++) {
        buf1[i] = '\0';
      }
    }

  }

  /**
   * Reads nBuf1Num / 4 big-endian signed 32-bit ints from buf1 and writes them into buf2 at
   * nBufPos as decimal text joined by '+'. Leftover bytes are ignored. Bytes 00 00 01 02 FF FF FF
   * FF give "258+-1". Callers need nBuf1Num of at least 4 so there is a trailing '+' to remove.
   */
  private void _setbuffer(byte[] buf1, int nBuf1Num, char[] buf2, int nBufPos) {
    // Integer 2 Byte (Big Endian)
    int i = 0;
    int nPos2 = 0;
    int nPos3 = 0;
    int j = 0;
    while (nBuf1Num / 4 > j) {

      int dn = (((buf1[i] << 24) & 0xff000000) | ((buf1[i + 1] << 16) & 0x00ff0000)
          | ((buf1[i + 2] << 8) & 0x0000ff00) | (buf1[i + 3] & 0x000000ff));

      i = i + 4;

      String strDN = "";
      strDN = new String(dn + "+");

      // nPos3 is the length of the piece written in the previous pass, so each number starts right
      // after the last one's '+'.
      nBufPos = nBufPos + nPos3;
      nPos3 = strDN.length();
      System.arraycopy(strDN.toCharArray(), 0, buf2, nBufPos, nPos3);
      j++;
    }

    // 去掉最后的"+"
    nPos2 = nBufPos + nPos3;
    buf2[nPos2 - 1] = '\0';
  }

  /**
   * getlength trims the queue, so the trailing "\r\n" is not counted and 2 is added back. With
   * "AB\r\n" queued, the new line starts at index 4. Returns false, writing nothing, when the line
   * and its "\r\n" would not fit below 5120; queued lines must not contain two spaces in a row, or
   * the append position lands inside them.
   */
  private boolean _setsendend(String ssSend, int len) {// 一次添加一条信息
    String strSend = new String(send);// 发送数据
    String strSendNN = new String("\r\n");// 发送数据
    int nPos2 = 0;
    boolean bRet = false;

    nPos2 = getlength(strSend);
    if (nPos2 > 0) {
      nPos2 = nPos2 + strSendNN.length();
    }

    if (nPos2 + len + 2 < 5120) {// 加上\r\n
      System.arraycopy(ssSend.toCharArray(), 0, send, nPos2, len);
      System.arraycopy(strSendNN.toCharArray(), 0, send, nPos2 + len, strSendNN
          .length());
      bRet = true;
    }

    return bRet;

  }

  /**
   * Length of the trimmed text, cut at the first run of two spaces. "AB\0\0" gives 2, "A B" gives
   * 3 and "AB  CD" gives 2. trim also drops leading whitespace, so callers that use the result as
   * an index expect text starting at index 0.
   */
  private int getlength(String strone) {
    int s = 0;
    String strtemp = null;
    strtemp = strone.trim();
    s = strtemp.length();

    for (int i = 0; i < strtemp.length(); i++) {
      if (strtemp.charAt(i) == ' ') {
        if (i == strtemp.length() - 1) {// 最後の空白なら一文字減らす
          s = strtemp.length() - 1;
        } else {
          if (strtemp.charAt(i + 1) == ' ') {// 空白が二つ続く位置で終端とする
            s = i;
            break;
          }
        }
      }
    }

    return s;

  }

  // 定义函数（对外部）

  public static boolean isReleaseConnect () {
    return isReleaseConnect;
  }

  public static void setReleaseConnect (boolean isReleaseConnect) {
    BsOnline.isReleaseConnect = isReleaseConnect;
  }

  // 连接服务端
  public boolean Connect () {
    // The host is fixed; isReleaseConnect picks the port.
    String ip = "";
    int port = 0;
    ip = "game-server.example";
    port = isReleaseConnect ? 5350 : 4321;

    return Connect(ip, port);
  }

  // 仅检查能否连接服务器
  public boolean ConnectionCheckProcess () {
    // Opens and closes a separate socket and leaves the session state untouched; the result is
    // whether that connect succeeded.
    String ip;
    int port;
    ip = "game-server.example";
    port = isReleaseConnect ? 5350 : 4321;
    _checkOnlySocket = new BsSocket();

    boolean ret = _checkOnlySocket.connect(ip, port);

    _checkOnlySocket.disconnect();
    _checkOnlySocket = null;
    return ret;
  }

  // 断开与服务端连接
  public void Disconnect() {
    // Closes the socket and cancels the timer, but keeps the references, buffers and status. A
    // cancelled Timer cannot be reused, which is why Connect builds a new one.
    if (_socket != null) {
      _socket.disconnect();
    }
    if (m_Timer != null) {
      m_Timer.cancel();
    }
    onlineLoginVsFlg = 0;
    onlineVsFlg = 0;
  }

  public synchronized void Disconnect_Lifegame() {
    String strSend;

    // 有登录ID时发送QUIT
    strSend = onlineLoginID == null ? "" : new String(onlineLoginID);
    String strOrder = new String("QUIT");
    if (getlength(strSend) > 0) {
        _setsendend("QUIT", strOrder.length());
    }

    onlineLoginFlg = false;
  }

  public boolean GetFWS() {
      return bFreeWorldSelect;
    }

  public boolean GetGameset() {
    return bGameset;
  }

  // 返回本机ID
  public int GetID() {
    return nMyOrder;
  }

  public int GetLatestRecvTime () {
    return onlineLatestRecvTime;
  }

  public int GetMessage_ok_Status() {
    return send_message_ok_state;
  }

  public int GetRecvStatus() {
    int ret = 0;

    return ret;
  }

  // 数据接收完成标志
  public boolean GetRecvVsData() {
    return bRecvVsData;
  }

  public int GetRetireNum() {
    return retireNum;
  }

  public int GetSendStatus() {
    int ret = 0;

    return ret;
  }

  // 返回SESSION方式时，本地用户的登录状态
  public boolean GetSessionLoginFlg() {
    return onlineLoginFlg;
  }

  public int GetSessionLoginVsFlg() {
    return onlineLoginVsFlg;
  }

  // 返回状态
  public short GetSessionStatus() {
    return onlineRecvStatus_Temp;
  }

  // 返回状态
  public int GetStatus() {
    // A session error reported by the socket overrides whatever status holds.
    return _socket != null && _socket.getSessionErrFlag() ? ONLINE_ERROR : status;
  }

  public int GetTimeOutStatus() {
    return TimeOutStatus;
  }

  public int GetVsOnlineFlg() {
    return onlineVsFlg;
  }

  public boolean IsCopyRecvOrder() {
    return bRecvOrder;
  }

  /**
   * Clearing bGameset first means GetGameset turns true only after a GAMESET reply that arrives
   * after this request.
   */
  public synchronized void Send_Gameset(String pzScore) {
    String strSend = new String();
    bGameset = false;

    strSend = new String("GAMESET " + pzScore);

    _setsendend(strSend, strSend.length());

  }

  // 设置发送给服务器的CLIENTINFO
  public synchronized boolean SetClientInfo(char[] strID, byte[] buf1, int nBuf1, char[] strSession,
      char[] strParam) {
    // Builds "LOGIN SESSION=<session>&NAME=<encoded id>&PARAM=<numbers>", adding "&<strParam>"
    // when strSession is not null. The numbers come from _setbuffer, so bytes 00 00 00 01 00 00 00
    // 02 give "1+2". IDs measuring 256 or more are rejected with false. strParam is converted even
    // when unused, so it must not be null.
    boolean bRet = false;
    char[] buf = new char[0x100];
    String strCLIENTINFOLOGINMyid = new String();
    String strCLIENTINFOLOGINSession = new String();
    String strParam2 = new String();
    String strID2 = null;

    strID2 = new String(strID);

    if (getlength(strID2) < 0x100) {
      strID2 = BsOnlineUtil.urlEncode(strID2);
      _setbuffer(buf1, nBuf1, buf, 0);
      clientinfo = null;
      clientinfo = new char[0x100];
      strCLIENTINFOLOGINMyid = strSession == null ? "" : new String(strSession);
      // trim removes the '\0' padding left in buf after the numbers.
      strCLIENTINFOLOGINSession = new String(buf);
      strParam2 = new String(strParam);

      strCLIENTINFOLOGINSession = strCLIENTINFOLOGINSession.trim();

      if (strSession == null) {
        strParam2 = ("LOGIN SESSION=" + strCLIENTINFOLOGINMyid + "&NAME=" + strID2
            + "&PARAM=" + strCLIENTINFOLOGINSession);
      } else {
        strParam2 = ("LOGIN SESSION=" + strCLIENTINFOLOGINMyid + "&NAME=" + strID2
            + "&PARAM=" + strCLIENTINFOLOGINSession + "&" + strParam2);
      }

      clientinfo = strParam2.toCharArray();

      bRet = true;
    }
    return bRet;
  }

  /**
   * Acknowledges the ORDER and switches to the POLLING heartbeat. It empties recvsv and clears
   * bRecvOrder, so SetRecvOrder has to be called before this.
   */
  public synchronized void SetMatchingSuccess() {
    _setsendend("200 ORDER OK", new String("200 ORDER OK").length());
    status = ONLINE_MATCHING_SUCCESS;
    matching = true;

    recvsv = null;
    recvsv = new char[5120];
    bRecvOrder = false;

  }

  public synchronized boolean SetMessage_ok_Status(int nStatus) {
    send_message_ok_state = nStatus;
    return true;
  }

  /**
   * Finds WOPKEY in recv, skips past the following '=' and reads up to two '+'-separated fields,
   * each under 16 chars. With recv "X DATA=12+34" and key "DATA", the first pass reads "12", and
   * since text remains the second pass reads "34", which is copied into buf1. With only "=12",
   * "12" is returned. On success recv's text is zeroed and send_message_flag reset.
   */
  public synchronized boolean SetNewRecv(char[] buf1, char[] WOPKEY) {
    String strWopkey = new String(WOPKEY);
    String strRecv = new String(recv);
    String strStrok = new String("+");
    String strStrok1 = new String("=");
    int i = 0;
    int nPkeyLen = 0;
    String strSteok = new String();
    int nStrPos = 0;
    char[] cZw = new char[16];

    nPkeyLen = getlength(strWopkey);

    nStrPos = strRecv.indexOf(strWopkey);

    // 如果strRecv中有strWopkey
    if (nStrPos != -1) {

      strSteok = new String(recv, nPkeyLen + nStrPos, getlength(strRecv)
          - (nStrPos + nPkeyLen));

      char[] strBuf = strSteok.toCharArray();

      int nStrPos1 = 0;

      // 第一项从"="之后开始
      nStrPos = strSteok.indexOf(strStrok1);
      nStrPos = nStrPos + 1;

      while (true) {
        cZw = new char[16];
        if (i > 0) {
          strSteok = new String(strBuf, 0, strBuf.length);
          nStrPos = strSteok.indexOf(strStrok);
          if (nStrPos == -1) {
            return false;
          }
          nStrPos = nStrPos + 1;
        }

        strSteok = new String(strBuf, nStrPos, strBuf.length - nStrPos);

        if (nStrPos != -1) {
          nStrPos1 = strSteok.indexOf(strStrok);
          int nRqst = 0;
          if (nStrPos1 == -1) {
            nStrPos1 = strSteok.length();
          }
          if (nStrPos1 >= cZw.length) {
            return false;
          }

          System.arraycopy(strSteok.toCharArray(), 0, cZw, 0, nStrPos1);
          cZw[nStrPos1] = '\0';// null 追加

          String strZw = new String(cZw);
          strZw = strZw.trim();

          if (i != 0) {
            // 取得第二项后清除接收数据
            System.arraycopy(strZw.toCharArray(), 0, buf1, 0, nStrPos1);

            for (i = 0; i < getlength(strRecv); i++) {
              recv[i] = '\0';
            }
            send_message_flag = 0;
            return true;
          } else {

            nRqst = nRqst + nStrPos + nStrPos1;

            if (strBuf.length > nRqst) {
              strBuf = new String(strBuf, nStrPos + nStrPos1, strBuf.length
                  - (nStrPos1 + nStrPos)).toCharArray();

              i++;
            } else {
              System.arraycopy(strZw.toCharArray(), 0, buf1, 0, strZw.length());
              for (i = 0; i < getlength(strRecv); i++) {
                recv[i] = '\0';
              }
              send_message_flag = 0;
              return true;
            }

          }
        }

      }

    }

    // 不存在WOPKEY情況
    return false;
  }

  /**
   * Copies the text right after WOPKEY to the end of recv's text into buf1, so the key should
   * include its '='. With recv "X ID=ab" and key "ID=", buf1 gets "ab". The value must be under 20
   * chars, and on success recv's text is zeroed.
   */
  public synchronized boolean SetNewRecvEx(char[] buf1, char[] WOPKEY) {
    boolean bRet = false;
    int nPkeyLen = 0;
    int nValueLen = 0;
    char[] cZw = new char[20];

    String strWopkey = new String(WOPKEY);
    String strRecv = new String(recv);
    int nStrPos = 0;

    nPkeyLen = getlength(strWopkey);

    nStrPos = strRecv.indexOf(strWopkey);

    if (nStrPos != -1) {
      String strSteok = new String(recv, nPkeyLen + nStrPos, getlength(strRecv)
          - (nPkeyLen + nStrPos));

      nValueLen = strSteok.length();
      if (nValueLen >= cZw.length) {
        return false;
      }

      System.arraycopy(recv, nStrPos + nPkeyLen, cZw, 0, nValueLen);
      cZw[nValueLen] = '\0';// null 追加
      String strZw = new String(cZw);
      strZw = strZw.trim();

      System.arraycopy(strZw.toCharArray(), 0, buf1, 0, nValueLen);
      // 清除接收数据
      for (int i = 0; i < getlength(strRecv); i++) {
        recv[i] = '\0';
      }

      bRet = true;
    }

    return bRet;
  }

  /**
   * Switches to the 45 s POLLING heartbeat without the ORDER acknowledgement that
   * SetMatchingSuccess sends.
   */
  public void SetReconnect() {
    matching = true;
  }

  /**
   * Refuses while bSendMessFlg is set and no SEND_MESSAGE OK is pending. Otherwise it parses the
   * '+'-separated decimals after WOPKEY and its '=' into 4 big-endian bytes each, the reverse of
   * _setbuffer. With "DATA=258+-1" and key "DATA", buf1 gets 00 00 01 02 FF FF FF FF.
   */
  public synchronized boolean SetRecv(byte[] buf1, char[] WOPKEY, int nBuf1Num) {// byte类型的参数
    if (bSendMessFlg && send_message_flag == 0) {
      return false;
    }

    int i = 0;
    int nBufPos = 0;
    int nStrPos2 = 0;
    int nStrPos21 = 0;
    int nPkeyLen = 0;
    int nRqst = 0;
    String strWopkey = new String(WOPKEY);
    String strRecv = new String(recv);
    String strStrok = new String("+");
    String strStrok1 = new String("=");
    String strSteok = new String();
    int nStrPos = 0;

    nPkeyLen = getlength(strWopkey);

    nStrPos = strRecv.indexOf(strWopkey);

    if (nStrPos != -1) {

      strSteok = new String(recv, nPkeyLen + nStrPos, getlength(strRecv)
          - (nStrPos + nPkeyLen));

      int nSteokLen = strSteok.length();

      // 第一项从"="之后开始
      nStrPos2 = strSteok.indexOf(strStrok1);
      nStrPos2 = nStrPos2 + 1;

      while (true) {
        char[] cZw = new char[16];
        if (i > 0) {
          nStrPos2 = strSteok.indexOf(strStrok);
          if (nStrPos2 == -1) {
            return false;
          }
          nStrPos2 = nStrPos2 + 1;
        }

        String strValue = new String(strSteok.toCharArray(), nStrPos2, strSteok.length()
            - nStrPos2);

        nStrPos21 = strValue.indexOf(strStrok);
        if (nStrPos21 == -1) {
          nStrPos21 = strValue.length();
        }
        // A field of 16 chars or more, or a full buf1, returns false; bytes already written stay
        // and recv is not cleared.
        if (nStrPos21 >= cZw.length || nBufPos + 4 > buf1.length) {
          return false;
        }

        System.arraycopy(strValue.toCharArray(), 0, cZw, 0, nStrPos21);
        cZw[nStrPos21] = '\0';// null 追加

        int value = Integer.parseInt(new String(cZw).trim());
        buf1[nBufPos] = (byte) ((value & 0xff000000) >> 24);
        buf1[nBufPos + 1] = (byte) ((value & 0x00ff0000) >> 16);
        buf1[nBufPos + 2] = (byte) ((value & 0x0000ff00) >> 8);
        buf1[nBufPos + 3] = (byte) ((value & 0x000000ff) >> 0);
        nBufPos += 4;

        // nRqst counts the chars consumed so far; once it reaches the value text's length, every
        // field has been read.
        nRqst = nRqst + nStrPos2 + nStrPos21;

        if (nSteokLen <= nRqst) {
          // 全部取得后清除接收数据
          for (i = 0; i < getlength(strRecv); i++) {
            recv[i] = '\0';
          }
          send_message_flag = 0;
          return true;
        }

        strSteok = new String(strSteok.toCharArray(), nStrPos2 + nStrPos21, strSteok.length()
            - (nStrPos21 + nStrPos2));
        i++;
      }

    }

    // 不存在WOPKEY
    return false;
  }

  /**
   * Reads the single decimal right after WOPKEY into buf1[0..4) big-endian; key "T=" with recv "X
   * T=7" gives 00 00 00 07. The value must be under 16 chars and buf1 at least 4 bytes.
   */
  public synchronized boolean SetRecvEx(byte[] buf1, char[] WOPKEY, int nBuf1Num) {
    boolean bRet = false;
    int nPkeyLen = 0;
    int nValueLen = 0;
    char[] cZw = new char[16];

    String strWopkey = new String(WOPKEY);
    String strRecv = new String(recv);
    int nStrPos = 0;

    nPkeyLen = getlength(strWopkey);

    nStrPos = strRecv.indexOf(strWopkey);

    if (nStrPos != -1) {
      String strSteok = new String(recv, nPkeyLen + nStrPos, getlength(strRecv)
          - (nPkeyLen + nStrPos));
      nValueLen = strSteok.length();
      if (nValueLen >= cZw.length || buf1.length < 4) {
        return false;
      }

      System.arraycopy(recv, nStrPos + nPkeyLen, cZw, 0, nValueLen);
      cZw[nValueLen] = '\0';// null 追加

      int value = Integer.parseInt(new String(cZw).trim());
      buf1[0] = (byte) ((value & 0xff000000) >> 24);
      buf1[1] = (byte) ((value & 0x00ff0000) >> 16);
      buf1[2] = (byte) ((value & 0x0000ff00) >> 8);
      buf1[3] = (byte) ((value & 0x000000ff) >> 0);

      // 清除接收数据
      for (int i = 0; i < getlength(strRecv); i++) {
        recv[i] = '\0';
      }
      bRet = true;
    }

    return bRet;
  }

  // 从ORDER数据中取得指定用户的名字、参数、对战顺序数据以及本机顺序
  public synchronized boolean SetRecvOrder(char[] pzFloor, byte[] nData, int nAllUserNum,
      char[] pzFightOrder, int nUserId) {

    char[] cZw = new char[256];// 服务器发送的用户名缓存
    int nDataPos = 0;
    int nPos = 0;// 当前字符串位置标示
    int nPos1 = 0;// 当前字符串位置标示
    int nPos2 = 0;
    String all = new String("&");
    String plusOpt = new String("&PARAM=");
    String strOrder = new String("&YOURORDER=");
    String strPlus = new String("+");
    String strRecv = new String(recvsv);

    String strTemp = null;

    if (!bRecvOrder) { // 未接收ORDER时不处理
      return false;
    }

    String strKey = new String(nUserId + 1 + "=NAME=");
    String str;

    nPos = strRecv.indexOf(strKey);
    String strKey1 = new String("&" + (nUserId + 2) + "=NAME=");

    if (nPos != -1) {

      str = new String(recvsv, nPos, getlength(strRecv) - nPos);
      nPos1 = str.indexOf(plusOpt);

      if (nPos1 != -1) {

        // 取得NAME=
        if (nPos1 - strKey.length() > cZw.length) {
          return false;
        }
        System.arraycopy(recvsv, strKey.length() + nPos, cZw, 0, nPos1 - strKey.length());

        strTemp = new String(cZw);
        strTemp = strTemp.trim();
        strTemp = BsOnlineUtil.urlDecode(strTemp);

        if (getlength(strTemp) + 1 >= pzFloor.length) {
          return false;
        }
        System.arraycopy(strTemp.toCharArray(), 0, pzFloor, 0, getlength(strTemp));
        pzFloor[getlength(strTemp) + 1] = '\0';

        strTemp = new String(recvsv, nPos + nPos1 + 1, getlength(strRecv) - (nPos + nPos1
            + 1));
        nPos2 = strTemp.indexOf(all);

        if (nPos2 != -1) {
          int nPos3 = 0;// 数据起始位置

          str = new String(str.toCharArray(), str.indexOf(plusOpt) + 1, str.length()
              - (str.indexOf(plusOpt) + 1));// 参数开始位置
          nPos3 = 6;// 跳过"PARAM="

          int nPosTemp1, nPosTemp2, nPosTemp3;
          // At most nAllUserNum / 4 ints are read; with nAllUserNum 8, "PARAM=5+6&" gives nData 00
          // 00 00 05 00 00 00 06. Values are taken only before "&YOURORDER=", and an empty field
          // stops the loop.
          int nLoop = nAllUserNum / 4;

          nPosTemp1 = str.indexOf(all);
          nPosTemp3 = str.indexOf(strOrder);

          for (int i = 0; i < nLoop; i++) {
            nPosTemp2 = str.indexOf(strPlus);

            if (i < nLoop - 1 && nPosTemp1 < nPosTemp2) {
              continue;
            }

            if (nPosTemp2 != -1 && nPosTemp2 < nPosTemp1) {
              nPosTemp1 = nPosTemp2;
            }

            if (nPosTemp1 != -1 && nPosTemp1 <= nPosTemp3) {
              int nValueLen = nPosTemp1 - nPos3;

              if (nValueLen == 0) {
                break;
              }

              char[] cValue = new char[64];
              if (nValueLen >= cValue.length) {
                return false;
              }
              System.arraycopy(str.toCharArray(), nPos3, cValue, 0, nValueLen);
              cValue[nValueLen] = '\0';// null 追加

              nPos3 = nValueLen + nPos3 + 1;

              int nData2 = Integer.parseInt(new String(cValue).trim());

              // A null nData still parses the values but stores nothing.
              if (nData != null) {
                if (nDataPos + 4 > nData.length) {
                  return false;
                }
                nData[nDataPos] = (byte) ((nData2 & 0xff000000) >> 24);
                nData[nDataPos + 1] = (byte) ((nData2 & 0x00ff0000) >> 16);
                nData[nDataPos + 2] = (byte) ((nData2 & 0x0000ff00) >> 8);
                nData[nDataPos + 3] = (byte) ((nData2 & 0x000000ff) >> 0);
              }
              nDataPos += 4;
            }

            str = new String(str.toCharArray(), nPos3, str.length() - nPos3);
            nPos3 = 0;

            nPosTemp1 = str.indexOf(all);
            nPosTemp3 = str.indexOf(strOrder);
          }
        }

        // pzFightOrder
        int nLen = strRecv.indexOf(strKey1);
        if (nLen != -1) {
          nLen = nLen - (nPos + nPos1 + nPos2 + 2);
        } else {
          nLen = strRecv.indexOf(strOrder) - (nPos + nPos1 + nPos2 + 2);
        }

        if (nLen < 0) {
          nLen = 0;
        }
        if (nLen >= pzFightOrder.length) {
          return false;
        }

        System.arraycopy(new String(recvsv, nPos + nPos1 + nPos2 + 2, getlength(strRecv)
            - (nPos + nPos1 + nPos2 + 2)).toCharArray(), 0, pzFightOrder, 0, nLen);

        pzFightOrder[nLen] = '\0';// null 追加

        // 取得YOURORDER，保存到nMyOrder中
        String str1 ;
        nPos = strRecv.indexOf(strOrder);
        if (nPos != -1) {

          nLen = getlength(strRecv) - (strOrder.length() + nPos);
          char[] cZw1 = new char[64];
          if (nLen > cZw1.length) {
            return false;
          }
          System.arraycopy(recvsv, nPos + strOrder.length(), cZw1, 0, nLen);

          str1 = new String(cZw1);
          str1 = str1.trim();
          // Example: "&YOURORDER=2" stores nMyOrder 1.
          nMyOrder = Integer.parseInt(str1) - 1;
        }
      }
    }

    return true;
  }

  /**
   * Marks the chunk consumed and gives recv a fresh zeroed array, so a SetRecv call made
   * afterwards finds nothing.
   */
  public synchronized void SetRecvStatusSuccess() {

    // 初始化
    bRecv = false;
    recv = null;
    recv = new char[5120];
  }

  // VS接收到返回信息后设置
  public void SetRecvVsData(boolean bRecvVsData) {
    this.bRecvVsData = bRecvVsData;
  }

  // 保存要发送给服务器的数据
  public synchronized boolean SetSend(byte[] nData, int nDataNum) {
    // send is null until Connect, so nothing can be queued before a connection.
    if (send == null) {
      return false;
    }

    String strSendData = new String(send);
    String strSendNN = new String("\r\n");
    String strData = new String(nData, 0, nDataNum);

    int len = 0;

    // Append position is computed as in _setsendend: the trimmed length plus 2 for the last
    // "\r\n".
    len = getlength(strSendData);

    if (len > 0)
      len = len + strSendNN.length();

    // Like _setsendend, this requires room for the data plus "\r\n" within 5120 chars. The first
    // nDataNum bytes are converted with the platform charset, and the resulting chars are copied.
    if (len + strData.length() + strSendNN.length() >= 5120) {
      return false;
    }

    System.arraycopy(strData.toCharArray(), 0, send, len, strData.length());
    System.arraycopy(strSendNN.toCharArray(), 0, send, len + strData.length(), strSendNN.length());

    return true;
  }

  /**
   * Queues "<aPkey><ints joined by '+'>" as one line; key "DATA=" with bytes 00 00 00 07 gives
   * "DATA=7". Sets the message code to 2.
   */
  public synchronized void SetSendEx(byte[] nBuf1, char[] aPkey, int nBuf1Num) {
    char[] cBuf = new char[5120];

    System.arraycopy(aPkey, 0, cBuf, 0, getlength(new String(aPkey)));
    _setbuffer(nBuf1, nBuf1Num, cBuf, getlength(new String(cBuf)));

    String strSend = "";

    strSend = new String(cBuf);

    _setsendend(strSend, getlength(strSend));

    send_message_ok_state = 2;
  }

  public void SetSendMessFlg(boolean bSendMessFlg) {
    this.bSendMessFlg = bSendMessFlg;
  }

  /**
   * Queues "SEND_MESSAGE DATA=" followed by the ints from nBuf1; bytes 00 00 01 02 FF FF FF FF
   * give "SEND_MESSAGE DATA=258+-1". Sets the message code to 2.
   */
  public synchronized void SetSendMessage(byte[] nBuf1, int nBuf1Num) {
    char[] cBuf = new char[5120];

    String str = new String("SEND_MESSAGE DATA=");
    System.arraycopy(str.toCharArray(), 0, cBuf, 0, str.length());
    _setbuffer(nBuf1, nBuf1Num, cBuf, getlength(new String(cBuf)));

    String strSend = "";

    strSend = new String(cBuf);

    _setsendend(strSend, getlength(strSend));

    send_message_ok_state = 2;
  }

  public void SetSessionStatus(short onlineRecvStatus_Temp) {
    this.onlineRecvStatus_Temp = onlineRecvStatus_Temp;

  }

  /**
   * Setting old_status too means later transient messages restore to this value.
   */
  public synchronized void SetStatus(int status) {
    this.status = status;
    this.old_status = status;
  }

  /**
   * Runs every 100 ms on the daemon Timer thread. It shares fields with the public methods and
   * holds the object lock while processing, and any exception from a malformed message is dropped
   * so the timer keeps running.
   */
  public synchronized void timerExpired() {
    try {

      _msgProc();

    } catch (Exception e) {
    }
  }
}
