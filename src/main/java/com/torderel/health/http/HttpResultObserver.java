/*
 * Routes each wrapped HTTP result either to the subclass's onSuccess with the unwrapped data, or
 * to app-level failure handling. A failure with the not-logged-in code goes to App.noLogin. Any
 * other failure shows the server message as a toast, then calls onError with null. onError toasts
 * only unknown-host and timeout errors, and logs other non-null throwables. When a toast is raised
 * off the main thread, it is posted to the main looper.
 */
package com.torderel.health.http;

import android.os.Looper;

import com.badoo.mobile.util.WeakHandler;
import com.torderel.health.app.App;
import com.torderel.utils.LogDebug;
import com.torderel.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class HttpResultObserver<T> extends DisposableObserver<HttpResult<T>> {
    @Override
    public void onNext(HttpResult<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            final App instance = App.getInstance();
            if (response.getErrcode() == HttpCode.NOT_LOGIN) {
                instance.noLogin();
            } else {
                toast(instance, response.getErrmsg());
                // Because the argument is null, none of the branches in onError match, so nothing
                // is shown beyond the toast above.
                onError(null);
            }
        }
    }

    protected abstract void onSuccess(T data);

    @Override
    public void onError(Throwable e) {
        App instance = App.getInstance();
        if (e instanceof UnknownHostException) {
            toast(instance, "网络异常，请检查网络设置");
        } else if (e instanceof SocketTimeoutException) {
            toast(instance, "网络异常，请求超时");
        } else if (instance != null && e != null) {
            LogDebug.e("发生异常：" + e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    private void toast(App app, String errorMsg) {
        if (app == null) {
            LogDebug.e("App not null!");
            return;
        }
        try {
            // Toasts need the main thread; from any other thread the toast is posted through a
            // handler bound to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.makeText(app.getApplicationContext(), errorMsg);
            } else {
                new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(app.getApplicationContext(), errorMsg);
                    }
                });
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

}
