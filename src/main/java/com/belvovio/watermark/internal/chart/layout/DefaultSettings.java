/*
 * Builds a fixed default geometry from constant tables: an empty adjustment array, eight named
 * formula nodes, four arc descriptors, a null fourth argument, four paths and two connection
 * sites.
 */
package com.belvovio.watermark.internal.chart.layout;

/// <summary>
/// Creates default geometry definition.
/// </summary>
class DefaultSettings
{
    /**
     * Each call constructs new arrays and nodes, so no instance is shared between callers. Nothing
     * is read from outside, so every call yields the same content.
     */
    public static GeometryDefinition createDefault()
    {
        // The long constants are passed unchanged to the FormulaNode, ArcDescriptor, PathData and
        // ConnectionSite constructors, which give them their meaning, so the geometry depends on
        // them exactly as written. Among the formula nodes, the first five pass false as their
        // last argument and the last three pass true.
        GeometryDefinition defGeom = new GeometryDefinition(
            new ShapeAdjustment[]{},
            new FormulaNode[]{
                new FormulaNode("dx2", (byte)0, -27273042329604L, 3L, 8L, false),
                new FormulaNode("g9", (byte)1, -27273042329607L, (long)0, -27273042329612L, false),
                new FormulaNode("g10", (byte)1, -27273042329607L, -27273042329612L, (long)0, false),
                new FormulaNode("g11", (byte)1, -27273042329606L, (long)0, -27273042329612L, false),
                new FormulaNode("g12", (byte)1, -27273042329606L, -27273042329612L, (long)0, false),
                new FormulaNode("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaNode("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaNode("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
            },
            new ArcDescriptor[]{
                new ArcDescriptor(-27273042329610L, -27273042329607L, (long)0),
                new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329617L),
                new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329618L),
                new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329619L)
            },
            null,
            new PathData[]{
                // 1
                new PathData(
                    new byte[]{ (byte)1, (byte)2, (byte)2, (byte)2, (byte)0, (byte)1, (byte)2, (byte)2, (byte)0 },
                    new long[]{ -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329616L, -27273042329607L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329614L },
                    (long)0, 0, (byte)1, false, false),
                // 2
                new PathData(
                    new byte[]{ (byte)1, (byte)2, (byte)2, (byte)0 },
                    new long[]{ -27273042329616L, -27273042329607L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329614L },
                    (long)0, 0, (byte)4, false, false),
                // 3
                new PathData(
                    new byte[]{ (byte)1, (byte)2, (byte)2, (byte)0 },
                    new long[]{ -27273042329616L, -27273042329607L, -27273042329615L, -27273042329614L, -27273042329615L, -27273042329613L },
                    (long)0, 0, (byte)0, true, false),
                // 4
                new PathData(
                    new byte[]{ (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 },
                    new long[]{ -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L },
                    (long)0, 0, (byte)0, true, true)
            },
            new ConnectionSite(-27273042329608L, -27273042329609L),
            new ConnectionSite(-27273042329610L, -27273042329611L));
        // The four paths differ in their trailing byte, 1, 4, 0 and 0 in order. Only the third and
        // fourth set the first boolean, and only the fourth sets the second.
        return defGeom;
    }
}
