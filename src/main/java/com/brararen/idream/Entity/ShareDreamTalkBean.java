/*
 * Holds one page of shared dream talks: an outer object wraps result, whose entities list has one
 * entry per talk, and callers reach a talk through getResult().getEntities(). There are no setters
 * or constructors, so every field keeps its Java default (null, 0 or false) unless something fills
 * it directly.
 */
package com.brararen.idream.Entity;

import java.util.List;

/**
 * A page of shared dream talks as the server sends it: {"result": {"entities": [...]}}.
 */
public class ShareDreamTalkBean {
    /**
     * Null until filled, so callers check it before calling getEntities().
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null, not an empty list, when nothing has filled it.
         */
        private List<EntitiesBean> entities;

        public List<EntitiesBean> getEntities() {
            return entities;
        }

        /** One shared dream talk. */
        public static class EntitiesBean {
            private String title;
            private String unique;
            private boolean recommend;
            /**
             * downloadUrl and baseUrl are two separate strings; nothing here joins them into one
             * address.
             */
            private String downloadUrl;
            private String baseUrl;
            /**
             * The four counts are independent ints, each 0 unless filled; none is derived from
             * another.
             */
            private int goodNum;
            private int notGoodNum;
            private int shareNum;
            private int commentNum;
            /** When it was shared, ms since 1970. */
            private long created;
            /** Length of the recording. */
            private int length;

            public String getTitle() {
                return title;
            }

            public String getUnique() {
                return unique;
            }

            public boolean isRecommend() {
                return recommend;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getBaseUrl() {
                return baseUrl;
            }

            public int getGoodNum() {
                return goodNum;
            }

            public int getNotGoodNum() {
                return notGoodNum;
            }

            public int getShareNum() {
                return shareNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public long getCreated() {
                return created;
            }

            public int getLength() {
                return length;
            }
        }
    }
}
