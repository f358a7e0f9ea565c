/*
 * Keeps an element's arbitrary attributes and its ordered mix of child elements and text, so they
 * can be written back as they were read. Each attribute is stored as a name/value pair. Each child
 * element becomes a "_AnyElement" entry holding a ChildElement, and each text or whitespace node
 * becomes a "_TEXT" entry; both go into one contents list in document order. writeElement replays
 * the attributes and then the contents list, choosing how to write each entry from its name.
 * createContent, reached through the factory built in initDelegates, appends a blank element entry
 * or an empty text entry to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class MixedContentElement extends XmlElementBase {
    private ResizableList<ColorChoice2> attributes;
    private ResizableList<ColorChoice2> contents;
    private ColorChoice2.ElementFactory delegate;
    /**
     * The two entry names that tag contents items; their positions, 0 and 1, drive the dispatch in
     * writeElement and createContent.
     */
    private static final NameTable elementNames = new NameTable("_AnyElement", "_TEXT");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
        boolean readWasNotPerformed = false;
        // The loop stops at end of input or at the end tag matching this element's local name;
        // after a skip, isEof is checked instead of calling read() again.
        while ((readWasNotPerformed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            readWasNotPerformed = false;

            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element, whatever its name,
                // is kept as a ChildElement entry.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    default:
                        ChildElement element = new ChildElement(reader);
                        contents.addItem(ColorChoice2.fromObject("_AnyElement", element));
                        continue;
                }
            }
            // Only text, whitespace and significant whitespace are kept; other node kinds, such as
            // comments, are passed over.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            String text = reader.getValue();
            // Each text node becomes its own entry, so two adjacent text nodes stay as two items
            // and are written back one after the other.
            contents.addItem(ColorChoice2.fromString("_TEXT", text));
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Every attribute that is not a namespace declaration lands in the default branch and
            // is stored under its qualified name, so its prefix survives on writing.
            switch (elementNames.indexOf(readLocalName(reader))) {
                default:
                    attributes.addItem(ColorChoice2.fromString(reader.getName(), reader.getValue()));
                    break;
            }
        }

        // Puts the reader back on the element node so that parseContent can check isEmptyElement.
        reader.moveToElement();
    }

    public MixedContentElement(XmlReader reader) {
        initFromReader(reader);
    }

    public MixedContentElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both lists are created here because readAttributes, parseContent and createContent
        // append to them.
        attributes = new ResizableList<ColorChoice2>();
        contents = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // The factory returns a fixed identifier string and sends element creation to
        // createContent, which also records the new entry in contents.
        delegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_MathMarkupElementData.AddMixedContentElementInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return MixedContentElement.this.createContent(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        Iterator<ColorChoice2> attributesEnumerator = attributes.getEnumerator();
        try {
            while (attributesEnumerator.hasNext()) {
                ColorChoice2 attribute = attributesEnumerator.next();
                // Attribute values were stored from reader strings in readAttributes, which is
                // what the String cast relies on.
                writer.writeAttribute(attribute.getName(), (String) attribute.getValue());
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, even if writing
            // throws partway.
            if (TypeUtils.isInstanceOf(attributesEnumerator, Disposable.class)) {
                ((Disposable) attributesEnumerator).dispose();
            }
        }
        Iterator<ColorChoice2> contentsEnumerator = contents.getEnumerator();
        try {
            while (contentsEnumerator.hasNext()) {
                ColorChoice2 item = contentsEnumerator.next();
                // An entry whose name is neither "_AnyElement" nor "_TEXT" matches no case and
                // writes nothing.
                switch (elementNames.indexOf(item.getName())) {
                    case 0:
                        ((ChildElement) item.getValue()).writeElement("", writer, item.getName());
                        break;
                    case 1:
                        writer.writeString((String) item.getValue());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(contentsEnumerator, Disposable.class)) {
                ((Disposable) contentsEnumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private ColorChoice2 createContent(String name) {
        ColorChoice2 content;
        switch (elementNames.indexOf(name)) {
            case 0:
                content = ColorChoice2.fromObject("_AnyElement", new ChildElement());
                break;
            case 1:
                // A new text entry starts with an empty string.
                content = ColorChoice2.fromString("_TEXT", StringHelper.empty);
                break;
            default:
                // Any other name fails at once with the message "Wrong element: " followed by the
                // name.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // The new entry goes at the end of contents, after everything parsed so far, so it is
        // written last.
        contents.addItem(content);
        return content;
    }
}
