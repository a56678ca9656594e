/*
 * Declares a list response type that has no fields or methods.
 */
package com.zalnelor.rest.models.responses;

public class ListResponse {
}
