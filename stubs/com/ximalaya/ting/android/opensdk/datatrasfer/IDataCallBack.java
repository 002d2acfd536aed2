// Stand-in for the Ximalaya open SDK's request callback (the SDK is not on Maven Central).
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T object);

    void onError(int code, String message);
}
