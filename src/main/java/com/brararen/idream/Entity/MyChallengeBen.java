package com.brararen.idream.Entity;

import java.util.List;

/**
 * The "my challenges" answer as the server sends it and Gson reads it:
 * {"message": "OK", "result": {"entities": [{"cpInfo", "money", ..., "sleepInfos": [...]}]}}.
 * Money figures are in cents, as sent.
 */
public class MyChallengeBen {
    private String message;
    private ResultBean result;

    public static class ResultBean {
        private List<EntitiesBean> entities;

        /** One challenge the user joined, with its sleep records. */
        public static class EntitiesBean {
            private String cpInfo;
            private int money;
            private String taskResult;
            private double amount;
            private long totalMoney;
            private int totalPersonTrips;
            private int completePersonTrips;
            private int failPersonTrips;
            private String taskStatus;
            private String enableGiveUp;
            private List<SleepInfosBean> sleepInfos;

            /** One night of the challenge. */
            public static class SleepInfosBean {
                private String result;
                private String day;
                private String time;
            }
        }
    }
}
