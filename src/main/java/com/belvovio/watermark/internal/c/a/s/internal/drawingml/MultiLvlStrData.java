/*
 * Models an element holding an optional ptCount, any number of lvl children and an optional
 * extLst. parseContent builds children straight from the reader as they appear. Code that builds
 * the element in memory goes through the delegate objects made in initDelegates, whose create
 * methods run the private add methods. writeElement emits children with the "c" prefix in the
 * fixed order ptCount, lvl items, extLst, whatever order they were read in.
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

public class MultiLvlStrData extends XmlElementBase {
	private PtCount ptCount;
	/**
	 * Created in initDefaults; parseContent and addLvl append to it, so it must exist before
	 * either runs. Parsed lvl entries come first in document order, followed by any added later.
	 */
	private ResizableList<LevelElement> lvls;
	private ExtensionList4 extLst;
	
	private PtCount.ElementFactory ptCountFactory;
	private PtCount.PtCountSetter ptCountSetter;
	private LevelElement.LevelFactory lvlFactory;
	private LevelElement.LevelHandler lvlAppender;
	private ExtensionListData.ExtLstFactory extLstFactory;
	private ExtensionListData.ExtLstSetter extLstSetter;
	
	/**
	 * Positions in this table are the case labels in parseContent, so reordering the names changes
	 * which branch each child takes.
	 */
	private static final NameTable CHILD_NAMES = new NameTable(
		"ptCount",
		"lvl",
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
					// A second ptCount in the input replaces the first here without error, unlike
					// addPtCount, which throws.
					this.ptCount = new PtCount(reader);
					break;
				case 1:
					LevelElement lvl = new LevelElement(reader);
					this.lvls.addItem(lvl);
					break;
				case 2:
					this.extLst = new ExtensionList4(reader);
					break;
				default:
					// Unknown children are skipped whole, with their descendants, and the flag
					// stops the next read() from passing over the node skip() stopped on.
					reader.skip();
					elementParsed = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public MultiLvlStrData(XmlReader reader) {
		initFromReader(reader);
	}

	public MultiLvlStrData() {
		initEmpty();
	}
	
	@Override
	protected void initDefaults() {
		this.lvls = new ResizableList<LevelElement>();
	}

	@Override
	protected void initDelegates() {
		// Each delegate pairs the string from getDelegateId with, where overridden, a call into
		// this instance, letting callers create children without access to the private add
		// methods.
		this.ptCountFactory = new PtCount.ElementFactory(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.AddPtCountInternal()";
			}

			@Override
			public PtCount create() {
				return addPtCount();
			}
		};
		this.ptCountSetter = new PtCount.PtCountSetter(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.SetPtCountInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
			}
		};
		this.lvlFactory = new LevelElement.LevelFactory(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.AddLvlInternal()";
			}

			@Override
			public LevelElement create() {
				return addLvl();
			}
		};
		this.lvlAppender = new LevelElement.LevelHandler(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.AppendLvlInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LvlElementData)";
			}
		};
		this.extLstFactory = new ExtensionListData.ExtLstFactory(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				return addExtLst();
			}
		};
		this.extLstSetter = new ExtensionListData.ExtLstSetter(){
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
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
		if (this.ptCount != null)
			this.ptCount.writeElement("c", writer, "ptCount");
		// The finally block disposes the enumerator when it implements Disposable, also when a
		// child's writeElement throws partway through.
		Iterator<LevelElement> enumerator = this.lvls.getEnumerator();
		try {
			while (enumerator.hasNext()) {
				LevelElement element = (LevelElement) enumerator.next();
				element.writeElement("c", writer, "lvl");
			}
		} finally {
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
		// At most one ptCount can come from the factory; once one exists, from parsing or an
		// earlier call, every later call throws.
		if (this.ptCount != null) 
			throw new BaseException("Only one <ptCount> element can be added.");
		this.ptCount = new PtCount();
		return this.ptCount;
	}
	
	public final LevelElement.LevelFactory getLvlFactory() {
		return this.lvlFactory;
	}
	/**
	 * No limit applies to lvl entries; each call appends a new empty LevelElement and returns it
	 * for the caller to fill.
	 */
	private LevelElement addLvl() {
		LevelElement lvl = new LevelElement();
		this.lvls.addItem(lvl);
		return lvl;
	}
	
	private ExtensionListData addExtLst() {
		// Same once-only rule as addPtCount, so a parsed extLst also blocks this call.
		if (this.extLst != null)
			throw new BaseException("Only one <extLst> element can be added.");
		this.extLst = new ExtensionList4();
		return this.extLst;
	}
	private void setExtLst(ExtensionListData value) {
		// The cast lets only an ExtensionList4 through; another ExtensionListData subtype throws
		// ClassCastException, while null clears extLst so nothing is written for it.
		this.extLst = ((ExtensionList4) value);
	}
	
	public final PtCount getPtCount() {
		return this.ptCount;
	}
	public final LevelElement[] getLvls() {
		return (LevelElement[]) this.lvls.toArray(new LevelElement[0]);
	}
	
	public static abstract class Factory extends Delegate {
		public abstract MultiLvlStrData create();
	}
	
	public static abstract class Base extends Delegate {
	}
}
