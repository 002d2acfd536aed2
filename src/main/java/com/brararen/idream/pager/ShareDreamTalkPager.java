package com.brararen.idream.pager;

import android.support.v4.app.Fragment;

import com.brararen.idream.Entity.ShareDreamTalkBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of shared dream talks. DataManager hands it each page the server sends while it
 * exists (getIntence); it keeps the talks of all pages loaded so far and the server's total.
 */
public class ShareDreamTalkPager extends Fragment {
    private static ShareDreamTalkPager intence;

    private final List<ShareDreamTalkBean.ResultBean.EntitiesBean> entities = new ArrayList<>();
    private long total;

    public ShareDreamTalkPager() {
        intence = this;
    }

    /** The page now alive, or null. */
    public static ShareDreamTalkPager getIntence() {
        return intence;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (intence == this) {
            intence = null;
        }
    }

    /** Adds the talks of one server answer (JSON text) and keeps the total the server counts. */
    public void parsersData(String result, long total) {
        this.total = total;
        ShareDreamTalkBean bean = new Gson().fromJson(result, ShareDreamTalkBean.class);
        if (bean != null && bean.getResult() != null && bean.getResult().getEntities() != null) {
            entities.addAll(bean.getResult().getEntities());
        }
    }
}
