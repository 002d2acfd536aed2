package com.brararen.idream.somniloquyCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brararen.idream.Entity.ShareDreamTalkBean;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.ReadedTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.ReadedTemp;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.somniloquyCircle.card.CardSlidePanel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The dream-talk card screen as MyInfoActivity opens it (the list and the tapped position handed
 * to DataManager) and as a push opens it (pushID extra). The loading view's animation repeats
 * forever, so the screens are resumed but not made visible (no frame loop would end).
 */
@RunWith(RobolectricTestRunner.class)
public class CardSlideActivityTest {

    private static final String TALKS = "{\"result\":{\"entities\":["
            + "{\"title\":\"first\",\"unique\":\"u1\",\"goodNum\":3,\"length\":20},"
            + "{\"title\":\"second\",\"unique\":\"u2\",\"goodNum\":12000,\"commentNum\":7,\"length\":30},"
            + "{\"title\":\"third\",\"unique\":\"u3\",\"goodNum\":1,\"length\":10}]}}";

    @Before
    public void setUp() throws Exception {
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(RuntimeEnvironment.getApplication());
        SleepDaoFactory.readedTempDao.deleteAll();
        DataManager.getIntance().release();
    }

    private static List<ShareDreamTalkBean.ResultBean.EntitiesBean> talks() {
        return new Gson().fromJson(TALKS, ShareDreamTalkBean.class).getResult().getEntities();
    }

    @Test
    public void showsTheHandedListFromTheTappedTalk() {
        DataManager.getIntance().sublistentities(talks(), 1);

        CardSlideActivity activity = Robolectric.buildActivity(CardSlideActivity.class)
                .create().start().resume().get();

        CardSlidePanel panel = activity.findViewById(R.id.image_slide_panel);
        assertEquals(2, panel.dataList.size());
        assertEquals("u2", panel.viewList.get(0).unique);
        assertEquals("1.2w", panel.viewList.get(0).card_pic_zan.getText().toString());
        assertEquals("7", panel.viewList.get(0).card_pic_pin.getText().toString());
        // two talks for four cards: the cards without a talk are hidden
        assertEquals(View.INVISIBLE, panel.viewList.get(2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dreamtalk_loading).getVisibility());
        // the shown talk is recorded as read and not yet voted on
        ReadedTemp read = SleepDaoFactory.readedTempDao.queryBuilder()
                .where(ReadedTempDao.Properties.Unique.eq("u2")).unique();
        assertEquals(0, (int) read.getSelectType());
    }

    @Test
    public void aPushedTalkStartsFromAnEmptyPushList() {
        DataManager.getIntance().sublistentities(talks(), 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSlideActivity.class)
                .putExtra("pushID", "p1");

        CardSlideActivity activity = Robolectric.buildActivity(CardSlideActivity.class, intent)
                .create().start().resume().get();

        assertEquals("PUSH", DataManager.getIntance().type);
        assertTrue(DataManager.getIntance().getData().isEmpty());
        // nothing to show until the pushed talk arrives
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dreamtalk_loading).getVisibility());
    }
}
