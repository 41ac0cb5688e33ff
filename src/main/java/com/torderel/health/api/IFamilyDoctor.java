/*
 * Read-only calls for the family-doctor area, each a GET against the service URL: member plans and
 * the user's membership, common and full disease lists, clinics in a city, a paged questionnaire
 * list and the nearest clinic to a position.
 */
package com.torderel.health.api;

import com.torderel.health.entity.familydoctor.Clinic;
import com.torderel.health.entity.familydoctor.DiseaseBean;
import com.torderel.health.entity.familydoctor.HotDisease;
import com.torderel.health.entity.familydoctor.MemberInfo;
import com.torderel.health.entity.familydoctor.MemberPlan;
import com.torderel.health.entity.familydoctor.NearestRes;
import com.torderel.health.entity.familydoctor.Questionnaire;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Non-String query values are sent in their toString form, so nearest with longitude 121.47 and
 * latitude 31.23 requests longitude=121.47&latitude=31.23. Longitude comes first in the signature,
 * the reverse of the usual latitude-longitude order, so callers must pass them in this order.
 */
public interface IFamilyDoctor {

    //v1/member_plan/get_all 获取会员计划
    @GET("v1/member_plan/get_all")
    Observable<HttpResult<List<MemberPlan>>> get_all(@Query("productChannel") int productChannel);

    //v1/member_plan/get_member_info 获取会员信息
    @GET("v1/member_plan/get_member_info")
    Observable<HttpResult<MemberInfo>> get_member_info();

    // v1/diagnose/disease/usual 常见疾病
    @GET("v1/diagnose/disease/usual")
    Observable<HttpResult<List<HotDisease>>> diseaseUsual();

    //v1/clinic/city_clinic 城市诊所
    @GET("v1/clinic/city_clinic")
    Observable<HttpResult<List<Clinic>>> city_clinic(@Query("city") String city);

    // v1/diagnose/disease/list 所有疾病接口
    @GET("v1/diagnose/disease/list")
    Observable<HttpResult<List<DiseaseBean>>> diseaseList();

    //v1/questionnaire/questionnaire_info_list 问卷库
    @GET("v1/questionnaire/questionnaire_info_list")
    Observable<HttpResult<List<Questionnaire>>> questionnaire_info_list(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);

    //v1/clinic/nearest 其他最近的店铺是哪一个
    @GET("v1/clinic/nearest")
    Observable<HttpResult<NearestRes>> nearest(@Query("longitude") double longitude,
                                               @Query("latitude") double latitude);
}
