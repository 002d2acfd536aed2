/*
 * voicemanager: snore and dream-talk identification of the night's microphone stream, behind
 * both AnalysisVoiceManager classes (VoiceManager/ and snailsleep_sdk/Internal/).
 *
 * The callers hand over 16 kHz 16-bit mono PCM in blocks (soundIdentify). Each block is copied
 * into the caller's ring buffer (setAudioBufferPointer) and measured in steps of 100 ms: its level
 * (20·log10 of the RMS) and its zero-crossing rate (swings through a band round zero, so that a
 * faint hiss does not count). A step of LOUD_DB or more is sound; an event
 * runs from the first loud step until GAP_STEPS quiet steps (or MAX_EVENT_STEPS in all) and is
 * made of bursts (runs of loud steps). An event of
 *  - at least three bursts at regular intervals, long enough and low (few zero crossings) is snoring (type 1);
 *  - at least two short bursts otherwise (syllables and words) is talk (type 0);
 *  - any other sound is noise (type 2).
 * A finished event is reported by getJson where the clip lies in the ring buffer (startPointer
 * and size in bytes), its start time in seconds (setAudioStartTime plus its place in the stream)
 * and its loudest step; "properties" sums the snoring since initSnoreDreamTalkIdentify.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

#define BYTES_PER_SECOND 32000
#define STEP 1600              /* samples per step: 100 ms */
#define LOUD_DB 50.0
#define GAP_STEPS 40           /* 4 s of quiet ends an event */
#define MAX_EVENT_STEPS 300    /* snoring goes on all night: events are cut at 30 s */
#define MIN_LOUD_STEPS 3       /* less than 0.3 s of sound is not kept */
#define SNORE_ZCR 0.06         /* snoring is low: zero crossings per sample under this */
#define BAND 100               /* a crossing goes from above +BAND to below -BAND (hiss does not count) */
#define SNORE_MIN_BURST 3      /* steps: a snore lasts 0.3 s or more */
#define TALK_MAX_BURST 10      /* steps: syllables and words are shorter than 1 s */
#define REGULAR_CV 0.25        /* spread of the intervals between bursts, against their mean */
#define MAX_BURSTS 64
#define MAX_RESULTS 8

enum { TALK = 0, SNORE = 1, NOISE = 2 };

typedef struct {
    long startByte, endByte;   /* stream positions of the first and past the last loud step */
    int steps, quiet, inBurst, bursts, loudSteps;
    int burstStart[MAX_BURSTS];
    double zcrSum, maxDb;
} Event;

static jobject ring;           /* the caller's ring buffer (a global reference) */
static jsize ringSize;
static long written;           /* bytes of the stream since initSnoreDreamTalkIdentify */
static jlong audioStartTime;   /* seconds */
static char debugFile[1024];

/* the step being measured */
static double sumSquares;
static int crossings, stepSamples, previous;   /* previous: the side of the band last seen */
static long stepStart;

static Event event;
static int active, lastWasCutSnore;

/* what getJson reports */
static char results[MAX_RESULTS][256];
static int resultCount;
static int snoreMaxVolume, snoreNumber;
static double snoreSeconds;

static int classify(const Event *e)
{
    double zcr = e->zcrSum / e->loudSteps;
    double meanBurst = (double) e->loudSteps / e->bursts;
    if (e->bursts >= 3 && zcr < SNORE_ZCR && meanBurst >= SNORE_MIN_BURST) {
        int n = e->bursts < MAX_BURSTS ? e->bursts : MAX_BURSTS;
        double sum = 0, squares = 0;
        for (int i = 1; i < n; i++) {
            double interval = e->burstStart[i] - e->burstStart[i - 1];
            sum += interval;
            squares += interval * interval;
        }
        double mean = sum / (n - 1);
        double spread = sqrt(fmax(squares / (n - 1) - mean * mean, 0));
        if (spread < REGULAR_CV * mean) {
            return SNORE;
        }
    }
    if (e->bursts >= 2 && meanBurst < TALK_MAX_BURST) {
        return TALK;
    }
    return NOISE;
}

static void finishEvent(int cut)
{
    active = 0;
    if (event.loudSteps < MIN_LOUD_STEPS || resultCount == MAX_RESULTS) {
        lastWasCutSnore = 0;
        return;
    }
    int type = classify(&event);
    long size = event.endByte - event.startByte;
    long time = (long) audioStartTime + event.startByte / BYTES_PER_SECOND;
    long pointer = ringSize ? event.startByte % ringSize : event.startByte;
    int volume = (int) event.maxDb;
    snprintf(results[resultCount++], sizeof results[0],
             "{\"type\":\"%d\",\"time\":\"%ld\",\"size\":\"%ld\",\"startPointer\":\"%ld\","
             "\"maxVolume\":\"%d\",\"segmentStatus\":\"%d\"}",
             type, time, size, pointer, volume, type == SNORE && lastWasCutSnore ? 4 : 0);
    if (type == SNORE) {
        snoreNumber += event.bursts;
        snoreSeconds += (double) size / BYTES_PER_SECOND;
        snoreMaxVolume = volume > snoreMaxVolume ? volume : snoreMaxVolume;
    }
    lastWasCutSnore = cut && type == SNORE;
    if (debugFile[0]) {
        FILE *log = fopen(debugFile, "a");
        if (log) {
            fprintf(log, "%ld type %d bursts %d loud %.1f s zcr %.3f max %d dB\n", time, type,
                    event.bursts, event.loudSteps / 10.0, event.zcrSum / event.loudSteps, volume);
            fclose(log);
        }
    }
}

