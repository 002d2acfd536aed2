/*
 * Sends a favourite or unfavourite request for one idol track and turns the reply into one of four
 * view callbacks. addFavorite and removeFavorite both go through send, which builds the call with
 * request, checks the reply with ok and picks the callback in report. The only state is the view;
 * once detachView sets it to null, replies that arrive later are dropped.
 */
package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * Makes an idol track a favourite or not, at the story tracks' favourite endpoints; the page hears
 * whether the server took it (only an OK reply is a success).
 */
public class MusicFavoritePresenter {

    private MusicFavoriteView view;

    public MusicFavoritePresenter(MusicFavoriteView view) {
        this.view = view;
    }

    /**
     * Adds the track's unique under "single" to the signed base parameters.
     */
    private static HashMap<String, String> params(String unique) {
        return HttpRequestParamsSign.getParamsSign().put("single", unique).build();
    }

    /**
     * A reply counts as taken only when its "message" field is exactly "OK"; a missing field,
     * another message or text that is not JSON gives false.
     */
    private static boolean ok(String json) {
        try {
            return "OK".equals(new JSONObject(json).optString("message"));
        } catch (Exception e) {
            return false;
        }
    }

    public void addFavorite(final String unique) {
        send(true, unique);
    }

    public void removeFavorite(final String unique) {
        send(false, unique);
    }

    private static Observable<String> request(boolean add, String unique) {
        return add ? RxHttpUtil.getHelpSleepRequest().favoriteStoryMusic(params(unique))
                : RxHttpUtil.getHelpSleepRequest().unfavoriteStoryMusic(params(unique));
    }

    /** Tells the view whether the server took the favorite (add) or its removal. */
    private void send(final boolean add, final String unique) {
        // Both callbacks check the view first, because the reply can arrive after detachView.
        RxHttpUtil.createHttpRequest(request(add, unique))
                .subscribe(new CallSubscriber<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (view != null) {
                            report(add, ok(json));
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (view != null) {
                            report(add, false);
                        }
                    }

                    // Hands CallSubscriber a fresh request built from the same add flag and track.
                    @Override
                    protected Observable<String> getObservable() {
                        return request(add, unique);
                    }
                });
    }

    /**
     * Maps the two flags to a callback: add and taken gives onFavoriteSuccess, add alone
     * onFavoriteFailed, taken alone onUnfavoriteSuccess, neither onUnfavoriteFailed; a network
     * failure arrives here with taken false.
     */
    private void report(boolean add, boolean taken) {
        if (add && taken) {
            view.onFavoriteSuccess();
        } else if (add) {
            view.onFavoriteFailed();
        } else if (taken) {
            view.onUnfavoriteSuccess();
        } else {
            view.onUnfavoriteFailed();
        }
    }

    public void detachView() {
        view = null;
    }
}
