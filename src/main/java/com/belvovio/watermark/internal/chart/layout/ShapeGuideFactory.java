/*
 * Builds one fixed geometry definition entirely from constant data. It has no adjustments, eleven
 * guide formulas, eight arc descriptors, a null fourth argument, one path and two connection
 * sites. Guide formulas, arcs, path coordinates and sites all refer to values through the same
 * long constants, so they must be changed together. Nothing is read from outside, and each call
 * returns the same contents.
 */
package com.belvovio.watermark.internal.chart.layout;

/** Creates a predefined shape geometry definition. */
class ShapeGuideFactory {

    // Methods

    public static GeometryDefinition createDefaultGeometry() {
        // Every call builds new arrays and objects, so callers never share instances. The first
        // six formulas pass false as their last flag and the last five pass true. The single path
        // pairs a six-entry byte array with an eighteen-entry long array.
        return new GeometryDefinition(new ShapeAdjustment[]{ 
        }, new FormulaNode[]{ 
        new FormulaNode("idx", (byte) 7, -27273042329618L, 2700000L, 0L, false), 
        new FormulaNode("idy", (byte) 13, -27273042329619L, 2700000L, 0L, false), 
        new FormulaNode("il", (byte) 1, -27273042329606L, 0L, -27273042329612L, false), 
        new FormulaNode("ir", (byte) 1, -27273042329606L, -27273042329612L, 0L, false), 
        new FormulaNode("it", (byte) 1, -27273042329607L, 0L, -27273042329613L, false), 
        new FormulaNode("ib", (byte) 1, -27273042329607L, -27273042329613L, 0L, false), 
        new FormulaNode("wd2", (byte) 0, -27273042329602L, 1L, 2L, true), 
        new FormulaNode("hd2", (byte) 0, -27273042329603L, 1L, 2L, true), 
        new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), 
        new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
        new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) }, new ArcDescriptor[]{ new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329620L), new ArcDescriptor(-27273042329614L, -27273042329616L, -27273042329620L), new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329621L), 
        new ArcDescriptor(-27273042329614L, -27273042329617L, -27273042329622L), new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329622L), new ArcDescriptor(-27273042329615L, -27273042329617L, -27273042329622L), 
        new ArcDescriptor(-27273042329610L, -27273042329607L, 0L), new ArcDescriptor(-27273042329615L, -27273042329616L, -27273042329620L) }, null, new PathData[]{ new PathData(new byte[]{ 1, 
                3, 
                3, 
                3, 
                3, 
                0 }, new long[]{ -27273042329608L, -27273042329607L, -27273042329618L, -27273042329619L, -27273042329621L, -27273042329622L, -27273042329618L, -27273042329619L, -27273042329620L, -27273042329622L, -27273042329618L, -27273042329619L, 0L, -27273042329622L, -27273042329618L, -27273042329619L, -27273042329622L, -27273042329622L }, 0L, 0L, (byte) 1, true, true) }, new ConnectionSite(-27273042329614L, -27273042329616L), new ConnectionSite(-27273042329615L, -27273042329617L));
    }
}
