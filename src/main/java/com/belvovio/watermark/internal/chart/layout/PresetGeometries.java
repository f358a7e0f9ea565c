/*
 * Supplies one fixed preset shape as a GeometryDefinition built from constant tables. Each call
 * constructs new objects, so every caller receives a separate definition it can change without
 * affecting later calls.
 */
package com.belvovio.watermark.internal.chart.layout;

class PresetGeometries {
    public static GeometryDefinition getPresetGeometry()
    {
        // The definition holds one adjustment named adj with default 29289, ten formula nodes
        // named a through 3cd4, eight arc descriptors, one shape path, one path data block with
        // nine command bytes and sixteen values, and two connection sites. Of the formula nodes,
        // only cd4, cd2 and 3cd4 pass true as the last argument. The large negative constants are
        // passed through as they stand.
        return new GeometryDefinition(new ShapeAdjustment[] { new ShapeAdjustment("adj", 29289L) }, new FormulaNode[] { new FormulaNode("a", (byte)11, 0, 27273042316901L, 50000L, false), new FormulaNode("x1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false), new FormulaNode("x2", (byte)1, -27273042329610L, 0L, -27273042329613L, false), new FormulaNode("y2", (byte)1, -27273042329611L, 0L, -27273042329613L, false), new FormulaNode("il", (byte)0, -27273042329613L, 1L, 2L, false), new FormulaNode("ir", (byte)1, -27273042329610L, 0L, -27273042329616L, false), new FormulaNode("ib", (byte)1, -27273042329611L, 0L, -27273042329616L, false), new FormulaNode("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new FormulaNode("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaNode("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) }, new ArcDescriptor[] { new ArcDescriptor(-27273042329610L, -27273042329613L, 0), new ArcDescriptor(-27273042329610L, -27273042329615L, 0), new ArcDescriptor(-27273042329614L, -27273042329611L, -27273042329619L), new ArcDescriptor(-27273042329613L, -27273042329611L, -27273042329619L), new ArcDescriptor(-27273042329608L, -27273042329615L, -27273042329620L), new ArcDescriptor(-27273042329608L, -27273042329613L, -27273042329620L), new ArcDescriptor(-27273042329613L, -27273042329609L, -27273042329621L), new ArcDescriptor(-27273042329614L, -27273042329609L, -27273042329621L) }, new ShapePath[] { new ShapePath(false, 27273042316901L, 0, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L) }, new PathData[] { new PathData(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] { -27273042329608L, -27273042329613L, -27273042329613L, -27273042329609L, -27273042329614L, -27273042329609L, -27273042329610L, -27273042329613L, -27273042329610L, -27273042329615L, -27273042329614L, -27273042329611L, -27273042329613L, -27273042329611L, -27273042329608L, -27273042329615L }, 0, 0, (byte)1, true, true) }, new ConnectionSite(-27273042329616L, -27273042329616L), new ConnectionSite(-27273042329617L, -27273042329618L));
    }
}
