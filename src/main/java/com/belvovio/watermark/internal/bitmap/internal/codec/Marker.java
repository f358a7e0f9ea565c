/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

public class Marker {
}
