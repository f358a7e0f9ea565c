/*
 * Keeps a provider attribute and an ordered list of binary and clear entries, each wrapped in a
 * ColorChoice2 that pairs an element name with its object. parseContent reads the provider, then
 * appends an entry for every binary or clear child in document order, so repeated children are all
 * kept. writeElement writes the provider, which must be set, and then each entry, cast back to its
 * type by its stored name. createItem, reached through the accessor built in initDelegates,
 * appends a new empty entry of a named kind and rejects any other name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class GeoCache extends XmlElementBase {
    private String provider;
    /**
     * Filled in document order; initDefaults creates the list, so parseContent and createItem can
     * append without a null check.
     */
    private ResizableList<ColorChoice2> items;
    private ColorChoice2.ElementFactory dataAccessor;

    /**
     * Indices 0 and 1 name the child kinds and index 2 names the only attribute; a child element
     * named provider gets index 2 and is skipped.
     */
    private static final NameTable CHILD_NAMES = new NameTable("binary", "clear", "provider");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;

        // after skip() the reader already stands on the next node
        while ((skip && !reader.hasNextChild()) || reader.moveToNextChild()) {
            if ((reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName)) == false) {
                break;
            }

            skip = false;

            if (reader.getNodeType() == 1) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        AnnotationItem binary = new AnnotationItem(reader);
                        items.addItem(ColorChoice2.create("binary", binary));
                        // Unlike the clear branch, this sets the flag after reading a binary
                        // child, so the next loop test may re-examine the current node instead of
                        // calling moveToNextChild().
                        skip = true;
                        break;
                    case 1:
                        ClearElement clear = new ClearElement(reader);
                        items.addItem(ColorChoice2.create("clear", clear));
                        break;
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only index 2 is read; attributes with any other index are ignored.
            switch (CHILD_NAMES.indexOf(readLocalName(reader))) {
                case 2:
                    provider = reader.readValue();
            }
        }
        reader.moveToElement();
    }

    public GeoCache(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public GeoCache() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.items = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.dataAccessor = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoCacheElementData.AddDataInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createItem(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

            // The provider is required; a cache that never received one is reported by this check
            // before the attribute is written.
            Trace.assertTrueWithMessage(this.provider != null, "Required property \"Provider\" is uninitialized.");
            writer.writeAttribute("provider", this.provider);

        Iterator iterator = this.items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 item = (ColorChoice2) iterator.next();
                // The stored name chooses the cast: a binary entry is written through
                // AnnotationItem and a clear entry through ClearElement, each under its own name.
                switch (CHILD_NAMES.indexOf(item.getName())) {
                    case 0:
                        ((AnnotationItem) item.getElement()).writeElement("cx", writer, item.getName());
                        continue;
                    case 1:
                        ((ClearElement) item.getElement()).writeElement("cx", writer, item.getName());
                        continue;
                }
            }
        } finally {
            // the enumerator may hold resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Called through dataAccessor.createElement; "binary" yields an empty AnnotationItem entry,
     * "clear" an empty ClearElement entry, and any other name, for example "provider", throws
     * BaseException with that name appended.
     */
    private ColorChoice2 createItem(String name) {
        ColorChoice2 item;

        switch (CHILD_NAMES.indexOf(name)) {
            case 0:
                item = ColorChoice2.create("binary", new AnnotationItem());
                break;
            case 1:
                item = ColorChoice2.create("clear", new ClearElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        // The new entry goes to the end of items and is also returned, so the caller can fill it.
        this.items.addItem(item);

        return item;
    }

    public abstract static class SetAccessor extends Delegate {
    }

    public abstract static class AddAccessor extends Delegate {
    }
}
