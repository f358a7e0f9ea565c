package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * CSS declarations in the order they were added; a later one for a property wins.
 */
final class CssDeclarationList implements Iterable<CssDeclaration>
{
	private final ArrayList<CssDeclaration> declarations = new ArrayList<CssDeclaration>();

	final void add(CssDeclaration declaration)
	{
		declarations.add(declaration);
	}

	/**
	 * Adds a declaration for each property of the style, in the style's order (the first value of
	 * each property).
	 */
	final void applyStyle(CssStyle style)
	{
		for (CssProperty property : style)
		{
			declarations.add(new CssDeclaration(property.getName(), property.getValue()));
		}
	}

	final int getCount()
	{
		return declarations.size();
	}

	@Override
	public Iterator<CssDeclaration> iterator()
	{
		return declarations.iterator();
	}
}
