/*
 * Builds one preset shape geometry from a fixed table of literals: three adjustable values, a list
 * of named formulas, eight arc descriptors, three shape paths, one drawn path and two connection
 * sites, all passed to a single GeometryDefinition constructor. The result depends on no input and
 * no shared state. Each call builds every array and object anew and returns a fresh
 * GeometryDefinition.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Holds no state; its only member is the static factory below, so no instance is needed.
 */
class PresetGeometryFactory {
    /**
     * Takes no arguments and has no branches, so every call yields identical contents. The path
     * data has twelve non-zero command bytes (one 1 followed by eleven 2s), then a final 0. It has
     * twenty-four coordinate values, which is two per non-zero command byte, so adding or removing
     * a command must keep that count in step.
     */
    public static GeometryDefinition createPresetGeometry() {
        // The three adjustments adj1, adj2 and adj3 all start at 25000. Each formula entry carries
        // a name, a one-byte operation code, three long operands and a flag. Only the last three,
        // 3cd4, cd2 and cd4, set that flag; they share their first operand, and their other
        // operands are the literal pairs 3 and 4, 1 and 2, and 1 and 4. Large negative operands
        // must stay exactly as written, since the arcs, shape paths, path data and connection
        // sites reuse the same values. Two of the three shape paths fill their first three slots
        // with Long.MAX_VALUE.
        GeometryDefinition geometry = new GeometryDefinition(new ShapeAdjustment[]{
                new ShapeAdjustment("adj1", 25000L),
                new ShapeAdjustment("adj2", 25000L),
                new ShapeAdjustment("adj3", 25000L)},
                new FormulaNode[]{
                        new FormulaNode("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                        new FormulaNode("maxAdj1", (byte) 0, -27273042329612L, 2L, 1L, false),
                        new FormulaNode("a1", (byte) 11, 0L, 27273042316901L, -27273042329613L, false),
                        new FormulaNode("maxAdj3", (byte) 1, 100000L, 0L, -27273042329613L, false),
                        new FormulaNode("a3", (byte) 11, 0L, 27273042316903L, -27273042329615L, false),
                        new FormulaNode("x1", (byte) 0, -27273042329604L, -27273042329616L, 100000L, false),
                        new FormulaNode("dx2", (byte) 0, -27273042329604L, -27273042329612L, 50000L, false),
                        new FormulaNode("x2", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
                        new FormulaNode("y2", (byte) 1, -27273042329611L, 0L, -27273042329618L, false),
                        new FormulaNode("dx4", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaNode("x4", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
                        new FormulaNode("y4", (byte) 1, -27273042329611L, 0L, -27273042329621L, false),
                        new FormulaNode("dx3", (byte) 0, -27273042329604L, -27273042329614L, 200000L, false),
                        new FormulaNode("x3", (byte) 1, -27273042329622L, 0L, -27273042329624L, false),
                        new FormulaNode("x5", (byte) 1, -27273042329622L, -27273042329624L, 0L, false),
                        new FormulaNode("y3", (byte) 1, -27273042329623L, 0L, -27273042329624L, false),
                        new FormulaNode("y5", (byte) 1, -27273042329623L, -27273042329624L, 0L, false),
                        new FormulaNode("il", (byte) 0, -27273042329624L, -27273042329617L, -27273042329621L, false),
                        new FormulaNode("cx1", (byte) 2, -27273042329617L, -27273042329626L, 2L, false),
                        new FormulaNode("cy1", (byte) 2, -27273042329617L, -27273042329628L, 2L, false),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                },
                new ArcDescriptor[]{
                        new ArcDescriptor(-27273042329622L, -27273042329609L, -27273042329632L),
                        new ArcDescriptor(-27273042329619L, -27273042329617L, -27273042329633L),
                        new ArcDescriptor(-27273042329617L, -27273042329620L, -27273042329632L),
                        new ArcDescriptor(-27273042329608L, -27273042329623L, -27273042329633L),
                        new ArcDescriptor(-27273042329617L, -27273042329611L, -27273042329634L),
                        new ArcDescriptor(-27273042329630L, -27273042329628L, -27273042329634L),
                        new ArcDescriptor(-27273042329626L, -27273042329631L, 0L),
                        new ArcDescriptor(-27273042329610L, -27273042329617L, 0L)
                },
                new ShapePath[]{
                        new ShapePath(false, 0x7FFFFFFFFFFFFFFFL,
                                0x7FFFFFFFFFFFFFFFL, 0x7FFFFFFFFFFFFFFFL, 27273042316901L, 0L,
                                -27273042329613L, -27273042329625L, -27273042329627L),
                        new ShapePath(false, 27273042316902L, 0L,
                                50000L, 0x7FFFFFFFFFFFFFFFL,
                                0x7FFFFFFFFFFFFFFFL, 0x7FFFFFFFFFFFFFFFL, -27273042329619L,
                                -27273042329609L),
                        new ShapePath(false, 0x7FFFFFFFFFFFFFFFL,
                                0x7FFFFFFFFFFFFFFFL, 0x7FFFFFFFFFFFFFFFL, 27273042316903L, 0L,
                                -27273042329615L, -27273042329625L, -27273042329617L)
                },
                new PathData[]{new PathData(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[]{-27273042329608L, -27273042329623L,
                                -27273042329617L, -27273042329620L, -27273042329617L,
                                -27273042329627L, -27273042329625L, -27273042329627L, -27273042329625L,
                                -27273042329617L, -27273042329619L, -27273042329617L, -27273042329622L,
                                -27273042329609L, -27273042329610L, -27273042329617L, -27273042329626L,
                                -27273042329617L, -27273042329626L, -27273042329628L, -27273042329617L,
                                -27273042329628L, -27273042329617L, -27273042329611L}, 0L, 0L,
                        (byte) 1, true, true)},
                new ConnectionSite(-27273042329629L, -27273042329627L),
                new ConnectionSite(-27273042329622L, -27273042329628L));
        // Nothing is cached: the object returned is the one built above for this call.
        return geometry;
    }
}
