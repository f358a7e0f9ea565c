/*
 * Parses and writes an element that configures an object index. It has an index scope, a relative
 * tab stop flag and five flags choosing which object kinds to include. It also has two optional
 * template children, each parsed by its own class. Attributes are read by qualified name; child
 * elements are matched by local name, and unknown ones are skipped. Defaults set in initDefaults
 * are also the values that writeElement leaves out, so an attribute read with its default value is
 * dropped on output. The four delegate fields only return fixed identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ObjectIndexSourceElement extends XmlElementBase {
    private IndexTitleTemplate indexTitleTemplate;
    private IllustrationIndexElement2 objectIndexEntryTemplate;
    private int indexScope;
    private boolean relativeTabStopPosition;
    private boolean useSpreadsheetObjects;
    private boolean useMathObjects;
    private boolean useDrawObjects;
    private boolean useChartObjects;
    private boolean useOtherObjects;
    private IndexTitleTemplate.AddHandler titleTemplateAdder;
    private IndexTitleTemplate.DelegateSetter titleTemplateSetter;
    private IllustrationIndexElement2.ElementDelegate entryTemplateAdder;
    private IllustrationIndexElement2.ElementListener entryTemplateSetter;
    /**
     * The scope value for "document" is parsed once; it serves both as the default and as the test
     * for whether to write index-scope.
     */
    public static final int documentScope = RefScope.parse("document");
    /**
     * The first two names are child elements and the other seven are attributes; the case numbers
     * in both switches are these positions.
     */
    private static final NameTable attributeNames = new NameTable("index-title-template", "object-index-entry-template", "text:index-scope", "text:relative-tab-stop-position", "text:use-spreadsheet-objects", "text:use-math-objects", "text:use-draw-objects", "text:use-chart-objects", "text:use-other-objects");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // node types: 1 element, 15 end element
        boolean readWasNotPerformed = false;
        // Same read loop as the other elements: stop at end of input or at this element's end tag,
        // and after skip() test isEof instead of reading again.
        while ((readWasNotPerformed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            readWasNotPerformed = false;

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each template constructor consumes its child's subtree; a repeated child
                        // overwrites the earlier one.
                        indexTitleTemplate = new IndexTitleTemplate(reader);
                        continue;
                    case 1:
                        objectIndexEntryTemplate = new IllustrationIndexElement2(reader);
                        continue;
                    default:
                        // Unknown children are skipped with their content, and the flag stops the
                        // loop from reading past the node that skip() already moved to.
                        reader.skip();
                        readWasNotPerformed = true;
                        continue;
                }
            }
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {
                case 2:
                    // The scope is parsed through RefScope and the boolean attributes through
                    // LongConverter.toBoolean; other attributes are ignored.
                    indexScope = RefScope.parse(reader.getValue());
                    break;
                case 3:
                    relativeTabStopPosition = LongConverter.toBoolean(reader.getValue());
                    break;
                case 4:
                    useSpreadsheetObjects = LongConverter.toBoolean(reader.getValue());
                    break;
                case 5:
                    useMathObjects = LongConverter.toBoolean(reader.getValue());
                    break;
                case 6:
                    useDrawObjects = LongConverter.toBoolean(reader.getValue());
                    break;
                case 7:
                    useChartObjects = LongConverter.toBoolean(reader.getValue());
                    break;
                case 8:
                    useOtherObjects = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }

        // Returns the reader to the element node before parseContent checks for an empty element.
        reader.moveToElement();
    }

    public ObjectIndexSourceElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ObjectIndexSourceElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults apply when an attribute is missing: document scope, relative tab stops on
        // and every object kind off.
        indexScope = documentScope;
        relativeTabStopPosition = true;
        useSpreadsheetObjects = false;
        useMathObjects = false;
        useDrawObjects = false;
        useChartObjects = false;
        useOtherObjects = false;
    }

    @Override
    protected void initDelegates() {
        // Each of the four delegates overrides only getDelegateId and returns a fixed string.
        titleTemplateAdder = new IndexTitleTemplate.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ObjectIndexSourceElementData.AddIndexTitleTemplateInternal()";
            }
        };
        titleTemplateSetter = new IndexTitleTemplate.DelegateSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ObjectIndexSourceElementData.SetIndexTitleTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexTitleTemplateElementData)";
            }
        };
        entryTemplateAdder = new IllustrationIndexElement2.ElementDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ObjectIndexSourceElementData.AddObjectIndexEntryTemplateInternal()";
            }
        };
        entryTemplateSetter = new IllustrationIndexElement2.ElementListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ObjectIndexSourceElementData.SetObjectIndexEntryTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextIllustrationIndexEntryContentElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // index-scope is written only when it differs from document scope, and RefScope.format
        // turns it back into text.
        if (indexScope != documentScope) {
            writer.writeAttribute("text:index-scope", RefScope.format(indexScope));
        }

        // This attribute is written only when false, so the value written is always "false".
        if (!relativeTabStopPosition) {
            writer.writeAttribute("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
        }

        // Each use flag is written only when true, so for example useMathObjects set to true gives
        // text:use-math-objects="true", and false writes nothing.
        if (useSpreadsheetObjects) {
            writer.writeAttribute("text:use-spreadsheet-objects", useSpreadsheetObjects ? "true" : "false");
        }

        if (useMathObjects) {
            writer.writeAttribute("text:use-math-objects", useMathObjects ? "true" : "false");
        }

        if (useDrawObjects) {
            writer.writeAttribute("text:use-draw-objects", useDrawObjects ? "true" : "false");
        }

        if (useChartObjects) {
            writer.writeAttribute("text:use-chart-objects", useChartObjects ? "true" : "false");
        }

        if (useOtherObjects) {
            writer.writeAttribute("text:use-other-objects", useOtherObjects ? "true" : "false");
        }

        // initEmptyState creates no children, so a template that was never read stays null and is
        // not written.
        if (indexTitleTemplate != null) {
            indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }

        if (objectIndexEntryTemplate != null) {
            objectIndexEntryTemplate.writeElement("text", writer, "object-index-entry-template");
        }

        writer.writeEndElement();
    }
}
