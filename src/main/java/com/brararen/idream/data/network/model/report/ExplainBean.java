/*
 * Holds one explanation result: an int code, evaluation and sleepData strings, a long created, a
 * unique string, three nested beans for the overall evaluation, a single sleep problem and a sleep
 * risk, and two lists of further sleep problems and recommendations. The nested static classes are
 * plain holders reached through the outer getters, as in getOverallEvaluation().getScore(), so
 * each link in such a chain must be non-null. Apart from toString, which turns the whole bean into
 * JSON through the Gson instance GsonManager returns, every method only reads or writes one field.
 */
package com.brararen.idream.data.network.model.report;

import com.google.gson.annotations.SerializedName;
import com.brararen.idream.data.network.GsonManager;

import java.util.List;

public class ExplainBean {

    /**
     * overallEvaluation, sleepProblem, sleepRisk and the two lists are references left null until
     * set, so each must be checked before chaining into its getters or iterating it.
     */
    private OverallEvaluationBean overallEvaluation;
    private String evaluation;
    private SleepProblemBean sleepProblem;
    /**
     * Primitive int, reading 0 when never set; each RecommendationsBean carries its own separate
     * code.
     */
    private int code;
    private SleepRiskBean sleepRisk;
    private String sleepData;
    /**
     * A long, so values above 2,147,483,647 fit; when never set it reads 0.
     */
    private long created;
    private String unique;
    /**
     * Both list getters return the stored list objects themselves, so adding to or removing from a
     * returned list changes this bean too.
     */
    private List<OtherSleepProblemsBean> otherSleepProblems;
    private List<RecommendationsBean> recommendations;

