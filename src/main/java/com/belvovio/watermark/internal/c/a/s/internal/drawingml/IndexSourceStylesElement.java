/*
 * Models an index-source-styles element: an unsigned text:outline-level attribute plus an ordered
 * list of index-source-style children, each parsed into a TocStyleRef. parseContent reads the
 * attribute, appends each matching child to entries in document order, and skips every other child
 * element. writeElement writes the outline level, then each entry under the text prefix.
 * initDelegates fills the two handler fields with objects that only return fixed identifier
 * strings, and nothing shown here invokes them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class IndexSourceStylesElement extends XmlElementBase {
    /**
     * Holds an unsigned 32-bit value in a long. If the attribute is absent it keeps the Java
     * default of 0, which writeElement still writes.
     */
    private long outlineLevel;
    private GenericList<TocStyleRef> entries;
    private TocStyleRef.StyleAddHandler addDelegate;
    private TocStyleRef.StyleAppendHandler appendDelegate;
    /**
     * One table serves two lookups. Index 0 is matched against child local names, and index 1
     * against qualified attribute names.
     */
    private static final NameTable attributeNames = new NameTable("index-source-style", "text:outline-level");
    public static abstract class IndexSourceStyleAppender extends Delegate {
    }
    public static abstract class IndexSourceStyleAdder extends Delegate {
    }
    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child nodes until the matching end element (node type 15); 1 is a start element
        boolean isRead = false;
        // After skip(), isRead is true and the reader already sits on the following node. The
        // condition then tests that node without read(), stopping if input has ended.
        while ((isRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elemName))) {
            isRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    TocStyleRef o = new TocStyleRef(reader);
                    // Children are kept in document order, and entries with equal style names are
                    // all kept.
                    entries.addItem(o);
                    break;
                default:
                    reader.skip();
                    isRead = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ((("xmlns").equals(reader.getPrefix()))) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 1:
                    // The mask keeps only the low 32 bits, so the stored level lies in 0 to
                    // 4294967295 even if the parsed value arrives as a negative int. For example,
                    // a value of -1 becomes 4294967295.
                    outlineLevel = LongConverter.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    break;
            }
        }
        reader.moveToElement();
    }

    public IndexSourceStylesElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IndexSourceStylesElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent and writeElement both use entries without a null check, so they rely on
        // this list having been created.
        entries = new GenericList<TocStyleRef>();
    }

    @Override
    protected void initDelegates() {
        // Each handler only returns its fixed identifier string from getDelegateId.
        addDelegate = new TocStyleRef.StyleAddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexSourceStylesElementData.AddIndexSourceStyleInternal()";
            }
        };
        appendDelegate = new TocStyleRef.StyleAppendHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexSourceStylesElementData.AppendIndexSourceStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexSourceStyleElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        // Written unconditionally, so an element parsed without text:outline-level comes out with
        // 0.
        writer.writeAttribute("text:outline-level", LongConverter.format(outlineLevel));
        Iterator itemEnumerator = entries.getEnumerator();
        try {
            while (itemEnumerator.hasNext()) {
                ((TocStyleRef) itemEnumerator.next()).writeElement("text", writer, "index-source-style");
            }
        } finally {
            // Runs even if writing an entry throws, and disposes the enumerator only when it
            // implements Disposable.
            if (TypeUtils.isInstanceOf(itemEnumerator, Disposable.class)) {
                ((Disposable) (itemEnumerator)).dispose();
            }
        }
        writer.endElement();
    }
}
