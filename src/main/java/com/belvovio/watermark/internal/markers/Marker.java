/*
 * Declares an empty final class with no members.
 */
package com.belvovio.watermark.internal.markers;

public final class Marker {

}
