package com.belvovio.watermark.internal.chart.layout;

/**
 * The primary and secondary formats, name and extension data of a shape, as ShapeProperties
 * implements it. ShapeProperties loads them from a theme's font scheme (a:fontScheme, ECMA-376
 * Part 1, 20.1.4.1.18): the primary set is the major font (a:majorFont), the secondary the minor
 * font (a:minorFont), and the run properties resolve the theme font references "+mj-*" and "+mn-*"
 * against them.
 */
public interface ShapeContainer2 {
    /** The primary set: the major font (a:majorFont). */
    ShapeSide getPrimary();

    /** The secondary set: the minor font (a:minorFont). */
    ShapeSide getSecondary();

    /** The set the "+mj" references name: the major font, as the text layout reads it. */
    default ShapeSide getLayoutFormatSet() {
        return getPrimary();
    }

    /** The set the "+mn" references name: the minor font, as the text layout reads it. */
    default ShapeSide getMasterFormatSet() {
        return getSecondary();
    }
}
