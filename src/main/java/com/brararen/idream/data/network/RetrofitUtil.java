package com.brararen.idream.data.network;

import android.content.Context;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.c.g;
import io.reactivex.f_2;
import io.reactivex.g.a_2;
import io.reactivex.i;
import io.reactivex.j;
import io.reactivex.k;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.a.a.h;
import retrofit2.e;
import retrofit2.n;

public class RetrofitUtil {

    private static Context mContext;
    public static void init(Context context) {
        mContext = context;
    }
    private static HttpApiService httpApiServiceForSS;
    private static HttpApiService httpApiServiceForAS;
    private static HttpApiService httpApiServiceForCS;
    private static HttpApiService httpApiServiceForBS;
    private static HttpApiService httpApiServiceForYZ;
    private static HttpApiService httpApiServiceForCD;
    private static HttpApiService httpApiServiceForMusic;
    private static HttpApiService httpApiServiceForReport;
    private static HttpApiService httpApiServiceForNews;
    private static HttpApiService httpApiServiceForNightTalk;

    /**
     * One cached service per known base URL, built on the first call. Later calls with the same
     * URL get that instance and ignore the okHttpClient and factory passed in. Any other base URL
     * returns null.
     */
    public static HttpApiService getHttpApiService(String baseUrl, OkHttpClient okHttpClient, e.a_2 factory) {
        if (HttpUrlConfig.baseurl.equals(baseUrl)) {
            if (httpApiServiceForSS == null) {
                // Checked again inside the lock, so threads that both saw null create only one
                // instance.
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForSS == null) {
                        httpApiServiceForSS = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForSS;
        } else if (HttpUrlConfig.baseurl1.equals(baseUrl)) {
            if (httpApiServiceForAS == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForAS == null) {
                        httpApiServiceForAS = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForAS;
        }  else if (HttpUrlConfig.tempBaseurl.equals(baseUrl)) {
            if (httpApiServiceForCS == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForCS == null) {
                        httpApiServiceForCS = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForCS;
        } else if (HttpUrlConfig.baseurlBrand.equals(baseUrl)) {
            if (httpApiServiceForBS == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForBS == null) {
                        httpApiServiceForBS = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForBS;
        } else if ("https://uic.youzan.com".equals(baseUrl)) {
            if (httpApiServiceForYZ == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForYZ == null) {
                        httpApiServiceForYZ = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a()
                                .a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForYZ;
        } else if (HttpUrlConfig.baseurlCommunity.equals(baseUrl)) {
            if (httpApiServiceForCD == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForCD == null) {
                        httpApiServiceForCD = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForCD;
        } else if (HttpUrlConfig.baseurlMusic.equals(baseUrl)) {
            if (httpApiServiceForMusic == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForMusic == null) {
                        httpApiServiceForMusic = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForMusic;
        } else if (HttpUrlConfig.baseurlReport.equals(baseUrl)) {
            if (httpApiServiceForReport == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForReport == null) {
                        httpApiServiceForReport = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForReport;
        } else if (HttpUrlConfig.baseurlNews.equals(baseUrl)) {
            if (httpApiServiceForNews == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForNews == null) {
                        httpApiServiceForNews = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForNews;
        }  else if (HttpUrlConfig.baseurlNightTalk.equals(baseUrl)) {
            if (httpApiServiceForNightTalk == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForNightTalk == null) {
                        httpApiServiceForNightTalk = new n.a_2()
                                .a(baseUrl)
                                .a(factory)
                                .a(h.a())
                                .a(okHttpClient)
                                .a().a(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForNightTalk;
        }  else {
            return null;
        }
    }

    /**
     * Same as the overload below, with LifecycleEvent.DESTROY as the event.
     */
    public static void composeToSubscribe(f_2 observable, k observer, a_2<LifecycleEvent> lifecycleSubject) {
        composeToSubscribe(observable, observer, LifecycleEvent.DESTROY, lifecycleSubject);
    }

    public static void composeToSubscribe(f_2 observable, k observer,
                                          LifecycleEvent event,a_2<LifecycleEvent> lifecycleSubject) {
        observable.a(getTransformer(event,lifecycleSubject)).subscribe(observer);
    }

    /**
     * Applies the lifecycle filter for event, then RetryFunction(2, 1): at most one retry, after 2
     * seconds, and none for UnknownHostException.
     */
    @SuppressWarnings("unchecked")
    public static <T> j<T, T> getTransformer(final LifecycleEvent event, a_2<LifecycleEvent> lifecycleSubject) {

        return new j() {
            @Override
            public i apply(f_2 upstream) {
                return upstream
                        .b(getLifeCycleObservable(event, lifecycleSubject))
                        .b(new RetryFunction(2, 1))
                        .b(io.reactivex.f.a_2.b())
                        .a(io.reactivex.android.b.a_2.a());
            }
        };
    }

    /**
     * Like getTransformer but without its last two steps, which are left to the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> j<T, T> getCustomTransformer(final LifecycleEvent event, a_2<LifecycleEvent> lifecycleSubject) {

        return new j() {
            @Override
            public i apply(f_2 upstream) {
                return upstream
                        .b(getLifeCycleObservable(event, lifecycleSubject))
                        .b(new RetryFunction(2, 1));
            }
        };
    }

    /**
     * Like getCustomTransformer, with no retry step.
     */
    @SuppressWarnings("unchecked")
    public static <T> j<T, T> getCustomTransformerNoRetry(final LifecycleEvent event, a_2<LifecycleEvent> lifecycleSubject) {

        return new j() {
            @Override
            public i apply(f_2 upstream) {
                return upstream
                        .b(getLifeCycleObservable(event, lifecycleSubject));
            }
        };
    }

    /**
     * Lets through only lifecycle events equal to event.
     */
    public static f_2<LifecycleEvent> getLifeCycleObservable(final LifecycleEvent event, a_2<LifecycleEvent> lifecycleSubject) {
        return lifecycleSubject
                .a(new g<LifecycleEvent>() {
                    @Override
                    public boolean test(LifecycleEvent lifecycleEvent) throws Exception {
                        return lifecycleEvent.equals(event);
                    }
                })
                .a(1L);
    }

    /**
     * 重试
     */
    public static class RetryFunction implements io.reactivex.c.e<f_2<Throwable>, i<?>> {
        private int retryDelaySeconds;
        private int retryCountMax;
        private int retryCount;

        /**
         * Delay comes first, then count: new RetryFunction(2, 1) means a 2-second delay and 1
         * retry.
         */
        public RetryFunction(int retryDelaySeconds, int retryCountMax) {
            this.retryDelaySeconds = retryDelaySeconds;
            this.retryCountMax = retryCountMax;
        }

        @Override
        public i<?> apply(f_2<Throwable> throwableObservable) throws Exception {
            return throwableObservable
                    .a(new io.reactivex.c.e<Throwable, i<?>>() {
                        @Override
                        public i<?> apply(Throwable throwable) throws Exception {
                            // An unknown host is never retried and does not use up the count.
                            if (throwable instanceof UnknownHostException) {
                                return f_2.a(throwable);
                            }
                            // retryCount is never reset, so one instance allows retryCountMax
                            // retries in total. With retryCountMax 1, the first error waits
                            // retryDelaySeconds, and the second takes the same branch as an
                            // unknown host.
                            if (++retryCount <= retryCountMax) {
                                return f_2.a(retryDelaySeconds, TimeUnit.SECONDS);
                            } else {
                                return f_2.a(throwable);
                            }
                        }
                    });
        }
    }

}
