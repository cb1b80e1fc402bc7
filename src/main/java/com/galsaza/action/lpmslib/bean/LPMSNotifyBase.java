package com.galsaza.action.lpmslib.bean;

/**
 * A passthrough message: the music service it comes from and its payload (text, often JSON).
 */
public class LPMSNotifyBase {
    private String source;
    private String payload;

    public String getSource() {
        return source;
    }

    public String getPayload() {
        return payload;
    }
}
