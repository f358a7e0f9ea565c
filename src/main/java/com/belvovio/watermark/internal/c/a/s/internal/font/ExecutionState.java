package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

/**
 * The graphics state of the TrueType instruction interpreter (TrueType instruction set, "Graphics
 * state"): the stack, the three zone pointers, the reference points, the projection and freedom
 * directions, the loop counter, rounding, minimum distance, single width and the storage area.
 * Values on the stack and distances are in 26.6 units (1/64 pixel).
 */
public class ExecutionState
{
    public final ValueStack stack = new ValueStack();
    public Zone zone0;
    public Zone zone1;
    public Zone zone2;
    public int rp0;
    public int rp1;
    public int rp2;
    public Projection projection = new FormatType13();
    public Projection mover = new FormatType13();
    public final Vector freedomVector = new Vector(1.0, 0.0);
    public final Vector dualFreedomVector = new Vector(1.0, 0.0);
    public final Vector tempVector = new Vector(1.0, 0.0);
    public double minimumDistance = 64.0;
    /**
     * The rounding offsets of the four rounding engines.
     */
    public double[] roundingDistances = new double[] { 0.0, 0.0, 0.0, 0.0 };
    public int pendingCount = 1;
    public int loopCounter = 1;
    public double singleWidth;
    public double singleWidthCutIn;
    public boolean scanControl;
    public double savedValue;
    public int roundMode;
    public boolean autoFlip = true;
    public final Hashtable2 storage = new Hashtable2();

    public ExecutionState()
    {
    }

    /**
     * A state whose three zone pointers are the glyph zone.
     */
    public ExecutionState(Zone glyphZone)
    {
        zone0 = glyphZone;
        zone1 = glyphZone;
        zone2 = glyphZone;
    }

    /**
     * The stack of the interpreter.
     */
    public static class ValueStack
    {
        private double[] values = new double[64];
        private int count;

        public final void push(double value)
        {
            if (count == values.length)
            {
                values = java.util.Arrays.copyOf(values, values.length * 2);
            }
            values[count++] = value;
        }

        public final double pop()
        {
            return count == 0 ? 0.0 : values[--count];
        }

        /**
         * The value that many places below the top.
         */
        public final double peek(int depth)
        {
            int index = count - 1 - depth;
            return index >= 0 && index < count ? values[index] : 0.0;
        }

        public final int size()
        {
            return count;
        }
    }

    /**
     * A zone: the points as the instructions move them and as the outline gave them.
     */
    public static class Zone
    {
        private final GlyphOutline current;
        private final GlyphOutline original;

        public Zone(GlyphOutline outline)
        {
            this.current = outline;
            this.original = (GlyphOutline) outline.deepClone();
        }

        /**
         * The points as moved so far.
         */
        public final GlyphOutline empty()
        {
            return current;
        }

        public final GlyphOutline original()
        {
            return original;
        }
    }

    /**
     * A direction in the plane.
     */
    public static class Vector
    {
        private double x;
        private double y;

        public Vector(double x, double y)
        {
            this.x = x;
            this.y = y;
        }

        public final void set(double x, double y)
        {
            this.x = x;
            this.y = y;
        }

        public final double getX()
        {
            return x;
        }

        public final double getY()
        {
            return y;
        }
    }

    /**
     * A direction that distances are measured along (projection) or points are moved along
     * (freedom). Moving marks the point touched in x (flagged) or y (visited) as the direction
     * goes.
     */
    public interface Projection
    {
        double project(double x, double y);

        void move(GlyphOutline zone, int index, double distance);
    }
}
