/*
 * Reads and writes a group's non-visual properties, made up of one cNvPr child and one cNvGrpSpPr
 * child, which are held in fields and returned by the overridden getters. parseContent builds each
 * child from the reader by local name; a later duplicate replaces an earlier one, and other
 * children are skipped. writeElement writes both children unconditionally under the "cdr" prefix,
 * so both must be non-null when it runs, and initEmptyState creates both.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NonVisualGroupShape extends NonVisualGroupBase
{
	private NonVisualDrawingProps nvPr;

	@Override
	public NonVisualDrawingProps getCNvPr()
	{
		return nvPr;
	}

	private NonVisualGroupDrawingProps nvGrpSpPr;

	@Override
	public NonVisualGroupDrawingProps getCNvGrpSpPr()
	{
		return nvGrpSpPr;
	}

	@Override
	protected void parseContent(XmlReader reader)
	{
		String rootName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean skipDepth = false;
		while ((skipDepth && !reader.isEof() || reader.hasContent()))
		{
			// Stops on a type-15 node that has the root element's name captured above.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName))
			{
				break;
			}
			skipDepth = false;
			if (reader.getNodeType() == 1)
			{
				// For example, a child "cNvGrpSpPr" gives index 1 and replaces nvGrpSpPr. Case
				// numbers must track the order of childNames.
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:/*cNvPr*/
						nvPr = new NonVisualDrawingProps(reader);
						break;
					case 1:/*cNvGrpSpPr*/
						nvGrpSpPr = new NonVisualGroupDrawingProps(reader);
						break;
					default:
						reader.skip();
						// Because the reader has already moved past the skipped child, the next
						// pass examines the current node without calling hasContent.
						skipDepth = true;
						break;
				}
			}
		}
	}

	private static final NameTable childNames = new NameTable
	(
		"cNvPr",
		"cNvGrpSpPr"
	);

	private void readAttributes(XmlReader reader)
	{

	}

	public NonVisualGroupShape(XmlReader reader)
	{
		initFromReader(reader);
	}

	public NonVisualGroupShape()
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
		nvPr = new NonVisualDrawingProps();
		nvGrpSpPr = new NonVisualGroupDrawingProps();

	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName)
	{
		// The start tag uses the caller's nsPrefix, while both children always get the "cdr"
		// prefix.
		writer.writeStartElement(nsPrefix, localName, null);
		nvPr.writeElement("cdr", writer, "cNvPr");
		nvGrpSpPr.writeElement("cdr", writer, "cNvGrpSpPr");
		writer.writeEndElement();
	}
}
