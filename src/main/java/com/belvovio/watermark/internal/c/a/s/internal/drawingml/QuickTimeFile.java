/*
 * Reads and writes an element that holds a relationship link id in its r:link attribute and an
 * optional extLst child. parseContent reads the attributes, then builds an ExtensionList3 from
 * extLst and skips any other child. writeElement writes the link and the list back. The extList
 * field is set by parsing, by createExtList and by setExtList; the factory and setter built in
 * initDelegates route outside calls to those two methods, and createExtList refuses to add a
 * second list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class QuickTimeFile extends AnimationElement {
	/**
	 * Index 0 is the extLst child and index 1 is the r:link attribute; the switches below depend
	 * on these positions.
	 */
	private static final NameTable EXT_NAMES = new NameTable("extLst", "r:link");
	private String linkId;
	private ExtensionList3 extList;

	@Override
	protected void parseContent(XmlReader reader) {
		String rootName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean skip = false;

		// runs until node type 15 with the root element's name is reached
		while ((skip && !reader.isEndElement() || reader.hasMore())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
			skip = false;
			if (reader.getNodeType() != 1)
				continue;

			switch (EXT_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					extList = new ExtensionList3(reader);
					break;
				default:
					reader.skipElement();
					skip = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveNextAttribute()) {
			String attrName = reader.getAttributeName();
			if ("xmlns".equals(attrName))
				continue;
			// Looked up with getName rather than readLocalName, because the table entry itself
			// carries the r: prefix.
			switch (EXT_NAMES.indexOf(reader.getName())) {
				case 1:
					linkId = reader.getAttributeValue();
					break;
			}
		}
		reader.finishAttributes();
	}

	public QuickTimeFile(XmlReader reader) {
		initFromReader(reader);
	}

	public QuickTimeFile() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {

	}

	@Override
	protected void initDelegates() {
        // The factory sends outside requests for a new list to createExtList, and the setter sends
        // replacement lists to setExtList.
        extListFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_QuickTimeFileElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return createExtList();
            }
        };

        extListSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_QuickTimeFileElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                setExtList(value);
            }
        };
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String rootName) {
		writer.writeStartElement(prefix, rootName, null);

		// r:link is written every time, while extLst is written only when present.
		writer.writeAttribute("r:link", linkId);

		if (extList != null)
			extList.writeElement("a", writer, "extLst");


		writer.writeEndElement();
	}

	@Override
	protected void initEmptyState() {
	}

    /**
     * Throws BaseException if a list already exists; otherwise it creates an empty ExtensionList3,
     * stores it and returns it.
     */
    private ExtensionListData createExtList() {
        if (extList != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        } else {
            extList = new ExtensionList3();
            return extList;
        }
    }

    private void setExtList(ExtensionListData value) {
        // The cast accepts only ExtensionList3 values, and any other ExtensionListData subtype
        // throws ClassCastException; passing null clears the list.
        extList = (ExtensionList3) value;
    }

    private ExtensionListData.ExtLstFactory extListFactory;

    private ExtensionListData.ExtLstSetter extListSetter;
}
