/*
 * A doctor's name and avatar URL, read-only and filled in only by deserialisation.
 */
package com.torderel.health.entity.familydoctor;

public class FamilyDoctor {

    private String doctorName;
    private String avatarUrl;

    public String getDoctorName() {
        return doctorName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

}
