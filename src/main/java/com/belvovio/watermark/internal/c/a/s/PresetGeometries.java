/*
 * Builds a fixed preset shape geometry from constant tables and hands them all to the
 * GeometryDefinition constructor. The tables are one named adjustment, a list of named formula
 * nodes, arc descriptors, one shape path, one path with command bytes and values, and two
 * connection sites. Nothing is computed here; the constants pass through as they stand for
 * GeometryDefinition to interpret.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.ArcDescriptor;
import com.belvovio.watermark.internal.chart.layout.ConnectionSite;
import com.belvovio.watermark.internal.chart.layout.FormulaNode;
import com.belvovio.watermark.internal.chart.layout.GeometryDefinition;
import com.belvovio.watermark.internal.chart.layout.PathData;
import com.belvovio.watermark.internal.chart.layout.ShapeAdjustment;
import com.belvovio.watermark.internal.chart.layout.ShapePath;

/**
 * Holds only the static factory and no fields, so calls cannot affect each other through this
 * class.
 */
class PresetGeometries
{
    /**
     * Each call builds a new GeometryDefinition from newly allocated arrays, so two results share
     * no arrays.
     */
    public static GeometryDefinition create()
    {
        // The single adjustment is named adj with a default of 25000. Each formula node gives a
        // name, an operation byte and three operands. Only the last four nodes, wd2, 3cd4, cd4 and
        // cd2, pass true as the final argument. Many operands are large negative constants that
        // also appear in the arc, shape path and connection tables. The path data pairs five
        // command bytes with an array of eight long values, then two zeros, a byte of 1 and two
        // true flags.
        return new GeometryDefinition(
                new ShapeAdjustment[]
                        { new ShapeAdjustment("adj", 25000L) },
                new FormulaNode[]
                        {
                                new FormulaNode("maxAdj", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
                                new FormulaNode("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
                                new FormulaNode("x1", (byte)0, -27273042329604L, -27273042329613L, 200000L, false),
                                new FormulaNode("x2", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
                                new FormulaNode("x6", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
                                new FormulaNode("x5", (byte)1, -27273042329610L, 0L, -27273042329615L, false),
                                new FormulaNode("x3", (byte)0, -27273042329617L, 1L, 2L, false),
                                new FormulaNode("x4", (byte)1, -27273042329610L, 0L, -27273042329618L, false),
                                new FormulaNode("il", (byte)0, -27273042329630L, -27273042329613L, -27273042329612L, false),
                                new FormulaNode("q1", (byte)0, 5L, -27273042329613L, -27273042329612L, false),
                                new FormulaNode("q2", (byte)2, 1L, -27273042329621L, 12L, false),
                                new FormulaNode("ildup0", (byte)0, -27273042329622L, -27273042329602L, 1L, false),
                                new FormulaNode("it", (byte)0, -27273042329622L, -27273042329603L, 1L, false),
                                new FormulaNode("ir", (byte)1, -27273042329610L, 0L, -27273042329623L, false),
                                new FormulaNode("ib", (byte)1, -27273042329611L, 0L, -27273042329624L, false),
                                new FormulaNode("q3", (byte)0, -27273042329603L, -27273042329606L, -27273042329615L, false),
                                new FormulaNode("y1", (byte)11, 0L, -27273042329627L, -27273042329603L, false),
                                new FormulaNode("y2", (byte)1, -27273042329611L, 0L, -27273042329628L, false),
                                new FormulaNode("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                                new FormulaNode("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                                new FormulaNode("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                                new FormulaNode("cd2", (byte)0, -27273042329601L, 1L, 2L, true)
                        },
                new ArcDescriptor[]
                        {
                                new ArcDescriptor(-27273042329606L, -27273042329629L, -27273042329631L),
                                new ArcDescriptor(-27273042329619L, -27273042329609L, -27273042329631L),
                                new ArcDescriptor(-27273042329616L, -27273042329607L, 0L),
                                new ArcDescriptor(-27273042329618L, -27273042329611L, -27273042329632L),
                                new ArcDescriptor(-27273042329606L, -27273042329628L, -27273042329632L),
                                new ArcDescriptor(-27273042329614L, -27273042329607L, -27273042329633L)
                        },
                new ShapePath[]
                        {
                                new ShapePath(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE,
                                        Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L)
                        },
                new PathData[]
                        {
                                new PathData(new byte[]
                                        { 1, 2, 2, 2, 0 },

                                        new long[]
                                                {            -27273042329608L, -27273042329611L,
                                                             -27273042329615L, -27273042329609L,
                                                             -27273042329610L, -27273042329609L,
                                                             -27273042329617L, -27273042329611L
                                                },
                                        0L,
                                        0L,
                                        (byte)1,
                                        true,
                                        true)
                        },
                new ConnectionSite(-27273042329623L, -27273042329624L),
                new ConnectionSite(-27273042329625L, -27273042329626L));
    }
}
