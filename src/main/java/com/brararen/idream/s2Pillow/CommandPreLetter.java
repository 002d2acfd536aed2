/*
 * Holds constant command byte arrays, one per named command. Every array starts with the same two
 * bytes; the third and fourth bytes vary, and a few arrays have more bytes.
 * CommandWrite.resolveWriteResponse switches on the fourth byte of a written value. Its case
 * labels are fourth bytes found here, such as 0xA0 for AUTHORIZATION, 0xB0 for VOLUME_SET, 0xD3
 * for POST_OTA_DATA and 0x10 for EMPTY.
 */
package com.brararen.idream.s2Pillow;

public class CommandPreLetter {
    /**
     * AUTHORIZATION is 11 bytes: the common four plus seven zero bytes. It is the only entry
     * besides EMPTY that already carries trailing bytes.
     */
    public static final  byte[] AUTHORIZATION           = { (byte)0xBE,(byte)0xA5,(byte)0x09,(byte)0xA0,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00 };
    public static final  byte[] A2DP                    = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xA2 };
    public static final  byte[] STATE_INFO              = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xA3 };


    /**
     * SART_SLEEP and STOP_SLEEP share the fourth byte 0xA4 and differ only in the third. The
     * single 0xA4 case in CommandWrite logs both the same way.
     */
    public static final  byte[] SART_SLEEP              = { (byte)0xBE,(byte)0xA5,(byte)0x09,(byte)0xA4 };
    public static final  byte[] STOP_SLEEP              = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xA4 };
    /**
     * VOLUME_SET's fourth byte 0xB0 is one of the codes whose write confirmation clears the
     * controller's busy flag and the device handler's pending work.
     */
    public static final  byte[] VOLUME_SET              = { (byte)0xBE,(byte)0xA5,(byte)0x04,(byte)0xB0 };
    public static final  byte[] ALARM_RING              = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xB1 };
    public static final  byte[] NATURE_VOICE            = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xB2 };

    /**
     * GET_VOLUME already holds a fifth byte, 0x01, unlike the other four-byte entries near it.
     */
    public static final  byte[] GET_VOLUME              = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xB6 ,(byte)0x01};
    public static final  byte[] SET_SWITCH              = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xB7 };
    public static final  byte[] GET_SWITCH              = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xB8 };
    public static final  byte[] GET_BATTERY             = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xBA };

    public static final  byte[] SET_TIME                = { (byte)0xBE,(byte)0xA5,(byte)0x09,(byte)0xBB };
    public static final  byte[] SET_ALARM               = { (byte)0xBE,(byte)0xA5,(byte)0x09,(byte)0xBC };
    public static final  byte[] ALARM_SWITCH            = { (byte)0xBE,(byte)0xA5,(byte)0x04,(byte)0xBD };

    public static final  byte[] REBOOT                  = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xBE };

    public static final  byte[] REPORT_COUNT            = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xC0 };
    public static final  byte[] GET_REPORT              = { (byte)0xBE,(byte)0xA5,(byte)0x04,(byte)0xC1 };
    public static final  byte[] DELETE_REPORT           = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xC2};
    public static final  byte[] GET_NATURE_MUSIC_INFO          = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xC5 };
    public static final  byte[] GET_NATURE_MUSIC_LIST          = { (byte)0xBE,(byte)0xA5,(byte)0x04,(byte)0xC6 };

    public static final  byte[] GET_VERSION             = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xD0 };
    public static final  byte[] GET_SERIL_VERSION         = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xD1 };
    public static final  byte[] POST_OTA_INFO           = { (byte)0xBE,(byte)0xA5,(byte)0x0c,(byte)0xD2 };
    /**
     * POST_OTA_DATA's fourth byte 0xD3 is another code whose write confirmation clears the busy
     * flag and resets pardonTimes.
     */
    public static final  byte[] POST_OTA_DATA           = { (byte)0xBE,(byte)0xA5,(byte)0x11,(byte)0xD3 };
    public static final  byte[] SET_WIFI_SSID           = { (byte)0xBE,(byte)0xA5,(byte)0x11,(byte)0xD4 };
    public static final  byte[] SET_WIFI_PASSWORD       = { (byte)0xBE,(byte)0xA5,(byte)0x11,(byte)0xD5 };

    public static final  byte[] TIMEOUT_REREQUEST       = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xD7 };
    public static final  byte[] REREQUEST               = {(byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xD8};

    /**
     * BINDORUNBIND is the only entry whose third byte is 0x00.
     */
    public static final  byte[] BINDORUNBIND            = {(byte)0xBE,(byte)0xA5,(byte)0x00,(byte)0xA1};
    /**
     * EMPTY is 14 bytes: the common two, 0x0C, 0x10 and ten zero bytes. After writeData appends
     * its extra byte the frame is 15 bytes, and its confirmation clears all pending device handler
     * work.
     */
    public static final  byte[] EMPTY                   = {(byte)0xBE,(byte)0xA5,(byte)0x0C,(byte)0x10,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};


    public static final  byte[] UPDATE_COMMAND_COUNT    = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xDA };
    public static final  byte[] GET_LOG_COUNT           = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xDB };
    public static final  byte[] GET_LOG                 = { (byte)0xBE,(byte)0xA5,(byte)0x04,(byte)0xDC };
    public static final  byte[] DELETE_LOG              = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xDD };

    /**
     * The two SYNC_ALALRM arrays differ only in their fifth byte, 0x01 versus 0x02.
     */
    public static final  byte[] SYNC_ALALRM1            = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xC7,(byte)0x01 };
    public static final  byte[] SYNC_ALALRM2            = { (byte)0xBE,(byte)0xA5,(byte)0x03,(byte)0xC7,(byte)0x02 };

    public static final  byte[] CPU_TIME         	    = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xC8 };
    public static final  byte[] BT_TIME         	    = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xC9 };

    public static final  byte[] GET_SENSOR_INFO         = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xCA };
    public static final  byte[] GET_SENSOR_DATA         = { (byte)0xBE,(byte)0xA5,(byte)0x04,(byte)0xCB };
    public static final  byte[] AUTO_TEST               = { (byte)0xBE,(byte)0xA5,(byte)0x02,(byte)0xCC };
}
