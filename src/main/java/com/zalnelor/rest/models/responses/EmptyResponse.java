/*
 * Declares a response type that carries no fields or methods.
 */
package com.zalnelor.rest.models.responses;

public class EmptyResponse {
}
