/*
 * Supplies one constant shape geometry with seven named formula nodes, four arc descriptors, a
 * null fourth argument, three paths and two connection sites. The first two formula nodes pass
 * false as their last argument; the other five pass true.
 */
package com.belvovio.watermark.internal.chart.layout;

// Builds a fixed geometry definition from literal data.
class TableDataSetThree {
    /**
     * Each call builds new arrays and a new GeometryDefinition.
     */
    public static GeometryDefinition createTable() {
        // The first and third paths repeat the same five command bytes, eight values and the pair
        // 2, 2. They differ only in the byte and the two booleans that follow (1, false, false
        // against 0, true, true). The middle path has two command bytes over four values. Each
        // path is a separate literal, so a change to the repeated data edits one copy only.
        // Neither connection site here uses a constant that also appears in this file's arc
        // descriptors.
        return new GeometryDefinition(
                new ShapeAdjustment[] {},
                new FormulaNode[] {
                        new FormulaNode("ir", (byte) 0, -27273042329602L, 3L, 4L, false),
                        new FormulaNode("ib", (byte) 0, -27273042329603L, 3L, 4L, false),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaNode("wd4", (byte) 0, -27273042329602L, 1L, 4L, true),
                        new FormulaNode("hd4", (byte) 0, -27273042329603L, 1L, 4L, true)
                },
                new ArcDescriptor[] {
                        new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329614L),
                        new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329615L),
                        new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329616L),
                        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L)
                },
                null,
                new PathData[] {
                        new PathData(
                                new byte[] {1, 2, 2, 2, 0},
                                new long[] {0L, 1L, 1L, 0L, 2L, 1L, 1L, 2L},
                                2L, 2L,
                                (byte) 1,
                                false, false
                        ),
                        new PathData(
                                new byte[] {1, 2},
                                new long[] {0L, 1L, 2L, 1L},
                                2L, 2L,
                                (byte) 0,
                                true, false
                        ),
                        new PathData(
                                new byte[] {1, 2, 2, 2, 0},
                                new long[] {0L, 1L, 1L, 0L, 2L, 1L, 1L, 2L},
                                2L, 2L,
                                (byte) 0,
                                true, true
                        )
                },
                new ConnectionSite(-27273042329617L, -27273042329618L),
                new ConnectionSite(-27273042329612L, -27273042329613L)
        );
    }
}
