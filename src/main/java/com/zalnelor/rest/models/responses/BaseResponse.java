/*
 * Declares an empty response type with no fields or methods.
 */
package com.zalnelor.rest.models.responses;

public class BaseResponse {
}
