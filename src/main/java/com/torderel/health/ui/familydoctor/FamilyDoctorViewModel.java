/*
 * Serves the questionnaire list as paged LiveData. Each PageReq put into list_index makes
 * switchMap ask the data source for that page index. refreshList starts again at page 1, and
 * loadMoreList moves to the next page, but only while a network is connected.
 */
package com.torderel.health.ui.familydoctor;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.torderel.health.entity.base.PageReq;
import com.torderel.health.entity.familydoctor.Questionnaire;
import com.torderel.health.ui.base.BaseStateViewModel;
import com.torderel.utils.NetworkUtil;

import java.util.List;

/**
 * 问卷状态机
 */
public class FamilyDoctorViewModel extends BaseStateViewModel {

    private FamilyDoctorDataSource dataSource;
    /**
     * Current page request; loadMoreList changes its index in place and sets it again.
     */
    private MutableLiveData<PageReq> list_index = new MutableLiveData<>();
    /**
     * This placeholder is replaced in the constructor by the switchMap result.
     */
    private LiveData<List<Questionnaire>> list_live_data = new MutableLiveData<>();

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final Application mApplication;

        public Factory(@NonNull Application application) {
            mApplication = application;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a FamilyDoctorViewModel with the stored Application, whatever class is
            // requested.
            return (T) new FamilyDoctorViewModel(mApplication);
        }

    }

    public FamilyDoctorViewModel(Application application) {
        super(application);
        dataSource = new FamilyDoctorDataSource();
        // Each new PageReq switches observers to a fresh query for that page.
        list_live_data = Transformations.switchMap(list_index, new Function<PageReq, LiveData<List<Questionnaire>>>() {
            @Override
            public LiveData<List<Questionnaire>> apply(PageReq input) {
                return dataSource.questionnaire_info_list(input.getIndex());
            }
        });
    }

    public LiveData<List<Questionnaire>> getListLiveData() {
        return list_live_data;
    }

    public void refreshList() {
        // Resets to page 1 with an empty first argument.
        list_index.setValue(new PageReq("", 1));
    }

    public void loadMoreList() {
        if (!NetworkUtil.isNetworkConnected(getApplication())) {
            return;
        }
        // refreshList must have run first, since this reads the current request and bumps its
        // index, e.g. 1 to 2.
        PageReq request = list_index.getValue();
        request.setIndex(request.getIndex() + 1);
        list_index.setValue(request);
    }

}
