package com.brararen.idream.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.challenge.custom.activity.CustomizedChallengeActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.challenge.snailvip.SnailVipChallengeRunningActivity;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.SpecialInfoActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.webview.WebViewActivityforAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Opens what an advert (banner, icon, push, web page link) points at, by its link type, the way
 * the wallet's banner does: "normal" a web page, "needUser"/"needUID" a web page told the user's
 * unique/uid, "good" the shop page, "third" a third-party ad page ({action} and {time} filled in),
 * "inner" a challenge or member screen by its code, "natural"/"meditation" the music screen's tab,
 * "sleeping"/"story" an album, "mall" the shop tab. An unknown or missing type opens nothing.
 */
public class AdvertJumpUtils {

    /**
     * @param event    the analytics event of the place the advert was tapped (not sent here)
     * @param location the place the advert was tapped (not sent here)
     */
    public static void jump(Context context, Adverttisement advert, String event, String location) {
        if (context == null || advert == null || advert.getLinkType() == null) {
            return;
        }
        String url = advert.getUrl();
        boolean hasUrl = !StringUtils2.isBlankText(url);
        Intent intent = null;
        switch (advert.getLinkType()) {
            case "normal":
                if (hasUrl) intent = web(context, WebViewActivityForProtocol.class, url, advert);
                break;
            case "needUser": {
                String unique = PrefsUtils.getString(context, "LOGIN_USER", "default");
                intent = web(context, WebViewActivity.class,
                        "default".equals(unique) ? url : withParam(url, "unique", unique), advert);
                break;
            }
            case "needUID": {
                String unique = PrefsUtils.getString(context, "LOGIN_USER", "default");
                List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                        .where(IDreamUserDao.Properties.Unique.eq(unique)).list();
                if (users != null && !users.isEmpty() && users.get(0) != null) {
                    intent = web(context, WebViewActivity.class, withParam(url, "uid", users.get(0).getUId()), advert);
                }
                break;
            }
            case "good":
                if (hasUrl) intent = web(context, ShoppingWebViewActivity.class, url, advert);
                break;
            case "third":
                if (hasUrl) {
                    intent = new Intent(context, WebViewActivityforAd.class);
                    intent.putExtra("url", url.replace("{action}", "6")
                            .replace("{time}", "" + System.currentTimeMillis() / 1000));
                }
                break;
            case "inner":
                if (hasUrl) intent = inner(context, url);
                break;
            case "natural":
                intent = new Intent(context, HelpSleepActivity.class);
                intent.putExtra("SelectMusicType", 0);
                break;
            case "meditation":
                intent = new Intent(context, HelpSleepActivity.class);
                intent.putExtra("SelectMusicType", 2);
                break;
            case "sleeping":
            case "story":
                if (hasUrl) {
                    intent = new Intent(context, SpecialInfoActivity.class);
                    intent.putExtra("SpecialType", "sleeping".equals(advert.getLinkType()) ? "HELP_MUSIC" : "STORY");
                    intent.putExtra("SpecialId", url);
                }
                break;
            case "mall":
                EventBus.getDefault().post(new JsonPayload(EventType.GOTO_MALL));
                break;
            default:
                break;
        }
        if (intent != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static Intent web(Context context, Class<?> screen, String url, Adverttisement advert) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("url", url);
        intent.putExtra("isShare", advert.getIsShare() == null ? 0 : advert.getIsShare());
        intent.putExtra("Discription", advert.getDescription());
        intent.putExtra("shareTatil", advert.getShareTitle());
        intent.putExtra("shareContent", advert.getShareContent());
        return intent;
    }

    /** url with name=value appended, after "&" when it has a query already, else after "?". */
    static String withParam(String url, String name, String value) {
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    /** The screen of an "inner" code: the official, VIP and custom challenges, the membership. */
    private static Intent inner(Context context, String code) {
        Intent intent;
        switch (code) {
            case "OFFICIAL_U":
            case "OFFICIAL_D":
                intent = new Intent(context, OfficialChallengeRunningNewActivity.class);
                intent.putExtra("subType", "OFFICIAL_U".equals(code) ? "U" : "D");
                return intent;
            case "CVIP":
                return new Intent(context, SnailVipChallengeRunningActivity.class);
            case "CUSTOM":
                return new Intent(context, CustomizedChallengeActivity.class);
            case "VIP":
                return new Intent(context, SnailMemberActivity.class);
            default:
                return null;
        }
    }
}
