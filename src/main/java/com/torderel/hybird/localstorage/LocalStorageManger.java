package com.torderel.hybird.localstorage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torderel.utils.FileCacheUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's key/value storage, one JSON map per user kept with FileCacheUtils.
 */
public class LocalStorageManger {
    private final Context mContext;
    private final String mKey;
    private final Gson gson = new Gson();

    public LocalStorageManger(Context context, String userId) {
        mContext = context.getApplicationContext();
        mKey = "hybrid_storage_" + userId;
    }

    /**
     * Every stored pair; empty when nothing is stored.
     */
    public Map<String, String> get() {
        String json = FileCacheUtils.get(mContext, mKey);
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        return gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * Adds the pairs, replacing the values of keys already stored.
     */
    public void setMap(Map<String, String> map) {
        Map<String, String> all = get();
        all.putAll(map);
        FileCacheUtils.save(mContext, mKey, gson.toJson(all));
    }

    public void remove() {
        FileCacheUtils.save(mContext, mKey, "");
    }
}
