package com.belvovio.watermark.internal.drawing.graphics;

/**
 * The key an object's cached information is kept under.
 */
public class ObjectKey {
}
