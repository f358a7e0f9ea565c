/*
 * Holds a table style's formatting: sixteen string or code attributes, two tri-state flags, an
 * optional background image and a list of other child elements. parseContent saves the qualified
 * element name, reads attributes, then walks child nodes to the matching end tag. A
 * background-image child goes into the single backgroundImage field, and any other element becomes
 * a ChildElement in children. writeElement writes the attributes in a fixed order, then the
 * background image, then the children. The nested Factory and Setter types are abstract Delegate
 * subclasses.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class TableProperties extends XmlElementBase {
    private String width;
    private String relWidth;
    /**
     * Code from TabAlignmentKind.parse. 0 means unset, and table:align is then left out.
     */
    private int align;
    private String marginLeft;
    private String marginRight;
    private String marginTop;
    private String marginBottom;
    /**
     * The fo:margin shorthand is kept apart from the four side margins, so both are written back
     * when both were read.
     */
    private String margin;
    private String pageNumber;
    private String backgroundColor;
    private String shadow;
    /**
     * breakBefore is parsed and formatted with ColumnBreakValue, while breakAfter uses
     * ColumnBreakMode. In either one, 0 means unset and the attribute is not written.
     */
    private int breakBefore;
    private int breakAfter;
    /**
     * Tri-state flag. -1 means absent; on write, 1 becomes "true" and any other value becomes
     * "false". display below follows the same rule.
     */
    private byte mayBreakBetweenRows;
    private int keepWithNext;
    private int borderModel;
    private int writingMode;
    private byte display;
    /**
     * Only one background image is held. A later background-image child replaces an earlier one.
     */
    private BackgroundImage backgroundImage;
    /**
     * Every child element except background-image, in read order.
     */
    private ResizableList<ChildElement> children;
    private BackgroundImage.ReadHandler addBackgroundImageDelegate;
    private BackgroundImage.WriteHandler setBackgroundImageDelegate;
    private UnsupportedOuterXmlElementData.Adder addAnyElementDelegate;
    private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;

    /**
     * Index 0 is the background-image child's local name, compared with getLocalName. Indices 1-18
     * are qualified attribute names, compared with getName. The case numbers in parseContent and
     * readAttributes depend on this order.
     */
    private static final NameTable styleAttributeNames = new NameTable(
            new String[]{"background-image", "style:width", "style:rel-width", "table:align",
                    "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin",
                    "style:page-number", "fo:break-before", "fo:break-after", "fo:background-color", "style:shadow",
                    "fo:keep-with-next", "style:may-break-between-rows",
                    "table:border-model", "style:writing-mode",
                    "table:display"});

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved before readAttributes moves the reader onto attributes. The loop stops only at an
        // end tag (type 15) with this exact name, not at the end tag of a nested child.
        String endTagName = reader.getName();
        readAttributes(reader);

        // A self-closing element has no children or end tag, so nothing more is read.
        if (reader.isEmptyElement())
            return;

        int skipRead = 0;

        // after a skipped element the reader is already advanced, otherwise read the next node; stop at the end tag
        while ((skipRead != 0 && !reader.isEof() || reader.read()) && (reader.getNodeType() != 0xf || !StringHelper.equals(reader.getName(), endTagName))) {
            skipRead = 0;

            // Only element nodes (type 1) are handled. Text, whitespace and other nodes fall
            // through, and the loop reads the next node.
            switch (reader.getNodeType()) {
                case 1:
                    // <style:background-image> has local name "background-image", which is index
                    // 0. Any other element, whatever its name, falls to default and is kept in
                    // children.
                    switch (styleAttributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            backgroundImage = new BackgroundImage(reader);
                            break;
                        default:
                            ChildElement tmpItem = new ChildElement(reader);
                            children.addItem(tmpItem);
                            break;
                    }

                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped so they are not matched against property names.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // For example, "fo:keep-with-next" is index 14 and is converted by
            // KeepTogetherMode.parseValue. Unknown attributes match no case and are dropped.
            switch (styleAttributeNames.indexOf(reader.getName())) {
                case 1:
                    width = reader.getValue();
                    break;
                case 2:
                    relWidth = reader.getValue();
                    break;
                case 3:
                    align = TabAlignmentKind.parse(reader.getValue());
                    break;
                case 4:
                    marginLeft = reader.getValue();
                    break;
                case 5:
                    marginRight = reader.getValue();
                    break;
                case 6:
                    marginTop = reader.getValue();
                    break;
                case 7:
                    marginBottom = reader.getValue();
                    break;
                case 8:
                    margin = reader.getValue();
                    break;
                case 9:
                    pageNumber = reader.getValue();
                    break;
                case 10:
                    breakBefore = ColumnBreakValue.parseValue(reader.getValue());
                    break;
                case 11:
                    breakAfter = ColumnBreakMode.parseValue(reader.getValue());
                    break;
                case 12:
                    backgroundColor = reader.getValue();
                    break;
                case 13:
                    shadow = reader.getValue();
                    break;
                case 14:
                    keepWithNext = KeepTogetherMode.parseValue(reader.getValue());
                    break;
                case 15:
                    mayBreakBetweenRows = parseBoolean(reader.getValue());
                    break;
                case 16:
                    borderModel = ConsolidationMode.parse(reader.getValue());
                    break;
                case 17:
                    writingMode = WritingMode.parseValue(reader.getValue());
                    break;
                case 18:
                    display = parseBoolean(reader.getValue());
                    break;
            }

        }

        // Moves the reader from the last attribute back to the element so parseContent can test
        // isEmptyElement and read children.
        reader.moveToElement();
    }

    public TableProperties(XmlReader reader) {
        initFromReader(reader);
    }

    public TableProperties() {
        initEmpty();
    }

    @Override
    protected  void initDefaults() {

        align = 0;

        breakBefore = 0;

        breakAfter = 0;

        keepWithNext = 0;

        // -1 marks both tri-state flags as absent; writeElement checks for it before writing each
        // one.
        mayBreakBetweenRows = (byte) (-1);

        borderModel = 0;

        writingMode = 0;

        display = (byte) (-1);

        // Created here so parseContent can append without a null check.
        children = new ResizableList<ChildElement>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate only returns a fixed identifier string from getDelegateId.
        addBackgroundImageDelegate = new BackgroundImage.ReadHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTablePropertiesContentElementData.AddBackgroundImageInternal()";
            }
        };
        setBackgroundImageDelegate = new BackgroundImage.WriteHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTablePropertiesContentElementData.SetBackgroundImageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_BackgroundImageElementData)";
            }
        };
        addAnyElementDelegate = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTablePropertiesContentElementData.AddAnyElementInternal()";
            }
        };
        appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTablePropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    //Write Implementation

    @Override
    public void writeElement(String existingPrefix, XmlWriter writer, String prefix) {
        // The arguments follow the same order as the nested call below, ("style", writer,
        // "background-image").
        writer.writeStartElement(existingPrefix, prefix, null);

        writer.writeAttributeString("style:width", width);
        writer.writeAttributeString("style:rel-width", relWidth);

        // Code fields use 0 as their unset value. For example, breakBefore stays 0 unless
        // fo:break-before was read, and then no attribute is written. Each string field is written
        // only when it is not null.
        if (align != 0) {
            writer.writeAttributeString("table:align", TabAlignmentKind.format(align));
        }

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

        if (pageNumber != null) {
            writer.writeAttributeString("style:page-number", pageNumber);
        }

        if (breakBefore != 0) {
            writer.writeAttributeString("fo:break-before", ColumnBreakValue.formatValue(breakBefore));
        }

        if (breakAfter != 0) {
            writer.writeAttributeString("fo:break-after", ColumnBreakMode.formatValue(breakAfter));
        }

        if (backgroundColor != null) {
            writer.writeAttributeString("fo:background-color", backgroundColor);
        }

        if (shadow != null) {
            writer.writeAttributeString("style:shadow", shadow);
        }

        if (keepWithNext != 0) {
            writer.writeAttributeString("fo:keep-with-next", KeepTogetherMode.formatValue(keepWithNext));
        }

        // -1 omits the attribute, 1 writes "true", and any other value writes "false".
        if (mayBreakBetweenRows != (byte) -1) {
            writer.writeAttributeString("style:may-break-between-rows", mayBreakBetweenRows == 1 ? "true" : "false");
        }

        if (borderModel != 0) {
            writer.writeAttributeString("table:border-model", ConsolidationMode.format(borderModel));
        }

        if (writingMode != 0) {
            writer.writeAttributeString("style:writing-mode", WritingMode.formatValue(writingMode));
        }

        if (display != (byte) -1) {
            writer.writeAttributeString("table:display", display == 1 ? "true" : "false");
        }

        // Written as style:background-image after every attribute and before the other children,
        // regardless of where it appeared among them when read.
        if (backgroundImage != null) {
            backgroundImage.writeElement("style", writer, "background-image");
        }

        // The remaining children are written in the order they were read.
        Iterator<ChildElement> enumerator = children.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ChildElement el = enumerator.next();
                el.writeElement("", writer, "");
            }
        } finally {
            // The enumerator is disposed in finally, when it implements Disposable, even if a
            // child write throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }


        writer.writeEndElement();
    }

    /**
     * Abstract Delegate subclass whose create method returns a TableProperties.
     */
    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract TableProperties create();
    }

    /**
     * Abstract Delegate subclass that declares no members of its own.
     */
    public static abstract class Setter extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
