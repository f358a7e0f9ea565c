/*
 * Reads and writes an element whose children are one index title template and any number of
 * bibliography entry templates, both written back under the text prefix. parseContent runs an
 * empty attribute pass, then walks the children, building an IndexTitleTemplate or appending a
 * BibliographyEntryTemplate for each matching child and skipping anything else. writeElement emits
 * them in a fixed order, title first. The entry list is created in initDefaults, so it has to
 * exist before parseContent runs. The four delegate fields hold objects set up in initDelegates
 * that only supply an identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class BibliographySourceParser extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * Each index-title-template child met during parsing replaces the previous one, so the last
     * wins; null means none was read and none is written.
     */
    private IndexTitleTemplate indexTitleTemplate;
    /**
     * Entry templates in document order; repeated entries are all kept and written back in the
     * same order.
     */
    private GenericList<BibliographyEntryTemplate> bibliographyEntryTemplates;
    private IndexTitleTemplate.AddHandler indexTitleTemplateCreator;
    private IndexTitleTemplate.DelegateSetter indexTitleTemplateSetter;
    private BibliographyEntryTemplate.BibliographyEntryBase entryTemplateCreator;
    private BibliographyEntryTemplate.BibliographyEntryHelper entryTemplateAppender;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Name of the element being parsed, kept so its own closing node can be recognised below.
        String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        // A self-closing element has no children, so the list stays empty and the title template
        // stays null.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skipped element the reader already stands on the next node
        boolean isEnd = true;
        // When the previous pass skipped an element and the reader is not at its end, the ||
        // short-circuits and hasMore() is not called, so the node the skip left the reader on is
        // examined instead of passed over; on every other pass hasMore() decides whether to go on.
        while ((!isEnd && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            isEnd = true;
            // A node of type 15 with the same name as the opening element ends the loop; one with
            // another name does not.
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                // Children are matched by local name, so index 0 is index-title-template and 1 is
                // bibliography-entry-template; a name not in the table goes to the skip branch.
                switch (elementNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        indexTitleTemplate = new IndexTitleTemplate(xmlReader);
                        break;
                    case 1:
                        {
                            BibliographyEntryTemplate bibliographyEntryTemplate = new BibliographyEntryTemplate(xmlReader);
                            bibliographyEntryTemplates.addItem(bibliographyEntryTemplate);
                            break;
                        }
                    default:
                        xmlReader.skipElement();
                        isEnd = false;
                        break;
                }
            }
        }

    }

    /**
     * No attributes are read, and the reader is left where it is.
     */
    private void parseAttributes(XmlReader xmlReader) {
    }

    /**
     * Order matters: the cases in parseContent rely on these positions.
     */
    private static final NameTable elementNames = new NameTable("index-title-template", "bibliography-entry-template");

    public BibliographySourceParser(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public BibliographySourceParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent appends to this list in case 1 and writeElement iterates it, so both need
        // this method to have run first.
        bibliographyEntryTemplates = new GenericList<BibliographyEntryTemplate>();
    }

    @Override
    protected void initDelegates() {
        // Each of the four delegates only supplies a fixed identifier string through
        // getDelegateId.
        indexTitleTemplateCreator = new IndexTitleTemplate.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographySourceElementData.AddIndexTitleTemplateInternal()";
            }
        };
        indexTitleTemplateSetter = new IndexTitleTemplate.DelegateSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographySourceElementData.SetIndexTitleTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexTitleTemplateElementData)";
            }
        };
        entryTemplateCreator = new BibliographyEntryTemplate.BibliographyEntryBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographySourceElementData.AddBibliographyEntryTemplateInternal()";
            }
        };
        entryTemplateAppender = new BibliographyEntryTemplate.BibliographyEntryHelper() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographySourceElementData.AppendBibliographyEntryTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographyEntryTemplateElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // No attributes are written, matching parseAttributes; then the title template, if any,
        // and every entry template follow.
        writer.writeStartElement(prefix, localName, null);
        if (indexTitleTemplate != null) {
            indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }
        Iterator<BibliographyEntryTemplate> iterator;
        iterator = bibliographyEntryTemplates.getEnumerator();
        try {
            while (iterator.hasNext()) {
                BibliographyEntryTemplate bibliographyEntryTemplate = iterator.next();
                bibliographyEntryTemplate.writeElement("text", writer, "bibliography-entry-template");
            }
        } finally {

            // Disposing in the finally block means the iterator is released even when an entry's
            // writeElement throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((iterator instanceof Disposable) ? (Disposable) iterator : null).dispose();
            }
        }

        writer.writeEndElement();
    }

}
