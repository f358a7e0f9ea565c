/*
 * Maps an img element's legacy attributes to CSS declarations. type="hidden" hides the image,
 * align becomes a float or a vertical-align, hspace and vspace become paired margins, and a
 * positive border becomes a solid border of that width on all sides. The wrap mode fixed at
 * construction affects only the left and right align cases, where it adds a gap margin on the side
 * away from the float.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class ImgAttributeStyler extends AttributeStyler
{
	/**
	 * This is the same list as the iframe styler's, and the switch depends on its order: "left" is
	 * 0, "texttop" is 4, "absmiddle" is 7 and "bottom" is 9.
	 */
	private static final com.belvovio.watermark.internal.util.AttributeNameIndex alignValues = new com.belvovio.watermark.internal.util.AttributeNameIndex("left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom");
	/**
	 * Set once by the constructor. Only the value 2 is ever tested.
	 */
	private int wrapMode;

	ImgAttributeStyler(int wrapMode)
	{
		this.wrapMode = wrapMode;
	}

	@Override
	protected final void applyAttributes(HtmlElement tag, CssDeclarationList styles)
	{
				// A missing type defaults to the empty string, and the lowercasing lets "HIDDEN"
				// match as well.
				if ("hidden".equals(com.belvovio.watermark.internal.util.StringHelper.toLowerInvariant(tag.getAttributeValue("type", ""))))
		{
			styles.add(new CssDeclaration("display", CssValue.NONE));
		}

		switch (alignValues.indexOf(com.belvovio.watermark.internal.util.StringHelper.toLowerInvariant(tag.getAttributeValue("align", ""))))
		{
			case 0:
				styles.add(new CssDeclaration("float", CssValue.LEFT));
				// In wrap mode 2, a left float also gets a 3.0 margin in unit 6 on its right side.
				// Other modes add only the float.
				if (wrapMode == 2)
				{
					CssLength value = new CssLength(3.0, 6);
					styles.add(new CssDeclaration("margin-right", value));
				}
				break;
			case 1:
				styles.add(new CssDeclaration("float", CssValue.RIGHT));
				if (wrapMode == 2)
				{
					CssLength value = new CssLength(3.0, 6);
					styles.add(new CssDeclaration("margin-left", value));
				}
				break;
			case 2:
				styles.add(new CssDeclaration("vertical-align", CssValue.TOP));
				break;
			case 3:
				styles.add(new CssDeclaration("vertical-align", CssValue.BASELINE));
				break;
			case 5:
			case 6:
			case 7:
			case 8:
	
				styles.add(new CssDeclaration("vertical-align", CssValue.MIDDLE));
				break;
			case 9:
				styles.add(new CssDeclaration("vertical-align", CssValue.BOTTOM));
				break;
			case 4:
				styles.add(new CssDeclaration("vertical-align", CssValue.TEXT_TOP));
				break;
		}

		applyCommonAttributes(tag, styles);
		applySizeAttributes(tag, styles);

				CssValue hspaceLength;
		// Only a value that parseLength accepts is used, and the same length is applied to both
		// horizontal margins. A null result adds nothing.
		if ((hspaceLength = CssValueParser.parseLength(tag.getAttribute("hspace"))) != null)
		{
			styles.add(new CssDeclaration("margin-left", hspaceLength));
			styles.add(new CssDeclaration("margin-right", hspaceLength));
		}

				CssValue vspaceLength;
		if ((vspaceLength = CssValueParser.parseLength(tag.getAttribute("vspace"))) != null)
		{
			styles.add(new CssDeclaration("margin-top", vspaceLength));
			styles.add(new CssDeclaration("margin-bottom", vspaceLength));
		}

				// Example: border="2" adds four widths of 2 in unit 6 and four solid styles. A
				// result of 0 or a negative result adds nothing.
				int border = AlignmentMap.parseInteger(tag.getAttribute("border"));
		if (border > 0)
		{
			CssLength borderWidth = new CssLength(border, 6);
			styles.add(new CssDeclaration("border-top-width", borderWidth));
			styles.add(new CssDeclaration("border-right-width", borderWidth));
			styles.add(new CssDeclaration("border-bottom-width", borderWidth));
			styles.add(new CssDeclaration("border-left-width", borderWidth));

			styles.add(new CssDeclaration("border-top-style", CssValue.SOLID));
			styles.add(new CssDeclaration("border-right-style", CssValue.SOLID));
			styles.add(new CssDeclaration("border-bottom-style", CssValue.SOLID));
			styles.add(new CssDeclaration("border-left-style", CssValue.SOLID));

		}
	}
}
