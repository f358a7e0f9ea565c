/*
 * Holds mutable 2D drawing options as public fields with defaults (resolution 96, 72 points per
 * inch, alpha 85, antialias off). cloneSettings copies them through Object.clone, so referenced
 * objects such as settings and renderer are shared with the copy.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
* Drawing 2D preferences
*/
class DrawingSettings implements Copyable, Cloneable {
    public boolean autoFit;
    public RenderSettings settings;
    public Renderer renderer;
    public boolean antialias = false;
    public byte alpha = (byte) 85;
    public float resolution = 96.0F;
    public float maxPixels = 3e6F;
    public boolean enabled = true;
    public boolean locked = false;
    public boolean flipped = false;
    public boolean hidden = false;
    public int pointsPerInch = 72;
    public ArrowLineFormat formatInfo = null;

    public final DrawingSettings cloneSettings() {
        return (DrawingSettings) cloneObject();
    }

    protected Object cloneObject() {
        try {
            // The class implements Cloneable, so this cannot throw in practice; the checked
            // exception is only rethrown as unchecked.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return The copy of the object.
     */
    @Override
    public Object cloneT() {
        return cloneSettings();
    }
}
