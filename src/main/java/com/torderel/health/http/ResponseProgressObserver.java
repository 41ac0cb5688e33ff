/*
 * Adds start and completion hooks to the result observer that write debug log lines naming the
 * current thread.
 */
package com.torderel.health.http;

import android.content.Context;

import com.torderel.utils.LogDebug;

public abstract class ResponseProgressObserver<T> extends HttpResultObserver<T> {
    private Context context;

    public ResponseProgressObserver(Context context) {
        this.context = context;
    }

    @Override
    protected void onStart() {
        // Keeps DisposableObserver's own start handling before the log line.
        super.onStart();
        LogDebug.d(Thread.currentThread() + "— 显示进度条");
    }

    @Override
    public void onComplete() {
        LogDebug.d(Thread.currentThread() + "—— 销毁进度条");
    }
}
