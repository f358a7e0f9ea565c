package com.belvovio.watermark;

/**
 * The horizontal positioning base for shapes and textboxes.
 */
public final class WordsRelativeHorizontalPosition extends com.belvovio.watermark.internal.system.Enum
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
	/// The text column in which the drawing object is located.
	/// </summary>
	public static final int Column = 2;
	/// <summary>
	/// The text of the drawing object.
	/// </summary>
	public static final int Character = 3;
	/// <summary>
	/// The left margin of the section that contains the drawing object.
	/// </summary>
	public static final int LeftMargin = 4;
	/// <summary>
	/// The right margin of the section that contains the drawing object.
	/// </summary>
	public static final int RightMargin = 5;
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
		// WordsShape.setX passes Page from this set to the native shape, so these numbers must
		// match what the native setter expects.
		com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(WordsRelativeHorizontalPosition.class, Integer.class) {
			{
				addConstant("Margin", 0L);
				addConstant("Page", 1L);
				addConstant("Column", 2L);
				addConstant("Character", 3L);
				addConstant("LeftMargin", 4L);
				addConstant("RightMargin", 5L);
				addConstant("InsideMargin", 6L);
				addConstant("OutsideMargin", 7L);
			}
		});
	}
	/**
	 * Private so the class only serves as a holder of int constants.
	 */
	private WordsRelativeHorizontalPosition() {}
}
