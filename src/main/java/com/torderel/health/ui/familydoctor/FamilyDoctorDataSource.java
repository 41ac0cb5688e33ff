/*
 * Fetches one page of questionnaires, PAGE_SIZE items at a time, and publishes it through one
 * LiveData. Each call to questionnaire_info_list starts a new request and returns the same
 * LiveData instance, and each arriving page replaces the previous value instead of being appended.
 */
package com.torderel.health.ui.familydoctor;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.torderel.health.entity.familydoctor.Questionnaire;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.FamilyDoctorDao;

import java.util.List;

public class FamilyDoctorDataSource {

    /**
     * Sent as the page size with every request.
     */
    public static final int PAGE_SIZE = 30;

    private final MutableLiveData<List<Questionnaire>> mQuestionnaireList = new MutableLiveData<>();

    public LiveData<List<Questionnaire>> questionnaire_info_list(int pageIndex) {
        FamilyDoctorDao.questionnaire_info_list(pageIndex, PAGE_SIZE)
                .subscribeWith(new HttpResultObserver<List<Questionnaire>>() {
                    @Override
                    protected void onSuccess(List<Questionnaire> value) {
                        // setValue, unlike postValue, must be called on the main thread, so this
                        // needs the observable to deliver its result there.
                        mQuestionnaireList.setValue(value);
                    }
                });
        return mQuestionnaireList;
    }
}
