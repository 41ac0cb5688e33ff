/*
 * Pairs a letter string charEn with a list of Disease objects in diseaseName; both are plain
 * fields with getters and setters, no checks, and stay null until set.
 */
package com.torderel.health.entity.familydoctor;

import java.util.List;

public class DiseaseBean {

    /**
     * charEn : A
     * diseaseName : [{"diseaseId":1,"diseaseName":"哮喘"},{"diseaseId":1,"diseaseName":"气管炎"}]
     */

    private String charEn;
    private List<Disease> diseaseName;

    public String getCharEn() {
        return charEn;
    }

    public void setCharEn(String charEn) {
        this.charEn = charEn;
    }

    public List<Disease> getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(List<Disease> diseaseName) {
        this.diseaseName = diseaseName;
    }

}
