/*
 * Carries a questionnaire's id, name, picture and title together with its progress; every field is
 * read-only here and comes from deserialisation.
 */
package com.torderel.health.entity.familydoctor;

/**
 * A health questionnaire. status 0 not started, 1 under way, 2 done; completionRate is the
 * done fraction, 0 to 1.
 */
public class Questionnaire {

    private String questionnaireId;
    private String questionnaireName;
    private String questionnairePic;
    private String title;
    private int status;
    /**
     * As a fraction, 0.25 means a quarter is answered; multiplying by 100 gives the percentage,
     * 25.
     */
    private double completionRate;

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public String getQuestionnairePic() {
        return questionnairePic;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public double getCompletionRate() {
        return completionRate;
    }

}
