/*
 * Builds a new GeometryDefinition for one preset shape on every call, entirely from literal
 * tables. The tables hold one adjustment, fifteen formula nodes, four arc descriptors, one shape
 * path, one path data block and two connection sites.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Provides preset geometry data for a specific OOXML shape type.
 */
class ShapeGeometryPresetSmall
{
	public static GeometryDefinition createGeometry()
	{
		// The adjustment "adj1" defaults to 23520. Formula nodes run in order a1, dx1, dy1, dx2,
		// x1 to x4, y1 to y4, cd4, cd2, 3cd4, and only the last three pass true as their final
		// flag. x1 to x4 share one first operand and y1 to y4 share another, and a1's positive
		// constant and 73490 recur in the shape path. The path data has 13 command bytes and 24
		// coordinate values, and each connection site reuses a value pair from that list.
		return new GeometryDefinition(new ShapeAdjustment[] { new ShapeAdjustment("adj1", 23520) }, new FormulaNode[] { new FormulaNode("a1", (byte)11, 0, 27273042316901L, 73490, false), new FormulaNode("dx1", (byte)0, -27273042329602L, 73490, 200000, false), new FormulaNode("dy1", (byte)0, -27273042329603L, 73490, 200000, false), new FormulaNode("dx2", (byte)0, -27273042329604L, -27273042329612L, 200000, false), new FormulaNode("x1", (byte)1, -27273042329606L, 0, -27273042329613L, false), new FormulaNode("x2", (byte)1, -27273042329606L, 0, -27273042329615L, false), new FormulaNode("x3", (byte)1, -27273042329606L, -27273042329615L, 0, false), new FormulaNode("x4", (byte)1, -27273042329606L, -27273042329613L, 0, false), new FormulaNode("y1", (byte)1, -27273042329607L, 0, -27273042329614L, false), new FormulaNode("y2", (byte)1, -27273042329607L, 0, -27273042329615L, false), new FormulaNode("y3", (byte)1, -27273042329607L, -27273042329615L, 0, false), new FormulaNode("y4", (byte)1, -27273042329607L, -27273042329614L, 0, false), new FormulaNode("cd4", (byte)0, -27273042329601L, 1, 4, true), new FormulaNode("cd2", (byte)0, -27273042329601L, 1, 2, true), new FormulaNode("3cd4", (byte)0, -27273042329601L, 3, 4, true) }, new ArcDescriptor[] { new ArcDescriptor(-27273042329619L, -27273042329607L, 0), new ArcDescriptor(-27273042329606L, -27273042329623L, -27273042329624L), new ArcDescriptor(-27273042329616L, -27273042329607L, -27273042329625L), new ArcDescriptor(-27273042329606L, -27273042329620L, -27273042329626L) }, new ShapePath[] { new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0, 73490, -27273042329608L, -27273042329621L) }, new PathData[] { new PathData(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] { -27273042329616L, -27273042329621L, -27273042329617L, -27273042329621L, -27273042329617L, -27273042329620L, -27273042329618L, -27273042329620L, -27273042329618L, -27273042329621L, -27273042329619L, -27273042329621L, -27273042329619L, -27273042329622L, -27273042329618L, -27273042329622L, -27273042329618L, -27273042329623L, -27273042329617L, -27273042329623L, -27273042329617L, -27273042329622L, -27273042329616L, -27273042329622L }, 0, 0, (byte)1, true, true) }, new ConnectionSite(-27273042329616L, -27273042329621L), new ConnectionSite(-27273042329619L, -27273042329622L));
	}
}
