/*
 * Builds a fixed GeometryDefinition from literal tables: named adjustments with default values, a
 * list of named FormulaNode entries, arc descriptors, shape paths, one PathData outline and two
 * connection sites. It keeps no state and computes nothing at run time. The large negative and
 * positive long operands are passed unchanged to the constructors, so editing the shape means
 * editing these tables in place.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Has no fields and no instance use; its only member is the static factory method, so callers
 * reach it through the class name.
 */
class DualAdjustShapeFactory
{
	/**
	 * Allocates a new definition graph on every call and caches nothing between calls. The two
	 * adjustments are adj1 with default 6250 and adj2 with default 0.
	 */
	public static GeometryDefinition createDefinition()
	{
		// Arguments go in this order: two ShapeAdjustments, then 39 FormulaNodes, of which only
		// the last three (cd4, cd2, 3cd4) pass true as the final flag. Next come four
		// ArcDescriptors, the last with 0 as its third value, and two ShapePaths. The first
		// ShapePath fills its second triple and leaves Long.MAX_VALUE in the first; the second
		// does the reverse. The positive constants given to a1 and a2 appear again in those
		// ShapePaths. The PathData holds seven command bytes over 28 long operands, followed by 0,
		// 0, 1, true, true.
		return new GeometryDefinition
		(
			new ShapeAdjustment[]
			{
				new ShapeAdjustment("adj1", 6250L),
				new ShapeAdjustment("adj2", 0L)
			},
			new FormulaNode[]
			{
				new FormulaNode("a1", ( byte )11, 0L, 27273042316901L, 12500L, false),
				new FormulaNode("a2", ( byte )11, -10000L, 27273042316902L, 10000L, false),
				new FormulaNode("y1", ( byte )0, -27273042329603L, -27273042329612L, 100000L, false),
				new FormulaNode("dy2", ( byte )0, -27273042329614L, 10L, 3L, false),
				new FormulaNode("y2", ( byte )1, -27273042329614L, 0L, -27273042329615L, false),
				new FormulaNode("y3", ( byte )1, -27273042329614L, -27273042329615L, 0L, false),
				new FormulaNode("y4", ( byte )1, -27273042329611L, 0L, -27273042329614L, false),
				new FormulaNode("y5", ( byte )1, -27273042329618L, 0L, -27273042329615L, false),
				new FormulaNode("y6", ( byte )1, -27273042329618L, -27273042329615L, 0L, false),
				new FormulaNode("dx1", ( byte )0, -27273042329602L, -27273042329613L, 100000L, false),
				new FormulaNode("of2", ( byte )0, -27273042329602L, -27273042329613L, 50000L, false),
				new FormulaNode("x1", ( byte )4, -27273042329621L, 0L, 0L, false),
				new FormulaNode("dx2", ( byte )3, -27273042329622L, 0L, -27273042329622L, false),
				new FormulaNode("x2", ( byte )1, -27273042329608L, 0L, -27273042329624L, false),
				new FormulaNode("dx8", ( byte )3, -27273042329622L, -27273042329622L, 0L, false),
				new FormulaNode("x8", ( byte )1, -27273042329610L, 0L, -27273042329626L, false),
				new FormulaNode("dx3", ( byte )2, -27273042329624L, -27273042329627L, 6L, false),
				new FormulaNode("x3", ( byte )1, -27273042329625L, -27273042329628L, 0L, false),
				new FormulaNode("dx4", ( byte )2, -27273042329624L, -27273042329627L, 3L, false),
				new FormulaNode("x4", ( byte )1, -27273042329625L, -27273042329630L, 0L, false),
				new FormulaNode("x5", ( byte )2, -27273042329625L, -27273042329627L, 2L, false),
				new FormulaNode("x6", ( byte )1, -27273042329632L, -27273042329628L, 0L, false),
				new FormulaNode("x7", ( byte )2, -27273042329633L, -27273042329627L, 2L, false),
				new FormulaNode("x9", ( byte )1, -27273042329608L, -27273042329626L, 0L, false),
				new FormulaNode("x15", ( byte )1, -27273042329610L, -27273042329624L, 0L, false),
				new FormulaNode("x10", ( byte )1, -27273042329635L, -27273042329628L, 0L, false),
				new FormulaNode("x11", ( byte )1, -27273042329635L, -27273042329630L, 0L, false),
				new FormulaNode("x12", ( byte )2, -27273042329635L, -27273042329636L, 2L, false),
				new FormulaNode("x13", ( byte )1, -27273042329639L, -27273042329628L, 0L, false),
				new FormulaNode("x14", ( byte )2, -27273042329640L, -27273042329636L, 2L, false),
				new FormulaNode("x16", ( byte )1, -27273042329610L, 0L, -27273042329623L, false),
				new FormulaNode("xAdj", ( byte )1, -27273042329606L, -27273042329621L, 0L, false),
				new FormulaNode("il", ( byte )8, -27273042329625L, -27273042329635L, 0L, false),
				new FormulaNode("ir", ( byte )9, -27273042329627L, -27273042329636L, 0L, false),
				new FormulaNode("it", ( byte )0, -27273042329603L, -27273042329612L, 50000L, false),
				new FormulaNode("ib", ( byte )1, -27273042329611L, 0L, -27273042329646L, false),
				new FormulaNode("cd4", ( byte )0, -27273042329601L, 1L, 4L, true),
				new FormulaNode("cd2", ( byte )0, -27273042329601L, 1L, 2L, true),
				new FormulaNode("3cd4", ( byte )0, -27273042329601L, 3L, 4L, true)
			},
			new ArcDescriptor[]
			{
				new ArcDescriptor(-27273042329639L, -27273042329614L, -27273042329648L),
				new ArcDescriptor(-27273042329623L, -27273042329607L, -27273042329649L),
				new ArcDescriptor(-27273042329632L, -27273042329618L, -27273042329650L),
				new ArcDescriptor(-27273042329642L, -27273042329607L, 0L)
			},
			new ShapePath[]
			{
				new ShapePath(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 12500L, -27273042329608L, -27273042329614L),
				new ShapePath(false, 27273042316902L, -10000L, 10000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329643L, -27273042329611L)
			},
			new PathData[]
			{
				new PathData
				(
					new byte[]
					{
						1, 5, 5, 2, 5, 5, 0
					},
					new long[]
					{
						-27273042329625L, -27273042329614L, -27273042329629L, -27273042329616L, -27273042329631L, -27273042329617L, -27273042329632L, -27273042329614L, -27273042329633L, -27273042329616L, -27273042329634L, -27273042329617L, -27273042329627L, -27273042329614L, -27273042329636L, -27273042329618L, -27273042329641L, -27273042329620L, -27273042329640L, -27273042329619L, -27273042329639L, -27273042329618L, -27273042329638L, -27273042329620L, -27273042329637L, -27273042329619L, -27273042329635L, -27273042329618L
					},
					0L,
					0L,
					( byte )1,
					true,
					true
				)
			},
			new ConnectionSite(-27273042329644L, -27273042329646L),
			new ConnectionSite(-27273042329645L, -27273042329647L)
		);
	}
}
