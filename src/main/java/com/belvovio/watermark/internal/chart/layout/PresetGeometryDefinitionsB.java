/*
 * Builds one fixed preset geometry from literals on each call. It has three adjustments, adj1 to
 * adj3, each at 50000, six formulas, null in the arc slot, three ShapePath entries, one PathData
 * and two connection sites.
 */
package com.belvovio.watermark.internal.chart.layout;

class PresetGeometryDefinitionsB {
    /**
     * Formulas are listed as x1, x3, x2, y2, y1, y3. x2, y1 and y3 use byte 2 with 2 as their
     * third operand.
     */
    public static GeometryDefinition createGeometry() {
        // Each ShapePath sets one of its two operand triples and fills the other with
        // Long.MAX_VALUE. The first and third set the first triple, the middle one sets the
        // second, and all use bounds -2147483647 and 2147483647. The path has six commands and
        // twelve values with no closing 0, and its first and last points are the two connection
        // sites.
        return new GeometryDefinition(
                new ShapeAdjustment[] {
                        new ShapeAdjustment("adj1", 50000L),
                        new ShapeAdjustment("adj2", 50000L),
                        new ShapeAdjustment("adj3", 50000L)
                },
                new FormulaNode[] {
                        new FormulaNode("x1", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false),
                        new FormulaNode("x3", (byte) 0, -27273042329602L, 27273042316903L, 100000L, false),
                        new FormulaNode("x2", (byte) 2, -27273042329612L, -27273042329613L, 2L, false),
                        new FormulaNode("y2", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false),
                        new FormulaNode("y1", (byte) 2, -27273042329609L, -27273042329615L, 2L, false),
                        new FormulaNode("y3", (byte) 2, -27273042329611L, -27273042329615L, 2L, false)
                },
                null,
                new ShapePath[] {
                        new ShapePath(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329616L),
                        new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647L, 2147483647L, -27273042329614L, -27273042329615L),
                        new ShapePath(false, 27273042316903L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329617L)
                },
                new PathData[] {
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 2, 2, 2
                                },
                                new long[] {
                                        -27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329612L, -27273042329615L,
                                        -27273042329613L, -27273042329615L, -27273042329613L, -27273042329611L, -27273042329610L, -27273042329611L
                                },
                                0L,
                                0L,
                                (byte) 0,
                                true,
                                true
                        )
                },
                new ConnectionSite(-27273042329608L, -27273042329609L),
                new ConnectionSite(-27273042329610L, -27273042329611L)
        );
    }
}
