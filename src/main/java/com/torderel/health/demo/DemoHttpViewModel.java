package com.torderel.health.demo;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.torderel.viewmodel.BaseViewModel;

public class DemoHttpViewModel extends BaseViewModel {

    /**
     * Typed as MutableLiveData but holds a MediatorLiveData; DemoHttpActivity shows each value in
     * text_content.
     */
    public MutableLiveData<String> test_live_data = new MediatorLiveData<>();

    public DemoHttpViewModel(Application application) {
        super(application);
    }

    public void test_http() {
    }

    public void login() {
    }
}
