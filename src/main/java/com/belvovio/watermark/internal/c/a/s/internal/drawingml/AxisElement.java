/*
 * Models a c:bar3DChart element as typed child objects. parseContent walks the child elements and
 * hands each one to a child constructor, chosen by the name's position in ELEMENT_NAMES.
 * writeElement emits the children again in one fixed order, whatever order they were read in.
 * Callers add single children through delegates returned by the getters; these call private create
 * methods that refuse a second instance, while series can be added without limit. initEmptyState
 * adds to axIds, so it depends on the list that initDefaults creates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Chart element for one 3-D bar chart (c:bar3DChart): its settings, series and axis ids. Single
 * children are nullable fields, except barDir. Repeated children live in lists that initDefaults
 * creates empty. Beside the children of a bar chart it holds gapDepth, shape and an optional third
 * (series) axis id, and has no overlap or serLines.
 */
public class AxisElement extends ChartElementBase {
	/**
	 * barDir is the only single child that writeElement writes without a null check;
	 * initEmptyState creates it, and getValElement returns it under the base class's generic name.
	 */
	private ValElementData barDir;
	private GroupingElement grouping;
	private BooleanElementData varyColors;
	/**
	 * serList and axIds keep their entries in document order, then in insertion order;
	 * initDefaults creates them and no method here reassigns them.
	 */
	private ResizableList<SerElement> serList;
	private DataLabelsElement2 dLbls;
	private BaseScale gapWidth;
	private BaseScale gapDepth;
	private BarShapeElement shape;
	private ResizableList<AxIdElement> axIds;
	private ExtensionList4 extLst;

	/**
	 * The Adder, Factory and Reader delegates route to the private create methods, and the
	 * varyColors and extLst setters route to the private setters; initDelegates builds all of
	 * them.
	 */
	private GroupingElement.Adder groupingAddDelegate;
	private GroupingElement.Setter groupingSetDelegate;
	private BooleanElementData.Adder varyColorsAddDelegate;
	private BooleanElementData.Setter varyColorsSetDelegate;
	private ChartElementBase2.Adder serAddDelegate;
	private SerElement.Appender serAppendDelegate;
	private DataLabelsElement2.DataLabelsElementReader dLblsAddDelegate;
	private DataLabelsElement2.DataLabelsElementWriter dLblsSetDelegate;
	private BaseScale.Factory gapWidthAddDelegate;
	private BaseScale.Setter gapWidthSetDelegate;
	private BaseScale.Factory gapDepthAddDelegate;
	private BaseScale.Setter gapDepthSetDelegate;
	private BarShapeElement.Adder shapeAddDelegate;
	private BarShapeElement.Setter shapeSetDelegate;
	private ExtensionListData.ExtLstFactory extLstAddDelegate;
	private ExtensionListData.ExtLstSetter extLstSetDelegate;
	/**
	 * Each name's position equals its case number in parseContent and also matches the order
	 * writeElement uses; for example "gapDepth" sits at 6 and is handled by case 6.
	 */
	private static final NameTable ELEMENT_NAMES;
	static {
		ELEMENT_NAMES = new NameTable("barDir", "grouping", "varyColors", "ser", "dLbls", "gapWidth", "gapDepth", "shape", "axId", "extLst");
	}

