package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

/**
 * A colour of red, green and blue from 0 to 255, read for its brightness.
 */
public final class Vertex {
    private final int red;
    private final int green;
    private final int blue;

    public Vertex(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * The lightness of the colour in HSL, from 0 to 1: the mean of its largest and smallest
     * component (as .NET Color.GetBrightness).
     */
    public float getBrightness() {
        int max = Math.max(this.red, Math.max(this.green, this.blue));
        int min = Math.min(this.red, Math.min(this.green, this.blue));
        return (max + min) / 510.0f;
    }
}
