/*
 * Returns a constant GeometryDefinition for a shape driven by one adjustment, adj, with default
 * 25000. Like the other factories, it holds no state and only forwards literal tables to the
 * GeometryDefinition constructor.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Static-only holder with no fields.
 */
class SingleAdjustShapeFactory
{
	/**
	 * Each call allocates a new definition graph; nothing is cached between calls.
	 */
	public static GeometryDefinition createDefinition()
	{
		// There are 15 FormulaNodes, and only the last five (wd2, hd2, 3cd4, cd2, cd4) pass true
		// as the final flag. idx and idy both take 2700000 as their second operand, with operator
		// bytes 7 and 13. Eight ArcDescriptors follow, then one ShapePath, the only one among
		// these factories whose first argument is true. The PathData's 12 command bytes form two
		// runs of 1, four 3s and 0, over 36 long operands, four of which are the literal -5400000.
		return new GeometryDefinition
		(
			new ShapeAdjustment[]
			{
				new ShapeAdjustment("adj", 25000L)
			},
			new FormulaNode[]
			{
				new FormulaNode("a", ( byte )11, 0L, 27273042316901L, 50000L, false),
				new FormulaNode("dr", ( byte )0, -27273042329604L, -27273042329612L, 100000L, false),
				new FormulaNode("iwd2", ( byte )1, -27273042329622L, 0L, -27273042329613L, false),
				new FormulaNode("ihd2", ( byte )1, -27273042329623L, 0L, -27273042329613L, false),
				new FormulaNode("idx", ( byte )7, -27273042329622L, 2700000L, 0L, false),
				new FormulaNode("idy", ( byte )13, -27273042329623L, 2700000L, 0L, false),
				new FormulaNode("il", ( byte )1, -27273042329606L, 0L, -27273042329616L, false),
				new FormulaNode("ir", ( byte )1, -27273042329606L, -27273042329616L, 0L, false),
				new FormulaNode("it", ( byte )1, -27273042329607L, 0L, -27273042329617L, false),
				new FormulaNode("ib", ( byte )1, -27273042329607L, -27273042329617L, 0L, false),
				new FormulaNode("wd2", ( byte )0, -27273042329602L, 1L, 2L, true),
				new FormulaNode("hd2", ( byte )0, -27273042329603L, 1L, 2L, true),
				new FormulaNode("3cd4", ( byte )0, -27273042329601L, 3L, 4L, true),
				new FormulaNode("cd2", ( byte )0, -27273042329601L, 1L, 2L, true),
				new FormulaNode("cd4", ( byte )0, -27273042329601L, 1L, 4L, true)
			},
			new ArcDescriptor[]
			{
				new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329624L),
				new ArcDescriptor(-27273042329618L, -27273042329620L, -27273042329624L),
				new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329625L),
				new ArcDescriptor(-27273042329618L, -27273042329621L, -27273042329626L),
				new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329626L),
				new ArcDescriptor(-27273042329619L, -27273042329621L, -27273042329626L),
				new ArcDescriptor(-27273042329610L, -27273042329607L, 0L),
				new ArcDescriptor(-27273042329619L, -27273042329620L, -27273042329624L)
			},
			new ShapePath[]
			{
				new ShapePath(true, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329607L)
			},
			new PathData[]
			{
				new PathData
				(
					new byte[]
					{
						1, 3, 3, 3, 3, 0, 1, 3, 3, 3, 3, 0
					},
					new long[]
					{
						-27273042329608L, -27273042329607L, -27273042329622L, -27273042329623L, -27273042329625L, -27273042329626L, -27273042329622L, -27273042329623L, -27273042329624L, -27273042329626L, -27273042329622L, -27273042329623L, 0L, -27273042329626L, -27273042329622L, -27273042329623L, -27273042329626L, -27273042329626L, -27273042329613L, -27273042329607L, -27273042329614L, -27273042329615L, -27273042329625L, -5400000L, -27273042329614L, -27273042329615L, -27273042329626L, -5400000L, -27273042329614L, -27273042329615L, 0L, -5400000L, -27273042329614L, -27273042329615L, -27273042329624L, -5400000L
					},
					0L,
					0L,
					( byte )1,
					true,
					true
				)
			},
			new ConnectionSite(-27273042329618L, -27273042329620L),
			new ConnectionSite(-27273042329619L, -27273042329621L)
		);
	}
}
