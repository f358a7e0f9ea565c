/*
 * Holds the presentation attributes of a node plus two optional child elements, presLayoutVars and
 * style, and writes them back out. Parsing reads each known attribute into a typed field, keeps
 * the last child of each of the two kinds and skips everything else. Writing emits each attribute
 * only when it differs from its unset marker: null for strings, 0 for ints and -1 for the byte
 * flags. The two children follow in a fixed order. Alias accessors share fields with the pres and
 * cust accessors, and styleAdderFactory routes to createStyle, which refuses a second style.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PresLayoutVars extends XmlElementBase
{
	public static abstract class Holder extends Delegate {
	}

	public static abstract class Factory extends Delegate {
		public abstract PresLayoutVars create();
	}

	private String presAssocId;
	private String presName;
	private String presStyleLbl;
	private int presStyleIdx;
	private int presStyleCnt;
	private String loTypeId;
	private String loCatId;
	private String qsTypeId;
	private String qsCatId;
	private String csTypeId;
	private String csCatId;
	/**
	 * This is a tri-state flag, like phldr, custFlipVert, custFlipHor and custT: -1 means unset, 1
	 * is written as "1" and any other value as "0".
	 */
	private byte coherent3DOff;
	private String phldrT;
	private byte phldr;
	/**
	 * The int attributes use 0 as unset, so writeElement omits a zero; an explicit custAng="0" in
	 * the input is dropped on output.
	 */
	private int custAng;
	private byte custFlipVert;
	private byte custFlipHor;
	private int custSzX;
	private int custSzY;
	private int custScaleX;
	private int custScaleY;
	private byte custT;
	private int custLinFactX;
	private int custLinFactY;
	private int custLinFactNeighborX;
	private int custLinFactNeighborY;
	private int custRadScaleRad;
	private int custRadScaleInc;
	/**
	 * Null until a presLayoutVars child is parsed, and written only when it is set.
	 */
	private LayoutVariablePropertySet layoutVars;
	private ShapeStyleRefs style;
	/**
	 * These delegates are set up in initDelegates. The two layoutVars delegates and
	 * styleSetterFactory only return an identifier string, while styleAdderFactory creates through
	 * createStyle.
	 */
	private LayoutVariablePropertySet.LayoutVariablePropertySetAddDelegate layoutVarsAdderFactory;
	private LayoutVariablePropertySet.LayoutVariablePropertySetSetDelegate layoutVarsSetterFactory;
	private ShapeStyleRefs.Factory styleAdderFactory;
	private ShapeStyleRefs.Handler styleSetterFactory;

	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean isSkipElementCall = false;
		final String name = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// read() is left out right after skip(); node type 15 is an end element
		while ((isSkipElementCall && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name)))
		{
			isSkipElementCall = false;
			// node type 1 is a start element
			if (reader.getNodeType() == 1)
			{
				// A repeated presLayoutVars or style child replaces the earlier one, so only the
				// last of each is kept and written.
				switch (PresLayoutVars.ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						layoutVars = new LayoutVariablePropertySet(reader);
						break;
					case 1:
						style = new ShapeStyleRefs(reader);
						break;
					default:
						reader.skip();
						isSkipElementCall = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		// Namespace declarations are skipped before the lookup, so xmlns attributes never reach
		// the switch.
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			// Indexes 0 and 1 are child element names with no case here, so attributes with those
			// names are ignored. The table spells presAssocID with a capital D, so an attribute
			// spelled presAssocId does not match.
			switch (PresLayoutVars.ATTR_NAMES.indexOf(readLocalName(reader)))
			{
				case 2:
					presAssocId = reader.getValue();
					break;
				case 3:
					presName = reader.getValue();
					break;
				case 4:
					presStyleLbl = reader.getValue();
					break;
				case 5:
					presStyleIdx = LongConverter.parseInt(reader.getValue());
					break;
				case 6:
					presStyleCnt = LongConverter.parseInt(reader.getValue());
					break;
				case 7:
					loTypeId = reader.getValue();
					break;
				case 8:
					loCatId = reader.getValue();
					break;
				case 9:
					qsTypeId = reader.getValue();
					break;
				case 10:
					qsCatId = reader.getValue();
					break;
				case 11:
					csTypeId = reader.getValue();
					break;
				case 12:
					csCatId = reader.getValue();
					break;
				case 13:
					// parseBoolean is inherited and yields the byte flag; writeElement later
					// treats only the value 1 as true.
					coherent3DOff = parseBoolean(reader.getValue());
					break;
				case 14:
					phldrT = reader.getValue();
					break;
				case 15:
					phldr = parseBoolean(reader.getValue());
					break;
				case 16:
					custAng = LongConverter.parseInt(reader.getValue());
					break;
				case 17:
					custFlipVert = parseBoolean(reader.getValue());
					break;
				case 18:
					custFlipHor = parseBoolean(reader.getValue());
					break;
				case 19:
					custSzX = LongConverter.parseInt(reader.getValue());
					break;
				case 20:
					custSzY = LongConverter.parseInt(reader.getValue());
					break;
				case 21:
					custScaleX = LongConverter.parseInt(reader.getValue());
					break;
				case 22:
					custScaleY = LongConverter.parseInt(reader.getValue());
					break;
				case 23:
					custT = parseBoolean(reader.getValue());
					break;
				case 24:
					custLinFactX = LongConverter.parseInt(reader.getValue());
					break;
				case 25:
					custLinFactY = LongConverter.parseInt(reader.getValue());
					break;
				case 26:
					custLinFactNeighborX = LongConverter.parseInt(reader.getValue());
					break;
				case 27:
					custLinFactNeighborY = LongConverter.parseInt(reader.getValue());
					break;
				case 28:
					custRadScaleRad = LongConverter.parseInt(reader.getValue());
					break;
				case 29:
					custRadScaleInc = LongConverter.parseInt(reader.getValue());
					break;
			}
		}
		reader.moveToElement();
	}


	private static final NameTable ATTR_NAMES = new NameTable(
		"presLayoutVars",
		"style",
		"presAssocID",
		"presName",
		"presStyleLbl",
		"presStyleIdx",
		"presStyleCnt",
		"loTypeId",
		"loCatId",
		"qsTypeId",
		"qsCatId",
		"csTypeId",
		"csCatId",
		"coherent3DOff",
		"phldrT",
		"phldr",
		"custAng",
		"custFlipVert",
		"custFlipHor",
		"custSzX",
		"custSzY",
		"custScaleX",
		"custScaleY",
		"custT",
		"custLinFactX",
		"custLinFactY",
		"custLinFactNeighborX",
		"custLinFactNeighborY",
		"custRadScaleRad",
		"custRadScaleInc");
	public PresLayoutVars(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}
	public PresLayoutVars() {
		super();
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// Only the int and byte fields get defaults here. String fields stay at Java's null, which
		// writeElement treats as absent.
		presStyleIdx = 0;
		presStyleCnt = 0;
		// -1 is the unset marker the writer checks for, so a newly reset element writes none of
		// these flags.
		coherent3DOff = -1;
		phldr = -1;
		custAng = 0;
		custFlipVert = -1;
		custFlipHor = -1;
		custSzX = 0;
		custSzY = 0;
		custScaleX = 0;
		custScaleY = 0;
		custT = -1;
		custLinFactX = 0;
		custLinFactY = 0;
		custLinFactNeighborX = 0;
		custLinFactNeighborY = 0;
		custRadScaleRad = 0;
		custRadScaleInc = 0;

	}

	@Override
	protected void initDelegates()
	{
		layoutVarsAdderFactory = new LayoutVariablePropertySet.LayoutVariablePropertySetAddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ElemPropSetElementData.AddPresLayoutVarsInternal()";
			}
		};
		layoutVarsSetterFactory = new LayoutVariablePropertySet.LayoutVariablePropertySetSetDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ElemPropSetElementData.SetPresLayoutVarsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData)";
			}
		};
		styleAdderFactory = new ShapeStyleRefs.Factory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ElemPropSetElementData.AddStyleInternal()";
			}
			@Override
			public ShapeStyleRefs create() {
				// Adding a style through this factory fails if a style already exists, whether it
				// came from parsing or from an earlier add.
				return PresLayoutVars.this.createStyle();
			}
		};
		styleSetterFactory = new ShapeStyleRefs.Handler() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ElemPropSetElementData.SetStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeStyleElementData)";
			}
		};

	}

	@Override
	protected void initEmptyState() {

	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		// Attributes are emitted in the fixed order below, not in the order they were read.
		writer.writeStartElement(prefix, name, null);
		// Null means unset; an empty string is not null, so it is still written as an empty
		// attribute.
		if (presAssocId != null)
			writer.writeAttributeString("presAssocID", presAssocId);
		if (presName != null)
			writer.writeAttributeString("presName", presName);
		if (presStyleLbl != null)
			writer.writeAttributeString("presStyleLbl", presStyleLbl);
		if (presStyleIdx != 0)
			writer.writeAttributeString("presStyleIdx", LongConverter.formatInt(presStyleIdx));
		if (presStyleCnt != 0)
			writer.writeAttributeString("presStyleCnt", LongConverter.formatInt(presStyleCnt));
		if (loTypeId != null)
			writer.writeAttributeString("loTypeId", loTypeId);
		if (loCatId != null)
			writer.writeAttributeString("loCatId", loCatId);
		if (qsTypeId != null)
			writer.writeAttributeString("qsTypeId", qsTypeId);
		if (qsCatId != null)
			writer.writeAttributeString("qsCatId", qsCatId);
		if (csTypeId != null)
			writer.writeAttributeString("csTypeId", csTypeId);
		if (csCatId != null)
			writer.writeAttributeString("csCatId", csCatId);
		if (coherent3DOff != -1)
			writer.writeAttributeString("coherent3DOff", ((coherent3DOff == 1) ? "1" : "0"));
		if (phldrT != null)
			writer.writeAttributeString("phldrT", phldrT);
		if (phldr != -1)
			writer.writeAttributeString("phldr", ((phldr == 1) ? "1" : "0"));
		if (custAng != 0)
			writer.writeAttributeString("custAng", LongConverter.formatInt(custAng));
		if (custFlipVert != -1)
			writer.writeAttributeString("custFlipVert", ((custFlipVert == 1) ? "1" : "0"));
		if (custFlipHor != -1)
			writer.writeAttributeString("custFlipHor", ((custFlipHor == 1) ? "1" : "0"));
		if (custSzX != 0)
			writer.writeAttributeString("custSzX", LongConverter.formatInt(custSzX));
		if (custSzY != 0)
			writer.writeAttributeString("custSzY", LongConverter.formatInt(custSzY));
		if (custScaleX != 0)
			writer.writeAttributeString("custScaleX", LongConverter.formatInt(custScaleX));
		if (custScaleY != 0)
			writer.writeAttributeString("custScaleY", LongConverter.formatInt(custScaleY));
		if (custT != -1)
			writer.writeAttributeString("custT", ((custT == 1) ? "1" : "0"));
		if (custLinFactX != 0)
			writer.writeAttributeString("custLinFactX", LongConverter.formatInt(custLinFactX));
		if (custLinFactY != 0)
			writer.writeAttributeString("custLinFactY", LongConverter.formatInt(custLinFactY));
		if (custLinFactNeighborX != 0)
			writer.writeAttributeString("custLinFactNeighborX", LongConverter.formatInt(custLinFactNeighborX));
		if (custLinFactNeighborY != 0)
			writer.writeAttributeString("custLinFactNeighborY", LongConverter.formatInt(custLinFactNeighborY));
		if (custRadScaleRad != 0)
			writer.writeAttributeString("custRadScaleRad", LongConverter.formatInt(custRadScaleRad));
		if (custRadScaleInc != 0)
			writer.writeAttributeString("custRadScaleInc", LongConverter.formatInt(custRadScaleInc));
		// The children come after all attributes, presLayoutVars first and style second, whatever
		// their order in the source.
		if (layoutVars != null)
			layoutVars.writeElement("dgm", writer, "presLayoutVars");
		if (style != null)
			style.writeElement("dgm", writer, "style");
		writer.writeEndElement();
	}

	/**
	 * Creates the single style child and returns it for the caller to fill. A second call throws
	 * BaseException, and so does a call after a style child was parsed.
	 */
	private ShapeStyleRefs createStyle()
	{
		if (style != null)
			throw new BaseException("Only one <style> element can be added.");

		style = new ShapeStyleRefs();
		return style;
	}

	public final String getPresAssocId()
	{
		return presAssocId;
	}
	
	/**
	 * Setting null removes presAssocID from the output.
	 */
	public final void setPresAssocId(String value)
	{
		presAssocId = value;
	}
	
	public final String getPresName()
	{
		return presName;
	}
	
	public final void setPresName(String value)
	{
		presName = value;
	}
	
	public final String getPresStyleLbl()
	{
		return presStyleLbl;
	}
	
	public final void setPresStyleLbl(String value)
	{
		presStyleLbl = value;
	}
	
	public final int getPresStyleIdx()
	{
		return presStyleIdx;
	}
	
	/**
	 * Setting 0 removes presStyleIdx from the output; the value is not range-checked.
	 */
	public final void setPresStyleIdx(int value)
	{
		presStyleIdx = value;
	}
	
	public final int getPresStyleCnt()
	{
		return presStyleCnt;
	}
	
	public final void setPresStyleCnt(int value)
	{
		presStyleCnt = value;
	}
	
	/** The style label (= {@link #getPresStyleLbl()}), the name the diagram layout styles a node by. */
	public final String getName()
	{
		return presStyleLbl;
	}

	/** Sets the style label (= {@link #setPresStyleLbl(String)}). */
	public final void setName(String value)
	{
		presStyleLbl = value;
	}

	/** The node's index among the nodes of its style label (= {@link #getPresStyleIdx()}). */
	public final int getGroupIndex()
	{
		return presStyleIdx;
	}

	/**
	 * This writes presStyleIdx, the same field as setPresStyleIdx, so getGroupIndex and
	 * getPresStyleIdx always agree.
	 */
	public final void setGroupIndex(int value)
	{
		presStyleIdx = value;
	}

	/** How many nodes share its style label (= {@link #getPresStyleCnt()}). */
	public final int getGroupSize()
	{
		return presStyleCnt;
	}

	/**
	 * This writes presStyleCnt, the same field as setPresStyleCnt, so getGroupSize and
	 * getPresStyleCnt always agree.
	 */
	public final void setGroupSize(int value)
	{
		presStyleCnt = value;
	}

	/** The node's own horizontal flip, -1 where unset (= {@link #getCustFlipHor()}). */
	public final byte getFlipHorizontal()
	{
		return custFlipHor;
	}

	/** The node's own vertical flip, -1 where unset (= {@link #getCustFlipVert()}). */
	public final byte getFlipVertical()
	{
		return custFlipVert;
	}

	/** The node's own rotation, in 1/60000 degree (= {@link #getCustAng()}). */
	public final int getRotation()
	{
		return custAng;
	}

	/** The custom radius scale of a cycle layout, in 1/100000 (= {@link #getCustRadScaleRad()}). */
	public final int getScaleValue()
	{
		return custRadScaleRad;
	}

	/** The custom angle offset of a cycle layout, in 1/100000 of a step (= {@link #getCustRadScaleInc()}). */
	public final int getOffsetValue()
	{
		return custRadScaleInc;
	}

	public final String getLoTypeId()
	{
		return loTypeId;
	}
	
	/**
	 * Takes the tri-state byte: -1 leaves phldr out, 1 writes "1" and any other value writes "0".
	 */
	public final void setPhldr(byte value)
	{
		phldr = value;
	}
	
	public final int getCustAng()
	{
		return custAng;
	}
	
	/**
	 * A value of 0 drops custAng from the output; getRotation reads the same field.
	 */
	public final void setCustAng(int value)
	{
		custAng = value;
	}
	
	public final byte getCustFlipVert()
	{
		return custFlipVert;
	}
	
	public final byte getCustFlipHor()
	{
		return custFlipHor;
	}
	
	public final int getCustScaleX()
	{
		return custScaleX;
	}
	
	public final void setCustScaleX(int value)
	{
		custScaleX = value;
	}
	
	public final int getCustScaleY()
	{
		return custScaleY;
	}
	
	public final void setCustScaleY(int value)
	{
		custScaleY = value;
	}
	
	/**
	 * Uses the same tri-state encoding as setPhldr, so -1 leaves custT out of the output.
	 */
	public final void setCustT(byte value)
	{
		custT = value;
	}
	
	public final int getCustLinFactX()
	{
		return custLinFactX;
	}
	
	public final int getCustLinFactY()
	{
		return custLinFactY;
	}
	
	public final int getCustLinFactNeighborX()
	{
		return custLinFactNeighborX;
	}
	
	public final int getCustLinFactNeighborY()
	{
		return custLinFactNeighborY;
	}
	
	public final int getCustRadScaleRad()
	{
		return custRadScaleRad;
	}
	
	public final int getCustRadScaleInc()
	{
		return custRadScaleInc;
	}
	
	/**
	 * Null when no presLayoutVars child was read.
	 */
	public final LayoutVariablePropertySet getLayoutVars()
	{
		return layoutVars;
	}
	
	/**
	 * Null until a style child is parsed or createStyle runs.
	 */
	public final ShapeStyleRefs getStyle()
	{
		return style;
	}
}
