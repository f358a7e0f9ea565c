/*
 * Supplies one constant shape geometry: no adjustments, seven named formula nodes (the first two
 * with false as their last argument), four arc descriptors, a null fourth argument, one path and
 * two connection sites.
 */
package com.belvovio.watermark.internal.chart.layout;

// Builds a fixed geometry definition from literal data.
class TableDataSetTwo {
    /**
     * Each call allocates fresh arrays and a new GeometryDefinition.
     */
    public static GeometryDefinition createTable() {
        // The single path has seven command bytes against twenty values, plus the pair 20, 20.
        // Unlike the other TableDataSet paths, its values mix small literals with -10800000 and
        // with one large negative constant, the one ending in 616. That constant is also the last
        // argument of the second arc descriptor, so the two uses are separate literals to keep in
        // step by hand.
        return new GeometryDefinition(
                new ShapeAdjustment[] {},
                new FormulaNode[] {
                        new FormulaNode("y2", (byte) 0, -27273042329603L, 9L, 10L, false),
                        new FormulaNode("ib", (byte) 0, -27273042329603L, 4L, 5L, false),
                        new FormulaNode("hd10", (byte) 0, -27273042329603L, 1L, 10L, true),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaNode("hd5", (byte) 0, -27273042329603L, 1L, 5L, true)
                },
                new ArcDescriptor[] {
                        new ArcDescriptor(-27273042329606L, -27273042329614L, -27273042329615L),
                        new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329616L),
                        new ArcDescriptor(-27273042329606L, -27273042329612L, -27273042329617L),
                        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L)
                },
                null,
                new PathData[] {
                        new PathData(
                                new byte[] {1, 3, 3, 2, 3, 3, 0},
                                new long[] {0L, 2L, 5L, 2L, -27273042329616L, -10800000L, 5L, 2L, -27273042329616L, -27273042329616L, 20L, 18L, 5L, 2L, 0L, -10800000L, 5L, 2L, 0L, -27273042329616L},
                                20L, 20L, (byte) 1, true, true
                        )
                },
                new ConnectionSite(-27273042329608L, -27273042329618L),
                new ConnectionSite(-27273042329610L, -27273042329613L)
        );
    }
}
