/*
 * Bridges requests from a web page to native networking and builds the result maps handed back to
 * the page. fetch turns a Fetch description into an OkHttp request on the app's default client.
 * Write methods get a JSON body and GET gets a query string. The call runs synchronously and its
 * status, body text and headers are packed into a map. A not-logged-in error code in the body goes
 * to App.noLogin and yields null instead. pay, share and healthData only build small fixed-shape
 * maps.
 */
package com.torderel.health.hybird.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.torderel.health.api.RetrofitManager;
import com.torderel.health.app.App;
import com.torderel.health.entity.eventbus.WechatPay;
import com.torderel.health.http.HttpCode;
import com.torderel.health.http.HttpResult;
import com.torderel.hybird.param.Fetch;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HybridExtendUtils {


    /**
     * 跟rn变成一对一的引用， 保持请求各种头部，参数不变， 保证一套代码
     * @param fetch
     * @return
     */
    public static Map<String, Object> fetch(Fetch fetch) {
        OkHttpClient client = RetrofitManager.getInstance().getDefaultClient();
        String url = fetch.getUrl();
        // An empty or null url stops the call with a RuntimeException before any request is built.
        if(TextUtils.isEmpty(url)){
            throw new RuntimeException("请输入url参数~");
        }
        String method = fetch.getMethod();
        Request.Builder request = new Request.Builder();
        // A null method skips this branch and is handled like GET in the else branch below.
        if (method != null && !method.toUpperCase().equals("GET")) { //post、put、patch、delete 请求
            if (method != null && method.toUpperCase().matches("POST|PUT|PATCH|DELETE")){
                //这里需要注意一个问题，rn 请求的数据 如果为int型 ，会被解析成double型，需要特殊处理
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                Gson gson = new Gson();
                Map<String, Object> bodyMap = fetch.getBody() != null ? fetch.getBody() : new HashMap<String, Object>();
                Map<String, Object> bodyRequet = new HashMap<>();
                for (Map.Entry<String, Object> entry : bodyMap.entrySet()) {
                    Object value = entry.getValue();
                    // Whole-number Doubles become Integers, so 3.0 is sent as 3 while 2.5 stays
                    // 2.5; only top-level values are converted, and nested maps or lists go to
                    // Gson unchanged.
                    if (value instanceof Double){
                        Double valueDouble = (Double) value;
                        if (valueDouble % 1 == 0) {
                            bodyRequet.put(entry.getKey(), valueDouble.intValue());
                        } else {
                            bodyRequet.put(entry.getKey(), valueDouble);
                        }
                    }else {
                        bodyRequet.put(entry.getKey(), value);
                    }
                }
                String json = gson.toJson(bodyRequet);
                RequestBody body = RequestBody.create(JSON, json);
                request.method(method.toUpperCase(), body);
            }
        }else {
            // For GET the body map becomes a query string, with ? before the first pair and &
            // before each later one.
            if (fetch.getBody() != null) {//get 请求
                boolean isFirst = true;
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                for (Map.Entry<String, Object> entry : fetch.getBody().entrySet()) {
                    if (isFirst){
                        isFirst = false;
                        sb.append("?");
                    }else {
                        sb.append("&");
                    }
                    //这里需要注意一个问题，rn 请求的数据 如果为int型 ，会被解析成double型，需要特殊处理
                    sb.append(Uri.encode(entry.getKey())).append("=");
                    Object value = entry.getValue();
                    if (value instanceof String){
                        // Commas are first kept literal by Uri.encode and then replaced, so a,b c
                        // becomes a,b%20c and finally a%2Cb%20c.
                        String valueStr = Uri.encode((String) value, ",");
                        //值里包含,时，用%2C进行转义
                        if(valueStr.contains(",")){
                            sb.append(valueStr.replaceAll(",", "%2C"));
                        }else {
                            sb.append(valueStr);
                        }
                    }else if (value instanceof Double){
                        Double valueDouble = (Double) value;
                        if (valueDouble % 1 == 0) {
                            sb.append(valueDouble.intValue());
                        } else {
                            sb.append(valueDouble);
                        }
                    }else {
                        sb.append(Uri.encode(String.valueOf(value)));
                    }
                }
                url = sb.toString();
            }
        }

        if (fetch.getHeaders() != null){
            Map<String, String> head = fetch.getHeaders();
            for (Map.Entry<String, String> entry : head.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }

        request.url(url);
        // These defaults are what the caller gets when the call fails with an IOException: status
        // 0, ok false, empty data and no headers.
        String data = "";
        int status = 0;
        Map<String, String> mapHead = new HashMap<>();
        try {
            // execute() blocks until the response arrives, so fetch must be called off the Android
            // main thread.
            Response response = client.newCall(request.build()).execute();
            status = response.code();
            data = response.body().string();
            HttpResult httpResult = null;
            try {
                // A body that is not JSON is logged and left unparsed; the result map is still
                // built from the raw text.
                httpResult = new Gson().fromJson(data, HttpResult.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            if (httpResult != null && httpResult.getErrcode() == HttpCode.NOT_LOGIN){
                App.getInstance().noLogin();
                // On the not-logged-in code the caller receives null instead of a map and must
                // check for it.
                return null ;
            }
            Headers responseHeaders = response.headers();
            // Headers are copied by index into a map, so a repeated header name keeps only its
            // last value.
            for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                mapHead.put(responseHeaders.name(i), responseHeaders.value(i));
            }

        } catch (IOException e) {
            // If reading the body fails after the response arrived, status keeps the real code
            // while data stays empty and headers are not copied.
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        // Any 2xx code counts as success; 0 from a failed call and 3xx, 4xx or 5xx codes set ok to
        // false.
        boolean ok = status >= 200 && status < 300;
        map.put("status", status);
        map.put("ok", ok);
        map.put("statusText", ok ? "The request is successful" : "The request failed");
        map.put("data", data);
        map.put("headers", mapHead);
        return map;
    }

    public static Map<String, Object> pay(WechatPay payResult) {
        Map<String, Object> map = new HashMap<>();
        // isSuccess is sent as 1 or 0, while message carries the same outcome as a boolean.
        map.put("isSuccess", payResult.isSuccess() ? 1 : 0);
        map.put("message", payResult.isSuccess());
        return map;
    }
    public static Map<String, Object> share() {
        Map<String, Object> map = new HashMap<>();
        map.put("isSuccess", 1);
        return map;
    }
    public static Map<String, Object> healthData(Object left , Object right) {
        Map<String, Object> map = new HashMap<>();
        // Both selections are stored under fixed keys exactly as given, nulls included.
        map.put("leftSelect", left);
        map.put("rightSelect", right);
        return map;
    }
}
