/*
 * Names the path escape codes 0x00 to 0x16 as int constants and registers each name with EnumBase
 * under the same value in the static block. The fields and the addConstant calls form two lists
 * that must agree. A code added or changed in one has to be added or changed in the other, or
 * EnumBase name lookups will disagree with the field values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The escape codes of a shape path (MS-ODRAW MSOPATHESCAPE), bits 8-12 of an escape path
 * information word.
 */
public final class AttributeIndex extends EnumBase {
    /**
     * Taking bits 8-12 as (word >> 8) & 0x1F, a word of 0x1500 gives 0x15, FillColor; codes 0x17
     * to 0x1F have no constant here.
     */
    public static final int Extension = 0x00;
    public static final int AngleEllipseTo = 0x01;
    public static final int AngleEllipse = 0x02;
    public static final int ArcTo = 0x03;
    public static final int Arc = 0x04;
    public static final int ClockwiseArcTo = 0x05;
    public static final int ClockwiseArc = 0x06;
    public static final int EllipticalQuadrantX = 0x07;
    public static final int EllipticalQuadrantY = 0x08;
    public static final int QuadraticBezier = 0x09;
    public static final int NoFill = 0x0A;
    public static final int NoLine = 0x0B;
    public static final int AutoLine = 0x0C;
    public static final int AutoCurve = 0x0D;
    public static final int CornerLine = 0x0E;
    public static final int CornerCurve = 0x0F;
    public static final int SmoothLine = 0x10;
    public static final int SmoothCurve = 0x11;
    public static final int SymmetricLine = 0x12;
    public static final int SymmetricCurve = 0x13;
    public static final int Freeform = 0x14;
    public static final int FillColor = 0x15;
    public static final int LineColor = 0x16;

    /**
     * Only the constants and the registration are used; the private constructor keeps the class
     * from being instantiated outside it.
     */
    private AttributeIndex() {
    }

    static {
        // Runs once, when the class is initialized; the values are passed as longs while the
        // constant type given is Integer.
        register(new ConstantsBuilder(AttributeIndex.class, Integer.class) {
            {
                addConstant("Extension", 0L);
                addConstant("AngleEllipseTo", 1L);
                addConstant("AngleEllipse", 2L);
                addConstant("ArcTo", 3L);
                addConstant("Arc", 4L);
                addConstant("ClockwiseArcTo", 5L);
                addConstant("ClockwiseArc", 6L);
                addConstant("EllipticalQuadrantX", 7L);
                addConstant("EllipticalQuadrantY", 8L);
                addConstant("QuadraticBezier", 9L);
                addConstant("NoFill", 10L);
                addConstant("NoLine", 11L);
                addConstant("AutoLine", 12L);
                addConstant("AutoCurve", 13L);
                addConstant("CornerLine", 14L);
                addConstant("CornerCurve", 15L);
                addConstant("SmoothLine", 16L);
                addConstant("SmoothCurve", 17L);
                addConstant("SymmetricLine", 18L);
                addConstant("SymmetricCurve", 19L);
                addConstant("Freeform", 20L);
                addConstant("FillColor", 21L);
                addConstant("LineColor", 22L);
            }
        });
    }
}
