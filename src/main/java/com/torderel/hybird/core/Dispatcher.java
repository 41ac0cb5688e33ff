/*
 * Runs a background thread that takes raw JSON strings from a blocking queue one at a time and
 * hands each to an executor. On the executor, the message's "name" selects a RegisterRequest from
 * the shared map, which is given the raw text and delivers it. The queue, map and executor all
 * come from the caller and stay shared with it. quit sets a flag and interrupts the thread so the
 * loop can end.
 */
package com.torderel.hybird.core;

import com.torderel.utils.LogDebug;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class Dispatcher extends Thread {
    private volatile boolean mQuit = false;
    private final BlockingQueue<String> mQueueRegisterRequests;
    private Map<String, RegisterRequest<?>> requestMap;
    private Executor mResponsePoster;

    public Dispatcher(BlockingQueue<String> registerRequests, Map<String, RegisterRequest<?>> requestMap,
                      Executor responsePoster) {
        mQueueRegisterRequests = registerRequests;
        this.requestMap = requestMap;
        this.mResponsePoster = responsePoster;
    }

    @Override
    public void run() {
        // 线程优先级设置为 THREAD_PRIORITY_BACKGROUND，也就是后台线程。
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The loop exits only once mQuit is seen set, either before a take or after take is
        // interrupted; an interrupt without quit just resumes waiting.
        while (true) {
            try {
                if (mQuit) {
                    return;
                }

                processRequest();


            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
            }
        }
    }


    /**
     * 阻塞模式从队列取出请求，并分发到主线程处理
     *
     * @throws InterruptedException
     */
    private void processRequest() throws InterruptedException {
        final String requestJson = mQueueRegisterRequests.take();
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogDebug.e("hybrid request =" + requestJson);
                    JSONObject jsonObject = new JSONObject(requestJson);
                    // getString throws JSONException when "name" is missing, so such a message is
                    // logged and dropped in the same way as text that is not JSON.
                    String name = jsonObject.getString("name");
                    if (requestMap.containsKey(name)) {
                        RegisterRequest<?> registerRequest = requestMap.get(name);
                        registerRequest.setReqestData(requestJson);
                        registerRequest.deliverResponse();
                    } else {
                        LogDebug.e("没找到方法：" + name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void quit() {
        mQuit = true;
        interrupt();
    }
}
