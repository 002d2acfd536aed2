/*
 * sleepstatus-jni: the phone-mode sleep algorithm behind both SleepStatusJni classes
 * (snailsleep_sdk/Internal and SleepManage, the same natives under two class names).
 *
 * Input: the accelerometer's Z axis in g, two values a second, handed over 30 at a time (a frame
 * of 15 s). Rule, per frame: the variance of its values against the light-to-deep limit that the
 * caller passes to setStartSleep (LIGHT_TO_DEEP_LIMIT, 0.00006 by default):
 *  - WAKE_FACTOR times the limit or more is a body movement: awake;
 *  - otherwise the frame is calm; FALL_FRAMES calm frames in a row give light sleep, and
 *    DEEP_FRAMES frames in a row under the limit (still) give deep sleep.
 * States are SleepStage's ordinals: 0 no data, 1 deep, 2 light, 3 awake. The counters of calm
 * (SleepCount) and still (LightSleepCount) frames are reported with the state so that a session
 * resumed later (setStartSleep) goes on from them.
 */
#define _DEFAULT_SOURCE
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

enum { EMPTY = 0, DEEP = 1, LIGHT = 2, WAKE = 3 };

#define FRAME 30            /* values per frame: two a second, 15 s */
#define FRAME_SECONDS 15
#define WAKE_FACTOR 100.0f  /* a frame's variance this many times the limit is a movement */
#define FALL_FRAMES 10      /* calm frames (2.5 min) before light sleep */
#define DEEP_FRAMES 20      /* still frames (5 min) before deep sleep */
#define NO_DATA 100.0f      /* the stored night's value for seconds without samples */
#define DEFAULT_LIMIT 0.00006f
#define MAX_POINTS 4096

typedef struct {
    int state, sleepCount, lightSleepCount;
} Tracker;

typedef struct {
    time_t time;
    int state;
} Point;

/* the running session */
static Tracker live = {WAKE, 0, 0};
static float limit = DEFAULT_LIMIT;
static int autoUpdate = 1;
static Point history[MAX_POINTS];
static int historyCount = 0;
/* the user's last nights (setHistoryData): times to fall asleep in minutes */
static int pastNights = 0;
static int pastFallSleep = 0;
/* analysisThreshold's running sum of calm frames' variances */
static double calmSum = 0;
static int calmFrames = 0;

static float variance(const float *v, int n)
{
    double sum = 0, squares = 0;
    for (int i = 0; i < n; i++) {
        sum += v[i];
        squares += (double) v[i] * v[i];
    }
    double mean = sum / n;
    return (float) (squares / n - mean * mean);
}

static int hasNoData(const float *v, int n)
{
    for (int i = 0; i < n; i++) {
        if (v[i] >= NO_DATA) {
            return 1;
        }
    }
    return 0;
}

/* One frame moves the tracker on; returns 1 when the frame was a body movement. */
static int track(Tracker *t, const float *v, int n)
{
    if (hasNoData(v, n)) {
        t->state = EMPTY;
        return 0;
    }
    float var = variance(v, n);
    if (var >= limit * WAKE_FACTOR) {
        t->state = WAKE;
        t->sleepCount = 0;
        t->lightSleepCount = 0;
        return 1;
    }
    t->sleepCount++;
    t->lightSleepCount = var < limit ? t->lightSleepCount + 1 : 0;
    if (t->lightSleepCount >= DEEP_FRAMES) {
        t->state = DEEP;
    } else if (t->sleepCount >= FALL_FRAMES) {
        t->state = LIGHT;
    } else {
        t->state = WAKE;
    }
    return 0;
}

static void addPoint(Point *points, int *count, time_t time, int state)
{
    if (*count > 0 && points[*count - 1].state == state) {
        return;
    }
    if (*count < MAX_POINTS) {
        points[*count].time = time;
        points[*count].state = state;
        (*count)++;
    }
}

/* "yyyy:MM:dd:HH:mm:ss" as wall-clock seconds (kept as UTC so no time zone shifts it) */
static time_t parseTime(const char *text)
{
    struct tm tm;
    memset(&tm, 0, sizeof tm);
    if (sscanf(text, "%d:%d:%d:%d:%d:%d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday,
               &tm.tm_hour, &tm.tm_min, &tm.tm_sec) != 6) {
        return 0;
    }
    tm.tm_year -= 1900;
    tm.tm_mon -= 1;
    return timegm(&tm);
}

/* appends the points as [{"time":"yyyy-MM-dd HH:mm:ss","data":state},...] */
static char *appendPoints(char *out, const Point *points, int count)
{
    out += sprintf(out, "[");
    for (int i = 0; i < count; i++) {
        struct tm tm;
        char text[32];
        gmtime_r(&points[i].time, &tm);
        strftime(text, sizeof text, "%Y-%m-%d %H:%M:%S", &tm);
        out += sprintf(out, "%s{\"time\":\"%s\",\"data\":%d}", i ? "," : "", text, points[i].state);
    }
    return out + sprintf(out, "]");
}

