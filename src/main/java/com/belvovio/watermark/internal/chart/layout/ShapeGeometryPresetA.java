/*
 * Builds a fixed GeometryDefinition from constant tables, creating new objects on each call. The
 * tables hold one adjustment "adj1" with default 23520, ten named formulas, four arc descriptors,
 * one ShapePath, one path and two connection sites. They are passed to the GeometryDefinition
 * constructor in that order, with the constants unchanged.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Builds a preset shape geometry definition.
 */
class ShapeGeometryPresetA {

    /**
     * Formulas "cd4", "cd2" and "3cd4" share one first operand with factors 1/4, 1/2 and 3/4, and
     * they are the only entries whose last flag is true.
     */
    public static GeometryDefinition createGeometry() {
        // Shape adjustments
        ShapeAdjustment[] adjustments = new ShapeAdjustment[] {
            new ShapeAdjustment("adj1", 23520L)
        };

        // Formula list
        FormulaNode[] formulas = new FormulaNode[] {
            new FormulaNode("a1", (byte) 11, 0L, 27273042316901L, 100000L, false),
            new FormulaNode("dy1", (byte) 0, -27273042329603L, -27273042329612L, 200000L, false),
            new FormulaNode("dx1", (byte) 0, -27273042329602L, 73490L, 200000L, false),
            new FormulaNode("y1", (byte) 1, -27273042329607L, 0L, -27273042329613L, false),
            new FormulaNode("y2", (byte) 1, -27273042329607L, -27273042329613L, 0L, false),
            new FormulaNode("x1", (byte) 1, -27273042329606L, 0L, -27273042329614L, false),
            new FormulaNode("x2", (byte) 1, -27273042329606L, -27273042329614L, 0L, false),
            new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
            new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
            new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
        };

        // Only the first of the four arcs has 0 as its third argument.
        ArcDescriptor[] paths = new ArcDescriptor[] {
            new ArcDescriptor(-27273042329618L, -27273042329607L, 0L),
            new ArcDescriptor(-27273042329606L, -27273042329616L, -27273042329619L),
            new ArcDescriptor(-27273042329617L, -27273042329607L, -27273042329620L),
            new ArcDescriptor(-27273042329606L, -27273042329615L, -27273042329621L)
        };

        // Uses the same 27273042316901 operand and the 0 to 100000 bounds as formula "a1".
        ShapePath[] shapeLayouts = new ShapePath[] {
            new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                27273042316901L, 0L, 100000L, -27273042329608L, -27273042329615L)
        };

        // Path data
        PathData[] textPathList = new PathData[] {
            new PathData(
                new byte[] { 1, 2, 2, 2, 0 },
                new long[] { -27273042329617L, -27273042329615L,
                    -27273042329618L, -27273042329615L,
                    -27273042329618L, -27273042329616L,
                    -27273042329617L, -27273042329616L },
                0L, 0L, (byte) 1, true, true
            )
        };

        // The path pairs five command bytes with four coordinate pairs, one for each non-zero
        // command. The two connection sites reuse coordinate operands from that path.
        return new GeometryDefinition(adjustments, formulas, paths, shapeLayouts, textPathList,
            new ConnectionSite(-27273042329617L, -27273042329615L),
            new ConnectionSite(-27273042329618L, -27273042329616L));
    }
}
