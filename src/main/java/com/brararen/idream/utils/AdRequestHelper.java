package com.brararen.idream.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.webview.WebViewForSpreadActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * The ads' two ends: asking the third-party ad service for a splash ad, and opening what an ad
 * points at when it is tapped.
 */
public class AdRequestHelper {

    /** The ad service's answer, or why there is none. */
    public interface AdRequestCallback {
        void onAdResponse(JSONObject result);

        void onAdError(String error);
    }

    /** Prefix of the placeholder id the screens pass while no ad unit of the service is set. */
    private static final String UNSET_UNIT_PREFIX = "YOUR_";

    /**
     * Asks the ad service for an ad of the unit. No ad unit of the service is set in this build
     * (the screens pass the placeholder id), so the answer is an error at once.
     */
    public static void requestAd(String userAgent, String adUnitId, AdRequestCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId) || adUnitId.startsWith(UNSET_UNIT_PREFIX)) {
            callback.onAdError("no ad unit set");
            return;
        }
        callback.onAdError("no ad service for unit " + adUnitId);
    }

    /**
     * Opens what the ad points at. "third" ads open their url in the phone's browser; the others
     * open in the app's web page, with the user's unique ("needUser") or uid ("needUID") added to
     * the url. place names where the ad was shown, for the page's event.
     */
    public static void openAdTarget(Context context, Adverttisement ad, String place) {
        if (context == null || ad == null || TextUtils.isEmpty(ad.getUrl()) || "null".equals(ad.getUrl())) {
            return;
        }
        String url = ad.getUrl();
        String linkType = ad.getLinkType();
        if ("third".equals(linkType)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if ("needUser".equals(linkType)) {
            url = url + "?unique=" + PrefsUtils.getString(context, "LOGIN_USER", "");
        } else if ("needUID".equals(linkType)) {
            String unique = PrefsUtils.getString(context, "LOGIN_USER", "default");
            List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                    .where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            if (users != null && users.size() > 0 && users.get(0) != null) {
                url = url + "?uid=" + users.get(0).getUId();
            }
        }
        Intent intent = new Intent(context, WebViewForSpreadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("Discription", ad.getDescription());
        intent.putExtra("isShare", ad.getIsShare() == null ? 0 : ad.getIsShare());
        intent.putExtra("shareTatil", "" + ad.getShareTitle());
        intent.putExtra("shareContent", "" + ad.getShareContent());
        intent.putExtra("event", place);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAd(Context context, Adverttisement ad, String place) {
        openAdTarget(context, ad, place);
    }

    public static void onAdClick(Context context, Adverttisement ad, String place) {
        openAdTarget(context, ad, place);
    }
}
