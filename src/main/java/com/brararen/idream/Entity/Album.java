package com.brararen.idream.Entity;

/**
 * A page of album tracks as the server sends it: {"result": {"entities": [...]}}.
 */
public class Album {

    public static class ResultBean {

        /** One track of the album. */
        public static class EntitiesBean {
        }
    }
}
