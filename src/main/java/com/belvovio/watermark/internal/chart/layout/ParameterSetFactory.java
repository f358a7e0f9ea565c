/*
 * Builds one preset shape geometry from constant tables: a single adjustment named adj with
 * default 12500, seven named formula nodes, eight arc descriptors, one shape path, six path-data
 * blocks and two connection sites. Each call builds fresh arrays and objects rather than returning
 * a shared instance.
 */
package com.belvovio.watermark.internal.chart.layout;

class ParameterSetFactory {
	/**
	 * The large negative constants and the Long.MAX_VALUE entries are passed through unchanged to
	 * the constructors, which define what they mean.
	 */
	public static GeometryDefinition createPresetGeometry() {
		// Arguments are positional: the adjustment, formula, arc, shape path and path data arrays
		// come first, then the two ConnectionSite objects, in that order. The first five PathData
		// blocks each have five command bytes and eight values and carry the byte arguments 1, 3,
		// 5, 2 and 4. The sixth has byte argument 0, its first flag set, eighteen command bytes
		// and thirty-two values. The formula named a is the only one whose byte argument is 11,
		// and cd4, cd2 and 3cd4 are the only ones with the last flag set.
		return new GeometryDefinition(
			new ShapeAdjustment[] {
				new ShapeAdjustment("adj", 12500L)
			},
			new FormulaNode[] {
				new FormulaNode("a", (byte)11, 0L, 27273042316901L, 50000L, false),
				new FormulaNode("x1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
				new FormulaNode("x2", (byte)1, -27273042329610L, 0L, -27273042329613L, false),
				new FormulaNode("y2", (byte)1, -27273042329611L, 0L, -27273042329613L, false),
				new FormulaNode("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
				new FormulaNode("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
				new FormulaNode("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
			},
			new ArcDescriptor[] {
				new ArcDescriptor(-27273042329610L, -27273042329607L, 0L),
				new ArcDescriptor(-27273042329614L, -27273042329607L, 0L),
				new ArcDescriptor(-27273042329606L, -27273042329611L, -27273042329616L),
				new ArcDescriptor(-27273042329606L, -27273042329615L, -27273042329616L),
				new ArcDescriptor(-27273042329608L, -27273042329607L, -27273042329617L),
				new ArcDescriptor(-27273042329613L, -27273042329607L, -27273042329617L),
				new ArcDescriptor(-27273042329606L, -27273042329609L, -27273042329618L),
				new ArcDescriptor(-27273042329606L, -27273042329613L, -27273042329618L)
			},
			new ShapePath[] {
				new ShapePath(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L)
			},
			new PathData[] {
				new PathData(
					new byte[] {
						1,
						2,
						2,
						2,
						0
					},
					new long[] {
						-27273042329613L,
						-27273042329613L,
						-27273042329614L,
						-27273042329613L,
						-27273042329614L,
						-27273042329615L,
						-27273042329613L,
						-27273042329615L
					},
					0L, 0L, (byte)1, false, false
				),
				new PathData(
					new byte[] {
						1,
						2,
						2,
						2,
						0
					},
					new long[] {
						-27273042329608L,
						-27273042329609L,
						-27273042329610L,
						-27273042329609L,
						-27273042329614L,
						-27273042329613L,
						-27273042329613L,
						-27273042329613L
					},
					0L, 0L, (byte)3, false, false
				),
				new PathData(
					new byte[] {
						1,
						2,
						2,
						2,
						0
					},
					new long[] {
						-27273042329608L,
						-27273042329611L,
						-27273042329613L,
						-27273042329615L,
						-27273042329614L,
						-27273042329615L,
						-27273042329610L,
						-27273042329611L
					},
					0L, 0L, (byte)5, false, false
				),
				new PathData(
					new byte[] {
						1,
						2,
						2,
						2,
						0
					},
					new long[] {
						-27273042329608L,
						-27273042329609L,
						-27273042329613L,
						-27273042329613L,
						-27273042329613L,
						-27273042329615L,
						-27273042329608L,
						-27273042329611L
					},
					0L, 0L, (byte)2, false, false
				),
				new PathData(
					new byte[] {
						1,
						2,
						2,
						2,
						0
					},
					new long[] {
						-27273042329610L,
						-27273042329609L,
						-27273042329610L,
						-27273042329611L,
						-27273042329614L,
						-27273042329615L,
						-27273042329614L,
						-27273042329613L
					},
					0L, 0L, (byte)4, false, false
				),
				new PathData(
					new byte[] {
						1,
						2,
						2,
						2,
						0,
						1,
						2,
						2,
						2,
						0,
						1,
						2,
						1,
						2,
						1,
						2,
						1,
						2
					},
					new long[] {
						-27273042329608L,
						-27273042329609L,
						-27273042329610L,
						-27273042329609L,
						-27273042329610L,
						-27273042329611L,
						-27273042329608L,
						-27273042329611L,
						-27273042329613L,
						-27273042329613L,
						-27273042329614L,
						-27273042329613L,
						-27273042329614L,
						-27273042329615L,
						-27273042329613L,
						-27273042329615L,
						-27273042329608L,
						-27273042329609L,
						-27273042329613L,
						-27273042329613L,
						-27273042329608L,
						-27273042329611L,
						-27273042329613L,
						-27273042329615L,
						-27273042329610L,
						-27273042329609L,
						-27273042329614L,
						-27273042329613L,
						-27273042329610L,
						-27273042329611L,
						-27273042329614L,
						-27273042329615L
					},
					0L, 0L, (byte)0, true, false
				)
			},
			new ConnectionSite(-27273042329613L, -27273042329613L),
			new ConnectionSite(-27273042329614L, -27273042329615L)
		);
	}
}
