/*
 * Reads and writes an animation behavior element. It parses the attributes additive, accumulate,
 * xfrmType, from, to, by, rctx and override, then the cTn, tgtEl and attrNameLst children, from an
 * XmlReader. writeElement emits them back in that order. Enumerated attributes are kept as bytes
 * with -1 meaning absent, and string attributes as null, so only values that were read or set are
 * written. An attrNameLst child can be added at most once, through the factory returned by
 * getAttrNameListFactory.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/// <summary>
/// Common behavior data element
/// </summary>
public class AnimateTransform extends XmlElementBase
{
	private CommonTimeNode commonTimeNode;
	private TargetElement targetElement;
	private AttributeNameListElement.AttributeNameListFactory attrNameListFactory;
	private AttributeNameListElement.AttributeNameListBase attrNameListSetter;

	private static final NameTable NAMES = new NameTable("cTn", "tgtEl", "attrNameLst", "additive", "accumulate", "xfrmType", "from", "to", "by", "rctx", "override");

	private byte additive;
	private byte accumulate;
	private byte xfrmType;
	private String from;
	private String to;
	private String by;
	private String rctx;
	private byte override;
	private AttributeNameListElement attrNameList;

	@Override
	protected void parseContent(XmlReader xmlReader)
	{
		// Keeps the element's own local name so the loop ends at its matching end tag; nested
		// children are consumed by their own constructors.
		String ns = xmlReader.getLocalName();
		// Attributes are read while the reader still sits on the start tag; parseAttributes moves
		// it back to the element before returning.
		parseAttributes(xmlReader);
		// An empty element such as <x/> has no end tag, so reading further would run into its
		// siblings.
		if (xmlReader.isEmptyElement()) return;
		// After skip() the reader already rests on the next node, so abort makes the loop test
		// that node instead of calling read(), which would pass over it.
		boolean abort = false;
		// node type 15 marks an end element, 1 an element
		while (((abort && !xmlReader.isEof()) || xmlReader.read()) &&
			(xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), ns)))
		{
			abort = false;
			// Text, whitespace and comment nodes are passed over.
			if (xmlReader.getNodeType() != 1) continue;
			switch (NAMES.indexOf(xmlReader.getLocalName()))
			{
				case 0: // cTn
					commonTimeNode = new CommonTimeNode(xmlReader);
					continue;
				case 1: // tgtEl
					targetElement = new TargetElement(xmlReader);
					continue;
				case 2: // attrNameLst
					attrNameList = new AttributeNameListElement(xmlReader);
					continue;
				default:
					// An unknown child is skipped together with its whole subtree.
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
			// Namespace declarations are not behavior attributes.
			if ("xmlns".equals(xmlReader.getPrefix())) continue;
			// Only indices 3 to 10 of NAMES are handled here; any other attribute name matches no
			// case and is ignored.
			switch (NAMES.indexOf(readLocalName(xmlReader)))
			{
				case 3: // additive
					additive = AdditiveConverter.parse(xmlReader.getValue());
					continue;
				case 4: // accumulate
					accumulate = AccumulateConverter.parse(xmlReader.getValue());
					continue;
				case 5: // xfrmType
					xfrmType = PtImgKind.indexOf(xmlReader.getValue());
					continue;
				case 6: // from
					from = xmlReader.getValue();
					continue;
				case 7: // to
					to = xmlReader.getValue();
					continue;
				case 8: // by
					by = xmlReader.getValue();
					continue;
				case 9: // rctx
					rctx = xmlReader.getValue();
					continue;
				case 10: // override
					override = OverrideConverter.parse(xmlReader.getValue());
					continue;
			}
		}
		// Returns the reader from the last attribute to the element, so parseContent's
		// empty-element check applies to the element itself.
		xmlReader.moveToElement();
	}

	public AnimateTransform(XmlReader xmlReader)
	{
		initFromReader(xmlReader);
	}

	public AnimateTransform()
	{
		initEmpty();
	}

	@Override protected void initDefaults()
	{
		// -1 marks each enumerated attribute as absent, and writeElement omits it.
		additive = -1;
		accumulate = -1;
		xfrmType = -1;
		override = -1;
	}

	@Override
	protected void initDelegates()
	{
		// Callers add the attrNameLst child through this factory; it routes to createAttrNameList,
		// so the one-list rule holds.
		attrNameListFactory = new AttributeNameListElement.AttributeNameListFactory() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonBehaviorDataElementData.AddAttrNameLstInternal()"; }
			@Override
			public AttributeNameListElement addAttributeNameListElement() { return AnimateTransform.this.createAttrNameList(); }
		};
		attrNameListSetter = new AttributeNameListElement.AttributeNameListBase() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonBehaviorDataElementData.SetAttrNameLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLBehaviorAttributeNameListElementData)"; }
		};
	}

	@Override
	protected void initEmptyState()
	{
		// Gives a new empty behavior the cTn and tgtEl children that writeElement writes without a
		// null check.
		commonTimeNode = new CommonTimeNode();
		targetElement = new TargetElement();
	}

	@Override
	public void writeElement(String ns, XmlWriter xmlWriter, String localName)
	{
		xmlWriter.writeStartElement(ns, localName, null);
		// Attributes are written in the same order as in NAMES, each only when it differs from its
		// unset marker.
		if (additive != -1) xmlWriter.writeAttributeString("additive", AdditiveConverter.format(additive));
		if (accumulate != -1) xmlWriter.writeAttributeString("accumulate", AccumulateConverter.format(accumulate));
		if (xfrmType != -1) xmlWriter.writeAttributeString("xfrmType", PtImgKind.nameOf(xfrmType));
		if (from != null) xmlWriter.writeAttributeString("from", from);
		if (to != null) xmlWriter.writeAttributeString("to", to);
		if (by != null) xmlWriter.writeAttributeString("by", by);
		if (rctx != null) xmlWriter.writeAttributeString("rctx", rctx);
		if (override != -1) xmlWriter.writeAttributeString("override", OverrideConverter.format(override));
		// cTn and tgtEl are always written, and attrNameLst only when present, in the child order
		// parseContent accepts.
		commonTimeNode.writeElement("p", xmlWriter, "cTn");
		targetElement.writeElement("p", xmlWriter, "tgtEl");
		if (attrNameList != null) attrNameList.writeElement("p", xmlWriter, "attrNameLst");
		xmlWriter.writeEndElement();
	}

	public final AttributeNameListElement.AttributeNameListFactory getAttrNameListFactory()
	{
		return attrNameListFactory;
	}

	private AttributeNameListElement createAttrNameList()
	{
		// A second add throws instead of replacing a list that was already parsed or added.
		if (attrNameList != null)
			throw new BaseException("Only one <attrNameLst> element can be added.");
		return attrNameList = new AttributeNameListElement();
	}

	public final byte getAdditive()
	{
		return additive;
	}
	public final void setAdditive(byte value)
	{
		additive = value;
	}

	public final byte getAccumulate()
	{
		return accumulate;
	}
	public final void setAccumulate(byte value)
	{
		accumulate = value;
	}

	/**
	 * The transform type (xfrmType) as a position in PtImgKind: 0 pt, 1 img, -1 while unset.
	 */
	public final byte getXfrmType()
	{
		return xfrmType;
	}

	public final void setXfrmType(byte value)
	{
		xfrmType = value;
	}

	public final String getRctx()
	{
		return rctx;
	}
	public final void setRctx(String value)
	{
		rctx = value;
	}

	public final byte getOverride()
	{
		return override;
	}
	public final void setOverride(byte value)
	{
		override = value;
	}

	public final CommonTimeNode getCommonTimeNode()
	{
		return commonTimeNode;
	}

	/** The behaviour's time node (= {@link #getCommonTimeNode()}), as the media timing builder names it. */
	public final CommonTimeNode getTimeNodes()
	{
		return commonTimeNode;
	}

	public final TargetElement getTargetElement()
	{
		return targetElement;
	}

	public final AttributeNameListElement getAttrNameList()
	{
		return attrNameList;
	}
}
