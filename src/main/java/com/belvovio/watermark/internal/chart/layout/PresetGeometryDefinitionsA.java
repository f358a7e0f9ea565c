/*
 * Builds one fixed preset geometry from literals only, so each call returns a new, identical
 * GeometryDefinition and no state is shared. The arguments are, in order: an empty adjustment
 * array, 29 formulas, four arc descriptors, null, five PathData entries and two connection sites.
 * Formulas, arcs, path points and sites reuse the same negative long operands, which pass through
 * unchanged. A value edited in one place is therefore not edited in the others. The connection
 * sites repeat the first and third points of the first path.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * The class has no fields. Its only member is the static factory below, which needs no instance.
 */
class PresetGeometryDefinitionsA {
    /**
     * Formulas group by shared operands. dx2 and g13 share a first operand with the pairs (3, 8)
     * and (3, 4). g9 to g12 are byte-1 entries over two shared operands, and within each pair the
     * non-zero one swaps between the second and third slot. g14 to g23 share another first operand
     * with the pairs (1,16), (1,8), (3,16), (5,16), (7,16), (9,16), (11,16), (3,4), (13,16),
     * (7,8). g24 to g27 and g28 to g33 are byte-1 entries with a zero third operand over two first
     * operands. Only cd4, cd2 and 3cd4 pass true last.
     */
    public static GeometryDefinition createGeometry() {
        // In each PathData the long array holds two values for each command byte 1 or 2 and none
        // for 0. The first path has 15 non-zero commands and 30 values, then 12 and 24, 7 and 14,
        // 19 and 38, and 4 and 8. A command added or removed needs its two values added or removed
        // at the same place. The fourth path, flagged true then false, uses only points found in
        // the first three paths; its last three groups start with 1 and have no closing 0. The
        // last path repeats the first path's first four points, with both flags true.
        return new GeometryDefinition(
                new ShapeAdjustment[0],
                new FormulaNode[] {
                        new FormulaNode("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                        new FormulaNode("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                        new FormulaNode("g10", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
                        new FormulaNode("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new FormulaNode("g12", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                        new FormulaNode("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
                        new FormulaNode("g14", (byte) 0, -27273042329617L, 1L, 16L, false),
                        new FormulaNode("g15", (byte) 0, -27273042329617L, 1L, 8L, false),
                        new FormulaNode("g16", (byte) 0, -27273042329617L, 3L, 16L, false),
                        new FormulaNode("g17", (byte) 0, -27273042329617L, 5L, 16L, false),
                        new FormulaNode("g18", (byte) 0, -27273042329617L, 7L, 16L, false),
                        new FormulaNode("g19", (byte) 0, -27273042329617L, 9L, 16L, false),
                        new FormulaNode("g20", (byte) 0, -27273042329617L, 11L, 16L, false),
                        new FormulaNode("g21", (byte) 0, -27273042329617L, 3L, 4L, false),
                        new FormulaNode("g22", (byte) 0, -27273042329617L, 13L, 16L, false),
                        new FormulaNode("g23", (byte) 0, -27273042329617L, 7L, 8L, false),
                        new FormulaNode("g24", (byte) 1, -27273042329613L, -27273042329618L, 0L, false),
                        new FormulaNode("g25", (byte) 1, -27273042329613L, -27273042329620L, 0L, false),
                        new FormulaNode("g26", (byte) 1, -27273042329613L, -27273042329621L, 0L, false),
                        new FormulaNode("g27", (byte) 1, -27273042329613L, -27273042329625L, 0L, false),
                        new FormulaNode("g28", (byte) 1, -27273042329615L, -27273042329619L, 0L, false),
                        new FormulaNode("g29", (byte) 1, -27273042329615L, -27273042329622L, 0L, false),
                        new FormulaNode("g30", (byte) 1, -27273042329615L, -27273042329623L, 0L, false),
                        new FormulaNode("g31", (byte) 1, -27273042329615L, -27273042329624L, 0L, false),
                        new FormulaNode("g32", (byte) 1, -27273042329615L, -27273042329626L, 0L, false),
                        new FormulaNode("g33", (byte) 1, -27273042329615L, -27273042329627L, 0L, false),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ArcDescriptor[] {
                        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L),
                        new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329638L),
                        new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329639L),
                        new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329640L)
                },
                null,
                new PathData[] {
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 2, 0, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,
                                        -27273042329608L, -27273042329611L, -27273042329606L, -27273042329613L, -27273042329615L, -27273042329607L,
                                        -27273042329632L, -27273042329607L, -27273042329632L, -27273042329614L, -27273042329637L, -27273042329614L,
                                        -27273042329637L, -27273042329607L, -27273042329616L, -27273042329607L, -27273042329636L, -27273042329630L,
                                        -27273042329636L, -27273042329628L, -27273042329635L, -27273042329628L, -27273042329635L, -27273042329629L
                                },
                                0L,
                                0L,
                                (byte) 1,
                                false,
                                false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 2, 0, 1, 2, 2, 2, 2, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329636L, -27273042329630L, -27273042329636L, -27273042329628L, -27273042329635L, -27273042329628L,
                                        -27273042329635L, -27273042329629L, -27273042329632L, -27273042329607L, -27273042329632L, -27273042329614L,
                                        -27273042329633L, -27273042329614L, -27273042329633L, -27273042329631L, -27273042329634L, -27273042329631L,
                                        -27273042329634L, -27273042329614L, -27273042329637L, -27273042329614L, -27273042329637L, -27273042329607L
                                },
                                0L,
                                0L,
                                (byte) 5,
                                false,
                                false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 0, 1, 2, 2, 2, 0
                                },
                                new long[] {
                                        -27273042329606L, -27273042329613L, -27273042329615L, -27273042329607L, -27273042329616L, -27273042329607L,
                                        -27273042329633L, -27273042329631L, -27273042329634L, -27273042329631L, -27273042329634L, -27273042329614L,
                                        -27273042329633L, -27273042329614L
                                },
                                0L,
                                0L,
                                (byte) 4,
                                false,
                                false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 1, 2, 1, 2, 1, 2, 2, 2
                                },
                                new long[] {
                                        -27273042329606L, -27273042329613L, -27273042329635L, -27273042329629L, -27273042329635L,
                                        -27273042329628L, -27273042329636L, -27273042329628L, -27273042329636L, -27273042329630L,
                                        -27273042329616L, -27273042329607L, -27273042329637L, -27273042329607L, -27273042329637L,
                                        -27273042329614L, -27273042329632L, -27273042329614L, -27273042329632L, -27273042329607L,
                                        -27273042329615L, -27273042329607L, -27273042329635L, -27273042329629L, -27273042329636L,
                                        -27273042329630L, -27273042329637L, -27273042329607L, -27273042329632L, -27273042329607L,
                                        -27273042329633L, -27273042329614L, -27273042329633L, -27273042329631L, -27273042329634L,
                                        -27273042329631L, -27273042329634L, -27273042329614L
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
