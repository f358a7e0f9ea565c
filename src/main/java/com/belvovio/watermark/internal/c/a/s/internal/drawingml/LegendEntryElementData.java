/*
 * Models a legend entry element with three parts: an idx, at most one choice between a delete flag
 * (BooleanElementData) and text properties (TextBody), and an optional extension list. Parsing
 * dispatches each child element by its position in childNames and skips unknown ones. Code that
 * builds an entry without XML uses the delegates made in initDelegates. These route to the private
 * add and set methods, and the add methods throw when their slot is already filled. writeElement
 * emits idx, then the choice, then extLst, always in that order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class LegendEntryElementData extends XmlElementBase {
	private PtCount idx;
	/**
	 * Holds either the delete child or the txPr child, together with its element name.
	 * writeElement uses that name to decide which cast to apply.
	 */
	private ColorChoice2 deleteOrContent;
	private ExtensionList4 extLst;
	private ColorChoice2.ElementFactory deleteOrContentAdder;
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
				switch (LegendEntryElementData.childNames.indexOf(reader.getName())) {
					default: {
						reader.skipElement();
						skipped = 1;
						continue;
					}
					case 0: {
						this.idx = new PtCount(reader);
						continue;
					}
					case 1: {
						// A later delete or txPr child replaces an earlier one here, whereas
						// addDeleteOrContent throws in the same situation.
						this.deleteOrContent = ColorChoice2.create("delete", new BooleanElementData(reader));
						continue;
					}
					case 2: {
						this.deleteOrContent = ColorChoice2.create("txPr", new TextBody(reader));
						continue;
					}
					case 3: {
						this.extLst = new ExtensionList4(reader);
						continue;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public LegendEntryElementData(XmlReader reader) {
		this.initFromReader(reader);
	}

	public LegendEntryElementData() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
	}

	@Override
	protected void initDelegates() {
		this.deleteOrContentAdder = new ColorChoice2.ElementFactory() {
			@Override
			public String getDelegateId() {
				// The identifier is a fixed string returned by getDelegateId. createElement
				// forwards to addDeleteOrContent whatever it returns.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendEntryElementData.AddDeleteOrContentInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String name) {
				return addDeleteOrContent(name);
			}
		};
		this.extLstAdder = new ExtensionListData.ExtLstFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendEntryElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst() {
				return addExtLstInternal();
			}
		};
		this.extLstSetter = new ExtensionListData.ExtLstSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData list) {
				// Replaces extLst without the single-instance check that addExtLstInternal
				// applies.
				setExtLstInternal(list);
			}
		};
	}

	@Override
	protected void initEmptyState() {
		// Only the empty-constructor path creates idx here. The reader path sets it only when an
		// idx child is present, and writeElement writes idx without a null check.
		this.idx = new PtCount();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		this.idx.writeElement("c", writer, "idx");
		if (this.deleteOrContent != null) {
			// Looking the stored name up again gives 1 for delete and 2 for txPr. A name with any
			// other index writes nothing for the choice.
			switch (LegendEntryElementData.childNames.indexOf((this.deleteOrContent).getName())) {
				case 1: {
					(((BooleanElementData)deleteOrContent.getValue()))
							.writeElement("c", writer, (this.deleteOrContent).getName());
					break;
				}
				case 2: {
					(((TextBody)deleteOrContent.getValue()))
							.writeElement("c", writer, (this.deleteOrContent).getName());
					break;
				}
			}
		}
		if (this.extLst != null) {
			this.extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public final ExtensionListData.ExtLstSetter getExtLstSetter() {
		return this.extLstSetter;
	}

	private ExtensionListData addExtLstInternal() {
		if (this.extLst != null) {
			// Enforces at most one extension list. The new empty list is returned so the caller
			// can fill it.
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

	public final ColorChoice2.ElementFactory getDeleteOrContentAdder() {
		return this.deleteOrContentAdder;
	}

	private ColorChoice2 addDeleteOrContent(String name) {
		// The one-choice rule is checked before the name, so a second call fails even when the
		// name is valid.
		if (this.deleteOrContent != null) {
			throw new BaseException("DeleteOrContent already is initialized.");
		}
		// Only delete (index 1) and txPr (index 2) are accepted. For example,
		// addDeleteOrContent("idx") finds index 0, falls to default and throws with the message
		// "Wrong element: idx".
		switch (LegendEntryElementData.childNames.indexOf(name)) {
			default: {
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
			}
			case 1: {
				this.deleteOrContent = ColorChoice2.create("delete", new BooleanElementData());
				break;
			}
			case 2: {
				this.deleteOrContent = ColorChoice2.create("txPr", new TextBody());
				break;
			}
		}
		return this.deleteOrContent;
	}

	public final PtCount getIdx() {
		return this.idx;
	}

	public final ColorChoice2 getDeleteOrContent() {
		return this.deleteOrContent;
	}

	public final ExtensionListData getExtLst() {
		return this.extLst;
	}

	static {
		// The order of the names fixes the case numbers used in parseContent, writeElement and
		// addDeleteOrContent: idx is 0 and extLst is 3.
		childNames = new NameTable("idx", "delete", "txPr", "extLst");
	}

	public abstract static class Base extends Delegate {
	}

	public abstract static class Factory extends Delegate {
		public abstract LegendEntryElementData create();
	}
}
