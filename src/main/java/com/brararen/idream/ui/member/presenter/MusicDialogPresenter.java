/*
 * Fills the membership line of the album purchase dialog in two passes. start() first shows the
 * price from the cached member list. It then requests the list sorted by money, highest first, and
 * on each reply caches it under MEMBER_LIST and shows it again. showFrom parses both sources the
 * same way. Call destroy() when the dialog goes away: it cancels the request and drops the view,
 * and after that showFrom does nothing.
 */
package com.brararen.idream.ui.member.presenter;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Supplies the album purchase dialog's membership line: the price of the one-month membership
 * from the member list (the copy MemberPresenter caches under MEMBER_LIST first, then the server's).
 */
public class MusicDialogPresenter {

    private MusicDialogView view;
    /**
     * Captured in onSubscribe so destroy() can cancel a request that is still pending.
     */
    private Disposable disposable;

    public MusicDialogPresenter(MusicDialogView view) {
        this.view = view;
    }

    /** Shows the cached price at once, then asks the server for the current member list. */
    public void start() {
        // With an empty cache this shows the default text first, and a later reply can replace it
        // with a price.
        showFrom(PrefsUtils.getString("MEMBER_LIST", ""));
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("order", "money");
            params.put("asc", false);
            params.put("offset", "-1");
            // The parameters are signed by getRequestParamsSign before the member-list call is
            // built.
            Observable call = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getMemberList(HttpRequestParamsSign.getRequestParamsSign(params));
            RetrofitUtil.composeToSubscribe(call, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(String response) {
                    // The raw reply is cached before it is parsed, so the next dialog starts from
                    // the latest server copy.
                    PrefsUtils.saveString("MEMBER_LIST", response);
                    showFrom(response);
                }

                // On failure the line keeps whatever the cached list gave.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            }, view.getSubject());
        } catch (Exception e) {
            // An exception while building the request is only printed, and the cached result stays
            // on screen.
            e.printStackTrace();
        }
    }

    /** Picks the one-month entry's money (in fen) from a member-list reply; none gives the default text. */
    private void showFrom(String response) {
        // After destroy() the view is null, so a reply that arrives late changes nothing.
        if (view == null) {
            return;
        }
        // 0 stands for no price found. Example: entities [{months:12, money:19800}, {months:1,
        // money:1800}] skips the first entry and sets price to 1800, so showPrice(1800) is called.
        int price = 0;
        try {
            if (!StringUtils2.isBlankText(response)) {
                JSONObject res = new JSONObject(response);
                JSONObject result = res.optJSONObject("result");
                // A reply without result or entities leaves price at 0, so the default text is
                // shown.
                JSONArray entities = result == null ? null : result.optJSONArray("entities");
                for (int i = 0; entities != null && i < entities.length(); i++) {
                    JSONObject entity = entities.getJSONObject(i);
                    // optInt gives 0 for a missing months field, so such entries never match. Only
                    // the first one-month entry counts.
                    if (entity.optInt("months") == 1) {
                        price = entity.optInt("money");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A malformed reply lands here with price still 0, so the default text is shown.
            e.printStackTrace();
        }
        // A zero or negative money value counts as unknown too.
        if (price > 0) {
            view.showPrice(price);
        } else {
            view.showDefaultVipText();
        }
    }

    public void destroy() {
        // The check keeps destroy() harmless when no request was subscribed or it already
        // finished.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Dropping the view makes showFrom return early from then on.
        view = null;
    }
}
