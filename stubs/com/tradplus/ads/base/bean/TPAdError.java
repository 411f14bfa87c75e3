/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.base.bean;

public class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
