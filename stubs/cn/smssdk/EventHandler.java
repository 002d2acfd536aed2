// Stand-in for Mob's SMSSDK (not served by any registry): told how a verification request ended.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
