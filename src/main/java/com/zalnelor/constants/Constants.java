/*
 * Empty final class that declares no constants or other members.
 */
package com.zalnelor.constants;

public final class Constants {
}
