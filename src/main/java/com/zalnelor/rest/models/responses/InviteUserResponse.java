/*
 * Declares a response type that holds no data and defines no methods.
 */
package com.zalnelor.rest.models.responses;

public class InviteUserResponse {
}
