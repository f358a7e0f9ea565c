/*
 * Builds one preset geometry definition from fixed data. The data is one adjust value "adj"
 * defaulting to 50000, eleven named guide formulas, four arc descriptors, one shape path, one
 * path-data entry with seven command bytes and twelve coordinates, and two connection sites.
 * Nothing is read from input, so every call describes the same geometry.
 */
package com.belvovio.watermark.internal.chart.layout;

class ShapePresetFactory {
    /**
     * Creates new arrays and a new definition on each call, so callers never share the returned
     * object.
     */
    public static GeometryDefinition createPresetDefinition() {
        // Each FormulaNode takes a name, a byte code and three long operands. Only the last three,
        // "3cd4", "cd2" and "cd4", pass true as the final flag; the other eight pass false.
        return new GeometryDefinition(new ShapeAdjustment[]{new ShapeAdjustment("adj", 50000L)},
                new FormulaNode[]{new FormulaNode("maxAdj", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false),
                        new FormulaNode("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
                        new FormulaNode("x1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new FormulaNode("x2", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
                        new FormulaNode("x3", (byte) 0, -27273042329615L, 1L, 2L, false),
                        new FormulaNode("dx", (byte) 1, -27273042329615L, 0L, -27273042329614L, false),
                        new FormulaNode("il", (byte) 3, -27273042329617L, -27273042329614L, -27273042329608L, false),
                        new FormulaNode("ir", (byte) 3, -27273042329617L, -27273042329615L, -27273042329610L, false),
                        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)},
                new ArcDescriptor[]{
                        new ArcDescriptor(-27273042329616L, -27273042329609L, -27273042329620L),
                        new ArcDescriptor(-27273042329614L, -27273042329607L, -27273042329621L),
                        new ArcDescriptor(-27273042329616L, -27273042329611L, -27273042329622L),
                        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L)
                },
                new ShapePath[]{
                        new ShapePath(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
                                Long.MAX_VALUE, -27273042329615L, -27273042329609L)
                },
                new PathData[]{
                        new PathData(new byte[]{1, 2, 2, 2, 2, 2, 0},
                                new long[]{-27273042329608L, -27273042329609L,
                                        -27273042329615L, -27273042329609L,
                                        -27273042329610L, -27273042329607L,
                                        -27273042329615L, -27273042329611L,
                                        -27273042329608L, -27273042329611L,
                                        -27273042329614L, -27273042329607L}, 0L, 0L, (byte) 1, true, true)
                },
                new ConnectionSite(-27273042329618L, -27273042329609L),
                new ConnectionSite(-27273042329619L, -27273042329611L));
    }
}
