/*
 * Represents a style label element: a name attribute plus up to five optional children (scene3d,
 * sp3d, txPr, style, extLst). parseContent reads the name and then builds one object per
 * recognized child, skipping any others. writeElement writes the name and the non-null children in
 * that fixed order. The delegates from initDelegates route add calls for scene3d, sp3d, style and
 * extLst to create methods that refuse a second instance. Set calls for scene3d, sp3d and extLst
 * go to plain setters, while the txPr delegates and the style setter carry only identifier
 * strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Style Label Element
 */
public class StyleLabel extends XmlElementBase
{
	/**
	 * Stays null when the input has no name attribute, since initDefaults assigns nothing.
	 */
	private String name;
	
	private Scene3D scene3d;
	
	private Shape3D2 sp3d;
	
	private Text3DElement txPr;
	
	private ShapeStyleRefs style;
	
	private ExtensionList3 extLst;

	private Scene3D.Factory scene3dAdder;
	private Scene3D.Applier scene3dSetter;
	private Shape3D2.Shape3DCreator sp3dAdder;
	private Shape3D2.Shape3DApplier sp3dSetter;
	private Text3DElement.Text3DChildBase txPrAdder;
	private Text3DElement.Text3DChildSpec txPrSetter;
	private ShapeStyleRefs.Factory styleAdder;
	private ShapeStyleRefs.Handler styleSetter;
	private ExtensionListData.ExtLstFactory extLstAdder;
	private ExtensionListData.ExtLstSetter extLstSetter;

	/**
	 * Indices 0 to 4 are child elements and index 5 is the only attribute. The case labels in
	 * parseContent and readAttributes depend on this order.
	 */
	private static final NameTable attributeNames = new NameTable(
			"scene3d", "sp3d", "txPr", "style", "extLst", "name"
	);

