package com.torderel.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.torderel.utils.statusbar.StatusBarUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's activities. Subclasses set their content view themselves. Subscriptions
 * given to addDisposable are disposed in onDestroy.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (isFullScreen()) {
            StatusBarUtil.setFullScreen(this);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * True hides the status bar before the content is set.
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected void turnToActivity(Class<?> cls, boolean finishSelf) {
        turnToActivity(cls, null, finishSelf);
    }

    /**
     * Starts cls with the extras (may be null); finishSelf closes this activity after.
     */
    protected void turnToActivity(Class<?> cls, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }
}
