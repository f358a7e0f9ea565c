/*
 * Reads a theme font collection's children into fields and writes them back in a fixed order.
 * parseContent sends latin, ea and cs to Font2, extLst to ExtensionList3 and each font child to a
 * ScriptFont appended to scriptFonts, skipping anything else; attributes are read and dropped.
 * writeElement writes latin, ea, cs, then every script font, then extLst, all under the a prefix,
 * whatever order they arrived in.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

/**
 * A theme font collection (a:majorFont, a:minorFont): the latin, east Asian and complex script
 * fonts, the fonts for other scripts and an extension list.
 */
public class FontCollection extends XmlElementBase
{
	/**
	 * Set from the latin child; a repeated child replaces the earlier one, as with ea and cs.
	 */
	private Font2 latin;
	private Font2 eastAsian;
	private Font2 complexScript;
	private ExtensionList3 extensionList;
	/**
	 * Created by initDefaults, which parseContent relies on; every font child is kept, in document
	 * order.
	 */
	private ResizableList<ScriptFont> scriptFonts;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// Case numbers follow NAMES: latin 0, ea 1, cs 2, extLst 3, font 4.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						latin = new Font2(reader);
						break;
					case 1:
						eastAsian = new Font2(reader);
						break;
					case 2:
						complexScript = new Font2(reader);
						break;
					case 3:
						extensionList = new ExtensionList3(reader);
						break;
					case 4:
						// Unlike the single fonts and extLst, font children accumulate rather than
						// replace one another.
						scriptFonts.addItem(new ScriptFont(reader));
						break;
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			// No attribute is kept; every lookup reaches only the default branch.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public FontCollection(XmlReader reader)
	{
		initFromReader(reader);
	}

	public FontCollection()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		scriptFonts = new ResizableList<ScriptFont>();
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (latin != null)
		{
			latin.writeElement("a", writer, "latin");
		}
		if (eastAsian != null)
		{
			eastAsian.writeElement("a", writer, "ea");
		}
		if (complexScript != null)
		{
			complexScript.writeElement("a", writer, "cs");
		}
		// Script fonts are written before extLst even though extLst has the lower position in
		// NAMES, which steers only the parse switch.
		Iterator<ScriptFont> scriptFontsItems = scriptFonts.getEnumerator();
		try
		{
			while (scriptFontsItems.hasNext())
			{
				scriptFontsItems.next().writeElement("a", writer, "font");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable, and in finally so a
			// failing write still releases it.
			if (TypeUtils.isInstance(scriptFontsItems, Disposable.class))
				((Disposable) scriptFontsItems).dispose();
		}
		if (extensionList != null)
		{
			extensionList.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"latin", "ea", "cs", "extLst", "font"});
}
