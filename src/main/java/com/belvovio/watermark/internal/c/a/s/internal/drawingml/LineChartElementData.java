/*
 * Represents a line chart element. It holds a grouping, an optional varyColors flag, any number of
 * series, optional data labels, drop lines, high-low lines and up-down bars, optional marker and
 * smooth flags, axis ids and an optional extension list. Parsing routes each child by its index in
 * childNames. ser and axId children are appended to lists in document order, and every other field
 * is replaced when its child appears again. The delegates built in initDelegates let callers
 * create the same parts in code, and the single-valued add methods throw on a second add.
 * writeElement walks the fields in one fixed order and writes each optional one only when it is
 * non-null.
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

public class LineChartElementData extends ChartElementBase {
	private IntValueElement3 grouping;
	private BooleanElementData varyColors;
	/**
	 * Series in the order they were read or added; writeElement emits them in this same order.
	 */
	private ResizableList<LineSeries> sers;
	private DataLabelsElement2 dLbls;
	private ChartLines dropLines;
	private ChartLines hiLowLines;
	private UpDownBars upDownBars;
	private BooleanElementData marker;
	private BooleanElementData smooth;
	/**
	 * Axis ids as read or seeded. Only items 0 and 1 are ever read back, through getFirstAxId and
	 * getSecondAxId.
	 */
	private ResizableList<AxIdElement> axIds;
	private ExtensionList4 extLst;
	private BooleanElementData.Adder varyColorsAdder;
	private BooleanElementData.Setter varyColorsSetter;
	private ChartElementBase2.Adder serAdder;
	private LineSeries.ElementBase serAppender;
	private DataLabelsElement2.DataLabelsElementReader dLblsAdder;
	private DataLabelsElement2.DataLabelsElementWriter dLblsSetter;
	private ChartLines.ChartLinesFactory dropLinesAdder;
	private ChartLines.ChartLinesReader dropLinesSetter;
	private ChartLines.ChartLinesFactory hiLowLinesAdder;
	private ChartLines.ChartLinesReader hiLowLinesSetter;
	private UpDownBars.Adder upDownBarsAdder;
	private UpDownBars.Setter upDownBarsSetter;
	private BooleanElementData.Adder markerAdder;
	private BooleanElementData.Setter markerSetter;
	private BooleanElementData.Adder smoothAdder;
	private BooleanElementData.Setter smoothSetter;
	private ExtensionListData.ExtLstFactory extLstAdder;
	private ExtensionListData.ExtLstSetter extLstSetter;
	private static final NameTable childNames;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		int skipped = 0;
		// node type 1 is an element start, 15 an element end
		while ((skipped != 0 && !reader.isEndElement() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
			skipped = 0;
			if (reader.getNodeType() == 1) {
				switch (LineChartElementData.childNames.indexOf(reader.getName())) {
					default: {
						reader.skipElement();
						skipped = 1;
						continue;
					}
					case 0: {
						// Single-valued children such as grouping are overwritten when repeated,
						// so the last one in the document wins.
						grouping = new IntValueElement3(reader);
						continue;
					}
					case 1: {
						varyColors = new BooleanElementData(reader);
						continue;
					}
					case 2: {
						// Series accumulate rather than replace, so every ser child is kept.
						LineSeries lineSeries = new LineSeries(reader);
						sers.addItem(lineSeries);
						continue;
					}
					case 3: {
						dLbls = new DataLabelsElement2(reader);
						continue;
					}
					case 4: {
						dropLines = new ChartLines(reader);
						continue;
					}
					case 5: {
						hiLowLines = new ChartLines(reader);
						continue;
					}
					case 6: {
						upDownBars = new UpDownBars(reader);
						continue;
					}
					case 7: {
						marker = new BooleanElementData(reader);
						continue;
					}
					case 8: {
						smooth = new BooleanElementData(reader);
						continue;
					}
					case 9: {
						// Axis ids also accumulate; a third or later axId is stored but never
						// written.
						AxIdElement axId = new AxIdElement(reader);
						axIds.addItem(axId);
						continue;
					}
					case 10: {
						extLst = new ExtensionList4(reader);
						continue;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public LineChartElementData(XmlReader reader) {
		this.initFromReader(reader);
	}

	public LineChartElementData() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		// parseContent and initEmptyState append to these lists without creating them, so both
		// depend on the lists being set here.
		this.sers = new ResizableList<LineSeries>();
		this.axIds = new ResizableList<AxIdElement>();
	}

	@Override
	protected void initDelegates() {
		// Each delegate forwards create or apply to one private add or set method of this object
		// and reports a fixed identifier string from getDelegateId.
		this.varyColorsAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddVaryColorsInternal()";
			}

			@Override
			public BooleanElementData create() {
				return addVaryColorsInternal();
			}
		};
		this.varyColorsSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetVaryColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setVaryColorsInternal(value);
			}
		};
		this.serAdder = new ChartElementBase2.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddSerInternal()";
			}

			@Override
			public ChartElementBase2 create() {
				return addSerInternal();
			}
		};
		this.serAppender = new LineSeries.ElementBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData)";
			}
		};
		this.dLblsAdder = new DataLabelsElement2.DataLabelsElementReader() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddDLblsInternal()";
			}

			@Override
			public DataLabelsElement2 create() {
				return addDLblsInternal();
			}
		};
		this.dLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
			}
		};
		this.dropLinesAdder = new ChartLines.ChartLinesFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddDropLinesInternal()";
			}

			@Override
			public ChartLines createInstance() {
				return addDropLinesInternal();
			}
		};
		this.dropLinesSetter = new ChartLines.ChartLinesReader() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetDropLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData)";
			}
		};
		this.hiLowLinesAdder = new ChartLines.ChartLinesFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddHiLowLinesInternal()";
			}

			@Override
			public ChartLines createInstance() {
				return addHiLowLinesInternal();
			}
		};
		this.hiLowLinesSetter = new ChartLines.ChartLinesReader() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetHiLowLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData)";
			}
		};
		this.upDownBarsAdder = new UpDownBars.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddUpDownBarsInternal()";
			}

			@Override
			public UpDownBars create() {
				return addUpDownBarsInternal();
			}
		};
		this.upDownBarsSetter = new UpDownBars.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetUpDownBarsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarsElementData)";
			}
		};
		this.markerAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddMarkerInternal()";
			}

			@Override
			public BooleanElementData create() {
				return addMarkerInternal();
			}
		};
		this.markerSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetMarkerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setMarkerInternal(value);
			}
		};
		this.smoothAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddSmoothInternal()";
			}

			@Override
			public BooleanElementData create() {
				return addSmoothInternal();
			}
		};
		this.smoothSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetSmoothInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				setSmoothInternal(value);
			}
		};
		this.extLstAdder = new ExtensionListData.ExtLstFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				return addExtLstInternal();
			}
		};
		this.extLstSetter = new ExtensionListData.ExtLstSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData list) {
				setExtLstInternal(list);
			}
		};
	}

	@Override
	protected void initEmptyState() {
		// Seeds two default axis ids so that getFirstAxId and getSecondAxId have items 0 and 1 to
		// return. grouping also gets a default, because writeElement writes it without a null
		// check.
		this.grouping = new IntValueElement3();
		this.axIds.addItem(new AxIdElement());
		this.axIds.addItem(new AxIdElement());
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// grouping has no null check, so it must already be set, either by initEmptyState or by a
		// grouping child.
		this.grouping.writeElement("c", writer, "grouping");
		if (this.varyColors != null) {
			this.varyColors.writeElement("c", writer, "varyColors");
		}
		// The iterator comes from the list's getEnumerator. The finally block disposes it when it
		// is Disposable, even if writing a series throws.
		Iterator iterator = this.sers.getEnumerator();
		try {
			while (iterator.hasNext()) {
				((LineSeries) iterator.next()).writeElement("c", writer, "ser");
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		if (this.dLbls != null) {
			this.dLbls.writeElement("c", writer, "dLbls");
		}
		if (this.dropLines != null) {
			this.dropLines.writeElement("c", writer, "dropLines");
		}
		if (this.hiLowLines != null) {
			this.hiLowLines.writeElement("c", writer, "hiLowLines");
		}
		if (this.upDownBars != null) {
			this.upDownBars.writeElement("c", writer, "upDownBars");
		}
		if (this.marker != null) {
			this.marker.writeElement("c", writer, "marker");
		}
		if (this.smooth != null) {
			this.smooth.writeElement("c", writer, "smooth");
		}
		// Exactly two axId elements are written, items 0 and 1, so axIds must hold at least two
		// entries. Any entries after the second are not written.
		getFirstAxId().writeElement("c", writer, "axId");
		getSecondAxId().writeElement("c", writer, "axId");
		if (this.extLst != null) {
			this.extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	@Override
	public BooleanElementData.Adder getVaryColorsAdder() {
		return this.varyColorsAdder;
	}

	/**
	 * Throws when varyColors already exists. Otherwise it creates an empty one, stores it and
	 * returns it so the caller can fill it in. The dLbls, dropLines, hiLowLines, upDownBars,
	 * marker, smooth and extLst add methods below follow the same rule.
	 */
	private BooleanElementData addVaryColorsInternal() {
		if (this.varyColors != null) {
			throw new BaseException("Only one <varyColors> element can be added.");
		}
		this.varyColors = new BooleanElementData();
		return this.varyColors;
	}

	/**
	 * Replaces the field without a check. Passing null clears it, and writeElement then leaves
	 * varyColors out.
	 */
	private void setVaryColorsInternal(BooleanElementData varyColors) {
		this.varyColors = varyColors;
	}

	@Override
	public ChartElementBase2.Adder getSerAdder() {
		return this.serAdder;
	}

	/**
	 * Series have no limit: each call appends a new LineSeries at the end. Three calls on an empty
	 * list give indices 0, 1 and 2, written in that order.
	 */
	private ChartElementBase2 addSerInternal() {
		LineSeries lineSeries = new LineSeries();
		this.sers.addItem(lineSeries);
		return lineSeries;
	}

	@Override
	public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
		return this.dLblsAdder;
	}

	private DataLabelsElement2 addDLblsInternal() {
		if (this.dLbls != null) {
			throw new BaseException("Only one <dLbls> element can be added.");
		}
		this.dLbls = new DataLabelsElement2();
		return this.dLbls;
	}

	@Override
	public ChartLines.ChartLinesFactory getDropLinesAdder() {
		return this.dropLinesAdder;
	}

	private ChartLines addDropLinesInternal() {
		if (this.dropLines != null) {
			throw new BaseException("Only one <dropLines> element can be added.");
		}
		this.dropLines = new ChartLines();
		return this.dropLines;
	}

	@Override
	public ChartLines.ChartLinesFactory getHiLowLinesAdder() {
		return this.hiLowLinesAdder;
	}

	private ChartLines addHiLowLinesInternal() {
		if (this.hiLowLines != null) {
			throw new BaseException("Only one <hiLowLines> element can be added.");
		}
		this.hiLowLines = new ChartLines();
		return this.hiLowLines;
	}

	@Override
	public UpDownBars.Adder getUpDownBarsAdder() {
		return this.upDownBarsAdder;
	}

	private UpDownBars addUpDownBarsInternal() {
		if (this.upDownBars != null) {
			throw new BaseException("Only one <upDownBars> element can be added.");
		}
		this.upDownBars = new UpDownBars();
		return this.upDownBars;
	}

	private BooleanElementData addMarkerInternal() {
		if (this.marker != null) {
			throw new BaseException("Only one <marker> element can be added.");
		}
		this.marker = new BooleanElementData();
		return this.marker;
	}

	/**
	 * Like the other setters, this replaces the field unconditionally, and null makes writeElement
	 * skip marker.
	 */
	private void setMarkerInternal(BooleanElementData marker) {
		this.marker = marker;
	}

	private BooleanElementData addSmoothInternal() {
		if (this.smooth != null) {
			throw new BaseException("Only one <smooth> element can be added.");
		}
		this.smooth = new BooleanElementData();
		return this.smooth;
	}

	private void setSmoothInternal(BooleanElementData smooth) {
		this.smooth = smooth;
	}

	@Override
	public ExtensionListData.ExtLstSetter getExtLstSetter() {
		return this.extLstSetter;
	}

	private ExtensionListData addExtLstInternal() {
		if (this.extLst != null) {
			throw new BaseException("Only one <extLst> element can be added.");
		}
		this.extLst = new ExtensionList4();
		return this.extLst;
	}

	private void setExtLstInternal(ExtensionListData list) {
		// The cast needs an ExtensionList4 or null. Any other ExtensionListData subtype raises
		// ClassCastException.
		this.extLst = (ExtensionList4) list;
	}

	public final IntValueElement3 getGrouping() {
		return this.grouping;
	}

	@Override
	public BooleanElementData getVaryColors() {
		return this.varyColors;
	}

	@Override
	public ChartElementBase2[] getSers() {
		// Returns the series as a LineSeries array, typed as the base ChartElementBase2 array that
		// the overridden method declares.
		return this.sers.toArray(new LineSeries[0]);
	}

	@Override
	public DataLabelsElement2 getDLbls() {
		return this.dLbls;
	}

	@Override
	public ChartLines getDropLines() {
		return this.dropLines;
	}

	@Override
	public ChartLines getHiLowLines() {
		return this.hiLowLines;
	}

	@Override
	public UpDownBars getUpDownBars() {
		return this.upDownBars;
	}

	@Override
	public BooleanElementData getMarker() {
		return this.marker;
	}

	@Override
	public BooleanElementData getSmooth() {
		return this.smooth;
	}

	@Override
	public AxIdElement getFirstAxId() {
		// Item 0 is either the first axId child read or the first default added by initEmptyState.
		return (this.axIds.get_Item(0));
	}

	@Override
	public AxIdElement getSecondAxId() {
		return (this.axIds.get_Item(1));
	}

	@Override
	public ExtensionListData getExtLst() {
		return this.extLst;
	}

	static {
		// The order of the names fixes the case numbers in parseContent: grouping is 0, ser is 2,
		// axId is 9 and extLst is 10.
		childNames = new NameTable("grouping", "varyColors", "ser", "dLbls", "dropLines", "hiLowLines", "upDownBars",
				"marker", "smooth", "axId", "extLst");
	}
}
