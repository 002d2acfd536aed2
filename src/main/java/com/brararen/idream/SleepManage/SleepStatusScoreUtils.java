/*
 * Stateless helpers that each turn one sleep metric into a partial score. The caps are 50 for
 * deep-sleep share, 20 each for total sleep and bedtime hour, and 5 each for time to fall asleep
 * and wake time.
 */
package com.brararen.idream.SleepManage;

public class SleepStatusScoreUtils {

    private static final String TAG = SleepStatusScoreUtils.class.getSimpleName();
    private static final boolean DEBUG = false;

    public static double scoreDeepSleepPercent(int deeptime, int lighttime) {
        double score = 0D;
        if (deeptime + lighttime == 0) {
            score = (int) score;
        } else {
            // Example: 90 deep and 210 light gives rate 0.3, so the score is 50 + (0.3 - 0.65) *
            // 50 = 32.5; no sleep at all scores 0.
            double rate = deeptime * 1.0 / (deeptime + lighttime);

            if (rate >= 0.65) {
                score = 50;
            } else {
                //65%占50分，线性递减

                score = 50 + (rate - 0.65) * 50;
            }
        }

        return score;
    }

    public static double scoreTotalSleepTime(int totaltime) {
        double score = 0D;
        double hour = totaltime * 1.0 / 60;
        if (totaltime > 480) {
            score = 20;
        } else if (totaltime > 0 && totaltime <= 480) {
            // Example: 360 minutes is 6 hours, so 20 + (6 - 8) / 6 * 20 ≈ 13.3; under 2 hours the
            // result falls below zero.
            score = 20 + (hour - 8) * 1 / 6 * 20;
        }

        return score;
    }

    public static double scoreFallSleepTime(int sleephourtime, int sleepminutetime) {
        double score = 0D;

        // Hour 8 matches no branch and scores 0; 22:30 gives (26 - 22) * 5 - 2.5 = 17.5.
        if (sleephourtime < 22 && sleephourtime > 8) {
            score += 20;
        } else if (sleephourtime >= 2 && sleephourtime < 8) {
            score += 0;
        } else if (sleephourtime >= 22 && sleephourtime <= 24) {
            score += (26 - sleephourtime) * 5 - sleepminutetime * 5.0 / 60;
        } else if (sleephourtime >= 0 && sleephourtime < 2) {
            score += (2 - sleephourtime) * 5 - sleepminutetime * 5.0 / 60;
        }

        return score;
    }

    public static double scoreFallSleepPeriod(int fallsleeptime) {
        double score = 0D;

        if (fallsleeptime > 0 && fallsleeptime <= 10) {
            score = 5;
        } else if (fallsleeptime > 10 && fallsleeptime <= 30) {
            // 5-0.25*(fallsleeptime-10)
            score = 5 - (fallsleeptime - 10) * 1.0 / 4;
        } else if (fallsleeptime > 30) {
            score = 0;
        }

        return score;
    }

    public static double scoreWakeTime(int waketime) {
        double score = 0D;
        if (waketime > 0 && waketime <= 5) {
            score = 5;
        } else if (waketime > 5 && waketime <= 45) {
            // Integer division: 20 minutes gives 15 / 8 = 1, so the score is 4.
            score = 5 - (waketime - 5) / 8;
        } else if (waketime > 45) {
            score = 0;
        }

        return score;
    }
}
