/*
 * Caches one Retrofit HttpApiService per known base URL and supplies the RxJava wiring that ties
 * API calls to a screen's lifecycle. getHttpApiService picks a cache slot by comparing the base
 * URL with HttpUrlConfig values and one literal, building the service on first use. The
 * transformers end a stream when a chosen LifecycleEvent arrives on a PublishSubject, may retry
 * through RetryFunction, and in the default form run work on the IO scheduler and deliver on the
 * Android main thread. composeToSubscribe applies that default transformer and subscribes in one
 * call.
 */
package com.brararen.idream.data.network;

import android.content.Context;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitUtil {

    private static Context mContext;
    public static void init(Context context) {
        mContext = context;
    }
    /**
     * Each field caches the service for one base URL; volatile so that the double-checked locking
     * below hands other threads a fully built service.
     */
    private static volatile HttpApiService httpApiServiceForSS;
    private static volatile HttpApiService httpApiServiceForAS;
    private static volatile HttpApiService httpApiServiceForCS;
    private static volatile HttpApiService httpApiServiceForBS;
    private static volatile HttpApiService httpApiServiceForYZ;
    private static volatile HttpApiService httpApiServiceForCD;
    private static volatile HttpApiService httpApiServiceForMusic;
    private static volatile HttpApiService httpApiServiceForReport;
    private static volatile HttpApiService httpApiServiceForNews;
    private static volatile HttpApiService httpApiServiceForNightTalk;

    /**
     * Only the first call for a base URL builds a service; later calls return the cached one
     * whatever client or converter factory they pass, so the first okHttpClient and factory stay
     * in effect. Matching is exact string equality, and a base URL matching no known value returns
     * null.
     */
    public static HttpApiService getHttpApiService(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
        if (HttpUrlConfig.baseurl.equals(baseUrl)) {
            // The outer check keeps the common path lock-free; the check inside the lock stops two
            // threads from both building the service. Every slot shares the RetrofitUtil.class
            // lock.
            if (httpApiServiceForSS == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForSS == null) {
                        httpApiServiceForSS = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForSS;
        } else if (HttpUrlConfig.baseurl1.equals(baseUrl)) {
            if (httpApiServiceForAS == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForAS == null) {
                        httpApiServiceForAS = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForAS;
        }  else if (HttpUrlConfig.tempBaseurl.equals(baseUrl)) {
            if (httpApiServiceForCS == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForCS == null) {
                        httpApiServiceForCS = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForCS;
        } else if (HttpUrlConfig.baseurlBrand.equals(baseUrl)) {
            if (httpApiServiceForBS == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForBS == null) {
                        httpApiServiceForBS = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForBS;
        } else if ("https://uic.youzan.com".equals(baseUrl)) {
            if (httpApiServiceForYZ == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForYZ == null) {
                        httpApiServiceForYZ = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build()
                                .create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForYZ;
        } else if (HttpUrlConfig.baseurlCommunity.equals(baseUrl)) {
            if (httpApiServiceForCD == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForCD == null) {
                        httpApiServiceForCD = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForCD;
        } else if (HttpUrlConfig.baseurlMusic.equals(baseUrl)) {
            if (httpApiServiceForMusic == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForMusic == null) {
                        httpApiServiceForMusic = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForMusic;
        } else if (HttpUrlConfig.baseurlReport.equals(baseUrl)) {
            if (httpApiServiceForReport == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForReport == null) {
                        httpApiServiceForReport = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForReport;
        } else if (HttpUrlConfig.baseurlNews.equals(baseUrl)) {
            if (httpApiServiceForNews == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForNews == null) {
                        httpApiServiceForNews = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForNews;
        }  else if (HttpUrlConfig.baseurlNightTalk.equals(baseUrl)) {
            if (httpApiServiceForNightTalk == null) {
                synchronized (RetrofitUtil.class) {
                    if (httpApiServiceForNightTalk == null) {
                        httpApiServiceForNightTalk = new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(factory)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build().create(HttpApiService.class);
                    }
                }
            }
            return httpApiServiceForNightTalk;
        }  else {
            // Unrecognized base URL: nothing is built or cached.
            return null;
        }
    }

    /**
     * LifecycleEvent.DESTROY is the event that ends the subscription.
     */
    public static void composeToSubscribe(Observable observable, Observer observer, PublishSubject<LifecycleEvent> lifecycleSubject) {
        composeToSubscribe(observable, observer, LifecycleEvent.DESTROY, lifecycleSubject);
    }

    public static void composeToSubscribe(Observable observable, Observer observer,
                                          LifecycleEvent event,PublishSubject<LifecycleEvent> lifecycleSubject) {
        // The transformer is applied before subscribe, so the lifecycle cut-off, retry and
        // threading all hold for this subscription.
        observable.compose(getTransformer(event,lifecycleSubject)).subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getTransformer(final LifecycleEvent event, PublishSubject<LifecycleEvent> lifecycleSubject) {

        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // takeUntil sits before retryWhen, so the lifecycle signal completes the stream
                // and no retry follows it. RetryFunction takes the delay first, then the count, so
                // (2, 1) means one retry after 2 seconds. A new RetryFunction is made on each
                // apply, so each composed stream has its own count.
                return upstream
                        .takeUntil(getLifeCycleObservable(event, lifecycleSubject))
                        .retryWhen(new RetryFunction(2, 1))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getCustomTransformer(final LifecycleEvent event, PublishSubject<LifecycleEvent> lifecycleSubject) {

        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream
                        .takeUntil(getLifeCycleObservable(event, lifecycleSubject))
                        .retryWhen(new RetryFunction(2, 1));
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getCustomTransformerNoRetry(final LifecycleEvent event, PublishSubject<LifecycleEvent> lifecycleSubject) {

        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream
                        .takeUntil(getLifeCycleObservable(event, lifecycleSubject));
            }
        };
    }

    /**
     * Emits once, on the first event equal to the given one, then completes through take(1). A
     * PublishSubject does not replay, so an event sent before this observable is subscribed is
     * missed and the stream then runs until it ends on its own.
     */
    public static Observable<LifecycleEvent> getLifeCycleObservable(final LifecycleEvent event, PublishSubject<LifecycleEvent> lifecycleSubject) {
        return lifecycleSubject
                .filter(new Predicate<LifecycleEvent>() {
                    @Override
                    public boolean test(LifecycleEvent lifecycleEvent) throws Exception {
                        return lifecycleEvent.equals(event);
                    }
                })
                .take(1L);
    }

    /**
     * 重试
     */
    public static class RetryFunction implements io.reactivex.functions.Function<Observable<Throwable>, ObservableSource<?>> {
        /**
         * Seconds to wait before each resubscription.
         */
        private int retryDelaySeconds;
        /**
         * Number of retries allowed before the error is passed on.
         */
        private int retryCountMax;
        /**
         * Retries used so far; it lives in the instance, so subscriptions sharing one
         * RetryFunction share this count and it is never reset.
         */
        private int retryCount;

        public RetryFunction(int retryDelaySeconds, int retryCountMax) {
            this.retryDelaySeconds = retryDelaySeconds;
            this.retryCountMax = retryCountMax;
        }

        @Override
        public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
            return throwableObservable
                    .flatMap(new io.reactivex.functions.Function<Throwable, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Throwable throwable) throws Exception {
                            // A host that cannot be resolved fails at once, without a retry.
                            if (throwable instanceof UnknownHostException) {
                                return Observable.error(throwable);
                            }
                            // A timer makes retryWhen resubscribe when it fires; an error ends the
                            // stream. With retryCountMax 1, the first failure makes retryCount 1,
                            // which passes, so the source is retried after the delay; the second
                            // makes it 2 and the error goes to the observer.
                            if (++retryCount <= retryCountMax) {
                                return Observable.timer(retryDelaySeconds, TimeUnit.SECONDS);
                            } else {
                                return Observable.error(throwable);
                            }
                        }
                    });
        }
    }

}
