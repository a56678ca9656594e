/*
 * Its single message is fixed at construction and read back only through getError.
 */
package com.zalnelor.rest.models.responses;

/**
 * The message of a failed request: read from the error body's "error" key, or made here when the
 * body cannot be read.
 */
public class ErrorResponse {

    private String error;

    public ErrorResponse(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
