/*
 * Reads and writes a diagram layout definition element. The reader constructor walks its
 * attributes and children into fields, and writeElement emits them back in a fixed order under the
 * dgm prefix. The attribute defaults set in initDefaults are the same values writeElement leaves
 * out, so an attribute that was absent stays absent after a round trip. title and desc children
 * can repeat and collect in lists, while each other child is held in one field that a later
 * occurrence replaces. The two extension-list delegates are the only delegates here that override
 * more than getDelegateId: they let outside code create or assign the extLst through createExtList
 * and setExtList.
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

public class DiagramLayoutElement extends XmlElementBase{
    /**
     * initDefaults sets this to empty, and writeElement writes it only when it is not empty.
     */
    private String uniqueId;

    /**
     * Defaults to the same namespace URI the element is written in. writeElement omits it while it
     * still equals that URI, so a minVer given in the input with exactly that value is not written
     * back.
     */
    private String minVer;

    private String defStyle;

    /**
     * Every title child is appended here and written back in input order. The list is created in
     * initDefaults, so it is empty rather than null when there are none.
     */
    private ResizableList<LangTextElement> titles;

    private ResizableList<LanguageNode> descriptions;

    /**
     * This field and the other single-valued children below stay null until parsed or assigned and
     * are written only when non-null. A second occurrence in the input replaces the first.
     */
    private CategoryList catList;

    private SampleData sampleData;

    private SampleData styleData;

    private SampleData colorData;

    /**
     * writeElement writes this field with no null check. initEmptyState supplies one for an
     * instance built without a reader.
     */
    private LayoutNode layoutNode;

    /**
     * Typed as ExtensionList3, so setExtList casts whatever ExtensionListData it receives to that
     * type.
     */
    private ExtensionList3 extList;

    /**
     * Each of these delegate fields only reports an identifier string through getDelegateId,
     * except the two extLst delegates, which also call back into createExtList and setExtList.
     */
    private LangTextElement.AddDelegate addTitleDelegate;

    private LangTextElement.AppendDelegate appendTitleDelegate;

    private LanguageNode.LanguageElementBase addDescDelegate;

    private LanguageNode.LanguageElementMarker appendDescDelegate;

    private CategoryList.CategoryListFactory addCatLstDelegate;

    private CategoryList.CategoryListSetter setCatLstDelegate;

    private SampleData.SampleDataFactory addSampDataDelegate;

    private SampleData.SampleDataSetter setSampDataDelegate;

    private SampleData.SampleDataFactory addStyleDataDelegate;

    private SampleData.SampleDataSetter setStyleDataDelegate;

    private SampleData.SampleDataFactory addClrDataDelegate;

    private SampleData.SampleDataSetter setClrDataDelegate;

    private ExtensionListData.ExtLstFactory addExtLstDelegate;

    private ExtensionListData.ExtLstSetter setExtLstDelegate;

    /**
     * One table serves both child element names (indices 0 to 7) and attribute names (indices 8 to
     * 10). The case numbers in both switches depend on this order, so inserting a name shifts
     * every later index.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable(

            "title", "desc", "catLst", "sampData", "styleData", "clrData", "layoutNode", "extLst", "uniqueId", "minVer", "defStyle");

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before parseAttributes moves the reader across the attributes, because the
        // end-element test in the loop compares against it.
        String localName = reader.getName();
        // Attributes are read before the empty-element check so that a self-closing element still
        // gets its attributes.
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set after skipElement. While it is true and input remains, the loop condition
        // short-circuits and hasNextNode is not called, so the node where skipElement left the
        // reader is examined instead of being passed over.
        boolean needRead = false;
        // Walk the child nodes until the matching end element (node type 15) is reached.
        while ((needRead && !reader.isEndOfInput()) || reader.hasNextNode()) {
            needRead = false;
            // The loop ends on the end tag whose name matches this element's own name. An end tag
            // of a nested child with another name does not stop it.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))
                break;
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 0:
                        LangTextElement langText = new LangTextElement(reader);
                        // Repeated titles accumulate; nothing limits their number.
                        this.titles.addItem(langText);
                        break;
                    case 1:
                        LanguageNode langNode = new LanguageNode(reader);
                        this.descriptions.addItem(langNode);
                        break;
                    case 2:
                        // Assignment rather than append: if catLst, sampData, styleData, clrData,
                        // layoutNode or extLst appears twice, only the last one is kept.
                        this.catList = new CategoryList(reader);
                        break;
                    case 3:
                        this.sampleData = new SampleData(reader);
                        break;
                    case 4:
                        this.styleData = new SampleData(reader);
                        break;
                    case 5:
                        this.colorData = new SampleData(reader);
                        break;
                    case 6:
                        this.layoutNode = new LayoutNode(reader);
                        break;
                    case 7:
                        this.extList = new ExtensionList3(reader);
                        break;
                    default:
                        // Unknown child elements are skipped whole, and needRead keeps the loop
                        // from advancing a further node.
                        reader.skipElement();
                        needRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is skipped here. Any other name outside
            // indices 8 to 10, including one that matches a child-element name, falls through the
            // switch unused.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ELEMENT_NAMES.indexOf(readLocalName(reader))) {
                case 8:
                    this.uniqueId = reader.readValue();
                    break;
                case 9:
                    this.minVer = reader.readValue();
                    break;
                case 10:
                    this.defStyle = reader.readValue();
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, so the following
        // isEmptyElement call and child walk start from the element itself.
        reader.moveToElement();
    }

    public DiagramLayoutElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DiagramLayoutElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.uniqueId = "";
        // Same value that writeElement compares against before writing minVer.
        this.minVer = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        this.defStyle = "";
        this.titles = new ResizableList<>();
        this.descriptions = new ResizableList<>();
    }

    /**
     * Only the extLst factory and setter do more than name themselves. The factory defers to
     * createExtList, which refuses a second list, and the setter defers to setExtList.
     */
    @Override
    protected void initDelegates() {
        this.addTitleDelegate = new LangTextElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AddTitleInternal()";
            }
        };
        this.appendTitleDelegate = new LangTextElement.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AppendTitleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_NameElementData)";
            }
        };
        this.addDescDelegate = new LanguageNode.LanguageElementBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AddDescInternal()";
            }
        };
        this.appendDescDelegate = new LanguageNode.LanguageElementMarker() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AppendDescInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DescriptionElementData)";
            }
        };
        this.addCatLstDelegate = new CategoryList.CategoryListFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AddCatLstInternal()";
            }
        };
        this.setCatLstDelegate = new CategoryList.CategoryListSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.SetCatLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CategoriesElementData)";
            }
        };
        this.addSampDataDelegate = new SampleData.SampleDataFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AddSampDataInternal()";
            }
        };
        this.setSampDataDelegate = new SampleData.SampleDataSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.SetSampDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SampleDataElementData)";
            }
        };
        this.addStyleDataDelegate = new SampleData.SampleDataFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AddStyleDataInternal()";
            }
        };
        this.setStyleDataDelegate = new SampleData.SampleDataSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.SetStyleDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SampleDataElementData)";
            }
        };
        this.addClrDataDelegate = new SampleData.SampleDataFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AddClrDataInternal()";
            }
        };
        this.setClrDataDelegate = new SampleData.SampleDataSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.SetClrDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SampleDataElementData)";
            }
        };
        this.addExtLstDelegate = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                // Throws BaseException when an extLst is already held, whether it came from
                // parsing or from an earlier call.
                return DiagramLayoutElement.this.createExtList();
            }
        };
        this.setExtLstDelegate = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.LayoutDefElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList) {
                // The argument must be an ExtensionList3, or the cast in setExtList throws
                // ClassCastException.
                DiagramLayoutElement.this.setExtList(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // writeElement writes layoutNode with no null check, so an instance built empty gets a
        // fresh node here.
        this.layoutNode = new LayoutNode();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The prefix argument is not used. The element is always written with the dgm prefix in
        // the diagram namespace, and every child below uses dgm as well.
        writer.writeStartElement("dgm", elementName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        // Declares the a and r prefixes only when the writer has no prefix bound to those
        // namespaces yet, so a declaration already made by an enclosing element is not repeated.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeAttributeNs("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // Each attribute is written only when it differs from its initDefaults value.
        if (!"".equals(this.uniqueId)) {
            writer.writeAttribute("uniqueId", this.uniqueId);
        }
        if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(this.minVer)) {
            writer.writeAttribute("minVer", this.minVer);
        }
        if (!"".equals(this.defStyle)) {
            writer.writeAttribute("defStyle", this.defStyle);
        }
        // The enumerator is disposed in finally when it implements Disposable, even if writing a
        // title throws.
        Iterator iterator = this.titles.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((LangTextElement) iterator.next()).writeElement("dgm", writer, "title");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        Iterator descIterator = this.descriptions.getEnumerator();
        try {
            while (descIterator.hasNext()) {
                ((LanguageNode) descIterator.next()).writeElement("dgm", writer, "desc");
            }
        } finally {
            if (TypeUtils.isInstance(descIterator, Disposable.class)) {
                ((Disposable) descIterator).dispose();
            }
        }
        // Children are written in the order title, desc, catLst, sampData, styleData, clrData,
        // layoutNode, extLst, the same order as their entries in ELEMENT_NAMES.
        if (this.catList != null)
            this.catList.writeElement("dgm", writer, "catLst");
        if (this.sampleData != null)
            this.sampleData.writeElement("dgm", writer, "sampData");
        if (this.styleData != null)
            this.styleData.writeElement("dgm", writer, "styleData");
        if (this.colorData != null)
            this.colorData.writeElement("dgm", writer, "clrData");
        // Unlike the optional children, layoutNode is always written.
        this.layoutNode.writeElement("dgm", writer, "layoutNode");
        if (this.extList != null)
            this.extList.writeElement("dgm", writer, "extLst");
        writer.writeEndElement();
    }

    private ExtensionListData createExtList() {
        // Only one extension list is allowed per element.
        if (this.extList != null)
            throw new BaseException("Only one <extLst> element can be added.");
        this.extList = new ExtensionList3();
        return this.extList;
    }

    private void setExtList(ExtensionListData extensionList) {
        this.extList = (ExtensionList3) extensionList;
    }

    /**
     * The layout definition's identifier (@uniqueId), empty where it has none; the connections a
     * layout makes name it as their presId.
     */
    public final String getUniqueId() {
        return this.uniqueId;
    }

    /**
     * Returns the held node itself, so changes made through it are written out by a later
     * writeElement.
     */
    public final LayoutNode getLayoutNode() {
        return this.layoutNode;
    }
}
