package com.fennovel.jmsmartutils.controller;

import android.view.View;

import androidx.annotation.IdRes;

import com.jakewharton.rxbinding3.view.RxView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AppCompatActivity that is a LifecycleProvider&lt;ActivityEvent&gt; (from RxAppCompatActivity) and
 * offers throttled click subscriptions.
 */
public abstract class JMBaseRxActivity extends RxAppCompatActivity {

    protected void setOnClick(@IdRes int viewId, Consumer<? super Unit> onClick) {
        setOnClick(findViewById(viewId), onClick);
    }

    /**
     * Only the first click in each 500 ms window is delivered. The subscription is never disposed.
     */
    protected void setOnClick(View view, Consumer<? super Unit> onClick) {
        // throttleFirst emits on RxJava's computation scheduler by default. observeOn brings
        // onClick back to the main thread.
        RxView.clicks(view)
                //每隔500毫秒操作一次，其他操作忽略
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(onClick);
    }

    /**
     * For lambdas that return Unit.INSTANCE. Varargs keeps these overloads out of the first
     * overload-resolution phases, so a lambda that fits Consumer never becomes ambiguous.
     */
    @SafeVarargs
    protected final void setOnClick(@IdRes int viewId, Function1<? super Unit, Unit>... onClick) {
        setOnClick(findViewById(viewId), onClick);
    }

    @SafeVarargs
    protected final void setOnClick(View view, Function1<? super Unit, Unit>... onClick) {
        // Every function gets the same click, in the order given. With no functions, the click is
        // taken and nothing runs.
        setOnClick(view, unit -> {
            for (Function1<? super Unit, Unit> function : onClick) {
                function.invoke(unit);
            }
        });
    }
}
