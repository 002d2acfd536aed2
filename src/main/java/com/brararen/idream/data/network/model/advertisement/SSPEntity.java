/*
 * Data holder for a response with a status code, an error message, a current value and a list of
 * ad entries. Each AdsDTO carries integer and string fields, two string lists and a nested EmDTO
 * of five string lists. Every member is a plain getter or setter, so nothing is validated,
 * converted or copied.
 */
package com.brararen.idream.data.network.model.advertisement;

import java.util.List;

public class SSPEntity {

    private String error_msg;
    /**
     * status and current are primitive ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int status;
    private int current;
    /**
     * Null until set, so an empty list and a missing list are different states that callers must
     * check for.
     */
    private List<AdsDTO> ads;

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it shows up in this
     * object.
     */
    public List<AdsDTO> getAds() {
        return ads;
    }

    public void setAds(List<AdsDTO> ads) {
        this.ads = ads;
    }

    /**
     * One ad entry. Its int fields follow the same rule as status and read 0 when unset.
     */
    public static class AdsDTO {

        private int action;
        private String image;
        private int id;
        /**
         * Null unless set, so callers must check it before reading any of its lists.
         */
        private EmDTO em;
        private String title;
        private String icon;
        private String wxp;
        private String lp;
        private String deeplink;
        private String wxoid;
        private int cat;
        private int type;
        private String desc;
        /**
         * pm and cm are separate lists handled the same way, and both getters hand out the stored
         * list.
         */
        private List<String> pm;
        private List<String> cm;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public EmDTO getEm() {
            return em;
        }

        public void setEm(EmDTO em) {
            this.em = em;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getWxp() {
            return wxp;
        }

        public void setWxp(String wxp) {
            this.wxp = wxp;
        }

        public String getLp() {
            return lp;
        }

        public void setLp(String lp) {
            this.lp = lp;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getWxoid() {
            return wxoid;
        }

        public void setWxoid(String wxoid) {
            this.wxoid = wxoid;
        }

        public int getCat() {
            return cat;
        }

        public void setCat(int cat) {
            this.cat = cat;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<String> getPm() {
            return pm;
        }

        public void setPm(List<String> pm) {
            this.pm = pm;
        }

        public List<String> getCm() {
            return cm;
        }

        public void setCm(List<String> cm) {
            this.cm = cm;
        }

        /**
         * Five independent string lists. Each is null until set, and its getter returns the stored
         * list rather than a copy.
         */
        public static class EmDTO {
            private List<String> e1;
            private List<String> e2;
            private List<String> e3;
            private List<String> e4;
            private List<String> e5;

            public List<String> getE1() {
                return e1;
            }

            public void setE1(List<String> e1) {
                this.e1 = e1;
            }

            public List<String> getE2() {
                return e2;
            }

            public void setE2(List<String> e2) {
                this.e2 = e2;
            }

            public List<String> getE3() {
                return e3;
            }

            public void setE3(List<String> e3) {
                this.e3 = e3;
            }

            public List<String> getE4() {
                return e4;
            }

            public void setE4(List<String> e4) {
                this.e4 = e4;
            }

            public List<String> getE5() {
                return e5;
            }

            public void setE5(List<String> e5) {
                this.e5 = e5;
            }
        }
    }
}
