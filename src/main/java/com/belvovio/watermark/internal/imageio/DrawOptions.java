package com.belvovio.watermark.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * How the pixels of an image are changed while it is drawn (.NET
 * System.Drawing.Imaging.ImageAttributes): colour effects for each kind of object (0 default,
 * 1 bitmap, 2 brush, 3 pen, 4 text), and the wrap mode, border colour and clamp that fill the
 * area outside the image.
 */
public class DrawOptions {
    /** The wrap mode outside the image (4: clamp, no tiling). */
    public int wrapMode;
    /** The colour of the area outside the image when it is clamped, or null. */
    public Color2 fillColor;
    private boolean clipped;
    private final EffectSettings[] effects = new EffectSettings[5];

    public DrawOptions() {
        for (int i = 0; i < effects.length; i++) {
            effects[i] = new EffectSettings();
        }
    }

    /** The effects of that kind of object. */
    public EffectSettings getEffect(int type) {
        return effects[type];
    }

    /** The effects of that kind of object. */
    public EffectSettings getEffectSettings(int type) {
        return effects[type];
    }

    /**
     * Sets the colour key of the default effects: pixels whose colour lies between the low and
     * high colour (ARGB values) become transparent.
     */
    public void setColors(int low, int high) {
        effects[0].lowRange = Color2.fromArgb(low);
        effects[0].highRange = Color2.fromArgb(high);
    }

    /** Sets the wrap mode, the border colour and whether the image is clamped to its bounds. */
    public void setFill(int wrapMode, Color2 color, boolean clamp) {
        this.wrapMode = wrapMode;
        this.fillColor = color;
        this.clipped = clamp;
    }

    /** Whether the image is clamped to its bounds. */
    public boolean isClipped() {
        return clipped;
    }

    /**
     * The colour effects of one kind of object: colour remapping, gamma, a threshold, a CMYK
     * channel through a colour profile, a transparent colour range and a colour matrix (with a
     * second one for greys, by the matrix mode: 0 all, 1 skip greys, 2 greys by the grey matrix).
     */
    public static final class EffectSettings {
        public ColorRemap[] colorMaps;
        public float gamma;
        public boolean useThreshold;
        public float threshold;
        public boolean useColorProfile;
        public String profilePath;
        public int channel;
        public Color2 lowRange = Color2.EMPTY.copy();
        public Color2 highRange = Color2.EMPTY.copy();
        public ColorMatrix colorMatrix;
        public ColorMatrix grayMatrix;
        public int mode;
    }

    /** One colour replaced by another (.NET System.Drawing.Imaging.ColorMap). */
    public static final class ColorRemap {
        private final Color2 sourceColor;
        private final Color2 targetColor;

        public ColorRemap(Color2 sourceColor, Color2 targetColor) {
            this.sourceColor = sourceColor;
            this.targetColor = targetColor;
        }

        public Color2 getSourceColor() {
            return sourceColor;
        }

        public Color2 getTargetColor() {
            return targetColor;
        }
    }
}
