package net.openmob.mobileimsdk.android.event;

/**
 * Stand-in for MobileIMSDK's ChatTransDataEvent (not served by Maven Central): the listener the
 * IM core calls with a received message and with an error answer from the server.
 */
public interface ChatTransDataEvent {

    void onTransBuffer(String fingerPrintOfProtocal, String userid, String dataContent, int typeu);

    void onErrorResponse(int errorCode, String errorMsg);
}
