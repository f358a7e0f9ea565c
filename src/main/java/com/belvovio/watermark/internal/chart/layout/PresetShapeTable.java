/*
 * Assembles one fixed geometry definition from literal tables: two named adjustments, a list of
 * named formula nodes, three arc descriptors, two shape paths, two path-data records and two
 * connection sites, passed to GeometryDefinition in that order. Nothing is read from outside and
 * no values are computed; the method only calls constructors. The tables are linked by shared long
 * values, since the same constants recur across formula operands, arc and shape-path arguments,
 * path-data operand arrays and connection sites. Editing one occurrence changes only that entry
 * and leaves the others as they are.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Has no fields and only a static build method, so separate calls share no state.
 */
class PresetShapeTable {
    /**
     * Evaluates every array literal and constructor again on each call and returns a new
     * GeometryDefinition, so the arrays built here are never reused between calls and nothing is
     * cached.
     */
    public static GeometryDefinition build() {
        // Default value passed to ShapeAdjustment "adj1". The underscores are only digit
        // separators, so it equals 16200000.
        final int a1 = 16_200_000;
        // Default value passed to ShapeAdjustment "adj2".
        final int a2 = 0;

        // Each FormulaNode takes a name, a byte code, three long operands and a flag; only the
        // last five have the flag set, all with code 0. Values recur across tables: 27273042316901
        // and 27273042316902 are the second operands of stAng and enAng and the codes of the two
        // ShapePaths, and -27273042329625 appears in g1, g9, the first arc descriptor, the first
        // ShapePath and both PathData operand arrays. The first PathData has 4 command bytes and 8
        // operands, the second has 2 and 6, and they differ in their byte and boolean arguments.
        return new GeometryDefinition(
                new ShapeAdjustment[] {
                        new ShapeAdjustment("adj1", a1),
                        new ShapeAdjustment("adj2", a2),
                },

                new FormulaNode[] {
                        new FormulaNode("stAng", (byte) 11, 0L, 27273042316901L, 21599999L, false),
                        new FormulaNode("enAng", (byte) 11, 0L, 27273042316902L, 21599999L, false),
                        new FormulaNode("sw11", (byte) 1, -27273042329613L, 0L, -27273042329612L, false),
                        new FormulaNode("sw12", (byte) 1, -27273042329614L, 21600000L, 0L, false),
                        new FormulaNode("swAng", (byte) 3, -27273042329614L, -27273042329614L, -27273042329615L, false),
                        new FormulaNode("wt1", (byte) 13, -27273042329654L, -27273042329612L, 0L, false),
                        new FormulaNode("ht1", (byte) 7, -27273042329655L, -27273042329612L, 0L, false),
                        new FormulaNode("dx1", (byte) 6, -27273042329654L, -27273042329618L, -27273042329617L, false),
                        new FormulaNode("dy1", (byte) 12, -27273042329655L, -27273042329618L, -27273042329617L, false),
                        new FormulaNode("wt2", (byte) 13, -27273042329654L, -27273042329613L, 0L, false),
                        new FormulaNode("ht2", (byte) 7, -27273042329655L, -27273042329613L, 0L, false),
                        new FormulaNode("dx2", (byte) 6, -27273042329654L, -27273042329622L, -27273042329621L, false),
                        new FormulaNode("dy2", (byte) 12, -27273042329655L, -27273042329622L, -27273042329621L, false),
                        new FormulaNode("x1", (byte) 1, -27273042329606L, -27273042329619L, 0L, false),
                        new FormulaNode("y1", (byte) 1, -27273042329607L, -27273042329620L, 0L, false),
                        new FormulaNode("x2", (byte) 1, -27273042329606L, -27273042329623L, 0L, false),
                        new FormulaNode("y2", (byte) 1, -27273042329607L, -27273042329624L, 0L, false),
                        new FormulaNode("sw0", (byte) 1, 21600000L, 0L, -27273042329612L, false),
                        new FormulaNode("da1", (byte) 1, -27273042329616L, 0L, -27273042329629L, false),
                        new FormulaNode("g1", (byte) 8, -27273042329625L, -27273042329627L, 0L, false),
                        new FormulaNode("ir", (byte) 3, -27273042329630L, -27273042329610L, -27273042329631L, false),
                        new FormulaNode("sw1", (byte) 1, -27273042329656L, 0L, -27273042329612L, false),
                        new FormulaNode("sw2", (byte) 1, 27000000L, 0L, -27273042329612L, false),
                        new FormulaNode("sw3", (byte) 3, -27273042329633L, -27273042329633L, -27273042329634L, false),
                        new FormulaNode("da2", (byte) 1, -27273042329616L, 0L, -27273042329635L, false),
                        new FormulaNode("g5", (byte) 8, -27273042329626L, -27273042329628L, 0L, false),
                        new FormulaNode("ib", (byte) 3, -27273042329636L, -27273042329611L, -27273042329637L, false),
                        new FormulaNode("sw4", (byte) 1, -27273042329657L, 0L, -27273042329612L, false),
                        new FormulaNode("sw5", (byte) 1, 32400000L, 0L, -27273042329612L, false),
                        new FormulaNode("sw6", (byte) 3, -27273042329639L, -27273042329639L, -27273042329640L, false),
                        new FormulaNode("da3", (byte) 1, -27273042329616L, 0L, -27273042329641L, false),
                        new FormulaNode("g9", (byte) 9, -27273042329625L, -27273042329627L, 0L, false),
                        new FormulaNode("il", (byte) 3, -27273042329642L, -27273042329608L, -27273042329643L, false),
                        new FormulaNode("sw7", (byte) 1, -27273042329658L, 0L, -27273042329612L, false),
                        new FormulaNode("sw8", (byte) 1, 37800000L, 0L, -27273042329612L, false),
                        new FormulaNode("sw9", (byte) 3, -27273042329645L, -27273042329645L, -27273042329646L, false),
                        new FormulaNode("da4", (byte) 1, -27273042329616L, 0L, -27273042329647L, false),
                        new FormulaNode("g13", (byte) 9, -27273042329626L, -27273042329628L, 0L, false),
                        new FormulaNode("it", (byte) 3, -27273042329648L, -27273042329609L, -27273042329649L, false),
                        new FormulaNode("cang1", (byte) 1, -27273042329612L, 0L, -27273042329656L, false),
                        new FormulaNode("cang2", (byte) 1, -27273042329613L, -27273042329656L, 0L, false),
                        new FormulaNode("cang3", (byte) 2, -27273042329651L, -27273042329652L, 2L, false),
                        new FormulaNode("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                        new FormulaNode("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                },

                new ArcDescriptor[] {
                        new ArcDescriptor(-27273042329625L, -27273042329626L, -27273042329651L),
                        new ArcDescriptor(-27273042329606L, -27273042329607L, -27273042329653L),
                        new ArcDescriptor(-27273042329627L, -27273042329628L, -27273042329652L),
                },

                new ShapePath[] {
                        new ShapePath(
                                true,
                                Long.MAX_VALUE,
                                Long.MAX_VALUE,
                                Long.MAX_VALUE,
                                27273042316901L,
                                0L,
                                21599999L,
                                -27273042329625L,
                                -27273042329626L
                        ),
                        new ShapePath(
                                true,
                                Long.MAX_VALUE,
                                Long.MAX_VALUE,
                                Long.MAX_VALUE,
                                27273042316902L,
                                0L,
                                21599999L,
                                -27273042329627L,
                                -27273042329628L
                        ),
                },

                new PathData[] {
                        new PathData(
                                new byte[] {
                                        1, 3, 2, 0,
                                },
                                new long[] {
                                        -27273042329625L, -27273042329626L, -27273042329654L, -27273042329655L,
                                        -27273042329612L, -27273042329616L, -27273042329606L, -27273042329607L,
                                },
                                0L, 0L, (byte)1, false, false
                        ),
                        new PathData(
                                new byte[] {
                                        1, 3,
                                },
                                new long[] {
                                        -27273042329625L, -27273042329626L, -27273042329654L, -27273042329655L,
                                        -27273042329612L, -27273042329616L,
                                },
                                0L, 0L, (byte)0, true, true
                        ),
                },

                new ConnectionSite(-27273042329644L, -27273042329650L),
                new ConnectionSite(-27273042329632L, -27273042329638L)
        );
    }
}
