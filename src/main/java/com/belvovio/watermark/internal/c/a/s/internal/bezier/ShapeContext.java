package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import java.util.HashMap;
import java.util.Map;

/**
 * The shape that a preset geometry is computed for (ECMA-376 20.1.9): its size, the w and h of
 * the guide formulas, and the adjust values that the shape sets (its avLst); the adjustments it
 * does not set keep the defaults of the preset.
 */
public class ShapeContext {
    private final Extent size;
    private final Map<String, Double> adjustValues;

    public ShapeContext(double width, double height, Map<String, Double> adjustValues) {
        this.size = new Extent(width, height);
        this.adjustValues = adjustValues == null ? new HashMap<String, Double>() : new HashMap<String, Double>(adjustValues);
    }

    /**
     * The shape size: x is the width, y the height.
     */
    public Extent getSize() {
        return this.size;
    }

    /**
     * The shape size as a frame: the same width and height as getSize.
     */
    public Extent getRect() {
        return this.size;
    }

    /**
     * The shape size as a frame, as getRect.
     */
    public Extent getFrame() {
        return this.size;
    }

    /**
     * The shape size as bounds, as getRect.
     */
    public Extent getBounds() {
        return this.size;
    }

    Map<String, Double> getAdjustValues() {
        return this.adjustValues;
    }

    /**
     * A width and height.
     */
    public static final class Extent {
        private final double x;
        private final double y;

        Extent(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return this.x;
        }

        public double getY() {
            return this.y;
        }

        public double getWidth() {
            return this.x;
        }

        public double getHeight() {
            return this.y;
        }
    }
}
