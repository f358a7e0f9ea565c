/*
 * Maps a layout variable property set element to nine optional child objects. parseContent walks
 * the children once, builds one object for each recognized local name and skips anything else.
 * writeElement writes the non-null children back in a fixed order. The element has no attributes
 * of its own here, so readAttributes does nothing. initDelegates builds add and set delegate pairs
 * that carry only fixed identifier strings, and the getters return the parsed children, or null
 * for any child that was not read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Dgm: CT_LayoutVariablePropertySet
 */
public class LayoutVariablePropertySet extends XmlElementBase
{
	/**
	 * Each child stays null until parseContent meets its element. If the same element appears
	 * twice, the later one replaces the earlier one, because the switch simply assigns the field.
	 */
	private BoolVal orgChart;
	private IntDefaultValueElement chMax;
	private IntDefaultValueElement chPref;
		private BoolValueElement bulletEnabled;
	private ValueNode dir;
	private DefaultableValueElement hierBranch;
	private IntOneValueElement animOne;
	private IntNoneValueElement animLvl;
	private RelationshipRef resizeHandles;

	/**
	 * There is one add/set delegate pair per child field, all assigned in initDelegates. In this
	 * class each delegate overrides only getDelegateId.
	 */
	private BoolVal.Factory orgChartAdder;
	private BoolVal.Holder orgChartSetter;
	private IntDefaultValueElement.AddDelegate chMaxAdder;
	private IntDefaultValueElement.AppendDelegate chMaxSetter;
	private IntDefaultValueElement.AddDelegate chPrefAdder;
	private IntDefaultValueElement.AppendDelegate chPrefSetter;
	private BoolValueElement.AddDelegate bulletEnabledAdder;
	private BoolValueElement.AppendDelegate bulletEnabledSetter;
	private ValueNode.ValueElementBase dirAdder;
	private ValueNode.ValueElementMarker dirSetter;
	private DefaultableValueElement.ValueAdder hierBranchAdder;
	private DefaultableValueElement.ValueSetter hierBranchSetter;
	private IntOneValueElement.AddDelegate animOneAdder;
	private IntOneValueElement.AppendDelegate animOneSetter;
	private IntNoneValueElement.AddDelegate animLvlAdder;
	private IntNoneValueElement.AppendDelegate animLvlSetter;
	private RelationshipRef.RelationshipFactory resizeHandlesAdder;
	private RelationshipRef.RelationshipSetter resizeHandlesSetter;

	/**
	 * Despite its name, this table lists child element names. A name's position is its case label
	 * in parseContent, so inserting or reordering entries remaps the switch. Any name not in the
	 * table reaches the default branch.
	 */
	private static final NameTable attributeNames = new NameTable(
			"orgChart", "chMax", "chPref", "bulletEnabled", "dir", "hierBranch", "animOne", "animLvl", "resizeHandles"
	);

