/*
 * Holds a custom geometry made of five optional children and one path list, parses them from child
 * elements and writes them back in a fixed order. parseContent stores each recognised child in its
 * field by name, and a later child of the same name replaces an earlier one. The add methods,
 * reached through the factory delegates returned by the getters, create a blank child only when
 * its field is still null. writeElement skips null optional children but always writes pathLst,
 * which initEmptyState fills for blank instances.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Part parser class for a custom geometry element.
/// </summary>
public class CustomGeometry extends XmlElementBase
{
	/**
	 * avLst and gdLst share the AvList type and are told apart only by child name: index 0 fills
	 * avLst and index 1 fills gdLst.
	 */
	private AvList avLst;
	private AvList gdLst;
	private AdjustHandleList ahLst;
	private ConnectionSiteList cxnLst;
	private GeomRect rect;
	private PathListData pathLst;
	
	/**
	 * Each add/set pair is built in initDelegates. Only the add delegates have public getters, and
	 * they route create() to the private add methods.
	 */
	private AvList.AvListFactory addAvLstDelegate;
	private AvList.AvListSetter setAvLstDelegate;
	private AvList.AvListFactory addGdLstDelegate;
	private AvList.AvListSetter setGdLstDelegate;
	private AdjustHandleList.AdjustHandleListFactory addAhLstDelegate;
	private AdjustHandleList.AdjustHandleListBase setAhLstDelegate;
	private ConnectionSiteList.ConnectionSiteListFactory addCxnLstDelegate;
	private ConnectionSiteList.ConnectionSiteListDelegate setCxnLstDelegate;
	private GeomRect.GeomRectFactory addRectDelegate;
	private GeomRect.GeomRectSetter setRectDelegate;
	
	/**
	 * The switch in parseContent uses this index order, from avLst at 0 to pathLst at 5. Any index
	 * outside 0 to 5 falls to default and the child is skipped.
	 */
	private static final NameTable childNames = new NameTable(
		"avLst", "gdLst", "ahLst", "cxnLst", "rect", "pathLst");

	@Override
	protected void parseContent(XmlReader r)
	{
		String nodeStart = r.getLocalName();

		parseAttributes(r);

		// With a self-closing element no child is read, so every field stays as it was.
		if (r.isEmptyElement())
			return;

		boolean found = false;

		// read child nodes until the matching end element
		while (((found && !r.isComplete()) || r.hasNext())
			&& !(r.getNodeType() == 15 && StringHelper.equals(r.getLocalName(), nodeStart)))
		{
			// found is set only after skipCurrent, so the next test checks isComplete in place of
			// hasNext.
			found = false;

			switch (r.getNodeType())
			{
				case 1:
					switch (childNames.indexOf(r.getLocalName()))
					{
						case 0:
							// This is a plain assignment with no check: a second avLst child
							// replaces the first, unlike addAvLst, which throws.
							avLst = new AvList(r);
							break;
						case 1:
							gdLst = new AvList(r);
							break;
						case 2:
							ahLst = new AdjustHandleList(r);
							break;
						case 3:
							cxnLst = new ConnectionSiteList(r);
							break;
						case 4:
							rect = new GeomRect(r);
							break;
						case 5:
							// If the input has no pathLst child, nothing here assigns the field,
							// yet writeElement calls it without a null check and relies on it
							// being set.
							pathLst = new PathListData(r);
							break;
						default:
							// unknown child: skip it
							found = true;
							r.skipCurrent();
							break;
					}
					break;
			}
		}
	}

	/**
	 * No attributes are read, and the reader is left on the element.
	 */
	private void parseAttributes(XmlReader r)
	{
	}

	public CustomGeometry(XmlReader r)
	{
		initFromReader(r);
	}

	/// <summary>
	/// Create blank element from the scratch.
	/// You may add needed elements to the unpopulated content properties.
	/// </summary>
	public CustomGeometry()
	{
		initEmpty();
	}

	/// <summary>
	/// Fills required default values.
	/// </summary>
	@Override
	protected void initDefaults()
	{
	}

	/// <summary>
	/// Initializes delegates and delegate factories.
	/// </summary>
	@Override
	protected void initDelegates()
	{
		// Each factory forwards create() to the matching private add method, so calls through it
		// obey the one-instance rule and may throw BaseException.
		addAvLstDelegate = new AvList.AvListFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAvLstInternal()";
			}

			@Override
			public AvList create()
			{
				return addAvLst();
			}
		};
		setAvLstDelegate = new AvList.AvListSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.SetAvLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GeomGuideListElementData)";
			}

		};
		addGdLstDelegate = new AvList.AvListFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddGdLstInternal()";
			}

			@Override
			public AvList create()
			{
				return addGdLst();
			}
		};
		setGdLstDelegate = new AvList.AvListSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.SetGdLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GeomGuideListElementData)";
			}

		};
		addAhLstDelegate = new AdjustHandleList.AdjustHandleListFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAhLstInternal()";
			}

			@Override
			public AdjustHandleList create()
			{
				return addAhLst();
			}
		};
		setAhLstDelegate = new AdjustHandleList.AdjustHandleListBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.SetAhLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AdjustHandleListElementData)";
			}

		};
		addCxnLstDelegate = new ConnectionSiteList.ConnectionSiteListFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddCxnLstInternal()";
			}

			@Override
			public ConnectionSiteList create()
			{
				return addCxnLst();
			}
		};
		setCxnLstDelegate = new ConnectionSiteList.ConnectionSiteListDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.SetCxnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectionSiteListElementData)";
			}

		};
		addRectDelegate = new GeomRect.GeomRectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddRectInternal()";
			}

			@Override
			public GeomRect create()
			{
				return addRect();
			}
		};
		setRectDelegate = new GeomRect.GeomRectSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.SetRectInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GeomRectElementData)";
			}

		};
	}

	/// <summary>
	/// Initializes required properties with blank nodes.
	/// </summary>
	@Override
	protected void initEmptyState()
	{
		// Only pathLst gets a blank node, because writeElement calls it without a null check. The
		// five optional fields stay null and are left out of the output until they are parsed or
		// added.
		this.pathLst = new PathListData();
	}

	@Override
	public void writeElement(String parentPrefix, XmlWriter w, String name)
	{
		// Children are written in the fixed order avLst, gdLst, ahLst, cxnLst, rect, pathLst,
		// whatever order they were parsed in. Each child carries the prefix "a", while the element
		// itself uses parentPrefix.
		w.writeStartElement(parentPrefix, name, null);
		// writing subelements
		if (avLst != null)
			avLst.writeElement("a", w, "avLst");
		if (gdLst != null)
			gdLst.writeElement("a", w, "gdLst");
		if (ahLst != null)
			ahLst.writeElement("a", w, "ahLst");
		if (cxnLst != null)
			cxnLst.writeElement("a", w, "cxnLst");
		if (rect != null)
			rect.writeElement("a", w, "rect");
		pathLst.writeElement("a", w, "pathLst");
		
		w.writeEndElement();
	}

	public final AvList.AvListFactory getAddAvLstDelegate()
	{
		return addAvLstDelegate;
	}

	private AvList addAvLst()
	{
		// Guards against replacing an existing list: once avLst is set, by parsing or an earlier
		// call, this throws. For example, two calls through getAddAvLstDelegate().create() return
		// the new list and then throw a BaseException.
		if (this.avLst != null)
			throw new BaseException("Only one <avLst> element can be added.");
		this.avLst = new AvList();
		return this.avLst;
	}

	public final AvList.AvListFactory getAddGdLstDelegate()
	{
		return addGdLstDelegate;
	}

	private AvList addGdLst()
	{
		// The same rule applies to gdLst, checked separately from avLst even though both are
		// AvList instances.
		if (this.gdLst != null)
			throw new BaseException("Only one <gdLst> element can be added.");
		this.gdLst = new AvList();
		return this.gdLst;
	}

	public final AdjustHandleList.AdjustHandleListFactory getAddAhLstDelegate()
	{
		return addAhLstDelegate;
	}

	private AdjustHandleList addAhLst()
	{
		// Throws if ahLst already exists. Otherwise the new blank list is stored before it is
		// returned, so the caller fills the instance that writeElement will output.
		if (this.ahLst != null)
			throw new BaseException("Only one <ahLst> element can be added.");
		this.ahLst = new AdjustHandleList();
		return this.ahLst;
	}

	public final ConnectionSiteList.ConnectionSiteListFactory getAddCxnLstDelegate()
	{
		return addCxnLstDelegate;
	}

	private ConnectionSiteList addCxnLst()
	{
		// The same one-instance rule applies to cxnLst.
		if (this.cxnLst != null)
			throw new BaseException("Only one <cxnLst> element can be added.");
		this.cxnLst = new ConnectionSiteList();
		return this.cxnLst;
	}

	public final GeomRect.GeomRectFactory getAddRectDelegate()
	{
		return addRectDelegate;
	}

	private GeomRect addRect()
	{
		// The same rule applies to rect, and the rectangle is written only when this field is
		// non-null.
		if (this.rect != null)
			throw new BaseException("Only one <rect> element can be added.");
		this.rect = new GeomRect();
		return this.rect;
	}

	/// <summary>Choice of avLst. This element specifies the adjust values for a shape.</summary>
	public final AvList getAvLst()
	{
		return avLst;
	}

	/// <summary>Choice of gdLst. This element specifies a set of guides for a shape.</summary>
	public final AvList getGdLst()
	{
		return gdLst;
	}

	/// <summary>Choice of ahLst. This element specifies a list of adjust handles for a shape.</summary>
	public final AdjustHandleList getAhLst()
	{
		return ahLst;
	}

	/// <summary>Choice of cxnLst. This element specifies a set of connection sites for a shape.</summary>
	public final ConnectionSiteList getCxnLst()
	{
		return cxnLst;
	}

	/// <summary>Choice of rect. This element specifies the shape rectangle for a shape.</summary>
	public final GeomRect getRect()
	{
		return rect;
	}

	/// <summary>Custom Shape Path List.</summary>
	public final PathListData getPathLst()
	{
		// May be null only if neither initEmptyState nor a parsed pathLst child has set it.
		return pathLst;
	}
}
