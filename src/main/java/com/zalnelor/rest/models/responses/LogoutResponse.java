package com.zalnelor.rest.models.responses;

/**
 * Has no fields: only its arrival matters.
 */
public class LogoutResponse {
}
