package ValroVel;

import java.util.ArrayDeque;

/**
 * First-in first-out queue of the lines BsSocket has received and decrypted; dequeue gives null
 * when no line is waiting. The socket's reader and the game's poller are different threads.
 */
class BsOnlineQueue
{
	private final ArrayDeque<String> m_Lines = new ArrayDeque<String>();

	public synchronized void enqueue(String _strData)
	{ m_Lines.addLast(_strData); }

	public synchronized String dequeue()
	{ return m_Lines.pollFirst(); }

	public synchronized void clear()
	{ m_Lines.clear(); }
}
