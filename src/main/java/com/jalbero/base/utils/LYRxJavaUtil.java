/*
 * Runs the listener's background work on an RxJava io thread and delivers its result or thrown
 * error to the same listener on the Android main thread. run returns as soon as the chain is
 * subscribed, so callers must not expect the result on return.
 */
package com.jalbero.base.utils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs doInBackground off the main thread, then onFinish (null results too) or onError on the
 * Android main thread.
 */
public class LYRxJavaUtil {

    public static <T> void run(final OnRxAndroidListener<T> listener) {

        // Because of subscribeOn, this body runs on an io thread. A throw from doInBackground is
        // sent as onError and the method returns, so onNext and onCompleted are not called in that
        // case.
        Observable.unsafeCreate(new Observable.OnSubscribe<T>() {

            @Override
            public void call(Subscriber<? super T> subscriber) {
                T result;
                try {
                    result = listener.doInBackground();
                } catch (Throwable e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {

                    // onFinish already ran from onNext, so completion needs no callback.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(T result) {
                        listener.onFinish(result);
                    }
                });
    }

    /**
     * Callback contract for run: doInBackground may throw any Throwable, and such a throw reaches
     * onError instead of onFinish.
     */
    public interface OnRxAndroidListener<T> {

        /**
         * 在子线程中执行
         */
        T doInBackground() throws Throwable;

        /**
         * 在主线程中返回结果
         */
        void onFinish(T result);

        /**
         * 在主线程中返回异常
         */
        void onError(Throwable e);
    }
}
