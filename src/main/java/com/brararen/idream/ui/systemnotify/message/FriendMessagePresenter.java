/*
 * Fetches the friend message list in pages of 20 for a FriendMessageView. loadFirstPage requests
 * page 1, stores the result's total, passes the entries to showdata and clears the friend unread
 * count in NewMessageResult. loadNextPage takes its page number from the size of the list supplied
 * by setMessages and passes the entries to showMore. The list is never filled here, so the caller
 * must append to it. Failures in both paths go to onError. Each getObservable rebuilds the
 * identical request for CallSubscriber.
 */
package com.brararen.idream.ui.systemnotify.message;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.FriendMessageItem;
import com.brararen.idream.data.network.model.result.NewMessageResult;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class FriendMessagePresenter extends BasePresenter<FriendMessageView> {
    /**
     * Set only from the first page's result.
     */
    private int total;
    /**
     * The caller owns this list, and it is read only for its size.
     */
    private List<FriendMessageItem> messages;

    public FriendMessagePresenter(FriendMessageView view) {
        super(view);
    }

    /**
     * Must run before loadNextPage, which reads messages.size() and fails on a null list.
     */
    public void setMessages(List<FriendMessageItem> messages) {
        this.messages = messages;
    }

    public void loadFirstPage() {
        HashMap<String, String> paramsMap = HttpRequestParamsSign.getParamsSign()
                .put("page", 1)
                .put("offset", 20)
                .build();
        // The friend list goes through the same community request client that the community
        // presenter uses.
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().getFriendMessageList(paramsMap))
                .subscribe(new CallSubscriber<ResultBean<Result<FriendMessageItem>>>
                        (new TypeToken<ResultBean<Result<FriendMessageItem>>>() {
                        }) {
                    @Override
                    public void onSuccess(ResultBean<Result<FriendMessageItem>> resultBean) {
                        total = resultBean.getResult().getTotal();
                        view.showdata(resultBean.getResult().getEntities());
                        // The friend unread count is cleared only after the first page loads
                        // successfully.
                        NewMessageResult.clearFriendMsg();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        view.onError(throwable);
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> paramsMap2 = HttpRequestParamsSign.getParamsSign()
                                .put("page", 1)
                                .put("offset", 20)
                                .build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().getFriendMessageList(paramsMap2);
                    }
                });
    }

    public void loadNextPage() {
        // Integer division gives the page: 0 items ask for page 1, 20 items ask for page 2 and 39
        // items still ask for page 2.
        int page = messages.size() / 20 + 1;
        HashMap<String, String> paramsMap = HttpRequestParamsSign.getParamsSign()
                .put("page", page)
                .put("offset", 20)
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().getFriendMessageList(paramsMap))
                .subscribe(new CallSubscriber<ResultBean<Result<FriendMessageItem>>>
                        (new TypeToken<ResultBean<Result<FriendMessageItem>>>() {
                        }) {
                    @Override
                    public void onSuccess(ResultBean<Result<FriendMessageItem>> resultBean) {
                        // Entries only reach the view, and the caller's appended list drives the
                        // next page number.
                        view.showMore(resultBean.getResult().getEntities());
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        view.onError(throwable);
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        // This follows the current list size when called, not the size when the
                        // request was first built.
                        int page = messages.size() / 20 + 1;
                        HashMap<String, String> paramsMap = HttpRequestParamsSign.getParamsSign()
                                .put("page", page)
                                .put("offset", 20)
                                .build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().getFriendMessageList(paramsMap);
                    }
                });
    }
}
