/*
 * Static helpers that turn sleep measurements into integer score parts: deep-sleep share up to 50,
 * total sleep up to 20, bedtime hour up to 20, time to fall asleep up to 5 and wake time up to 5.
 * Each linear part is truncated toward zero by its int cast.
 */
package com.sollenia.idream.sleep;

public class SleepStatusScoreUtils {
    private static final boolean DEBUG = false;
    private static final String TAG = SleepStatusScoreUtils.class.getSimpleName();//类名

    /**
     * A deep share of 0.65 or more scores 50. Deep 120 and light 240 give 0.333, and 50 + (−0.317
     * × 50) = 34.17, which becomes 34. Both zero return 0.
     */
    public static int scoreDeepSleepPercent(int deeptime, int lighttime){
        int totaltime= deeptime+lighttime;
        double percent = 0;
        if (totaltime == 0){
            return (int)percent;
        }else {
            percent =deeptime*1.0/(deeptime+lighttime);
        }
        double real = 0;
        if (percent >= 0.65){
            real = 50;
        }else {
            real = 50+((percent - 0.65)*50);
        }
        return(int) real;
    }

    /**
     * Minutes are converted to hours. 360 minutes gives 20 + (6 − 8)/6 × 20 = 13.3, which becomes
     * 13; zero or negative input gives 0.
     */
    public static int scoreTotalSleepTime(int totaltime){
        double realTotalTime = 0;
        double time = totaltime / 60.0;
        if (totaltime > 480){
            realTotalTime = 20;
        }else if(totaltime > 0 && totaltime <= 480){
            realTotalTime = 20+((time - 8)*1/6*20);
        }
        return(int)realTotalTime;
    }

    /**
     * Hour 23 scores 15, hour 0 scores 10 and hour 1 scores 5. Hours 18–21 score 20, and 3–17
     * score 0.
     */
    public static int scoreFallSleepTime(int sleephourtime){
        double realFallSleepTime = 0;
        if (sleephourtime >= 22){
            realFallSleepTime = 20-((sleephourtime - 22)*5);
        }else if(sleephourtime <= 2){
            realFallSleepTime = 20-((sleephourtime + 2)*5);
        }else if(sleephourtime < 22 && sleephourtime >= 18){
            realFallSleepTime = 20;
        }
        return(int)realFallSleepTime;
    }

    public static int scoreFallSleepPeriod(int fallsleeptime){
        double realFallSleepPeriod = 0;
        if (fallsleeptime > 0 && fallsleeptime <= 10){
            realFallSleepPeriod = 5;
        }else if(fallsleeptime > 10 && fallsleeptime <= 30){
            // For example, 20 gives 5 − 2.5 = 2.5, which becomes 2.
            realFallSleepPeriod = 5 - ((fallsleeptime - 10)*1.0/4);
        }else if(fallsleeptime > 30){
            realFallSleepPeriod = 0;
        }
        return(int)realFallSleepPeriod;
    }

    public static int scoreWakeTime(int waketime){
        double realWakeTime = 0;
        if (waketime > 0 && waketime <= 5){
            realWakeTime = 5;
        }else if(waketime > 5 && waketime <= 45){
            // Integer division: 20 gives 5 − 15/8 = 5 − 1 = 4.
            realWakeTime = 5-((waketime - 5)/8);
        }else if(waketime > 45){
            realWakeTime = 0;
        }
        return(int)realWakeTime;
    }
}
