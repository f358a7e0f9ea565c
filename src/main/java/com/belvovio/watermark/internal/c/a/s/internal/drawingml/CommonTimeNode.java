/*
 * Holds one timing-node element: twenty-four attribute fields plus six optional children
 * (stCondLst, endCondLst, endSync, iterate, childTnLst, subTnLst) kept as TargetSpec,
 * TimeCondition, IterateData and Format objects. parseContent reads the attributes through
 * readAttributes, then builds each known child from the reader and skips the rest. writeElement
 * reverses this, writing attributes first and children after. Unset state is coded as the defaults
 * from initDefaults, and writeElement leaves out any attribute still at its default. Children are
 * created once through adder objects built in initDelegates or replaced through setters, and many
 * further accessors are other names for the same fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class CommonTimeNode extends XmlElementBase
{
	private int id;
	private long presetId;
	/**
	 * PresetClassMapper code; -1 is unset and suppresses the attribute.
	 */
	private byte presetClass;

	/**
	 * Uses the same out-of-int-range unset value as presetId.
	 */
	private long presetSubtype;

	/**
	 * Raw attribute text, written back unchanged; null means absent.
	 */
	private String dur;

	/**
	 * Raw text compared as a string on write: only the exact text "1000" is omitted, so "1000.0"
	 * would still be written.
	 */
	private String repeatCount;

	private String repeatDur;

	/**
	 * spd, accel and decel are held as percents: readAttributes divides a plain value by 1000 and
	 * writeElement multiplies by 1000 again, so "150000" reads as 150.0 and writes back as
	 * "150000".
	 */
	private float spd;
	private float accel;
	private float decel;
	private boolean autoRev;

	/**
	 * restart and fill hold mapper codes, with -1 as unset.
	 */
	private byte restart;

	private byte fill;
	/**
	 * Parsed and formatted with ProtectionFlagsConverter; -1 is unset.
	 */
	private byte syncBehavior;

	private String tmFilter;
	private String evtFilter;

	/**
	 * Three states: -1 unset (not written), 1 written as "1", any other value written as "0".
	 */
	private byte display;

	private byte masterRel;

	/**
	 * Plain int; -1 is unset.
	 */
	private int bldLvl;

	/**
	 * Unsigned 32-bit value in a long. 4294967295 (all 32 bits set) is the unset value, so a
	 * parsed "-1" masks to it and is dropped on write.
	 */
	private long grpId;
	/**
	 * afterEffect and nodePh follow the same three-state rule as display.
	 */
	private byte afterEffect;
	private byte nodeType;
	private byte nodePh;

	/**
	 * NaN when absent.
	 */
	private float presetBounceEnd;

	/**
	 * Optional children; null means absent and nothing is written for them.
	 */
	private TargetSpec stCondLst;
	private TargetSpec endCondLst;
	private TimeCondition endSync;
	private IterateData iterate;
	private Format childTnLst;
	private Format subTnLst;

	/**
	 * Callback objects built in initDelegates and handed out by public getters, so outside code
	 * can create or replace a child without reaching the private fields.
	 */
	private TargetSpec.TimeConditionListAdder stCondLstAdder;
	private TargetSpec.TimeConditionListSetter stCondLstSetter;
	private TargetSpec.TimeConditionListAdder endCondLstAdder;
	private TargetSpec.TimeConditionListSetter endCondLstSetter;
	private TimeCondition.TimeConditionAdder endSyncAdder;
	private TimeCondition.TimeConditionSetter endSyncSetter;
	private IterateData.IterateAdder iterateAdder;
	private IterateData.IterateSetter iterateSetter;
	private Format.TimeNodeListAdder childTnLstAdder;
	private Format.TimeNodeListSetter childTnLstSetter;
	private Format.TimeNodeListAdder subTnLstAdder;
	private Format.TimeNodeListSetter subTnLstSetter;

	/**
	 * One table serves both switches. Indexes 0-5 are child names matched in parseContent, and
	 * 6-29 are attribute names matched in readAttributes. An attribute named like a child, or the
	 * reverse, falls to the default branch. Reordering entries means renumbering both switches.
	 */
	private static final NameTable ATTRIBUTE_NAMES = new NameTable(
		"stCondLst",
		"endCondLst",
		"endSync",
		"iterate",
		"childTnLst",
		"subTnLst",
		"id",
		"presetID",
		"presetClass",
		"presetSubtype",
		"dur",
		"repeatCount",
		"repeatDur",
		"spd",
		"accel",
		"decel",
		"autoRev",
		"restart",
		"fill",
		"syncBehavior",
		"tmFilter",
		"evtFilter",
		"display",
		"masterRel",
		"bldLvl",
		"grpId",
		"afterEffect",
		"nodeType",
		"nodePh",
		"p14:presetBounceEnd");

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Taken before the attribute walk; the loop compares it with end-tag names to find where
		// this element stops.
		String tagName = reader.getName();

		readAttributes(reader);

		// An empty element has no children or end tag to walk.
		if (reader.isEmptyElement())
			return;

		// Set after skipElement has already moved the reader. While it is set and the reader is
		// not on an end element, the short-circuit in the loop condition skips hasMoreContent, so
		// the node the skip landed on is examined first.
		boolean skipRead = false;

		while ((skipRead && !reader.isEndElement()) || reader.hasMoreContent())
		{
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getName(), tagName))
				break;

			skipRead = false;

			if (reader.getNodeType() == 1)
			{
				// Children are matched by local name, so a prefix on the child tag does not change
				// the match.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: /*stCondLst*/
						// Each child constructor reads its whole element from the reader; a
						// repeated child replaces the object read earlier.
						stCondLst = new TargetSpec(reader);
						continue;
					case 1: /*endCondLst*/
						endCondLst = new TargetSpec(reader);
						continue;
					case 2: /*endSync*/
						endSync = new TimeCondition(reader);
						continue;
					case 3: /*iterate*/
						iterate = new IterateData(reader);
						continue;
					case 4: /*childTnLst*/
						childTnLst = new Format(reader);
						continue;
					case 5: /*subTnLst*/
						subTnLst = new Format(reader);
						continue;
					default:
						// Unknown children are skipped whole, and skipRead tells the loop
						// condition the reader has already moved.
						reader.skipElement();
						skipRead = true;
						continue;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Only the exact name xmlns is tested; a prefixed declaration's local name is not in
			// the table, so it reaches the default branch.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			// spd, accel, decel and presetBounceEnd: a trailing '%' gives a percentage, otherwise the value is in thousandths
			switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader)))
			{
				case 6: /*id*/
					// A parsed -1 equals the unset value, so that id would not be written back.
					id = LongConverter.parseInt(reader.getAttributeValue());
					continue;
				case 7: /*presetID*/
					presetId = LongConverter.parseInt(reader.getAttributeValue());
					continue;
				case 8: /*presetClass*/
					presetClass = PresetClassMapper.parse(reader.getAttributeValue());
					continue;
				case 9: /*presetSubtype*/
					presetSubtype = LongConverter.parseInt(reader.getAttributeValue());
					continue;
				case 10: /*dur*/
					dur = reader.getAttributeValue();
					continue;
				case 11: /*repeatCount*/
					repeatCount = reader.getAttributeValue();
					continue;
				case 12: /*repeatDur*/
					repeatDur = reader.getAttributeValue();
					continue;
				case 13: /*spd*/
					// The value must be non-empty, because charAt(length - 1) throws on an empty
					// string. "50%" gives 50.0 and "50000" gives 50000 / 1000 = 50.0, so both
					// forms store the same percent.
					spd = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
						? (float)LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseInt(reader.getAttributeValue()) / 1000f;
					continue;
				case 14: /*accel*/
					accel = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
						? (float)LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseInt(reader.getAttributeValue()) / 1000f;
					continue;
				case 15: /*decel*/
					decel = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
						? (float)LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseInt(reader.getAttributeValue()) / 1000f;
					continue;
				case 16: /*autoRev*/
					autoRev = LongConverter.parseBool(reader.getAttributeValue());
					continue;
				case 17: /*restart*/
					restart = RestartMapper.parse(reader.getAttributeValue());
					continue;
				case 18: /*fill*/
					fill = FillMapper.parse(reader.getAttributeValue());
					continue;
				case 19: /*syncBehavior*/
					// The returned byte is stored as is; writeElement skips it only while it is
					// -1.
					syncBehavior = ProtectionFlagsConverter.parseFlags(reader.getAttributeValue());
					continue;
				case 20: /*tmFilter*/
					tmFilter = reader.getAttributeValue();
					continue;
				case 21: /*evtFilter*/
					evtFilter = reader.getAttributeValue();
					continue;
				case 22: /*display*/
					// parseBoolean returns the byte stored here; writeElement only tells 1 apart
					// from other values.
					display = parseBoolean(reader.getAttributeValue());
					continue;
				case 23: /*masterRel*/
					masterRel = MasterRelationMapper.parse(reader.getAttributeValue());
					continue;
				case 24: /*bldLvl*/
					bldLvl = LongConverter.parseInt(reader.getAttributeValue());
					continue;
				case 25: /*grpId*/
					// Only the low 32 bits survive: "4294967296" becomes 0.
					grpId = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
					continue;
				case 26: /*afterEffect*/
					afterEffect = parseBoolean(reader.getAttributeValue());
					continue;
				case 27: /*nodeType*/
					nodeType = NodeTypeMapper.parse(reader.getAttributeValue());
					continue;
				case 28: /*nodePh*/
					nodePh = parseBoolean(reader.getAttributeValue());
					continue;
				case 29: /*presetBounceEnd*/
					presetBounceEnd = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
						? (float)LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseInt(reader.getAttributeValue()) / 1000f;
					continue;
				default:
					continue;
			}
		}

		// Runs before parseContent tests isEmptyElement, which follows this call.
		reader.moveToContent();
	}

	public CommonTimeNode(XmlReader reader)
	{
		initFromReader(reader);
	}

	public CommonTimeNode()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// Each default doubles as the unset value that writeElement tests. Changing one here
		// without the matching test there would write a default attribute or drop a real one.
		id = -1;
		presetId = -2147483649L;
		presetClass = -1;
		presetSubtype = -2147483649L;
		repeatCount = "1000";
		// The spd value writeElement omits; accel and decel omit 0.
		spd = 100f;
		accel = 0f;
		decel = 0f;
		autoRev = false;
		restart = -1;
		fill = -1;
		syncBehavior = -1;
		display = -1;
		masterRel = -1;
		bldLvl = -1;
		grpId = 4294967295L;
		afterEffect = -1;
		nodeType = -1;
		nodePh = -1;
		presetBounceEnd = Float.NaN;
	}

	@Override
	protected void initDelegates()
	{
		// Each adder and setter overrides getDelegateId with a fixed string. The adders call the
		// private add methods. The setters for stCondLst, endCondLst, childTnLst and subTnLst call
		// the matching private set methods.
		stCondLstAdder = new TargetSpec.TimeConditionListAdder()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLstInternal()";
			}

			@Override
			public TargetSpec add()
			{
				return CommonTimeNode.this.addStCondLst();
			}

		};
		stCondLstSetter = new TargetSpec.TimeConditionListSetter()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetStCondLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData)";
			}

			@Override
			public void set(TargetSpec value)
			{
				CommonTimeNode.this.setStCondLst(value);
			}

		};
		endCondLstAdder = new TargetSpec.TimeConditionListAdder()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLstInternal()";
			}

			@Override
			public TargetSpec add()
			{
				return CommonTimeNode.this.addEndCondLst();
			}

		};
		endCondLstSetter = new TargetSpec.TimeConditionListSetter()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetEndCondLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData)";
			}

			@Override
			public void set(TargetSpec value)
			{
				CommonTimeNode.this.setEndCondLst(value);
			}

		};
		endSyncAdder = new TimeCondition.TimeConditionAdder()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndSyncInternal()";
			}

			@Override
			public TimeCondition add()
			{
				return CommonTimeNode.this.addEndSync();
			}

		};
		endSyncSetter = new TimeCondition.TimeConditionSetter()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetEndSyncInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionElementData)";
			}

		};
		iterateAdder = new IterateData.IterateAdder()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddIterateInternal()";
			}

			@Override
			public IterateData add()
			{
				return CommonTimeNode.this.addIterate();
			}

		};
		iterateSetter = new IterateData.IterateSetter()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetIterateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLIterateDataElementData)";
			}

		};
		childTnLstAdder = new Format.TimeNodeListAdder()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddChildTnLstInternal()";
			}

			@Override
			public Format add()
			{
				return CommonTimeNode.this.addChildTnLst();
			}

		};
		childTnLstSetter = new Format.TimeNodeListSetter()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetChildTnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData)";
			}

			@Override
			public void set(Format value)
			{
				CommonTimeNode.this.setChildTnLst(value);
			}

		};
		subTnLstAdder = new Format.TimeNodeListAdder()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddSubTnLstInternal()";
			}

			@Override
			public Format add()
			{
				return CommonTimeNode.this.addSubTnLst();
			}

		};
		subTnLstSetter = new Format.TimeNodeListSetter()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetSubTnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData)";
			}

			@Override
			public void set(Format value)
			{
				CommonTimeNode.this.setSubTnLst(value);
			}

		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String tagName)
	{
		// All attributes go out before any child element, since an XML writer takes attributes
		// only right after the start tag.
		writer.writeStartElement(prefix, tagName, null);

		if (id != -1)
			writer.writeAttribute("id", LongConverter.formatInt(id));

		if (presetId != -2147483649L)
			writer.writeAttribute("presetID", LongConverter.formatLong(presetId));

		if (presetClass != -1)
			writer.writeAttribute("presetClass", PresetClassMapper.format(presetClass));

		if (presetSubtype != -2147483649L)
			writer.writeAttribute("presetSubtype", LongConverter.formatLong(presetSubtype));

		if (dur != null)
			writer.writeAttribute("dur", dur);

		// A null repeatCount is not equal to "1000", so it also reaches writeAttribute.
		if (!"1000".equals(repeatCount))
			writer.writeAttribute("repeatCount", repeatCount);

		if (repeatDur != null)
			writer.writeAttribute("repeatDur", repeatDur);

		// Percent back to thousandths: spd 150f becomes 150000. MathUtils.roundToEven settles
		// halfway fractions toward the even integer before toInt32 narrows the result to int.
		if (spd != 100f)
			writer.writeAttribute("spd", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(spd * 1000), 14)));

		if (accel != 0f)
			writer.writeAttribute("accel", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(accel * 1000), 14)));

		if (decel != 0f)
			writer.writeAttribute("decel", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(decel * 1000), 14)));

		// Emitted only when true, so the written value is always "1".
		if (autoRev)
			writer.writeAttribute("autoRev", autoRev ? "1" : "0");

		if (restart != -1)
			writer.writeAttribute("restart", RestartMapper.format(restart));

		if (fill != -1)
			writer.writeAttribute("fill", FillMapper.format(fill));

		if (syncBehavior != -1)
			writer.writeAttribute("syncBehavior", ProtectionFlagsConverter.formatFlags(syncBehavior));

		if (tmFilter != null)
			writer.writeAttribute("tmFilter", tmFilter);

		if (evtFilter != null)
			writer.writeAttribute("evtFilter", evtFilter);

		if (display != -1)
			writer.writeAttribute("display", display == 1 ? "1" : "0");

		if (masterRel != -1)
			writer.writeAttribute("masterRel", MasterRelationMapper.format(masterRel));

		if (bldLvl != -1)
			writer.writeAttribute("bldLvl", LongConverter.formatInt(bldLvl));

		// Masking compares only the low 32 bits, so setGrpId(-1L) also counts as unset.
		if ((grpId & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttribute("grpId", LongConverter.formatUnsignedLong(grpId));

		if (afterEffect != -1)
			writer.writeAttribute("afterEffect", afterEffect == 1 ? "1" : "0");

		if (nodeType != -1)
			writer.writeAttribute("nodeType", NodeTypeMapper.format(nodeType));

		if (nodePh != -1)
			writer.writeAttribute("nodePh", nodePh == 1 ? "1" : "0");

		// Checked with isNaN because NaN never equals itself, so a != test could not find the
		// unset value.
		if (!FloatExtensions.isNaN(presetBounceEnd))
			writer.writeAttribute("p14:presetBounceEnd", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(presetBounceEnd * 1000), 14)));

		// Children are written in this fixed order, each with prefix "p" and its own tag name,
		// whatever order they were read in.
		if (stCondLst != null)
			stCondLst.writeElement("p", writer, "stCondLst");

		if (endCondLst != null)
			endCondLst.writeElement("p", writer, "endCondLst");

		if (endSync != null)
			endSync.writeElement("p", writer, "endSync");

		if (iterate != null)
			iterate.writeElement("p", writer, "iterate");

		if (childTnLst != null)
			childTnLst.writeElement("p", writer, "childTnLst");

		if (subTnLst != null)
			subTnLst.writeElement("p", writer, "subTnLst");

		writer.writeEndElement();
	}

	public final TargetSpec.TimeConditionListAdder getStCondLstAdder()
	{
		return stCondLstAdder;
	}

	public final TargetSpec.TimeConditionListSetter getStCondLstSetter()
	{
		return stCondLstSetter;
	}

	private TargetSpec addStCondLst()
	{
		// An adder creates a child only once: a second call throws BaseException instead of
		// replacing it. The setter replaces without this check.
		if (stCondLst != null)
			throw new BaseException("Only one <stCondLst> element can be added.");

		stCondLst = new TargetSpec();
		return stCondLst;
	}

	/**
	 * No check: null removes the child from the output, and any earlier object is dropped.
	 */
	private void setStCondLst(TargetSpec stCondLst)
	{
		this.stCondLst = stCondLst;
	}

	public final TargetSpec.TimeConditionListAdder getEndCondLstAdder()
	{
		return endCondLstAdder;
	}

	private TargetSpec addEndCondLst()
	{
		if (endCondLst != null)
			throw new BaseException("Only one <endCondLst> element can be added.");

		endCondLst = new TargetSpec();
		return endCondLst;
	}

	private void setEndCondLst(TargetSpec endCondLst)
	{
		this.endCondLst = endCondLst;
	}

	public final TimeCondition.TimeConditionAdder getEndSyncAdder()
	{
		return endSyncAdder;
	}

	private TimeCondition addEndSync()
	{
		if (endSync != null)
			throw new BaseException("Only one <endSync> element can be added.");

		endSync = new TimeCondition();
		return endSync;
	}

	public final IterateData.IterateAdder getIterateAdder()
	{
		return iterateAdder;
	}

	private IterateData addIterate()
	{
		if (iterate != null)
			throw new BaseException("Only one <iterate> element can be added.");

		iterate = new IterateData();
		return iterate;
	}

	/** Adds the child time node list (= {@link #getChildTnLstAdder()}), as the timing translator names it. */
	public final Format.TimeNodeListAdder getChildNodesHolder()
	{
		return getChildTnLstAdder();
	}

	/**
	 * The child time nodes (p:childTnLst), as the timeline reader walks a sequence's and a par's
	 * children and the media writer copies them between media nodes.
	 */
	public final Format getNestedElement()
	{
		return childTnLst;
	}

	/** Sets the child time nodes (p:childTnLst), as the media writer copies them. */
	public final Format.TimeNodeListSetter nestedElementSetter()
	{
		return childTnLstSetter;
	}

	/** The child time nodes (p:childTnLst), as the media timing builder walks them. */
	public final Format getBuildList()
	{
		return childTnLst;
	}

	/**
	 * Adds the child time node list (p:childTnLst) as {@link #getChildTnLstAdder()} does, and gives
	 * the one held through {@code getOrCreate()} when there is one, as the timeline writer reads it.
	 */
	public final Format.TimeNodeListAdder childTimeNodeListCreator()
	{
		// Builds a fresh adder on each call. Its getOrCreate reuses an existing childTnLst instead
		// of throwing, while its add still throws when one exists.
		return new Format.TimeNodeListAdder()
		{
			@Override
			public Format add()
			{
				return CommonTimeNode.this.addChildTnLst();
			}

			@Override
			public Format getOrCreate()
			{
				return childTnLst != null ? childTnLst : CommonTimeNode.this.addChildTnLst();
			}
		};
	}

	/** Adds the iteration (= {@link #getIterateAdder()}), as the timing translator names it. */
	public final IterateData.IterateAdder getIterateHolder()
	{
		return getIterateAdder();
	}

	public final Format.TimeNodeListAdder getChildTnLstAdder()
	{
		return childTnLstAdder;
	}

	/**
	 * Shared by childTnLstAdder, getChildNodesHolder and childTimeNodeListCreator, so the
	 * one-instance rule holds on every path that adds.
	 */
	private Format addChildTnLst()
	{
		if (childTnLst != null)
			throw new BaseException("Only one <childTnLst> element can be added.");

		childTnLst = new Format();
		return childTnLst;
	}

	private void setChildTnLst(Format childTnLst)
	{
		this.childTnLst = childTnLst;
	}

	public final Format.TimeNodeListAdder getSubTnLstAdder()
	{
		return subTnLstAdder;
	}

	public final Format.TimeNodeListSetter getSubTnLstSetter()
	{
		return subTnLstSetter;
	}

	private Format addSubTnLst()
	{
		if (subTnLst != null)
			throw new BaseException("Only one <subTnLst> element can be added.");

		subTnLst = new Format();
		return subTnLst;
	}

	private void setSubTnLst(Format subTnLst)
	{
		this.subTnLst = subTnLst;
	}

	public final int getId()
	{
		return id;
	}

	public final void setId(int value)
	{
		id = value;
	}

	/** Sets @id, as the media timing builder names it. */
	public final void setNodeId(int value)
	{
		setId(value);
	}

	public final long getPresetId()
	{
		return presetId;
	}

	/**
	 * Written with formatLong. Only -2147483649 suppresses the attribute, so any other long is
	 * written, even one outside int range.
	 */
	public final void setPresetId(long value)
	{
		presetId = value;
	}

	public final byte getPresetClass()
	{
		return presetClass;
	}

	public final void setPresetClass(byte value)
	{
		presetClass = value;
	}

	public final long getPresetSubtype()
	{
		return presetSubtype;
	}

	public final void setPresetSubtype(long value)
	{
		presetSubtype = value;
	}

	public final String getDur()
	{
		return dur;
	}

	public final void setDur(String value)
	{
		dur = value;
	}

	public final String getRepeatCount()
	{
		return repeatCount;
	}

	/**
	 * Only the exact string "1000" is omitted on write.
	 */
	public final void setRepeatCount(String value)
	{
		repeatCount = value;
	}

	public final String getRepeatDur()
	{
		return repeatDur;
	}

	public final void setRepeatDur(String value)
	{
		repeatDur = value;
	}

	public final float getSpd()
	{
		return spd;
	}

	/**
	 * Takes a percent: setSpd(50f) writes spd="50000".
	 */
	public final void setSpd(float value)
	{
		spd = value;
	}

	public final float getAccel()
	{
		return accel;
	}

	public final void setAccel(float value)
	{
		accel = value;
	}

	public final float getDecel()
	{
		return decel;
	}

	public final void setDecel(float value)
	{
		decel = value;
	}

	public final boolean isAutoRev()
	{
		return autoRev;
	}

	public final void setAutoRev(boolean value)
	{
		autoRev = value;
	}

	public final byte getRestart()
	{
		return restart;
	}

	public final void setRestart(byte value)
	{
		restart = value;
	}

	public final byte getFill()
	{
		return fill;
	}

	public final void setFill(byte value)
	{
		fill = value;
	}

	/** Sets @fill, as the media timing builder names it. */
	public final void setFillMode(byte value)
	{
		setFill(value);
	}

	public final String getTmFilter()
	{
		return tmFilter;
	}

	public final void setTmFilter(String value)
	{
		tmFilter = value;
	}

	public final String getEvtFilter()
	{
		return evtFilter;
	}

	public final void setEvtFilter(String value)
	{
		evtFilter = value;
	}

	public final byte getDisplay()
	{
		return display;
	}

	/**
	 * 1 writes "1", -1 writes nothing, and any other value writes "0".
	 */
	public final void setDisplay(byte value)
	{
		display = value;
	}

	/** Sets @display, as the timeline serializer names it. */
	public final void setDisplayMode(byte value)
	{
		setDisplay(value);
	}

	/** Sets @grpId, as the timeline serializer names it. */
	public final void setGroupId(long value)
	{
		setGrpId(value);
	}

	/** The sub time node list (p:subTnLst), as the timeline serializer names it. */
	public final Format getSubTimeNodeList()
	{
		return getSubTnLst();
	}

	public final void setMasterRel(byte value)
	{
		masterRel = value;
	}

	public final long getGrpId()
	{
		return grpId;
	}

	/**
	 * Stored unmasked; writeElement masks only for the unset test.
	 */
	public final void setGrpId(long value)
	{
		grpId = value;
	}

	public final byte getAfterEffect()
	{
		return afterEffect;
	}

	/**
	 * Same three-state rule as display: 1 writes "1", -1 nothing, anything else "0".
	 */
	public final void setAfterEffect(byte value)
	{
		afterEffect = value;
	}

	public final byte getNodeType()
	{
		return nodeType;
	}

	public final void setNodeType(byte value)
	{
		nodeType = value;
	}

	public final byte getNodePh()
	{
		return nodePh;
	}

	/**
	 * Same three-state rule as display and afterEffect.
	 */
	public final void setNodePh(byte value)
	{
		nodePh = value;
	}

	/**
	 * Returns the live child object; changes made to it appear in the next writeElement.
	 */
	public final TargetSpec getStCondLst()
	{
		return stCondLst;
	}

	public final TargetSpec getEndCondLst()
	{
		return endCondLst;
	}

	public final IterateData getIterate()
	{
		return iterate;
	}

	public final Format getChildTnLst()
	{
		return childTnLst;
	}

	public final Format getSubTnLst()
	{
		return subTnLst;
	}

	// Accessors the chart and presentation converters read the element through.
	public final byte getSyncBehavior() {
		return syncBehavior;
	}

	public final TimeCondition getEndSync() {
		return endSync;
	}

	// The names the timing readers and writers use for the attributes and children above.
	/** The speed (@spd), percent: 100 plays the node at its own pace. */
	public final float getSpeed()
	{
		// getSpeed and getScale read the same spd field that setSpd, setScale and setSpeed write,
		// so all five stay in step.
		return spd;
	}

	/** The speed (@spd), percent, as the binary timing writers name it. */
	public final float getScale()
	{
		return spd;
	}

	/** The acceleration (@accel), percent of the duration. */
	public final float getAccelerate()
	{
		// The accel getters and setters under all names share this one field.
		return accel;
	}

	public final float getAcceleration()
	{
		return accel;
	}

	/** The deceleration (@decel), percent of the duration. */
	public final float getDecelerate()
	{
		return decel;
	}

	public final float getDeceleration()
	{
		return decel;
	}

	/** The duration (@dur), as written ("indefinite" or milliseconds). */
	public final String getDuration()
	{
		return dur;
	}

	/** The repeat duration (@repeatDur), as written. */
	public final String getRepeatDuration()
	{
		return repeatDur;
	}

	/** Whether the node plays backwards after playing forwards (@autoRev). */
	public final boolean getAutoReverse()
	{
		return autoRev;
	}

	/** The group id (@grpId). */
	public final long getGroupId()
	{
		// Returns the stored long unmasked, which may differ from the low 32 bits that
		// writeElement tests.
		return grpId;
	}

	/** The restart mode (@restart). */
	public final byte getRestartMode()
	{
		return restart;
	}

	/** Whether the node shows (@display). */
	public final byte getDisplayMode()
	{
		return display;
	}

	/** The fill mode (@fill). */
	public final byte getFillType()
	{
		return fill;
	}

	/** The class of the preset effect (@presetClass), as the binary timing names it. */
	public final byte getEffectType()
	{
		return presetClass;
	}

	/** The start conditions (p:stCondLst). */
	public final TargetSpec getConditions()
	{
		// getConditions, getStartConditionHolder and getConditionList all return the same
		// stCondLst object, or null.
		return stCondLst;
	}

	public final TargetSpec getStartConditionHolder()
	{
		return stCondLst;
	}

	/** The start conditions (= {@link #getConditions()}), as the media timing builder names them. */
	public final TargetSpec getConditionList()
	{
		return stCondLst;
	}

	/** The end conditions (p:endCondLst). */
	public final TargetSpec getEndConditionHolder()
	{
		return endCondLst;
	}

	/** The child time nodes (p:childTnLst). */
	public final Format getChildNodes()
	{
		// These four getters and getNestedElement, getBuildList and getStartNodes all return the
		// one childTnLst object, or null.
		return childTnLst;
	}

	public final Format getChildTimeNodeList()
	{
		return childTnLst;
	}

	public final Format getChildList()
	{
		return childTnLst;
	}

	public final Format getChildTimeNodes()
	{
		return childTnLst;
	}

	/** The sub time nodes (p:subTnLst). */
	public final Format getSubNodes()
	{
		return subTnLst;
	}

	public final Format getSubTimeNodes()
	{
		return subTnLst;
	}

	/** The iteration (p:iterate). */
	public final IterateData getIterateData()
	{
		return iterate;
	}

	/**
	 * Stores a percent in spd, the same as setSpd and setSpeed.
	 */
	public final void setScale(float value)
	{
		spd = value;
	}

	public final void setAcceleration(float value)
	{
		accel = value;
	}

	public final void setDeceleration(float value)
	{
		decel = value;
	}

	/** Sets @spd (percent), as the timing translator names it. */
	public final void setSpeed(float value)
	{
		spd = value;
	}

	/** Sets @accel (percent of the duration), as the timing translator names it. */
	public final void setAccelerate(float value)
	{
		accel = value;
	}

	/** Sets @decel (percent of the duration), as the timing translator names it. */
	public final void setDecelerate(float value)
	{
		decel = value;
	}

	/** Sets @autoRev, as the timing translator names it. */
	public final void setAutoReverse(boolean value)
	{
		setAutoRev(value);
	}

	/** Sets @evtFilter (the event filter, "cancelBubble" for an interactive sequence), as the timing translator names it. */
	public final void setTargetName(String value)
	{
		setEvtFilter(value);
	}

	// The binary time node writer reads and writes the attributes through the properties of a
	// TimePropertyList (MS-PPT), under these names: EffectID (9) @presetID, EffectDir (10)
	// @presetSubtype, TimeFilter (16) @tmFilter, EventFilter (17) @evtFilter, Display (2) @display,
	// GroupID (19) @grpId, AfterEffect (13) @afterEffect, PlaceholderNode (21) @nodePh, MasterPos (5)
	// @masterRel; each with the same unset value as the attribute.
	public final long getBeginOffset()
	{
		// Returns the raw presetId, -2147483649 when unset.
		return presetId;
	}

	public final void setBeginOffset(long value)
	{
		presetId = value;
	}

	public final long getEndOffset()
	{
		// Returns the raw presetSubtype, -2147483649 when unset.
		return presetSubtype;
	}

	public final void setEndOffset(long value)
	{
		presetSubtype = value;
	}

	public final String getSpecifier()
	{
		return tmFilter;
	}

	/**
	 * Stores tmFilter text as is; null removes the attribute.
	 */
	public final void setSpecifier(String value)
	{
		tmFilter = value;
	}

	public final String getQualifier()
	{
		return evtFilter;
	}

	public final void setQualifier(String value)
	{
		evtFilter = value;
	}

	public final byte getThrowsFlag()
	{
		// Returns display in its three-state form: -1 unset, 1 set, anything else written as "0".
		return display;
	}

	public final void setThrowsFlag(byte value)
	{
		display = value;
	}

	public final long getExtendedValue()
	{
		// Returns grpId unmasked; the writer treats any value whose low 32 bits are all set as
		// unset.
		return grpId;
	}

	public final void setExtendedValue(long value)
	{
		grpId = value;
	}

	public final byte getFinallyFlag()
	{
		return afterEffect;
	}

	public final void setFinallyFlag(byte value)
	{
		afterEffect = value;
	}

	public final byte getPrivateFlag()
	{
		// Returns nodePh in the same three-state form.
		return nodePh;
	}

	public final void setPrivateFlag(byte value)
	{
		nodePh = value;
	}

	public final void setSyncFlag(byte value)
	{
		// Stores straight into masterRel; -1 leaves @masterRel unwritten.
		setMasterRel(value);
	}

	/** @autoRev, as the binary time node writer names it (its TimeModifierAtom of type 5, AutoReverse). */
	public final boolean isToggled()
	{
		return getAutoReverse();
	}

	/**
	 * Stores into autoRev, so true writes autoRev="1" and false writes nothing.
	 */
	public final void setToggled(boolean value)
	{
		setAutoRev(value);
	}

	/**
	 * @restart (0 always, 1 whenNotActive, 2 never, -1 unset), as the binary time node writer names
	 * it: the TimeNodeAtom's restart (1, 2, 3) less one.
	 */
	public final byte getRepeatCode()
	{
		return restart;
	}

	public final void setRepeatCode(byte value)
	{
		restart = value;
	}

	/**
	 * @fill (0 remove, 1 freeze, 2 hold, 3 transition, -1 unset), as the binary time node writer
	 * names it: the TimeNodeAtom's fill (remove 1, hold 3) read as the attribute's value.
	 */
	public final byte getAutoRevCode()
	{
		return fill;
	}

	public final void setAutoRevCode(byte value)
	{
		fill = value;
	}

	public final void setDuration(String value)
	{
		dur = value;
	}

	/**
	 * Stores into nodeType; -1 leaves it unwritten.
	 */
	public final void setTimeNodeType(byte value)
	{
		nodeType = value;
	}

	/**
	 * setRestartMode and setFillType write the same fields as setRestart and setFill, with -1
	 * unset.
	 */
	public final void setRestartMode(byte value)
	{
		restart = value;
	}

	public final void setFillType(byte value)
	{
		fill = value;
	}

	public final void setEffectType(byte value)
	{
		presetClass = value;
	}

	/** The repeat count (= getRepeatCount): "indefinite" for a node that repeats without end. */
	public final String getClockValue()
	{
		return getRepeatCount();
	}

	/** The child time nodes (= getChildTnLst), or null. */
	public final Format getStartNodes()
	{
		return getChildTnLst();
	}

	/** The sub time nodes (= getSubTnLst), or null. */
	public final Format getEndNodes()
	{
		return getSubTnLst();
	}
}
