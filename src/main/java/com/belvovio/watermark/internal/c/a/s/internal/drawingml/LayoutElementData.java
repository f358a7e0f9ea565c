/*
 * Holds an element with an optional <manualLayout> child and an optional <extLst> child, and
 * converts it between XML and objects. parseContent reads the children by local name into a
 * ManualLayoutElement and an ExtensionList4, skipping anything else. writeElement writes whichever
 * children are present under the "c" prefix, manualLayout first. Getters hand out the factory and
 * setter delegates built in initDelegates, so outside code can add a manual layout or set the
 * extension list; adding through a factory throws if that child already exists.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class LayoutElementData extends XmlElementBase
{
	
	public LayoutElementData()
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
		// The factories call the private add methods, so creating through them keeps the one-child
		// rule. The extLst setter calls setExtLst, which replaces any existing list.
		this.manualLayoutFactory = new ManualLayoutElement.ManualLayoutFactory()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData" + ".AddManualLayoutInternal()";
			}
			
			
			@Override
			  public ManualLayoutElement create()
			{
				return LayoutElementData.this.addManualLayout();
			}
		};
		this.manualLayoutSetter = new ManualLayoutElement.ManualLayoutHandler()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData" + ".SetManualLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData)";
			}
		};
		this.extLstFactory = new ExtensionListData.ExtLstFactory()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData" + ".AddExtLstInternal()";
			}
			
			
			@Override
			  public ExtensionListData createExtLst()
			{
				return LayoutElementData.this.addExtLst();
			}
		};
		this.extLstSetter = new ExtensionListData.ExtLstSetter()
		{
			
			@Override
			  public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData" + ".SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
			
			
			@Override
			  public void applyExtLst(ExtensionListData extLst)
			{
				LayoutElementData.this.setExtLst(extLst);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	/**
	 * Set by parsing or by addManualLayout. A null value means writeElement leaves the child out.
	 */
	private ManualLayoutElement manualLayout;
	/**
	 Manual layout element, or null if there is none.
	*/
  public final ManualLayoutElement getManualLayout()
	{
		return manualLayout;
	}

	private ExtensionList4 extLst;
	/**
	 Extension list element, or null if there is none.
	*/
  public final ExtensionListData getExtLst()
	{
		return extLst;
	}

	public abstract static class LayoutElementDataApplier extends Delegate
	{
		public abstract void apply(LayoutElementData value);
	}

	public abstract static class LayoutElementDataFactory extends Delegate
	{
		public abstract LayoutElementData create();
	}

	private ManualLayoutElement.ManualLayoutFactory manualLayoutFactory;
	/**
	 * Outside code creates the manual layout through this factory's create method, which goes to
	 * addManualLayout and so throws on a second call.
	 */
	public final ManualLayoutElement.ManualLayoutFactory getManualLayoutFactory()
	{
		return manualLayoutFactory;
	}
	private ExtensionListData.ExtLstFactory extLstFactory;
	private ExtensionListData.ExtLstSetter extLstSetter;
	/**
	 * applyExtLst on this setter stores the given list through setExtLst, so the list must be an
	 * ExtensionList4.
	 */
	public final ExtensionListData.ExtLstSetter getExtLstSetter()
	{
		return extLstSetter;
	}


	private ManualLayoutElement.ManualLayoutHandler manualLayoutSetter;
	/**
	 * These are child element names, not attributes: "manualLayout" picks case 0 and "extLst"
	 * picks case 1 in parseContent.
	 */
	private static final NameTable attrNames = new NameTable("manualLayout", "extLst");

	private void readAttributes(XmlReader reader)
	{
	}

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Kept so the loop can tell this element's own end tag from those of its children.
		String tagName = reader.getName();

		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean liftRead = false;
		do
		{

			// Once a skip has set liftRead, the || short-circuits and the current node is examined
			// without calling hasMoreChildren.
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
						ManualLayoutElement tempManualLayout;
						tempManualLayout = new ManualLayoutElement(reader);
						// While parsing, a second <manualLayout> replaces the first without error,
						// unlike addManualLayout.
						manualLayout = tempManualLayout;
						break;
					case 1:
						ExtensionList4 extLst2 = new ExtensionList4(reader);
						extLst = extLst2;
						break;
					default:
						// Skipped children set liftRead, so the next pass starts from where
						// skipElement left the reader.
						reader.skipElement();
						liftRead = true;
						break;
				}
			}

		}
		while (false);
	}

	public LayoutElementData(XmlReader reader)
	{
		initFromReader(reader);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		// The two children are written in a fixed order, whatever order they were read or added
		// in.
		writer.writeStartElement(prefix, name, null);
		if (manualLayout != null)
		{
			manualLayout.writeElement("c", writer, "manualLayout");
		}

		if (extLst != null)
		{
			extLst.writeElement("c", writer, "extLst");
		}

		writer.writeEndElement();
	}


 private ManualLayoutElement addManualLayout()
	{
		// A second call throws BaseException rather than replacing the existing layout.
		if (this.manualLayout != null)
		{
			throw new BaseException("Only one <manualLayout> element can be added.");
		}

		this.manualLayout = new ManualLayoutElement();
		return this.manualLayout;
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
		// The cast rejects any ExtensionListData that is not an ExtensionList4 with
		// ClassCastException. A null clears the list, so writeElement omits it.
		this.extLst = (ExtensionList4) extLst;
	}


}
