/*
 * Checks BsOnlineUtil's static helpers and the idle-timeout state of one instance: name escaping
 * both ways, a CRC-16 over a given byte count, how timer expiries and key events move the timeout
 * status, and the local timeout comparison.
 */
package ValroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BsOnlineUtilTest {

    @Test
    public void namesTravelAsShiftJisEscapes() {
        // Three characters come out as six escaped bytes, two per character, and decode back to
        // the same text.
        String enc = BsOnlineUtil.urlEncode("将棋王");
        assertEquals("%8F%AB%8A%FB%89%A4", enc);
        assertEquals("将棋王", BsOnlineUtil.urlDecode(enc));
        // characters after an escape are re-escaped before decoding
        assertEquals("王ab", BsOnlineUtil.urlDecode("%89%A4ab"));
        // Null passes through both directions as null instead of throwing.
        assertNull(BsOnlineUtil.urlEncode(null));
        assertNull(BsOnlineUtil.urlDecode(null));
    }

    @Test
    public void crc16IsTheReflectedCcittWithoutFinalInversion() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        // The count is passed as a short, and here it covers all nine digits; the result must
        // equal 0x6F91.
        assertEquals(0x6F91, BsOnlineUtil.getCrc16(data, (short) data.length));
    }

    @Test
    public void idleTimeoutWarnsThenDisconnectsForGood() {
        BsOnlineUtil util = new BsOnlineUtil();
        // One expiry moves NORMAL to WARNING; key 0 leaves it there, while key 4 brings it back to
        // NORMAL.
        util.timerExpired(null);
        assertEquals(BsOnlineUtil.TIMEOUTSTATUS_WARNING, util.getTimeOutStatus());
        util.handleKeyEvent(0);
        assertEquals(BsOnlineUtil.TIMEOUTSTATUS_WARNING, util.getTimeOutStatus());
        util.handleKeyEvent(4);
        assertEquals(BsOnlineUtil.TIMEOUTSTATUS_NORMAL, util.getTimeOutStatus());
        // Two expiries with no key between end in DISCONNECT, and key 4 no longer undoes it.
        util.timerExpired(null);
        util.timerExpired(null);
        util.handleKeyEvent(4);
        assertEquals(BsOnlineUtil.TIMEOUTSTATUS_DISCONNECT, util.getTimeOutStatus());
    }

    @Test
    public void localTimeoutOnlyWhenTheStartIsLater() {
        assertTrue(BsOnlineUtil.checkLocalTimeOut(2000L, 1000L));
        assertFalse(BsOnlineUtil.checkLocalTimeOut(1000L, 2000L));
    }
}
