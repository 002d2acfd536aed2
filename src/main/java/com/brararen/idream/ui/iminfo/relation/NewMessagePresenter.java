/*
 * Checks for new messages and turns the answer into a show or hide decision for the red dot.
 * checkNewMessage sends a signed count request and parses the reply into NewMessageResult. On
 * success the shared NewMessageResult instance is refreshed before the dot is decided. On failure
 * the counts it already holds are used.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.result.NewMessageResult;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class NewMessagePresenter extends BasePresenter<RedDotView> {
    public NewMessagePresenter(RedDotView view) {
        super(view);
    }

    public void checkNewMessage() {

        // This request is built for the subscription below; getObservable builds a separate fresh
        // request of the same kind.
        Observable<String> fs = buildNewMessageRequest();
        CallSubscriber callback = new CallSubscriber(new TypeToken<NewMessageResult>() {
        }) {

            @Override
            public void onSuccess(Object object) {
                NewMessageResult result = (NewMessageResult) object;
                handleNewMessageResult(result);
            }

            @Override
            public void onJson(String json) {
                super.onJson(json);
            }

            public void handleNewMessageResult(NewMessageResult newMessageResult) {
                // The dot shows when the stored system-message flag is set or the community plus
                // friend counts exceed zero; for example, counts 0 and 2 give 2 > 0, so it shows.
                boolean newSystemMessage = PrefsUtils.getBoolean("hasNewSystemMessage",false);
                NewMessageResult.getInstance().refreshStatus(newMessageResult);
                boolean isnew = newSystemMessage || (NewMessageResult.getInstance().getCommunitMessage()+NewMessageResult.getInstance().getFriendMessage() > 0 );
                ((RedDotView)view).setPointShow(isnew);
            }

            @Override
            public void onFailed(Throwable t) {
                // On failure, the counts from the last successful refresh still decide the dot, so
                // an earlier unread count keeps it visible.
                boolean newSystemMessage = PrefsUtils.getBoolean("hasNewSystemMessage",false);
                boolean isnew = newSystemMessage || (NewMessageResult.getInstance().getCommunitMessage()+NewMessageResult.getInstance().getFriendMessage() > 0);
                ((RedDotView)view).setPointShow(isnew);
            }

            protected Observable<String> getObservable() {
                return buildNewMessageRequest();
            }
        };
        fs.subscribe(callback);

    }


    private Observable<String> buildNewMessageRequest() {
        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign().build();
        return RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().getNewMessageCount(map));
    }
}
