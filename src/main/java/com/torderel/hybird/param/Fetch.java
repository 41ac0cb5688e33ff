package com.torderel.hybird.param;

import java.util.Map;

/**
 * A request the page asks the app to make: {"url","method","headers":{...},"body":{...}}.
 * Gson reads numbers in body as Double.
 */
public class Fetch {
    private String url;
    private String method;
    private Map<String, String> headers;
    private Map<String, Object> body;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getBody() {
        return body;
    }
}
