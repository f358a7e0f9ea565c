/*
 * Models a presentation-of element: six attributes kept as raw strings, plus at most one extension
 * list child. Parsing reads the attributes, builds an ExtensionList3 from an extLst child and
 * skips all other children. Writing emits only the attributes that differ from the defaults set in
 * initDefaults, followed by the extension list if there is one. addExtLstDelegate and
 * setExtLstDelegate also create or replace the list by forwarding to addExtLst and setExtLst.
 * attrNames serves both roles: index 0 is the extLst child, and indexes 1 to 6 are the attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PresentationOfElement extends XmlElementBase
{
	private String axis;
	private String ptType;
	private String hideLastTrans;
	private String st;
	private String cnt;
	private String step;
	private ExtensionList3 extLst;
	private ExtensionListData.ExtLstFactory addExtLstDelegate;
	private ExtensionListData.ExtLstSetter setExtLstDelegate;

	private static final NameTable attrNames = new NameTable("extLst", "axis", "ptType", "hideLastTrans", "st", "cnt", "step");

	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		while ((wasRead && !reader.isEndElement()) || reader.hasNext())
		{
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;

			wasRead = false;

			if (reader.getNodeType() == 1)
			{
				// Only index 0 is handled for children. A second extLst child replaces the first,
				// because the field is simply assigned.
				switch (attrNames.indexOf(reader.getLocalName()))
				{
					case 0:// extLst
						extLst = new ExtensionList3(reader);

						break;

					default:
						reader.skipElement();
						wasRead = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			// Index 0 has no case here, so an attribute named extLst is ignored. Values are stored
			// without parsing, so a non-numeric st is kept as it is.
			switch (attrNames.indexOf(this.readLocalName(reader)))
			{
				case 1:// axis
					this.setAxis(reader.getAttributeValue());
					break;

				case 2:// ptType
					ptType = reader.getAttributeValue();
					break;

				case 3:// hideLastTrans
					hideLastTrans = reader.getAttributeValue();
					break;

				case 4:// st
					st = reader.getAttributeValue();
					break;

				case 5:// cnt
					cnt = reader.getAttributeValue();
					break;

				case 6:// step
					step = reader.getAttributeValue();
					break;
			}
		}
		reader.moveToElement();
	}

	public PresentationOfElement(XmlReader reader)
	{
		this.load(reader);
	}

	public PresentationOfElement()
	{
		this.initialize();
	}

	@Override
	protected void initDefaults()
	{
		// These defaults must stay equal to the strings that writeElement compares against.
		// Otherwise a default value would be written out, or a changed one dropped.
		this.setAxis("none");
		ptType = "all";
		hideLastTrans = "true";
		st = "1";
		cnt = "0";
		step = "1";
	}

	@Override
	protected void initDelegates()
	{
		addExtLstDelegate = new ExtensionListData.ExtLstFactory()
		{
			@Override
			public ExtensionListData createExtLst()
			{
				return addExtLst();
			}

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PresentationOfElementData.AddExtLstInternal()";
			}
		};
		setExtLstDelegate = new ExtensionListData.ExtLstSetter()
		{
			@Override
			public void applyExtLst(ExtensionListData ext)
			{
				setExtLst(ext);
			}

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PresentationOfElementData.SetExtLstInternal(Asp" +
					"ose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String tagNamespace, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(tagNamespace, elementName, null);

		// Each attribute is left out when it equals its default: st "1" is not written, while st
		// "2" is. The comparison is an exact string match, so st "01" is written.
		if (!"none".equals(getAxis()))
			writer.writeAttributeString("axis", getAxis());
		if (!"all".equals(ptType))
			writer.writeAttributeString("ptType", ptType);
		if (!"true".equals(hideLastTrans))
			writer.writeAttributeString("hideLastTrans", hideLastTrans);
		if (!"1".equals(st))
			writer.writeAttributeString("st", st);
		if (!"0".equals(cnt))
			writer.writeAttributeString("cnt", cnt);
		if (!"1".equals(step))
			writer.writeAttributeString("step", step);

		// The extension list is written after the attributes, and only when one was parsed, added
		// or set.
		if (extLst != null)
		{
			extLst.writeElement("dgm", writer, "extLst");
		}

		writer.writeEndElement();
	}

	private ExtensionListData addExtLst()
	{
		// Refuses a second list with InvalidOperationException, so this path never replaces an
		// existing list.
		if (extLst != null)
			throw new InvalidOperationException("Only one <extLst> element can be added.");

		extLst = new ExtensionList3();
		return extLst;
	}

	private void setExtLst(ExtensionListData ext)
	{
		// Replaces any existing list without the check that addExtLst makes. The argument must be
		// an ExtensionList3, or the cast throws ClassCastException.
		extLst = (ExtensionList3) ext;
	}

	public final String getAxis()
	{
		return axis;
	}

	public final void setAxis(String value)
	{
		axis = value;
	}

	public final String getPtType()
	{
		return ptType;
	}

	public final String getHideLastTrans()
	{
		return hideLastTrans;
	}

	public final String getSt()
	{
		return st;
	}

	public final String getCnt()
	{
		return cnt;
	}

	public final String getStep()
	{
		return step;
	}
}
