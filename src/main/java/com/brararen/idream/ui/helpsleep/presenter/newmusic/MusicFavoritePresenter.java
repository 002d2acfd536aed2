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

    private static HashMap<String, String> params(String unique) {
        return HttpRequestParamsSign.getParamsSign().put("single", unique).build();
    }

    private static boolean ok(String json) {
        try {
            return "OK".equals(new JSONObject(json).optString("message"));
        } catch (Exception e) {
            return false;
        }
    }

    public void addFavorite(final String unique) {
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().favoriteStoryMusic(params(unique)))
                .subscribe(new CallSubscriber<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (view == null) {
                            return;
                        }
                        if (ok(json)) {
                            view.onFavoriteSuccess();
                        } else {
                            view.onFavoriteFailed();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (view != null) {
                            view.onFavoriteFailed();
                        }
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        return RxHttpUtil.getHelpSleepRequest().favoriteStoryMusic(params(unique));
                    }
                });
    }

    public void removeFavorite(final String unique) {
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteStoryMusic(params(unique)))
                .subscribe(new CallSubscriber<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (view == null) {
                            return;
                        }
                        if (ok(json)) {
                            view.onUnfavoriteSuccess();
                        } else {
                            view.onUnfavoriteFailed();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (view != null) {
                            view.onUnfavoriteFailed();
                        }
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        return RxHttpUtil.getHelpSleepRequest().unfavoriteStoryMusic(params(unique));
                    }
                });
    }

    public void detachView() {
        view = null;
    }
}
