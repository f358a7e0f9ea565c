/*
 * Builds a fixed, data-only geometry description for a shape with two adjustable values, all
 * passed to one GeometryDefinition constructor. Its parts are two adjustment defaults, a chain of
 * named formulas, four arc descriptors, two ShapePath entries, one path and two connection sites.
 * Many long operands recur across the formulas, arcs, paths and sites, so a constant changed in
 * one place stops matching its other occurrences.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Holds no state; all of its work is done by the static factory below.
 */
class AdjustablePresetGeometry
{
    /**
     * Returns a new GeometryDefinition on every call; nothing is cached or shared between callers.
     */
    public static GeometryDefinition createGeometry()
    {
        // Both adjustments start at 50000. Each ShapePath reuses the positive constant and the
        // last operand of one formula: a1 for the first entry, a2 for the second. Each entry fills
        // its other group of three slots with Long.MAX_VALUE. The single PathData has seven
        // command bytes and twelve coordinates: the six non-zero commands take one pair each (6 ×
        // 2 = 12) and the closing 0 takes none. The last three formulas carry operand pairs 1/4,
        // 1/2 and 3/4 and are the only ones flagged true.
        return new GeometryDefinition(

                new ShapeAdjustment[]
                        {
                                new ShapeAdjustment("adj1", 50000L),
                                new ShapeAdjustment("adj2", 50000L)
                        },

                new FormulaNode[]
                        {
                                new FormulaNode("maxAdj1", (byte)0, 100000L, -27273042329603L, -27273042329604L, false),
                                new FormulaNode("maxAdj2", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
                                new FormulaNode("a1", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
                                new FormulaNode("a2", (byte)11, 0L, 27273042316902L, -27273042329613L, false),

                                new FormulaNode("x1", (byte)0, -27273042329604L, -27273042329615L, 100000L, false),
                                new FormulaNode("dy1", (byte)0, -27273042329604L, -27273042329614L, 100000L, false),
                                new FormulaNode("y1", (byte)1, -27273042329611L, 0L, -27273042329617L, false),

                                new FormulaNode("cx1", (byte)0, -27273042329616L, 1L, 2L, false),
                                new FormulaNode("cy1", (byte)2, -27273042329618L, -27273042329611L, 2L, false),
                                new FormulaNode("d", (byte)1, -27273042329602L, 0L, -27273042329603L, false),
                                new FormulaNode("it", (byte)3, -27273042329621L, -27273042329618L, -27273042329609L, false),
                                new FormulaNode("ir", (byte)3, -27273042329621L, -27273042329610L, -27273042329616L, false),
                                new FormulaNode("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                                new FormulaNode("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                                new FormulaNode("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)

                        },
                new ArcDescriptor[]
                        {
                                new ArcDescriptor(-27273042329610L, -27273042329620L, 0L),
                                new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329624L),
                                new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329625L),
                                new ArcDescriptor(-27273042329619L, -27273042329609L, -27273042329626L)
                        },

                new ShapePath[]
                        {
                                new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329612L, -27273042329608L, -27273042329618L),
                                new ShapePath(false, 27273042316902L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329609L)
                        },
                new PathData[]
                        {
                                new PathData(new byte[] {1, 2, 2, 2, 2, 2, 0},
                                        new long[] {-27273042329608L, -27273042329609L, -27273042329616L, -27273042329609L, -27273042329616L, -27273042329618L, -27273042329610L, -27273042329618L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L},
                                        0L, 0L, (byte)1, true, true)
                        },
                new ConnectionSite(-27273042329608L, -27273042329622L),
                new ConnectionSite(-27273042329623L, -27273042329611L));

    }
}
