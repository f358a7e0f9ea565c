package com.belvovio.watermark.internal.thirdparty.rendering.metafiles.internal.constants;

/**
 * The PathPointFlags field of an EMF+ path object (MS-EMFPLUS 2.2.1.6 EmfPlusPath): how the point
 * data and the point types that follow are stored.
 */
public final class PathPointFlags extends com.belvovio.watermark.internal.system.Enum
{
	/**
	 * The points are relative EmfPlusPointR values; Compressed is then ignored.
	 */
	public static final int Relative = 0x0800;
	/**
	 * The point types are run-length encoded (EmfPlusPathPointTypeRLE).
	 */
	public static final int RunLengthEncoded = 0x1000;
	/**
	 * The points are 16-bit EmfPlusPoint values instead of EmfPlusPointF.
	 */
	public static final int Compressed = 0x4000;

	static
	{
		com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.FlagEnumInfo(PathPointFlags.class, Integer.class) {
			{
				addConstant("Relative", 0x0800L);
				addConstant("RunLengthEncoded", 0x1000L);
				addConstant("Compressed", 0x4000L);
			}
		});
	}

	private PathPointFlags() {}
}
