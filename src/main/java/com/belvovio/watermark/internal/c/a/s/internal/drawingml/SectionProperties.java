/*
 * Holds the section properties of a style: five attribute values plus two lists of child elements,
 * read from an XmlReader and written with an XmlWriter. parseContent captures the element's
 * qualified name and reads attributes through readAttributes. It then walks child nodes until the
 * matching end tag. Background-image, columns and notes-configuration children go into elements as
 * named ColorChoice2 wrappers, and any other child goes into anyElements. writeElement emits the
 * stored attributes, then every entry of elements, then every entry of anyElements, so typed
 * children come out before the other children whatever order they were read in. createElement is
 * reached through strictElementDelegate; it builds an empty typed child and appends it to
 * elements.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class SectionProperties extends XmlElementBase {
    private String backgroundColor;
    private String marginLeft;
    private String marginRight;
    private boolean protect;

    /**
     * Tri-state flag. -1, set in initDefaults, means the attribute was absent, and writeElement
     * leaves it out. Otherwise writeElement writes 1 as "true" and any other value as "false".
     */
    private byte dontBalanceTextColumns;
    /**
     * Code from WritingMode.parseValue. 0 is the default and is not written.
     */
    private int writingMode;

    /**
     * Typed children in read or creation order. Each is wrapped with its element local name, which
     * writeElement looks up again to pick the cast and the output name.
     */
    private ResizableList<ColorChoice2> elements;
    /**
     * Children whose local name is none of the three typed ones. They are written after all typed
     * children.
     */
    private ResizableList<ChildElement> anyElements;

    // delegate fields
    private ColorChoice2.ElementFactory strictElementDelegate;
    private UnsupportedOuterXmlElementData.Adder anyElementDelegate;
    private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;

    /**
     * One lookup table serves both children and attributes. Indices 0-2 are element local names,
     * matched against getLocalName, and 3-8 are qualified attribute names, matched against
     * getName. Reordering entries shifts the case numbers in parseContent, readAttributes,
     * writeElement and createElement together.
     */
    private static final NameTable sectionAttributeNames = new NameTable(
            new String[] {"background-image", "columns", "notes-configuration", "fo:background-color",
                    "fo:margin-left", "fo:margin-right", "style:protect", "text:dont-balance-text-columns",
                    "style:writing-mode"});

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is captured before readAttributes moves the reader onto attributes.
        // The loop compares end tags against this name, so a nested end tag with another name,
        // such as a closing style:columns, does not stop parsing.
        String smEndTag = reader.getName();
        readAttributes(reader);

        // An empty element such as <style:section-properties/> has no end tag to wait for, so
        // reading further would consume the parent's nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        int num = 0;
        // after a skipped element the reader is already advanced, otherwise read the next node; stop at the end tag
        while ((num != 0 && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 0xF || !StringHelper.equals(reader.getName(), smEndTag))) {
            num = 0;
            // Only element nodes (type 1) are dispatched. Text, comments and end tags of nested
            // children fall through, and the loop reads on.
            switch (reader.getNodeType()) {
                case 1:
                    // The lookup uses the local name, so the prefix used in the source does not
                    // matter. Indices 3-8 hold prefixed attribute names, so an element is expected
                    // to land on 0-2 or on default.
                    int num2 = sectionAttributeNames.indexOf(reader.getLocalName());

                    switch (num2) {
                        case 0:
                            BackgroundImage backgroundImage = new BackgroundImage(reader);
                            elements.addItem(ColorChoice2.create("background-image", backgroundImage));
                            break;
                        case 1:
                            ColumnsElement columns = new ColumnsElement(reader);
                            elements.addItem(ColorChoice2.create("columns", columns));
                            break;
                        case 2:
                            NotesConfigurationElement notes = new NotesConfigurationElement(reader);
                            elements.addItem(ColorChoice2.create("notes-configuration", notes));
                            break;
                        default:
                            // Unrecognised children are kept as ChildElement so writeElement emits
                            // them again instead of dropping them.
                            ChildElement anyElement = new ChildElement(reader);
                            anyElements.addItem(anyElement);
                            break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Visits every attribute of the current element. Namespace declarations (prefix xmlns) are
        // skipped so they are not treated as properties.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Attributes match by qualified name. For example, "fo:margin-left" gives index 4 and
            // sets marginLeft. Unknown attributes and the element indices 0-2 change nothing.
            int attributeIndex = sectionAttributeNames.indexOf(reader.getName());

            switch (attributeIndex) {
                case 3:
                    backgroundColor = reader.getValue();
                    break;
                case 4:
                    marginLeft = reader.getValue();
                    break;
                case 5:
                    marginRight = reader.getValue();
                    break;
                case 6:
                    // Unlike the tri-state byte below, protect is a plain boolean, so an absent
                    // attribute cannot be told apart from a false one.
                    protect = LongConverter.toBoolean(reader.getValue());
                    break;
                case 7:
                    dontBalanceTextColumns = parseBoolean(reader.getValue());
                    break;
                case 8:
                    writingMode = WritingMode.parseValue(reader.getValue());
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element itself, which parseContent
        // relies on before calling isEmptyElement and reading child nodes.
        reader.moveToElement();
    }

    public SectionProperties(XmlReader reader) {
        initFromReader(reader);
    }

    public SectionProperties() {
        initEmpty();
    }

    @Override
    protected  void initDefaults() {
        // -1 marks the flag as not present; writeElement checks for it before emitting
        // text:dont-balance-text-columns.
        dontBalanceTextColumns = (byte) (-1);

        writingMode = 0;

        // Both lists are created here so parseContent and createElement can append to them without
        // null checks.
        elements = new ResizableList<>();

        anyElements = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate supplies a fixed identifier string from getDelegateId. This one also
        // forwards createElement to the private createElement, which adds the new child to
        // elements.
        strictElementDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleSectionPropertiesContentElementData.AddStrictElementInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return SectionProperties.this.createElement(name);
            }
        };
        anyElementDelegate = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleSectionPropertiesContentElementData.AddAnyElementInternal()";
            }
        };
        appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleSectionPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    //Write Implementation

    @Override
    public void writeElement(String existingPrefix, XmlWriter writer, String prefix) {
        // The arguments follow the same order as the nested calls below, for example ("style",
        // writer, "columns") for a columns child.
        writer.writeStartElement(existingPrefix, prefix, null);


        if (backgroundColor != null) {
            writer.writeAttributeString("fo:background-color", backgroundColor);
        }

        if (marginLeft != null) {
            writer.writeAttributeString("fo:margin-left", marginLeft);
        }

        if (marginRight != null) {
            writer.writeAttributeString("fo:margin-right", marginRight);
        }

        // style:protect is written on every call, as "false" when the attribute was never read.
        writer.writeAttributeString("style:protect", protect ? "true" : "false");

        if (dontBalanceTextColumns != (byte) -1) {
            writer.writeAttributeString("text:dont-balance-text-columns", dontBalanceTextColumns == 1 ? "true" : "false");
        }

        if (writingMode != 0) {
            writer.writeAttributeString("style:writing-mode", WritingMode.formatValue(writingMode));
        }

        // The stored name selects the cast. "columns" is index 1, so its value is written as a
        // ColumnsElement with prefix style, while notes-configuration gets the text prefix.
        Iterator<ColorChoice2> enumerator = elements.getEnumerator();

        try {
            while (enumerator.hasNext()) {
                ColorChoice2 el = enumerator.next();

                switch (sectionAttributeNames.indexOf(el.getName())
                        ) {
                    case 0:
                        ((BackgroundImage) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 1:
                        ((ColumnsElement) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 2:
                        ((NotesConfigurationElement) el.getValue()).writeElement("text", writer, el.getName());
                        break;
                }
            }
        } finally {
            // The enumerator is disposed in finally, when it implements Disposable, even if
            // writing a child throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        // The other children are written only after every typed one, so a section that mixed the
        // two kinds comes out grouped by kind.
        Iterator<ChildElement> enumerator2 = anyElements.getEnumerator();
        try {
            while (enumerator2.hasNext()) {
                ChildElement anyEl = enumerator2.next();

                anyEl.writeElement("", writer, "");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator2, Disposable.class))
                ((Disposable) enumerator2).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty typed child for a local name and appends it to elements before returning, so
     * the caller gets an instance already attached. Only indices 0-2 are accepted. An attribute
     * name such as "style:protect" (index 6), or any unknown name, throws BaseException with
     * "Wrong element: " followed by the name.
     */
    private ColorChoice2 createElement(String name) {
        ColorChoice2 instance;
        switch (sectionAttributeNames.indexOf(name)) {
            case 0:
                instance = ColorChoice2.create("background-image", new BackgroundImage());
                break;
            case 1:
                instance = ColorChoice2.create("columns", new ColumnsElement());
                break;
            case 2:
                instance = ColorChoice2.create("notes-configuration", new NotesConfigurationElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        elements.addItem(instance);
        return instance;
    }
}
