package com.zentalia.linkplayamazonmusicsdk.model;

/**
 * A playback error of the Amazon service, with the explanation to show.
 */
public class ErrorReportData {
    private String explanation;

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
