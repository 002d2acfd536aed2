package com.brararen.idream.ui.helpsleep.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import backend.BackendServer;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundItemBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundResultBean;
import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The nature-sound pager's presenter against the backend stand-in: the categories arrive and are
 * kept, a category's sounds arrive, each with a real sound file at its url.
 */
@RunWith(RobolectricTestRunner.class)
public class NaturalSoundsTest {

    private BackendServer backend;
    private final List<NaturalCategoryBean> categories = new ArrayList<>();
    private final List<NaturalSoundItemBean> sounds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        BackendLogin.signIn(backend);
        // online, as the presenter checks by the networks' type names
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    private void await(List<?> list) throws InterruptedException {
        for (int i = 0; i < 500 && list.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!list.isEmpty());
    }

    @Test
    public void categoriesAndTheirSoundsArriveEachWithASoundFile() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        HelpSleepNaturalPresenter presenter = new HelpSleepNaturalPresenter(new HelpSleepNaturalView() {
            @Override
            public void onCategoryError(Throwable e) {
            }

            @Override
            public void onCategoryGet(ResultBean<NaturalCategoryResultBean> t) {
                categories.addAll(t.getResult().getEntities());
            }

            @Override
            public void onSoundListGet(String category, List<NaturalMusic> musics) {
            }

            @Override
            public void onSoundGet(int page, String category, ResultBean<NaturalSoundResultBean> t) {
                sounds.addAll(t.getResult().getEntities());
            }

            @Override
            public void onDataBaseCategoryGet(List<NaturalCategoryBean> allCategories) {
            }

            @Override
            public PublishSubject<LifecycleEvent> getLifeSubject() {
                return PublishSubject.create();
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
        presenter.loadCategories();
        await(categories);
        assertEquals(categories.size(), SleepDaoFactory.naturalCategoryBeanDao.loadAll().size());

        String category = categories.get(0).getUnique();
        presenter.loadSounds(category, 1);
        await(sounds);
        for (NaturalSoundItemBean sound : sounds) {
            assertEquals(category, sound.getCategory());
            try (InputStream in = new URL(sound.getUrl()).openStream()) {
                byte[] wav = in.readAllBytes();
                assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
            }
        }
    }
}
