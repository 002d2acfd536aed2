package com.brararen.idream.Entity;

import java.util.List;

/**
 * A page of a friend's shared dream talks as the server sends it: {"result": {"entities": [...]}},
 * read with Gson on the friend's info screen.
 */
public class FriendDreamTalkBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<EntitiesBean> entities;

        public List<EntitiesBean> getEntities() {
            return entities;
        }

        /** One shared dream talk of the friend. */
        public static class EntitiesBean {
            /** When it was shared, ms since 1970. */
            private long created;

            public long getCreated() {
                return created;
            }
        }
    }
}
