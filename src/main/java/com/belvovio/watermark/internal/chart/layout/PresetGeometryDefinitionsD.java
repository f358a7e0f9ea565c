/*
 * Builds one fixed preset geometry from literals on each call. It has no adjustments, 25 formulas,
 * four arc descriptors, null in the fourth slot, five PathData entries and two connection sites.
 * Its layout follows PresetGeometryDefinitionsA: each arc has the same first two operands, and the
 * closing path over the first path's first four points, with both flags true, is the same, as are
 * the connection sites. The formulas differ, and the inner paths add command byte 3, which takes
 * four values where 1 and 2 take two.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * The class has no fields. Its only member is the static factory below.
 */
class PresetGeometryDefinitionsD {
    /**
     * dx2, g9, g11 and g13 match their namesakes in PresetGeometryDefinitionsA. g14 to g24 and g38
     * share one first operand with the pairs (1,32), (5,16), (3,8), (13,32), (19,32), (11,16),
     * (13,16), (7,8) and (3,32); g38 is listed after g37. g25 and g28 to g31 share one first
     * operand, g32, g34, g35 and g37 share another, and all nine are byte-1 entries with a zero
     * third operand. Only cd4, cd2 and 3cd4 pass true last.
     */
    public static GeometryDefinition createGeometry() {
        // Counts show each 1 or 2 command takes two values and each 3 takes four. The first path's
        // commands 1,2,2,2,0,1,3,0 use 8 + 2 + 4 = 14 values, and the second path uses 32. In
        // every 3 command the first two values are equal and the fourth is the literal 21600000.
        // The fourth path, flagged true then false, has the second path's command bytes and first
        // twelve values, then the third path's remaining twenty. The third path visits the second
        // path's last ten points in the opposite order, starting from the same point.
        return new GeometryDefinition(
                new ShapeAdjustment[0],
                new FormulaNode[] {
                        new FormulaNode("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                        new FormulaNode("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                        new FormulaNode("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new FormulaNode("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
                        new FormulaNode("g14", (byte) 0, -27273042329615L, 1L, 32L, false),
                        new FormulaNode("g17", (byte) 0, -27273042329615L, 5L, 16L, false),
                        new FormulaNode("g18", (byte) 0, -27273042329615L, 3L, 8L, false),
                        new FormulaNode("g19", (byte) 0, -27273042329615L, 13L, 32L, false),
                        new FormulaNode("g20", (byte) 0, -27273042329615L, 19L, 32L, false),
                        new FormulaNode("g22", (byte) 0, -27273042329615L, 11L, 16L, false),
                        new FormulaNode("g23", (byte) 0, -27273042329615L, 13L, 16L, false),
                        new FormulaNode("g24", (byte) 0, -27273042329615L, 7L, 8L, false),
                        new FormulaNode("g25", (byte) 1, -27273042329613L, -27273042329616L, 0L, false),
                        new FormulaNode("g28", (byte) 1, -27273042329613L, -27273042329617L, 0L, false),
                        new FormulaNode("g29", (byte) 1, -27273042329613L, -27273042329618L, 0L, false),
                        new FormulaNode("g30", (byte) 1, -27273042329613L, -27273042329622L, 0L, false),
                        new FormulaNode("g31", (byte) 1, -27273042329613L, -27273042329623L, 0L, false),
                        new FormulaNode("g32", (byte) 1, -27273042329614L, -27273042329617L, 0L, false),
                        new FormulaNode("g34", (byte) 1, -27273042329614L, -27273042329619L, 0L, false),
                        new FormulaNode("g35", (byte) 1, -27273042329614L, -27273042329620L, 0L, false),
                        new FormulaNode("g37", (byte) 1, -27273042329614L, -27273042329621L, 0L, false),
                        new FormulaNode("g38", (byte) 0, -27273042329615L, 3L, 32L, false),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ArcDescriptor[] {
                        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L),
                        new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329634L),
                        new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329635L),
                        new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329636L)
                },
                null,
                new PathData[] {
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 2, 0, 1, 3, 0
                                },
                                new long[] {
                                        -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,
                                        -27273042329608L, -27273042329611L, -27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L,
                                        -27273042329636L, 21600000L
                                },
                                0L,
                                0L,
                                (byte) 1,
                                false,
                                false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 3, 0, 1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L, -27273042329636L, 21600000L,
                                        -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L, 21600000L,
                                        -27273042329629L, -27273042329625L, -27273042329629L, -27273042329626L, -27273042329630L, -27273042329626L,
                                        -27273042329630L, -27273042329627L, -27273042329629L, -27273042329627L, -27273042329629L, -27273042329628L,
                                        -27273042329632L, -27273042329628L, -27273042329632L, -27273042329627L, -27273042329631L, -27273042329627L,
                                        -27273042329631L, -27273042329625L
                                },
                                0L,
                                0L,
                                (byte) 4,
                                false,
                                false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L, 21600000L,
                                        -27273042329629L, -27273042329625L, -27273042329631L, -27273042329625L, -27273042329631L, -27273042329627L,
                                        -27273042329632L, -27273042329627L, -27273042329632L, -27273042329628L, -27273042329629L, -27273042329628L,
                                        -27273042329629L, -27273042329627L, -27273042329630L, -27273042329627L, -27273042329630L, -27273042329626L,
                                        -27273042329629L, -27273042329626L
                                },
                                0L,
                                0L,
                                (byte) 2,
                                false,
                                false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 3, 0, 1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L, -27273042329636L, 21600000L,
                                        -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L, 21600000L,
                                        -27273042329629L, -27273042329625L, -27273042329631L, -27273042329625L, -27273042329631L, -27273042329627L,
                                        -27273042329632L, -27273042329627L, -27273042329632L, -27273042329628L, -27273042329629L, -27273042329628L,
                                        -27273042329629L, -27273042329627L, -27273042329630L, -27273042329627L, -27273042329630L, -27273042329626L,
                                        -27273042329629L, -27273042329626L
                                },
                                0L,
                                0L,
                                (byte) 0,
                                true,
                                false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,
                                        -27273042329608L, -27273042329611L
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
