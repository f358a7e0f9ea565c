/*
 * Groups an outline, fill and clip java.awt.Shape in public mutable fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes2;

import java.awt.Shape;

public class ShapeEntry {

    public Shape outline;
    public Shape fill;
    public Shape clip;
}
