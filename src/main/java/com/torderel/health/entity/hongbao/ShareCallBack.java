/*
 * Wraps one identifier, passed as testId and stored in questionnaireId, with no accessors.
 */
package com.torderel.health.entity.hongbao;

public class ShareCallBack {

    private String questionnaireId;// 测试分享id

    public ShareCallBack(String testId) {
        questionnaireId = testId;
    }
}
