package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// A sequence time node (p:seq, PresentationML animation, ECMA-376 Part 1, 19.5): its common time
/// node data (p:cTn), the conditions that go to the previous and next step (p:prevCondLst,
/// p:nextCondLst), and whether it runs concurrently (@concurrent), what a previous step skips
/// (@prevAc: 0 none, 1 skipTimed) and what a next step seeks (@nextAc: 0 none, 1 seek); -1 where an
/// attribute is absent.
/// </summary>
public class SequenceNode extends XmlElementBase
{
	private CommonTimeNode commonTimeNode;
	private TargetSpec prevConditions;
	private TargetSpec nextConditions;
	private byte concurrent;
	private byte previousAction;
	private byte nextAction;

	/**
	 * Cases use positions in this table: 0 to 2 are children, 3 to 5 attributes.
	 */
	private static final NameTable NAMES = new NameTable("cTn", "prevCondLst", "nextCondLst", "concurrent", "prevAc", "nextAc");

	@Override
	protected void parseContent(XmlReader xmlReader)
	{
		String ns = xmlReader.getLocalName();
		parseAttributes(xmlReader);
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
			switch (NAMES.indexOf(xmlReader.getLocalName()))
			{
				case 0: // cTn
					commonTimeNode = new CommonTimeNode(xmlReader);
					continue;
				case 1: // prevCondLst
					prevConditions = new TargetSpec(xmlReader);
					continue;
				case 2: // nextCondLst
					nextConditions = new TargetSpec(xmlReader);
					continue;
				default:
					xmlReader.skip();
					abort = true;
					break;
			}
		}
	}

	private void parseAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlReader.getPrefix())) continue;
			String value = xmlReader.getValue();
			switch (NAMES.indexOf(readLocalName(xmlReader)))
			{
				case 3: // concurrent
					concurrent = (byte) (LongConverter.toBoolean(value) ? 1 : 0);
					continue;
				case 4: // prevAc (ST_TLPreviousActionType)
					previousAction = (byte) ("skipTimed".equals(value) ? 1 : 0);
					continue;
				case 5: // nextAc (ST_TLNextActionType)
					nextAction = (byte) ("seek".equals(value) ? 1 : 0);
					continue;
			}
		}
		xmlReader.moveToElement();
	}

	public SequenceNode(XmlReader xmlReader)
	{
		initFromReader(xmlReader);
	}

	public SequenceNode()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		concurrent = -1;
		previousAction = -1;
		nextAction = -1;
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
		if (concurrent != -1) xmlWriter.writeAttributeString("concurrent", concurrent == 1 ? "1" : "0");
		if (previousAction != -1) xmlWriter.writeAttributeString("prevAc", previousAction == 1 ? "skipTimed" : "none");
		if (nextAction != -1) xmlWriter.writeAttributeString("nextAc", nextAction == 1 ? "seek" : "none");
		commonTimeNode.writeElement("p", xmlWriter, "cTn");
		if (prevConditions != null) prevConditions.writeElement("p", xmlWriter, "prevCondLst");
		if (nextConditions != null) nextConditions.writeElement("p", xmlWriter, "nextCondLst");
		xmlWriter.writeEndElement();
	}

	public final CommonTimeNode getCommonTimeNode()
	{
		return commonTimeNode;
	}

	/**
	 * The same cTn, under the name the timeline serializer reads it by.
	 */
	public final CommonTimeNode getSequenceTimeNode()
	{
		return commonTimeNode;
	}

	/**
	 * The conditions of the previous step; an empty list is added when the sequence has none, for
	 * the conditions to be put in.
	 */
	public final TargetSpec getPrevConditions()
	{
		if (prevConditions == null) prevConditions = new TargetSpec();
		return prevConditions;
	}

	/**
	 * The conditions of the next step; an empty list is added when the sequence has none.
	 */
	public final TargetSpec getNextConditions()
	{
		if (nextConditions == null) nextConditions = new TargetSpec();
		return nextConditions;
	}

	public final byte getConcurrent()
	{
		return concurrent;
	}

	public final void setConcurrent(byte value)
	{
		concurrent = value;
	}

	public final byte getPreviousAction()
	{
		return previousAction;
	}

	public final void setPreviousAction(byte value)
	{
		previousAction = value;
	}

	public final byte getNextAction()
	{
		return nextAction;
	}

	public final void setNextAction(byte value)
	{
		nextAction = value;
	}

	/**
	 * Sets what a next step does (nextAc), under the name the timing translator sets it by: 1
	 * seeks, as a slide's main sequence does beside concurrent="1".
	 */
	public final void setNodeType(byte value)
	{
		setNextAction(value);
	}
}
