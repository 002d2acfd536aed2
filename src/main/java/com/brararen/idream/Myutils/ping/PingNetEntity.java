package com.brararen.idream.Myutils.ping;

/**
 * What PingNet.ping runs (ip, number of pings, wait time in seconds) and what it found.
 */
public class PingNetEntity {

    private String ip;
    private int pingCount;
    private int pingWtime;
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWtime) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
