/*
 * Decides login state by looking up the user id saved under LOGIN_USER in the local user table; a
 * non-expired first match counts as logged in and, as a side effect, switches off both application
 * ad flags.
 */
package com.brararen.idream.utils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.UserMemer;

import java.util.List;

public class LoginUtils {

    public static boolean isLoggedIn() {
        boolean isLoggedIn = false;

        String userId = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "");
        List<UserMemer> userList = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userId)).list();

        if (userList.size() > 0 && !userList.get(0).getExpired()) {
            SnailSleepApplication.windowAdEnable = false;
            SnailSleepApplication.screenAdEnable = false;
            isLoggedIn = true;
        }

        return isLoggedIn;
    }
}
