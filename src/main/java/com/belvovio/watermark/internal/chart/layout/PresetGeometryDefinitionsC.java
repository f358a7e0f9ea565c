/*
 * Builds one fixed preset geometry from literals on each call. It has adjustments adj1 to adj3,
 * each at 25000, 19 formulas, six arc descriptors, three ShapePath entries, one PathData and two
 * connection sites. Unlike PresetGeometryDefinitionsB it passes both an arc list and a ShapePath
 * list.
 */
package com.belvovio.watermark.internal.chart.layout;

class PresetGeometryDefinitionsC {
    /**
     * a1 to a3 use byte 11 with 0 before and 50000 after their operand, the same 0 and 50000
     * bounds each ShapePath's set triple carries. x1 and x3 are byte-1 entries sharing a first
     * operand. x2 and x4 share two operands with the non-zero one swapped between slots. The three
     * flagged entries come in the order 3cd4, cd2, cd4.
     */
    public static GeometryDefinition createGeometry() {
        // The first and third ShapePath set their second triple and the middle one sets its first.
        // The path's nine non-zero commands take eighteen values, two each, and end with 0. The
        // sites are the path's first and eighth points, and only the last two arcs have 0 as third
        // operand.
        return new GeometryDefinition(
                new ShapeAdjustment[] {
                        new ShapeAdjustment("adj1", 25000L),
                        new ShapeAdjustment("adj2", 25000L),
                        new ShapeAdjustment("adj3", 25000L)
                },
                new FormulaNode[] {
                        new FormulaNode("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new FormulaNode("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                        new FormulaNode("a3", (byte) 11, 0L, 27273042316903L, 50000L, false),
                        new FormulaNode("y1", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                        new FormulaNode("dx1", (byte) 0, -27273042329604L, -27273042329613L, 50000L, false),
                        new FormulaNode("x1", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                        new FormulaNode("dx3", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new FormulaNode("x3", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
                        new FormulaNode("dx2", (byte) 0, -27273042329604L, -27273042329612L, 200000L, false),
                        new FormulaNode("x2", (byte) 1, -27273042329619L, 0L, -27273042329620L, false),
                        new FormulaNode("x4", (byte) 1, -27273042329619L, -27273042329620L, 0L, false),
                        new FormulaNode("dy2", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaNode("y2", (byte) 1, -27273042329611L, 0L, -27273042329623L, false),
                        new FormulaNode("x0", (byte) 0, -27273042329622L, 1L, 2L, false),
                        new FormulaNode("y3", (byte) 2, -27273042329624L, -27273042329611L, 2L, false),
                        new FormulaNode("y15", (byte) 2, -27273042329615L, -27273042329611L, 2L, false),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                new ArcDescriptor[] {
                        new ArcDescriptor(-27273042329619L, -27273042329609L, -27273042329628L),
                        new ArcDescriptor(-27273042329617L, -27273042329615L, -27273042329629L),
                        new ArcDescriptor(-27273042329608L, -27273042329626L, -27273042329629L),
                        new ArcDescriptor(-27273042329625L, -27273042329611L, -27273042329630L),
                        new ArcDescriptor(-27273042329622L, -27273042329627L, 0L),
                        new ArcDescriptor(-27273042329610L, -27273042329615L, 0L)
                },
                new ShapePath[] {
                        new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329608L, -27273042329624L),
                        new ShapePath(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329617L, -27273042329609L),
                        new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, 50000L, -27273042329621L, -27273042329615L)
                },
                new PathData[] {
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 2, 2, 2, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329608L, -27273042329624L, -27273042329621L, -27273042329624L, -27273042329621L, -27273042329615L,
                                        -27273042329617L, -27273042329615L, -27273042329619L, -27273042329609L, -27273042329610L, -27273042329615L,
                                        -27273042329622L, -27273042329615L, -27273042329622L, -27273042329611L, -27273042329608L, -27273042329611L
                                },
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true
                        )
                },
                new ConnectionSite(-27273042329608L, -27273042329624L),
                new ConnectionSite(-27273042329622L, -27273042329611L)
        );
    }
}
