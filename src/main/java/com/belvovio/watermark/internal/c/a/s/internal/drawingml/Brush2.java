/*
 * Reads, holds and writes one chart data label element, keeping each child in its own field.
 * Fields are filled either while parsing from an XmlReader or through the adder and setter
 * delegate objects. parseContent walks the child nodes until the matching end tag, picks a branch
 * from the local name's index in elementNames, and builds each child from the same reader.
 * writeElement later emits the fields in a fixed order under the "c" prefix, skipping null ones,
 * except idx, which it writes without a null check. Adders create a fresh child, store it and hand
 * it back for the caller to fill, refusing a second one; setters replace the field outright.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Chart data label element (cht:CT_DLbl).
 * 
 * Child elements:
 * <ul>
 * <li>idx - Index</li>
 * <li>layout - Layout</li>
 * <li>tx - Text</li>
 * <li>numFmt - Number Format</li>
 * <li>spPr - DrawingML Shape Properties</li>
 * <li>txPr - Text Properties</li>
 * <li>dLblPos - Data Label Position</li>
 * <li>showLegendKey - Show Legend Key</li>
 * <li>showVal - Show Values</li>
 * <li>showCatName - Show Category Name</li>
 * <li>showSerName - Show Series Name</li>
 * <li>showPercent - Percentage</li>
 * <li>showBubbleSize - Show Bubble Size</li>
 * <li>separator - Separator</li>
 * <li>delete - Delete</li>
 * <li>extLst - Extension List</li>
 * </ul>
 */
public class Brush2 extends XmlElementBase {
	/**
	 * Delegate type for cht:CT_DLblElementData content factory.
	 */
	public static abstract class Factory extends Delegate {
		public abstract Brush2 create();
	}

	/**
	 * Delegate type for cht:CT_DLblElementData elements.
	 */
	public static abstract class ElementBase extends Delegate {
	}

	/**
	 * Index child. writeElement dereferences it unconditionally, so it must be non-null before
	 * writing. initEmptyState gives it a fresh PtCount, and parsing replaces it when an idx child
	 * appears.
	 */
	private PtCount idx;
	private LayoutElementData layout;
	private TxElement tx;
	private NumFormat numFmt;
	private ShapeProperties spPr;
	private TextBody txPr;
	/**
	 * Holds the dLblPos child; it is read and written under that element name and returned by
	 * getDLblPos.
	 */
	private ChartExValElement position;
	private BooleanElementData showLegendKey;
	private BooleanElementData showVal;
	private BooleanElementData showCatName;
	private BooleanElementData showSerName;
	private BooleanElementData showPercent;
	private BooleanElementData showBubbleSize;
	/**
	 * Separator text, kept as a plain string rather than a child object; null means the separator
	 * element is not written.
	 */
	private String separator;
	/**
	 * Wrapper that pairs the delete child with its element name; writeElement only emits it when
	 * that name resolves to index 1 in elementNames.
	 */
	private ColorChoice2 delete;
	private ExtensionList4 extLst;
	/**
	 * Each adder/setter pair below is an anonymous delegate built in initDelegates that forwards
	 * to this object's private create or set method for one child.
	 */
	private LayoutElementData.LayoutElementDataFactory layoutAdder;
	private LayoutElementData.LayoutElementDataApplier layoutSetter;
	private TxElement.Factory txAdder;
	private TxElement.Setter txSetter;
	private NumFormat.Factory numFmtAdder;
	private NumFormat.Setter numFmtSetter;
	private ShapeProperties.ShapePropertiesFactory spPrAdder;
	private ShapeProperties.ShapePropertiesSetter spPrSetter;
	private TextBody.Factory txPrAdder;
	private TextBody.Visitor txPrSetter;
	private ChartExValElement.ValCreatorBase dLblPosAdder;
	private ChartExValElement.ValSetterBase dLblPosSetter;
	private BooleanElementData.Adder showLegendKeyAdder;
	private BooleanElementData.Setter showLegendKeySetter;
	private BooleanElementData.Adder showValAdder;
	private BooleanElementData.Setter showValSetter;
	private BooleanElementData.Adder showCatNameAdder;
	private BooleanElementData.Setter showCatNameSetter;
	private BooleanElementData.Adder showSerNameAdder;
	private BooleanElementData.Setter showSerNameSetter;
	private BooleanElementData.Adder showPercentAdder;
	private BooleanElementData.Setter showPercentSetter;
	private BooleanElementData.Adder showBubbleSizeAdder;
	private BooleanElementData.Setter showBubbleSizeSetter;
	private ColorChoice2.ElementFactory deleteAdder;
	private ExtensionListData.ExtLstFactory extLstAdder;
	private ExtensionListData.ExtLstSetter extLstSetter;
	/**
	 * The index of each local name drives the parse switch, the name check in writeElement and the
	 * check in createDelete: idx is 0, delete is 1, layout is 2, and so on through extLst at 15.
	 * Inserting or reordering names would shift every case label that relies on these positions.
	 */
	private static final NameTable elementNames = new NameTable("idx", "delete", "layout", "tx", "numFmt", "spPr",
			"txPr", "dLblPos", "showLegendKey", "showVal", "showCatName", "showSerName", "showPercent",
			"showBubbleSize", "separator", "extLst");

