/*
 * Reads and writes an element with up to three kept children: a 3D scene, a 3D shape, and one
 * effect choice that is either an effectLst or an effectDag. parseContent stores each known child
 * in its field and skips any other element together with its subtree. The effect choice keeps its
 * element name, and writeElement switches on that name to pick both the cast and the tag. Writing
 * puts the effect first, then scene3d and sp3d, whatever order they were read in.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Effect style (a:effectStyle): one effect choice (effectLst or effectDag) and the optional
 * scene3d and sp3d.
 */
public class EffectStyle extends XmlElementBase
{
	private Scene3D scene3d;
	private Shape3D2 shape3d;
	/**
	 * The name and the element stay paired, effectLst with EffectList and effectDag with
	 * EffectContainer, because the cast in writeElement relies on it.
	 */
	private ColorChoice2 effects;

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
				// Case numbers are positions in NAMES, so reordering that table changes which
				// child each case reads.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						scene3d = new Scene3D(reader);
						break;
					case 1:
						shape3d = new Shape3D2(reader);
						break;
					case 2:
						// A later effectLst or effectDag replaces an earlier one, so only one
						// effect choice survives a parse.
						effects = ColorChoice2.create("effectLst", new EffectList(reader));
						break;
					case 3:
						effects = ColorChoice2.create("effectDag", new EffectContainer(reader));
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

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public EffectStyle(XmlReader reader)
	{
		initFromReader(reader);
	}

	public EffectStyle()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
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
		if (effects != null)
		{
			// For example, a choice named effectDag gives index 3 and is written as a:effectDag;
			// any other name writes nothing.
			switch (NAMES.indexOf(effects.getName()))
			{
				case 2:
					((EffectList) effects.getElement()).writeElement("a", writer, effects.getName());
					break;
				case 3:
					((EffectContainer) effects.getElement()).writeElement("a", writer, effects.getName());
					break;
				default:
					break;
			}
		}
		if (scene3d != null)
		{
			scene3d.writeElement("a", writer, "scene3d");
		}
		if (shape3d != null)
		{
			shape3d.writeElement("a", writer, "sp3d");
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		public abstract EffectStyle createEffectStyle();
	}

	public abstract static class Appender extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"scene3d", "sp3d", "effectLst", "effectDag"});
}
