/*
 * Groups static helpers with one small instance state machine. getCrc16 and getCrc32 compute
 * bitwise, LSB-first CRCs over a prefix of a byte array. urlEncode and urlDecode convert between
 * text and Shift_JIS percent-encoding. Before decoding, getValidQueryString uses the static escape
 * table to rewrite the input so that only the two characters after each percent sign stay an
 * escape. Each instance holds one timeout status that timerExpired moves from normal to warning to
 * disconnect and that key events or timeOutStart reset.
 */
package ValroVel;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class BsOnlineUtil
{
	/**
	 * Values of m_nTimeOutStatus; timerExpired only moves them upward, 0 to 1 to 2, and 2 is left
	 * only through timeOutStart.
	 */
	public static final int TIMEOUTSTATUS_NORMAL = 0;
	public static final int TIMEOUTSTATUS_WARNING = 1;
	public static final int TIMEOUTSTATUS_DISCONNECT = 2;

	/**
	 * Keys are single characters from the double quote through the tilde; space, the exclamation
	 * mark and all non-ASCII characters are not keys, so getValidQueryString passes them through
	 * unchanged.
	 */
	private static final Map<String, String> queryStringURLEncodeMapping = new HashMap<String, String>();	//URLエンコード時の変換ﾃｰﾌﾞﾙ

	static {
		queryStringURLEncodeMapping.put("\"","%22");	//0x22
		queryStringURLEncodeMapping.put("#","%23");		//0x23
		queryStringURLEncodeMapping.put("$","%24");		//0x24
		queryStringURLEncodeMapping.put("%","%25");		//0x25
		queryStringURLEncodeMapping.put("&","%26");		//0x26
		queryStringURLEncodeMapping.put("'","%27");		//0x27
		queryStringURLEncodeMapping.put("(","%28");		//0x28
		queryStringURLEncodeMapping.put(")","%29");		//0x29
		queryStringURLEncodeMapping.put("*","%2A");		//0x2A
		queryStringURLEncodeMapping.put("+","%2B");		//0x2B
		queryStringURLEncodeMapping.put(",","%2C");		//0x2C
		queryStringURLEncodeMapping.put("-","%2D");		//0x2D
		queryStringURLEncodeMapping.put(".","%2E");		//0x2E
		queryStringURLEncodeMapping.put("/","%2F");		//0x2F
		queryStringURLEncodeMapping.put("0","%30");		//0x30
		queryStringURLEncodeMapping.put("1","%31");		//0x31
		queryStringURLEncodeMapping.put("2","%32");		//0x32
		queryStringURLEncodeMapping.put("3","%33");		//0x33
		queryStringURLEncodeMapping.put("4","%34");		//0x34
		queryStringURLEncodeMapping.put("5","%35");		//0x35
		queryStringURLEncodeMapping.put("6","%36");		//0x36
		queryStringURLEncodeMapping.put("7","%37");		//0x37
		queryStringURLEncodeMapping.put("8","%38");		//0x38
		queryStringURLEncodeMapping.put("9","%39");		//0x39
		queryStringURLEncodeMapping.put(":","%3A");		//0x3A
		queryStringURLEncodeMapping.put(";","%3B");		//0x3B
		queryStringURLEncodeMapping.put("<","%3C");		//0x3C
		queryStringURLEncodeMapping.put("=","%3D");		//0x3D
		queryStringURLEncodeMapping.put(">","%3E");		//0x3E
		queryStringURLEncodeMapping.put("?","%3F");		//0x3F
		queryStringURLEncodeMapping.put("@","%40");		//0x40
		queryStringURLEncodeMapping.put("A","%41");		//0x41
		queryStringURLEncodeMapping.put("B","%42");		//0x42
		queryStringURLEncodeMapping.put("C","%43");		//0x43
		queryStringURLEncodeMapping.put("D","%44");		//0x44
		queryStringURLEncodeMapping.put("E","%45");		//0x45
		queryStringURLEncodeMapping.put("F","%46");		//0x46
		queryStringURLEncodeMapping.put("G","%47");		//0x47
		queryStringURLEncodeMapping.put("H","%48");		//0x48
		queryStringURLEncodeMapping.put("I","%49");		//0x49
		queryStringURLEncodeMapping.put("J","%4A");		//0x4A
		queryStringURLEncodeMapping.put("K","%4B");		//0x4B
		queryStringURLEncodeMapping.put("L","%4C");		//0x4C
		queryStringURLEncodeMapping.put("M","%4D");		//0x4D
		queryStringURLEncodeMapping.put("N","%4E");		//0x4E
		queryStringURLEncodeMapping.put("O","%4F");		//0x4F
		queryStringURLEncodeMapping.put("P","%50");		//0x50
		queryStringURLEncodeMapping.put("Q","%51");		//0x51
		queryStringURLEncodeMapping.put("R","%52");		//0x52
		queryStringURLEncodeMapping.put("S","%53");		//0x53
		queryStringURLEncodeMapping.put("T","%54");		//0x54
		queryStringURLEncodeMapping.put("U","%55");		//0x55
		queryStringURLEncodeMapping.put("V","%56");		//0x56
		queryStringURLEncodeMapping.put("W","%57");		//0x57
		queryStringURLEncodeMapping.put("X","%58");		//0x58
		queryStringURLEncodeMapping.put("Y","%59");		//0x59
		queryStringURLEncodeMapping.put("Z","%5A");		//0x5A
		queryStringURLEncodeMapping.put("[","%5B");		//0x5B
		queryStringURLEncodeMapping.put("\\","%5C");	//0x5C
		queryStringURLEncodeMapping.put("]","%5D");		//0x5D
		queryStringURLEncodeMapping.put("^","%5E");		//0x5E
		queryStringURLEncodeMapping.put("_","%5F");		//0x5F
		queryStringURLEncodeMapping.put("`","%60");		//0x60
		queryStringURLEncodeMapping.put("a","%61");		//0x61
		queryStringURLEncodeMapping.put("b","%62");		//0x62
		queryStringURLEncodeMapping.put("c","%63");		//0x63
		queryStringURLEncodeMapping.put("d","%64");		//0x64
		queryStringURLEncodeMapping.put("e","%65");		//0x65
		queryStringURLEncodeMapping.put("f","%66");		//0x66
		queryStringURLEncodeMapping.put("g","%67");		//0x67
		queryStringURLEncodeMapping.put("h","%68");		//0x68
		queryStringURLEncodeMapping.put("i","%69");		//0x69
		queryStringURLEncodeMapping.put("j","%6A");		//0x6A
		queryStringURLEncodeMapping.put("k","%6B");		//0x6B
		queryStringURLEncodeMapping.put("l","%6C");		//0x6C
		queryStringURLEncodeMapping.put("m","%6D");		//0x6D
		queryStringURLEncodeMapping.put("n","%6E");		//0x6E
		queryStringURLEncodeMapping.put("o","%6F");		//0x6F
		queryStringURLEncodeMapping.put("p","%70");		//0x70
		queryStringURLEncodeMapping.put("q","%71");		//0x71
		queryStringURLEncodeMapping.put("r","%72");		//0x72
		queryStringURLEncodeMapping.put("s","%73");		//0x73
		queryStringURLEncodeMapping.put("t","%74");		//0x74
		queryStringURLEncodeMapping.put("u","%75");		//0x75
		queryStringURLEncodeMapping.put("v","%76");		//0x76
		queryStringURLEncodeMapping.put("w","%77");		//0x77
		queryStringURLEncodeMapping.put("x","%78");		//0x78
		queryStringURLEncodeMapping.put("y","%79");		//0x79
		queryStringURLEncodeMapping.put("z","%7A");		//0x7A
		queryStringURLEncodeMapping.put("{","%7B");		//0x7B
		queryStringURLEncodeMapping.put("|","%7C");		//0x7C
		queryStringURLEncodeMapping.put("}","%7D");		//0x7D
		queryStringURLEncodeMapping.put("~","%7E");		//0x7E
	}

	/**
	 * Returns false whenever the start time is not after the current time; otherwise returns
	 * whether the start plus 86399999 still exceeds the current time, so start 1000 and current
	 * 500 gives true.
	 */
	public static boolean checkLocalTimeOut(long lStartTime, long lCurrentTime)
	{
		if (lStartTime > lCurrentTime) {
			return (86399999L + lStartTime > lCurrentTime);
		}
		return false;
	}

	/**
	 * CRC16計算
	 * @param utf8DataArray	CRC計算対象データ
	 */
	public static int getCrc16(byte[] utf8DataArray, short nUtf8DataSize)
	{
		// Reflected CRC with polynomial 0x8408, the register starting at 0xFFFF and no final XOR,
		// so a size of zero returns 0xFFFF. Only the first nUtf8DataSize bytes are read, a size
		// above the array length throws ArrayIndexOutOfBoundsException, and the short parameter
		// limits input to 32767 bytes.
		int nCRC16 = 0xFFFF;
		short i, j;
		for (i = 0; i < nUtf8DataSize; i++) {
			// The byte is masked to its unsigned value, so only the low 8 bits of the register
			// change.
			nCRC16 ^= (utf8DataArray[i] & 0xFF);
			for (j = 0; j < 8; j++) {
				if ((nCRC16 & 0x0001) == 1) {
					nCRC16 = (nCRC16 >> 1) ^ 0x8408;
				} else {
					nCRC16 >>= 1;
				}
			}
		}
		return (nCRC16 & 0xFFFF);
	}

	/**
	 * CRC32計算
	 * @param utf8DataArray UTF８データ配列
	 * @param nUtf8DataSize UTF８データ要素数
	 */
	public static int getCrc32(byte[] utf8DataArray, int nUtf8DataSize)
	{
		// Same bitwise loop as getCrc16 with the reflected polynomial 0xEDB88320 and the register
		// starting at all ones. No final inversion is applied, so the value is the bitwise
		// complement of what java.util.zip.CRC32 reports for the same bytes, and an empty input
		// returns -1.
		int	nCrc32 = 0xFFFFFFFF, i, j;
		for (i = 0; i < nUtf8DataSize; i++) {
			nCrc32 ^= (utf8DataArray[i] & 0xFF);
			for(j = 0; j < 8; j++) {
				if ((nCrc32 & 0x0001) == 1) {
					// >>> is a logical shift, so the sign bit is cleared rather than copied
					// down.
					nCrc32 = ((nCrc32 >>> 1) ^ 0xEDB88320);
				} else {
					nCrc32 >>>= 1;
				}
			}
		}
		// All 32 bits are kept, so the returned int is negative whenever the top bit is set.
		return (nCrc32 & 0xFFFFFFFF);
	}

	/**
	 * Splits on '%' and rebuilds the string. Text before the first '%' is kept as is, and empty
	 * pieces from "%%" or a leading '%' are dropped. A piece of one or two characters gets its '%'
	 * back. A longer piece keeps '%' plus its first two characters, and each remaining character
	 * is looked up in the table. Example: "%41bc" splits to "" and "41bc" and becomes "%41%62%63",
	 * which urlDecode turns into "Abc".
	 */
	private static String getValidQueryString(String _strEncodedQueryString)
	{
		String[] strToken;
		String strFirstPercentPrefixedString;
		String strLastTwoChars;
		int i, j, nTokenSize;
		StringBuffer strbufResult = new StringBuffer();
		strToken = _strEncodedQueryString.split("%");
		nTokenSize = strToken.length;
		// 配列の0番目の要素はパーセント(%)が付加されないので別処理
		strbufResult.append(strToken[0]);
		// 1番目以降の要素には%が付加されているとみなして処理
		for(i=1; i<nTokenSize;i++) {
			if (strToken[i].length() > 0) {
				if (strToken[i].length() > 2) {
					// 先頭2桁のみパーセントが付加されているとみなし、
					// それ以降の文字は変換ﾃｰﾌﾞﾙでエンコードする
					strFirstPercentPrefixedString = strToken[i].substring(0, 2);
					strbufResult.append("%" + strFirstPercentPrefixedString);
					strLastTwoChars = strToken[i].substring(2);
					// Splitting on the empty regex yields one-character strings; the null and
					// empty checks skip any empty element it produces.
					String[] strData = strLastTwoChars.split("");
					for (j=0;j<strData.length;j++) {
						if (strData[j] != null) {
							if (strData[j].equals("") == false) {
								strbufResult.append(queryStringURLEncodeMapping.containsKey(strData[j]) ? queryStringURLEncodeMapping.get(strData[j]) : strData[j]);
							}
						}
					}
				} else {
					// 16進数2桁のみにパーセントが付加されているとみなす
					strbufResult.append("%" + strToken[i]);
				}
			}
		}
		return strbufResult.toString();
	}

	public static String urlDecode(String _strEncodedString)
	{
		// Null input comes back as null; any other input yields an empty string if decoding
		// throws, for example on an escape like "%G1" that is not hexadecimal.
		String strResult = _strEncodedString;
		if (strResult != null) {
			strResult = "";
			try {
				strResult = java.net.URLDecoder.decode(getValidQueryString(_strEncodedString), "Shift_JIS");
			} catch (Exception ex) {
			}
		}
		return strResult;
	}

	public static String urlEncode(String _strOriginalString)
	{
		// Same null and failure handling as urlDecode; URLEncoder turns spaces into '+' and
		// percent-escapes each Shift_JIS byte of characters other than letters, digits and . - *
		// _.
		String strResult = _strOriginalString;
		if (strResult != null) {
			strResult = "";
			try {
				strResult = java.net.URLEncoder.encode(_strOriginalString, "Shift_JIS");
			} catch (Exception ex) {
			}
		}
		return strResult;
	}

	private int m_nTimeOutStatus = TIMEOUTSTATUS_NORMAL;

	public int getTimeOutStatus()
	{
		return m_nTimeOutStatus;
	}
	/**
	 * A zero key code is ignored, and once disconnected the status stays there; any other key
	 * restarts the cycle at normal.
	 */
	public void handleKeyEvent(int _nKeyCode)
	{
		if (_nKeyCode != 0) {
			if (m_nTimeOutStatus != TIMEOUTSTATUS_DISCONNECT) {
				m_nTimeOutStatus = TIMEOUTSTATUS_NORMAL;
				timeOutStart();
			}
		}
	}
	public void timeOutClose()
	{
	}
	/**
	 * Unlike handleKeyEvent, this resets the status even from disconnect.
	 */
	public void timeOutStart()
	{
		m_nTimeOutStatus = TIMEOUTSTATUS_NORMAL;
	}
	/**
	 * Each call advances one step, so two calls after a reset reach disconnect; further calls
	 * leave disconnect unchanged.
	 */
	public void timerExpired(Timer _timer)
	{
		if (m_nTimeOutStatus == TIMEOUTSTATUS_WARNING) {
			m_nTimeOutStatus = TIMEOUTSTATUS_DISCONNECT;
		} else if (m_nTimeOutStatus == TIMEOUTSTATUS_NORMAL) {
			m_nTimeOutStatus = TIMEOUTSTATUS_WARNING;
		}
	}
}
