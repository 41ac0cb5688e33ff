/*
 * Static calls for the family-doctor feature: member plans and member info, a nearest lookup by
 * coordinates, common and full disease lists, paged questionnaires and clinics by city. Each
 * forwards its arguments to ApiManager's family-doctor interface. It returns an Observable that
 * subscribes on the IO scheduler and delivers on the Android main thread. Nothing is sent until a
 * caller subscribes.
 */
package com.torderel.health.repository;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.familydoctor.Clinic;
import com.torderel.health.entity.familydoctor.DiseaseBean;
import com.torderel.health.entity.familydoctor.HotDisease;
import com.torderel.health.entity.familydoctor.MemberInfo;
import com.torderel.health.entity.familydoctor.MemberPlan;
import com.torderel.health.entity.familydoctor.NearestRes;
import com.torderel.health.entity.familydoctor.Questionnaire;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultFunc;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FamilyDoctorDao {

    public static Observable<HttpResult<List<MemberPlan>>> get_all() {

        // get_all always sends 1; callers cannot change it.
        return ApiManager.getInstance().getIFamilyDoctor().get_all(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<MemberInfo>> get_member_info() {
        return ApiManager.getInstance().getIFamilyDoctor().get_member_info()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<NearestRes>> nearest(double longitude,double latitude) {

        // Arguments pass through as longitude, then latitude; swapping them at a call site is not
        // caught here.
        return ApiManager.getInstance().getIFamilyDoctor().nearest(longitude,latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<List<HotDisease>>> diseaseUsual() {

        return ApiManager.getInstance().getIFamilyDoctor().diseaseUsual()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<DiseaseBean>> diseaseList() {

        // Only diseaseList unwraps through HttpResultFunc, so subscribers get the bare list
        // instead of an HttpResult. The map comes before subscribeOn and so also runs on the IO
        // thread.
        return ApiManager.getInstance().getIFamilyDoctor().diseaseList().map(new HttpResultFunc<List<DiseaseBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<List<Questionnaire>>> questionnaire_info_list(int page,int pageSize) {

        // page and pageSize pass through with no bounds check.
        return ApiManager.getInstance().getIFamilyDoctor().questionnaire_info_list(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 城市诊所列表; a null city asks for every city's clinics.
     */
    public static Observable<HttpResult<List<Clinic>>> city_clinic(String city) {

        // city is forwarded unchanged, with no check here.
        return ApiManager.getInstance().getIFamilyDoctor().city_clinic(city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