	@Override
	protected void parseContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// after a skip the reader already stands on the next node, so it is not read again
		boolean skipped = false;
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 /* EndElement */ || !StringHelper.equals(reader.getLocalName(), elementName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1 /* StartElement */)
			{
				// A repeated child replaces the earlier one. A child element called name gets
				// index 5, reaches default and is skipped.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0 /* scene3d*/:
						scene3d = new Scene3D(reader);
						break;

					case 1 /* sp3d*/:
						sp3d = new Shape3D2(reader);
						break;

					case 2 /* txPr*/:
						txPr = new Text3DElement(reader);
						break;

					case 3 /* style*/:
						style = new ShapeStyleRefs(reader);
						break;

					case 4 /* extLst*/:
						extLst = new ExtensionList3(reader);
						break;

					default:
						reader.skip();
						skipped = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations with an xmlns prefix carry no label data and are passed over.
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// Only index 5 is handled, so attributes that share a child element's name are
			// ignored.
			switch (attributeNames.indexOf(readLocalName(reader)))
			{
				case 5 /* name*/:
					name = reader.getValue();
					break;
			}
		}
		// Moves back from the last attribute to the element, so the empty-element check and the
		// child loop start from the element node.
		reader.moveToElement();
	}
	
	/**
	 * Builds the label from the reader's current element through the base class's initFromReader.
	 */
	public StyleLabel(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	/**
	 * Creates a label with a null name and no children.
	 */
	public StyleLabel()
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
		// Each add delegate forwards to a create method that allows only one instance, and each
		// set delegate forwards to a plain setter, so callers work through these objects rather
		// than the private methods.
		scene3dAdder = new Scene3D.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.AddScene3dInternal()";
			}

			@Override
			public Scene3D create()
			{
				return StyleLabel.this.createScene3d();
			}
		};
		scene3dSetter = new Scene3D.Applier()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.SetScene3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData)";
			}

			@Override
			public void apply(Scene3D scene3d)
			{
				StyleLabel.this.setScene3d(scene3d);
			}
		};
		sp3dAdder = new Shape3D2.Shape3DCreator()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.AddSp3dInternal()";
			}

			@Override
			public Shape3D2 createShape3D()
			{
				return StyleLabel.this.createSp3d();
			}
		};
		sp3dSetter = new Shape3D2.Shape3DApplier()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.SetSp3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData)";
			}

			@Override
			public void apply(Shape3D2 shape3d)
			{
				StyleLabel.this.setSp3d(shape3d);
			}
		};
		// The txPr delegates supply only identifiers. This class has no create or set method for
		// txPr, so txPr is filled only by parsing.
		txPrAdder = new Text3DElement.Text3DChildBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.AddTxPrInternal()";
			}
		};
		txPrSetter = new Text3DElement.Text3DChildSpec()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_TextPropsElementData)";
			}
		};
		styleAdder = new ShapeStyleRefs.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.AddStyleInternal()";
			}

			@Override
			public ShapeStyleRefs create()
			{
				return StyleLabel.this.createStyle();
			}
		};
		// Unlike styleAdder, this setter does not route to a method here. style can therefore be
		// filled only by parsing or created once through the adder.
		styleSetter = new ShapeStyleRefs.Handler()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.SetStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeStyleElementData)";
			}

		};
		extLstAdder = new ExtensionListData.ExtLstFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst()
			{
				return StyleLabel.this.createExtLst();
			}
		};
		extLstSetter = new ExtensionListData.ExtLstSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData extensionList)
			{
				StyleLabel.this.setExtLst(extensionList);
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);

		// The name attribute is written before any child, since attributes must precede child
		// content in the writer. It is written even if no name was read.
		writer.writeAttributeString("name", name);
		
		// Children use the fixed dgm prefix and follow the name table's order. Null children are
		// left out.
		if (scene3d != null)
			scene3d.writeElement("dgm", writer, "scene3d");
		if (sp3d != null)
			sp3d.writeElement("dgm", writer, "sp3d");
		if (txPr != null)
			txPr.writeElement("dgm", writer, "txPr");
		if (style != null)
			style.writeElement("dgm", writer, "style");
		if (extLst != null)
			extLst.writeElement("dgm", writer, "extLst");

		writer.writeEndElement();
	}
	
	/**
	 * This is the add path. It throws BaseException if scene3d already exists, so a second add
	 * cannot discard the first; otherwise it creates, stores and returns an empty instance for the
	 * caller to fill.
	 */
	private Scene3D createScene3d()
	{
		if (scene3d != null)
		{
			throw new BaseException("Only one <scene3d> element can be added.");
		}
		
		scene3d = new Scene3D();
		return scene3d;
	}

	/**
	 * This is the set path. It replaces any existing value without a check, and null removes the
	 * child from the output.
	 */
	private void setScene3d(Scene3D scene3d)
	{
		this.scene3d = scene3d;
	}

	/**
	 * Applies the same once-only rule as createScene3d, for sp3d.
	 */
	private Shape3D2 createSp3d()
	{
		if (sp3d != null)
		{
			throw new BaseException("Only one <sp3d> element can be added.");
		}
		
		sp3d = new Shape3D2();
		return sp3d;
	}

	/**
	 * Replaces sp3d without a check, just as setScene3d does.
	 */
	private void setSp3d(Shape3D2 sp3d)
	{
		this.sp3d = sp3d;
	}

	/**
	 * Applies the same once-only rule for style. Parsing assigns the field directly and bypasses
	 * the check.
	 */
	private ShapeStyleRefs createStyle()
	{
		if (style != null)
		{
			throw new BaseException("Only one <style> element can be added.");
		}
		
		style = new ShapeStyleRefs();
		return style;
	}
	
	/**
	 * Applies the same once-only rule for the extension list.
	 */
	private ExtensionListData createExtLst()
	{
		if (extLst != null)
		{
			throw new BaseException("Only one <extLst> element can be added.");
		}

		extLst = new ExtensionList3();
		return extLst;
	}

	/**
	 * Replaces the list. The cast throws ClassCastException for an ExtensionListData that is not
	 * an ExtensionList3.
	 */
	private void setExtLst(ExtensionListData extensionList)
	{
		extLst = (ExtensionList3) extensionList;
	}


	/** CT_StyleLabel.name */
	public final String getName()
	{
		// null when the input had no name attribute.
		return this.name;
	}
	
	/** CT_StyleLabel.style */
	public final ShapeStyleRefs getStyle()
	{
		// Returns the parsed or added style, or null if neither happened.
		return this.style;
	}
	
	/**
	 * CT_StyleLabel.Set
	 */
	public abstract static class StyleLabelSetDelegate extends Delegate
	{
	}

	/**
	 * CT_StyleLabel.Add
	 */
	public abstract static class StyleLabelAddDelegate extends Delegate
	{
	}
}
