/*
 * Holds a list of paragraph elements. While parsing, it turns each child whose local name is "p"
 * into an OdfParagraphElement, in document order, and skips every other child element. Writing
 * emits the element under the name the caller passes, with each stored paragraph nested as text:p
 * in the same order. The paragraphs list is created in initDefaults, and both parseContent and
 * writeElement assume it exists. initDelegates builds two delegate objects that carry fixed
 * identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ParagraphListElement extends XmlElementBase {
    /**
     * Paragraphs in the order they were read; an empty list writes an empty wrapper element.
     */
    private ResizableList<OdfParagraphElement> paragraphs;
    /**
     * Anonymous subclass built in initDelegates; its getDelegateId returns a fixed identifier
     * string.
     */
    private OdfParagraphElement.TextNodeBase addParagraphDelegate;
    /**
     * Built the same way as the field above, with its own identifier string.
     */
    private OdfParagraphElement.TextContentBase appendParagraphDelegate;

    private static final NameTable paragraphKey = new NameTable("p");

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Reads child nodes until node type 15 with the root name; "p" children become paragraphs
        boolean isProcessed = false;
        while ((isProcessed && !reader.isElementStart() || reader.hasTextPending()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
            isProcessed = false;
            if (reader.getNodeType() == 1) {
                // Matches on the local name, so a p child is taken whatever its namespace prefix,
                // unlike the full-name matching used elsewhere.
                switch (paragraphKey.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Built from the reader while it sits on the child, then appended, so the
                        // write order matches the read order.
                        OdfParagraphElement paragraph = new OdfParagraphElement(reader);
                        paragraphs.addItem(paragraph);
                        continue;
                    }
                    default:
                        reader.skipNode();
                        isProcessed = true;
                        continue;
                }
            }
        }
    }

    /**
     * No attributes are read, so any on the element are neither stored nor written back.
     */
    private void readAttributes(XmlReader reader) {

    }

    public ParagraphListElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ParagraphListElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent appends into this list and writeElement iterates it.
        paragraphs = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        addParagraphDelegate = new OdfParagraphElement.TextNodeBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_RegionContentElementData.AddPInternal()";
            }
        };
        appendParagraphDelegate = new OdfParagraphElement.TextContentBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_RegionContentElementData.AppendPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // In the finally block the enumerator is disposed if it implements Disposable, even when
        // writing a paragraph throws.
        Iterator<OdfParagraphElement> enumerator = paragraphs.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                OdfParagraphElement item = enumerator.next();
                // Every paragraph is written with prefix text and local name p, whatever prefix it
                // had in the source.
                item.writeElement("text", writer, "p");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Empty abstract Delegate subclasses with no members; the delegate fields use
     * OdfParagraphElement's base types instead.
     */
    public abstract static class AddParagraphDelegate extends Delegate {
    }

    public abstract static class AppendParagraphDelegate extends Delegate {
    }
}
