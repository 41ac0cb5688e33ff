/*
 * Owns the pending-message queue, the name-to-RegisterRequest map and a main-thread executor, and
 * passes all three to a Dispatcher when start runs. Messages from add are taken by the dispatcher,
 * and their handlers run on the main thread. destroy stops further posting, clears the map, quits
 * the dispatcher and drops main-thread tasks still waiting. addRequest registers a handler by
 * name, and a later one with the same name replaces the earlier one.
 */
package com.torderel.hybird.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * <p>
 * describe：Request请求队列
 * <p>
 * 队列调度
 */
public class RequestQueue {
    /**
     * 优先级别队列
     */
    private final PriorityBlockingQueue<String> mRequestQueue = new PriorityBlockingQueue<>();


    private Dispatcher dispatcher;
    private Map<String, RegisterRequest<?>> requestMap;
    /**
     * 用于ui展示操作
     */
    private Handler handler;


    /**
     * request 处理完成分发到UI线程完成
     */
    private final Executor mResponsePoster;


    /**
     * 是否已经销毁
     */
    private volatile boolean isStop;

    public RequestQueue(Context context) {
        requestMap = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
        isStop = false;
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                if (!isStop) {
                    handler.post(command);
                }
            }
        };
    }

    /**
     * 开始启动
     */
    public void start() {
        dispatcher = new Dispatcher(mRequestQueue, requestMap, mResponsePoster);
        dispatcher.start();
    }


    /**
     * 销毁
     */
    public void destroy() {
        isStop = true;
        // 清空已注册的请求
        requestMap.clear();
        dispatcher.quit();
        handler.removeCallbacksAndMessages(null);
    }


    public void add(String request) {
        // The queue is a PriorityBlockingQueue of strings, so waiting messages are taken in
        // natural string order, not in the order add received them.
        mRequestQueue.add(request);
    }


    /**
     * 添加 接口到本地，供hybrid访问
     *
     * @param request
     * @param <T>
     * @return
     */
    public <T> RegisterRequest<T> addRequest(RegisterRequest<T> request) {
        // The map is a plain HashMap that the dispatcher's tasks read on the main thread.
        requestMap.put(request.getName(), request);
        return request;
    }
}
