/*
 * Pages through the like-me list from the community service and keeps it in the shared likers
 * list. refresh always fetches page 1 of 20 entries and replaces the list, while loadMore works
 * out the next page from how many entries are already loaded and appends to it. Both replies
 * overwrite total with the server's count, and loadMore sends that count back with its request.
 * like, cancelLike, cancelFollow and follow each send one signed request built from
 * HttpRequestParamsSign.getParamsSign(), and their callbacks never update the view. setLikers must
 * be called before refresh or loadMore, because both read or change likers directly.
 */
package com.brararen.idream.ui.mylike;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.LikerItem;
import com.brararen.idream.data.network.model.result.FollowResult;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikerPresenter extends BasePresenter<MyLikeView> {

    /**
     * This is the list object passed to setLikers, stored by reference, so whoever passed it in
     * sees every clear and append. It must be non-null before refresh or loadMore runs.
     */
    List<LikerItem> likers;
    /**
     * Holds the server-reported total from the latest refresh or loadMore reply. It is 0 until the
     * first reply arrives, and loadMore sends it back as the total parameter.
     */
    private int total;

    public LikerPresenter(MyLikeView view) {
        super(view);
    }

    public void setLikers(List<LikerItem> likers) {
        this.likers = likers;
    }

    /**
     * Always asks for page 1 with 20 entries, however many are loaded, and hands the reply to
     * refreshSubscriber, which replaces the list.
     */
    public void refresh() {
        Map<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("page", 1)
                .put("offset", 20)
                .build();
        createLikeMeListObservable(params).subscribe(refreshSubscriber);
    }

    /**
     * One subscriber instance is shared by every refresh call. The anonymous TypeToken subclass
     * keeps the full generic type ResultBean<Result<LikerItem>> at runtime, which erasure would
     * otherwise drop, so the reply can be typed down to its LikerItem entities.
     */
    CallSubscriber<ResultBean<Result<LikerItem>>> refreshSubscriber = new CallSubscriber<ResultBean<Result<LikerItem>>>(new TypeToken<ResultBean<Result<LikerItem>>>() {
    }) {

        // Builds a new signed request with the same page 1 and offset 20 parameters as refresh,
        // from a fresh params map instead of the one refresh built.
        @Override
        protected Observable<String> getObservable() {
            Map<String, String> params = HttpRequestParamsSign.getParamsSign()
                    .put("page", 1)
                    .put("offset", 20)
                    .build();
            return createLikeMeListObservable(params);
        }

        @Override
        public void onSuccess(ResultBean<Result<LikerItem>> result) {
            handleRefresh(result);
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        // Clears before adding, so a refresh replaces the list instead of extending it, and
        // showLikers runs only after both steps. Example: a reply with total 57 and 20 entities
        // leaves 20 items in likers and 57 in total.
        public void handleRefresh(ResultBean<Result<LikerItem>> result) {
            total = result.getResult().getTotal();
            likers.clear();
            likers.addAll(result.getResult().getEntities());
            view.showLikers();
        }

        @Override
        public void onFailed(Throwable error) {
            view.showLoadError();
        }

    };

    public void loadMore() {
        // pages hold 20 entries, so the next page follows from what is already loaded
        int page = (likers.size() + 19) / 20 + 1;
        // Example: 40 loaded entries give page 3. 45 give page 4, because a partial last page
        // counts as a whole page already loaded.
        Map<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("page", page)
                .put("offset", 20)
                .put("total", total)
                .build();
        createLikeMeListObservable(params).subscribe(loadMoreSubscriber);
    }

    /**
     * A separate subscriber, so its replies append instead of replacing; it shares likers and
     * total with refreshSubscriber.
     */
    CallSubscriber<ResultBean<Result<LikerItem>>> loadMoreSubscriber = new CallSubscriber<ResultBean<Result<LikerItem>>>(new TypeToken<ResultBean<Result<LikerItem>>>() {
    }) {

        @Override
        protected Observable<String> getObservable() {
            // The page is recomputed from the list size at the moment this runs, so a request
            // built later reflects whatever likers holds then. Example: after a refresh of 20
            // entries, (20 + 19) / 20 + 1 = 2; with an empty list, (0 + 19) / 20 + 1 = 1.
            int page = (likers.size() + 19) / 20 + 1;
            Map<String, String> params = HttpRequestParamsSign.getParamsSign()
                    .put("page", page)
                    .put("offset", 20)
                    .put("total", total)
                    .build();
            return createLikeMeListObservable(params);
        }

        @Override
        public void onSuccess(ResultBean<Result<LikerItem>> result) {
            handleLoadMore(result);
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        // Appends without checking for duplicates, so an entry the server returns twice appears
        // twice. total is overwritten by the newest reply.
        public void handleLoadMore(ResultBean<Result<LikerItem>> result) {
            total = result.getResult().getTotal();
            likers.addAll(result.getResult().getEntities());
            view.showMoreLikers();
        }


        @Override
        public void onFailed(Throwable error) {
            view.showLoadError();
        }
    };

    /**
     * Sends a signed follow-cancel request for the given id. The subscriber has no TypeToken and
     * is typed on String, so onSuccess receives the reply as a string, and neither callback
     * touches the view.
     */
    public void cancelFollow(final String follow) {
        createFollowCancelObservable(follow)
                .subscribe(new CallSubscriber<String>() {

                    @Override
                    protected Observable<String> getObservable() {
                        return createFollowCancelObservable(follow);
                    }

                    @Override
                    public void onSuccess(String json) {
                        handleCancelFollowResult(json);
                    }

                    public void handleCancelFollowResult(String json) {

                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }
                });
    }

    /**
     * Returns a raw Observable, which is why cancelFollow can attach a CallSubscriber<String> to
     * it without a cast.
     */
    private Observable createFollowCancelObservable(String follow) {
        Map<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("follow", follow)
                .build();
        return RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().followCancelByUser(params));
    }


    /**
     * All list requests go through here; refresh, loadMore and both subscribers' getObservable
     * differ only in the params they pass.
     */
    private Observable<String> createLikeMeListObservable(Map<String, String> params) {
        return RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().getLikeMeList(params));
    }

    /**
     * Sends a signed like request carrying only the liker id. The success and failure callbacks
     * leave the view unchanged.
     */
    public void like(final String liker) {
        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign()
                .put("liker", liker)
                .build();

        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().like(map))
                .subscribe(new CallSubscriber<ResultBean>(new TypeToken<ResultBean>() {
                }) {

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                                .put("liker", liker)
                                .build();
                        // Unlike the first request, this one comes straight from the community
                        // service and is not passed through RxHttpUtil.createHttpRequest.
                        return RxHttpUtil.getHttpSignRequestForCommunity().like(params);
                    }

                    @Override
                    public void onSuccess(ResultBean data) {
                        handleLikeResult(data);
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    public void handleLikeResult(ResultBean data) {

                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }
                });
    }


    /**
     * Mirrors like, using the likeCancel endpoint and the same single liker parameter.
     */
    public void cancelLike(final String liker) {
        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign()
                .put("liker", liker)
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().likeCancel(map))
                .subscribe(new CallSubscriber<ResultBean>(new TypeToken<ResultBean>() {
                }) {

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                                .put("liker", liker)
                                .build();
                        // As in like, the rebuilt request skips the RxHttpUtil.createHttpRequest
                        // wrapper.
                        return RxHttpUtil.getHttpSignRequestForCommunity().likeCancel(params);
                    }

                    @Override
                    public void onSuccess(ResultBean data) {
                        handleCancelLikeResult(data);
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    public void handleCancelLikeResult(ResultBean data) {

                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }
                });
    }

    /**
     * Follows the item's liker, sent as follow, and its name, sent as followName. getObservable
     * reads both from item again whenever it builds a request.
     */
    public void follow(final LikerItem item) {
        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign()
                .put("follow", item.getLiker())
                .put("followName", item.getName())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().followAdd(map))
                .subscribe(new CallSubscriber<FollowResult>(new TypeToken<FollowResult>() {
                }) {

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                                .put("follow", item.getLiker())
                                .put("followName", item.getName())
                                .build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().followAdd(params);
                    }

                    @Override
                    public void onSuccess(FollowResult data) {
                        handleFollowResult(data);
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    public void handleFollowResult(FollowResult data) {
                        data.getStatus();
                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }
                });
    }

}
