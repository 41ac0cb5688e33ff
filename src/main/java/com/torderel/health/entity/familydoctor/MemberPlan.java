/*
 * A membership plan's name, code, description and discountPrice, which stays a String, so no
 * numeric parsing or rounding happens here.
 */
package com.torderel.health.entity.familydoctor;

public class MemberPlan {

    private String planName;
    private String planCode;
    private String discountPrice;
    private String planDesc;

    public String getPlanName() {
        return planName;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getPlanDesc() {
        return planDesc;
    }

}
