/*
 * Reads and writes an extension list element whose children are kept as ExtensionItem objects in
 * document or insertion order. parseContent walks the reader, turns each child with local name
 * "ext" into an ExtensionItem and skips every other child. writeElement emits the items back as
 * p:ext under whatever element name the caller passes. itemFactory, built in initDelegates, lets
 * outside code append a new empty item through addExtension, and getItems exposes the items as an
 * array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ExtensionList2 extends ExtensionListData {
    /**
     * Created in initDefaults; parseContent, addExtension, writeElement and getItems all
     * dereference it without a null check.
     */
    private ResizableList<ExtensionItem> extensions;
    private InnerXmlElementData.Creator itemFactory;
    /**
     * Index 0 is "ext"; any other local name falls to the default branch and is skipped.
     */
    private static final NameTable EXT_ATTRIBUTE = new NameTable("ext");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // set when a child reader or skip() has already moved the reader to the next node
        boolean skipUnknownElement = false;
        // Keeps going while content remains, or while the previous step already advanced the
        // reader and no end tag is current. It stops only at node type 15 whose name equals this
        // element's own name, so a nested closing tag with another name does not end the loop.
        while ((skipUnknownElement && !reader.isEndElement() || reader.hasPendingContent())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipUnknownElement = false;
            switch (reader.getNodeType()) {
                // Only node type 1 is dispatched; other node types are not acted on here.
                case 1:
                    switch (EXT_ATTRIBUTE.getIndex(reader.getLocalName())) {
                        case 0:
                            ExtensionItem extensionItem = new ExtensionItem(reader);
                            // Duplicate ext children are all kept, in the order they appear.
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
    }

    public ExtensionList2(XmlReader reader) {
        initFromReader(reader);
    }

    public ExtensionList2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.extensions = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.itemFactory = new InnerXmlElementData.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ExtensionListElementData.AddExtInternal()";
            }

            @Override
            public InnerXmlElementData create() {
                return ExtensionList2.this.addExtension();
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespacePrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(namespacePrefix, localName, null);
        // Every item is written under prefix p and local name ext, whatever prefix it was read
        // with.
        Iterator<ExtensionItem> iterator = this.extensions.getEnumerator();
        try {
            while (iterator.hasNext()) {
                (iterator.next()).writeElement("p", writer, "ext");
            }
        } finally {
            // Runs even when writing an item throws, and disposes the iterator only if it
            // implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    @Override
    protected ExtensionListData createCopy() {
        // Returns a new empty instance of the same type; this method carries no items over.
        return new ExtensionList2();
    }

    @Override
    public InnerXmlElementData.Creator getItemFactory() {
        return this.itemFactory;
    }

    /**
     * Backs itemFactory. The new item is already in the list when it is returned, so the caller
     * fills it in place. For example, two create() calls on an empty list make getItems() return 2
     * items.
     */
    private InnerXmlElementData addExtension() {
        ExtensionItem extensionElement = new ExtensionItem();
        this.extensions.addItem(extensionElement);
        return extensionElement;
    }

    @Override
    public InnerXmlElementData[] getItems() {
        // The ExtensionItem[0] argument fixes the runtime element type of the returned array.
        return this.extensions.toArray(new ExtensionItem[0]);
    }
}
