/*
 * Loads the system message list in pages of 20 and fills a list that the caller supplies.
 * loadFirstPage requests page 1, replaces the list's contents and calls refreshView, or calls
 * loadError on failure. loadNextPage derives the page number from the list size, appends the new
 * entries and calls refreshView whether the request succeeds or fails. Every request also sends
 * sendTime 0 and asc false. Unlike the community and friend presenters, this one changes the
 * shared list itself and leaves the unread counts untouched.
 */
package com.brararen.idream.ui.systemnotify.message;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.SystemMessageItem;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class SystemMessagePresenter extends BasePresenter<SystemMessageView> {
    /**
     * Set through setMessages and changed in place, so the caller's copy sees each new page. It
     * must be non-null and modifiable.
     */
    List<SystemMessageItem> messages;

    public SystemMessagePresenter(SystemMessageView view) {
        super(view);
    }

    public void setMessages(List<SystemMessageItem> messages) {
        this.messages = messages;
    }

    public void loadFirstPage() {
        // Every page request repeats the same sendTime and asc values. Only page changes between
        // requests.
        HashMap<String, String> paramsMap = HttpRequestParamsSign.getParamsSign()
                .put("page", 1)
                .put("sendTime", 0)
                .put("asc", false)
                .put("offset", 20)
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequest().getSystemMessageList(paramsMap))
                .subscribe(new CallSubscriber<ResultBean<Result<SystemMessageItem>>>
                        (new TypeToken<ResultBean<Result<SystemMessageItem>>>() {
                        }) {
                    @Override
                    public void onSuccess(ResultBean<Result<SystemMessageItem>> resultBean) {
                        // Clearing first makes a reload replace the list rather than add the first
                        // page a second time.
                        messages.clear();
                        messages.addAll(resultBean.getResult().getEntities());
                        view.refreshView();
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // A failed first page leaves the list as it was and reports the error to
                        // the view.
                        view.loadError();
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> paramsMap2 = HttpRequestParamsSign.getParamsSign()
                                .put("page", 1)
                                .put("sendTime", 0)
                                .put("asc", false)
                                .put("offset", 20)
                                .build();
                        return RxHttpUtil.getHttpSignRequest().getSystemMessageList(paramsMap2);
                    }
                });
    }

    public void loadNextPage() {
        // setMessages must have run first. The page count rounds up: 40 items ask for page 3, and
        // 45 ask for page 4.
        int page = (messages.size() + 19) / 20 + 1;
        HashMap<String, String> paramsMap = HttpRequestParamsSign.getParamsSign()
                .put("page", page)
                .put("sendTime", 0)
                .put("asc", false)
                .put("offset", 20)
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequest().getSystemMessageList(paramsMap))
                .subscribe(new CallSubscriber<ResultBean<Result<SystemMessageItem>>>
                        (new TypeToken<ResultBean<Result<SystemMessageItem>>>() {
                        }) {
                    @Override
                    public void onSuccess(ResultBean<Result<SystemMessageItem>> resultBean) {
                        // The new entries are appended without any duplicate check.
                        messages.addAll(resultBean.getResult().getEntities());
                        view.refreshView();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // A failed next page only refreshes the view, so loadError is reserved for
                        // the first page.
                        view.refreshView();
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        // The same rounding-up formula is recomputed from the current list size at
                        // the time of the call.
                        int page = (messages.size() + 19) / 20 + 1;
                        HashMap<String, String> paramsMap = HttpRequestParamsSign.getParamsSign()
                                .put("page", page)
                                .put("sendTime", 0)
                                .put("asc", false)
                                .put("offset", 20)
                                .build();
                        return RxHttpUtil.getHttpSignRequest().getSystemMessageList(paramsMap);
                    }
                });
    }
}