	@Override
	protected void parseContent(XmlReader reader) {
		// Captured before any reading moves the cursor, so the loop can recognise this element's
		// own end tag by its qualified name.
		String startName = reader.getName();
		beforeRead(reader);
		// A self-closing element has no children and no end tag, so entering the loop would read
		// past it into the parent's content.
		if (reader.isEmptyElement()) {
			return;
		}
		// Becomes 1 after skip(). Example: in a label holding an unknown child followed by idx,
		// skipping the unknown child leaves the reader on idx, and a further read() would pass
		// over idx without parsing it.
		int unknownElement = 0;
		// After a skipped unknown element the reader already stands on the next node.
		while ((unknownElement != 0 && !reader.isEof()) || reader.read()) {
			// Node type 15 ends an element, node type 1 starts one.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
				// Only an end tag with the same qualified name stops the loop. End tags of nested
				// children with other names fall through and are ignored, because they are not
				// node type 1.
				break;
			}
			// Cleared on every visited node so that, after a known child, the next pass goes back
			// to calling read().
			unknownElement = 0;
			if (reader.getNodeType() == 1) {
				// indexOf looks up the local name, so the namespace prefix plays no part in
				// dispatch; any index without a case label falls to default.
				switch (elementNames.indexOf(reader.getLocalName())) {
				case 0:
					// Each known child is built from the same reader, and the next read() moves on
					// from wherever that constructor left it. A repeated child silently replaces
					// the earlier one, because parsing does no duplicate check, unlike the create
					// methods.
					idx = new PtCount(reader);
					break;
				case 2:
					layout = new LayoutElementData(reader);
					break;
				case 3:
					tx = new TxElement(reader);
					break;
				case 4:
					numFmt = new NumFormat(reader);
					break;
				case 5:
					spPr = new ShapeProperties(reader);
					break;
				case 6:
					txPr = new TextBody(reader);
					break;
				case 7:
					// The dLblPos child is stored in the field named position.
					position = new ChartExValElement(reader);
					break;
				case 8:
					showLegendKey = new BooleanElementData(reader);
					break;
				case 9:
					showVal = new BooleanElementData(reader);
					break;
				case 10:
					showCatName = new BooleanElementData(reader);
					break;
				case 11:
					showSerName = new BooleanElementData(reader);
					break;
				case 12:
					showPercent = new BooleanElementData(reader);
					break;
				case 13:
					showBubbleSize = new BooleanElementData(reader);
					break;
				case 14:
					// Takes the text content first. If the reader is then not on an empty element,
					// the loop keeps reading nodes and appending each readString result until it
					// stands on an end-element node (type 15).
					separator = reader.readString();
					if (!reader.isEmptyElement()) {
						while (reader.getNodeType() != 15) {
							reader.read();
							separator = StringHelper.concat(separator, reader.readString());
						}
					}
					break;
				case 1:
					// The flag is wrapped together with the name "delete" so that writeElement can
					// tell which choice the wrapper holds.
					delete = ColorChoice2.create("delete", new BooleanElementData(reader));
					break;
				case 15:
					extLst = new ExtensionList4(reader);
					break;
				default:
					// Unrecognised children are stepped over whole, so they do not end the parse.
					reader.skip();
					unknownElement = 1;
					break;
				}
			}
		}
	}

	/**
	 * Hook run before the children are read; it does nothing here.
	 */
	private void beforeRead(XmlReader reader) {
	}

	/**
	 * Builds the element from a reader positioned on it, through the base class's initFromReader.
	 */
	public Brush2(XmlReader reader) {
		initFromReader(reader);
	}

	/**
	 * Builds an element with no parsed content, through the base class's initEmpty.
	 */
	public Brush2() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
	}

	@Override
	protected void initDelegates() {

		// Each delegate returns a fixed identifier string from getDelegateId and forwards its
		// single operation to this instance's private create or set method. This lets outside code
		// add or replace children without access to those private members.
		layoutAdder = new LayoutElementData.LayoutElementDataFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddLayoutInternal()";
			}

			@Override
			public LayoutElementData create() {
				return createLayout();
			}
		};
		layoutSetter = new LayoutElementData.LayoutElementDataApplier() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData)";
			}

			@Override
			public void apply(LayoutElementData layout) {
				setLayout(layout);
			}
		};
		txAdder = new TxElement.Factory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxInternal()";
			}

			@Override
			public TxElement create() {
				return createTx();
			}
		};
		txSetter = new TxElement.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TxElementData)";
			}
		};
		numFmtAdder = new NumFormat.Factory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddNumFmtInternal()";
			}

			@Override
			public NumFormat create() {
				return createNumFmt();
			}
		};
		numFmtSetter = new NumFormat.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetNumFmtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumFmtElementData)";
			}

			@Override
			public void apply(NumFormat numFormat) {
				setNumFmt(numFormat);
			}
		};
		spPrAdder = new ShapeProperties.ShapePropertiesFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddSpPrInternal()";
			}

			@Override
			public ShapeProperties create() {
				return createSpPr();
			}
		};
		spPrSetter = new ShapeProperties.ShapePropertiesSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
			}

			@Override
			public void apply(ShapeProperties spPr) {
				setSpPr(spPr);
			}
		};
		txPrAdder = new TextBody.Factory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPrInternal()";
			}

			@Override
			public TextBody createOwner() {
				return createTxPr();
			}
		};
		txPrSetter = new TextBody.Visitor() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
			}

			@Override
			public void visit(TextBody textBody) {
				setTxPr(textBody);
			}
		};
		dLblPosAdder = new ChartExValElement.ValCreatorBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddDLblPosInternal()";
			}

			@Override
			public ChartExValElement newInstance() {
				return createDLblPos();
			}
		};
		dLblPosSetter = new ChartExValElement.ValSetterBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetDLblPosInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblPosElementData)";
			}
		};
		showLegendKeyAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowLegendKeyInternal()";
			}

			@Override
			public BooleanElementData create() {
				return createShowLegendKey();
			}
		};
		showLegendKeySetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowLegendKeyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setShowLegendKey(value);
			}
		};
		showValAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowValInternal()";
			}

			@Override
			public BooleanElementData create() {
				return createShowVal();
			}
		};
		showValSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setShowVal(value);
			}
		};
		showCatNameAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowCatNameInternal()";
			}

			@Override
			public BooleanElementData create() {
				return createShowCatName();
			}
		};
		showCatNameSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowCatNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setShowCatName(value);
			}
		};
		showSerNameAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowSerNameInternal()";
			}

			@Override
			public BooleanElementData create() {
				return createShowSerName();
			}
		};
		showSerNameSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowSerNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setShowSerName(value);
			}
		};
		showPercentAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowPercentInternal()";
			}

			@Override
			public BooleanElementData create() {
				return createShowPercent();
			}
		};
		showPercentSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowPercentInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setShowPercent(value);
			}
		};
		showBubbleSizeAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowBubbleSizeInternal()";
			}

			@Override
			public BooleanElementData create() {
				return createShowBubbleSize();
			}
		};
		showBubbleSizeSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowBubbleSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setShowBubbleSize(value);
			}
		};
		deleteAdder = new ColorChoice2.ElementFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddDeleteInternal(System.String)";
			}

			// The requested element name is passed through unchanged so that createDelete can
			// validate it.
			@Override
			public ColorChoice2 createElement(String name) {
				return createDelete(name);
			}
		};
		extLstAdder = new ExtensionListData.ExtLstFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				// Qualified with Brush2.this because this anonymous class's own method is also
				// named createExtLst; an unqualified call would recurse into itself.
				return Brush2.this.createExtLst();
			}
		};
		extLstSetter = new ExtensionListData.ExtLstSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData extLst) {
				setExtLst(extLst);
			}
		};
	}

	@Override
	protected void initEmptyState() {
		// Gives a freshly built element the idx child that writeElement writes without a null
		// check.
		idx = new PtCount();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		// The element itself uses the caller's prefix and name, while every child below is written
		// with the fixed "c" prefix.
		writer.writeStartElement(prefix, name, null);
		// Written first and unconditionally; a null idx throws NullPointerException here.
		idx.writeElement("c", writer, "idx");
		// delete follows idx, matching its index 1 in elementNames. The remaining children go out
		// in table order, from layout through separator to extLst.
		if (delete != null) {
			// Only a wrapper whose name is "delete" is written, with its value cast to
			// BooleanElementData; a wrapper with any other name writes nothing.
			switch (elementNames.indexOf(delete.getName())) {
			case 1:
				((BooleanElementData) delete.getValue()).writeElement("c", writer, delete.getName());
				break;
			default:
				break;
			}
		}
		if (layout != null) {
			layout.writeElement("c", writer, "layout");
		}
		if (tx != null) {
			tx.writeElement("c", writer, "tx");
		}
		if (numFmt != null) {
			numFmt.writeElement("c", writer, "numFmt");
		}
		if (spPr != null) {
			spPr.writeElement("c", writer, "spPr");
		}
		if (txPr != null) {
			txPr.writeElement("c", writer, "txPr");
		}
		if (position != null) {
			position.writeElement("c", writer, "dLblPos");
		}
		if (showLegendKey != null) {
			showLegendKey.writeElement("c", writer, "showLegendKey");
		}
		if (showVal != null) {
			showVal.writeElement("c", writer, "showVal");
		}
		if (showCatName != null) {
			showCatName.writeElement("c", writer, "showCatName");
		}
		if (showSerName != null) {
			showSerName.writeElement("c", writer, "showSerName");
		}
		if (showPercent != null) {
			showPercent.writeElement("c", writer, "showPercent");
		}
		if (showBubbleSize != null) {
			showBubbleSize.writeElement("c", writer, "showBubbleSize");
		}
		if (separator != null) {
			// A null separator omits the element; any non-null string, including an empty one, is
			// written as a text element.
			writeTextElement("c", writer, "separator", separator, false);
		}
		if (extLst != null) {
			extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * The getters below hand out the delegate objects built in initDelegates; before that method
	 * has run, these fields are still null.
	 */
	public final LayoutElementData.LayoutElementDataFactory getLayoutAdder() {
		return layoutAdder;
	}

	/**
	 * Creates an empty layout, stores it as the field and returns that same instance for the
	 * caller to fill. A second call while a layout exists throws.
	 */
	private LayoutElementData createLayout() {
		if (layout != null) {
			throw new BaseException("Only one <layout> element can be added.");
		}
		layout = new LayoutElementData();
		return layout;
	}

	/**
	 * Replaces the layout outright with no duplicate check; passing null removes it from the
	 * output.
	 */
	private void setLayout(LayoutElementData layout) {
		this.layout = layout;
	}

	public final TxElement.Factory getTxAdder() {
		return txAdder;
	}

	/**
	 * Applies the same one-instance rule as createLayout, guarding the tx field.
	 */
	private TxElement createTx() {
		if (tx != null) {
			throw new BaseException("Only one <tx> element can be added.");
		}
		tx = new TxElement();
		return tx;
	}

	public final NumFormat.Factory getNumFmtAdder() {
		return numFmtAdder;
	}

	private NumFormat createNumFmt() {
		if (numFmt != null) {
			throw new BaseException("Only one <numFmt> element can be added.");
		}
		numFmt = new NumFormat();
		return numFmt;
	}

	/**
	 * Like the other setters, it overwrites any existing value, so it is the way to swap out a
	 * child that the adder would refuse.
	 */
	private void setNumFmt(NumFormat numFmt) {
		this.numFmt = numFmt;
	}

	public final ShapeProperties.ShapePropertiesFactory getSpPrAdder() {
		return spPrAdder;
	}

	private ShapeProperties createSpPr() {
		if (spPr != null) {
			throw new BaseException("Only one <spPr> element can be added.");
		}
		spPr = new ShapeProperties();
		return spPr;
	}

	private void setSpPr(ShapeProperties spPr) {
		this.spPr = spPr;
	}

	public final TextBody.Factory getTxPrAdder() {
		return txPrAdder;
	}

	private TextBody createTxPr() {
		if (txPr != null) {
			throw new BaseException("Only one <txPr> element can be added.");
		}
		txPr = new TextBody();
		return txPr;
	}

	private void setTxPr(TextBody txPr) {
		this.txPr = txPr;
	}

	public final ChartExValElement.ValCreatorBase getDLblPosAdder() {
		return dLblPosAdder;
	}

	/**
	 * Guards the position field, which backs the dLblPos element.
	 */
	private ChartExValElement createDLblPos() {
		if (position != null) {
			throw new BaseException("Only one <dLblPos> element can be added.");
		}
		position = new ChartExValElement();
		return position;
	}

	public final BooleanElementData.Adder getShowLegendKeyAdder() {
		return showLegendKeyAdder;
	}

	public final BooleanElementData.Setter getShowLegendKeySetter() {
		return showLegendKeySetter;
	}

	/**
	 * The other five show flags follow the same pattern: the adder refuses a second instance, and
	 * the setter replaces the field without checking.
	 */
	private BooleanElementData createShowLegendKey() {
		if (showLegendKey != null) {
			throw new BaseException("Only one <showLegendKey> element can be added.");
		}
		showLegendKey = new BooleanElementData();
		return showLegendKey;
	}

	private void setShowLegendKey(BooleanElementData showLegendKey) {
		this.showLegendKey = showLegendKey;
	}

	public final BooleanElementData.Adder getShowValAdder() {
		return showValAdder;
	}

	public final BooleanElementData.Setter getShowValSetter() {
		return showValSetter;
	}

	private BooleanElementData createShowVal() {
		if (showVal != null) {
			throw new BaseException("Only one <showVal> element can be added.");
		}
		showVal = new BooleanElementData();
		return showVal;
	}

	private void setShowVal(BooleanElementData showVal) {
		this.showVal = showVal;
	}

	public final BooleanElementData.Adder getShowCatNameAdder() {
		return showCatNameAdder;
	}

	public final BooleanElementData.Setter getShowCatNameSetter() {
		return showCatNameSetter;
	}

	private BooleanElementData createShowCatName() {
		if (showCatName != null) {
			throw new BaseException("Only one <showCatName> element can be added.");
		}
		showCatName = new BooleanElementData();
		return showCatName;
	}

	private void setShowCatName(BooleanElementData showCatName) {
		this.showCatName = showCatName;
	}

	public final BooleanElementData.Adder getShowSerNameAdder() {
		return showSerNameAdder;
	}

	public final BooleanElementData.Setter getShowSerNameSetter() {
		return showSerNameSetter;
	}

	private BooleanElementData createShowSerName() {
		if (showSerName != null) {
			throw new BaseException("Only one <showSerName> element can be added.");
		}
		showSerName = new BooleanElementData();
		return showSerName;
	}

	private void setShowSerName(BooleanElementData showSerName) {
		this.showSerName = showSerName;
	}

	public final BooleanElementData.Adder getShowPercentAdder() {
		return showPercentAdder;
	}

	public final BooleanElementData.Setter getShowPercentSetter() {
		return showPercentSetter;
	}

	private BooleanElementData createShowPercent() {
		if (showPercent != null) {
			throw new BaseException("Only one <showPercent> element can be added.");
		}
		showPercent = new BooleanElementData();
		return showPercent;
	}

	private void setShowPercent(BooleanElementData showPercent) {
		this.showPercent = showPercent;
	}

	public final BooleanElementData.Adder getShowBubbleSizeAdder() {
		return showBubbleSizeAdder;
	}

	public final BooleanElementData.Setter getShowBubbleSizeSetter() {
		return showBubbleSizeSetter;
	}

	private BooleanElementData createShowBubbleSize() {
		if (showBubbleSize != null) {
			throw new BaseException("Only one <showBubbleSize> element can be added.");
		}
		showBubbleSize = new BooleanElementData();
		return showBubbleSize;
	}

	private void setShowBubbleSize(BooleanElementData showBubbleSize) {
		this.showBubbleSize = showBubbleSize;
	}

	public final ExtensionListData.ExtLstFactory getExtLstAdder() {
		return extLstAdder;
	}

	public final ExtensionListData.ExtLstSetter getExtLstSetter() {
		return extLstSetter;
	}

	/**
	 * Creates an ExtensionList4, the concrete type the field holds, even though callers of the
	 * delegate see it as ExtensionListData.
	 */
	private ExtensionListData createExtLst() {
		if (extLst != null) {
			throw new BaseException("Only one <extLst> element can be added.");
		}
		extLst = new ExtensionList4();
		return extLst;
	}

	/**
	 * The cast accepts an ExtensionList4 or null; any other ExtensionListData subtype throws
	 * ClassCastException here.
	 */
	private void setExtLst(ExtensionListData uc) {
		extLst = (ExtensionList4) uc;
	}

	public final ColorChoice2.ElementFactory getDeleteAdder() {
		return deleteAdder;
	}

	/**
	 * Checks for an existing delete first, then validates the name. createDelete("delete") looks
	 * up index 1 and builds a wrapper around an empty BooleanElementData, while
	 * createDelete("idx") gets index 0 and throws with "Wrong element: idx".
	 */
	private ColorChoice2 createDelete(String name) {
		if (delete != null) {
			throw new BaseException("Delete already is initialized.");
		}
		switch (elementNames.indexOf(name)) {
		case 1:
			delete = ColorChoice2.create("delete", new BooleanElementData());
			return delete;
		default:
			throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
		}
	}

	/**
	 * Returns the field reference itself, so changes made through it show up in the next
	 * writeElement.
	 */
	public final PtCount getIdx() {
		return idx;
	}

	public final LayoutElementData getLayout() {
		return layout;
	}

	public final TxElement getTx() {
		return tx;
	}

	public final NumFormat getNumFmt() {
		return numFmt;
	}

	public final ShapeProperties getSpPr() {
		return spPr;
	}

	public final TextBody getTxPr() {
		return txPr;
	}

	public final ChartExValElement getDLblPos() {
		return position;
	}

	public final BooleanElementData getShowLegendKey() {
		return showLegendKey;
	}

	public final BooleanElementData getShowVal() {
		return showVal;
	}

	public final BooleanElementData getShowCatName() {
		return showCatName;
	}

	public final BooleanElementData getShowSerName() {
		return showSerName;
	}

	public final BooleanElementData getShowPercent() {
		return showPercent;
	}

	public final BooleanElementData getShowBubbleSize() {
		return showBubbleSize;
	}

	public final String getSeparator() {
		return separator;
	}

	/**
	 * Replaces the separator text; null drops the element from output, while an empty string still
	 * writes it.
	 */
	public final void setSeparator(String separator) {
		this.separator = separator;
	}

	/**
	 * Returns the wrapper, whose value is a BooleanElementData when its name is "delete".
	 */
	public final ColorChoice2 getDelete() {
		return delete;
	}

	/**
	 * Returns the ExtensionList4 field under its base type.
	 */
	public final ExtensionListData getExtLst() {
		return extLst;
	}
}