    public OverallEvaluationBean getOverallEvaluation() {
        return overallEvaluation;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public SleepProblemBean getSleepProblem() {
        return sleepProblem;
    }

    public int getCode() {
        return code;
    }

    public SleepRiskBean getSleepRisk() {
        return sleepRisk;
    }

    public String getSleepData() {
        return sleepData;
    }

    public long getCreated() {
        return created;
    }

    public String getUnique() {
        return unique;
    }

    public List<OtherSleepProblemsBean> getOtherSleepProblems() {
        return otherSleepProblems;
    }

    public List<RecommendationsBean> getRecommendations() {
        return recommendations;
    }

    public void setOverallEvaluation(OverallEvaluationBean overallEvaluation) {
        this.overallEvaluation = overallEvaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setSleepProblem(SleepProblemBean sleepProblem) {
        this.sleepProblem = sleepProblem;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSleepRisk(SleepRiskBean sleepRisk) {
        this.sleepRisk = sleepRisk;
    }

    public void setSleepData(String sleepData) {
        this.sleepData = sleepData;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getOtherSleepProblems.
     */
    public void setOtherSleepProblems(List<OtherSleepProblemsBean> otherSleepProblems) {
        this.otherSleepProblems = otherSleepProblems;
    }

    public void setRecommendations(List<RecommendationsBean> recommendations) {
        this.recommendations = recommendations;
    }

    /**
     * Groups six aspects, totalSleep, startSleep, enterSleep, deepSleep, wakeup and endSleep, each
     * with a raw int, an int score, an int full score and an explain string, plus the overall
     * score and evaluation text. All numbers are ints, so deepSleepScore / deepSleepFullScore with
     * 15 and 20 gives 0 unless one side is first cast to double, giving 0.75; a full score left at
     * its default 0 makes that int division throw ArithmeticException.
     */
    public static class OverallEvaluationBean {

        private int totalSleep;
        private int startSleep;
        /**
         * Overall score, kept apart from the six per-aspect scores; nothing in this class sums
         * them into it.
         */
        private int score;
        private int deepSleepScore;
        private int enterSleepFullScore;
        private int wakeupScore;
        private int endSleepFullScore;
        private int deepSleep;
        private int startSleepFullScore;
        private int enterSleep;
        private String deepSleepExplain;
        private int wakeup;
        private int startSleepScore;
        private String evaluation;
        private String wakeupExplain;
        private int endSleepScore;
        private int enterSleepScore;
        private int wakeupFullScore;
        private String enterSleepExplain;
        private String startSleepExplain;
        private int totalSleepScore;
        private int deepSleepFullScore;
        private String endSleepExplain;
        private int totalSleepFullScore;
        @SerializedName("endSleep")
        private int unknownValue;
        private String totalSleepExplain;

        public int getTotalSleep() {
            return totalSleep;
        }

        public int getStartSleep() {
            return startSleep;
        }

        public int getScore() {
            return score;
        }

        public int getDeepSleepScore() {
            return deepSleepScore;
        }

        public int getEnterSleepFullScore() {
            return enterSleepFullScore;
        }

        public int getWakeupScore() {
            return wakeupScore;
        }

        public int getEndSleepFullScore() {
            return endSleepFullScore;
        }

        public int getDeepSleep() {
            return deepSleep;
        }

        public int getStartSleepFullScore() {
            return startSleepFullScore;
        }

        public int getEnterSleep() {
            return enterSleep;
        }

        public String getDeepSleepExplain() {
            return deepSleepExplain;
        }

        public int getWakeup() {
            return wakeup;
        }

        public int getStartSleepScore() {
            return startSleepScore;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public String getWakeupExplain() {
            return wakeupExplain;
        }

        public int getEndSleepScore() {
            return endSleepScore;
        }

        public int getEnterSleepScore() {
            return enterSleepScore;
        }

        public int getWakeupFullScore() {
            return wakeupFullScore;
        }

        public String getEnterSleepExplain() {
            return enterSleepExplain;
        }

        public String getStartSleepExplain() {
            return startSleepExplain;
        }

        public int getTotalSleepScore() {
            return totalSleepScore;
        }

        public int getDeepSleepFullScore() {
            return deepSleepFullScore;
        }

        public String getEndSleepExplain() {
            return endSleepExplain;
        }

        public int getTotalSleepFullScore() {
            return totalSleepFullScore;
        }

        /**
         * Sole reader of the endSleep value; Gson works on the field, so renaming this method
         * leaves the JSON key unchanged.
         */
        public int get_$EndS202008192114354981529215292ComBrararenIdreamDPRETTYLOGGERjsonTagLeep263() {
            return unknownValue;
        }

        public String getTotalSleepExplain() {
            return totalSleepExplain;
        }

        public void setTotalSleep(int totalSleep) {
            this.totalSleep = totalSleep;
        }

        public void setStartSleep(int startSleep) {
            this.startSleep = startSleep;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setDeepSleepScore(int deepSleepScore) {
            this.deepSleepScore = deepSleepScore;
        }

        public void setEnterSleepFullScore(int enterSleepFullScore) {
            this.enterSleepFullScore = enterSleepFullScore;
        }

        public void setWakeupScore(int wakeupScore) {
            this.wakeupScore = wakeupScore;
        }

        public void setEndSleepFullScore(int endSleepFullScore) {
            this.endSleepFullScore = endSleepFullScore;
        }

        public void setDeepSleep(int deepSleep) {
            this.deepSleep = deepSleep;
        }

        public void setStartSleepFullScore(int startSleepFullScore) {
            this.startSleepFullScore = startSleepFullScore;
        }

        public void setEnterSleep(int enterSleep) {
            this.enterSleep = enterSleep;
        }

        public void setDeepSleepExplain(String deepSleepExplain) {
            this.deepSleepExplain = deepSleepExplain;
        }

        public void setWakeup(int wakeup) {
            this.wakeup = wakeup;
        }

        public void setStartSleepScore(int startSleepScore) {
            this.startSleepScore = startSleepScore;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public void setWakeupExplain(String wakeupExplain) {
            this.wakeupExplain = wakeupExplain;
        }

        public void setEndSleepScore(int endSleepScore) {
            this.endSleepScore = endSleepScore;
        }

        public void setEnterSleepScore(int enterSleepScore) {
            this.enterSleepScore = enterSleepScore;
        }

        public void setWakeupFullScore(int wakeupFullScore) {
            this.wakeupFullScore = wakeupFullScore;
        }

        public void setEnterSleepExplain(String enterSleepExplain) {
            this.enterSleepExplain = enterSleepExplain;
        }

        public void setStartSleepExplain(String startSleepExplain) {
            this.startSleepExplain = startSleepExplain;
        }

        public void setTotalSleepScore(int totalSleepScore) {
            this.totalSleepScore = totalSleepScore;
        }

        public void setDeepSleepFullScore(int deepSleepFullScore) {
            this.deepSleepFullScore = deepSleepFullScore;
        }

        public void setEndSleepExplain(String endSleepExplain) {
            this.endSleepExplain = endSleepExplain;
        }

        public void setTotalSleepFullScore(int totalSleepFullScore) {
            this.totalSleepFullScore = totalSleepFullScore;
        }

        /**
         * Sole writer of that field; the int stored here is what Gson emits under endSleep when
         * toString serializes the outer bean.
         */
        public void set_$EndS202008192114354981529215292ComBrararenIdreamDPRETTYLOGGERjsonTagLeep263(int unknownValue) {
            this.unknownValue = unknownValue;
        }

        public void setTotalSleepExplain(String totalSleepExplain) {
            this.totalSleepExplain = totalSleepExplain;
        }
    }

    /**
     * Same three String fields as OtherSleepProblemsBean, but a distinct type: this one fills the
     * single sleepProblem field, the other fills the list, and moving an entry between them means
     * copying problem, effection and description one by one.
     */
    public static class SleepProblemBean {

        private String problem;
        private String effection;
        private String description;

        public String getProblem() {
            return problem;
        }

        public String getEffection() {
            return effection;
        }

        public String getDescription() {
            return description;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public void setEffection(String effection) {
            this.effection = effection;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Three strings, each null until set; risk, solution and description are independent, so
     * having one set says nothing about the others.
     */
    public static class SleepRiskBean {

        private String solution;
        private String risk;
        private String description;

        public String getSolution() {
            return solution;
        }

        public String getRisk() {
            return risk;
        }

        public String getDescription() {
            return description;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public void setRisk(String risk) {
            this.risk = risk;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Element type of otherSleepProblems; an empty list iterates zero times, while a null one
     * throws NullPointerException on iteration.
     */
    public static class OtherSleepProblemsBean {

        private String problem;
        private String effection;
        private String description;

        public String getProblem() {
            return problem;
        }

        public String getEffection() {
            return effection;
        }

        public String getDescription() {
            return description;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public void setEffection(String effection) {
            this.effection = effection;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * order is only stored: nothing in this class sorts by it, so a list whose entries carry order
     * 2 then 1 stays in that sequence unless a caller sorts it.
     */
    public static class RecommendationsBean {

        /**
         * url, summarization, title, type, avatar, description and unique are plain strings, each
         * null until set.
         */
        private String url;
        private String summarization;
        private int code;
        private String title;
        private String type;
        private int order;
        private String avatar;
        private String description;
        private String unique;

        public String getUrl() {
            return url;
        }

        public String getSummarization() {
            return summarization;
        }

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getOrder() {
            return order;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getUnique() {
            return unique;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSummarization(String summarization) {
            this.summarization = summarization;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }
    }

    /**
     * Delegates to the Gson instance from GsonManager, so logging or concatenating the bean yields
     * its JSON form, nested beans and lists included, instead of Object's class-name-and-hash
     * text; each call serializes the whole graph again.
     */
    @Override
    public String toString() {
        return GsonManager.getGson().toJson(this);
    }
}
