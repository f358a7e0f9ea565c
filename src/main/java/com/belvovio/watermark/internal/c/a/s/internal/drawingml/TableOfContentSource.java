/*
 * Reads and writes a table-of-contents source element. parseContent reads its attributes into
 * fields and its child elements into a title template and two lists, and writeElement emits them
 * back. Attribute and child names share one name table: indices 0 to 2 are children and 3 to 8 are
 * attributes. Every field starts at a default, and writeElement writes an attribute only when its
 * field differs from that default, so attributes that were absent stay absent on a round trip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class TableOfContentSource extends XmlElementBase {

    /**
     * Holds an unsigned 32-bit value in a long; the default 0xFFFFFFFF means the attribute is left
     * out on write.
     */
    private long outlineLevel;
    private boolean useOutlineLevel;
    /**
     * These byte flags are tri-state: -1 leaves the attribute out, 1 writes true and any other
     * value writes false.
     */
    private byte useIndexMarks;
    private byte useIndexSourceStyles;
    private int indexScope;
    private byte relativeTabStopPosition;

    private IndexTitleTemplate indexTitleTemplate;

    private GenericList<TableOfContentEntryTemplate> entryTemplates;

    private GenericList<IndexSourceStylesElement> sourceStyles;

    /**
     * The order of the table matters because parseContent maps indices 0 to 2 to child elements
     * and readAttributes maps 3 to 8 to attributes, so reordering the entries changes which field
     * each name fills.
     */
    private static final NameTable NAMES = new NameTable(
            "index-title-template",
            "table-of-content-entry-template",
            "index-source-styles",
            "text:outline-level",
            "text:use-outline-level",
            "text:use-index-marks",
            "text:use-index-source-styles",
            "text:index-scope",
            "text:relative-tab-stop-position"
    );

    @Override
    protected void parseContent(XmlReader reader) {

        // CT_TableOfContentSourceElementData
        String elementName = reader.getName();

        // Attributes sit on the start tag, so they are read before the empty-element check, and
        // readAttributes ends with moveToContent.
        readAttributes(reader);

        // A self-closing element has no children, so the lists stay as initDefaults left them.
        if (reader.isEmptyElement())
            return;

        // after a skipped element the reader already stands on the next node
        boolean stay = false;

        // The loop stops on a node of type 15 whose name equals the start tag's name; after a
        // skip, stay keeps the loop going while the reader is not at an end of element, even if
        // hasMoreNodes is false.
        while ((stay && !reader.isEndOfElement() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            stay = false;

            // Only nodes of type 1 are looked up, and by local name, so a child is matched
            // whatever its prefix.
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A later title template replaces an earlier one, while entry templates
                        // and source styles build up in document order.
                        indexTitleTemplate = new IndexTitleTemplate(reader);
                        break;
                    case 1:
                        TableOfContentEntryTemplate entry = new TableOfContentEntryTemplate(reader);
                        entryTemplates.addItem(entry);
                        break;
                    case 2:
                        IndexSourceStylesElement styles = new IndexSourceStylesElement(reader);
                        sourceStyles.addItem(styles);
                        break;
                    default:
                        // An unknown child is skipped whole, and stay lets the loop condition
                        // accept the node that skipElement left the reader on.
                        reader.skipElement();
                        stay = true;
                        continue;
                }

            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is passed over here.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Attributes are matched by their full prefixed name, so a name such as outline-level
            // under another prefix matches no case and is ignored.
            switch (NAMES.indexOf(reader.getName())) {
                case 3:
                    // The mask keeps the low 32 bits: a parsed 3 stays 3, while a parsed -1
                    // becomes 0xFFFFFFFF, the default, and is then not written back.
                    outlineLevel = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 4:
                    useOutlineLevel = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 5:
                    useIndexMarks = parseBoolean(reader.getAttributeValue());
                    break;
                case 6:
                    useIndexSourceStyles = parseBoolean(reader.getAttributeValue());
                    break;
                case 7:
                    // 0 is the default scope code and is not written back.
                    indexScope = ScopeOption.parse(reader.getAttributeValue());
                    break;
                case 8:
                    relativeTabStopPosition = parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        reader.moveToContent();
    }

    public TableOfContentSource(XmlReader reader) {
        initFromReader(reader);
    }

    public TableOfContentSource() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults are the values writeElement compares against to decide which attributes
        // to leave out.
        outlineLevel = 0xFFFFFFFFL;
        useOutlineLevel = true;
        useIndexMarks = -1;
        useIndexSourceStyles = -1;
        indexScope = 0;
        relativeTabStopPosition = -1;

        // Both lists must exist before parseContent runs, because it appends to them without a
        // null check.
        entryTemplates = new GenericList<TableOfContentEntryTemplate>();
        sourceStyles = new GenericList<IndexSourceStylesElement>();
    }

    @Override
    protected void initDelegates() {
        // Each handler is an anonymous subclass whose only override returns a fixed identifier
        // string.
        titleAddHandler = new IndexTitleTemplate.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentSourceElementData.AddIndexTitleTemplateInternal()";
            }
        };

        titleDelegateSetter = new IndexTitleTemplate.DelegateSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentSourceElementData.SetIndexTitleTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexTitleTemplateElementData)";
            }
        };

        entryAddHandler = new TableOfContentEntryTemplate.TemplateEntryBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentSourceElementData.AddTableOfContentEntryTemplateInternal()";
            }
        };

        entryAppendHandler = new TableOfContentEntryTemplate.TemplateEntryVariantBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentSourceElementData.AppendTableOfContentEntryTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentEntryTemplateElementData)";
            }
        };

        styleAddHandler = new IndexSourceStylesElement.IndexSourceStyleAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentSourceElementData.AddIndexSourceStylesInternal()";
            }
        };

        styleAppendHandler = new IndexSourceStylesElement.IndexSourceStyleAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentSourceElementData.AppendIndexSourceStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexSourceStylesElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    private IndexTitleTemplate.AddHandler titleAddHandler;

    private IndexTitleTemplate.DelegateSetter titleDelegateSetter;

    private TableOfContentEntryTemplate.TemplateEntryBase entryAddHandler;

    private TableOfContentEntryTemplate.TemplateEntryVariantBase entryAppendHandler;

    private IndexSourceStylesElement.IndexSourceStyleAdder styleAddHandler;

    private IndexSourceStylesElement.IndexSourceStyleAppender styleAppendHandler;

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The same mask as in readAttributes is applied, and only a value other than 0xFFFFFFFF is
        // written; for example, 5 gives text:outline-level with the value 5.
        if ((outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("text:outline-level",
                    LongConverter.toUnsignedString(outlineLevel));

        // Because the default true is left out, this writes the attribute only when
        // useOutlineLevel is false.
        if (useOutlineLevel != true)
            writer.writeAttribute("text:use-outline-level",
                    useOutlineLevel ? "true" : "false");

        // Any stored value other than -1 or 1 is written as false.
        if (useIndexMarks != -1)
            writer.writeAttribute("text:use-index-marks",
                    useIndexMarks == 1 ? "true" : "false");

        if (useIndexSourceStyles != -1)
            writer.writeAttribute("text:use-index-source-styles",
                    useIndexSourceStyles == 1 ? "true" : "false");

        // ScopeOption.format turns the int code back into attribute text, the reverse of
        // ScopeOption.parse.
        if (indexScope != 0)
            writer.writeAttribute("text:index-scope", ScopeOption.format(indexScope));

        if (relativeTabStopPosition != -1)
            writer.writeAttribute("text:relative-tab-stop-position",
                    relativeTabStopPosition == 1 ? "true" : "false");

        // Children are written after all attributes in a fixed order of title, entry templates and
        // then source styles, each under the text prefix, whatever order they were read in.
        if (indexTitleTemplate != null)
            indexTitleTemplate.writeElement("text", writer, "index-title-template");

        Iterator iterator = entryTemplates.getEnumerator();
        try {
            while (iterator.hasNext())
                ((TableOfContentEntryTemplate) iterator.next()).writeElement("text", writer, "table-of-content-entry-template");
        } finally {
            // The finally block disposes the enumerator when it implements Disposable, even if
            // writing a child throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // Source styles are written only after every entry template, so mixed input order is not
        // kept.
        Iterator iterator1 = sourceStyles.getEnumerator();
        try {
            while (iterator1.hasNext())
                ((IndexSourceStylesElement) iterator1.next()).writeElement("text", writer, "index-source-styles");
        } finally {
            if (TypeUtils.isInstanceOf(iterator1, Disposable.class))
                ((Disposable) iterator1).dispose();
        }

        // Closes the element opened at the top with the caller's prefix and local name.
        writer.writeEndElement();
    }
}
