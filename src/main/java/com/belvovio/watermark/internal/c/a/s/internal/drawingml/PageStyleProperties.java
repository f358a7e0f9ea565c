/*
 * Reads and writes one XML properties element that carries height, minimum height, margin, border,
 * border line width, padding, background colour, shadow and dynamic-spacing attributes. It can
 * also hold an optional background-image child and any number of other child elements.
 * parseContent captures the element name, lets parseAttributes store the attribute values, and
 * then sorts the children: background-image becomes a BackgroundImage, and every other child is
 * added to a ChildElement list. Dynamic spacing is reduced to a byte, and all other attributes
 * stay strings. writeElement writes the attributes in a fixed order, then the background image,
 * then the other children, and closes the tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class PageStyleProperties extends AnimationElement {
    /**
     * Each string field keeps the attribute value as read; null means absent, and writeElement
     * skips it, except for minHeight.
     */
    private String height;
    private String minHeight;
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
    private String backgroundColor;
    private String shadow;
    /**
     * Three states: -1 means unset (set in initDefaults), 1 is written as true, and any other
     * value is written as false.
     */
    private byte dynamicSpacing;
    /**
     * Holds the single background-image child; a later one replaces an earlier one.
     */
    private BackgroundImage backgroundImage;
    /**
     * Every child other than background-image, in document order; created in initDefaults.
     */
    private GenericList<ChildElement> elements;
    /**
     * These four delegates are only constructed in initDelegates, and each reports a fixed
     * identifier string.
     */
    private BackgroundImage.ReadHandler backgroundImageDelegate;
    private BackgroundImage.WriteHandler setBackgroundImageDelegate;
    private UnsupportedOuterXmlElementData.Adder anyElementDelegate;
    private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;
    /**
     * Index 0 is the child element name background-image, used only by parseContent; indexes 1 to
     * 25 are attribute names used by parseAttributes, for example fo:padding is 18 and
     * style:dynamic-spacing is 25. parseAttributes has no case 0, so an attribute named
     * background-image is ignored.
     */
    private final static NameTable attributeIndex = new NameTable("background-image", "svg:height", "fo:min-height",
            "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom",
            "fo:margin", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left",
            "fo:border-right", "style:border-line-width", "style:border-line-width-top",
            "style:border-line-width-bottom", "style:border-line-width-left",
            "style:border-line-width-right", "fo:padding", "fo:padding-top",
            "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "fo:background-color", "style:shadow", "style:dynamic-spacing");
    @Override
    protected void parseContent(XmlReader reader) {
        String startName;
        boolean skip;
        String localName;
        // Captured before parseAttributes moves the reader, so the matching end tag can be found
        // by name.
        startName = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has no children and no end tag to wait for.
        if (reader.isEmptyElement()) {
            return;
        }

        skip = false;
        // Reads child elements until the end tag of the start element.
        while (skip && !reader.isEof() || reader.read()) {
            skip = false;
            switch (reader.getNodeType()) {
                case 1: {
                    localName = reader.getLocalName();
                    switch (attributeIndex.indexOf(localName)) {
                        // Only a child whose name maps to index 0 is parsed as a BackgroundImage;
                        // names that map to attribute indexes 1 to 25 still fall to default and
                        // become ChildElement entries.
                        case 0: {
                            // Plain assignment, so with two background-image children only the
                            // last one is kept.
                            backgroundImage = new BackgroundImage(reader);
                            break;
                        }
                        default: {
                            ChildElement child = new ChildElement(reader);
                            elements.addItem(child);
                            break;
                        }
                    }
                    break;
                }
                case 15: {
                    // A type 15 node with a different local name is passed over; only one matching
                    // startName ends parsing.
                    if (!StringHelper.equals(reader.getLocalName(), startName)) {
                        continue;
                    }
                    return;
                }
                default: {
                    break;
                }
            }
        }
    }
    private void parseAttributes(XmlReader reader) {
        String attributeName;
        String localName;

        while (reader.moveToNextAttribute()) {
            attributeName = reader.getAttributeName();
            // Only an attribute named exactly xmlns is skipped; other names go through
            // readLocalName and the table.
            if ("xmlns".equals(attributeName)) {
                continue;
            }
            localName = readLocalName(reader);
            // Unknown names fall into default and are dropped; a repeated attribute overwrites the
            // earlier value.
            switch (attributeIndex.indexOf(localName)) {
                case 1: {
                    height = reader.getAttributeValue();
                    break;
                }
                case 2: {
                    minHeight = reader.getAttributeValue();
                    break;
                }
                case 3: {
                    marginLeft = reader.getAttributeValue();
                    break;
                }
                case 4: {
                    marginRight = reader.getAttributeValue();
                    break;
                }
                case 5: {
                    marginTop = reader.getAttributeValue();
                    break;
                }
                case 6: {
                    marginBottom = reader.getAttributeValue();
                    break;
                }
                case 7: {
                    margin = reader.getAttributeValue();
                    break;
                }
                case 8: {
                    border = reader.getAttributeValue();
                    break;
                }
                case 9: {
                    borderTop = reader.getAttributeValue();
                    break;
                }
                case 10: {
                    borderBottom = reader.getAttributeValue();
                    break;
                }
                case 11: {
                    borderLeft = reader.getAttributeValue();
                    break;
                }
                case 12: {
                    borderRight = reader.getAttributeValue();
                    break;
                }
                case 13: {
                    borderLineWidth = reader.getAttributeValue();
                    break;
                }
                case 14: {
                    borderLineWidthTop = reader.getAttributeValue();
                    break;
                }
                case 15: {
                    borderLineWidthBottom = reader.getAttributeValue();
                    break;
                }
                case 16: {
                    borderLineWidthLeft = reader.getAttributeValue();
                    break;
                }
                case 17: {
                    borderLineWidthRight = reader.getAttributeValue();
                    break;
                }
                case 18: {
                    padding = reader.getAttributeValue();
                    break;
                }
                case 19: {
                    paddingTop = reader.getAttributeValue();
                    break;
                }
                case 20: {
                    paddingBottom = reader.getAttributeValue();
                    break;
                }
                case 21: {
                    paddingLeft = reader.getAttributeValue();
                    break;
                }
                case 22: {
                    paddingRight = reader.getAttributeValue();
                    break;
                }
                case 23: {
                    backgroundColor = reader.getAttributeValue();
                    break;
                }
                case 24: {
                    shadow = reader.getAttributeValue();
                    break;
                }
                case 25: {
                    // parseBoolean turns the attribute text into the byte stored here, and
                    // writeElement maps that byte back to true or false.
                    dynamicSpacing = parseBoolean(reader.getAttributeValue());
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Returns the reader from the last attribute to the element node, which parseContent needs
        // for isEmptyElement and its read loop.
        reader.moveToElement();
    }
    public PageStyleProperties(XmlReader reader) {
        initFromReader(reader);
    }
    public PageStyleProperties() {
        initEmpty();
    }
    @Override
    protected void initDefaults() {
        // -1 marks dynamic spacing as unset so writeElement leaves it out; the string fields and
        // backgroundImage start null, and the list must exist before parsing or writing.
        dynamicSpacing = -1;
        elements = new GenericList<ChildElement>();
    }
    @Override
    protected void initDelegates() {
        // Each delegate only reports a fixed identifier string.
        backgroundImageDelegate = new BackgroundImage.ReadHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleHeaderFooterPropertiesContentElementData.AddBackgroundImageInternal()";
            }
        };
        setBackgroundImageDelegate = new BackgroundImage.WriteHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleHeaderFooterPropertiesContentElementData.SetBackgroundImageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_BackgroundImageElementData)";
            }
        };
        anyElementDelegate = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleHeaderFooterPropertiesContentElementData.AddAnyElementInternal()";
            }
        };
        appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleHeaderFooterPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
            }
        };
    }
    @Override
    protected void initEmptyState() {
    }
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // All attributes must be written before any child element, so backgroundImage and the
        // children come after this block.
        writer.writeStartElement(prefix, localName, null);
        if (height != null) {
            writer.writeAttributeString("svg:height", height);
        }
        // fo:min-height has no null check, so it is passed to the writer even when minHeight was
        // never set.
        writer.writeAttributeString("fo:min-height", minHeight);
        if (marginLeft != null) {
            writer.writeAttributeString("fo:margin-left", marginLeft);
        }
        if (marginRight != null) {
            writer.writeAttributeString("fo:margin-right", marginRight);
        }
        if (marginTop != null) {
            writer.writeAttributeString("fo:margin-top", marginTop);
        }
        if (marginBottom != null) {
            writer.writeAttributeString("fo:margin-bottom", marginBottom);
        }
        if (margin != null) {
            writer.writeAttributeString("fo:margin", margin);
        }
        if (border != null) {
            writer.writeAttributeString("fo:border", border);
        }
        if (borderTop != null) {
            writer.writeAttributeString("fo:border-top", borderTop);
        }
        if (borderBottom != null) {
            writer.writeAttributeString("fo:border-bottom", borderBottom);
        }
        if (borderLeft != null) {
            writer.writeAttributeString("fo:border-left", borderLeft);
        }
        if (borderRight != null) {
            writer.writeAttributeString("fo:border-right", borderRight);
        }
        if (borderLineWidth != null) {
            writer.writeAttributeString("style:border-line-width", borderLineWidth);
        }
        if (borderLineWidthTop != null) {
            writer.writeAttributeString("style:border-line-width-top", borderLineWidthTop);
        }
        if (borderLineWidthBottom != null) {
            writer.writeAttributeString("style:border-line-width-bottom", borderLineWidthBottom);
        }
        if (borderLineWidthLeft != null) {
            writer.writeAttributeString("style:border-line-width-left", borderLineWidthLeft);
        }
        if (borderLineWidthRight != null) {
            writer.writeAttributeString("style:border-line-width-right", borderLineWidthRight);
        }
        if (padding != null) {
            writer.writeAttributeString("fo:padding", padding);
        }
        if (paddingTop != null) {
            writer.writeAttributeString("fo:padding-top", paddingTop);
        }
        if (paddingBottom != null) {
            writer.writeAttributeString("fo:padding-bottom", paddingBottom);
        }
        if (paddingLeft != null) {
            writer.writeAttributeString("fo:padding-left", paddingLeft);
        }
        if (paddingRight != null) {
            writer.writeAttributeString("fo:padding-right", paddingRight);
        }
        if (backgroundColor != null) {
            writer.writeAttributeString("fo:background-color", backgroundColor);
        }
        if (shadow != null) {
            writer.writeAttributeString("style:shadow", shadow);
        }
        // Example: a stored 1 writes true, a stored 0 writes false, and the default -1 writes no
        // attribute at all.
        if (dynamicSpacing != -1) {
            writer.writeAttributeString("style:dynamic-spacing", (dynamicSpacing == 1) ? "true" : "false");
        }
        // Written after every attribute and before the other children, with prefix style and local
        // name background-image.
        if (backgroundImage != null) {
            backgroundImage.writeElement("style", writer, "background-image");
        }
        // Each remaining child is written with an empty prefix and an empty local name, in the
        // order it was read.
        Iterator<ChildElement> element = elements.getEnumerator();
        try {
            while (element.hasNext()) {
                ChildElement element1 = element.next();
                element1.writeElement("", writer, "");
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if a child write throws, but only
            // when it implements Disposable.
            if (TypeUtils.isInstanceOf(element, Disposable.class)) {
                Disposable elementDisposable = ((Disposable) ((TypeUtils.isInstanceOf(element, Disposable.class)) ? element : null));
                elementDisposable.dispose();
            }
        }
        writer.writeEndElement();
    }
    /**
     * Empty abstract Delegate subclasses that declare no members of their own.
     */
    public static abstract class ElementBase extends Delegate {
    }
    public static abstract class ElementHandler extends Delegate {
    }
}
