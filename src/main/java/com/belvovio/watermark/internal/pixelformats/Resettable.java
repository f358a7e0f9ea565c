/*
 * Declares a single no-argument reset() method for implementers to define.
 */
package com.belvovio.watermark.internal.pixelformats;

public interface Resettable {
    void reset();
}
