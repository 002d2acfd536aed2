/*
 * Models a paged list response: an int status and message at the top, then a result holding a
 * total, two boolean flags and a list of entity records, each carrying many numeric measurements
 * plus a nested raw-data reference. Every class is a plain holder with no logic; values arrive
 * through setters or field population and are read back unchanged. Nested classes are static, so
 * each can be created without an outer instance. Fields are primitives where possible, so a
 * missing value reads as 0 or false rather than null.
 */
package com.brararen.idream.data.network.model.sleepreport;

import java.util.List;

public class ReportListBean {

    /**
     * Primitive int, so an absent status reads as 0; compare the String status on EntitiesBean.
     */
    private int status;
    private String message;
    private ResultBean result;
    /**
     * Wildcard element type: nothing fixes what the entries are, so readers must check or cast
     * each element.
     */
    private List<?> links;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this response; null
     * until set, so check before reading entities from it.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<?> getLinks() {
        return links;
    }

    public void setLinks(List<?> links) {
        this.links = links;
    }

    /**
     * Groups the total, two boolean flags and the entity list; its links list is separate from the
     * outer one.
     */
    public static class ResultBean {

        /**
         * total is independent of entities, so nothing forces it to equal entities.size().
         */
        private int total;
        private boolean hasPrevious;
        private boolean hasNext;
        private List<EntitiesBean> entities;
        private List<?> links;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Boolean getters use the is prefix on the full field name, giving isHasPrevious and
         * isHasNext.
         */
        public boolean isHasPrevious() {
            return hasPrevious;
        }

        public void setHasPrevious(boolean hasPrevious) {
            this.hasPrevious = hasPrevious;
        }

        /**
         * hasNext is stored, not computed from total and the entity count, so its value is only
         * what was set.
         */
        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        /**
         * Returns the live list, not a copy; null until set, so check before iterating.
         */
        public List<EntitiesBean> getEntities() {
            return entities;
        }

        public void setEntities(List<EntitiesBean> entities) {
            this.entities = entities;
        }

        public List<?> getLinks() {
            return links;
        }

        public void setLinks(List<?> links) {
            this.links = links;
        }

        /**
         * One record of the list: identifying data (unique, created, updated, status, region,
         * date), a nested RawDataBean, and a large set of int, long and double measures with no
         * derived values or cross-checks between them.
         */
        public static class EntitiesBean {

            private String region;
            /**
             * Stored as long, like sleepEnd, showTime, wakeUp, created and updated, so values
             * beyond the int range fit; the other counters are int.
             */
            private long date;
            private RawDataBean rawData;

            /**
             * These int measures default to 0, so a record with no value for one is
             * indistinguishable from a real 0.
             */
            private int sleepShallow;
            private int sleepDeep;
            private int sleepEnter;
            private int sleepRecord;
            private long sleepEnd;
            /**
             * Spelled loundness; the accessors getLoundness and setLoundness keep that spelling,
             * so any name-based mapping must use it too.
             */
            private int loundness;
            private int frequency;
            private int averPauseSpan;
            private int snorePercent;
            private int snorePauseTotalTime;
            private int snorePauseCount;
            private int maxPauseSpan;
            /**
             * dream and dreamLand are distinct int fields despite the shared prefix; each has its
             * own getter and setter.
             */
            private int dream;
            private int dreamLand;
            private int dayScore;
            private int daySleepDegree;
            private int selfEvaluation;
            private int dataType;
            /**
             * Double fields (emptyLimit, lightToDeepLimit, mEnergy, topDeabel, wakeLimit,
             * snoreFrequency) keep fractions and default to 0.0.
             */
            private double emptyLimit;
            private double lightToDeepLimit;
            private long showTime;
            /**
             * The m prefix carries into the accessor names getMEnergy and setMEnergy.
             */
            private double mEnergy;
            /**
             * Declared as Object, so any value type can be stored here and callers must check its
             * runtime type before use.
             */
            private Object description;
            private int sleepType;
            /**
             * topDeabel keeps its spelling in getTopDeabel and setTopDeabel as well.
             */
            private double topDeabel;
            private double wakeLimit;
            /**
             * wakeSleep is an int while wakeUp is a long; no code here relates the two.
             */
            private int wakeSleep;
            private long wakeUp;


