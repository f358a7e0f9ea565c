/*
 * Builds a fixed geometry description with no adjustable values. Seven named formulas, twelve arc
 * descriptors, four paths and two connection sites go into one GeometryDefinition. Many long
 * operands recur across the formulas, arcs, paths and sites, so changing one occurrence breaks its
 * match with the others.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Holds no state; all of its work is done by the static factory below.
 */
class PresetGeometryFormulas
{
    /**
     * Returns a new GeometryDefinition on every call; nothing is cached.
     */
    public static GeometryDefinition createGeometry()
    {
        // The adjustment array is empty rather than null, while the ShapePath slot gets null;
        // AdjustablePresetGeometry fills both. Each PathData has commands {1, 2, 2, 0} and six
        // coordinates, so its three non-zero commands take one pair each (3 × 2 = 6). The arcs
        // form three groups of four. The first four share their first and third operands, and the
        // middle four combine two first operands with two second ones. The last four share a first
        // operand and pass 0 as their third.
        return new GeometryDefinition(
                new ShapeAdjustment[0],

                new FormulaNode[]
                        {
                                new FormulaNode("md", (byte)10, -27273042329602L, -27273042329603L, 0L, false),
                                new FormulaNode("dx", (byte)0, 1L, -27273042329612L, 20L, false),
                                new FormulaNode("y1", (byte)1, 0L, -27273042329611L, -27273042329613L, false),
                                new FormulaNode("x1", (byte)1, 0L, -27273042329610L, -27273042329613L, false),
                                new FormulaNode("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                                new FormulaNode("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                                new FormulaNode("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
                        },
                new ArcDescriptor[]
                        {
                                new ArcDescriptor(-27273042329608L, -27273042329609L, -27273042329616L),
                                new ArcDescriptor(-27273042329608L, -27273042329613L, -27273042329616L),
                                new ArcDescriptor(-27273042329608L, -27273042329614L, -27273042329616L),
                                new ArcDescriptor(-27273042329608L, -27273042329611L, -27273042329616L),
                                new ArcDescriptor(-27273042329613L, -27273042329609L, -27273042329617L),
                                new ArcDescriptor(-27273042329615L, -27273042329609L, -27273042329617L),
                                new ArcDescriptor(-27273042329613L, -27273042329611L, -27273042329618L),
                                new ArcDescriptor(-27273042329615L, -27273042329611L, -27273042329618L),
                                new ArcDescriptor(-27273042329610L, -27273042329609L, 0L),
                                new ArcDescriptor(-27273042329610L, -27273042329613L, 0L),
                                new ArcDescriptor(-27273042329610L, -27273042329614L, 0L),
                                new ArcDescriptor(-27273042329610L, -27273042329611L, 0L)
                        },
                null,
                new PathData[]
                        {
                                new PathData(new byte[] {1, 2, 2, 0},
                                        new long[] {-27273042329608L, -27273042329609L, -27273042329613L, -27273042329609L, -27273042329608L, -27273042329613L},
                                        0L, 0L, (byte)1, true, true),
                                new PathData(new byte[] {1, 2, 2, 0},
                                        new long[] {-27273042329608L, -27273042329614L, -27273042329613L, -27273042329611L, -27273042329608L, -27273042329611L},
                                        0L, 0L, (byte)1, true, true),
                                new PathData(new byte[] {1, 2, 2, 0},
                                        new long[] {-27273042329615L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329613L},
                                        0L, 0L, (byte)1, true, true),
                                new PathData(new byte[] {1, 2, 2, 0},
                                        new long[] {-27273042329610L, -27273042329614L, -27273042329610L, -27273042329611L, -27273042329615L, -27273042329611L},
                                        0L, 0L, (byte)1, true, true)
                        },
                new ConnectionSite(-27273042329613L, -27273042329613L),
                new ConnectionSite(-27273042329615L, -27273042329614L));
    }
};
