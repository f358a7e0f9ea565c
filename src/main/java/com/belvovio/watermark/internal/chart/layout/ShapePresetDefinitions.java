/*
 * Builds one fixed preset geometry in a single call, with no stored state. It assembles one
 * adjustment with a default value of 50000, nine named guide formulas, four arc descriptors, one
 * shape path, one command list and two connection sites, and returns them as a GeometryDefinition.
 */
package com.belvovio.watermark.internal.chart.layout;

class ShapePresetDefinitions
{
    // Builds the preset geometry: one adjustment, its guide formulas, arcs, a shape path,
    // the path commands and two connection sites
    public static GeometryDefinition createPresetDefinition()
    {
        // Each call creates new objects for every part of the definition.
        return new GeometryDefinition(
            new ShapeAdjustment[]
            {
                new ShapeAdjustment("adj", 50000L)
            },

            // guides
            new FormulaNode[]
            {
                new FormulaNode("maxAdj", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false),
                new FormulaNode("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
                new FormulaNode("dx1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                new FormulaNode("x1", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
                new FormulaNode("ir", (byte) 2, -27273042329615L, -27273042329610L, 2L, false),
                new FormulaNode("x2", (byte) 0, -27273042329615L, 1L, 2L, false),
                new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
            },

            new ArcDescriptor[]
            {
                new ArcDescriptor(-27273042329617L, -27273042329609L, -27273042329618L),
                new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329619L),
                new ArcDescriptor(-27273042329615L, -27273042329611L, -27273042329620L),
                new ArcDescriptor(-27273042329610L, -27273042329607L, 0L)
            },

            new ShapePath[]
            {
                new ShapePath(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
                    Long.MAX_VALUE, -27273042329615L, -27273042329609L)
            },

            // commands
            new PathData[]
            {
                new PathData(
                    new byte[]{1, 2, 2, 2, 2, 0},
                    new long[]
                    {
                        -27273042329608L, -27273042329609L,
                        -27273042329615L, -27273042329609L,
                        -27273042329610L, -27273042329607L,
                        -27273042329615L, -27273042329611L,
                        -27273042329608L, -27273042329611L
                    },
                    0L,
                    0L,
                    (byte) 1,
                    true,
                    true)
            },
            new ConnectionSite(-27273042329608L, -27273042329609L),
            new ConnectionSite(-27273042329616L, -27273042329611L));
    }
}
