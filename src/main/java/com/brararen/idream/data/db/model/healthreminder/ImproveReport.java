/*
 * Private-field holder for one improvement report: user, sleep and snore measures, and risk text.
 * It also holds a nested SolutionDTO with its ResourcesDTO list, and a list of RecordsDTO entries.
 * Each field has a plain getter and setter pair with no checks and no copying, so nested objects
 * and lists are shared with whoever sets or reads them. The class declares no constructor, so
 * instances start with null references and zero numbers and are filled through the setters.
 */
package com.brararen.idream.data.db.model.healthreminder;

import java.util.List;

public class ImproveReport {

    private String unique;
    private String user;
    /**
     * Kept as a String here, while ImproveBean stores clockInNum as an int.
     */
    private String clockInNum;
    /**
     * Opaque string; nothing in this class parses it.
     */
    private String sleepData;
    private SolutionDTO solution;
    /**
     * Text kept as given; this class does not interpret the distribution.
     */
    private String riskDistribution;
    /**
     * created and updated are long values stored as given.
     */
    private long created;
    private long updated;
    private String status;
    /**
     * Declared as Object, so any value can be stored; callers must test its runtime type before
     * using it.
     */
    private Object planType;
    private String snoreLevel;
    /**
     * The snore and pause counts and durations are ints and stay 0 until set.
     */
    private int snoreTimes;
    private int snoreMaxDb;
    private int snoreDuration;
    private int score;
    private int pauseTimes;
    private int pauseDuration;
    /**
     * The report date is a String, whereas RecordsDTO keeps its date as an int.
     */
    private String date;
    /**
     * start and end are ints, as in ImproveBean.
     */
    private int start;
    private int end;
    private String breatheLevel;
    private String typicalCases;
    /**
     * Held as one String, unlike HealthInfoBean, which keeps userAvatars as a list of strings.
     */
    private String userAvatars;
    /**
     * Risk text stored as a single string, not a list.
     */
    private String risks;
    /**
     * Another opaque string next to sleepData; it is not parsed here.
     */
    private String snoringData;
    private String type;
    private int nightPauseTotalTimes;
    /**
     * Stored without a range check, so any int is accepted.
     */
    private int proportion;
    /**
     * Null until setRecords runs; there is no empty-list default.
     */
    private List<RecordsDTO> records;

    public String getUnique() {
        return unique;
    }

    /**
     * Setters store values as given, with no validation, so null strings and negative numbers are
     * kept.
     */
    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Object getClockInNum() {
        return clockInNum;
    }

    public void setClockInNum(String clockInNum) {
        this.clockInNum = clockInNum;
    }

    public String getSleepData() {
        return sleepData;
    }

    public void setSleepData(String sleepData) {
        this.sleepData = sleepData;
    }

    /**
     * Returns the held SolutionDTO itself, so changes to it show up in this report.
     */
    public SolutionDTO getSolution() {
        return solution;
    }

    public void setSolution(SolutionDTO solution) {
        this.solution = solution;
    }

    public String getRiskDistribution() {
        return riskDistribution;
    }

