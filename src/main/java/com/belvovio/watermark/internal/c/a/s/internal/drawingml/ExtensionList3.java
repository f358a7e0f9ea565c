/*
 * Holds the ext children of an extension list as ExtensionElement2 items in document order and
 * writes them back in that order. Parsing collects every ext child and skips any other element.
 * The item factory built in initDelegates appends a fresh empty ext, which is how
 * DiagramExtensionHelper adds entries. getItems exposes the current items as an array.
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

public class ExtensionList3 extends ExtensionListData {
    /**
     * Shared by parseContent, addExtension and writeElement, so it must exist before parsing or
     * the factory adds to it.
     */
    private ResizableList<ExtensionElement2> extensions;
    private InnerXmlElementData.Creator itemFactory;

    @Override
    protected void parseContent(XmlReader reader) {
        final String name = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // set when the reader already stands on the next node and must not be advanced again
        boolean skipRead = false;
        // The loop stops at end of input or at node type 15 (end element) carrying this element's
        // own name. When skipRead is set and the reader is not on an end element, the current node
        // is examined without advancing.
        while ((skipRead && !reader.isEndElement() || reader.hasNext()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            if (reader.getNodeType() == 1 /* XmlNodeType::Element*/) {
                switch (EXT_NAME.lookup(reader.getName())) {
                    case 0: // "ext"
                        // skipRead is set after the ExtensionElement2 constructor, so the reader
                        // is not advanced again before the next node is examined.
                        ExtensionElement2 ext = new ExtensionElement2(reader);
                        extensions.addItem(ext);
                        skipRead = true;
                        continue;
                    default:
                        // Unknown children are skipped whole, and the node reached after skipping
                        // is examined on the next pass.
                        reader.skip();
                        skipRead = true;
                        continue;
                }
            }
        }
    }

    /**
     * No attributes of the list element are read.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public ExtensionList3(XmlReader reader) {
        initFromReader(reader);
    }

    public ExtensionList3() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        extensions = new ResizableList<ExtensionElement2>();
    }

    @Override
    protected void initDelegates() {
        itemFactory = new InnerXmlElementData.Creator() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_OfficeArtExtensionListElementData.AddExtInternal()";
            }


            @Override
            public InnerXmlElementData create() {
                // Each call appends a new empty ExtensionElement2 to extensions and returns it, so
                // the caller fills an item that is already in the list.
                return ExtensionList3.this.addExtension();
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        Iterator<ExtensionElement2> result = extensions.getEnumerator();

        try {
            while (result.hasNext()) {
                ExtensionElement2 ext = result.next();
                // Every item is written under the "a" prefix as ext, whatever prefix the list
                // itself was given.
                ext.writeElement("a", writer, "ext");
            }
        } finally {
            // The iterator is disposed only if it implements Disposable.
            if (TypeUtils.isInstance(result, Disposable.class))
                ((Disposable) result).dispose();
        }

        writer.writeEndElement();
    }

    @Override
    protected ExtensionListData createCopy() {
        // Returns a new empty list; no extensions are carried over by this method.
        return new ExtensionList3();
    }

    @Override
    public InnerXmlElementData.Creator getItemFactory() {
        return itemFactory;
    }

    private InnerXmlElementData addExtension() {
        ExtensionElement2 ext = new ExtensionElement2();
        extensions.addItem(ext);
        return ext;
    }

    @Override
    public InnerXmlElementData[] getItems() {
        return extensions.toArray(new ExtensionElement2[0]);
    }

    /**
     * lookup returns 0 for "ext"; any other name reaches the default branch.
     */
    private static final NameTable EXT_NAME = new NameTable("ext");
}
