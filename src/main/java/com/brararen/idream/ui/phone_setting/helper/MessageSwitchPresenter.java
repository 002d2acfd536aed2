/*
 * Fetches the community message switch state for the logged-in user and passes it to a
 * MessageSwitchView. Whenever the server value can't be used, it falls back to the view's local
 * state. requestSwitchState builds the signed request and subscribes the single switchSubscriber
 * created in the constructor; that observer parses the reply. release disposes the pending request
 * and drops the observer, so later calls to requestSwitchState take the local fallback.
 */
package com.brararen.idream.ui.phone_setting.helper;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class MessageSwitchPresenter extends WeakReferenceHolder<MessageSwitchView> {

    /**
     * Built once in the constructor and reused for every request. It is null after release, which
     * sends later requests to the local fallback.
     */
    private BaseRequestObserver switchSubscriber = null;

    public MessageSwitchPresenter(MessageSwitchView view) {
        super(view);
        initSubscriber(view);
    }

    /**
     * 初始化订阅者
     * @param view
     */
    private void initSubscriber(MessageSwitchView view){
        // createRequestObservable returns a fresh request from buildSwitchStateRequest, so it
        // reads the current LOGIN_USER and can be null just as in requestSwitchState.
        switchSubscriber = new BaseRequestObserver(view) {
            @Override
            protected Observable createRequestObservable() {
                return MessageSwitchPresenter.this.buildSwitchStateRequest();
            }

            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("获取的json="+response);
                try {
                    JSONObject jsonResult = new JSONObject(response);
                    int status = jsonResult.optInt("status");
                    // Only a status of 200 counts as success. optInt yields 0 when status is
                    // absent, so a reply without it also ends in initLocale.
                    if (status == 200){
                        LogUtils.error("获取社区开关状态成功");
                        // optBoolean gives false when messageSwitch is missing or can't be read as
                        // a boolean, so a 200 reply without the field shows the switch as off.
                        boolean messageSwitch = jsonResult.optBoolean("messageSwitch");
                        MessageSwitchPresenter.this.value.showMessageSwitch(messageSwitch);
                    }else {
                        LogUtils.error("获取社区开关状态失败");
                        MessageSwitchPresenter.this.value.initLocale();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.error("获取社区开关状态失败"+e.toString());
                    MessageSwitchPresenter.this.value.initLocale();
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                MessageSwitchPresenter.this.value.initLocale();
                LogUtils.error("获取社区开关状态失败"+t.getMessage());
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    /**
     * 构建社区开关状态获取请求的Observable
     * @return
     */
    private Observable buildSwitchStateRequest(){
        // Stays null if signing the parameters throws UnsupportedEncodingException, so the caller
        // treats that the same way as an unusable user ID.
        Observable<String> result = null;
        try {
            String loginUser = PrefsUtils.getString("LOGIN_USER","");
            //用户ID无效时返回null，由调用方加载本地开关
            if (StringUtils2.isDefaultOrEmpty(loginUser)){
                return null;
            }
            HashMap<String, Object> map = new HashMap<>();
            // The only request parameter is the stored login user, passed through
            // HttpRequestParamsSign before the call.
            map.put("user",loginUser);
            result = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create())
                    .switchCommunityState(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 请求后台进行社区开关状态的获取
     */
    public void requestSwitchState(){
        Observable result = buildSwitchStateRequest();

        // A null request and a released presenter both take the local-state branch.
        if (result != null && switchSubscriber!=null){
            result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY,
                            this.value.getLifeSubject()))
                    .subscribe(switchSubscriber);
        }else {
            value.initLocale();//显示本地开关状态
            LogUtils.error("获取社区开关状态失败");
        }
    }

    @Override
    public void release() {
        super.release();
        // The null check skips the dispose when release is called again.
        if (switchSubscriber != null){
            switchSubscriber.disposeRequest();
            switchSubscriber = null;
        }
    }
}
