/*
 * Models an illustration-index source element with five attributes and up to two child templates.
 * The attributes are scope, a relative tab-stop flag, a caption flag, and a caption sequence name
 * and format. readAttributes matches attributes against entries 2–6 of the shared name table.
 * parseContent matches child elements against entries 0 and 1 and builds an IndexTitleTemplate or
 * IllustrationIndexElement2 from the reader. initDefaults sets the values that writeElement treats
 * as defaults and leaves out, so only non-default attributes and children that are present get
 * written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IllustrationIndexSource extends XmlElementBase {
    private int indexScope;
    private boolean useRelativeTabStop;
    private boolean useCaption;
    private String captionSequenceName;
    private int captionSequenceFormat;
    private IndexTitleTemplate indexTitleTemplate;
    private IllustrationIndexElement2 entryTemplate;
    private IndexTitleTemplate.AddHandler addIndexTitleTemplateDelegate;
    private IndexTitleTemplate.DelegateSetter setIndexTitleTemplateDelegate;
    private IllustrationIndexElement2.ElementDelegate addEntryTemplateDelegate;
    private IllustrationIndexElement2.ElementListener setEntryTemplateDelegate;
    /**
     * Computed once when the class loads. It serves both as the initial scope and as the value
     * that suppresses text:index-scope on write.
     */
    public static final int DOCUMENT_SCOPE = RefScope.parse("document");
    /**
     * One table serves two lookups: indexes 0–1 are child element names matched by local name, and
     * indexes 2–6 are prefixed attribute names matched by full name.
     */
    private static final NameTable attributeNames = new NameTable("index-title-template", "illustration-index-entry-template", "text:index-scope", "text:relative-tab-stop-position", "text:use-caption", "text:caption-sequence-name", "text:caption-sequence-format");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) { return; }

        boolean needReadNode = false;

        // After skip(), needReadNode has the next pass inspect the node the reader already stands
        // on instead of reading past it, unless the reader is at end of file.
        while ((needReadNode && !reader.isEof()) || reader.read()) {
            // Leaves the loop at a node of type 15 whose name matches the element being parsed.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) { break; }

            needReadNode = false;
            switch (reader.getNodeType()) {
                case 1:
                    // Matching uses the local name, so "text:index-title-template" and an
                    // unprefixed "index-title-template" both give index 0.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            // The child builds itself from the reader; a repeated child replaces
                            // the one read earlier.
                            indexTitleTemplate = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexTitleTemplate(reader);
                            break;
                        case 1:
                            entryTemplate = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.IllustrationIndexElement2(reader);
                            break;
                        default:
                            reader.skip();
                            needReadNode = true;
                            break;
                    }
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) { continue; }

            // Unlike children, attributes are looked up by their full prefixed name, so only the
            // cases for indexes 2–6 store anything.
            switch (attributeNames.indexOf(reader.getName())) {
                case 2:
                    indexScope = RefScope.parse(reader.getValue());
                    break;
                case 3:
                    useRelativeTabStop = LongConverter.toBoolean(reader.getValue());
                    break;
                case 4:
                    useCaption = LongConverter.toBoolean(reader.getValue());
                    break;
                case 5:
                    captionSequenceName = reader.getValue();
                    break;
                case 6:
                    captionSequenceFormat = LabelType.parse(reader.getValue());
                    break;
                default:
                    break;
            }
        }

        // Puts the reader back on the element after the attribute scan, so isEmptyElement and the
        // child loop see the element node.
        reader.moveToElement();
        return;
    }

    public IllustrationIndexSource(XmlReader reader) {
        initFromReader(reader);
    }

    public IllustrationIndexSource() {
        initNew();
    }

    @Override
    protected void initDefaults() {

        // An element read without these attributes keeps document scope, both flags true and
        // caption format 0. These are exactly the values writeElement omits.
        indexScope = DOCUMENT_SCOPE;
        useRelativeTabStop = true;
        useCaption = true;
        captionSequenceFormat = 0;
    }

    @Override
    protected void initDelegates() {

        // Each delegate only overrides getDelegateId to return a fixed identifier string built by
        // concatenating literals.
        addIndexTitleTemplateDelegate = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexTitleTemplate.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IllustrationIndexSourceElementData" +
                        ".AddIndexTitleTemplateInternal()";
            }
        };

        setIndexTitleTemplateDelegate = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexTitleTemplate.DelegateSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IllustrationIndexSourceElementData" +
                        ".SetIndexTitleTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexTitleTemplateElementData)";
                }
            };

        addEntryTemplateDelegate = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.IllustrationIndexElement2.ElementDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IllustrationIndexSourceElementData" +
                        ".AddIllustrationIndexEntryTemplateInternal()";
                }
            };

        setEntryTemplateDelegate = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.IllustrationIndexElement2.ElementListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IllustrationIndexSourceElementData" +
                        ".SetIllustrationIndexEntryTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser" +
                        ".odftext_CT_TextIllustrationIndexEntryContentElementData)";
                }
            };
    }

    @Override
    protected void initEmptyState() {
        
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);

        // Only values that differ from the initDefaults values are written; a value equal to the
        // default is left out and comes back from initDefaults when read again.
        if (indexScope != DOCUMENT_SCOPE) {
            writer.writeAttributeString("text:index-scope", RefScope.format(indexScope));
        }
        if (!useRelativeTabStop) {
            // This branch runs only when the flag is false, so the written value is "false".
            writer.writeAttributeString("text:relative-tab-stop-position", useRelativeTabStop ? "true" : "false");
        }
        if (!useCaption) {
            writer.writeAttributeString("text:use-caption", useCaption ? "true" : "false");
        }
        if (captionSequenceName != null) {
            writer.writeAttributeString("text:caption-sequence-name", captionSequenceName);
        }
        if (captionSequenceFormat != 0) {
            writer.writeAttributeString("text:caption-sequence-format", LabelType.format(captionSequenceFormat));
        }

        // Children follow the attributes in a fixed order, title template first and then the entry
        // template, both under the text prefix whatever prefix they had when read.
        if (indexTitleTemplate != null) {
            indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }
        if (entryTemplate != null) {
            entryTemplate.writeElement("text", writer, "illustration-index-entry-template");
        }

        writer.writeEndElement();
    }
}
