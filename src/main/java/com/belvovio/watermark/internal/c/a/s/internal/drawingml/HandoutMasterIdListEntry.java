/*
 * Represents one handout master reference: an "r:id" attribute and an optional extension list
 * child. A single name table serves both lookups. Index 0 ("extLst") is used for child elements
 * and index 1 ("r:id") for attributes. The extension list can come from parsing, from the factory
 * delegate (only while none exists) or from the setter delegate, which replaces it without a
 * check. writeElement writes the id attribute and then the extension list if there is one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class HandoutMasterIdListEntry extends XmlElementBase {
    /**
     * Relationship id read from the "r:id" attribute. It stays null if that attribute is absent.
     */
    private String id;
    private ExtensionList2 extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        String entryName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean successfullyParsed = false;
        // After a skip that did not reach the end of the stream, isReadable is bypassed. Otherwise
        // it advances the reader.
        while ((successfullyParsed && !reader.isEndOfStream()) || reader.isReadable()) {
            successfullyParsed = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), entryName)) {
                break;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // A repeated "extLst" child replaces the one stored before.
                    extLst = new ExtensionList2(reader);
                    break;
                }

                default:
                    // Any child other than "extLst" is skipped whole.
                    reader.skip();
                    successfullyParsed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // The xmlns declaration is passed over before the name lookup.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // The full qualified name is looked up, so only an attribute written exactly as "r:id"
            // gives index 1. For example, a plain "id" gives no match and is ignored. An attribute
            // named "extLst" would give index 0, which has no case here.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 1: {
                    id = reader.getAttributeValue();
                    break;
                }

                default:
                    break;
            }
        }
        // Called after every attribute is consumed, before parseContent tests for an empty element
        // and reads children.
        reader.closeAttributes();
    }

    public HandoutMasterIdListEntry(XmlReader reader) {
        initFromReader(reader);
    }

    public HandoutMasterIdListEntry() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    private ExtensionListData.ExtLstFactory addExtLstFactory;
    private ExtensionListData.ExtLstSetter setExtLstFactory;

    @Override
    protected void initDelegates() {
        // createExtLst goes through addExtLstEntry, so this factory can add an extension list only
        // while none is set.
        addExtLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HandoutMasterIdListEntryElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLstEntry();
            }
        };
        // applyExtLst replaces the stored list through setExtLst, with no one-only check.
        setExtLstFactory = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HandoutMasterIdListEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc) {
                setExtLst(uc);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // "r:id" is written whenever this element is written, unlike extLst, which is written only
        // when non-null.
        writer.writeAttribute("r:id", id);
        if (this.extLst != null) {
            extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Only the setter delegate has a public getter. The factory delegate is reachable only inside
     * this class.
     */
    public final ExtensionListData.ExtLstSetter getSetExtLstFactory() {
        return this.setExtLstFactory;
    }

    /**
     * The first call stores and returns a new empty list. A later call throws BaseException,
     * because extLst is already set.
     */
    private ExtensionListData addExtLstEntry() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList2();
        return extLst;
    }

    private void setExtLst(ExtensionListData uc) {
        // The value must be an ExtensionList2 or the cast throws ClassCastException. Passing null
        // clears the list.
        extLst = (ExtensionList2) uc;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String tempId) {
        id = tempId;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }

    /**
     * Index 0 is matched against child element names and index 1 against full attribute names.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("extLst", "r:id");

    public static abstract class Visitor extends Delegate {
    }

    public static abstract class Factory extends Delegate {
        public abstract HandoutMasterIdListEntry createEntry();

        /** The entry (= {@link #createEntry()}). */
        public final HandoutMasterIdListEntry create() {
            return createEntry();
        }
    }
}
