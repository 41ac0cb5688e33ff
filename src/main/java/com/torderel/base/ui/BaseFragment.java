/*
 * Base for the app's fragments: a subclass supplies a layout id and two hooks, and the lifecycle
 * calls them in a fixed order, layout inflation and view setup in onCreateView, then data loading
 * in onViewCreated. It also offers activity navigation helpers and a container that ties RxJava
 * subscriptions to the fragment's life.
 */
package com.torderel.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates attachLayoutId(), hands the root to initView, then runs initData at the end of
 * onViewCreated. Subscriptions given to addDisposable are disposed in onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int attachLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would give the view a parent twice.
        View root = inflater.inflate(attachLayoutId(), container, false);
        // initView runs before the root is returned, so the views it sets up already exist when
        // onViewCreated later calls initData.
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected void turnToActivity(Class<?> cls, boolean finishSelf) {
        turnToActivity(cls, null, finishSelf);
    }

    /**
     * Starts cls with the extras (may be null); finishSelf closes the host activity after.
     */
    protected void turnToActivity(Class<?> cls, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishSelf) {
            getActivity().finish();
        }
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription added so far, whichever of them is still running.
        mDisposables.clear();
    }
}
