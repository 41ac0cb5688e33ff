/*
 * Extends Disease with five plain string fields, diseaseDes, diseaseDiagnose, diseaseReason,
 * diseaseRecuperate and diseaseUsualSymptom, each with a getter and setter and no checks. It keeps
 * the inherited diseaseName and diseaseId, so it can stand wherever a Disease is expected, with
 * the added fields null until set.
 */
package com.torderel.health.entity.familydoctor;

public class HotDisease extends Disease {

    private String diseaseDes;
    private String diseaseDiagnose;
    private String diseaseReason;
    private String diseaseRecuperate;
    private String diseaseUsualSymptom;

    public String getDiseaseDes() {
        return diseaseDes;
    }

    public void setDiseaseDes(String diseaseDes) {
        this.diseaseDes = diseaseDes;
    }

    public String getDiseaseDiagnose() {
        return diseaseDiagnose;
    }

    public void setDiseaseDiagnose(String diseaseDiagnose) {
        this.diseaseDiagnose = diseaseDiagnose;
    }

    public String getDiseaseReason() {
        return diseaseReason;
    }

    public void setDiseaseReason(String diseaseReason) {
        this.diseaseReason = diseaseReason;
    }

    public String getDiseaseRecuperate() {
        return diseaseRecuperate;
    }

    public void setDiseaseRecuperate(String diseaseRecuperate) {
        this.diseaseRecuperate = diseaseRecuperate;
    }

    public String getDiseaseUsualSymptom() {
        return diseaseUsualSymptom;
    }

    public void setDiseaseUsualSymptom(String diseaseUsualSymptom) {
        this.diseaseUsualSymptom = diseaseUsualSymptom;
    }
}
