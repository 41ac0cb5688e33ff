// Stand-in for com.badoo.mobile.util.WeakHandler (android-weak-handler): a Handler whose
// Runnables are held weakly by the queue and strongly only by this WeakHandler, so a pending
// Runnable does not keep its outer object alive once the WeakHandler itself is gone.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakHandler {

    private final Handler mExec;
    /** Head of the strong chain of posted Runnables not yet run. */
    private final ChainedRef mRunnables = new ChainedRef(null);

    /** Posts to the Looper of the calling thread. */
    public WeakHandler() {
        mExec = new Handler();
    }

    public WeakHandler(Looper looper) {
        mExec = new Handler(looper);
    }

    public final boolean post(Runnable r) {
        return mExec.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(wrap(r), delayMillis);
    }

    private WeakRunnable wrap(Runnable r) {
        ChainedRef ref = new ChainedRef(r);
        mRunnables.insertAfter(ref);
        return ref.wrapper;
    }

    /** The queue's entry: reaches the Runnable only while the chain still holds it. */
    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mDelegate;
        private final WeakReference<ChainedRef> mReference;

        WeakRunnable(WeakReference<Runnable> delegate, WeakReference<ChainedRef> reference) {
            mDelegate = delegate;
            mReference = reference;
        }

        @Override
        public void run() {
            Runnable delegate = mDelegate.get();
            ChainedRef reference = mReference.get();
            if (reference != null) {
                reference.remove();
            }
            if (delegate != null) {
                delegate.run();
            }
        }
    }

    /** A node of the doubly linked strong chain; posts may come from any thread. */
    private static final class ChainedRef {
        private static final Object LOCK = new Object();
        ChainedRef next;
        ChainedRef prev;
        final Runnable runnable;
        final WeakRunnable wrapper;

        ChainedRef(Runnable r) {
            runnable = r;
            wrapper = new WeakRunnable(new WeakReference<>(r), new WeakReference<>(this));
        }

        void remove() {
            synchronized (LOCK) {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            }
        }

        void insertAfter(ChainedRef candidate) {
            synchronized (LOCK) {
                if (next != null) {
                    next.prev = candidate;
                }
                candidate.next = next;
                next = candidate;
                candidate.prev = this;
            }
        }
    }
}
