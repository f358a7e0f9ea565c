/*
 * Builds a fixed GeometryDefinition from constant tables, creating new objects on each call. It
 * has the same layout as ShapeGeometryPresetA: the same "adj1" adjustment default of 23520, then
 * formulas, four arcs, one ShapePath, one path and two connection sites, passed to
 * GeometryDefinition in that order. The tables here are larger, with 34 formulas and a 12-point
 * path. The bound 51965 takes the place of 100000 and appears in formula "a1", formula "rw" and
 * the ShapePath.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Builds a preset shape geometry definition.
 */
class ShapeGeometryPresetB {

    /**
     * Formulas "sa", "ca" and "ta" take the constant 1 and the same second operand, differing only
     * in their code byte. "cd2", "3cd4" and "cd4" share one first operand with factors 1/2, 3/4
     * and 1/4 and are the only entries with the last flag true. Every other entry passes false.
     */
    public static GeometryDefinition createGeometry() {
        // Shape adjustments
        ShapeAdjustment[] adjustments = new ShapeAdjustment[] {
            new ShapeAdjustment("adj1", 23520L)
        };

        // Formula list
        FormulaNode[] formulas = new FormulaNode[] {
            new FormulaNode("a1", (byte) 11, 0L, 27273042316901L, 51965L, false),
            new FormulaNode("th", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
            new FormulaNode("a", (byte) 5, -27273042329602L, -27273042329603L, 0L, false),
            new FormulaNode("sa", (byte) 13, 1L, -27273042329614L, 0L, false),
            new FormulaNode("ca", (byte) 7, 1L, -27273042329614L, 0L, false),
            new FormulaNode("ta", (byte) 15, 1L, -27273042329614L, 0L, false),
            new FormulaNode("dl", (byte) 10, -27273042329602L, -27273042329603L, 0L, false),
            new FormulaNode("rw", (byte) 0, -27273042329618L, 51965L, 100000L, false),
            new FormulaNode("lM", (byte) 1, -27273042329618L, 0L, -27273042329619L, false),
            new FormulaNode("xM", (byte) 0, -27273042329616L, -27273042329620L, 2L, false),
            new FormulaNode("yM", (byte) 0, -27273042329615L, -27273042329620L, 2L, false),
            new FormulaNode("dxAM", (byte) 0, -27273042329615L, -27273042329613L, 2L, false),
            new FormulaNode("dyAM", (byte) 0, -27273042329616L, -27273042329613L, 2L, false),
            new FormulaNode("xA", (byte) 1, -27273042329621L, 0L, -27273042329623L, false),
            new FormulaNode("yA", (byte) 1, -27273042329622L, -27273042329624L, 0L, false),
            new FormulaNode("xB", (byte) 1, -27273042329621L, -27273042329623L, 0L, false),
            new FormulaNode("yB", (byte) 1, -27273042329622L, 0L, -27273042329624L, false),
            new FormulaNode("xBC", (byte) 1, -27273042329606L, 0L, -27273042329627L, false),
            new FormulaNode("yBC", (byte) 0, -27273042329629L, -27273042329617L, 1L, false),
            new FormulaNode("yC", (byte) 1, -27273042329630L, -27273042329628L, 0L, false),
            new FormulaNode("xD", (byte) 1, -27273042329610L, 0L, -27273042329627L, false),
            new FormulaNode("xE", (byte) 1, -27273042329610L, 0L, -27273042329625L, false),
            new FormulaNode("yFE", (byte) 1, -27273042329607L, 0L, -27273042329626L, false),
            new FormulaNode("xFE", (byte) 0, -27273042329634L, 1L, -27273042329617L, false),
            new FormulaNode("xF", (byte) 1, -27273042329633L, 0L, -27273042329635L, false),
            new FormulaNode("xL", (byte) 1, -27273042329625L, -27273042329635L, 0L, false),
            new FormulaNode("yG", (byte) 1, -27273042329611L, 0L, -27273042329626L, false),
            new FormulaNode("yH", (byte) 1, -27273042329611L, 0L, -27273042329628L, false),
            new FormulaNode("yI", (byte) 1, -27273042329611L, 0L, -27273042329631L, false),
            new FormulaNode("xC2", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
            new FormulaNode("yC3", (byte) 1, -27273042329611L, 0L, -27273042329622L, false),
            new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
            new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
            new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
        };

        // Arc arguments reuse the same small set of large negative operands as the formulas, and
        // only the third arc has 0 as its third argument.
        ArcDescriptor[] paths = new ArcDescriptor[] {
            new ArcDescriptor(-27273042329621L, -27273042329622L, -27273042329643L),
            new ArcDescriptor(-27273042329641L, -27273042329622L, -27273042329644L),
            new ArcDescriptor(-27273042329641L, -27273042329642L, 0L),
            new ArcDescriptor(-27273042329621L, -27273042329642L, -27273042329645L)
        };

        // Mirrors formula "a1" with the 27273042316901 operand and the 0 to 51965 bounds. Its last
        // two operands differ from preset A's ShapePath, which otherwise has the same form.
        ShapePath[] shapeLayouts = new ShapePath[] {
            new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                27273042316901L, 0L, 51965L, -27273042329608L, -27273042329613L)
        };

        // Path data
        PathData[] textPathList = new PathData[] {
            new PathData(
                new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 },
                new long[] { -27273042329625L, -27273042329626L,
                    -27273042329627L, -27273042329628L,
                    -27273042329606L, -27273042329631L,
                    -27273042329632L, -27273042329628L,
                    -27273042329633L, -27273042329626L,
                    -27273042329636L, -27273042329607L,
                    -27273042329633L, -27273042329638L,
                    -27273042329632L, -27273042329639L,
                    -27273042329606L, -27273042329640L,
                    -27273042329627L, -27273042329639L,
                    -27273042329625L, -27273042329638L,
                    -27273042329637L, -27273042329607L },
                0L, 0L, (byte) 1, true, true
            )
        };

        // The path holds thirteen command bytes, one 1, eleven 2s and a closing 0, and 24 longs,
        // so there is one coordinate pair per non-zero command. Both connection sites reuse
        // coordinate operands that appear in that path.
        return new GeometryDefinition(adjustments, formulas, paths, shapeLayouts, textPathList,
            new ConnectionSite(-27273042329625L, -27273042329628L),
            new ConnectionSite(-27273042329633L, -27273042329639L));
    }
}
