/*
 * Holds a diagram color definition: a uniqueId and minVer attribute, lists of titles, descriptions
 * and style labels, and optional category and extension lists. parseContent reads the attributes
 * first. It then walks the child nodes until the matching closing node, hands each known child to
 * its own element class and skips the rest. writeElement emits everything again under the dgm
 * prefix, always in the same order. ELEMENT_NAMES serves both lookups, with indexes 0 to 4 for
 * child elements and 5 and 6 for attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * Reads and writes a diagram color definition element.
 */
public class ColorsDef extends XmlElementBase {
    /**
     * Only the two attributes of this element are kept as strings; anything else in the attribute
     * list is dropped during parsing.
     */
    private String uniqueId;
    private String minVer;
    /**
     * Repeatable children: parsing appends each occurrence in document order, and writeElement
     * writes them back in that order.
     */
    private ResizableList<LangValueElement> titles;
    private ResizableList<TextElement2> descs;
    /**
     * Optional single child. Null means absent, and writeElement then omits it. Parsing assigns
     * rather than appends, so a later catLst in the input replaces an earlier one.
     */
    private CategoriesElement catLst;
    private ResizableList<StyleLabelElement> styleLbls;
    private ExtensionList3 extLst;
    /**
     * Delegates built in initDelegates. Each reports an identifier string, and only the
     * extension-list pair forwards to methods of this class.
     */
    private LangValueElement.LangValueAdder titleAdder;
    private LangValueElement.LangValueWriter titleAppender;
    private TextElement2.AddDelegate descAdder;
    private TextElement2.AppendDelegate descAppender;
    private CategoriesElement.AddDelegate catLstAdder;
    private CategoriesElement.AppendDelegate catLstSetter;
    private StyleLabelElement.ColorAdder styleLblAdder;
    private StyleLabelElement.ColorSetter styleLblAppender;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Maps child-element and attribute local names to the indexes used by both switch statements.
     * The order of names in the static block sets those indexes.
     */
    private static final NameTable ELEMENT_NAMES;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Captured before readAttributes moves the reader onto attributes, so the loop can
        // recognise the node that closes this element by its name.
        String elementName = xmlReader.getLocalName();
        // readAttributes returns the reader to the element, so the empty check below refers to the
        // element itself. An empty element has no children, and the lists then stay as
        // initDefaults created them.
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // After skip() the flag is set, and the next pass examines the current node without
        // calling read(), unless the reader is at end of file. Otherwise read() advances one node
        // each pass, and the loop ends when read() returns false.
        for (boolean advanceRequired = false; (advanceRequired && !xmlReader.isEof()) || xmlReader.read();) {
            // A node of type 15 whose local name equals the name captured on entry ends parsing.
            // Only the local name is compared, not the namespace.
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                break;
            }

            advanceRequired = false;
            // Only nodes of type 1 are dispatched by name. Any other node type falls through and
            // is passed over by the next read().
            if (xmlReader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        LangValueElement titleClause = new LangValueElement(xmlReader);
                        titles.addItem(titleClause);
                        break;
                    case 1:
                        TextElement2 textElement = new TextElement2(xmlReader);
                        descs.addItem(textElement);
                        break;
                    case 2:
                        catLst = new CategoriesElement(xmlReader);
                        break;
                    case 3:
                        StyleLabelElement styleLabel = new StyleLabelElement(xmlReader);
                        styleLbls.addItem(styleLabel);
                        break;
                    case 4:
                        extLst = new ExtensionList3(xmlReader);
                        break;
                    // Unknown children are skipped whole, so their inner nodes are never matched
                    // against the known names.
                    default:
                        xmlReader.skip();
                        advanceRequired = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not data of this
            // element, so they are ignored.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }

            String localName = readLocalName(xmlReader);
            // Only indexes 5 and 6 match. Any other name is ignored, including a child-element
            // name such as title used as an attribute, which yields index 0.
            switch (ELEMENT_NAMES.indexOf(localName)) {
                case 5:
                    uniqueId = xmlReader.getValue();
                    break;
                case 6:
                    minVer = xmlReader.getValue();
            }
        }

