package com.belvovio.watermark;

/**
 * Horizontal alignment of a shape within the page.
 */
public final class WordsHorizontalAlignment extends com.belvovio.watermark.internal.system.Enum
{
	/**
	 * No horizontal alignment is specified; the display application determines
	 * the horizontal alignment.
	 */
	public static final int None = 0;
	/**
	 * The shape is left-aligned relative to the reference object.
	 */
	public static final int Left = 1;
	/**
	 * The shape is centered relative to the reference object.
	 */
	public static final int Center = 2;
	/**
	 * The shape is right-aligned relative to the reference object.
	 */
	public static final int Right = 3;
	/**
	 * The shape is aligned on the "inside" of the reference object.
	 */
	public static final int Inside = 4;
	/**
	 * The shape is aligned on the outside of the reference object.
	 */
	public static final int Outside = 5;

	/**
	 * Runs once when the class is loaded and registers each constant's name with its value, so
	 * every field above needs a matching addConstant entry with the same number.
	 */
	static
	{
		com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(WordsHorizontalAlignment.class, Integer.class) {
			{
				addConstant("None", 0L);
				addConstant("Left", 1L);
				addConstant("Center", 2L);
				addConstant("Right", 3L);
				addConstant("Inside", 4L);
				addConstant("Outside", 5L);
			}
		});
	}
	/**
	 * Private so the class is never instantiated; it only groups int constants.
	 */
	private WordsHorizontalAlignment() {}
}
