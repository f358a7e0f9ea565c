/*
 * Holds an ordered list of "ext" entries, each stored as an ExtensionElement3. parseContent
 * appends one entry for each ext child and skips all other children. writeElement writes the
 * entries back in list order. getItemFactory's delegate and createExt add new empty entries to the
 * same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ExtensionList4 extends ExtensionListData {
    /**
     * Created in initDefaults; parsing and createExt both append to it, and writeElement and
     * getItems read it.
     */
    private ResizableList<ExtensionElement3> exts;
    private InnerXmlElementData.Creator extAdder;
    private static final NameTable elementNames = new NameTable("ext");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After a skip, or after an ext entry has been built, the node the reader is on is
        // re-examined unless isEndOfElement reports true; otherwise readNext advances.
        while ((skipped && !reader.isEndOfElement()) || reader.readNext()) {
            skipped = false;
            // A type-15 node carrying this element's own local name stops the loop.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), elementName)) {
                    break;
                }
            }
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ExtensionElement3 extElement = new ExtensionElement3(reader);
                        exts.addItem(extElement);
                        // The flag is also set after constructing ExtensionElement3 from the
                        // reader, so the next iteration looks at the node that constructor left
                        // the reader on instead of calling readNext first.
                        skipped = true;
                        break;
                    default:
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    /**
     * Instantiates from reader
     */
    public ExtensionList4(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Instantiates empty element
     */
    public ExtensionList4() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The list is the only state set up here; it starts empty.
        exts = new ResizableList<ExtensionElement3>();
    }

    @Override
    protected void initDelegates() {
        extAdder = new InnerXmlElementData.Creator() {
            @Override
            public String getDelegateId() {
                // Returns a fixed identifier string for this delegate.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ExtensionListElementData.AddExtInternal()";
            }
            @Override
            public InnerXmlElementData create() {
                // Forwards to createExt, which appends to this instance's list.
                return createExt();
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Every entry is written with prefix "c" and name "ext", whatever prefix and name were
        // passed for the list itself.
        writer.writeStartElement(prefix, localName, null);
        Iterator<ExtensionElement3> iterator = exts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ExtensionElement3 item = iterator.next();
                item.writeElement("c", writer, "ext");
            }
        } finally {
            // Disposes the iterator when it is Disposable, even if writing an entry throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    @Override
    protected ExtensionListData createCopy() {
        // Returns a new empty list; none of the current entries are carried over.
        return new ExtensionList4();
    }

    @Override
    public InnerXmlElementData.Creator getItemFactory() {
        return extAdder;
    }

    private InnerXmlElementData createExt() {
        // No limit applies; each call appends a fresh empty entry and returns it for the caller to
        // fill.
        ExtensionElement3 extElement = new ExtensionElement3();
        exts.addItem(extElement);
        return extElement;
    }

    @Override
    public InnerXmlElementData[] getItems() {
        return exts.toArray(new ExtensionElement3[0]);
    }
}
