/*
 * Stores a night and one dream talk in the local database, copies an app asset to the talk's audio
 * path and opens SleepReportActivity for that night. It shares the first talk to WeChat through
 * the share sheet. It then checks that the url of the last ShareSDK WeChat share equals the share
 * url saved on the talk record, and asks the server for that share by its id. Finally it reads the
 * first bytes of the share's download. A second test opens a report and checks that the VIP guide
 * dialog holds the tip and close views while the report screen itself holds neither.
 */
package com.brararen.idream.ui.sleepReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.LocalBackend;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.utils.audio.DreamPathUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing a night's dream talk from the day report against the backend stand-in: the clip, not yet
 * shared, is encoded to mp3, uploaded with the share token and made a share, whose link the
 * recording keeps and WeChat is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamTalkShareTest {

    /**
     * The night's begin time is also the key that ties the talk and its audio path to the night.
     */
    private static final String BEGIN = "2026-03-01 23:10:00";

    /**
     * The server rule; its send method is used below to read the share back.
     */
    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();

    /**
     * Builds and inserts a night row and returns its id. Every one-argument setter that takes an
     * Integer, Float or Boolean is first given 0, 0f or false, so no boxed field of that kind
     * stays null. Setters of other types are left to the explicit calls after the loop.
     */
    private static long night() throws Exception {
        SleepRecord night = new SleepRecord();
        for (Method setter : SleepRecord.class.getMethods()) {
            // type is null for anything that is not a one-argument setter, so the check below
            // skips it.
            Class<?> type = setter.getParameterCount() == 1 && setter.getName().startsWith("set") ? setter.getParameterTypes()[0] : null;
            if (type == Integer.class || type == Float.class || type == Boolean.class) {
                setter.invoke(night, type == Integer.class ? (Object) 0 : type == Float.class ? (Object) 0f : false);
            }
        }
        night.setBeginTime(BEGIN);
        night.setEndTime("2026-03-02 06:40:00");
        night.setRawData("[]");
        return SleepDaoFactory.sleepDao.insert(night);
    }

    @Test
    public void aDreamTalkSharedToWechatIsUploadedAsMp3AndLinked() throws Exception {
        long id = night();
        dreamRecord talk = new dreamRecord();
        // The talk refers to its night by the night's begin time, not by the row id.
        talk.setSleepID(BEGIN);
        talk.setDreamID(0);
        talk.setDreamData("talk-0230");
        talk.setBeginTime(1772400600000L);
        talk.setDuration(2);
        SleepDaoFactory.dreamRecordDao.insert(talk);
        // the app's own clip as the recording
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("dreamtalk/change"),
                Paths.get(DreamPathUtils.getFilePath("talk-0230", 0, BEGIN)), StandardCopyOption.REPLACE_EXISTING);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepReportActivity.class).putExtra("SleepReportID", id);
        SleepReportActivity report = Robolectric.buildActivity(SleepReportActivity.class, intent).setup().get();
        ListView talks = report.listDreamtalk;
        // A ListView outside a window has no child views until it is measured and laid out; a 1000
        // by 2000 pixel layout leaves room for the first row.
        talks.measure(0, 0);
        talks.layout(0, 0, 1000, 2000);
        talks.getChildAt(0).findViewById(R.id.img_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> wechat = new ArrayList<>();
        // The WeChat entry is found by its label text, and the click is performed on the label's
        // parent view.
        sheet.getWindow().getDecorView().findViewsWithText(wechat, report.getString(R.string.share_wechat), View.FIND_VIEWS_WITH_TEXT);
        ((View) wechat.get(0).getParent()).performClick();

        List<Platform.ShareParams> shares = ShareSDK.getPlatform(Wechat.NAME).getShares();
        assertTrue(LocalBackend.await(() -> !shares.isEmpty()));
        // The last recorded share is used, in case the list already held earlier shares.
        String link = (String) shares.get(shares.size() - 1).get("url");
        assertEquals(link, SleepDaoFactory.dreamRecordDao.load(talk.getId()).getShareUrl());
        // The share id is everything after "?id=" in the link; adding 4 skips those four
        // characters.
        String unique = link.substring(link.indexOf("?id=") + 4);
        JSONObject shared = new JSONObject(server.send("/snail/v1/sdvoice/get?id=" + unique)).getJSONObject("result");
        // The shared length equals the talk's stored duration of 2.
        assertEquals(2, shared.getInt("length"));
        // an MPEG audio frame: 11 sync bits
        try (InputStream mp3 = new URL(shared.getString("downloadUrl")).openStream()) {
            assertEquals(0xFF, mp3.read());
            // A first byte of 0xFF and the top three bits of the second byte together make up the
            // 11 sync bits.
            assertEquals(0xE0, mp3.read() & 0xE0);
        }
    }

    @Test
    public void theReportHoldsNoCloseOrTipOfItsVipGuide() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepReportActivity.class).putExtra("SleepReportID", night());
        SleepReportActivity report = Robolectric.buildActivity(SleepReportActivity.class, intent).setup().get();
        // showProgress is called directly, and the VIP guide it shows is taken as the latest
        // dialog.
        report.showProgress();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals(report.getString(R.string.sleep_report_becomevip), ((TextView) guide.findViewById(R.id.tv_tips)).getText().toString());
        // The close and tip views must exist only in the dialog, not in the report's own layout.
        assertTrue(guide.findViewById(R.id.iv_close) != null && report.findViewById(R.id.iv_close) == null && report.findViewById(R.id.tv_tips) == null);
    }
}