static jstring pointsJson(JNIEnv *env, const Point *points, int count, const char *tail)
{
    char *json = malloc(64 + count * 48 + strlen(tail));
    char *end = appendPoints(json + sprintf(json, "{\"report\":"), points, count);
    sprintf(end, "%s}", tail);
    jstring result = (*env)->NewStringUTF(env, json);
    free(json);
    return result;
}

static time_t now(void)
{
    /* the live history is in wall-clock time, like the start time the caller passes */
    time_t t = time(NULL);
    struct tm tm;
    localtime_r(&t, &tm);
    return timegm(&tm);
}

static void setStartSleep(JNIEnv *env, jstring startTime, jchar state, jint sleepCount,
        jint lightSleepCount, jfloat threshold)
{
    const char *text = (*env)->GetStringUTFChars(env, startTime, NULL);
    live.state = state <= WAKE ? state : WAKE;
    live.sleepCount = sleepCount;
    live.lightSleepCount = lightSleepCount;
    limit = threshold > 0 ? threshold : DEFAULT_LIMIT;
    historyCount = 0;
    addPoint(history, &historyCount, parseTime(text), live.state);
    (*env)->ReleaseStringUTFChars(env, startTime, text);
}

static jchar handleFrame(JNIEnv *env, jfloatArray frame)
{
    jsize n = (*env)->GetArrayLength(env, frame);
    jfloat *v = (*env)->GetFloatArrayElements(env, frame, NULL);
    if (autoUpdate && n > 1) {
        track(&live, v, n);
        addPoint(history, &historyCount, now(), live.state);
    }
    (*env)->ReleaseFloatArrayElements(env, frame, v, JNI_ABORT);
    return (jchar) live.state;
}

static jstring currentStatus(JNIEnv *env)
{
    char json[128];
    snprintf(json, sizeof json, "{\"SleepStatus\":%d,\"LightSleepCount\":%d,\"SleepCount\":%d}",
             live.state, live.lightSleepCount, live.sleepCount);
    return (*env)->NewStringUTF(env, json);
}

static jstring historyJson(JNIEnv *env)
{
    return pointsJson(env, history, historyCount, "");
}

static void setEndSleep(JNIEnv *env, jstring endTime)
{
    const char *text = (*env)->GetStringUTFChars(env, endTime, NULL);
    addPoint(history, &historyCount, parseTime(text), WAKE);
    live.state = WAKE;
    live.sleepCount = 0;
    live.lightSleepCount = 0;
    (*env)->ReleaseStringUTFChars(env, endTime, text);
}

static void setAutoUpdate(jchar update)
{
    autoUpdate = update != 0;
}

static void setHistoryData(JNIEnv *env, jint nights, jintArray fallSleepTimes)
{
    jsize n = fallSleepTimes ? (*env)->GetArrayLength(env, fallSleepTimes) : 0;
    if (nights > n) {
        nights = n;
    }
    pastNights = 0;
    pastFallSleep = 0;
    if (nights > 0) {
        jint *times = (*env)->GetIntArrayElements(env, fallSleepTimes, NULL);
        for (int i = 0; i < nights; i++) {
            pastFallSleep += times[i];
        }
        (*env)->ReleaseIntArrayElements(env, fallSleepTimes, times, JNI_ABORT);
        pastNights = nights;
        pastFallSleep /= nights;
    }
}

/* Frames are collected until the last one (last != 0), which returns the mean variance of the
 * calm frames: the user's own light-to-deep limit; 0 until then or when no frame was calm. */
static jfloat analysisThreshold(JNIEnv *env, jchar last, jfloatArray frame)
{
    jsize n = (*env)->GetArrayLength(env, frame);
    jfloat *v = (*env)->GetFloatArrayElements(env, frame, NULL);
    if (n > 1 && !hasNoData(v, n)) {
        float var = variance(v, n);
        if (var < limit * WAKE_FACTOR) {
            calmSum += var;
            calmFrames++;
        }
    }
    (*env)->ReleaseFloatArrayElements(env, frame, v, JNI_ABORT);
    if (!last) {
        return 0;
    }
    float threshold = calmFrames ? (float) (calmSum / calmFrames) : 0;
    calmSum = 0;
    calmFrames = 0;
    return threshold;
}

/* The stored night (one value a line, "100" where the phone gave none) from its start to its
 * end, as the report MainPresenter stores: the state at each change and "awake" at the end,
 * the limit used, minutes to fall asleep, a score and the count of movements while asleep. */
