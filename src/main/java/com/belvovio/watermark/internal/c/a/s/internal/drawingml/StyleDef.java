/*
 * Reads and writes a diagram style definition element with two attributes, repeated title, desc
 * and styleLbl children kept in lists, and single catLst, scene3d and extLst children where a
 * later occurrence replaces an earlier one. One StringSwitchMap indexes both child names (0–5) and
 * attribute names (6–7), and parseContent and readAttributes each act only on their own range.
 * Writing always uses the dgm prefix and the fixed child order title, desc, catLst, scene3d,
 * styleLbl, extLst, whatever order the input had. Only the scene3d and extLst delegates call into
 * this object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class StyleDef extends XmlElementBase {
	private String uniqueId;
	private String minVersion;
	private GenericList<LangTextElement> titles;
	private GenericList<LanguageNode> descriptions;
	private CategoryList catLst;
	private Scene3D scene3d;
	private GenericList<StyleLabel> styleLabels;
	private ExtensionList3 extLst;
	private LangTextElement.AddDelegate titleAdder;
	private LangTextElement.AppendDelegate titleAppender;
	private LanguageNode.LanguageElementBase descAdder;
	private LanguageNode.LanguageElementMarker descAppender;
	private CategoryList.CategoryListFactory catLstAdder;
	private CategoryList.CategoryListSetter catLstSetter;
	private Scene3D.Scene3DFactory scene3dAdder;
	private Scene3D.Scene3DApplier scene3dSetter;
	private StyleLabel.StyleLabelAddDelegate styleLblAdder;
	private StyleLabel.StyleLabelSetDelegate styleLblAppender;
	private ExtensionListData.ExtLstFactory extLstAdder;
	private ExtensionListData.ExtLstSetter extLstSetter;


	@Override
	protected void parseContent(XmlReader reader) {
		String outerElementName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean spinOnce = false;
		while ((spinOnce && !reader.isEndOfElement()) || reader.hasMoreChildren()) {
			spinOnce = false;
			// node type 15 with the outer name closes this element
			if (reader.getNodeType() == 15 && StringExtensions.equals(
				reader.getName(), outerElementName))
				break;

			// node type 1 starts a child element
			if (reader.getNodeType() == 1) {
				// Example: a child whose local name is scene3d gives index 3 and replaces scene3d;
				// a child named uniqueId gives 6, which has no case here, so it is skipped like an
				// unknown element.
				switch (childNames.getIndex(reader.getLocalName())) {
					case 0:
					{
						LangTextElement title = new LangTextElement(reader);
						titles.addItem(title);
						break;
					}

					case 1:
					{
						LanguageNode desc = new LanguageNode(reader);
						descriptions.addItem(desc);
						break;
					}

					case 2:
						// catLst, scene3d and extLst are plain assignments, so a second occurrence
						// in the input overwrites the first without error, unlike addScene3d and
						// addExtLst.
						catLst = new CategoryList(reader);
						break;

					case 3:
						scene3d = new Scene3D(reader);
						break;

					case 4:
					{
						StyleLabel styleLabel = new StyleLabel(reader);
						styleLabels.addItem(styleLabel);
						break;
					}

					case 5:
					{
						extLst = new ExtensionList3(reader);
						break;
					}

					default:
						reader.skip();
						spinOnce = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;

			// Attribute names share the child map, so only indices 6 and 7 are used here; an
			// attribute named title (index 0) or any unknown name falls through and is ignored.
			switch (childNames.getIndex(readLocalName(reader))) {
				case 6:
					uniqueId = reader.getAttributeValue();
					break;

				case 7:
					minVersion = reader.getAttributeValue();
					break;
			}
		}

		// moveToElement returns the reader from the last attribute to the element itself, which
		// parseContent relies on before it checks isEmptyElement and walks the children.
		reader.moveToElement();
	}

	public StyleDef(XmlReader reader) {
		initFromReader(reader);
	}

	public StyleDef() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// writeElement compares against these defaults: an empty uniqueId and a minVersion equal
		// to this namespace string are left out of the output, so reading a minVer with exactly
		// this value and writing again drops the attribute.
		uniqueId = "";
		minVersion = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
		titles = new GenericList<LangTextElement>();
		descriptions = new GenericList<LanguageNode>();
		styleLabels = new GenericList<StyleLabel>();
	}

	@Override
	protected void initDelegates() {
		// The title, desc, catLst and styleLbl delegates override only getDelegateId and return an
		// identifier string; they add or set nothing on this object.
		titleAdder = new LangTextElement.AddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AddTitleInternal()";
			}
		};

		titleAppender = new LangTextElement.AppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AppendTitleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SDNameElementData)";
			}
		};

		descAdder = new LanguageNode.LanguageElementBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AddDescInternal()";
			}
		};

		descAppender = new LanguageNode.LanguageElementMarker() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AppendDescInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SDDescriptionElementData)";
			}
		};

		catLstAdder = new CategoryList.CategoryListFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AddCatLstInternal()";
			}
		};

		catLstSetter = new CategoryList.CategoryListSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.SetCatLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SDCategoriesElementData)";
			}
		};

		scene3dAdder = new Scene3D.Scene3DFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AddScene3dInternal()";
			}

			@Override
			public Scene3D create() {
				// This goes through addScene3d, which throws once a scene3d is present, so a
				// second create() on the same StyleDef fails.
				return StyleDef.this.addScene3d();
			}
		};

		scene3dSetter = new Scene3D.Scene3DApplier() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.SetScene3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData)";
			}

			@Override
			public void apply(Scene3D scene) {
				StyleDef.this.setScene3d(scene);
			}
		};

		styleLblAdder = new StyleLabel.StyleLabelAddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AddStyleLblInternal()";
			}
		};

		styleLblAppender = new StyleLabel.StyleLabelSetDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AppendStyleLblInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_StyleLabelElementData)";
			}
		};

		extLstAdder = new ExtensionListData.ExtLstFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				return StyleDef.this.addExtLst();
			}
		};

		extLstSetter = new ExtensionListData.ExtLstSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.StyleDefElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData extensionList) {
				StyleDef.this.setExtLst(extensionList);
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String propName) {
		// The prefix argument is not used: the element is always written as dgm:<propName> in the
		// diagram namespace.
		writer.writeStartElement("dgm", propName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");

		// Declares xmlns:a only when no prefix is in scope for the main DrawingML namespace, so
		// the a prefix is bound for this subtree and no second declaration is written when an
		// ancestor already bound that namespace.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

		if (!"".equals(this.uniqueId))
			writer.writeAttributeString("uniqueId", this.uniqueId);
		if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(this.minVersion))
			writer.writeAttributeString("minVer", this.minVersion);

		// Each list is written in insertion order, and its iterator is disposed in finally only if
		// it implements Disposable; desc and styleLbl below follow the same pattern.
		Iterator titleIterator = this.titles.getEnumerator();
		try {
			while (titleIterator.hasNext()) {
				((LangTextElement)titleIterator.next()).writeElement("dgm", writer, "title");
			}
		} finally {
			if (TypeUtils.isInstanceOf(titleIterator, Disposable.class))
				((Disposable)titleIterator).dispose();
		}
		Iterator descIterator = this.descriptions.getEnumerator();
		try {
			while (descIterator.hasNext()) {
				((LanguageNode)descIterator.next()).writeElement("dgm", writer, "desc");
			}
		} finally {
			if (TypeUtils.isInstanceOf(descIterator, Disposable.class))
				((Disposable)descIterator).dispose();
		}
		// The single optional children are written only when set; a null catLst, scene3d or extLst
		// produces no element.
		if (this.catLst != null)
			this.catLst.writeElement("dgm", writer, "catLst");
		if (this.scene3d != null)
			this.scene3d.writeElement("dgm", writer, "scene3d");
		Iterator styleLblIterator = this.styleLabels.getEnumerator();
		try {
			while (styleLblIterator.hasNext()) {
				((StyleLabel)styleLblIterator.next()).writeElement("dgm", writer, "styleLbl");
			}
		} finally {
			if (TypeUtils.isInstanceOf(styleLblIterator, Disposable.class))
				((Disposable)styleLblIterator).dispose();
		}
		if (this.extLst != null)
			this.extLst.writeElement("dgm", writer, "extLst");

		writer.writeEndElement();
	}

	private Scene3D addScene3d() {
		// Only one scene3d is allowed: this throws BaseException if one exists, otherwise it
		// creates an empty Scene3D, stores it and returns it for the caller to fill.
		if (this.scene3d != null)
			throw new BaseException("Only one <scene3d> element can be added.");

		this.scene3d = new Scene3D();
		return this.scene3d;
	}

	private void setScene3d(Scene3D scene3d) {
		// Unlike addScene3d, this replaces any existing value and accepts null, which removes
		// scene3d from the output.
		this.scene3d = scene3d;
	}

	private ExtensionListData addExtLst() {
		if (this.extLst != null)
			throw new BaseException("Only one <extLst> element can be added.");

		this.extLst = new ExtensionList3();
		return this.extLst;
	}

	private void setExtLst(ExtensionListData extLst) {
		// The cast requires an ExtensionList3; any other ExtensionListData subtype makes it throw
		// ClassCastException, while null passes the cast and clears extLst.
		this.extLst = (ExtensionList3)extLst;
	}

	public final StyleLabel[] getStyleLabels() {
		return this.styleLabels.toArray(new StyleLabel[0]);
	}

	/**
	 * Indices follow declaration order: 0–5 are child element names used by parseContent, and 6
	 * (uniqueId) and 7 (minVer) are attribute names used by readAttributes.
	 */
	private static final StringSwitchMap childNames = new StringSwitchMap("title",
		"desc",
		"catLst",
		"scene3d",
		"styleLbl",
		"extLst",
		"uniqueId",
		"minVer"
	);
}
