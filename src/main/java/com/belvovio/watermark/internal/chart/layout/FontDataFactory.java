/*
 * Builds one fixed GeometryDefinition entirely from literal tables: no adjustments, 22 named
 * formula nodes, four arc descriptors, a null fourth argument, four paths and two connection
 * sites. It reads no input and keeps no state. The same negative constants recur across tables;
 * for example, the first value of the first path reappears in the third arc, the fourth path and
 * the first connection site.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Has no fields; its only member is the static create method.
 */
class FontDataFactory {
    /**
     * Every call allocates a new definition with new arrays and nodes, so a caller changing its
     * result cannot affect what another call returns. Among the formula nodes, only cd4, cd2 and
     * 3cd4 pass true as the last argument.
     */
    public static GeometryDefinition create() {
        // Each path pairs a command byte array with a value array that holds two values for every
        // non-zero command byte, while 0 bytes take none. The first path has ten non-zero commands
        // and 20 values, the second six and 12, the third twelve and 24, and the fourth four and
        // 8, so keep these counts in step when editing a path. The four paths pass the bytes 1, 4,
        // 0 and 0 before their two flags.
        return new GeometryDefinition(
            new ShapeAdjustment[] {},
            new FormulaNode[] {
                new FormulaNode("dx2", (byte)0, -27273042329604L, 3L, 8L, false),
                new FormulaNode("g9", (byte)1, -27273042329607L, 0L, -27273042329612L, false),
                new FormulaNode("g10", (byte)1, -27273042329607L, -27273042329612L, 0L, false),
                new FormulaNode("g11", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
                new FormulaNode("g12", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
                new FormulaNode("g13", (byte)0, -27273042329604L, 3L, 4L, false),
                new FormulaNode("g14", (byte)0, -27273042329617L, 1L, 8L, false),
                new FormulaNode("g15", (byte)0, -27273042329617L, 5L, 16L, false),
                new FormulaNode("g16", (byte)0, -27273042329617L, 5L, 8L, false),
                new FormulaNode("g17", (byte)0, -27273042329617L, 11L, 16L, false),
                new FormulaNode("g18", (byte)0, -27273042329617L, 3L, 4L, false),
                new FormulaNode("g19", (byte)0, -27273042329617L, 7L, 8L, false),
                new FormulaNode("g20", (byte)1, -27273042329613L, -27273042329618L, 0L, false),
                new FormulaNode("g21", (byte)1, -27273042329613L, -27273042329619L, 0L, false),
                new FormulaNode("g22", (byte)1, -27273042329613L, -27273042329621L, 0L, false),
                new FormulaNode("g23", (byte)1, -27273042329613L, -27273042329623L, 0L, false),
                new FormulaNode("g24", (byte)1, -27273042329615L, -27273042329619L, 0L, false),
                new FormulaNode("g25", (byte)1, -27273042329615L, -27273042329620L, 0L, false),
                new FormulaNode("g26", (byte)1, -27273042329615L, -27273042329622L, 0L, false),
                new FormulaNode("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaNode("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaNode("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
            },
            new ArcDescriptor[] {
                new ArcDescriptor(-27273042329610L, -27273042329607L, 0L), new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329631L),
                new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329632L), new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329633L)
            },
            null,
            new PathData[] {
                new PathData(new byte[] {1,2,2,2,0,1,2,2,2,2,2,0}, 
                        new long[] {
                            -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
                            -27273042329611L, -27273042329608L, -27273042329611L, -27273042329615L, -27273042329625L,
                            -27273042329615L, -27273042329626L, -27273042329628L, -27273042329626L, -27273042329629L,
                            -27273042329614L, -27273042329629L, -27273042329613L, -27273042329628L, -27273042329625L}, 
                            0L, 0L, (byte)1, false, false),
                new PathData(new byte[] {1,2,2,2,2,2,0}, 
                        new long[] {
                                -27273042329615L, -27273042329625L, -27273042329615L, -27273042329626L,
                                -27273042329628L, -27273042329626L, -27273042329629L, -27273042329614L,
                                -27273042329629L, -27273042329613L, -27273042329628L, -27273042329625L}, 
                                0L, 0L, (byte)4, false, false),
                new PathData(new byte[] {1,2,2,2,2,2,0,1,2,1,2,1,2}, 
                        new long[] {
                                -27273042329615L, -27273042329625L, -27273042329628L, -27273042329625L,
                                -27273042329629L, -27273042329613L, -27273042329629L, -27273042329614L,
                                -27273042329628L, -27273042329626L, -27273042329615L, -27273042329626L,
                                -27273042329630L, -27273042329625L, -27273042329616L, -27273042329624L,
                                -27273042329630L, -27273042329607L, -27273042329616L, -27273042329607L,
                                -27273042329630L, -27273042329626L, -27273042329616L, -27273042329627L}, 
                                0L, 0L, (byte)0, true, false),
                new PathData(new byte[] {1,2,2,2,0}, 
                        new long[] {
                                -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L,
                                -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L}, 
                                0L, 0L, (byte)0, true, true)
            },
            new ConnectionSite(-27273042329608L, -27273042329609L),
            new ConnectionSite(-27273042329610L, -27273042329611L)
        );
    }
}
