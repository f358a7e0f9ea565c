/*
 * Translates an iframe's legacy presentation attributes into CSS declarations appended to the
 * given list. A frameborder that is off becomes no border on all four sides, align becomes a float
 * or a vertical-align, and hspace and vspace become paired margins. The inherited common and size
 * handlers run between the align mapping and the spacing margins, so declarations are appended in
 * that order.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class IframeAttributeStyler extends AttributeStyler
{
	/**
	 * The switch below keys on positions in this list, so "left" is 0, "texttop" is 4 and "bottom"
	 * is 9. Inserting or reordering names shifts every case.
	 */
	private static final com.belvovio.watermark.internal.util.AttributeNameIndex alignValues = new com.belvovio.watermark.internal.util.AttributeNameIndex("left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom");

	@Override
	protected final void applyAttributes(HtmlElement tag, CssDeclarationList styles)
	{
				// The value is lowercased first, so "NO" and "no" both count. A missing attribute
				// defaults to the empty string and adds nothing.
				String frameborder = com.belvovio.watermark.internal.util.StringHelper.toLowerInvariant(tag.getAttributeValue("frameborder", ""));
		if ("0".equals(frameborder) || "no".equals(frameborder))
		{
			styles.add(new CssDeclaration("border-top-style", CssValue.NONE));
			styles.add(new CssDeclaration("border-right-style", CssValue.NONE));
			styles.add(new CssDeclaration("border-bottom-style", CssValue.NONE));
			styles.add(new CssDeclaration("border-left-style", CssValue.NONE));
		}

		// Example: align="AbsMiddle" lowercases to index 7, which shares the middle branch with 5,
		// 6 and 8. An index with no case adds nothing.
		switch (alignValues.indexOf(com.belvovio.watermark.internal.util.StringHelper.toLowerInvariant(tag.getAttributeValue("align", ""))))
		{
			case 0:
				styles.add(new CssDeclaration("float", CssValue.LEFT));
				break;
			case 1:
				styles.add(new CssDeclaration("float", CssValue.RIGHT));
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
		// A null result from parseLength leaves the horizontal margins out.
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
	}
}