static jstring analysisSleepStatus(JNIEnv *env, jstring file, jint dataCount, jstring startTime,
        jstring endTime)
{
    const char *path = (*env)->GetStringUTFChars(env, file, NULL);
    const char *startText = (*env)->GetStringUTFChars(env, startTime, NULL);
    const char *endText = (*env)->GetStringUTFChars(env, endTime, NULL);
    time_t start = parseTime(startText), end = parseTime(endText);
    FILE *in = fopen(path, "r");
    Point *points = malloc(sizeof(Point) * MAX_POINTS);
    int count = 0, frames = 0, fallFrames = -1, sleepFrames = 0, wakeAfter = 0, turns = 0;
    Tracker t = {WAKE, 0, 0};
    float frame[FRAME];
    int filled = 0;
    while (in && dataCount-- > 0 && fscanf(in, "%f", &frame[filled]) == 1) {
        if (++filled < FRAME) {
            continue;
        }
        filled = 0;
        int moved = track(&t, frame, FRAME);
        addPoint(points, &count, start + (time_t) frames * FRAME_SECONDS, t.state);
        frames++;
        if (t.state == DEEP || t.state == LIGHT) {
            sleepFrames++;
            if (fallFrames < 0) {
                fallFrames = frames - 1;
            }
        } else if (fallFrames >= 0 && t.state == WAKE) {
            wakeAfter++;
            turns += moved;
        }
    }
    if (in) {
        fclose(in);
    }
    time_t dataEnd = start + (time_t) frames * FRAME_SECONDS;
    if (count == 0 || end > dataEnd + FRAME_SECONDS) {
        addPoint(points, &count, dataEnd, EMPTY);
    }
    count = count < MAX_POINTS ? count : MAX_POINTS - 1;
    points[count].time = end > dataEnd ? end : dataEnd;
    points[count++].state = WAKE;

    int sleepMinutes = sleepFrames * FRAME_SECONDS / 60;
    int score = sleepMinutes >= 480 ? 100 : sleepMinutes * 100 / 480;
    int wakeMinutes = wakeAfter * FRAME_SECONDS / 60;
    score -= wakeMinutes / 2 < 30 ? wakeMinutes / 2 : 30;
    int fallSleep = fallFrames < 0 ? (pastNights ? pastFallSleep : 0) : fallFrames * FRAME_SECONDS / 60;
    char tail[160];
    snprintf(tail, sizeof tail, ",\"threshold\":%g,\"fallSleepTime\":%d,\"score\":%d,\"turn\":%d",
             limit, fallSleep, score < 0 ? 0 : score, turns);
    jstring result = pointsJson(env, points, count, tail);
    free(points);
    (*env)->ReleaseStringUTFChars(env, file, path);
    (*env)->ReleaseStringUTFChars(env, startTime, startText);
    (*env)->ReleaseStringUTFChars(env, endTime, endText);
    return result;
}

/* the same natives under both class names */
#define BOTH(ret, name, params, body) \
    JNIEXPORT ret JNICALL Java_com_brararen_idream_snailsleep_1sdk_Internal_SleepStatusJni_##name params body \
    JNIEXPORT ret JNICALL Java_com_brararen_idream_SleepManage_SleepStatusJni_##name params body

BOTH(void, setStartSleep, (JNIEnv *env, jclass c, jstring time, jchar state, jint count, jint light,
        jfloat f1, jfloat threshold, jfloat f3), { setStartSleep(env, time, state, count, light, threshold); })
BOTH(jchar, handleGSensorFrame, (JNIEnv *env, jclass c, jfloatArray frame), { return handleFrame(env, frame); })
BOTH(void, setAutoUpdate, (JNIEnv *env, jclass c, jchar update), { setAutoUpdate(update); })
BOTH(jstring, getCurrentSleepStatus, (JNIEnv *env, jclass c), { return currentStatus(env); })
BOTH(jfloat, analysisThreshold, (JNIEnv *env, jclass c, jchar last, jfloatArray frame),
        { return analysisThreshold(env, last, frame); })
BOTH(jstring, getSleepHistoryJson, (JNIEnv *env, jclass c), { return historyJson(env); })
BOTH(void, setHistoryData, (JNIEnv *env, jclass c, jint nights, jintArray fallSleepTimes, jfloatArray deepRatios),
        { setHistoryData(env, nights, fallSleepTimes); })
BOTH(void, setEndSleep, (JNIEnv *env, jclass c, jstring time), { setEndSleep(env, time); })

JNIEXPORT jstring JNICALL
Java_com_brararen_idream_snailsleep_1sdk_Internal_SleepStatusJni_analysisSleepStatus(JNIEnv *env, jclass c,
        jstring file, jint dataCount, jstring startTime, jstring endTime)
{
    return analysisSleepStatus(env, file, dataCount, startTime, endTime);
}
