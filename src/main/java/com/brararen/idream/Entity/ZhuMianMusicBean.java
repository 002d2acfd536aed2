/*
 * Holds one page of a sleep-music list as Gson reads it: result carries the list's description and
 * its tracks, and callers walk getResult().getEntities() to get each track. Only getters exist, so
 * values come from Gson filling the fields. A key missing from the JSON leaves its field null, 0
 * or false. The flags buy, download, free, listen and new are independent booleans that are read
 * as sent, and nothing here combines them.
 */
package com.brararen.idream.Entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the sleep-music lists (Gson): the list's description and its tracks.
 */
public class ZhuMianMusicBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String description;
        /**
         * Null, not empty, when the JSON has no entities key, so callers check before iterating.
         */
        private List<EntitiesBean> entities;

        public String getDescription() {
            return description;
        }

        public List<EntitiesBean> getEntities() {
            return entities;
        }

        /** One track: names in three languages, its urls, length and what the user may do with it. */
        public static class EntitiesBean {
            private String unique;
            private String oId;
            private String name;
            private String nameEnglish;
            private String nameZHHant;
            private String author;
            private String cover;
            private String url;
            private String listeningTestUrl;
            private String source;
            private String status;
            /**
             * As primitives, musicTime, price and updated read 0 both when the key is absent and
             * when the server sends 0; this class cannot tell the two apart.
             */
            private int musicTime;
            private int price;
            private long updated;
            /**
             * Each flag is false when its key is missing, so an absent buy reads the same as not
             * bought.
             */
            private boolean buy;
            private boolean download;
            private boolean free;
            private boolean listen;
            /**
             * The JSON key is "new", a reserved word in Java, so the field is named newX and this
             * annotation maps the key to it. Without the annotation, Gson would look for a "newX"
             * key, and the flag would stay false.
             */
            @SerializedName("new")
            private boolean newX;

            public String getUnique() {
                return unique;
            }

            public String getOId() {
                return oId;
            }

            public String getName() {
                return name;
            }

            public String getNameEnglish() {
                return nameEnglish;
            }

            public String getNameZHHant() {
                return nameZHHant;
            }

            public String getAuthor() {
                return author;
            }

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }

            public String getListeningTestUrl() {
                return listeningTestUrl;
            }

            public String getSource() {
                return source;
            }

            public String getStatus() {
                return status;
            }

            public int getMusicTime() {
                return musicTime;
            }

            public int getPrice() {
                return price;
            }

            public long getUpdated() {
                return updated;
            }

            public boolean isBuy() {
                return buy;
            }

            public boolean isDownload() {
                return download;
            }

            public boolean isFree() {
                return free;
            }

            public boolean isListen() {
                return listen;
            }

            public boolean isNewX() {
                return newX;
            }
        }
    }
}
