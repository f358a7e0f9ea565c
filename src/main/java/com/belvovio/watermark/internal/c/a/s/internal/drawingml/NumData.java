/*
 * Models an element holding optional formatCode text, an optional ptCount, any number of pt points
 * and an optional extLst. parseContent builds these straight from the reader; in-memory
 * construction goes through delegates from initDelegates whose calls land in addPtCount, addPt,
 * addExtLst and setExtLst. writeElement emits formatCode, ptCount, the points in list order and
 * then extLst, each with the "c" prefix, and leaves out whichever optional part is null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class NumData extends XmlElementBase {
	private String formatCode;
	private PtCount ptCount;
	/**
	 * Created in initDefaults; parseContent and addPt append to it, so it must exist before either
	 * runs.
	 */
	private ResizableList<DataPoint> pts;
	private ExtensionList4 extLst;
	
	private PtCount.ElementFactory ptCountFactory;
	private PtCount.PtCountSetter ptCountSetter;
	private DataPoint.Factory ptFactory;
	private DataPoint.Base ptAppender;
	private ExtensionListData.ExtLstFactory extLstFactory;
	private ExtensionListData.ExtLstSetter extLstSetter;
	
	/**
	 * Positions in this table are the case labels in parseContent, so the name order must match
	 * the switch.
	 */
	private static final NameTable CHILD_NAMES = new NameTable(
		"formatCode",
		"ptCount",
		"pt",
		"extLst");
	
	@Override
	protected void parseContent(XmlReader reader) {
		String rootName = reader.getLocalName();
		
		readAttributes(reader);

		if(reader.isEmptyElement()) {
			return;
		}

		// node type 1 is an element, 15 an end element
		for(boolean elementParsed = false; ((elementParsed && !reader.isEof())
				|| reader.read())
				&& !(reader.getNodeType() == 15
				&& StringHelper.equals(reader.getLocalName(), rootName));) {
			elementParsed = false;
			
			if (reader.getNodeType() == 1) {
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					// The text is collected in steps: the first readString result, then, for a
					// non-empty element, each further readString appended until an end element, so
					// pieces "0." and "00" join to "0.00".
					this.formatCode = reader.readString();
					// A self-closing formatCode has no end tag, so waiting for one would read on
					// into the following siblings.
					if (reader.isEmptyElement()) {
						break;
					}
					// The loop stops on the formatCode end tag; elementParsed stays false, so the
					// outer loop's read() moves past it.
					while (reader.getNodeType() != 15) {
						reader.read();
						this.formatCode = StringHelper.concat(this.formatCode, reader.readString());
					}
					break;
				case 1:
					// A repeated ptCount in the input replaces the earlier one without error,
					// unlike addPtCount.
					this.ptCount = new PtCount(reader);
					break;
				case 2:
					// Points are appended in document order, and that order is kept on write.
					DataPoint pt = new DataPoint(reader);
					this.pts.addItem(pt);
					break;
				case 3:
					this.extLst = new ExtensionList4(reader);
					break;
				default:
					reader.skip();
					elementParsed = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public NumData(XmlReader reader) {
		initFromReader(reader);
	}

	public NumData() {
		initEmpty();
	}
	
	@Override
	protected void initDefaults() {
		this.pts = new ResizableList<DataPoint>();
	}

	@Override
	protected void initDelegates() {
		this.ptCountFactory = new PtCount.ElementFactory(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.AddPtCountInternal()";
			}

			@Override
			public PtCount create() {
				return addPtCount();
			}
		};
		this.ptCountSetter = new PtCount.PtCountSetter(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.SetPtCountInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
			}
		};
		this.ptFactory = new DataPoint.Factory(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.AddPtInternal()";
			}

			@Override
			public DataPoint createPoint() {
				return addPt();
			}
		};
		this.ptAppender = new DataPoint.Base(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.AppendPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumValElementData)";
			}
		};
		this.extLstFactory = new ExtensionListData.ExtLstFactory(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				return addExtLst();
			}
		};
		this.extLstSetter = new ExtensionListData.ExtLstSetter(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData value) {
				setExtLst(value);
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.remove(prefix, localName, null);
		// Only null suppresses the element; an empty string is still written as an empty
		// formatCode.
		if (this.formatCode != null) {
			writeTextElement("c", writer, "formatCode", this.formatCode, false);
		}
		if (this.ptCount != null)
			this.ptCount.writeElement("c", writer, "ptCount");
		Iterator<DataPoint> enumerator = this.pts.getEnumerator();
		try {
			while (enumerator.hasNext()) {
				DataPoint element = (DataPoint) enumerator.next();
				element.writeElement("c", writer, "pt");
			}
		} finally {
			// The enumerator is disposed when it implements Disposable, also if writing a point
			// throws.
			if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}
		if (this.extLst != null)
			this.extLst.writeElement("c", writer, "extLst");
		writer.writeEndElement();
	}
	
	public final PtCount.ElementFactory getPtCountFactory() {
		return this.ptCountFactory;
	}
	private PtCount addPtCount() {
		// At most one ptCount can come from the factory; a parsed one already makes this throw.
		if (this.ptCount != null) 
			throw new BaseException("Only one <ptCount> element can be added.");
		this.ptCount = new PtCount();
		return this.ptCount;
	}
	
	public final DataPoint.Factory getPtFactory() {
		return this.ptFactory;
	}
	/**
	 * No limit applies to points; each call appends a new empty DataPoint and returns it for
	 * filling.
	 */
	private DataPoint addPt() {
		DataPoint pt = new DataPoint();
		this.pts.addItem(pt);
		return pt;
	}
	
	/**
	 * Callers replacing extLst through this setter bypass the once-only check that addExtLst
	 * applies.
	 */
	public final ExtensionListData.ExtLstSetter getExtLstSetter() {
		return this.extLstSetter;
	}
	private ExtensionListData addExtLst() {
		if (this.extLst != null)
			throw new BaseException("Only one <extLst> element can be added.");
		this.extLst = new ExtensionList4();
		return this.extLst;
	}
	private void setExtLst(ExtensionListData value) {
		// The cast accepts only an ExtensionList4; another ExtensionListData subtype throws
		// ClassCastException, and null removes extLst from output.
		this.extLst = ((ExtensionList4) value);
	}
	
	public final String getFormatCode() {
		return this.formatCode;
	}
	/**
	 * Setting null drops formatCode from the written element.
	 */
	public final void setFormatCode(String value) {
		this.formatCode = value;
	}
	public final PtCount getPtCount() {
		return this.ptCount;
	}
	public final DataPoint[] getPts() {
		return (DataPoint[]) this.pts.toArray(new DataPoint[0]);
	}
	public final ExtensionListData getExtLst() {
		return this.extLst;
	}
	
	public static abstract class Factory extends Delegate {
		public abstract NumData create();
	}
	
	public static abstract class Base extends Delegate {
	}
}
