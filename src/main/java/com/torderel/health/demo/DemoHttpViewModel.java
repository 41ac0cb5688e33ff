/*
 * ViewModel that subscribes to user requests from UserDao and publishes each outcome as one String
 * in test_live_data. On success that is the returned User as JSON. If the server reports an error
 * it is the server's message, and if the request fails it is the exception's message.
 */
package com.torderel.health.demo;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.torderel.health.entity.login.User;
import com.torderel.health.http.HttpResult;
import com.torderel.health.repository.UserDao;
import com.torderel.viewmodel.BaseViewModel;

import io.reactivex.Observable;

public class DemoHttpViewModel extends BaseViewModel {

    /**
     * Created as MediatorLiveData, a subclass of MutableLiveData, so setValue works through the
     * declared type.
     */
    public MutableLiveData<String> test_live_data = new MediatorLiveData<>();

    public DemoHttpViewModel(Application application) {
        super(application);
    }

    public void test_http() {
        show(UserDao.user());
    }

    public void login() {
        show(UserDao.login());
    }

    /** Shows the user that came back as text, or the server's message. */
    private void show(Observable<HttpResult<User>> request) {
        // setValue may only be called on the main thread, and no scheduler is set here, so results
        // must already arrive on it.
        request.subscribe(result -> test_live_data.setValue(result.isSuccess() ? new Gson().toJson(result.getData()) : result.getErrmsg()),
                e -> test_live_data.setValue(e.getMessage()));
    }
}
