/*
 * Models a pie-chart element with an optional varyColors child, any number of ser children, and
 * optional dLbls and extLst children. parseContent walks the child elements, uses the index from
 * CHILD_NAMES to build the matching child object straight from the reader, and skips anything
 * else. writeElement writes the children back in the fixed order varyColors, ser, dLbls, extLst,
 * all with prefix "c", leaving out null ones. The delegates built in initDelegates give outside
 * code add and set access through the overridden getters; the add methods for single children
 * throw once that child exists. The series list is created in initDefaults, so that must run
 * before any ser child is added.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class Pie3DChartElement extends ChartElementBase {
	private BooleanElementData varyColors;
	/**
	 * Kept in document order; writeElement emits the ser children in this order.
	 */
	private ResizableList<PieSeriesParser> series;
	private DataLabelsElement2 dLbls;
	private ExtensionList4 extLst;

	private BooleanElementData.Adder varyColorsAdder;
	private BooleanElementData.Setter varyColorsSetter;
	private ChartElementBase2.Adder serAdder;
	private PieSeriesParser.PieSeriesBase serAppender;
	private DataLabelsElement2.DataLabelsElementReader dLblsAdder;
	private DataLabelsElement2.DataLabelsElementWriter dLblsSetter;
	private ExtensionListData.ExtLstFactory extLstAdder;
	private ExtensionListData.ExtLstSetter extLstSetter;

	/**
	 * Positions 0 to 3 here are the case labels in parseContent, so reordering the names changes
	 * which child object is built.
	 */
	private static final NameTable CHILD_NAMES = new NameTable("varyColors", "ser", "dLbls", "extLst");

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// node type 1 is an element start, 15 an element end
		for (boolean shouldReadNext = false;
			 (shouldReadNext && !reader.isEOF()) || reader.read();
			 ) {
			shouldReadNext = false;
			if (reader.getNodeType() == 15) {
				if (StringHelper.equals(reader.getLocalName(), startName))
					break;
			} else if (reader.getNodeType() == 1) {
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
					case 0: {
						// A second varyColors during parsing replaces the first without error, as
						// do repeated dLbls and extLst below; the one-only check lives in the add
						// methods.
						varyColors = new BooleanElementData(reader);
						break;
					}
					case 1: {
						// No limit on count; each ser is appended after those already read.
						PieSeriesParser ser = new PieSeriesParser(reader);
						series.addItem(ser);
						break;
					}
					case 2: {
						dLbls = new DataLabelsElement2(reader);
						break;
					}
					case 3: {
						extLst = new ExtensionList4(reader);
						break;
					}
					default: {
						reader.skip();
						// skip() leaves the reader on the next node, so the loop condition checks
						// that node instead of reading again.
						shouldReadNext = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads nothing and leaves the reader where it is, so attributes of this element are dropped
	 * and never written back.
	 */
	private void readAttributes(XmlReader reader) {

	}

	public Pie3DChartElement(XmlReader reader) {
		initFromReader(reader);
	}

	public Pie3DChartElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		series = new ResizableList<PieSeriesParser>();
	}

	@Override
	protected void initDelegates() {

		// Each delegate here returns a fixed identifier string from getDelegateId and forwards any
		// action it has to the matching private method on this instance.
		varyColorsAdder = new BooleanElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AddVaryColorsInternal()";
			}

			@Override
			public BooleanElementData create() {
				return Pie3DChartElement.this.addVaryColors();
			}
		};
		varyColorsSetter = new BooleanElementData.Setter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.SetVaryColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value) {
				Pie3DChartElement.this.setVaryColors(value);
			}
		};
		serAdder = new ChartElementBase2.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AddSerInternal()";
			}

			@Override
			public ChartElementBase2 create() {
				return Pie3DChartElement.this.addSer();
			}
		};
		serAppender = new PieSeriesParser.PieSeriesBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData)";
			}
		};
		dLblsAdder = new DataLabelsElement2.DataLabelsElementReader() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AddDLblsInternal()";
			}

			@Override
			public DataLabelsElement2 create() {
				return Pie3DChartElement.this.addDLbls();
			}
		};
		dLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
			}
		};
		extLstAdder = new ExtensionListData.ExtLstFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				return Pie3DChartElement.this.addExtLst();
			}
		};
		extLstSetter = new ExtensionListData.ExtLstSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData extLst) {
				Pie3DChartElement.this.setExtLst(extLst);
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {

		writer.writeStartElement(prefix, localName, null);

		if (varyColors != null)
			varyColors.writeElement("c", writer, "varyColors");

		// Series are written between varyColors and dLbls, one ser element per list entry.
		Iterator iterator = series.getIterator();
		try {
			while (iterator.hasNext()) {
				((PieSeriesParser) iterator.next()).writeElement("c", writer, "ser");
			}
		} finally {
			// Runs even if writing a series throws, so dispose is called on a Disposable iterator
			// in every case.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		if (dLbls != null)
			dLbls.writeElement("c", writer, "dLbls");

		if (extLst != null)
			extLst.writeElement("c", writer, "extLst");

		writer.writeEndElement();
	}

	@Override
	public BooleanElementData.Adder getVaryColorsAdder() {
		return varyColorsAdder;
	}

	/**
	 * Throws BaseException if varyColors already exists, whether it came from parsing or an
	 * earlier call; otherwise creates an empty one, stores it and returns it for the caller to
	 * fill.
	 */
	private BooleanElementData addVaryColors() {
		if (varyColors != null)
			throw new BaseException("Only one <varyColors> element can be added.");
		varyColors = new BooleanElementData();
		return varyColors;
	}

	private void setVaryColors(BooleanElementData value) {
		this.varyColors = value;
	}

	@Override
	public ChartElementBase2.Adder getSerAdder() {
		return serAdder;
	}

	/**
	 * Unlike the single children there is no limit: each call appends a new empty series and
	 * returns it.
	 */
	private ChartElementBase2 addSer() {
		PieSeriesParser ser = new PieSeriesParser();
		series.addItem(ser);
		return ser;
	}

	@Override
	public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
		return dLblsAdder;
	}

	private DataLabelsElement2 addDLbls() {
		if (dLbls != null)
			throw new BaseException("Only one <dLbls> element can be added.");
		dLbls = new DataLabelsElement2();
		return dLbls;
	}

	@Override
	public ExtensionListData.ExtLstSetter getExtLstSetter() {
		return extLstSetter;
	}

	private ExtensionListData addExtLst() {
		if (extLst != null)
			throw new BaseException("Only one <extLst> element can be added.");
		extLst = new ExtensionList4();
		return extLst;
	}

	/**
	 * The cast throws ClassCastException for an ExtensionListData that is not an ExtensionList4;
	 * null passes and clears extLst.
	 */
	private void setExtLst(ExtensionListData extLst) {
		this.extLst = (ExtensionList4) extLst;
	}

	@Override
	public BooleanElementData getVaryColors() {
		return this.varyColors;
	}

	@Override
	public ChartElementBase2[] getSers() {
		// The list holds PieSeriesParser objects, so the array is created with that type and
		// returned under the ChartElementBase2[] type.
		return this.series.toArray(new PieSeriesParser[0]);
	}

	@Override
	public DataLabelsElement2 getDLbls() {
		return dLbls;
	}

	@Override
	public ExtensionListData getExtLst() {
		return extLst;
	}


}
