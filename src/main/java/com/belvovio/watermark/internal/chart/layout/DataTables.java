/*
 * Supplies one fixed geometry definition, built anew on each call to createTables. In order, it
 * passes the GeometryDefinition constructor an empty adjustment array, thirteen named formula
 * nodes, four arc descriptors, a null, four path entries and two connection sites.
 */
package com.belvovio.watermark.internal.chart.layout;

class DataTables {
    /**
     * Nothing is cached, so each caller receives its own arrays and objects.
     */
    public static GeometryDefinition createTables() {
        // Each path entry pairs a byte array with a long array. Every long array holds two values
        // per nonzero byte: the first has eleven nonzero bytes and twenty-two longs, the second
        // and third have seven and fourteen, and the last has four and eight. The same long values
        // recur across the formula nodes, arcs, paths and connection sites; for example, the two
        // connection sites use the first two value pairs of the first path. Only the last three
        // formula nodes have their final flag set to true.
        return new GeometryDefinition(new ShapeAdjustment[0],
                new FormulaNode[]{new FormulaNode("dx2", (byte) 0, -27273042329604l, 3l, 8l, false),
                        new FormulaNode("g9", (byte) 1, -27273042329607l, 0l, -27273042329612l, false),
                        new FormulaNode("g10", (byte) 1, -27273042329607l, -27273042329612l, 0l, false),
                        new FormulaNode("g11", (byte) 1, -27273042329606l, 0l, -27273042329612l, false),
                        new FormulaNode("g12", (byte) 1, -27273042329606l, -27273042329612l, 0l, false),
                        new FormulaNode("g13", (byte) 0, -27273042329604l, 3l, 4l, false),
                        new FormulaNode("g14", (byte) 0, -27273042329617l, 3l, 4l, false),
                        new FormulaNode("g15", (byte) 0, -27273042329617l, 7l, 8l, false),
                        new FormulaNode("g16", (byte) 1, -27273042329615l, -27273042329618l, 0l, false),
                        new FormulaNode("g17", (byte) 1, -27273042329615l, -27273042329619l, 0l, false),
                        new FormulaNode("cd4", (byte) 0, -27273042329601l, 1l, 4l, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601l, 1l, 2l, true),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601l, 3l, 4l, true)},
                new ArcDescriptor[]{new ArcDescriptor(-27273042329610l, -27273042329607l, 0l),
                        new ArcDescriptor(-27273042329606l, -27273042329611l, -27273042329622l),
                        new ArcDescriptor(-27273042329608l, -27273042329607l, -27273042329623l),
                        new ArcDescriptor(-27273042329606l, -27273042329609l, -27273042329624l)}, null,
                new PathData[]{new PathData(new byte[]{1, 2, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 2, 0},
                        new long[]{-27273042329608l, -27273042329609l, -27273042329610l, -27273042329609l,
                                -27273042329610l, -27273042329611l, -27273042329608l, -27273042329611l,
                                -27273042329620l, -27273042329607l, -27273042329615l, -27273042329613l,
                                -27273042329615l, -27273042329614l, -27273042329621l, -27273042329613l,
                                -27273042329616l, -27273042329613l, -27273042329616l, -27273042329614l,
                                -27273042329621l, -27273042329614l}, 0l, 0l, (byte) 1, false, false),
                        new PathData(new byte[]{1, 2, 2, 0, 1, 2, 2, 2, 0},
                                new long[]{-27273042329620l, -27273042329607l, -27273042329615l, -27273042329613l,
                                        -27273042329615l, -27273042329614l, -27273042329621l, -27273042329613l,
                                        -27273042329616l, -27273042329613l, -27273042329616l, -27273042329614l,
                                        -27273042329621l, -27273042329614l}, 0l, 0l, (byte) 4, false, false),
                        new PathData(new byte[]{1, 2, 2, 0, 1, 2, 2, 2, 0},
                                new long[]{-27273042329620l, -27273042329607l, -27273042329615l, -27273042329614l,
                                        -27273042329615l, -27273042329613l, -27273042329621l, -27273042329613l,
                                        -27273042329616l, -27273042329613l, -27273042329616l, -27273042329614l,
                                        -27273042329621l, -27273042329614l}, 0l, 0l, (byte) 0, true, false),
                        new PathData(new byte[]{1, 2, 2, 2, 0},
                                new long[]{-27273042329608l, -27273042329609l, -27273042329610l, -27273042329609l,
                                        -27273042329610l, -27273042329611l, -27273042329608l, -27273042329611l}, 0l,
                                0l, (byte) 0, true, true)},
                new ConnectionSite(-27273042329608l, -27273042329609l),
                new ConnectionSite(-27273042329610l, -27273042329611l));
    }
}
