/*
 * Reads and writes one XML element that describes where an index takes its entries from: option
 * attributes, an optional title template, and repeated entry-template and source-style children.
 * parseContent reads the attributes through parseAttributes, then walks the child nodes. For each
 * recognised child it builds an IndexTitleTemplate, IndexBody2 or IndexSourceStylesElement from
 * the shared reader, and it skips every other child. writeElement emits the start tag, then the
 * attributes whose fields differ from the values initDefaults sets (the index name is written
 * every time), then the title template and both lists in stored order. The lists are created in
 * initDefaults, so it must run before parseContent adds to them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TableOfContentsIndexSource extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * Holds the int that RefScope.parse returns. It starts at defaultIndexScope and is written
     * back only when it differs from it.
     */
    private int indexScope;
    /**
     * Defaults to true, so this attribute appears on output only when the parsed value is false.
     */
    private boolean relativeTabStop;
    private String indexName;
    /**
     * This flag, the three below it and copyOutlineLevels default to false and are written only
     * when true.
     */
    private boolean useIndexMarks;
    private boolean useGraphics;
    private boolean useTables;
    private boolean useFloatingFrames;
    private boolean useObjects;
    private boolean copyOutlineLevels;
    /**
     * Holds the last index-title-template child read, because a later one replaces an earlier one.
     * While it is null, no title template is written.
     */
    private IndexTitleTemplate indexTitleTemplate;
    /**
     * Entry templates in the order they were read; writeElement emits them in that same order.
     */
    private ResizableList<com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexBody2> userIndexEntryTemplates;
    private ResizableList<com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexSourceStylesElement> indexSourceStyles;
    /**
     * initDelegates fills the six handler fields with anonymous delegate subclasses that only
     * return a fixed identifier from getDelegateId.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexTitleTemplate.AddHandler addTitleTemplateHandler;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexTitleTemplate.DelegateSetter setTitleTemplateHandler;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexBody2.IndexBodyHandler addEntryTemplateHandler;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexBody2.IndexBodyBase appendEntryTemplateHandler;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexSourceStylesElement.IndexSourceStyleAdder addSourceStylesHandler;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexSourceStylesElement.IndexSourceStyleAppender appendSourceStylesHandler;

    /**
     * This is the code that RefScope.parse returns for "document". Comparing against it lets
     * writeElement leave the scope attribute out when the element uses that scope.
     */
    public static final int defaultIndexScope = RefScope.parse("document");
    /**
     * Indices 0 to 2 are child element names, matched against the reader's local name, so any
     * prefix works. Indices 3 to 11 are attribute names, matched against the full prefixed name,
     * so index-scope is recognised only when spelled text:index-scope.
     */
    private static final NameTable attributeNames = new NameTable("index-title-template",
            "user-index-entry-template", "index-source-styles",
            "text:index-scope", "text:relative-tab-stop-position",
            "text:index-name", "text:use-index-marks",
            "text:use-graphics", "text:use-tables", "text:use-floating-frames",
            "text:use-objects", "text:copy-outline-levels");

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is kept so the loop stops at an end node carrying this element's own
        // name, not at the end of a nested child.
        String elementName = reader.getName();
        this.parseAttributes(reader);
        // A self-closing element has only attributes, so there are no children to read.
        if (reader.isEmptyElement()) {
            return;
        }
        // Records whether reader.skip ran in the previous pass of the loop.
        boolean skipped = false;
        // Reads child nodes until the end tag of this element.
        while (((skipped && !reader.isAtEnd()) || reader.hasNextContent())
                && (reader.nodeType() != 0xf || !StringHelper.equals(reader.getName(), elementName))) {
            // After a skip, the condition short-circuits to isAtEnd and does not call
            // hasNextContent, so the node the reader lands on after skip is examined directly. The
            // flag is cleared here so only the pass right after a skip takes that path.
            skipped = false;
            // Only node type 1 goes to the switch; every other node type just moves the loop on.
            if (reader.nodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each child constructor reads its own subtree from the shared reader.
                        // Because skipped stays false, the next test calls hasNextContent.
                        this.indexTitleTemplate = new IndexTitleTemplate(reader);
                        continue;

                    case 1:
                        IndexBody2 entryTemplate = new IndexBody2(reader);
                        this.userIndexEntryTemplates.addItem(entryTemplate);
                        continue;

                    case 2:
                        IndexSourceStylesElement sourceStyles = new IndexSourceStylesElement(reader);
                        this.indexSourceStyles.addItem(sourceStyles);
                        continue;

                    default:
                        // Unrecognised children are skipped whole. This includes a child whose
                        // local name matches one of the attribute entries, since that index has no
                        // case here.
                        reader.skip();
                        skipped = true;
                }
            }
        }
    }

    /**
     * Attributes missing from the table, or matching a child-element index, hit no case and are
     * ignored.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Declarations named exactly xmlns are passed over before the name lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 3:
                    this.indexScope = RefScope.parse(reader.getValue());
                    continue;

                case 4:
                    // LongConverter.parseBoolean turns the attribute text into each boolean field;
                    // cases 6 to 11 use it the same way.
                    this.relativeTabStop = LongConverter.parseBoolean(reader.getValue());
                    continue;

                case 5:
                    this.indexName = reader.getValue();
                    continue;

                case 6:
                    this.useIndexMarks = LongConverter.parseBoolean(reader.getValue());
                    continue;

                case 7:
                    this.useGraphics = LongConverter.parseBoolean(reader.getValue());
                    continue;

                case 8:
                    this.useTables = LongConverter.parseBoolean(reader.getValue());
                    continue;

                case 9:
                    this.useFloatingFrames = LongConverter.parseBoolean(reader.getValue());
                    continue;

                case 10:
                    this.useObjects = LongConverter.parseBoolean(reader.getValue());
                    continue;

                case 11:
                    this.copyOutlineLevels = LongConverter.parseBoolean(reader.getValue());
                    continue;
            }
        }
        // finishAttributes is called once, after the last attribute and before parseContent checks
        // isEmptyElement and reads the children.
        reader.finishAttributes();
    }

    /**
     * Builds the element from the reader's current element through the inherited initFromReader.
     */
    public TableOfContentsIndexSource(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an element without any input through the inherited initEmpty.
     */
    public TableOfContentsIndexSource() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These values mirror the checks in writeElement: a field left at its default produces no
        // attribute.
        this.indexScope = defaultIndexScope;
        this.relativeTabStop = true;
        this.useIndexMarks = false;
        this.useGraphics = false;
        this.useTables = false;
        this.useFloatingFrames = false;
        this.useObjects = false;
        this.copyOutlineLevels = false;
        // Fresh empty lists. parseContent appends to them and writeElement iterates them, so both
        // depend on this having run.
        this.userIndexEntryTemplates = new ResizableList<IndexBody2>();
        this.indexSourceStyles = new ResizableList<IndexSourceStylesElement>();
    }

    @Override
    protected void initDelegates() {
        // Each identifier is fixed text returned as is, and nothing in this class calls these
        // handlers.
        this.addTitleTemplateHandler = new IndexTitleTemplate.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexSourceElementData.AddIndexTitleTemplateInternal()";
            }
        };
        this.setTitleTemplateHandler = new IndexTitleTemplate.DelegateSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexSourceElementData.SetIndexTitleTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexTitleTemplateElementData)";
            }
        };
        this.addEntryTemplateHandler = new IndexBody2.IndexBodyHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexSourceElementData.AddUserIndexEntryTemplateInternal()";
            }
        };
        this.appendEntryTemplateHandler = new IndexBody2.IndexBodyBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexSourceElementData.AppendUserIndexEntryTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexEntryTemplateElementData)";
            }
        };
        this.addSourceStylesHandler = new IndexSourceStylesElement.IndexSourceStyleAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexSourceElementData.AddIndexSourceStylesInternal()";
            }
        };
        this.appendSourceStylesHandler = new IndexSourceStylesElement.IndexSourceStyleAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexSourceElementData.AppendIndexSourceStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexSourceStylesElementData)";
            }
        };
    }

    /**
     * Left empty; all starting state comes from initDefaults.
     */
    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespaceUri, XmlWriter writer, String localName) {
        // The caller supplies the namespace and local name, so the same object can be written
        // under whatever tag the parent chooses.
        writer.writeStartElement(namespaceUri, localName, null);
        if (indexScope != defaultIndexScope) {
            writer.writeAttributeString("text:index-scope", RefScope.format(this.indexScope));
        }
        // Because of this guard, the ternary below always yields "false".
        if (this.relativeTabStop != true) {
            writer.writeAttributeString("text:relative-tab-stop-position", this.relativeTabStop == true ? "true" : "false");
        }
        // The index name is written on every call, whether or not one was read.
        writer.writeAttributeString("text:index-name", this.indexName);
        if (this.useIndexMarks != false) {
            writer.writeAttributeString("text:use-index-marks", this.useIndexMarks == true ? "true" : "false");
        }
        if (this.useGraphics != false) {
            writer.writeAttributeString("text:use-graphics", this.useGraphics == true ? "true" : "false");
        }
        if (this.useTables != false) {
            writer.writeAttributeString("text:use-tables", this.useTables == true ? "true" : "false");
        }
        if (this.useFloatingFrames != false) {
            writer.writeAttributeString("text:use-floating-frames", this.useFloatingFrames == true ? "true" : "false");
        }
        if (this.useObjects != false) {
            writer.writeAttributeString("text:use-objects", this.useObjects == true ? "true" : "false");
        }
        if (this.copyOutlineLevels != false) {
            writer.writeAttributeString("text:copy-outline-levels", this.copyOutlineLevels == true ? "true" : "false");
        }
        // Child elements come after every attribute: the title template first, then the entry
        // templates, then the source styles, each with "text" as the namespace argument.
        if (this.indexTitleTemplate != null) {
            this.indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }
        // The finally block disposes the iterator when it implements Disposable, even if a child's
        // writeElement throws.
        Iterator<IndexBody2> iterator = this.userIndexEntryTemplates.getEnumerator();
        try {
            while (iterator.hasNext()) {
                IndexBody2 item = iterator.next();
                item.writeElement("text", writer, "user-index-entry-template");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Same dispose-in-finally pattern for the source-style list.
        Iterator<IndexSourceStylesElement> iterator_1 = this.indexSourceStyles.getEnumerator();
        try {
            while (iterator_1.hasNext()) {
                IndexSourceStylesElement item = iterator_1.next();
                item.writeElement("text", writer, "index-source-styles");
            }
        } finally {
            if (TypeUtils.isInstance(iterator_1, Disposable.class)) {
                ((Disposable) iterator_1).dispose();
            }
        }
        // Closes the element opened at the start of this method.
        writer.writeEndElement();
    }
}
