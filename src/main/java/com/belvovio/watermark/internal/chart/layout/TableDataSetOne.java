/*
 * Supplies one constant shape geometry: no adjustments, four named formula nodes, four arc
 * descriptors, a null fourth argument, one path and two connection sites.
 */
package com.belvovio.watermark.internal.chart.layout;

// Builds a fixed geometry definition from literal data.
class TableDataSetOne {
    /**
     * Each call allocates new arrays and a new GeometryDefinition, so a call never returns an
     * object handed out by an earlier call.
     */
    public static GeometryDefinition createTable() {
        // The large negative constants recur across the formula nodes, arc descriptors, connection
        // sites and the other TableDataSet classes. Each occurrence is a separate literal, so
        // editing one leaves the rest unchanged.
        return new GeometryDefinition(
                new ShapeAdjustment[] {},
                new FormulaNode[] {
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaNode("hd5", (byte) 0, -27273042329603L, 1L, 5L, true)
                },
                new ArcDescriptor[] {
                        new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329612L),
                        new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329613L),
                        new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329614L),
                        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L)
                },
                null,
                new PathData[] {
                        new PathData(
                                new byte[] {1, 2, 2, 2, 2, 0},
                                new long[] {0L, 1L, 1L, 0L, 5L, 0L, 5L, 5L, 0L, 5L},
                                5L, 5L,
                                (byte) 1,
                                true, true
                        )
                },
                new ConnectionSite(-27273042329608L, -27273042329615L),
                new ConnectionSite(-27273042329610L, -27273042329611L)
        );
    }
}
