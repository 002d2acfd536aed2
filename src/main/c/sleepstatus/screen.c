/*
 * sleepstatus: the natives of SleepManage/SleepAnalysisJni that the app calls, the screen feed
 * (receiver/ScreenBroadCast while a sleep session runs): the times in seconds at which the screen
 * went on and off, kept as the night's periods of phone use (their count and total seconds);
 * clearScreenTime starts a new night.
 */
#include <jni.h>

static int onSince = -1;      /* the screen is on since then; -1 while it is off */
static int periods;           /* periods of phone use this night */
static long onSeconds;        /* and their total */

JNIEXPORT void JNICALL
Java_com_brararen_idream_SleepManage_SleepAnalysisJni_screenOn(JNIEnv *env, jclass c, jint time)
{
    if (onSince < 0) {
        onSince = time;
    }
}

JNIEXPORT void JNICALL
Java_com_brararen_idream_SleepManage_SleepAnalysisJni_screenOff(JNIEnv *env, jclass c, jint time)
{
    if (onSince >= 0 && time >= onSince) {
        periods++;
        onSeconds += time - onSince;
    }
    onSince = -1;
}

JNIEXPORT void JNICALL
Java_com_brararen_idream_SleepManage_SleepAnalysisJni_clearScreenTime(JNIEnv *env, jclass c)
{
    onSince = -1;
    periods = 0;
    onSeconds = 0;
}
