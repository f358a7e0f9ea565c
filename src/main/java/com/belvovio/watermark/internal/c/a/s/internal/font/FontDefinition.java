package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/** 
 Font definition containing meta information on a font.
*/
public class FontDefinition
{
	int flags;
	FontNameString family, style;
	String styleName, familyName;
	FontInfo[] sources;

	/**
	 * Leaves every field at its default: flags 0, and names, tables and sources null.
	 */
	FontDefinition()
	{
	}

	public FontDefinition(int flags, String name, com.belvovio.watermark.internal.c.a.s.internal.font.DataSource source)
	{
		this(flags, new FontInfo(name, source));
	}

	/** 
	 Font definition containing meta information on a font.
	 
	 @param flags The font flags.
	 @param source The sourcing information for the base font.
	*/
	public FontDefinition(int flags, DataSource source)
	{
		this(flags, new FontInfo(source));
	}

	public FontDefinition(int flags, FontInfo source)
	{
		// A single source is wrapped in a one-element array, so sources holds an array on this
		// path.
		this(flags, new FontInfo[] { source });
	}

	public FontDefinition(String familyName, String styleName, int flags, FontInfo source)
	{
		this(familyName, styleName, flags, new FontInfo[] { source });
	}

	/** 
	 Font definition containing meta information on a font.
	 
	 @param flags The font flags.
	 @param sources The sourcing information for the base fonts.
	*/
	public FontDefinition(int flags, FontInfo[] sources)
	{
		// With no names given, family and style default to StringHelper.empty, and tables are
		// built from that.
		this(StringHelper.empty, StringHelper.empty, flags, sources);
	}

	public FontDefinition(String familyName, String styleName, int flags, FontInfo[] sources)
	{
		this.family = new FontNameString(familyName);
		this.familyName = familyName;
		this.style = new FontNameString(styleName);
		this.styleName = styleName;
		this.flags = flags;
		this.sources = sources;
	}

	public FontDefinition(FontNameString familyName, FontNameString styleName, int flags, FontInfo source)
	{
		this(familyName, styleName, flags, new FontInfo[] { source });
	}

	public FontDefinition(FontNameString family, FontNameString style, int flags, FontInfo[] sources)
	{
		// Names are read from the tables, so family and style must not be null here.
		this.family = family;
		this.style = style;
		this.familyName = family.getName();
		this.styleName = style.getName();
		this.flags = flags;
		this.sources = sources;
	}

	/** 
	 The font family as set in the font definition.
	*/
	public String getFamilyName()
	{
		return familyName;
	}

	/** 
	 The flags of the font.
	*/
	public final int getFlags()
	{
		return flags;
	}

	/** 
	 Font resource definitions.
	*/
	public final FontInfo[] getSources()
	{
		// Returns the internal array itself; changes made by the caller affect this definition.
		return sources;
	}
}
