package ValroVel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The lobby ("MMO") line client: one BsSocket to the lobby host (tried port by port), every line
 * through BsCrypto, and the idle timeout of BsOnlineUtil (one step per IDLE_STEP_MS without a key:
 * NORMAL, WARNING, DISCONNECT; handleKeyEvent starts the count again). The connect runs on its
 * own thread; everything else is polled.
 *
 * <p>The lobby protocol, shared with the stand-in server (stubs/com/veldevo/stub/StubLobby): one
 * text line per request or reply, words separated by one space; the last field of a line (a name,
 * a table parameter string, a message) may hold anything but CR/LF and runs to the end of the line.
 * <pre>
 * server: 100 CONNECTED TO LOBBY                     on accept
 * SESSION &lt;uid&gt;                       -&gt; OK SESSION &lt;session id&gt; | NG SESSION
 * WORLDS                              -&gt; WORLDS &lt;n&gt; &lt;players in world 1&gt; ... &lt;players in world n&gt;
 * LOGIN &lt;world&gt; &lt;aid&gt; &lt;x&gt; &lt;y&gt; &lt;z&gt; [&lt;name&gt;] -&gt; OK LOGIN &lt;player id&gt; | NG LOGIN
 * LOGOUT                              -&gt; OK LOGOUT
 * AREAS                               -&gt; AREAS &lt;aid&gt;:&lt;players&gt; ...          (the own world, aid 0-7)
 * PARAM &lt;aid&gt; &lt;x&gt; &lt;y&gt; &lt;z&gt; &lt;param&gt;       -&gt; OK PARAM | NG PARAM          (position and published parameters)
 * LIST &lt;aid&gt;,&lt;aid&gt;,...                -&gt; LIST &lt;n&gt;, then n lines PLAYER &lt;id&gt; &lt;aid&gt; &lt;x&gt; &lt;y&gt; &lt;z&gt; &lt;param&gt;
 * GET &lt;player id&gt;                     -&gt; GET &lt;0|1&gt;, then that many PLAYER lines
 * CLIP &lt;aid&gt; &lt;x&gt;                      -&gt; OK CLIP                         (the table this player follows)
 * SENDTO &lt;player id&gt; &lt;text&gt;            -&gt; to that player: MSG &lt;from id&gt; &lt;text&gt;; NG SEND &lt;id&gt; if absent
 * SENDUID &lt;uid&gt; &lt;text&gt;                 -&gt; the same, addressed by the uid of SESSION; to a uid not in a
 *                                        world yet, kept 10 s and delivered when it logs in
 * RETURN &lt;player id&gt; &lt;text&gt;            -&gt; to that player: RET &lt;from id&gt; &lt;text&gt; (the answer to a MSG)
 * QUIT                                -&gt; 101 CLOSING CONNECTION, then the server closes
 * 122                                    BsSocket's keep-alive, no answer
 * </pre>
 * Any other request, or one out of turn, is answered NG &lt;request&gt;. A player's x is the table it
 * sits at (the id of the player who owns the table), y the move number of its game.
 */
public class BsMmo extends BsOnlineUtil
{
	public static final int CONNECT_NONE = 0;
	public static final int CONNECT_WAIT = 1;
	public static final int CONNECT_OK = 2;
	public static final int CONNECT_NG = 3;
	public static final long IDLE_STEP_MS = 5 * 60 * 1000;

	private volatile BsSocket m_Socket;
	private volatile int m_nConnect = CONNECT_NONE;
	private Timer m_IdleTimer;
	private TimerTask m_IdleTask;

	/** Starts connecting to the host on the first port that answers. */
	public synchronized void connect(final String _strHost, final int[] _nPorts)
	{
		close();
		final BsSocket l_Socket = new BsSocket();
		m_Socket = l_Socket;
		m_nConnect = CONNECT_WAIT;
		Thread l_Thread = new Thread(new Runnable() {
			public void run() {
				for (int l_nPort : _nPorts) {
					if (l_Socket.connect(_strHost, l_nPort)) {
						connected(l_Socket);
						return;
					}
				}
				synchronized (BsMmo.this) {
					if (m_Socket == l_Socket) {
						m_nConnect = CONNECT_NG;
					}
				}
			}
		}, "BsMmo.connect");
		l_Thread.setDaemon(true);
		l_Thread.start();
	}

	private synchronized void connected(BsSocket _Socket)
	{
		if (m_Socket != _Socket) {
			_Socket.disconnect();
			return;
		}
		m_nConnect = CONNECT_OK;
		m_IdleTimer = new Timer(true);
		timeOutStart();
	}

	/** Back to NORMAL, and the idle steps count again from now (a key was pressed). */
	@Override
	public synchronized void timeOutStart()
	{
		super.timeOutStart();
		if (m_IdleTimer == null) {
			return;
		}
		if (m_IdleTask != null) {
			m_IdleTask.cancel();
			m_IdleTimer.purge();
		}
		final Timer l_Timer = m_IdleTimer;
		m_IdleTask = new TimerTask() {
			public void run() {
				timerExpired(l_Timer);
			}
		};
		m_IdleTimer.schedule(m_IdleTask, IDLE_STEP_MS, IDLE_STEP_MS);
	}

	public int getConnectState()
	{
		return m_nConnect;
	}

	/** Queues and writes one line; false when not connected or the write failed. */
	public boolean send(String _strLine)
	{
		BsSocket l_Socket = m_Socket;
		if (m_nConnect != CONNECT_OK || l_Socket == null || !l_Socket.enqueueSendData(_strLine)) {
			return false;
		}
		l_Socket.send();
		return !l_Socket.getSessionErrFlag();
	}

	/** The next received line, or null when none is waiting. */
	public String receive()
	{
		BsSocket l_Socket = m_Socket;
		if (m_nConnect != CONNECT_OK || l_Socket == null) {
			return null;
		}
		String l_strLine = l_Socket.dequeueRecvData();
		if (l_strLine == null) {
			l_Socket.receive();
			l_strLine = l_Socket.dequeueRecvData();
		}
		return l_strLine;
	}

	/** The connection was open and has been lost (read or write error, or closed). */
	public boolean isLost()
	{
		BsSocket l_Socket = m_Socket;
		return m_nConnect == CONNECT_OK && l_Socket != null
				&& (l_Socket.getSessionErrFlag() || l_Socket.getDisconnectFlag());
	}

	public synchronized void close()
	{
		timeOutClose();
		if (m_Socket != null) {
			m_Socket.disconnect();
			m_Socket = null;
		}
		m_nConnect = CONNECT_NONE;
	}

	@Override
	public synchronized void timeOutClose()
	{
		if (m_IdleTimer != null) {
			m_IdleTimer.cancel();
			m_IdleTimer = null;
			m_IdleTask = null;
		}
	}
}
