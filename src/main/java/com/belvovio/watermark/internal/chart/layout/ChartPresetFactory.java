/*
 * Builds one fixed preset geometry entirely from literal constructor arguments, with no input. It
 * has one adjustment named "adj" with the value 25000, twelve named formula nodes, four arc
 * descriptors and one shape path. It also has one path of thirteen command bytes with twenty-four
 * coordinate values, and two connection sites. The last three formula nodes ("3cd4", "cd2", "cd4")
 * pass true as their final flag with small integer pairs, while the other nine pass false. The
 * literals go to the constructors unchanged, and this class applies no conversion or check to
 * them.
 */
package com.belvovio.watermark.internal.chart.layout;

class ChartPresetFactory {
    /**
     * Every call creates new arrays and a new GeometryDefinition, so one caller's result is a
     * different object from any other call's result. The fourth arc descriptor and the path's two
     * middle values pass 0L where the other entries pass nonzero literals.
     */
    public static GeometryDefinition createDefaultPreset() {
        return new GeometryDefinition(new ShapeAdjustment[]{new ShapeAdjustment("adj", 25000L)},
                new FormulaNode[]{new FormulaNode("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new FormulaNode("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaNode("x2", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
                        new FormulaNode("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
                        new FormulaNode("d", (byte) 1, -27273042329602L, 0L, -27273042329603L, false),
                        new FormulaNode("il", (byte) 3, -27273042329616L, -27273042329608L, -27273042329613L,
                                false),
                        new FormulaNode("ir", (byte) 3, -27273042329616L, -27273042329610L, -27273042329614L,
                                false),
                        new FormulaNode("it", (byte) 3, -27273042329616L, -27273042329613L, -27273042329609L,
                                false),
                        new FormulaNode("ib", (byte) 3, -27273042329616L, -27273042329615L, -27273042329611L,
                                false),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)},
                new ArcDescriptor[]{new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329621L),
                        new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329622L),
                        new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329623L),
                        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L)},
                new ShapePath[]{new ShapePath(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE,
                        Long.MAX_VALUE, -27273042329613L, -27273042329609L)},
                new PathData[]{new PathData(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[]{-27273042329608L, -27273042329613L, -27273042329613L, -27273042329613L,
                                -27273042329613L, -27273042329609L, -27273042329614L, -27273042329609L,
                                -27273042329614L, -27273042329613L, -27273042329610L, -27273042329613L,
                                -27273042329610L, -27273042329615L, -27273042329614L, -27273042329615L,
                                -27273042329614L, -27273042329611L, -27273042329613L, -27273042329611L,
                                -27273042329613L, -27273042329615L, -27273042329608L, -27273042329615L},
                        0L, 0L, (byte) 1, true, true)},
                new ConnectionSite(-27273042329617L, -27273042329619L),
                new ConnectionSite(-27273042329618L, -27273042329620L));
    }
}
