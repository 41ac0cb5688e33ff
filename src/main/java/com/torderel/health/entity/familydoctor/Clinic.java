/*
 * Read-only clinic record with an organisation id and name, cityPy and an image URL, all Strings
 * that only deserialisation fills in.
 */
package com.torderel.health.entity.familydoctor;

public class Clinic {

    private String orgId;
    private String orgName;
    private String cityPy;
    private String imageUrl;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCityPy() {
        return cityPy;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
