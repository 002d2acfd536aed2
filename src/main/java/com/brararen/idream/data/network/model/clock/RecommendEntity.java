/*
 * Holds one recommendation record with its plans and their music items as a three-level tree: the
 * entity carries a list of PlanMapBean, and each plan carries a list of MusicMapBean. All three
 * classes are plain mutable holders whose getters and setters read and write fields directly, with
 * no checks and no copying. The only logic is convertToMonitorRecommend, which flattens a single
 * music item into a MonitorRecommendBean and adds a date and type supplied by the caller.
 */
package com.brararen.idream.data.network.model.clock;

import com.brararen.idream.data.db.model.MonitorRecommendBean;

import java.util.List;

/**
 * Until a setter runs, the String fields and planMap are null and the numeric fields are 0, so a
 * reader of getPlanMap must handle null as well as an empty list.
 */
public class RecommendEntity {

    private String status;
    private String unique;
    private int rank;
    private String type;
    private String event;
    private String location;
    private String title;
    /**
     * created and updated are stored as raw long values; nothing here converts or compares them.
     */
    private long created;
    private long updated;
    private List<PlanMapBean> planMap;

    public String getStatus() {
        return status;
    }

    public String getUnique() {
        return unique;
    }

    public int getRank() {
        return rank;
    }

    public String getType() {
        return type;
    }

    public String getEvent() {
        return event;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this entity; setPlanMap likewise keeps the caller's list rather than a copy.
     */
    public List<PlanMapBean> getPlanMap() {
        return planMap;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setPlanMap(List<PlanMapBean> planMap) {
        this.planMap = planMap;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing RecommendEntity and can be
     * created on its own; each plan groups the music items in musicMap under its scene and its
     * start and end values.
     */
    public static class PlanMapBean {

        private String scene;
        /**
         * start and end are stored exactly as set; nothing in this class checks that start comes
         * before end.
         */
        private long start;
        private long end;
        private String unique;
        /**
         * musicMap is null when unset; each entry is converted separately through its own
         * convertToMonitorRecommend.
         */
        private List<MusicMapBean> musicMap;

        public String getScene() {
            return scene;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public String getUnique() {
            return unique;
        }

        public List<MusicMapBean> getMusicMap() {
            return musicMap;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public void setMusicMap(List<MusicMapBean> musicMap) {
            this.musicMap = musicMap;
        }

        /**
         * Static nested item type that sees none of the outer classes' fields, which is why
         * convertToMonitorRecommend receives type as a parameter instead of reading
         * RecommendEntity's type field.
         */
        public static class MusicMapBean {
            /**
             * These three fields are public and also have getters and setters, so code may read or
             * write them either way; none of the three is passed on by convertToMonitorRecommend.
             */
            public String  introduction;
            public List<String> attributeTag;
            public List<String> functionTag;

            private String anchor;
            private String anchorName;
            private String cover;
            private String playCover;
            private String baseCover;
            /**
             * isBuy is reachable through two accessor pairs, isBuy/setBuy and isIsBuy/setIsBuy,
             * and all four read or write this same field.
             */
            private boolean isBuy;
            private String musicId;
            private String sourceType;
            private int playNum;
            private String album;
            private String unique;

            private String name;
            private String contentType;
            private String url;
            private long created;
            private long duration;

            private boolean needPay;
            private boolean vipFree;
            private boolean isNew;
            public boolean isBuy() {
                return isBuy;
            }

            public void setBuy(boolean buy) {
                isBuy = buy;
            }

            public String getMusicId() {
                return musicId;
            }

            public void setMusicId(String musicId) {
                this.musicId = musicId;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public int getPlayNum() {
                return playNum;
            }

            public void setPlayNum(int playNum) {
                this.playNum = playNum;
            }

            public String getAlbum() {
                return album;
            }

            public void setAlbum(String album) {
                this.album = album;
            }

            public String getAnchor() {
                return anchor;
            }

            public void setAnchor(String anchor) {
                this.anchor = anchor;
            }

            public String getAnchorName() {
                return anchorName;
            }

            public void setAnchorName(String anchorName) {
                this.anchorName = anchorName;
            }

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

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public long getCreated() {
                return created;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public String getCover() {
                return cover;
            }


            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getPlayCover() {
                return playCover;
            }

            public void setPlayCover(String playCover) {
                this.playCover = playCover;
            }

            public String getBaseCover() {
                return baseCover;
            }

            public void setBaseCover(String baseCover) {
                this.baseCover = baseCover;
            }


            public boolean isNeedPay() {
                return needPay;
            }

            public void setNeedPay(boolean needPay) {
                this.needPay = needPay;
            }

            public boolean isVipFree() {
                return vipFree;
            }

            public void setVipFree(boolean vipFree) {
                this.vipFree = vipFree;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean aNew) {
                isNew = aNew;
            }

            /**
             * Second getter for the same isBuy field as isBuy(), so the two always return the same
             * value.
             */
            public boolean isIsBuy() {
                return isBuy;
            }

            public void setIsBuy(boolean isBuy) {
                this.isBuy = isBuy;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public List<String> getAttributeTag() {
                return attributeTag;
            }

            public void setAttributeTag(List<String> attributeTag) {
                this.attributeTag = attributeTag;
            }

            public List<String> getFunctionTag() {
                return functionTag;
            }

            public void setFunctionTag(List<String> functionTag) {
                this.functionTag = functionTag;
            }

            //监听数据转换
            public MonitorRecommendBean convertToMonitorRecommend(String date,String type) {
                // The 21 values go to the MonitorRecommendBean constructor by position, so their
                // order here must match that constructor's parameter order; several neighbours
                // share a type (the Strings musicId and sourceType, or the booleans vipFree,
                // needPay and isNew), so a swap would still compile. The date and type arguments
                // sit between duration and vipFree. introduction, attributeTag and functionTag are
                // left out. Each call builds a new bean from the current field values.
                return new MonitorRecommendBean(anchor, anchorName, cover, playCover,baseCover,isBuy,musicId,sourceType,playNum,album,unique,name,contentType,url,created,duration,date,type,vipFree,needPay,isNew);
            }
        }
    }
}