            private String unique;
            private long created;
            private long updated;
            /**
             * A String, unlike the outer int status, so comparisons must use string equality.
             */
            private String status;

            /**
             * environmentalNoise, turnOverCount and napCount are int counters set independently,
             * defaulting to 0.
             */
            private int environmentalNoise;
            private int turnOverCount;
            private int napCount;
            /**
             * Boxed Long elements may include null, so unboxing each entry needs a check.
             */
            private List<Long> snores;
            /**
             * A third, separate links list with the same unfixed element type as the two above.
             */
            private List<?> links;
            /**
             * snoreFrequency, snoreTotalDuration, snoreCount and snoreScore are each set on their
             * own; none is computed from snores or from one another, e.g. snoreCount need not
             * equal snores.size().
             */
            private double snoreFrequency;
            private int snoreTotalDuration;
            private int snoreCount;
            private int snoreScore;

            /**
             * Only accessors follow; no equals or hashCode is defined, so two records with the
             * same unique are still different objects in sets and maps.
             */
            public String getUnique() {
                return unique;
            }

            public void setUnique(String unique) {
                this.unique = unique;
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

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public long getDate() {
                return date;
            }

            public void setDate(long date) {
                this.date = date;
            }

            public RawDataBean getRawData() {
                return rawData;
            }

            public void setRawData(RawDataBean rawData) {
                this.rawData = rawData;
            }

            public int getSleepShallow() {
                return sleepShallow;
            }

            public void setSleepShallow(int sleepShallow) {
                this.sleepShallow = sleepShallow;
            }

            public int getSleepDeep() {
                return sleepDeep;
            }

            public void setSleepDeep(int sleepDeep) {
                this.sleepDeep = sleepDeep;
            }

            public int getSleepEnter() {
                return sleepEnter;
            }

            public void setSleepEnter(int sleepEnter) {
                this.sleepEnter = sleepEnter;
            }

            public int getSleepRecord() {
                return sleepRecord;
            }

            public void setSleepRecord(int sleepRecord) {
                this.sleepRecord = sleepRecord;
            }

            public long getSleepEnd() {
                return sleepEnd;
            }

            public void setSleepEnd(long sleepEnd) {
                this.sleepEnd = sleepEnd;
            }

            public int getLoundness() {
                return loundness;
            }

            public void setLoundness(int loundness) {
                this.loundness = loundness;
            }

            public int getFrequency() {
                return frequency;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            public int getAverPauseSpan() {
                return averPauseSpan;
            }

            public void setAverPauseSpan(int averPauseSpan) {
                this.averPauseSpan = averPauseSpan;
            }

            public int getSnorePercent() {
                return snorePercent;
            }

            public void setSnorePercent(int snorePercent) {
                this.snorePercent = snorePercent;
            }

            public int getSnorePauseTotalTime() {
                return snorePauseTotalTime;
            }

            public void setSnorePauseTotalTime(int snorePauseTotalTime) {
                this.snorePauseTotalTime = snorePauseTotalTime;
            }

            public int getSnorePauseCount() {
                return snorePauseCount;
            }

            public void setSnorePauseCount(int snorePauseCount) {
                this.snorePauseCount = snorePauseCount;
            }

            public int getMaxPauseSpan() {
                return maxPauseSpan;
            }

            public void setMaxPauseSpan(int maxPauseSpan) {
                this.maxPauseSpan = maxPauseSpan;
            }

            public int getDream() {
                return dream;
            }

            public void setDream(int dream) {
                this.dream = dream;
            }

            public int getDreamLand() {
                return dreamLand;
            }

            public void setDreamLand(int dreamLand) {
                this.dreamLand = dreamLand;
            }

            public int getDayScore() {
                return dayScore;
            }

            public void setDayScore(int dayScore) {
                this.dayScore = dayScore;
            }

            public int getDaySleepDegree() {
                return daySleepDegree;
            }

            public void setDaySleepDegree(int daySleepDegree) {
                this.daySleepDegree = daySleepDegree;
            }

            public int getSelfEvaluation() {
                return selfEvaluation;
            }

            public void setSelfEvaluation(int selfEvaluation) {
                this.selfEvaluation = selfEvaluation;
            }

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public double getEmptyLimit() {
                return emptyLimit;
            }

            public void setEmptyLimit(double emptyLimit) {
                this.emptyLimit = emptyLimit;
            }

            public double getLightToDeepLimit() {
                return lightToDeepLimit;
            }

            public void setLightToDeepLimit(double lightToDeepLimit) {
                this.lightToDeepLimit = lightToDeepLimit;
            }

            public long getShowTime() {
                return showTime;
            }

            public void setShowTime(long showTime) {
                this.showTime = showTime;
            }

            public int getSnoreCount() {
                return snoreCount;
            }

            public void setSnoreCount(int snoreCount) {
                this.snoreCount = snoreCount;
            }

            public double getSnoreFrequency() {
                return snoreFrequency;
            }

            public void setSnoreFrequency(double snoreFrequency) {
                this.snoreFrequency = snoreFrequency;
            }

            public int getSnoreScore() {
                return snoreScore;
            }

            public void setSnoreScore(int snoreScore) {
                this.snoreScore = snoreScore;
            }

            public int getSnoreTotalDuration() {
                return snoreTotalDuration;
            }

            public void setSnoreTotalDuration(int snoreTotalDuration) {
                this.snoreTotalDuration = snoreTotalDuration;
            }

            public double getTopDeabel() {
                return topDeabel;
            }

            public void setTopDeabel(double topDeabel) {
                this.topDeabel = topDeabel;
            }

            public double getWakeLimit() {
                return wakeLimit;
            }

            public void setWakeLimit(double wakeLimit) {
                this.wakeLimit = wakeLimit;
            }

            public int getWakeSleep() {
                return wakeSleep;
            }

            public void setWakeSleep(int wakeSleep) {
                this.wakeSleep = wakeSleep;
            }

            public long getWakeUp() {
                return wakeUp;
            }

            public void setWakeUp(long wakeUp) {
                this.wakeUp = wakeUp;
            }

            public double getMEnergy() {
                return mEnergy;
            }

            public void setMEnergy(double mEnergy) {
                this.mEnergy = mEnergy;
            }

            public Object getDescription() {
                return description;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public int getSleepType() {
                return sleepType;
            }

            public void setSleepType(int sleepType) {
                this.sleepType = sleepType;
            }

            public int getEnvironmentalNoise() {
                return environmentalNoise;
            }

            public void setEnvironmentalNoise(int environmentalNoise) {
                this.environmentalNoise = environmentalNoise;
            }

            public int getTurnOverCount() {
                return turnOverCount;
            }

            public void setTurnOverCount(int turnOverCount) {
                this.turnOverCount = turnOverCount;
            }

            public int getNapCount() {
                return napCount;
            }

            public void setNapCount(int napCount) {
                this.napCount = napCount;
            }

            public List<Long> getSnores() {
                // Returns the live list; adding to it changes this record.
                return snores;
            }

            public void setSnores(List<Long> snores) {
                this.snores = snores;
            }

            public List<?> getLinks() {
                return links;
            }

            public void setLinks(List<?> links) {
                this.links = links;
            }


            /**
             * Nested reference holder whose unique is independent of the enclosing record's
             * unique; getRawData returns null when it was never set.
             */
            public static class RawDataBean {
                private String unique;
                private String filename;

                public String getUnique() {
                    return unique;
                }

                public void setUnique(String unique) {
                    this.unique = unique;
                }

                /**
                 * Returned exactly as stored; no path handling is done here.
                 */
                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

            }
        }
    }
}
