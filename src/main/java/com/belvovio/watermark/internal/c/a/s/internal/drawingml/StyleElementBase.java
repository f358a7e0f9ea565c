/*
 * Base for style parse results: subclasses must supply getFill, getFont, getAlignment and
 * getProtection, while both extension-list accessors return null unless overridden.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

public abstract class StyleElementBase extends XmlElementBase
{
	
	public ExtensionListData getExtensions()
	{
		return null;
	}
	
	public ExtensionListData.ExtLstSetter getExtensionsBuilder()
	{
		return null;
	}
	
	
	public abstract FillElement getFill();
	
	
	public abstract FontInfo getFont();
	
	
	public abstract ShapeStyleRefs getAlignment();
	
	public abstract ShapeStyleRefs.Factory getProtection();
}