	@Override
	protected void parseContent(XmlReader reader) {
		// This is the qualified name of this element, kept so that the loop stops only at its own
		// end tag and not at the end tags of children with other names.
		String name = reader.getName();
		readAttributes(reader);

		// A self-closing <c:bar3DChart/> has no children, so every field keeps the value its init
		// methods gave it.
		if (reader.isEmptyElement()) {
			return;
		}

		// skip() leaves the reader on the node after the skipped subtree, so skipRead makes the
		// next pass examine that node instead of calling hasNext and moving past it.
		boolean skipRead = false;
		while ((skipRead && !reader.isEnd()) || reader.hasNext()) {
			// stop at the end tag of this element
			if (reader.getNodeType() == 15 &&
					StringHelper.equals(reader.getName(), name)) {
				break;
			}
			skipRead = false;

			// Only start elements (node type 1) are dispatched; text, comments and the end tags of
			// other elements are passed over.
			if (reader.getNodeType() == 1) {
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					barDir = new ValElementData(reader);
					break;
				case 1:
					grouping = new GroupingElement(reader);
					break;
				case 2:
					varyColors = new BooleanElementData(reader);
					break;
				case 3:
					// Series and axis ids may repeat; each one is appended in
					// document order.
					SerElement ser = new SerElement(reader);
					serList.addItem(ser);
					break;
				case 4:
					dLbls = new DataLabelsElement2(reader);
					break;
				case 5:
					gapWidth = new BaseScale(reader);
					break;
				case 6:
					gapDepth = new BaseScale(reader);
					break;
				case 7:
					shape = new BarShapeElement(reader);
					break;
				case 8:
					// Every axId read is appended, so reading four gives a list of size 4, and
					// getAxIdThird then returns the entry at index 2.
					AxIdElement axId = new AxIdElement(reader);
					axIds.addItem(axId);
					break;
				case 9:
					extLst = new ExtensionList4(reader);
					break;
				// Any name whose position is not 0 to 9 lands here, and its whole subtree is
				// skipped without being stored.
				default:
					reader.skip();
					skipRead = true;
					break;
				}
			}
		}
	}

	/**
	 * No attributes are read, so parseContent continues with the reader still on the start
	 * element, where isEmptyElement is checked.
	 */
	private void readAttributes(XmlReader reader) {
	}

	public AxisElement(XmlReader reader) {
		initFromReader(reader);
	}

	public AxisElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		serList = new ResizableList<SerElement>();
		axIds = new ResizableList<AxIdElement>();
	}

	/**
	 * The anonymous classes reach this object's private methods; each delegate also returns a
	 * fixed id string from getDelegateId.
	 */
	@Override
	protected void initDelegates() {
		groupingAddDelegate = new GroupingElement.Adder() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddGroupingInternal()";
			}

			@Override
			public GroupingElement create() {
				return createGrouping();
			}
		};
		groupingSetDelegate = new GroupingElement.Setter() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.SetGroupingInternal(cht_CT_BarGroupingElementData)";
			}
		};
		varyColorsAddDelegate = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddVaryColorsInternal()";
			}

			@Override
			public BooleanElementData create() {
				return createVaryColors();
			}
		};
		varyColorsSetDelegate = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.SetVaryColorsInternal(cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setVaryColors(value);
			}
		};
		serAddDelegate = new ChartElementBase2.Adder() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddSerInternal()";
			}

			@Override
			public ChartElementBase2 create() {
				return createSer();
			}
		};
		serAppendDelegate = new SerElement.Appender() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AppendSerInternal(cht_CT_BarSerElementData)";
			}
		};
		dLblsAddDelegate = new DataLabelsElement2.DataLabelsElementReader() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddDLblsInternal()";
			}

			@Override
			public DataLabelsElement2 create() {
				return createDLbls();
			}
		};
		dLblsSetDelegate = new DataLabelsElement2.DataLabelsElementWriter() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.SetDLblsInternal(cht_CT_DLblsElementData)";
			}
		};
		gapWidthAddDelegate = new BaseScale.Factory() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddGapWidthInternal()";
			}

			@Override
			public BaseScale create() {
				return createGapWidth();
			}
		};
		gapWidthSetDelegate = new BaseScale.Setter() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.SetGapWidthInternal(cht_CT_GapAmountElementData)";
			}
		};
		gapDepthAddDelegate = new BaseScale.Factory() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddGapDepthInternal()";
			}

			@Override
			public BaseScale create() {
				return createGapDepth();
			}
		};
		gapDepthSetDelegate = new BaseScale.Setter() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.SetGapDepthInternal(cht_CT_GapAmountElementData)";
			}
		};
		shapeAddDelegate = new BarShapeElement.Adder() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddShapeInternal()";
			}

			@Override
			public BarShapeElement create() {
				return createShape();
			}
		};
		shapeSetDelegate = new BarShapeElement.Setter() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.SetShapeInternal(cht_CT_ShapeElementData)";
			}
		};
		extLstAddDelegate = new ExtensionListData.ExtLstFactory() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				// The qualifier is required: the anonymous class declares its own createExtLst,
				// and an unqualified call would invoke that method instead.
				return AxisElement.this.createExtLst();
			}
		};
		extLstSetDelegate = new ExtensionListData.ExtLstSetter() {
			@Override
			public String getDelegateId() {
				return "cht_CT_Bar3DChartElementData.SetExtLstInternal(BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData value) {
				setExtLst(value);
			}
		};
	}

	/**
	 * An empty chart gets the required barDir and the two required axIds, so writeElement and the
	 * first two axId getters work without any input.
	 */
	@Override
	protected void initEmptyState() {
		barDir = new ValElementData();
		axIds.addItem(new AxIdElement());
		axIds.addItem(new AxIdElement());
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localNameOverride) {
		// The output order is barDir, grouping, varyColors, each ser, dLbls, gapWidth, gapDepth,
		// shape, the axIds, then extLst; null optional children are left out.
		writer.writeStartElement(prefix, localNameOverride, null);

		barDir.writeElement("c", writer, "barDir");
		if (grouping != null) {
			grouping.writeElement("c", writer, "grouping");
		}
		if (varyColors != null) {
			varyColors.writeElement("c", writer, "varyColors");
		}
		{
			// The iterator is disposed in finally, and only if it implements Disposable, so this
			// also happens when writing a series throws.
			Iterator<SerElement> serIterator = serList.iterator();
			try {
				while (serIterator.hasNext()) {
					SerElement s = serIterator.next();
					s.writeElement("c", writer, "ser");
				}
			} finally {
				if (TypeUtils.isInstanceOf(serIterator, Disposable.class)) {
					((Disposable) serIterator).dispose();
				}
			}
		}
		if (dLbls != null) {
			dLbls.writeElement("c", writer, "dLbls");
		}
		if (gapWidth != null) {
			gapWidth.writeElement("c", writer, "gapWidth");
		}
		if (gapDepth != null) {
			gapDepth.writeElement("c", writer, "gapDepth");
		}
		if (shape != null) {
			shape.writeElement("c", writer, "shape");
		}
		// Two or three axId entries are written (the schema allows 2 to 3); any further ones read
		// from input are dropped.
		getFirstAxId().writeElement("c", writer, "axId");
		getSecondAxId().writeElement("c", writer, "axId");
		if (getAxIdThird() != null) {
			getAxIdThird().writeElement("c", writer, "axId");
		}
		if (extLst != null) {
			extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public final GroupingElement.Adder getGroupingAddDelegate() {
		return groupingAddDelegate;
	}

	/**
	 * Throws BaseException if a grouping already exists, whether it came from the XML or from an
	 * earlier call; otherwise the new empty element is stored and returned for the caller to fill.
	 */
	private GroupingElement createGrouping() {
		if (grouping != null) {
			throw new BaseException("Only one <grouping> element can be added.");
		}
		grouping = new GroupingElement();
		return grouping;
	}

	@Override
	public BooleanElementData.Adder getVaryColorsAdder() {
		return varyColorsAddDelegate;
	}

	/**
	 * Follows the same rule as createGrouping: a second varyColors raises BaseException, and the
	 * first one is stored and returned.
	 */
	private BooleanElementData createVaryColors() {
		if (varyColors != null) {
			throw new BaseException("Only one <varyColors> element can be added.");
		}
		varyColors = new BooleanElementData();
		return varyColors;
	}

	/**
	 * Unlike createVaryColors, this replaces any existing value without a check, and a null
	 * argument removes the child from the output.
	 */
	private void setVaryColors(BooleanElementData value) {
		varyColors = value;
	}

	@Override
	public ChartElementBase2.Adder getSerAdder() {
		return serAddDelegate;
	}

	/**
	 * Series have no count limit; each call appends a new empty SerElement after those already
	 * present, and it is written in that position.
	 */
	private ChartElementBase2 createSer() {
		SerElement ser = new SerElement();
		serList.addItem(ser);
		return ser;
	}

	@Override
	public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
		return dLblsAddDelegate;
	}

	/**
	 * Each of the single-child create methods from here on throws BaseException when its field is
	 * already set, read or added, and otherwise stores and returns a new empty element.
	 */
	private DataLabelsElement2 createDLbls() {
		if (dLbls != null) {
			throw new BaseException("Only one <dLbls> element can be added.");
		}
		dLbls = new DataLabelsElement2();
		return dLbls;
	}

	/**
	 * The base class names this method generically; here it returns the gapWidth factory, while
	 * getSecondBaseScaleFactory returns the gapDepth one.
	 */
	@Override
	public BaseScale.Factory getBaseScaleFactory() {
		return gapWidthAddDelegate;
	}

	private BaseScale createGapWidth() {
		if (gapWidth != null) {
			throw new BaseException("Only one <gapWidth> element can be added.");
		}
		gapWidth = new BaseScale();
		return gapWidth;
	}

	/**
	 * Gets the factory of the gapDepth element.
	 */
	@Override
	public BaseScale.Factory getSecondBaseScaleFactory() {
		return gapDepthAddDelegate;
	}

	private BaseScale createGapDepth() {
		if (gapDepth != null) {
			throw new BaseException("Only one <gapDepth> element can be added.");
		}
		gapDepth = new BaseScale();
		return gapDepth;
	}

	public final BarShapeElement.Adder getShapeAddDelegate() {
		return shapeAddDelegate;
	}

	private BarShapeElement createShape() {
		if (shape != null) {
			throw new BaseException("Only one <shape> element can be added.");
		}
		shape = new BarShapeElement();
		return shape;
	}

	@Override
	public ExtensionListData.ExtLstSetter getExtLstSetter() {
		return extLstSetDelegate;
	}

	private ExtensionListData createExtLst() {
		if (extLst != null) {
			throw new BaseException("Only one <extLst> element can be added.");
		}
		extLst = new ExtensionList4();
		return extLst;
	}

	/**
	 * The value must be an ExtensionList4 or null, because the cast rejects any other
	 * ExtensionListData subtype with a ClassCastException.
	 */
	private void setExtLst(ExtensionListData value) {
		extLst = (ExtensionList4) value;
	}

	/**
	 * Returns barDir, the bar direction child, which is never null after initEmptyState and is set
	 * by parsing when the XML contains it.
	 */
	@Override
	public ValElementData getValElement() {
		return barDir;
	}

	public final GroupingElement getGrouping() {
		return grouping;
	}

	@Override
	public BooleanElementData getVaryColors() {
		return varyColors;
	}

	@Override
	public ChartElementBase2[] getSers() {
		return serList.toArray(new SerElement[0]);
	}

	@Override
	public DataLabelsElement2 getDLbls() {
		return dLbls;
	}

	/**
	 * Returns gapWidth, which is null when the XML had none and createGapWidth was never called.
	 */
	@Override
	public BaseScale getBaseScale() {
		return gapWidth;
	}

	/**
	 * Gets the gapDepth element.
	 */
	@Override
	public BaseScale getSecondBaseScale() {
		return gapDepth;
	}

	public final BarShapeElement getShape() {
		return shape;
	}

	/**
	 * Needs at least one entry in axIds, so it holds for empty objects from initEmptyState and for
	 * parsed elements that contained an axId.
	 */
	@Override
	public AxIdElement getFirstAxId() {
		return axIds.get_Item(0);
	}

	@Override
	public AxIdElement getSecondAxId() {
		// Requires at least two entries in axIds.
		return axIds.get_Item(1);
	}

	@Override
	public AxIdElement getAxIdThird() {
		// The third (series) axis id is optional; null when fewer than three were read.
		return axIds.size() > 2 ? axIds.get_Item(2) : null;
	}

	@Override
	public ExtensionListData getExtLst() {
		return extLst;
	}

	/**
	 * Returns the same object as getShape, under the name the base class declares.
	 */
	@Override
	public BarShapeElement getBar3DShapeElement() {
		return getShape();
	}
}
