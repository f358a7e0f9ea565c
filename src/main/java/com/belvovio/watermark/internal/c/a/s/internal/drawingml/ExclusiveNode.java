package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// An exclusive time node (p:excl): its common time node data (p:cTn); one child runs at a time,
/// pausing or stopping the others.
/// </summary>
public class ExclusiveNode extends XmlElementBase
{
	private CommonTimeNode commonTimeNode;

	@Override
	protected void parseContent(XmlReader xmlReader)
	{
		String ns = xmlReader.getLocalName();
		if (xmlReader.isEmptyElement()) return;
		// After skip() the reader already sits on the next node, so abort stops the loop from
		// reading past it.
		boolean abort = false;
		// node type 15 marks an end element, 1 an element
		while (((abort && !xmlReader.isEof()) || xmlReader.read()) &&
			(xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), ns)))
		{
			abort = false;
			if (xmlReader.getNodeType() != 1) continue;
			if ("cTn".equals(xmlReader.getLocalName()))
			{
				commonTimeNode = new CommonTimeNode(xmlReader);
				continue;
			}
			xmlReader.skip();
			abort = true;
		}
	}

	public ExclusiveNode(XmlReader xmlReader)
	{
		initFromReader(xmlReader);
	}

	public ExclusiveNode()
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
		commonTimeNode = new CommonTimeNode();
	}

	@Override
	public void writeElement(String ns, XmlWriter xmlWriter, String localName)
	{
		xmlWriter.writeStartElement(ns, localName, null);
		commonTimeNode.writeElement("p", xmlWriter, "cTn");
		xmlWriter.writeEndElement();
	}

	public final CommonTimeNode getCommonTimeNode()
	{
		return commonTimeNode;
	}
}
