/*
 * Aggregates one member's plan record: string fields for plan, member and identity values, plus a
 * nested FamilyDoctor, a nested FamilyServer and a list of MemberService entries. All methods are
 * plain getters and setters with no checks, so the nested objects and the list stay null until
 * set, and getters return the stored references themselves.
 */
package com.torderel.health.entity.familydoctor;

import java.util.List;

public class MemberInfo {

    /**
     * Expiry and effective dates are raw strings; no parsing or ordering between them is enforced
     * here.
     */
    private String gmtExpiry;
    private String gmtEffected;
    private String planMemberName;
    /**
     * tencentUserIdentifier and tencentUserSig have independent setters, so nothing keeps them
     * paired; a caller updating one must update the other.
     */
    private String tencentUserIdentifier;
    private String nickname;
    private String healthAssistantIdentifier;
    private String memberNumber;
    private String tencentUserSig;
    /**
     * ywkPlanCode and planCode are distinct fields; setting one leaves the other untouched.
     */
    private String ywkPlanCode;
    private String planCode;
    private String planName;

    private FamilyDoctor familyDoctor;

    /**
     * Nested record from this package; its expire flag and service dates are read through
     * getFamilyServer().
     */
    private FamilyServer familyServer;

    /**
     * Stored and returned by reference, so changes made to the returned list also change this
     * object's list.
     */
    private List<MemberService> memberServiceResList;

    public String getGmtEffected() {
        return gmtEffected;
    }

    public void setGmtEffected(String gmtEffected) {
        this.gmtEffected = gmtEffected;
    }

    public String getGmtExpiry() {
        return gmtExpiry;
    }

    public void setGmtExpiry(String gmtExpiry) {
        this.gmtExpiry = gmtExpiry;
    }

    public String getHealthAssistantIdentifier() {
        return healthAssistantIdentifier;
    }

    public void setHealthAssistantIdentifier(String healthAssistantIdentifier) {
        this.healthAssistantIdentifier = healthAssistantIdentifier;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanMemberName() {
        return planMemberName;
    }

    public void setPlanMemberName(String planMemberName) {
        this.planMemberName = planMemberName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getTencentUserIdentifier() {
        return tencentUserIdentifier;
    }

    public void setTencentUserIdentifier(String tencentUserIdentifier) {
        this.tencentUserIdentifier = tencentUserIdentifier;
    }

    public String getTencentUserSig() {
        return tencentUserSig;
    }

    public void setTencentUserSig(String tencentUserSig) {
        this.tencentUserSig = tencentUserSig;
    }

    public String getYwkPlanCode() {
        return ywkPlanCode;
    }

    public void setYwkPlanCode(String ywkPlanCode) {
        this.ywkPlanCode = ywkPlanCode;
    }

    public FamilyDoctor getFamilyDoctor() {
        return familyDoctor;
    }

    public void setFamilyDoctor(FamilyDoctor familyDoctor) {
        this.familyDoctor = familyDoctor;
    }

    public FamilyServer getFamilyServer() {
        return familyServer;
    }

    public void setFamilyServer(FamilyServer familyServer) {
        this.familyServer = familyServer;
    }

    public List<MemberService> getMemberServiceResList() {
        return memberServiceResList;
    }

    public void setMemberServiceResList(List<MemberService> memberServiceResList) {
        this.memberServiceResList = memberServiceResList;
    }
}
