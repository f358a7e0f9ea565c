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
