/*
 * Holds one list-level properties XML element, reading its attributes and child elements from an
 * XmlReader and writing them back through an XmlWriter. parseContent records the element's name
 * and calls parseAttributes, which stores the ten known attributes in fields. It then collects
 * each child element as a ChildElement, in document order, until the closing tag. writeElement
 * writes only the attributes that are set, in a fixed order, and then replays the collected
 * children before closing the tag. Three attributes are kept as integer codes from parser helpers;
 * the rest are kept as the raw strings read.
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

public class ListLevelStyleProperties extends AnimationElement {
    /**
     * textAlign, verticalRel and verticalPos hold integer codes from the TextAlignment2,
     * VerticalRelation and VerticalPosition parsers; 0 is the unset value, and writeElement omits
     * an attribute whose code is 0.
     */
    private int textAlign;
    /**
     * String attributes are stored exactly as read; null means absent, and writeElement then skips
     * that attribute.
     */
    private String spaceBefore;
    private String minLabelWidth;
    private String minLabelDistance;
    private String fontName;
    private String width;
    private String height;
    private int verticalRel;
    private int verticalPos;
    private String y;
    /**
     * Created in initDefaults, filled by parseContent and replayed in the same order by
     * writeElement.
     */
    private GenericList<ChildElement> elements;
    private UnsupportedOuterXmlElementData.Adder anyElementDelegate;
    private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;
    /**
     * Maps qualified attribute names to the case numbers in parseAttributes, for example
     * style:font-name to 4 and svg:y to 9; parseContent also looks up child names here, but its
     * switch has only a default case, so every child is kept whatever its index.
     */
    private final static NameTable attributeIndex = new NameTable("fo:text-align", "text:space-before",
            "text:min-label-width", "text:min-label-distance", "style:font-name",
            "fo:width", "fo:height", "style:vertical-rel", "style:vertical-pos", "svg:y");
    @Override
    protected void parseContent(XmlReader reader) {
        String startName;
        boolean skip;
        String localName;
        // Captured before parseAttributes moves the reader, so the matching end tag can be
        // recognised later by name.
        startName = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has no children and no end tag, so there is nothing more to read.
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
                        default: {
                            // A node of type 1 becomes a ChildElement built from the reader at its
                            // current position and is appended, which keeps document order.
                            ChildElement child = new ChildElement(reader);
                            elements.addItem(child);
                            break;
                        }
                    }
                    break;
                }
                case 15: {
                    // A type 15 node with a different local name is passed over; only one whose
                    // name matches startName ends parsing.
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
            // Only an attribute named exactly xmlns is skipped; all other names go through
            // readLocalName and the table lookup.
            if ("xmlns".equals(attributeName)) {
                continue;
            }
            localName = readLocalName(reader);
            // A name not in the table falls into default and is dropped; a repeated attribute
            // overwrites the earlier value.
            switch (attributeIndex.indexOf(localName)) {
                case 0: {
                    // Enumerated attributes are converted to int codes while reading; the other
                    // cases keep the raw string.
                    textAlign = TextAlignment2.parseValue(reader.getAttributeValue());
                    break;
                }
                case 1: {
                    spaceBefore = reader.getAttributeValue();
                    break;
                }
                case 2: {
                    minLabelWidth = reader.getAttributeValue();
                    break;
                }
                case 3: {
                    minLabelDistance = reader.getAttributeValue();
                    break;
                }
                case 4: {
                    fontName = reader.getAttributeValue();
                    break;
                }
                case 5: {
                    width = reader.getAttributeValue();
                    break;
                }
                case 6: {
                    height = reader.getAttributeValue();
                    break;
                }
                case 7: {
                    verticalRel = VerticalRelation.parseValue(reader.getAttributeValue());
                    break;
                }
                case 8: {
                    verticalPos = VerticalPosition.parseValue(reader.getAttributeValue());
                    break;
                }
                case 9: {
                    y = reader.getAttributeValue();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element node, which parseContent
        // relies on for its isEmptyElement check and its read loop.
        reader.moveToElement();
    }
    public ListLevelStyleProperties(XmlReader reader) {
        initFromReader(reader);
    }
    public ListLevelStyleProperties() {
        initEmpty();
    }
    @Override
    protected void initDefaults() {
        // 0 is the unset code for all three int attributes, and the string fields stay null; the
        // list must exist before parseContent adds children or writeElement iterates over them.
        textAlign = 0;
        verticalRel = 0;
        verticalPos = 0;
        elements = new GenericList<ChildElement>();
    }
    @Override
    protected void initDelegates() {
        // Each delegate only reports a fixed identifier string.
        anyElementDelegate = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleListLevelPropertiesContentElementData.AddAnyElementInternal()";
            }
        };
        appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleListLevelPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
            }
        };
    }
    @Override
    protected void initEmptyState() {
    }
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // An int attribute is written only when its code is not 0, and a string attribute only
        // when it is not null; both kinds are written in table order.
        writer.writeStartElement(prefix, localName, null);
        if (textAlign != 0) {
            writer.writeAttributeString("fo:text-align", TextAlignment2.formatValue(textAlign));
        }
        if (spaceBefore != null) {
            writer.writeAttributeString("text:space-before", spaceBefore);
        }
        if (minLabelWidth != null) {
            writer.writeAttributeString("text:min-label-width", minLabelWidth);
        }
        if (minLabelDistance != null) {
            writer.writeAttributeString("text:min-label-distance", minLabelDistance);
        }
        if (fontName != null) {
            writer.writeAttributeString("style:font-name", fontName);
        }
        if (width != null) {
            writer.writeAttributeString("fo:width", width);
        }
        if (height != null) {
            writer.writeAttributeString("fo:height", height);
        }
        if (verticalRel != 0) {
            writer.writeAttributeString("style:vertical-rel", VerticalRelation.formatValue(verticalRel));
        }
        if (verticalPos != 0) {
            writer.writeAttributeString("style:vertical-pos", VerticalPosition.formatValue(verticalPos));
        }
        if (y != null) {
            writer.writeAttributeString("svg:y", y);
        }
        // Children are written after every attribute, with an empty prefix and an empty local name
        // passed to each ChildElement.
        Iterator<ChildElement> element = elements.getEnumerator();
        try {
            while (element.hasNext()) {
                ChildElement element1 = element.next();
                element1.writeElement("", writer, "");
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if writing a child throws, but
            // only when it implements Disposable.
            if (TypeUtils.isInstanceOf(element, Disposable.class)) {
                Disposable elementDisposable = ((Disposable) ((TypeUtils.isInstanceOf(element, Disposable.class)) ? element : null));
                elementDisposable.dispose();
            }
        }
        writer.writeEndElement();
    }
    public final String getSpaceBefore() {
        return spaceBefore;
    }
    public final void setSpaceBefore(String value) {
        spaceBefore = value;
    }
    public final String getMinLabelWidth() {
        return minLabelWidth;
    }
    public final void setMinLabelWidth(String value) {
        minLabelWidth = value;
    }
    public final void setWidth(String value) {
        width = value;
    }
    public final void setHeight(String value) {
        height = value;
    }
    /**
     * Takes a VerticalRelation code without checking it; 0 makes writeElement leave out
     * style:vertical-rel, and the same holds for setVerticalPos with style:vertical-pos.
     */
    public final void setVerticalRel(int value) {
        verticalRel = value;
    }
    public final void setVerticalPos(int value) {
        verticalPos = value;
    }
    /**
     * Abstract Delegate whose implementations supply a new ListLevelStyleProperties through
     * create().
     */
    public static abstract class ListLevelElementBase extends Delegate {
        public abstract ListLevelStyleProperties create();
    }
    public static abstract class ListLevelElementHandler extends Delegate {
    }
}
