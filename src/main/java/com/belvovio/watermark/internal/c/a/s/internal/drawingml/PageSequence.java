/*
 * Holds an ordered list of page elements, each a MasterPage2, and reads and writes them inside one
 * parent element that has no attributes of its own. parseContent creates a MasterPage2 from the
 * reader for every child with local name page and appends it, skipping any other child.
 * writeElement writes each stored page in list order as text:page. The list is created only in
 * initDefaults, which must have run before parseContent or writeElement uses it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class PageSequence extends XmlElementBase {

    /**
     * Pages in document order; repeated pages are kept as separate entries.
     */
    private ResizableList<MasterPage2> pages;

    /**
     * Delegates that only supply an identifier string; this class has no add or append method
     * behind them.
     */
    private MasterPage2.PageAddDelegate addPageDelegate;
    private MasterPage2.PageAppendDelegate appendPageDelegate;

    /**
     * Lists only the child name page; there is no attribute entry because the element has none to
     * read.
     */
    private static final NameTable attributeNames = new NameTable(

            "page"

    );

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getLocalName();
        // parseAttributes does nothing, so the reader is still on the element for the
        // isEmptyElement check.
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // set when skipping a child element has already moved the reader on
        boolean skipped = false;
        // When a child was just skipped the reader has already advanced, so read() is not called
        // for that pass.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
            skipped = false;

            if (reader.getNodeType() == 1) {

                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0: {
                        // The MasterPage2 constructor reads the page from the current reader
                        // position, and skipped stays false, so the next pass calls read().
                        MasterPage2 page = new MasterPage2(reader);
                        pages.addItem(page);
                        continue;
                    }

                    default:
                        // Children other than page are skipped with their whole subtree and leave
                        // no trace in the list.
                        reader.skipCurrentElement();
                        skipped = true;
                        continue;
                }

            }

        }
    }

    /**
     * The element has no attributes to read, so nothing is consumed and no move back to the
     * element is needed.
     */
    private void parseAttributes(XmlReader reader) {
    }


    public PageSequence(XmlReader reader) {
        initFromReader(reader);
    }

    public PageSequence() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The only place the list is made; parseContent appends to it and writeElement iterates
        // it, so both rely on this having run first.
        pages = new ResizableList<MasterPage2>();
    }

    @Override
    protected void initDelegates() {

        addPageDelegate = new MasterPage2.PageAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PageSequenceElementData.AddPageInternal()";
            }
        };

        appendPageDelegate = new MasterPage2.PageAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PageSequenceElementData.AppendPageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PageElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);

        // The finally block disposes the iterator if it is Disposable, even when writing a page
        // throws.
        Iterator iterator = pages.getEnumerator();
        try {
            // Every page is written with prefix text and local name page, the name parseContent
            // looks for, whatever prefix it was read with.
            while (iterator.hasNext()) {
                ((MasterPage2) iterator.next()).writeElement("text", writer, "page");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
