/*
 * Runs an Alipay payment through PayTask.payV2 on a new background thread, because that call
 * blocks until the payment screen returns. The result map is then posted to a Handler, which
 * reports success or failure to the listener. The single instance comes from getInstance. Its
 * handler is created with no Looper argument, so it dispatches on the thread that first builds the
 * instance, which must have a Looper. The listener is a static field, so the last one set receives
 * every result.
 */
package com.brararen.idream.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayUtils {
    private Handler mHandler;
    private  static AlipayUtils alipayUtils=null;

    /**
     * Static and shared by all callers; it must be set before a result is handled, since
     * handleMessage calls it with no null check.
     */
    private  static PayBackListener mPayBackListener;
    /**
     * Double-checked locking creates the instance once; the constructor runs on the calling thread
     * and binds the handler to that thread's Looper.
     */
    public  static   AlipayUtils getInstance(){
        if (alipayUtils==null){
            synchronized (AlipayUtils.class){
                if (alipayUtils==null){
                    alipayUtils=new AlipayUtils();
                }
            }

        }
        return alipayUtils;
    }
    /**
     * 支付宝支付
     *
     * @param orderInfo 订单信息
     * @param payActivity 上下文
     */
    public void pay(final String orderInfo,final Activity payActivity) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(payActivity);
                // Blocks this worker thread until the Alipay flow ends and returns its status map.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to the handler's thread so the listener callbacks run there
                // rather than on the worker thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }



    private static final int SDK_PAY_FLAG = 1;

    public AlipayUtils() {
        mHandler=new PayHandler();
    }

    /**
     * Static nested class, so it holds no reference to an AlipayUtils instance and reaches the
     * listener through the static field.
     */
    static class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The returned value is not used; only resultStatus decides the outcome.
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();// 获取支付码，成功或者失败
                    Log.e("AlipayUtils",resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        mPayBackListener.paySuccessful();
                    } else {

                        // Any status other than "9000", including cancellation or a null status,
                        // is reported as a failure.
                        mPayBackListener.payFailed();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Drops every pending callback and message, so a payment result still queued at that point
     * never reaches the listener.
     */
    public void removeMessage(){
        mHandler.removeCallbacksAndMessages(null);
    }


    public interface PayBackListener{
        void paySuccessful();
        void payFailed();
    }

    /**
     * Assigns the shared static field, replacing any listener set earlier by another caller.
     */
    public  void  setPayBackListener(PayBackListener payBackListener){
        this.mPayBackListener=payBackListener;
    }

}
