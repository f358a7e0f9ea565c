package com.belvovio.watermark;

/**
 * The vertical positioning base for shapes and textboxes.
 */
public final class WordsRelativeVerticalPosition extends com.belvovio.watermark.internal.system.Enum
{
	/// <summary>
	/// The margin for the section that contains the drawing object.
	/// </summary>
	public static final int Margin = 0;
	/// <summary>
	/// The margins of the page that contains the drawing object.
	/// </summary>
	public static final int Page = 1;
	/// <summary>
	/// The paragraph that contains the drawing object.
	/// </summary>
	public static final int Paragraph = 2;
	/// <summary>
	/// The line in which the drawing object is located.
	/// </summary>
	public static final int Line = 3;
	/// <summary>
	/// The top margin of the section that contains the drawing object.
	/// </summary>
	public static final int TopMargin = 4;
	/// <summary>
	/// The bottom margin of the section that contains the drawing object.
	/// </summary>
	public static final int BottomMargin = 5;
	/// <summary>
	/// The inside margin of the section that contains the drawing object.
	/// </summary>
	public static final int InsideMargin = 6;
	/// <summary>
	/// The outside margin of the section that contains the drawing object.
	/// </summary>
	public static final int OutsideMargin = 7;

	/**
	 * Runs once on class load. A field added above without a matching addConstant entry is missing
	 * from the registered name-to-value map.
	 */
	static
	{
		// WordsShape.setY passes Page from this set to the native shape, so these numbers must
		// match what the native setter expects.
		com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(WordsRelativeVerticalPosition.class, Integer.class) {
			{
				addConstant("Margin", 0L);
				addConstant("Page", 1L);
				addConstant("Paragraph", 2L);
				addConstant("Line", 3L);
				addConstant("TopMargin", 4L);
				addConstant("BottomMargin", 5L);
				addConstant("InsideMargin", 6L);
				addConstant("OutsideMargin", 7L);
			}
		});
	}
	/**
	 * Private so the class only serves as a holder of int constants.
	 */
	private WordsRelativeVerticalPosition() {}
}
