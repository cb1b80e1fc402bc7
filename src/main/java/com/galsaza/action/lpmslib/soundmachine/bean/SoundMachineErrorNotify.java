package com.galsaza.action.lpmslib.soundmachine.bean;

/**
 * A SoundMachine error: its type and the payload that came with it.
 */
public class SoundMachineErrorNotify {
    private String errorType;
    private String playLoad;

    public String getErrorType() {
        return errorType;
    }

    public String getPlayLoad() {
        return playLoad;
    }
}