        // Puts the reader back on the element, so parseContent can test isEmptyElement and
        // continue reading children from there.
        xmlReader.moveToElement();
    }

    public ColorsDef(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ColorsDef() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These are the values writeElement compares against. An empty uniqueId and a minVer equal
        // to the diagram namespace URI are not written, so an element read without these
        // attributes is written back without them.
        uniqueId = "";
        minVer = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        titles = new ResizableList<LangValueElement>();
        descs = new ResizableList<TextElement2>();
        styleLbls = new ResizableList<StyleLabelElement>();
    }

    /**
     * A new empty definition gets nothing beyond the defaults. catLst and extLst stay null and are
     * omitted on write.
     */
    @Override
    protected void initEmptyState() {

    }

    @Override
    protected void initDelegates() {
        titleAdder = new LangValueElement.LangValueAdder() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AddTitleInternal()";
            }
        };

        titleAppender = new LangValueElement.LangValueWriter() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AppendTitleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTNameElementData)";
            }
        };

        descAdder = new TextElement2.AddDelegate() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AddDescInternal()";
            }
        };

        descAppender = new TextElement2.AppendDelegate() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AppendDescInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTDescriptionElementData)";
            }
        };

        catLstAdder = new CategoriesElement.AddDelegate() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AddCatLstInternal()";
            }
        };

        catLstSetter = new CategoriesElement.AppendDelegate() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.SetCatLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTCategoriesElementData)";
            }
        };

        styleLblAdder = new StyleLabelElement.ColorAdder() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AddStyleLblInternal()";
            }
        };

        styleLblAppender = new StyleLabelElement.ColorSetter() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AppendStyleLblInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData)";
            }
        };

        // The extension-list delegates are the only ones here that do more than return an
        // identifier: creation goes through addExtLst and assignment through setExtLst.
        extLstAdder = new ExtensionListData.ExtLstFactory() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ColorsDefElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        // The prefix argument is not used. The element is always written with the dgm prefix in
        // the diagram namespace.
        xmlWriter.writeStartElement("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        // Declares the a prefix for the main DrawingML namespace only when the writer has no
        // prefix bound to it yet. Nested content can then use that prefix without declaring it
        // again.
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            xmlWriter.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (!"".equals(uniqueId)) {
            xmlWriter.writeAttribute("uniqueId", uniqueId);
        }

        if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(minVer)) {
            xmlWriter.writeAttribute("minVer", minVer);
        }

        // Children are written as titles, descriptions, catLst, style labels, then extLst,
        // whatever order they were read in.
        Iterator itemEnum = titles.getEnumerator();

        try {
            while (itemEnum.hasNext()) {
                LangValueElement item = (LangValueElement) itemEnum.next();
                item.writeElement("dgm", xmlWriter, "title");
            }
        }
        finally {
            // The enumerator is disposed in finally, so it is released even when writing a child
            // throws.
            if (TypeUtils.isInstanceOf(itemEnum, Disposable.class))
                ((Disposable) itemEnum).dispose();
        }

        itemEnum = descs.getEnumerator();

        try {
            while (itemEnum.hasNext()) {
                TextElement2 item = (TextElement2) itemEnum.next();
                item.writeElement("dgm", xmlWriter, "desc");
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(itemEnum, Disposable.class))
                ((Disposable) itemEnum).dispose();
        }

        if (catLst != null) {
            catLst.writeElement("dgm", xmlWriter, "catLst");
        }

        itemEnum = styleLbls.getEnumerator();

        try {
            while (itemEnum.hasNext()) {
                StyleLabelElement item = (StyleLabelElement) itemEnum.next();
                item.writeElement("dgm", xmlWriter, "styleLbl");
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(itemEnum, Disposable.class))
                ((Disposable) itemEnum).dispose();
        }

        if (extLst != null) {
            extLst.writeElement("dgm", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Creates the extension list on demand. A second call while one is held throws, so at most one
     * extLst exists.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        else {
            extLst = new ExtensionList3();
            return extLst;
        }
    }

    private void setExtLst(ExtensionListData extLst) {
        // The cast admits only an ExtensionList3. Passing null clears the field, so writeElement
        // leaves extLst out.
        this.extLst = (ExtensionList3) extLst;
    }

    static {
        ELEMENT_NAMES = new NameTable(new String[] { "title", "desc", "catLst", "styleLbl", "extLst", "uniqueId", "minVer" });
    }

    /**
     * Copies the current style labels into a StyleLabelElement array in list order. An empty list
     * gives a zero-length array.
     */
    public final StyleLabelElement[] getStyleLbls() {
        return styleLbls.toArray(new StyleLabelElement[0]);
    }
}
