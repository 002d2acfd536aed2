/*
 * Runs the system ping command using the count, timeout and host from a PingNetEntity, records
 * whether the process exited with status 0, and returns the same entity. The two private helpers
 * handle text: one appends lines to a buffer, and the other pulls the "time=" value out of ping
 * output.
 */
package com.brararen.idream.Myutils.ping;

import com.brararen.idream.Myutils.Log;

import java.io.IOException;

public class PingNet {

    private static final String TAG = "PingNet";

    public static PingNetEntity ping(PingNetEntity pingNetEntity) {
        Process p = null;
        // The same wait value goes to both -w and -W. exec splits this string on whitespace, e.g.
        // count 3, wait 5 and host "h" run "ping -c 3 -w 5 -W 5 h".
        String ping = "ping -c " + pingNetEntity.getPingCount() + " -w " + pingNetEntity.getPingWtime() + " -W "
                + pingNetEntity.getPingWtime() + " " + pingNetEntity.getIp();
        try {
            p = Runtime.getRuntime().exec(ping);
            if (p != null) {
                // Blocks the calling thread until ping exits.
                int status = p.waitFor();
                Log.e(TAG, "status=" + status);
                if (status == 0) {
                    pingNetEntity.setResult(true);
                } else {
                    pingNetEntity.setResult(false);
                }
            } else {
                pingNetEntity.setResult(false);
            }
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(e));

        } catch (InterruptedException e) {
            Log.e(TAG, String.valueOf(e));
        } finally {
            // Runs on every path so the child process is not left running.
            if (p != null) {
                p.destroy();
            }
        }
        return pingNetEntity;
    }

    /**
     * 向StringBuffer追加一行文本
     *
     * @param fileName
     * @param content
     */
    private static void append(StringBuffer fileName, String content) {
        // A null buffer is skipped silently, and each call adds exactly one newline.
        if (fileName != null) {
            fileName.append(content + "\n");
        }
    }

    /**
     * Returns the text after "time=" on the last line that contains it, or null if no line does,
     * e.g. "... time=12.3 ms" gives "12.3 ms".
     */
    private static String getTime(String result) {
        String time = null;
        String time_match = "time=";
        String[] list = result.split("\n");
        for (String string : list) {
            if (string.contains(time_match)) {
                int index = string.indexOf(time_match);
                time = string.substring(index + time_match.length());
                Log.i(TAG, time);
            }
        }
        return time;
    }
}
