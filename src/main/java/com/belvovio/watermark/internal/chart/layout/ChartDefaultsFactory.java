/*
 * Builds a fixed geometry definition from constant values.
 */
package com.belvovio.watermark.internal.chart.layout;

class ChartDefaultsFactory {
    /**
     * Each call returns a newly constructed definition with no shape adjustments, three formula
     * nodes, four arc descriptors, a null fourth argument, one path with five command bytes and
     * eight coordinates, and two connection sites.
     */
    public static GeometryDefinition createDefaults() {
        return new GeometryDefinition(new ShapeAdjustment[0], new FormulaNode[]{new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)}, new ArcDescriptor[]{new ArcDescriptor(-27273042329610L, -27273042329607L, 0L), new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329612L), new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329613L), new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329614L)}, null, new PathData[]{new PathData(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte) 1, true, true)}, new ConnectionSite(-27273042329608L, -27273042329609L), new ConnectionSite(-27273042329610L, -27273042329611L));
    }
}
