/*
 * Holds an element with an optional <ptCount> child, any number of <pt> children and an optional
 * <extLst> child, and converts it between XML and objects. parseContent walks the children of the
 * reader's current element by local name, building a PtCount, IndexedValueElement or
 * ExtensionList4 for each match and skipping the rest. writeElement writes them back in a fixed
 * order under the "c" prefix: ptCount, then the pt list, then extLst. The delegates built in
 * initDelegates call the private add and set methods, and the add methods refuse a second ptCount
 * or extLst.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class DataRangeElementData extends XmlElementBase
{
	
	public DataRangeElementData()
	{
	initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
	// The points list starts empty, so writeElement emits no <pt> children until some are parsed
	// or added.
	this.points = new ResizableList<IndexedValueElement>();
	}
	
	@Override
	protected void initDelegates()
	{
		// Each delegate pairs the identifier from getDelegateId with a callback into this
		// instance. The factories call the private add methods, so a child created through them
		// keeps the single ptCount and single extLst checks.
		this.ptCountFactory = new PtCount.ElementFactory()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DlblRangeElementData" + ".AddPtCountInternal()";
			}
			
			
			@Override
			  public PtCount create()
			{
				return DataRangeElementData.this.addPtCount();
			}
		};
		this.ptCountSetter = new PtCount.PtCountSetter()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DlblRangeElementData" + ".SetPtCountInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
			}
		};
		this.pointFactory = new IndexedValueElement.Factory()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DlblRangeElementData" + ".AddPtInternal()";
			}
			
			
			@Override
			  public IndexedValueElement create()
			{
				return DataRangeElementData.this.addPoint();
			}
		};
		this.pointSetter = new IndexedValueElement.Accessor()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DlblRangeElementData" + ".AppendPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrValElementData)";
			}
		};
		this.extLstFactory = new ExtensionListData.ExtLstFactory()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DlblRangeElementData" + ".AddExtLstInternal()";
			}
			
			
			@Override
			  public ExtensionListData createExtLst()
			{
				return DataRangeElementData.this.addExtLst();
			}
		};
		this.extLstSetter = new ExtensionListData.ExtLstSetter()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DlblRangeElementData" + ".SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
			
			
			@Override
			  public void applyExtLst(ExtensionListData extLst)
			{
				DataRangeElementData.this.setExtLst(extLst);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	private PtCount ptCount;

	/**
	 * Keeps <pt> children in the order they were read or added, which is the order writeElement
	 * writes them.
	 */
	private ResizableList<IndexedValueElement> points;

	private ExtensionList4 extLst;

	public abstract static class DataRangeElementDataBase extends Delegate
	{
	}

	public abstract static class DataRangeElementDataFactory extends Delegate
	{
	}

	private PtCount.ElementFactory ptCountFactory;
	private PtCount.PtCountSetter ptCountSetter;

	private IndexedValueElement.Factory pointFactory;
	private IndexedValueElement.Accessor pointSetter;

	private ExtensionListData.ExtLstFactory extLstFactory;
	private ExtensionListData.ExtLstSetter extLstSetter;


	/**
	 * These are child element names, not attributes, and their positions pick the cases in
	 * parseContent: "ptCount" is 0, "pt" is 1 and "extLst" is 2.
	 */
	private static final NameTable attrNames = new NameTable("ptCount", "pt", "extLst");

	/**
	 * This element reads no attributes, so the call in parseContent does nothing.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Saved before the loop so the matching end tag can be recognised once the reader has
		// moved into the children.
		String tagName = reader.getName();

		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean liftRead = false;
		do
		{

			// After a default-case skip, liftRead makes the || short-circuit, so the node the
			// reader is on is examined without calling hasMoreChildren first.
			while
			(
				liftRead && !reader.isClosed()
				|| reader.hasMoreChildren()
			)
			{
				liftRead = false;

				// 15: end element
				if (reader.getNodeType() == 15)
				{
					// Only the end tag with this element's own name stops the loop. Other end tags
					// fall through to the element check below and are passed over.
					if (StringHelper.equals(reader.getName(), tagName))
					{
						break;
					}
				}

				// 1: element
				if (reader.getNodeType() != 1)
				{
					continue;
				}
				switch (attrNames.indexOf(reader.getLocalName()))
				{
					case 0:
						PtCount tempPtCount;
						tempPtCount = new PtCount(reader);
						// While parsing, a repeated <ptCount> replaces the earlier one, unlike
						// addPtCount, which throws.
						ptCount = tempPtCount;
						break;
					case 1:
						IndexedValueElement point = new IndexedValueElement(reader);
						points.addItem(point);
						break;
					case 2:
						ExtensionList4 extLst3 = new ExtensionList4(reader);
						extLst = extLst3;
						break;
					default:
						// Unknown children are skipped whole, and liftRead is set so the next pass
						// starts from the reader's new position.
						reader.skipElement();
						liftRead = true;
						break;
				}
			}

		}
		while (false);
	}

	/**
	 * Builds the element from the reader through the base class's initFromReader; parseContent
	 * below is the override that reads the children.
	 */
	public DataRangeElementData(XmlReader reader)
	{
		initFromReader(reader);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		// Children are always written with the "c" prefix, whatever prefix this element itself is
		// given.
		writer.writeStartElement(prefix, name, null);
		if (ptCount != null)
		{
			ptCount.writeElement("c", writer, "ptCount");
		}

		Iterator<IndexedValueElement> pointEnum = points.iterator();
		try
		{
			while (pointEnum.hasNext())
			{
				IndexedValueElement point = pointEnum.next();
				point.writeElement("c", writer, "pt");
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements Disposable, so a write
			// that throws midway still releases it.
			if (TypeUtils.isInstanceOf(pointEnum, Disposable.class))
				((Disposable) pointEnum).dispose();
		}

		if (extLst != null)
		{
			extLst.writeElement("c", writer, "extLst");
		}

		writer.writeEndElement();
	}


 private PtCount addPtCount()
	{
		// Enforces a single <ptCount>: a second call throws BaseException instead of replacing the
		// first.
		if (this.ptCount != null)
		{
			throw new BaseException("Only one <ptCount> element can be added.");
		}

		this.ptCount = new PtCount();
		return this.ptCount;
	}

 private IndexedValueElement addPoint()
	{
		// Points have no limit, unlike ptCount and extLst. Each call appends one new empty point
		// and returns it for the caller to fill.
		IndexedValueElement point = new IndexedValueElement();
		this.points.addItem(point);
		return point;
	}

 private ExtensionListData addExtLst()
	{
		if (this.extLst != null)
		{
			throw new BaseException("Only one <extLst> element can be added.");
		}

		this.extLst = new ExtensionList4();
		return this.extLst;
	}

 private void setExtLst(ExtensionListData extLst)
	{
		// Only an ExtensionList4 can pass this cast, so any other ExtensionListData subtype throws
		// ClassCastException. A null is stored as is and leaves extLst out of the output.
		this.extLst = (ExtensionList4) extLst;
	}


}
