package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's error, with a description the user can read.
 */
public class SpeechError {

    private final String errorDescription;

    public SpeechError(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
