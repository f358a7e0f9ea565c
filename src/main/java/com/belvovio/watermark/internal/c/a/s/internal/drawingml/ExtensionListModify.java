/*
 * Reads and writes an extension list element that carries an optional "mod" flag besides its "ext"
 * children. readAttributes sets modified from the "mod" attribute, then parseContent collects each
 * "ext" child as an ExtensionItem and skips the rest. writeElement writes "mod" only when it is
 * set, followed by every item as p:ext. itemFactory, built in initDelegates, appends new empty
 * items through addExtension, and getItems returns them as an array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ExtensionListModify extends ExtensionListData {
    /**
     * False unless a "mod" attribute parsed as true, or set by initDefaults.
     */
    private boolean modified;
    private ResizableList<ExtensionItem> extensions;
    private InnerXmlElementData.Creator itemFactory;
    /**
     * One table serves children and attributes: index 0 "ext" is used as a child name and index 1
     * "mod" as an attribute name. So a child element named "mod" reaches the default branch in
     * parseContent and is skipped.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("ext", "mod");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        // Attributes are read before the empty check, so an empty element still gets its "mod"
        // value.
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // set when a child reader or skip() has already moved the reader to the next node
        boolean skipUnknownElement = false;
        while ((skipUnknownElement && !reader.isEndElement() || reader.hasPendingContent())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipUnknownElement = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (ATTRIBUTE_NAMES.getIndex(reader.getLocalName())) {
                        case 0:
                            // Duplicate ext children are all kept, in the order they appear.
                            ExtensionItem extensionItem = new ExtensionItem(reader);
                            this.extensions.addItem(extensionItem);
                            skipUnknownElement = true;
                            break;
                        default:
                            reader.skip();
                            skipUnknownElement = true;
                            break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Walks every attribute in turn. An attribute named exactly "xmlns" is passed over, and
        // attributes other than "mod" change nothing.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            } else {
                switch (ATTRIBUTE_NAMES.getIndex(readLocalName(reader))) {
                    case 1:
                        this.modified = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                }
            }
        }
        // Called once after the attribute loop, before parseContent checks isEmpty and reads
        // children.
        reader.finishAttributes();
    }

    public ExtensionListModify(XmlReader reader) {
        initFromReader(reader);
    }

    public ExtensionListModify() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.modified = false;
        // Both fields are reset here; parsing and writing rely on extensions being non-null.
        this.extensions = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.itemFactory = new InnerXmlElementData.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ExtensionListModifyElementData.AddExtInternal()";
            }

            @Override
            public InnerXmlElementData create() {
                return ExtensionListModify.this.addExtension();
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespacePrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(namespacePrefix, localName, null);
        // Written only when true, so the inner conditional always gives "1". A false flag and a
        // missing attribute both come out with no "mod" attribute.
        if (this.modified) {
            writer.writeAttribute("mod", this.modified ? "1" : "0");
        }
        Iterator<ExtensionItem> iterator = this.extensions.getEnumerator();
        try {
            while (iterator.hasNext()) {
                (iterator.next()).writeElement("p", writer, "ext");
            }
        } finally {
            // Runs even when writing an item throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    @Override
    protected ExtensionListData createCopy() {
        // Returns a new empty instance; this method carries over neither the flag nor the items.
        return new ExtensionListModify();
    }

    @Override
    public InnerXmlElementData.Creator getItemFactory() {
        return this.itemFactory;
    }

    /**
     * Backs itemFactory; the item is already listed when returned, so the caller fills it in
     * place.
     */
    private InnerXmlElementData addExtension() {
        ExtensionItem extensionElement = new ExtensionItem();
        this.extensions.addItem(extensionElement);
        return extensionElement;
    }

    @Override
    public InnerXmlElementData[] getItems() {
        return this.extensions.toArray(new ExtensionItem[0]);
    }
}
