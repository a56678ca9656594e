/*
 * Declares an empty package-private class with no members.
 */
package com.zalnelor.view.relativeTime;

class RelativeTimeMarker
{
}
