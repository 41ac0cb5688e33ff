/*
 * Gathers the web page addresses that the app opens in its hybrid web views as interface
 * constants, which Java makes public, static and final. Most are built from rootHybridUrl plus a
 * section path, so changing rootHybridUrl moves them all. A few are complete literals that do not
 * follow it. Several end in "?", "=" or "/", so callers append a query, a value or an id.
 */
package com.torderel.health.api;

public interface UriHybridConfig {
    // Hybrid 公共路径
    String rootHybridUrl = "https://webprod.healthapp.example/";
    /**
     * rootHybridUrl already ends in "/", so this suffix has none; rappHybridUrl and baseHybridUrl
     * do not end in one, so the paths below start with "/". Example: disease resolves to root +
     * "rapp/health" + "/illness-detail/".
     */
    String rappHybridUrl = rootHybridUrl + "rapp/health";
    String baseHybridUrl = rootHybridUrl + "app/health";
    String test = "http://web-dev.healthapp.example/ios/";
    /**
     * The trailing "/" lets a caller append an id directly as the last path segment.
     */
    String disease= rappHybridUrl + "/illness-detail/";
    /**
     * Ends in "?", so a caller appends a whole query string; the lines ending in "=" expect only
     * one value.
     */
    String vipAppoint =rappHybridUrl + "/appoint?";
    String clinicAppoint =rappHybridUrl + "/appoint-module?orgId=";
    String clinicAbout =baseHybridUrl + "/clinic/about";
    String lookEquity =rappHybridUrl + "/yield-detail?sku=";
    /**
     * Built on baseHybridUrl ("app/health") rather than rappHybridUrl ("rapp/health"), so it sits
     * in a different section of the site.
     */
    String managerStart=baseHybridUrl + "/manager/start?id=";
    String quizHome=baseHybridUrl + "/manager/quizHome?id=";
    String addMember =rappHybridUrl + "/member-info?sku=";
    //人工问诊消息
    String messageHealth= rappHybridUrl + "/message?messageTypeCode=";
    // 系统通知消息
    String messageSystem=rappHybridUrl +"/notification?messageTypeCode=";
    String summary=rappHybridUrl + "/health-profile";
    String plan=rappHybridUrl + "/plan/intro/";
    // no-Captcha 刷滑动验证图片网址
    String noCaptcha=rappHybridUrl +"/html/captcha.html";
    // 软件服务协议 - 使用网址
    String serviceTerms=rappHybridUrl +"/html/agreement.html";
    String topicList=rappHybridUrl + "/specialList/";
    // h5 我的订单
    String mineOrder=rappHybridUrl +"/myorder";
    // h5 机构管理
    String mineSiteManage=rappHybridUrl +"/siteManage";

    String packageDetail=rappHybridUrl +"/health-package/";
    String articleDetail=rappHybridUrl +"/articleDetail/";
    //人机问诊 hybrid
    String aiInquiry=rootHybridUrl +"rapp/diagnosis-healthapp/Diagnosischat?arc4arndom=";
    //我的预约
    String mineAppoint=baseHybridUrl +"/mine/appoint";
    // 意见反馈 网址
    String mineFeedback="https://support.qq.com/product/28590";

    // 健康风险心理测评
    String psychtTest="https://webprod.healthapp.example/app/health/risk-psychtest";

}
