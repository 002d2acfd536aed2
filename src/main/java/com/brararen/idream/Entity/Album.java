package com.brararen.idream.Entity;

/**
 * The album list answer of the older music screens ({"result": {"entities": [...]}}). The album
 * screen only types its (unused) music list by the entry class, so no field is read yet.
 */
public class Album {

    public static class ResultBean {

        /** One music entry of an album. */
        public static class EntitiesBean {
        }
    }
}
