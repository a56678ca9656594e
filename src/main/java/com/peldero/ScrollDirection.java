/*
 * UP means the first visible position grew since the previous scroll callback, DOWN means it
 * shrank.
 */
package com.peldero;

public enum ScrollDirection {
    UP, DOWN, SAME
}
