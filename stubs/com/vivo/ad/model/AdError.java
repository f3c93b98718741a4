// Stand-in for the vivo ad SDK (not served by any registry here): the error an ad request answers.
package com.vivo.ad.model;

public class AdError {

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
