package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The actions of a presentation object that follow a hyperlink.
 */
public final class SlidesHyperlinkActionType extends EnumBase {
	/**
	 * The hyperlink is followed on a mouse click.
	 */
	public static final int MouseClick = 0;
	/**
	 * The hyperlink is followed when the mouse moves over the object.
	 */
	public static final int MouseOver = 1;

	static {
		register(new SimpleEnum(SlidesHyperlinkActionType.class, Integer.class) {
			{
				addConstant("MouseClick", MouseClick);
				addConstant("MouseOver", MouseOver);
			}
		});
	}

	private SlidesHyperlinkActionType() {
	}
}
