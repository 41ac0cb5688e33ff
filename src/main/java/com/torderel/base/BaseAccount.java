/*
 * Stores one Gson-serialized account record in the file cache under a single fixed key. Subclasses
 * write it with saveToCache and read it back with createFromCache into a class they name. clear
 * overwrites it with an empty string, which createFromCache then reports as null.
 */
package com.torderel.base;

import android.content.Context;
import android.text.TextUtils;

import com.torderel.utils.FileCacheUtils;
import com.google.gson.Gson;

public abstract class BaseAccount {
    private static final String ACCOUNT_DETAIL = "account_detail";
    protected Context mContext;
    private final Gson gson = new Gson();

    public BaseAccount(Context context) {
        mContext = context.getApplicationContext();
    }

    public void clear() {
        FileCacheUtils.save(mContext, ACCOUNT_DETAIL, "");
    }

    protected <T> T createFromCache(Class<T> classOfT) {
        String res = FileCacheUtils.get(mContext, ACCOUNT_DETAIL);
        if (!TextUtils.isEmpty(res)) {
            return gson.fromJson(res, classOfT);
        }
        return null;
    }

    protected <T> void saveToCache(T meta) {
        String res = gson.toJson(meta);
        if (!TextUtils.isEmpty(res)) {
            FileCacheUtils.save(mContext, ACCOUNT_DETAIL, res);
        }
    }
}
