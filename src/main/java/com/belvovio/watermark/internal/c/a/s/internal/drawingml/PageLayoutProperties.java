/*
 * Holds the page layout properties of one style element and reads them from XML and writes them
 * back. Most attribute values are kept as raw strings, and the rest are stored as tri-state bytes,
 * int enum codes or unsigned 32-bit counts. During parsing, parseContent captures the element
 * name, readAttributes fills the fields by their index in the shared knownAttributes table, and
 * the body loop turns background-image, columns and footnote-sep children into typed objects while
 * keeping any other child as a ChildElement. writeElement emits each set attribute in a fixed
 * order, then the typed children, then the kept unknown ones. One name table drives reading,
 * writing and addChildElement, so its order ties all three together.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Each field kind has its own unset marker: null for strings, -1 for the tri-state bytes, 0 for
 * enum codes and 4294967295 for the unsigned counts. writeElement leaves out any field that still
 * holds its marker.
 */
public class PageLayoutProperties extends XmlElementBase {
    private String pageWidth;
    private String pageHeight;
    private String numFormat;
    /**
     * Tri-state flag: -1 means the attribute is absent, 1 is written as true, and any other value
     * is written as false. The same scheme holds for the three layoutGrid byte flags below.
     */
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    private String paperTrayName;
    /**
     * Int code from PageOrientationMapper.parseValue. A code of 0 counts as unset and is never
     * written.
     */
    private int printOrientation;
    private String marginLeft;
    private String marginRight;
    private String marginTop;
    private String marginBottom;
    private String margin;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private String shadow;
    private String backgroundColor;
    private String registerTruthRefStyleName;
    private String print;
    private int printPageOrder;
    private String firstPageNumber;
    private String scaleTo;
    /**
     * Unsigned 32-bit count held in a long so that values up to 4294967295 fit. That all-ones
     * value is also the unset marker, so an attribute carrying exactly that number is read but not
     * written back.
     */
    private long scaleToPages;
    private int tableCentering;
    private String footnoteMaxHeight;
    private int writingMode;
    private int layoutGridMode;
    private String layoutGridBaseHeight;
    private String layoutGridRubyHeight;
    /**
     * Uses the same unsigned 32-bit scheme and unset marker as scaleToPages.
     */
    private long layoutGridLines;
    private String layoutGridColor;
    private byte layoutGridRubyBelow;
    private byte layoutGridPrint;
    private byte layoutGridDisplay;
    /**
     * Typed children in the order they were met, each wrapped with the name that writeElement
     * later looks up in knownAttributes to choose the cast.
     */
    private ResizableList<com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2> children;
    /**
     * Child elements whose local name is none of the three known children, kept so that
     * writeElement can emit them again.
     */
    private ResizableList<com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement> anyChildren;
    /**
     * Exposes addChildElement to outside code through the ColorChoice2.ElementFactory interface,
     * so a typed child can be created by name.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2.ElementFactory elementFactory;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.UnsupportedOuterXmlElementData.Adder anyElementAdder;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement.AnyElementAppendDelegate anyElementAppendDelegate;
    // indices 0-2 are child element names, the rest are attribute names
    private static final NameTable knownAttributes;

    /**
     * Walks every attribute of the current element and matches its prefixed name, such as
     * fo:page-width, against knownAttributes. The value is stored by index. Names outside 3..49,
     * including the child names at 0..2, fall to the default branch and are dropped, so they are
     * not written back.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // A namespace declaration named exactly xmlns is passed over rather than looked up.
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch (knownAttributes.indexOf(reader.getName())) {
                    case 3:
                        this.pageWidth = reader.getAttributeValue();
                        break;
                    case 4:
                        this.pageHeight = reader.getAttributeValue();
                        break;
                    case 5:
                        this.numFormat = reader.getAttributeValue();
                        break;
                    case 6:
                        this.numLetterSync = parseBoolean(reader.getAttributeValue());
                        break;
                    case 7:
                        this.numPrefix = reader.getAttributeValue();
                        break;
                    case 8:
                        this.numSuffix = reader.getAttributeValue();
                        break;
                    case 9:
                        this.paperTrayName = reader.getAttributeValue();
                        break;
                    case 10:
                        // Enum-like attributes are turned into int codes here and back into text
                        // by the matching formatValue when written.
                        this.printOrientation = com.belvovio.watermark.internal.c.a.s.internal.drawingml.PageOrientationMapper.parseValue(reader.getAttributeValue());
                        break;
                    case 11:
                        this.marginLeft = reader.getAttributeValue();
                        break;
                    case 12:
                        this.marginRight = reader.getAttributeValue();
                        break;
                    case 13:
                        this.marginTop = reader.getAttributeValue();
                        break;
                    case 14:
                        this.marginBottom = reader.getAttributeValue();
                        break;
                    case 15:
                        this.margin = reader.getAttributeValue();
                        break;
                    case 16:
                        this.border = reader.getAttributeValue();
                        break;
                    case 17:
                        this.borderTop = reader.getAttributeValue();
                        break;
                    case 18:
                        this.borderBottom = reader.getAttributeValue();
                        break;
                    case 19:
                        this.borderLeft = reader.getAttributeValue();
                        break;
                    case 20:
                        this.borderRight = reader.getAttributeValue();
                        break;
                    case 21:
                        this.borderLineWidth = reader.getAttributeValue();
                        break;
                    case 22:
                        this.borderLineWidthTop = reader.getAttributeValue();
                        break;
                    case 23:
                        this.borderLineWidthBottom = reader.getAttributeValue();
                        break;
                    case 24:
                        this.borderLineWidthLeft = reader.getAttributeValue();
                        break;
                    case 25:
                        this.borderLineWidthRight = reader.getAttributeValue();
                        break;
                    case 26:
                        this.padding = reader.getAttributeValue();
                        break;
                    case 27:
                        this.paddingTop = reader.getAttributeValue();
                        break;
                    case 28:
                        this.paddingBottom = reader.getAttributeValue();
                        break;
                    case 29:
                        this.paddingLeft = reader.getAttributeValue();
                        break;
                    case 30:
                        this.paddingRight = reader.getAttributeValue();
                        break;
                    case 31:
                        this.shadow = reader.getAttributeValue();
                        break;
                    case 32:
                        this.backgroundColor = reader.getAttributeValue();
                        break;
                    case 33:
                        this.registerTruthRefStyleName = reader.getAttributeValue();
                        break;
                    case 34:
                        this.print = reader.getAttributeValue();
                        break;
                    case 35:
                        this.printPageOrder = WritingModeMapper.parseValue(reader.getAttributeValue());
                        break;
                    case 36:
                        this.firstPageNumber = reader.getAttributeValue();
                        break;
                    case 37:
                        this.scaleTo = reader.getAttributeValue();
                        break;
                    case 38:
                        // The mask keeps only the low 32 bits of the parsed long. For example, 7
                        // stays 7, and a parsed value of 4294967297 would be stored as 1.
                        this.scaleToPages = LongConverter.parseUnsigned(reader.getAttributeValue()) & 4294967295L;
                        break;
                    case 39:
                        this.tableCentering = com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableCentering.parseValue(reader.getAttributeValue());
                        break;
                    case 40:
                        this.footnoteMaxHeight = reader.getAttributeValue();
                        break;
                    case 41:
                        this.writingMode = com.belvovio.watermark.internal.c.a.s.internal.drawingml.WritingMode.parseValue(reader.getAttributeValue());
                        break;
                    case 42:
                        this.layoutGridMode = com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutGridMode.parseValue(reader.getAttributeValue());
                        break;
                    case 43:
                        this.layoutGridBaseHeight = reader.getAttributeValue();
                        break;
                    case 44:
                        this.layoutGridRubyHeight = reader.getAttributeValue();
                        break;
                    case 45:
                        this.layoutGridLines = LongConverter.parseUnsigned(reader.getAttributeValue()) & 4294967295L;
                        break;
                    case 46:
                        this.layoutGridColor = reader.getAttributeValue();
                        break;
                    case 47:
                        this.layoutGridRubyBelow = parseBoolean(reader.getAttributeValue());
                        break;
                    case 48:
                        this.layoutGridPrint = parseBoolean(reader.getAttributeValue());
                        break;
                    case 49:
                        this.layoutGridDisplay = parseBoolean(reader.getAttributeValue());
                        break;
                    default:
                        break;
                }
            }
        }
        // Returns the reader from the last attribute to the element node, so the isEmptyElement
        // check and the child loop in parseContent start from the element itself.
        reader.moveToElement();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is read before readAttributes moves the reader across the attributes, because
        // it is later compared to find this element's own closing node.
        String endName = reader.getName();
        readAttributes(reader);
        // An empty element has no body, so only the attributes are filled.
        if (!reader.isEmptyElement()) {
            boolean process = false;
            while (true) {
                // process is never set to true in this method, so every pass advances with
                // hasMoreNodes, and the loop also stops when the input runs out.
                if (!process || reader.isElementEnd()) {
                    if (!reader.hasMoreNodes()) {
                        break;
                    }
                }
                // A node of type 15 carrying the same name as the opening element ends parsing.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endName)) {
                    break;
                }
                process = false;
                // Only nodes of type 1 are examined. Any other node is passed over by the next
                // hasMoreNodes call.
                if (reader.getNodeType() == 1) {
                    // Children are matched by local name, so a prefixed columns element still hits
                    // index 1. Each typed constructor is handed the reader to read that child.
                    switch (knownAttributes.indexOf(reader.getLocalName())) {
                        case 0:
                            BackgroundImage image = new BackgroundImage(reader);
                            this.children.addItem(ColorChoice2.create("background-image", image));
                            break;
                        case 1:
                            ColumnsElement columns = new ColumnsElement(reader);
                            this.children.addItem(ColorChoice2.create("columns", columns));
                            break;
                        case 2:
                            ColumnSepElement columnSep = new ColumnSepElement(reader);
                            this.children.addItem(ColorChoice2.create("footnote-sep", columnSep));
                            break;
                        default:
                            // Any other child is kept whole as a ChildElement, to be written out
                            // after all typed children.
                            ChildElement child = new ChildElement(reader);
                            this.anyChildren.addItem(child);
                            break;
                    }
                }
            }
        }
    }

    public PageLayoutProperties(XmlReader reader) {
        this.initFromReader(reader);
    }

    public PageLayoutProperties() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Every field below gets its unset marker, and writeElement checks these markers to decide
        // which attributes to leave out. A new field therefore needs a marker here and a matching
        // check there.
        this.numLetterSync = -1;
        this.printOrientation = 0;
        this.printPageOrder = 0;
        // 4294967295 is the all-ones 32-bit value used as the unset marker for both unsigned
        // counts.
        this.scaleToPages = 4294967295L;
        this.tableCentering = 0;
        this.writingMode = 0;
        this.layoutGridMode = 0;
        this.layoutGridLines = 4294967295L;
        this.layoutGridRubyBelow = -1;
        this.layoutGridPrint = -1;
        this.layoutGridDisplay = -1;
        // The lists are created here because parseContent and addChildElement add to them without
        // a null check.
        this.children = new ResizableList();
        this.anyChildren = new ResizableList();
    }

    @Override
    protected void initDelegates() {
        // createElement forwards to addChildElement, which both builds the typed child and appends
        // it to children.
        this.elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StylePageLayoutPropertiesContentElementData.AddStrictElementInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return PageLayoutProperties.this.addChildElement(name);
            }
        };
        this.anyElementAdder = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StylePageLayoutPropertiesContentElementData.AddAnyElementInternal()";
            }
        };
        this.anyElementAppendDelegate = new ChildElement.AnyElementAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StylePageLayoutPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes the start tag, then each attribute whose field differs from its unset marker, in the
     * fixed order below whatever the input order was. Typed children follow, then kept unknown
     * children, and then the element is closed. An unknown child that came before a known one in
     * the input is therefore written after it.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (this.pageWidth != null) {
            writer.writeAttribute("fo:page-width", this.pageWidth);
        }

        if (this.pageHeight != null) {
            writer.writeAttribute("fo:page-height", this.pageHeight);
        }

        if (this.numFormat != null) {
            writer.writeAttribute("style:num-format", this.numFormat);
        }

        // Only 1 becomes true, and any other set value, such as 0, becomes false.
        if (this.numLetterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
        }

        if (this.numPrefix != null) {
            writer.writeAttribute("style:num-prefix", this.numPrefix);
        }

        if (this.numSuffix != null) {
            writer.writeAttribute("style:num-suffix", this.numSuffix);
        }

        if (this.paperTrayName != null) {
            writer.writeAttribute("style:paper-tray-name", this.paperTrayName);
        }

        if (this.printOrientation != 0) {
            writer.writeAttribute("style:print-orientation", com.belvovio.watermark.internal.c.a.s.internal.drawingml.PageOrientationMapper.formatValue(this.printOrientation));
        }

        if (this.marginLeft != null) {
            writer.writeAttribute("fo:margin-left", this.marginLeft);
        }

        if (this.marginRight != null) {
            writer.writeAttribute("fo:margin-right", this.marginRight);
        }

        if (this.marginTop != null) {
            writer.writeAttribute("fo:margin-top", this.marginTop);
        }

        if (this.marginBottom != null) {
            writer.writeAttribute("fo:margin-bottom", this.marginBottom);
        }

        if (this.margin != null) {
            writer.writeAttribute("fo:margin", this.margin);
        }

        if (this.border != null) {
            writer.writeAttribute("fo:border", this.border);
        }

        if (this.borderTop != null) {
            writer.writeAttribute("fo:border-top", this.borderTop);
        }

        if (this.borderBottom != null) {
            writer.writeAttribute("fo:border-bottom", this.borderBottom);
        }

        if (this.borderLeft != null) {
            writer.writeAttribute("fo:border-left", this.borderLeft);
        }

        if (this.borderRight != null) {
            writer.writeAttribute("fo:border-right", this.borderRight);
        }

        if (this.borderLineWidth != null) {
            writer.writeAttribute("style:border-line-width", this.borderLineWidth);
        }

        if (this.borderLineWidthTop != null) {
            writer.writeAttribute("style:border-line-width-top", this.borderLineWidthTop);
        }

        if (this.borderLineWidthBottom != null) {
            writer.writeAttribute("style:border-line-width-bottom", this.borderLineWidthBottom);
        }

        if (this.borderLineWidthLeft != null) {
            writer.writeAttribute("style:border-line-width-left", this.borderLineWidthLeft);
        }

        if (this.borderLineWidthRight != null) {
            writer.writeAttribute("style:border-line-width-right", this.borderLineWidthRight);
        }

        if (this.padding != null) {
            writer.writeAttribute("fo:padding", this.padding);
        }

        if (this.paddingTop != null) {
            writer.writeAttribute("fo:padding-top", this.paddingTop);
        }

        if (this.paddingBottom != null) {
            writer.writeAttribute("fo:padding-bottom", this.paddingBottom);
        }

        if (this.paddingLeft != null) {
            writer.writeAttribute("fo:padding-left", this.paddingLeft);
        }

        if (this.paddingRight != null) {
            writer.writeAttribute("fo:padding-right", this.paddingRight);
        }

        if (this.shadow != null) {
            writer.writeAttribute("style:shadow", this.shadow);
        }

        if (this.backgroundColor != null) {
            writer.writeAttribute("fo:background-color", this.backgroundColor);
        }

        if (this.registerTruthRefStyleName != null) {
            writer.writeAttribute("style:register-truth-ref-style-name", this.registerTruthRefStyleName);
        }

        if (this.print != null) {
            writer.writeAttribute("style:print", this.print);
        }

        if (this.printPageOrder != 0) {
            writer.writeAttribute("style:print-page-order", WritingModeMapper.formatValue(this.printPageOrder));
        }

        if (this.firstPageNumber != null) {
            writer.writeAttribute("style:first-page-number", this.firstPageNumber);
        }

        if (this.scaleTo != null) {
            writer.writeAttribute("style:scale-to", this.scaleTo);
        }

        // Masking before the comparison treats any long whose low 32 bits are all ones as unset.
        // For example, 5 is written as 5, while 4294967295 is omitted.
        if ((this.scaleToPages & 4294967295L) != 4294967295L) {
            writer.writeAttribute("style:scale-to-pages", LongConverter.formatUnsigned(this.scaleToPages));
        }

        if (this.tableCentering != 0) {
            writer.writeAttribute("style:table-centering", com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableCentering.formatValue(this.tableCentering));
        }

        if (this.footnoteMaxHeight != null) {
            writer.writeAttribute("style:footnote-max-height", this.footnoteMaxHeight);
        }

        if (this.writingMode != 0) {
            writer.writeAttribute("style:writing-mode", com.belvovio.watermark.internal.c.a.s.internal.drawingml.WritingMode.formatValue(this.writingMode));
        }

        if (this.layoutGridMode != 0) {
            writer.writeAttribute("style:layout-grid-mode", com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutGridMode.formatValue(this.layoutGridMode));
        }

        if (this.layoutGridBaseHeight != null) {
            writer.writeAttribute("style:layout-grid-base-height", this.layoutGridBaseHeight);
        }

        if (this.layoutGridRubyHeight != null) {
            writer.writeAttribute("style:layout-grid-ruby-height", this.layoutGridRubyHeight);
        }

        if ((this.layoutGridLines & 4294967295L) != 4294967295L) {
            writer.writeAttribute("style:layout-grid-lines", LongConverter.formatUnsigned(this.layoutGridLines));
        }

        if (this.layoutGridColor != null) {
            writer.writeAttribute("style:layout-grid-color", this.layoutGridColor);
        }

        if (this.layoutGridRubyBelow != -1) {
            writer.writeAttribute("style:layout-grid-ruby-below", this.layoutGridRubyBelow == 1 ? "true" : "false");
        }

        if (this.layoutGridPrint != -1) {
            writer.writeAttribute("style:layout-grid-print", this.layoutGridPrint == 1 ? "true" : "false");
        }

        if (this.layoutGridDisplay != -1) {
            writer.writeAttribute("style:layout-grid-display", this.layoutGridDisplay == 1 ? "true" : "false");
        }

        // Typed children are written in list order, each with the style prefix whatever prefix it
        // had in the input. The cast is chosen by the index of the stored name, and every name
        // added in this class is one of indices 0, 1 or 2.
        Iterator childIterator = this.children.getEnumerator();

        try {
            while (childIterator.hasNext()) {
                ColorChoice2 child = (ColorChoice2) childIterator.next();
                switch (knownAttributes.indexOf(child.getName())) {
                    case 0:
                        ((BackgroundImage) child.getElement()).writeElement("style", writer, child.getName());
                        break;
                    case 1:
                        ((ColumnsElement) child.getElement()).writeElement("style", writer, child.getName());
                        break;
                    case 2:
                        ((ColumnSepElement) child.getElement()).writeElement("style", writer, child.getName());
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // The disposal sits in finally, so an exception while writing a child still releases
            // an iterator that implements Disposable.
            if (TypeUtils.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }

        }

        // Unknown children are written after all typed children, each being passed an empty prefix
        // and name.
        Iterator anyIterator = this.anyChildren.getEnumerator();

        try {
            while (anyIterator.hasNext()) {
                ((ChildElement) anyIterator.next()).writeElement("", writer, "");
            }
        } finally {
            if (TypeUtils.isInstanceOf(anyIterator, Disposable.class)) {
                ((Disposable) anyIterator).dispose();
            }

        }

        writer.endElement();
    }

    /**
     * Builds an empty typed child for a name at index 0..2 of knownAttributes, appends it to
     * children and returns it. Any other name, including an attribute name such as fo:margin at
     * index 15, throws BaseException with the name in the message.
     */
    private ColorChoice2 addChildElement(String name) {
        ColorChoice2 element;
        switch (knownAttributes.indexOf(name)) {
            case 0:
                element = ColorChoice2.create("background-image", new BackgroundImage());
                break;
            case 1:
                element = ColorChoice2.create("columns", new ColumnsElement());
                break;
            case 2:
                element = ColorChoice2.create("footnote-sep", new ColumnSepElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        this.children.addItem(element);
        return element;
    }

    public final String getPageWidth() {
        return this.pageWidth;
    }

    public final void setPageWidth(String value) {
        this.pageWidth = value;
    }

    public final String getPageHeight() {
        return this.pageHeight;
    }

    public final void setPageHeight(String value) {
        this.pageHeight = value;
    }

    public final int getNumFormat() {
        return this.printOrientation;
    }

    public final void setNumFormat(int value) {
        this.printOrientation = value;
    }

    static {
        // The array order fixes every case number: parseContent, writeElement and addChildElement
        // switch on indices 0..2, and readAttributes switches on 3..49. Inserting or moving a name
        // therefore shifts cases in all four methods.
        knownAttributes = new NameTable(new String[]{"background-image", "columns", "footnote-sep", "fo:page-width", "fo:page-height", "style:num-format", "style:num-letter-sync", "style:num-prefix", "style:num-suffix", "style:paper-tray-name", "style:print-orientation", "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "style:shadow", "fo:background-color", "style:register-truth-ref-style-name", "style:print", "style:print-page-order", "style:first-page-number", "style:scale-to", "style:scale-to-pages", "style:table-centering", "style:footnote-max-height", "style:writing-mode", "style:layout-grid-mode", "style:layout-grid-base-height", "style:layout-grid-ruby-height", "style:layout-grid-lines", "style:layout-grid-color", "style:layout-grid-ruby-below", "style:layout-grid-print", "style:layout-grid-display"});
    }

    /**
     * Abstract delegate with a single create method that returns a PageLayoutProperties.
     */
    public abstract static class PageLayoutPropertiesFactory extends Delegate {
        public abstract PageLayoutProperties create();
    }

    /**
     * Declares no members beyond those Delegate provides.
     */
    public abstract static class Builder extends Delegate {
    }

    /**
     * Declares no members beyond those Delegate provides.
     */
    public static abstract class PageLayoutPropertiesSetter extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
