package com.brararen.idream.utils;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;

import java.util.List;

/**
 * The logged-in user's state, read from the local database.
 */
public class UserUtils {

    /**
     * A user counts as VIP only when a user row exists and the first membership row of that user
     * is not expired. No user, no membership row or any error count as not VIP.
     */
    public static boolean isVip() {
        try {
            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
            if (iDreamUser == null) {
                return false;
            }
            List<UserMemer> members = SleepDaoFactory.userMemerDao.queryBuilder()
                    .where(UserMemerDao.Properties.UserId.eq(iDreamUser.getUnique())).list();
            if (members == null || members.isEmpty()) {
                return false;
            }
            return !members.get(0).getExpired();
        } catch (Exception e) {
            return false;
        }
    }
}
