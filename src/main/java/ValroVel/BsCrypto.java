package ValroVel;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Cipher of one socket line: the line's UTF-8 bytes are mixed with a rolling key and written as
 * Base64, so an encrypted line holds neither CR nor LF. The game server uses this same class.
 */
public class BsCrypto
{
	private static final byte[] KEY = "ValroVel.BsOnline".getBytes(StandardCharsets.US_ASCII);

	private static byte[] mix(byte[] _byteData)
	{
		for (int i = 0; i < _byteData.length; i++) {
			_byteData[i] ^= (byte) (KEY[i % KEY.length] + i * 31);
		}
		return _byteData;
	}

	public String Encrypt(String _strPlain)
	{
		return Base64.getEncoder().encodeToString(mix(_strPlain.getBytes(StandardCharsets.UTF_8)));
	}

	/** A line that is not this cipher's output decrypts to "", which no protocol key matches. */
	public String Decrypt(String _strCrypt)
	{
		try {
			return new String(mix(Base64.getDecoder().decode(_strCrypt.trim())), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException ex) {
			return "";
		}
	}
}
