package com.brararen.idream.Entity;

import java.util.List;

/**
 * A page of a friend's shared dream talks as the server sends it: {"result": {"entities": [...]}}.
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

        /** One shared dream talk. */
        public static class EntitiesBean {
            /** When it was shared, ms since 1970. */
            private long created;

            public long getCreated() {
                return created;
            }
        }
    }
}