static void endStep(void)
{
    double rms = sqrt(sumSquares / STEP);
    double db = rms < 1 ? 0 : 20 * log10(rms);
    int loud = db >= LOUD_DB;
    if (!active) {
        if (!loud) {
            return;
        }
        memset(&event, 0, sizeof event);
        event.startByte = stepStart;
        active = 1;
    }
    event.steps++;
    if (loud) {
        if (!event.inBurst && event.bursts < MAX_BURSTS) {
            event.burstStart[event.bursts] = event.steps - 1;
        }
        event.bursts += !event.inBurst;
        event.inBurst = 1;
        event.quiet = 0;
        event.loudSteps++;
        event.zcrSum += (double) crossings / STEP;
        event.maxDb = db > event.maxDb ? db : event.maxDb;
        event.endByte = stepStart + STEP * 2;
    } else {
        event.inBurst = 0;
        event.quiet++;
    }
    if (event.quiet >= GAP_STEPS) {
        finishEvent(0);
    } else if (event.steps >= MAX_EVENT_STEPS) {
        finishEvent(1);
    }
}

static void init(void)
{
    written = 0;
    sumSquares = 0;
    crossings = stepSamples = previous = 0;
    stepStart = 0;
    active = lastWasCutSnore = 0;
    resultCount = 0;
    snoreMaxVolume = snoreNumber = 0;
    snoreSeconds = 0;
}

static void setBuffer(JNIEnv *env, jbyteArray buffer)
{
    if (ring) {
        (*env)->DeleteGlobalRef(env, ring);
    }
    ring = buffer ? (*env)->NewGlobalRef(env, buffer) : NULL;
    ringSize = buffer ? (*env)->GetArrayLength(env, buffer) : 0;
}

static jboolean setDebug(JNIEnv *env, jstring path)
{
    const char *text = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(debugFile, sizeof debugFile, "%s", text);
    (*env)->ReleaseStringUTFChars(env, path, text);
    FILE *log = fopen(debugFile, "a");
    if (!log) {
        debugFile[0] = 0;
        return JNI_FALSE;
    }
    fclose(log);
    return JNI_TRUE;
}

/* true when an event ended in this block (or at the end of the stream, last) */
static jboolean identify(JNIEnv *env, jbyteArray buffer, jboolean last)
{
    jsize length = (*env)->GetArrayLength(env, buffer) & ~1;
    jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
    if (ringSize) {
        jsize at = written % ringSize, first = length < ringSize - at ? length : ringSize - at;
        (*env)->SetByteArrayRegion(env, ring, at, first, bytes);
        if (length > first) {
            (*env)->SetByteArrayRegion(env, ring, 0, length - first, bytes + first);
        }
    }
    resultCount = 0;
    for (jsize i = 0; i < length; i += 2) {
        int sample = (short) ((bytes[i] & 0xff) | ((bytes[i + 1] & 0xff) << 8));
        if (stepSamples == 0) {
            stepStart = written + i;
        }
        sumSquares += (double) sample * sample;
        int sign = sample > BAND ? 1 : sample < -BAND ? -1 : 0;
        if (sign && sign != previous) {
            crossings += previous != 0;
            previous = sign;
        }
        if (++stepSamples == STEP) {
            endStep();
            sumSquares = 0;
            crossings = stepSamples = 0;
        }
    }
    written += length;
    (*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);
    if (last && active) {
        finishEvent(0);
    }
    return resultCount > 0;
}

static jstring json(JNIEnv *env)
{
    char out[sizeof results + 256];
    char *end = out + sprintf(out, "{\"result\":[");
    for (int i = 0; i < resultCount; i++) {
        end += sprintf(end, "%s%s", i ? "," : "", results[i]);
    }
    sprintf(end, "],\"properties\":{\"snoreMaxVolume\":\"%d\",\"snoreNumber\":\"%d\",\"snoreTotalTime\":\"%d\"}}",
            snoreMaxVolume, snoreNumber, (int) snoreSeconds);
    return (*env)->NewStringUTF(env, out);
}

/* the same natives under both class names */
#define BOTH(ret, name, params, body) \
    JNIEXPORT ret JNICALL Java_com_brararen_idream_VoiceManager_AnalysisVoiceManager_##name params body \
    JNIEXPORT ret JNICALL Java_com_brararen_idream_snailsleep_1sdk_Internal_AnalysisVoiceManager_##name params body

BOTH(void, initSnoreDreamTalkIdentify, (JNIEnv *env, jclass c), { init(); })
BOTH(void, setAudioBufferPointer, (JNIEnv *env, jclass c, jbyteArray buffer), { setBuffer(env, buffer); })
BOTH(void, setAudioStartTime, (JNIEnv *env, jclass c, jlong seconds), { audioStartTime = seconds; })
BOTH(jboolean, setDebugFile, (JNIEnv *env, jclass c, jstring path), { return setDebug(env, path); })
BOTH(jboolean, soundIdentify, (JNIEnv *env, jclass c, jbyteArray buffer, jboolean last),
        { return identify(env, buffer, last); })
BOTH(jstring, getJson, (JNIEnv *env, jclass c), { return json(env); })
