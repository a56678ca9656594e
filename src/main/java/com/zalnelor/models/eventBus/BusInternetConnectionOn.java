/*
 * A fieldless class whose type alone distinguishes it from other messages.
 */
package com.zalnelor.models.eventBus;

public class BusInternetConnectionOn {

}
