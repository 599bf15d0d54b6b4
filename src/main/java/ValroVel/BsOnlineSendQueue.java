package ValroVel;

import java.io.ByteArrayOutputStream;

/**
 * Lines waiting to be written by BsSocket.send(), each ended with CRLF, in one buffer of at most
 * the given number of bytes; a line that does not fit is refused.
 */
class BsOnlineSendQueue
{
	private final int m_nCapacity;
	private final ByteArrayOutputStream m_Buff = new ByteArrayOutputStream();
	private int m_nCount;

	public BsOnlineSendQueue(int _nCapacity)
	{ m_nCapacity = _nCapacity; }

	public synchronized boolean enqueue(String _strData)
	{
		byte[] l_byteLine = (_strData + "\r\n").getBytes();
		if (m_Buff.size() + l_byteLine.length > m_nCapacity) {
			return false;
		}
		m_Buff.write(l_byteLine, 0, l_byteLine.length);
		m_nCount++;
		return true;
	}

	public synchronized int count()
	{ return m_nCount; }

	public synchronized byte[] toByteArray()
	{ return m_Buff.toByteArray(); }

	public synchronized int getBuffSize()
	{ return m_Buff.size(); }

	public synchronized void clear()
	{
		m_Buff.reset();
		m_nCount = 0;
	}
}