    public void setRiskDistribution(String riskDistribution) {
        this.riskDistribution = riskDistribution;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getPlanType() {
        return planType;
    }

    /**
     * Accepts any object, including null.
     */
    public void setPlanType(Object planType) {
        this.planType = planType;
    }

    public String getSnoreLevel() {
        return snoreLevel;
    }

    public void setSnoreLevel(String snoreLevel) {
        this.snoreLevel = snoreLevel;
    }

    public int getSnoreTimes() {
        return snoreTimes;
    }

    public void setSnoreTimes(int snoreTimes) {
        this.snoreTimes = snoreTimes;
    }

    public int getSnoreMaxDb() {
        return snoreMaxDb;
    }

    public void setSnoreMaxDb(int snoreMaxDb) {
        this.snoreMaxDb = snoreMaxDb;
    }

    public int getSnoreDuration() {
        return snoreDuration;
    }

    public void setSnoreDuration(int snoreDuration) {
        this.snoreDuration = snoreDuration;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Reads pauseTimes; ImproveBean names its matching field pauseTime.
     */
    public int getPauseTimes() {
        return pauseTimes;
    }

    public void setPauseTimes(int pauseTimes) {
        this.pauseTimes = pauseTimes;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getBreatheLevel() {
        return breatheLevel;
    }

    public void setBreatheLevel(String breatheLevel) {
        this.breatheLevel = breatheLevel;
    }

    public String getTypicalCases() {
        return typicalCases;
    }

    public void setTypicalCases(String typicalCases) {
        this.typicalCases = typicalCases;
    }

    public Object getUserAvatars() {
        return userAvatars;
    }

    public void setUserAvatars(String userAvatars) {
        this.userAvatars = userAvatars;
    }

    public String getRisks() {
        return risks;
    }

    public void setRisks(String risks) {
        this.risks = risks;
    }

    public String getSnoringData() {
        return snoringData;
    }

    public void setSnoringData(String snoringData) {
        this.snoringData = snoringData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNightPauseTotalTimes() {
        return nightPauseTotalTimes;
    }

    public void setNightPauseTotalTimes(int nightPauseTotalTimes) {
        this.nightPauseTotalTimes = nightPauseTotalTimes;
    }

    /**
     * Returns the int proportion as set, 0 by default.
     */
    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    /**
     * Returns the internal list, not a copy, so adding or removing entries changes this report's
     * records.
     */
    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list are seen here.
     */
    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    /**
     * Nested plan data: level, symptom, period, report count, timing, push settings and a list of
     * ResourcesDTO items. Because it is static, it can be created without an ImproveReport.
     */
    public static class SolutionDTO {

        /**
         * These fields match ImproveSolution's plan fields but leave out resultUnique,
         * lastpushTime and user, and add resources.
         */
        private String unique;
        private String level;
        private String symptom;
        private String name;
        private int period;
        private int reportTimes;
        private int time;
        private int frequency;
        private boolean push;
        private String pushContent;
        /**
         * Null until setResources runs.
         */
        private List<ResourcesDTO> resources;

        public String getUnique() {
            return unique;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getReportTimes() {
            return reportTimes;
        }

        public void setReportTimes(int reportTimes) {
            this.reportTimes = reportTimes;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        /**
         * The flag is read through isPush here, while ImproveSolution exposes its push flag as
         * getPush.
         */
        public boolean isPush() {
            return push;
        }

        public void setPush(boolean push) {
            this.push = push;
        }

        public String getPushContent() {
            return pushContent;
        }

        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        /**
         * Returns the internal list itself, which callers then share with this object.
         */
        public List<ResourcesDTO> getResources() {
            return resources;
        }

        /**
         * Stores the given list by reference, without copying.
         */
        public void setResources(List<ResourcesDTO> resources) {
            this.resources = resources;
        }

        /**
         * One resource item within a solution: display text, cover, access flags such as vip and
         * album, type, level, position fields and action links. It is static and nested two levels
         * deep, so outside code names it ImproveReport.SolutionDTO.ResourcesDTO.
         */
        public static class ResourcesDTO {

            /**
             * These fields match HealthSchemeBean's plus peroid and start, but stay private behind
             * accessors.
             */
            private String unique;
            private String name;
            private boolean album;
            private String recommendReason;
            private String goodComment;
            private boolean continuity;
            private String cover;
            private String resource;
            private boolean vip;
            private String type;
            private String level;
            /**
             * The field and its accessors are spelled peroid, so code refers to it by that name.
             */
            private int peroid;
            private int start;
            private int num;
            private String actionUrl;
            private String goodsTrailUrl;

            public String getUnique() {
                return unique;
            }

            public void setUnique(String unique) {
                this.unique = unique;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isAlbum() {
                return album;
            }

            public void setAlbum(boolean album) {
                this.album = album;
            }

            public String getRecommendReason() {
                return recommendReason;
            }

            public void setRecommendReason(String recommendReason) {
                this.recommendReason = recommendReason;
            }

            public String getGoodComment() {
                return goodComment;
            }

            public void setGoodComment(String goodComment) {
                this.goodComment = goodComment;
            }

            public boolean isContinuity() {
                return continuity;
            }

            public void setContinuity(boolean continuity) {
                this.continuity = continuity;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getResource() {
                return resource;
            }

            public void setResource(String resource) {
                this.resource = resource;
            }

            public boolean isVip() {
                return vip;
            }

            public void setVip(boolean vip) {
                this.vip = vip;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public int getPeroid() {
                return peroid;
            }

            public void setPeroid(int peroid) {
                this.peroid = peroid;
            }

            public int getStart() {
                return start;
            }

            /**
             * start, like peroid and num, is an int with no range check.
             */
            public void setStart(int start) {
                this.start = start;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getActionUrl() {
                return actionUrl;
            }

            public void setActionUrl(String actionUrl) {
                this.actionUrl = actionUrl;
            }

            public String getGoodsTrailUrl() {
                return goodsTrailUrl;
            }

            public void setGoodsTrailUrl(String goodsTrailUrl) {
                this.goodsTrailUrl = goodsTrailUrl;
            }
        }
    }

    /**
     * One record tied to this report: user, resource, plan and solution as strings, an int date, a
     * created time, a free-form custom value and a type.
     */
    public static class RecordsDTO {

        private String unique;
        private String user;
        private String resource;
        private String plan;
        /**
         * An int, unlike the String date of the enclosing report.
         */
        private int date;
        /**
         * Only a string here, not a SolutionDTO.
         */
        private String solution;
        private long created;
        /**
         * Typed Object, so any value or null may be held; check its type before casting.
         */
        private Object custom;
        private String type;

        public String getUnique() {
            return unique;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public int getDate() {
            return date;
        }

        /**
         * Stores the int as given; no date format or range is checked.
         */
        public void setDate(int date) {
            this.date = date;
        }

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        /**
         * Returns the stored object as is, so the caller must cast it.
         */
        public Object getCustom() {
            return custom;
        }

        public void setCustom(Object custom) {
            this.custom = custom;
        }

        /**
         * Type is free text; this class enforces no set of allowed values.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
