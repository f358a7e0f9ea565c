package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Timing of a slide (p:timing): its time node list tnLst and build list bldLst, kept as raw XML
 * and written back unchanged, and its extension list.
 */
public class SlideTiming extends XmlElementBase
{
	private ChildElement timeNodes;
	private ChildElement builds;
	private ExtensionListModify extensionList;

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
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes = new ChildElement(reader);
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						builds = new ChildElement(reader);
						t = true;
						break;
					case 2:
						extensionList = new ExtensionListModify(reader);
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

	public SlideTiming(XmlReader reader)
	{
		initFromReader(reader);
	}

	public SlideTiming()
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
		if (timeNodes != null)
		{
			timeNodes.writeElement("p", writer, "tnLst");
		}
		if (builds != null)
		{
			builds.writeElement("p", writer, "bldLst");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class TimingFactory extends Delegate
	{
		public abstract SlideTiming createTiming();
	}

	public abstract static class TimingSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"tnLst", "bldLst", "extLst"});

	// Accessors the chart and presentation converters read the element through.
	public final ChildElement getTimeNodes() {
		return timeNodes;
	}
}
