/*
 * Plain holder of service and customer fields: service start and end, latest chat, status,
 * customer name, doctor id, sex, mobile and an expire flag. The fields with accessors have a
 * getter and setter that does no validation, so values stay exactly as assigned, including null.
 */
package com.torderel.health.entity.familydoctor;

public class FamilyServer {

    /**
     * gmtBirth : null
     * gmtServiceEnd : None
     * gmtServiceStart : None
     * gmtLatestChat : null
     * serviceStatus : 1
     * customerName :
     * doctorId : 0
     * sex : 0
     * mobile : None
     */

    private Object gmtBirth;
    /**
     * The service dates are raw strings; nothing here parses them, so any value, such as the
     * sample's None, is stored as-is.
     */
    private String gmtServiceEnd;
    private String gmtServiceStart;
    /**
     * Typed Object, like gmtBirth, so it holds whatever value was assigned; callers must check the
     * runtime type before use.
     */
    private Object gmtLatestChat;
    /**
     * An int that defaults to 0 when never set.
     */
    private int serviceStatus;
    private String customerName;
    private String doctorId;
    private int sex;
    private String mobile;
    /**
     * Not among the sample keys above; defaults to false until setExpire is called.
     */
    private boolean expire;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public Object getGmtBirth() {
        return gmtBirth;
    }

    public void setGmtBirth(Object gmtBirth) {
        this.gmtBirth = gmtBirth;
    }

    public Object getGmtLatestChat() {
        return gmtLatestChat;
    }

    public void setGmtLatestChat(Object gmtLatestChat) {
        this.gmtLatestChat = gmtLatestChat;
    }

    public String getGmtServiceEnd() {
        return gmtServiceEnd;
    }

    public void setGmtServiceEnd(String gmtServiceEnd) {
        this.gmtServiceEnd = gmtServiceEnd;
    }

    public String getGmtServiceStart() {
        return gmtServiceStart;
    }

    public void setGmtServiceStart(String gmtServiceStart) {
        this.gmtServiceStart = gmtServiceStart;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
