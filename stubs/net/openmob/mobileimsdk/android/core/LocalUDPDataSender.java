package net.openmob.mobileimsdk.android.core;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for MobileIMSDK's LocalUDPDataSender (not served by Maven Central). There is no IM
 * server behind it: a send keeps what it was asked to send and ends with {@link #CODE_NO_SERVER},
 * never with 0 (sent).
 */
public class LocalUDPDataSender {

    /** The answer of every send: no connection to an IM server. */
    public static final int CODE_NO_SERVER = 1;

    private static String lastDataContent;
    private static String lastToUserId;
    private static int lastTypeu;

    public static synchronized String getLastDataContent() {
        return lastDataContent;
    }

    public static synchronized String getLastToUserId() {
        return lastToUserId;
    }

    public static synchronized int getLastTypeu() {
        return lastTypeu;
    }

    /** Sends one message in the background; the result code arrives in onPostExecute. */
    public static class SendCommonDataAsync extends AsyncTask<Object, Integer, Integer> {

        protected Context context;
        protected String dataContentWidthStr;
        protected String to_user_id;
        protected int typeu;

        public SendCommonDataAsync(Context context, String dataContentWidthStr, String to_user_id, int typeu) {
            this.context = context;
            this.dataContentWidthStr = dataContentWidthStr;
            this.to_user_id = to_user_id;
            this.typeu = typeu;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            synchronized (LocalUDPDataSender.class) {
                lastDataContent = dataContentWidthStr;
                lastToUserId = to_user_id;
                lastTypeu = typeu;
            }
            return CODE_NO_SERVER;
        }

        @Override
        protected void onPostExecute(Integer code) {
        }
    }
}
