/*
 * Nothing in these classes assigns the private fields, so each getter returns null unless
 * something outside set them, as a reflective JSON reader does; getEntities hands out the stored
 * list itself, not a copy.
 */
package com.brararen.idream.Entity;

import java.util.List;

/**
 * A page of the good-night music list (Gson): its tracks.
 */
public class GoodNightMusicBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<EntitiesBean> entities;

        public List<EntitiesBean> getEntities() {
            return entities;
        }

        /** One track. */
        public static class EntitiesBean {
            private String unique;
            private String name;

            public String getUnique() {
                return unique;
            }

            public String getName() {
                return name;
            }
        }
    }
}
