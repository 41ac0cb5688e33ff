package com.torderel.health.entity.familydoctor;

/**
 * A disease: its id and name, e.g. {"diseaseId":1,"diseaseName":"哮喘"}. The fields are
 * protected because DiseaseTrans copies and sets them directly.
 */
public class Disease {

    protected String diseaseName;
    protected int diseaseId;

    public String getDiseaseName() {
        return diseaseName;
    }

    public int getDiseaseId() {
        return diseaseId;
    }
}
