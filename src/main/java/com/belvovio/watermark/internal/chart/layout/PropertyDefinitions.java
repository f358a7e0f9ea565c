/*
 * Builds one fixed geometry description and returns it as a GeometryDefinition: no adjustments,
 * eleven named formulas, twelve point descriptors, a single path and two connection sites. The
 * formulas x1–x4 and y1–y4 each pair a shared reference value per axis with 2894, 7906, 13694 or
 * 18706 over 21600, while cd4, cd2 and 3cd4 use the fractions 1/4, 1/2 and 3/4 with the flag set
 * to true. The path's twelve points are the same twelve coordinate pairs as the point descriptors,
 * visited in a different order, and both connection sites reuse two of those pairs.
 */
package com.belvovio.watermark.internal.chart.layout;

class PropertyDefinitions {
	/**
	 * Each call constructs a new object graph, so a caller that modifies the returned definition
	 * does not affect later calls.
	 */
	public static GeometryDefinition createDefinitions() {
		// The path's command bytes hold one 1, eleven 2s and a trailing 0, and its coordinate
		// array holds 24 values (12 x/y pairs), so every 1 or 2 command has one pair to consume;
		// the fourth constructor argument is passed as null.
		return new GeometryDefinition(
				new ShapeAdjustment[] {},
				new FormulaNode[] {
						new FormulaNode("x1", (byte) 0, -27273042329602L, 2894L, 21600L, false),
						new FormulaNode("x2", (byte) 0, -27273042329602L, 7906L, 21600L, false),
						new FormulaNode("x3", (byte) 0, -27273042329602L, 13694L, 21600L, false),
						new FormulaNode("x4", (byte) 0, -27273042329602L, 18706L, 21600L, false),
						new FormulaNode("y1", (byte) 0, -27273042329603L, 2894L, 21600L, false),
						new FormulaNode("y2", (byte) 0, -27273042329603L, 7906L, 21600L, false),
						new FormulaNode("y3", (byte) 0, -27273042329603L, 13694L, 21600L, false),
						new FormulaNode("y4", (byte) 0, -27273042329603L, 18706L, 21600L, false),
						new FormulaNode("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
						new FormulaNode("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new FormulaNode("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
				},
				new ArcDescriptor[] {
						new ArcDescriptor(-27273042329615L, -27273042329616L, 0L),
						new ArcDescriptor(-27273042329610L, -27273042329617L, 0L),
						new ArcDescriptor(-27273042329610L, -27273042329618L, 0L),
						new ArcDescriptor(-27273042329615L, -27273042329619L, 0L),
						new ArcDescriptor(-27273042329614L, -27273042329611L, -27273042329620L),
						new ArcDescriptor(-27273042329613L, -27273042329611L, -27273042329620L),
						new ArcDescriptor(-27273042329612L, -27273042329619L, -27273042329621L),
						new ArcDescriptor(-27273042329608L, -27273042329618L, -27273042329621L),
						new ArcDescriptor(-27273042329608L, -27273042329617L, -27273042329621L),
						new ArcDescriptor(-27273042329612L, -27273042329616L, -27273042329621L),
						new ArcDescriptor(-27273042329613L, -27273042329609L, -27273042329622L),
						new ArcDescriptor(-27273042329614L, -27273042329609L, -27273042329622L)
				},
				null,
				new PathData[] {
						new PathData(new byte[] {
								(byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
								(byte) 0 },
								new long[] {
										-27273042329608L, -27273042329617L, -27273042329612L, -27273042329616L, -27273042329613L, -27273042329609L,
										-27273042329614L, -27273042329609L, -27273042329615L, -27273042329616L, -27273042329610L, -27273042329617L,
										-27273042329610L, -27273042329618L, -27273042329615L, -27273042329619L, -27273042329614L, -27273042329611L,
										-27273042329613L, -27273042329611L, -27273042329612L, -27273042329619L, -27273042329608L, -27273042329618L },
								0L, 0L, (byte) 1, true, true)
				},
				new ConnectionSite(-27273042329612L, -27273042329616L),
				new ConnectionSite(-27273042329615L, -27273042329619L));
	}

}
