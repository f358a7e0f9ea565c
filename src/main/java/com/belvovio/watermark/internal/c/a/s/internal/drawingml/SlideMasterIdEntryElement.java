/*
 * Reads and writes an XML element with a numeric id attribute, an r:id relationship attribute and
 * an optional extLst child. parseContent reads the attributes first, then builds an ExtensionList2
 * from an extLst child and skips any other child. The id is held in a long as an unsigned 32-bit
 * value, and 0xFFFFFFFF stands for unset, which writeElement leaves out. The extension list can
 * also be created once through extListFactory, or replaced through extListSetter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class SlideMasterIdEntryElement extends XmlElementBase {
    /**
     * Unsigned 32-bit id held in a long; its default of 0xFFFFFFFF marks it as absent when
     * written.
     */
    private long id;
    private String relId;
    private ExtensionList2 extList;
    private ExtensionListData.ExtLstFactory extListFactory;
    private ExtensionListData.ExtLstSetter extListSetter;

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise the end node that carries this element's own name.
        String callerName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so read only when nothing was skipped.
        boolean endOfElement = false;
        while ((endOfElement && !reader.isEOF()) || reader.read()) {
            endOfElement = false;
            switch (reader.getNodeType()) {
                // Node type 15 with this element's local name ends parsing; a node of that type
                // with another name is passed over.
                case 15:
                    if (StringHelper.equals(reader.getLocalName(), callerName)) {
                        return;
                    }
                    break;
                case 1:
                    // extLst, at index 0, is the only child kept; any other child, including one
                    // named id, is skipped.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            extList = new ExtensionList2(reader);
                            continue;
                        default:
                            reader.skip();
                            endOfElement = true;
                            continue;
                    }
            }
        }
    }

    /**
     * Index 0 names the child element, and indexes 1 and 2 name the attributes; the switches in
     * both parse methods depend on this order.
     */
    private static final NameTable attributeNames = new NameTable("extLst", "id", "r:id");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 1:
                    // Masking keeps the low 32 bits. For example, "2147483648" stays 2147483648,
                    // while "-1" becomes 4294967295, the same value as unset, which writeElement
                    // then omits.
                    id = LongConverter.toLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 2:
                    relId = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public SlideMasterIdEntryElement(XmlReader reader) {
        initFromReader(reader);
    }

    public SlideMasterIdEntryElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        id = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
        extListFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterIdListEntryElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return SlideMasterIdEntryElement.this.createExtList();
            }
        };
        extListSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterIdListEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                SlideMasterIdEntryElement.this.setExtList(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The mask limits the test to the low 32 bits, and uintToString writes any other id as an
        // unsigned number.
        if ((id & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("id", LongConverter.uintToString(id));
        }
        // r:id is written on every call, unlike id, which depends on the test above.
        writer.writeAttribute("r:id", relId);

        if (extList != null) {
            // The child is written with prefix p, whatever prefix was passed for this element.
            extList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtListSetter() {
        return extListSetter;
    }

    /** Sets the extension list (= {@link #getExtListSetter()}). */
    public final ExtensionListData.ExtLstSetter getSetExtLstFactory() {
        return extListSetter;
    }

    /**
     * Reached through extListFactory. It throws if a list already exists, whether that list came
     * from parsing or from an earlier call.
     */
    private ExtensionListData createExtList() {
        if (extList != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extList = new ExtensionList2();
        return extList;
    }

    /**
     * Reached through extListSetter. Unlike createExtList, it replaces any existing list, and a
     * value that is not an ExtensionList2 makes the cast throw ClassCastException.
     */
    private void setExtList(ExtensionListData value) {
        extList = (ExtensionList2) value;
    }

    public abstract static class Setter extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract SlideMasterIdEntryElement create();
    }

    public final long getId() {
        return id;
    }

    /**
     * The value is stored without masking; writeElement applies the 32-bit mask when it decides
     * whether to write it.
     */
    public final void setId(long value) {
        id = value;
    }

    public final String getRelId() {
        return relId;
    }

    public final void setRelId(String value) {
        relId = value;
    }

    public final ExtensionListData getExtList() {
        return extList;
    }
}
