/*
 * Parses and writes a change-info element: two text children kept as creator and date, and any
 * number of paragraph children kept in order. Other children are skipped with their content, and
 * the element's attributes are ignored. writeElement emits creator, then date, then each paragraph
 * as text p, so the output order is fixed whatever the input order was.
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

public class ChangeInfoElement extends XmlElementBase {
    @Override
    protected void parseContent(final XmlReader reader) {
        // Used to stop the loop only at this element's own end node.
        final String closingElement = reader.getLocalName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean flag = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), closingElement))) {
            flag = false;
            if (reader.getNodeType() == 1) {
                // Index 2 means "p" in this class's own three-name table, unlike the larger table
                // of the annotation element.
                switch (ChangeInfoElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The first text piece is stored, then further pieces are appended until
                        // an end node, so split text such as "Jo" and "hn" becomes "John".
                        this.creator = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                final String value = reader.readString();
                                this.creator = StringHelper.concat(this.creator, value);
                            }
                            continue;
                        }
                        continue;
                    case 1:
                        this.date = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                final String value = reader.readString();
                                this.date = StringHelper.concat(this.date, value);
                            }
                            continue;
                        }
                        continue;
                    case 2: {
                        // Each paragraph parses its own subtree from the reader and is kept in
                        // document order.
                        final OdfParagraphElement item = new OdfParagraphElement(reader);
                        this.paragraphs.addItem(item);
                        continue;
                    }
                    default: {
                        // Unknown children are skipped with all their content; the flag stops the
                        // next test from reading again.
                        reader.skip();
                        flag = true;
                        continue;
                    }
                }
            }
        }
    }
    
    private void parseAttributes(final XmlReader reader) {
    }
    
    public ChangeInfoElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public ChangeInfoElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // The paragraph list must exist before parsing adds to it.
        this.paragraphs = new ResizableList<>();
    }
    
    @Override
    protected void initDelegates() {
        // Both handlers are delegate objects that only report fixed identifier strings; no other
        // code in this class calls them.
        this.addParagraphHandler = new OdfParagraphElement.TextNodeBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChangeInfoElementData.AddPInternal()";
            }
        };
        this.appendParagraphHandler = new OdfParagraphElement.TextContentBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChangeInfoElementData.AppendPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String eletype) {
        writer.writeStartElement(prefix, eletype, null);
        // Creator and date are passed without a null check, so what an unset value produces is
        // decided by writeTextElement.
        this.writeTextElement("dc", writer, "creator", this.creator, false);
        this.writeTextElement("dc", writer, "date", this.date, false);
        final Iterator iterator = this.paragraphs.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final OdfParagraphElement element = (OdfParagraphElement)iterator.next();
                // Every paragraph is written as "p" with the "text" prefix, whatever name it was
                // read under.
                element.writeElement("text", writer, "p");
            }
        }
        finally {
            // Runs even when a paragraph write throws, so a disposable iterator is always
            // released.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    private String creator;
    private String date;
    private ResizableList<OdfParagraphElement> paragraphs;
    private OdfParagraphElement.TextNodeBase addParagraphHandler;
    private OdfParagraphElement.TextContentBase appendParagraphHandler;
    private static final NameTable attributeNames;
    
    static {
        // The positions of these three names are the case indices used in parseContent.
        attributeNames = new NameTable("creator", "date", "p");
    }
}
