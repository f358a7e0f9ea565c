/*
 * Supplies another constant GeometryDefinition, built the same way as the other shape factories
 * here but with four adjustments, four shape paths and a single twelve-command outline. It keeps
 * no state and computes nothing at run time; every value is a literal handed straight to the
 * constructors.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Has no fields; its only member is the static method.
 */
class QuadAdjustShapeFactory
{
	/**
	 * Allocates a fresh definition on each call. Defaults are 25000 for adj1 through adj3 and
	 * 64977 for adj4.
	 */
	public static GeometryDefinition createDefinition()
	{
		// There are 22 FormulaNodes. Each a-node directly follows its maxAdj node, in the order 2,
		// 1, 3, 4, with q2 between a3 and maxAdj4. Only the final three entries (3cd4, cd2, cd4)
		// pass true as the last flag. Of the four ArcDescriptors, only the last has 0 as its third
		// value. The first two ShapePaths fill their first triple and leave Long.MAX_VALUE in the
		// second; the last two do the reverse. The PathData has command bytes 1, ten 2s and 0 over
		// 22 long operands, with the same trailing arguments as the other factories.
		return new GeometryDefinition
		(
			new ShapeAdjustment[]
			{
				new ShapeAdjustment("adj1", 25000L),
				new ShapeAdjustment("adj2", 25000L),
				new ShapeAdjustment("adj3", 25000L),
				new ShapeAdjustment("adj4", 64977L)
			},
			new FormulaNode[]
			{
				new FormulaNode("maxAdj2", ( byte )0, 50000L, -27273042329602L, -27273042329604L, false),
				new FormulaNode("a2", ( byte )11, 0L, 27273042316902L, -27273042329612L, false),
				new FormulaNode("maxAdj1", ( byte )0, -27273042329613L, 2L, 1L, false),
				new FormulaNode("a1", ( byte )11, 0L, 27273042316901L, -27273042329614L, false),
				new FormulaNode("maxAdj3", ( byte )0, 100000L, -27273042329603L, -27273042329604L, false),
				new FormulaNode("a3", ( byte )11, 0L, 27273042316903L, -27273042329616L, false),
				new FormulaNode("q2", ( byte )0, -27273042329617L, -27273042329604L, -27273042329603L, false),
				new FormulaNode("maxAdj4", ( byte )1, 100000L, 0L, -27273042329618L, false),
				new FormulaNode("a4", ( byte )11, 0L, 27273042316904L, -27273042329619L, false),
				new FormulaNode("dx1", ( byte )0, -27273042329604L, -27273042329613L, 100000L, false),
				new FormulaNode("dx2", ( byte )0, -27273042329604L, -27273042329615L, 200000L, false),
				new FormulaNode("x1", ( byte )1, -27273042329606L, 0L, -27273042329621L, false),
				new FormulaNode("x2", ( byte )1, -27273042329606L, 0L, -27273042329622L, false),
				new FormulaNode("x3", ( byte )1, -27273042329606L, -27273042329622L, 0L, false),
				new FormulaNode("x4", ( byte )1, -27273042329606L, -27273042329621L, 0L, false),
				new FormulaNode("dy3", ( byte )0, -27273042329604L, -27273042329617L, 100000L, false),
				new FormulaNode("y3", ( byte )1, -27273042329611L, 0L, -27273042329627L, false),
				new FormulaNode("y2", ( byte )0, -27273042329603L, -27273042329620L, 100000L, false),
				new FormulaNode("y1", ( byte )0, -27273042329629L, 1L, 2L, false),
				new FormulaNode("3cd4", ( byte )0, -27273042329601L, 3L, 4L, true),
				new FormulaNode("cd2", ( byte )0, -27273042329601L, 1L, 2L, true),
				new FormulaNode("cd4", ( byte )0, -27273042329601L, 1L, 4L, true)
			},
			new ArcDescriptor[]
			{
				new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329631L),
				new ArcDescriptor(-27273042329608L, -27273042329630L, -27273042329632L),
				new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329633L),
				new ArcDescriptor(-27273042329610L, -27273042329630L, 0L)
			},
			new ShapePath[]
			{
				new ShapePath(false, 27273042316901L, 0L, -27273042329614L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329624L, -27273042329628L),
				new ShapePath(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329623L, -27273042329611L),
				new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, -27273042329616L, -27273042329610L, -27273042329628L),
				new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316904L, 0L, -27273042329619L, -27273042329608L, -27273042329629L)
			},
			new PathData[]
			{
				new PathData
				(
					new byte[]
					{
						1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0
					},
					new long[]
					{
						-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329629L, -27273042329625L, -27273042329629L, -27273042329625L, -27273042329628L, -27273042329626L, -27273042329628L, -27273042329606L, -27273042329611L, -27273042329623L, -27273042329628L, -27273042329624L, -27273042329628L, -27273042329624L, -27273042329629L, -27273042329608L, -27273042329629L
					},
					0L,
					0L,
					( byte )1,
					true,
					true
				)
			},
			new ConnectionSite(-27273042329608L, -27273042329609L),
			new ConnectionSite(-27273042329610L, -27273042329629L)
		);
	}
}
