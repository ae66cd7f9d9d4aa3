/*
 * Carries a success flag that starts true and can only be cleared through markFailure(), plus a
 * free-text message for the response body.
 */
package com.garralin.base.dto;

/**
 * 通用响应体
 */
public class BaseResponse {
    /**
     * True until markFailure() clears it.
     */
    private boolean success = true;
    private String message;

    public void markFailure() {
        this.success = false;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