	@Override
	protected void parseContent(XmlReader reader)
	{
		// This is captured before the loop moves the reader, so the loop can recognize this
		// element's own end tag even after descending through children.
		String elementName = reader.getLocalName();

		// readAttributes has no body, so this step changes nothing. It runs before the
		// empty-element check, so attribute handling would also cover a self-closing element.
		readAttributes(reader);

		// A self-closing element has no children and no end tag, so the loop must not run.
		// Otherwise it would consume the parent's following nodes.
		if (reader.isEmptyElement())
			return;

		// after a skip the reader already stands on the next node, so it is not read again
		boolean skipped = false;
		// Java precedence groups the first part as (skipped && !isEof()) || read(). After a skip,
		// the current node is examined without another read; otherwise the reader advances. The
		// loop ends at end of input or at an end tag whose local name equals elementName.
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 /* EndElement */ || !StringHelper.equals(reader.getLocalName(), elementName)))
		{
			skipped = false;
			// Only start tags are dispatched. Text, whitespace and any other node type pass
			// through to the next loop test.
			if (reader.getNodeType() == 1 /* StartElement */)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0 /* orgChart*/:
						orgChart = new BoolVal(reader);
						break;

					case 1 /* chMax*/:
						chMax = new IntDefaultValueElement(reader);
						break;

					case 2 /* chPref*/:
						chPref = new IntDefaultValueElement(reader);
						break;

					case 3 /* bulletEnabled*/:
						bulletEnabled = new BoolValueElement(reader);
						break;

					case 4 /* dir*/:
						dir = new ValueNode(reader);
						break;

					case 5 /* hierBranch*/:
						hierBranch = new DefaultableValueElement(reader);
						break;

					case 6 /* animOne*/:
						animOne = new IntOneValueElement(reader);
						break;

					case 7 /* animLvl*/:
						animLvl = new IntNoneValueElement(reader);
						break;

					case 8 /* resizeHandles*/:
						resizeHandles = new RelationshipRef(reader);
						break;

					// For an unrecognized child, its subtree is skipped and the flag makes the
					// next loop test use the node the reader now stands on instead of calling
					// read.
					default:
						reader.skip();
						skipped = true;
						break;
				}
			}
		}
	}

	/**
	 * This is empty: the element's attributes, if any, are ignored and the reader is not moved.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	/**
	 * Builds the object from the reader's current element through the base class's initFromReader,
	 * which is given the reader as it stands.
	 */
	public LayoutVariablePropertySet(XmlReader reader)
	{
		initFromReader(reader);
	}

	/**
	 * Creates an object whose children are all null. Serializing it writes only the wrapper's
	 * start and end.
	 */
	public LayoutVariablePropertySet()
	{
		initEmpty();
	}

	/**
	 * There are no attribute defaults to set, since this class reads no attributes.
	 */
	@Override
	protected void initDefaults()
	{
	}

	@Override
	protected void initDelegates()
	{
		// Each delegate here only reports its identifier and does not override a create or apply
		// method. The same holds for every pair below in this class.
		orgChartAdder = new BoolVal.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddOrgChartInternal()";
			}

		};
		orgChartSetter = new BoolVal.Holder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetOrgChartInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_OrgChartElementData)";
			}

		};
		chMaxAdder = new IntDefaultValueElement.AddDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddChMaxInternal()";
			}

		};
		chMaxSetter = new IntDefaultValueElement.AppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetChMaxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ChildMaxElementData)";
			}

		};
		chPrefAdder = new IntDefaultValueElement.AddDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddChPrefInternal()";
			}

		};
		chPrefSetter = new IntDefaultValueElement.AppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetChPrefInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ChildPrefElementData)";
			}

		};
		bulletEnabledAdder = new BoolValueElement.AddDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddBulletEnabledInternal()";
			}

		};
		bulletEnabledSetter = new BoolValueElement.AppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetBulletEnabledInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_BulletEnabledElementData)";
			}

		};
		dirAdder = new ValueNode.ValueElementBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddDirInternal()";
			}
		};
		dirSetter = new ValueNode.ValueElementMarker()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetDirInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DirectionElementData)";
			}
		};
		hierBranchAdder = new DefaultableValueElement.ValueAdder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddHierBranchInternal()";
			}

		};
		hierBranchSetter = new DefaultableValueElement.ValueSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetHierBranchInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_HierBranchStyleElementData)";
			}

		};
		animOneAdder = new IntOneValueElement.AddDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddAnimOneInternal()";
			}

		};
		animOneSetter = new IntOneValueElement.AppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetAnimOneInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_AnimOneElementData)";
			}

		};
		animLvlAdder = new IntNoneValueElement.AddDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddAnimLvlInternal()";
			}

		};
		animLvlSetter = new IntNoneValueElement.AppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetAnimLvlInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_AnimLvlElementData)";
			}

		};
		resizeHandlesAdder = new RelationshipRef.RelationshipFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddResizeHandlesInternal()";
			}

		};
		resizeHandlesSetter = new RelationshipRef.RelationshipSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.SetResizeHandlesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ResizeHandlesElementData)";
			}

		};
	}

	/**
	 * There is no extra state to prepare for an empty instance.
	 */
	@Override
	protected void initEmptyState()
	{
	}

	/**
	 * The passed prefix applies only to the wrapper element. Children are always written with the
	 * dgm prefix and their fixed names, in the same order as the name table. Null children are
	 * left out.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);

		if (orgChart != null)
			orgChart.writeElement("dgm", writer, "orgChart");
		if (chMax != null)
			chMax.writeElement("dgm", writer, "chMax");
		if (chPref != null)
			chPref.writeElement("dgm", writer, "chPref");
		if (bulletEnabled != null)
			bulletEnabled.writeElement("dgm", writer, "bulletEnabled");
		if (dir != null)
			dir.writeElement("dgm", writer, "dir");
		if (hierBranch != null)
			hierBranch.writeElement("dgm", writer, "hierBranch");
		if (animOne != null)
			animOne.writeElement("dgm", writer, "animOne");
		if (animLvl != null)
			animLvl.writeElement("dgm", writer, "animLvl");
		if (resizeHandles != null)
			resizeHandles.writeElement("dgm", writer, "resizeHandles");

		writer.writeEndElement();
	}

	/**
	 * Returns the parsed child, or null when the input had none. The same holds for every getter
	 * below.
	 */
	public final BoolVal getOrgChart()
	{
		return orgChart;
	}

	public final IntDefaultValueElement getChMax()
	{
		return chMax;
	}

	public final IntDefaultValueElement getChPref()
	{
		return chPref;
	}

	public final BoolValueElement getBulletEnabled()
	{
		return bulletEnabled;
	}

	public final ValueNode getDir()
	{
		return dir;
	}

	public final DefaultableValueElement getHierBranch()
	{
		return hierBranch;
	}

	public final IntOneValueElement getAnimOne()
	{
		return animOne;
	}

	public final IntNoneValueElement getAnimLvl()
	{
		return animLvl;
	}

	public final RelationshipRef getResizeHandles()
	{
		return resizeHandles;
	}

	/**
	 * CT_LayoutVariablePropertySet.Set
	 */
	public abstract static class LayoutVariablePropertySetSetDelegate extends Delegate
	{
	}

	/**
	 * CT_LayoutVariablePropertySet.Add
	 */
	public abstract static class LayoutVariablePropertySetAddDelegate extends Delegate
	{
	}
}
