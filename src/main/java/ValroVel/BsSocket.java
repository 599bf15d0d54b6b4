/*
 * Carries line-framed, encrypted text over one TCP connection. connect opens a socket to the host
 * and port that BsHostSetting returns for the arguments, and starts a daemon timer that writes a
 * keep-alive line. enqueueSendData encrypts outgoing strings and holds them until send writes the
 * whole queue at once. receive reads the available bytes; analyzeRecvData cuts them at '\n', drops
 * the '\r' before it, decrypts each line into the receive queue and keeps an unfinished tail for
 * the next call. Any I/O failure sets the session error flag and calls disconnect, which closes
 * the socket, clears the queues and buffers and cancels the timer.
 */
package ValroVel;

import com.veldevo.BsSDK.BsHostSetting;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

class BsSocket
{
	public BsSocket()
	{
		m_RecvQueue = new BsOnlineQueue();
		m_SendQueue = new BsOnlineSendQueue(BS_SOCKET_SENDQUEUE_MAXCAPACITY);
		m_Crypto = new BsCrypto();
	}
	//受信データ解析
	private void analyzeRecvData(byte[] _bytePacketBuff)
	{
		int l_nNextPos;
		int l_nOldPos;
		String l_strCryptPacketData;
		// Decoded with the platform default charset; only m_strRecvTmpBuffSub carries text from
		// one call to the next.
		m_strRecvTmpBuff = new String(_bytePacketBuff);
		l_nNextPos = m_strRecvTmpBuff.indexOf('\n');
		l_nOldPos = 0;
		while (l_nNextPos >= 0) {
			// A pending fragment can be non-empty only on the first line, since it is cleared
			// below. Where the first '\n' sits decides where the '\r' is: at 0 it ended the
			// fragment, at 1 it began this packet, otherwise it lies just before the '\n' in this
			// packet.
			if (m_strRecvTmpBuffSub.length() > 0) {
				if (l_nNextPos == 0) {
					//受信パケットの先頭が\nの場合
					//フラグメント中データの末尾1バイト(\r)を除いた部分をデータとする
					if (m_strRecvTmpBuffSub.length() == 1) {
						//サブバッファが1文字のみの場合
						m_RecvQueue.enqueue("");
					} else {
						l_strCryptPacketData = m_strRecvTmpBuffSub.substring(0, m_strRecvTmpBuffSub.length() - 1);
						if (m_Crypto != null) {
							m_RecvQueue.enqueue(m_Crypto.Decrypt(l_strCryptPacketData));
						} else {
							m_RecvQueue.enqueue(l_strCryptPacketData);
						}
					}
				} else if (l_nNextPos == 1) {
					//受信パケットの2バイト目が\nの場合
					//フラグメント中データをそのままデータとする
					if (m_Crypto != null) {
						m_RecvQueue.enqueue(m_Crypto.Decrypt(m_strRecvTmpBuffSub));
					} else {
						m_RecvQueue.enqueue(m_strRecvTmpBuffSub);
					}
				} else {
					//フラグメント中データに今回のパケットデータ部を加算
					//　→サブバッファをキューにセット→サブバッファクリア
					l_strCryptPacketData = m_strRecvTmpBuffSub + m_strRecvTmpBuff.substring(l_nOldPos, l_nNextPos - 1);
					if (m_Crypto != null) {
						m_RecvQueue.enqueue(m_Crypto.Decrypt(l_strCryptPacketData));
					} else {
						m_RecvQueue.enqueue(l_strCryptPacketData);
					}
				}
				m_strRecvTmpBuffSub = "";
			} else {
				// Zero or one character before '\n' gives an empty message; otherwise the text up
				// to the character before '\n' is taken, so "AB\r\n" at position 0 yields "AB".
				if (l_nNextPos - l_nOldPos < 2) {
					m_RecvQueue.enqueue("");
				} else {
					//データをキューにセット
					l_strCryptPacketData = m_strRecvTmpBuff.substring(l_nOldPos, l_nNextPos - 1);
					if (m_Crypto != null) {
						m_RecvQueue.enqueue(m_Crypto.Decrypt(l_strCryptPacketData));
					} else {
						m_RecvQueue.enqueue(l_strCryptPacketData);
					}
				}
			}
			//処理中のパケットバッファの読み取り位置をスライド
			l_nOldPos = l_nNextPos + 1;
			l_nNextPos = m_strRecvTmpBuff.indexOf('\n', l_nOldPos);
		}
		//フラグメント単位であればサブバッファに追加、フラグメント終端はサブバッファクリア
		if (l_nOldPos >= m_strRecvTmpBuff.length()) {
			m_strRecvTmpBuffSub = "";
		} else {
			m_strRecvTmpBuffSub += m_strRecvTmpBuff.substring(l_nOldPos);
		}
	}
	public void clearSendBuff()
	{
		m_SendQueue.clear();
	}
	//接続
	public boolean connect(String _strHostName, int _nPort)
	{
		m_bSessionErrFlag = false;
		m_strHostName = new String(_strHostName);
		m_nPort = _nPort;
		//既に接続済みの場合は切断
		disconnect();
		try {
			m_SC = new Socket(BsHostSetting.host(m_strHostName), BsHostSetting.port(m_nPort));
		} catch (Exception ex) {
			m_bSessionErrFlag = true;
			disconnect();
			return false;
		}
		try {
			m_IS = m_SC.getInputStream();
		} catch (Exception ex) {
			m_bSessionErrFlag = true;
			disconnect();
			return false;
		}
		try {
			m_OS = m_SC.getOutputStream();
		} catch (Exception ex) {
			m_bSessionErrFlag = true;
			disconnect();
			return false;
		}
		m_lSendTime = System.currentTimeMillis();
		m_Timer = new Timer(true);
		// m_Timerにタイマー処理を設定する
		m_Timer.schedule(new TimerTask() {
			public void run() {
				// タイマー処理
				timerExpired();
			}
		}, 100, 30 * 60 * 1000);
		m_bDisconnectFlag = false;
		return true;
	}
	//受信キューデータデキュー
	public String dequeueRecvData()
	{ return m_RecvQueue.dequeue(); }
	//切断
	public boolean disconnect()
	{
		// Both paths clear the queues and receive buffers, cancel the timer and set the disconnect
		// flag; only a failed close also sets the session error flag and returns false. Calling
		// this while not connected just clears state and returns true.
		try {
			if (m_SC != null) {
				if (m_IS != null) {
					m_IS.close();
					m_IS = null;
				}
				if (m_OS != null) {
					m_OS.close();
					m_OS = null;
				}
				m_SC.close();
				m_SC = null;
			}
		} catch (Exception ex) {
			m_IS = null;
			m_OS = null;
			m_SC = null;
			m_RecvQueue.clear();
			m_SendQueue.clear();
			m_strRecvTmpBuff = "";
			m_strRecvTmpBuffSub = "";
			m_bSessionErrFlag = true;
			if (m_Timer != null) {
				m_Timer.cancel();
			}
			m_bDisconnectFlag = true;
			return false;
		}
		m_RecvQueue.clear();
		m_SendQueue.clear();
		m_strRecvTmpBuff = "";
		m_strRecvTmpBuffSub = "";
		if (m_Timer != null) {
			m_Timer.cancel();
		}
		m_bDisconnectFlag = true;
		return true;
	}
	//送信データエンキュー
	public boolean enqueueSendData(String _strSendData)
	{
		String l_strCryptSendData;
		// Encrypted before queuing, so the queue and getSendBuffLength deal in ciphertext; the
		// result is whatever the queue's enqueue reports.
		if (m_Crypto != null) {
			l_strCryptSendData = m_Crypto.Encrypt(_strSendData);
		} else {
			l_strCryptSendData = _strSendData;
		}
		boolean l_result = m_SendQueue.enqueue(l_strCryptSendData);
		return l_result;
	}
	//切断フラグ取得
	public boolean getDisconnectFlag()
	{ return m_bDisconnectFlag; }
	//送信バッファサイズ取得
	public int getSendBuffLength()
	{ return m_SendQueue.getBuffSize(); }
	//最終送信時刻取得
	public long getSendTime()
	{ return m_lSendTime; }
	//セッションエラーフラグの取得
	public boolean getSessionErrFlag()
	{ return m_bSessionErrFlag; }
	//受信処理
	public void receive()
	{
		if (m_IS != null) {
			try {
				byte	l_BuffArray[];
				int		l_nReadSize;
				int		l_nBuffSize;
				l_nBuffSize = BS_SOCKET_RECVBUFF_MAXCAPACITY;
				m_strRecvTmpBuff = "";
				// Reads at most the bytes currently available, capped at 5 KiB, so extra data
				// waits for the next call; a read returning 0 or -1 is treated as a failure.
				if (m_IS.available() > 0) {
					if (m_IS.available() <= BS_SOCKET_RECVBUFF_MAXCAPACITY) {
						l_nBuffSize = m_IS.available();
					}
					l_BuffArray = new byte[l_nBuffSize];
					l_nReadSize = m_IS.read(l_BuffArray, 0, l_nBuffSize);
					if (l_nReadSize > 0) {
						analyzeRecvData(Arrays.copyOf(l_BuffArray, l_nReadSize));
					} else {
						throw new Exception("InputStreamの読み込み失敗");
					}
				}
			} catch (Exception ex) {
				m_bSessionErrFlag = true;
				disconnect();
				return;
			}
		}
	}
	//送信処理
	public void send()
	{
		if (m_OS != null) {
			try {
				if (m_SendQueue.count() > 0) {
					// The queue is emptied before writing, so a failed write loses its data and
					// then disconnects. The send time updates after any call with an open stream,
					// even when the queue was empty.
					byte[] l_byteSendArray = m_SendQueue.toByteArray();
					m_SendQueue.clear();
	
					m_OS.write(l_byteSendArray, 0, l_byteSendArray.length);
				}
			} catch (Exception ex) {
				m_bSessionErrFlag = true;
				disconnect();
				return;
			}
			m_lSendTime = System.currentTimeMillis();
		}
	}
	public void	timerExpired()
	{
		//接続中はKEEPALIVEコマンドを送信する。
		if (m_bDisconnectFlag == false) {
			// Written straight to the stream rather than through the send queue, with the same
			// "\r\n" ending that analyzeRecvData splits on.
			String strSendData = "122";
			if (m_Crypto != null) {
				strSendData = m_Crypto.Encrypt("122");
			}
			strSendData += "\r\n";
			byte bsendBuffer[];
			bsendBuffer = strSendData.getBytes();
			try {
				m_OS.write(bsendBuffer,0,bsendBuffer.length);
			} catch (Exception ex) {
				m_bSessionErrFlag = true;
				disconnect();
				return;
			}
		}
	}

	private static final int BS_SOCKET_RECVBUFF_MAXCAPACITY = 5 * 1024;					//受信パケットバッファ最大サイズ
	private static final int BS_SOCKET_SENDQUEUE_MAXCAPACITY = 5 * 1024;				//送信パケットバッファ最大サイズ

	private BsOnlineQueue m_RecvQueue;
	private BsOnlineSendQueue m_SendQueue;
	private InputStream m_IS;
	private OutputStream m_OS;
	private String m_strRecvTmpBuff = "";												//受信パケット処理バッファ
	private String m_strRecvTmpBuffSub = "";											//受信パケット追加バッファ
	private Socket m_SC;
	private long m_lSendTime;															//最終送信時刻
	private int m_nPort;																//接続ポート
	private String m_strHostName = "";													//接続ホスト名
	private boolean m_bSessionErrFlag;													//セッションエラーフラグ
	private boolean m_bDisconnectFlag = true;											//切断フラグ
	private Timer m_Timer;
	private BsCrypto m_Crypto;															//暗号化エンジン
}
