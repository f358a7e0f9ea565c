/*
 * Builds the text variant of the connector geometry as one GeometryDefinition from literal tables:
 * two adjustments, sixteen formula nodes, four arc descriptors, two shape-path entries, one path
 * and two connection sites. Every call returns the same content in newly allocated arrays. It
 * shares BentConnectorGeometry's layout, arc table, final three formula nodes and path command
 * bytes, but swaps the adjustment defaults, and its formula chain, path points, second shape-path
 * anchor and connection sites use different references. Long constants repeat across the tables,
 * so an edit to one usually needs matching edits wherever that value recurs.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Holds no state; the static factory below is its only declared member.
 */
class BentConnectorTextGeometry {
    /**
     * Every array is created inside this call, so editing the arrays of one returned definition
     * leaves later results unchanged.
     */
    public static GeometryDefinition createGeometry() {
        // Argument order matches BentConnectorGeometry: adjustments, formulas, arcs, shape-path
        // entries, paths, connection sites. Here adj1 defaults to 16667 and adj2 to 0, the reverse
        // of the other geometry. Unlike the other file's ib node, which uses operation 1, this ib
        // node uses operation 2 with a literal third operand of 2, and an extra it node uses
        // operation 0 with operands 1 and 2. The two ShapePath entries again reuse the a1 and a2
        // operands, followed by three Long.MAX_VALUE slots. The path keeps one 1, seven 2s and a
        // closing 0 over sixteen longs.
        return new GeometryDefinition(
                new ShapeAdjustment[]
                        {
                                new ShapeAdjustment("adj1", 16667L),
                                new ShapeAdjustment("adj2", 0L)
                        },
                new FormulaNode[]
                        {
                                new FormulaNode("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                                new FormulaNode("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                                new FormulaNode("tx1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                                new FormulaNode("tx2", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
                                new FormulaNode("bx1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                                new FormulaNode("bx2", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                                new FormulaNode("by1", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
                                new FormulaNode("d", (byte) 1, -27273042329614L, 0L, -27273042329616L, false),
                                new FormulaNode("dx", (byte) 3, -27273042329619L, -27273042329614L, -27273042329616L, false),
                                new FormulaNode("il", (byte) 0, -27273042329620L, 1L, 2L, false),
                                new FormulaNode("ir", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
                                new FormulaNode("it", (byte) 0, -27273042329614L, 1L, 2L, false),
                                new FormulaNode("ib", (byte) 2, -27273042329618L, -27273042329611L, 2L, false),
                                new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                                new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                                new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                        },
                new ArcDescriptor[]
                        {
                                new ArcDescriptor(-27273042329610L, -27273042329607L, 0L),
                                new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329625L),
                                new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329626L),
                                new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329627L)
                        },
                new ShapePath[]
                        {
                                new ShapePath(false,
                                        27273042316901L, 0L,
                                        50000L,
                                        Long.MAX_VALUE, Long.MAX_VALUE,
                                        Long.MAX_VALUE,
                                        -27273042329615L, -27273042329609L),
                                new ShapePath(false,
                                        27273042316902L, 0L,
                                        50000L,
                                        Long.MAX_VALUE, Long.MAX_VALUE,
                                        Long.MAX_VALUE,
                                        -27273042329616L, -27273042329611L)
                        },
                new PathData[]
                        {
                                new PathData(
                                        new byte[]
                                                {
                                                        1, 2, 2, 2, 2, 2, 2, 2, 0
                                                },
                                        new long[]
                                                {
                                                        -27273042329614L, -27273042329609L,
                                                        -27273042329615L, -27273042329609L,
                                                        -27273042329610L, -27273042329614L,
                                                        -27273042329610L, -27273042329618L,
                                                        -27273042329617L, -27273042329611L,
                                                        -27273042329616L, -27273042329611L,
                                                        -27273042329608L, -27273042329618L,
                                                        -27273042329608L, -27273042329614L
                                                },
                                        0L, 0L,
                                        (byte) 1,
                                        true,
                                        true)
                        },
                new ConnectionSite(-27273042329621L, -27273042329623L),
                new ConnectionSite(-27273042329622L, -27273042329624L));
    }
}
