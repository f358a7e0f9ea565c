package com.belvovio.watermark;

/**
 * The compound styles of an outline of an office document's shape.
 */
public final class OfficeLineStyle
{
    /**
     * A single line.
     */
    public static final int Single = 0;

    /**
     * Two thin lines.
     */
    public static final int Double = 1;

    /**
     * A thin line and a thick one.
     */
    public static final int ThinThick = 2;

    /**
     * A thick line and a thin one.
     */
    public static final int ThickThin = 3;

    /**
     * A thick line between two thin ones.
     */
    public static final int Triple = 4;

    private OfficeLineStyle()
    {
    }
}
