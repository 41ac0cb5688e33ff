package com.torderel.health.entity.familydoctor;

/**
 * A service of the member's plan. extra is the JSON of a VipClick; availableCount is shown
 * when not negative.
 */
public class MemberService {

    private String serviceName;
    private String serviceDesc;
    private String iconUrl;
    private int availableCount;
    private String extra;
    private String appointmentPackageId;
    private String repository2ServicePkId;

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public String getExtra() {
        return extra;
    }

    public String getAppointmentPackageId() {
        return appointmentPackageId;
    }

    public String getRepository2ServicePkId() {
        return repository2ServicePkId;
    }

}
