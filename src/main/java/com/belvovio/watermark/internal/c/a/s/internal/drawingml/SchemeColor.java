/*
 * Reads, holds and writes a scheme colour element: an integer taken from its "val" attribute and
 * an ordered list of colour-transform children, each stored as a ColorChoice2 that pairs the
 * element name with its object. The static name table drives all three paths. Its index picks the
 * child type in parseContent when reading, in createChildByName when the child factory adds a
 * transform, and in writeElement when writing. Its last entry, "val", is matched only against
 * attributes. Children are written in list order, so the read or insertion order is kept on
 * output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

/**
 * Scheme colour element: an integer val attribute plus an ordered list of colour-transform
 * children. Each child is held as a ColorChoice2 that pairs the element name with its object.
 * Transforms are written back in the order they were read or added.
 */
public class SchemeColor extends XmlElementBase {
    /**
     * Integer from the "val" attribute; set to 0 by initDefaults and replaced only when a "val"
     * attribute is read or setValue is called.
     */
    private int value;

    /**
     * Transform children in document order; both parsing and createChildByName append, and
     * writeElement walks the list front to back.
     */
    private ResizableList<ColorChoice2> children;

    /**
     * Built in initDelegates; every element it creates is also appended to the children list.
     */
    private ColorChoice2.ElementFactory childFactory;

    /**
     * Index order is significant: entries 0 to 27 are transform element names, matched by the same
     * numbers in the switches of writeElement, createChildByName and parseContent. Entry 28,
     * "val", is only looked up as an attribute name in readAttributes. Inserting or reordering a
     * name shifts every case number after it.
     */
    private static final NameTable transformNames = new NameTable(new String[]{"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma", "val"});

    /**
     * Loads state from the reader through the base class's initFromReader, which presumably ends
     * in parseContent for the current element.
     */
    public SchemeColor(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an element with no transforms through the base class's initEmpty.
     */
    public SchemeColor() {
        initEmpty();
    }

    /**
     * Resets the value to 0 and starts an empty child list; the list must exist before parsing or
     * the factory appends to it.
     */
    @Override
    protected void initDefaults() {
        value = 0;
        children = new ResizableList<ColorChoice2>();
    }

    /**
     * The factory is an inner object bound to this instance, so a factory obtained from one
     * SchemeColor always adds children to that same instance.
     */
    @Override
    protected void initDelegates() {
        childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // Returns a fixed identifier string for this delegate; nothing in this class reads
                // it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SchemeColorElementData.AddColorTransformInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Delegates to createChildByName, which both builds the child and appends it to
                // this element's list.
                return SchemeColor.this.createChildByName(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {}

    /**
     * Writes the start tag and the "val" attribute, then each child in list order, then the end
     * tag. Attributes must come before any child is written.
     */
    @Override
    public void writeElement(String elementName, XmlWriter writer, String parentNamespace) {
        writer.writeStartElement(elementName, parentNamespace, null);
        writer.writeAttribute("val", ValueHelper.format(value));

        Iterator<ColorChoice2> iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 shapeChild = iterator.next();
                // The table index picks the cast. For example, "hue" gives index 8, so the element
                // is cast to ValueElement, matching what the parse and create paths store for that
                // name. Every child added by this class has an index from 0 to 27, so each one
                // hits a case. A new transform type needs matching cases here and in both creation
                // switches, or the cast will fail.
                switch (transformNames.indexOf(shapeChild.getName())) {
                    case 0:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 1:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 2:
                        ((Section) shapeChild.getElement())
                                .writeElement("a", writer, shapeChild.getName());
                        break;
                    case 3:
                        ((Section) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 4:
                        ((Section) shapeChild.getElement())
                                .writeElement("a", writer, shapeChild.getName());
                        break;
                    case 5:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 6:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 7:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 8:
                        ((ValueElement) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 9:
                        ((ValueElement) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 10:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 11:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 12:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 13:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 14:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 15:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 16:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 17:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 18:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 19:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 20:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 21:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 22:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 23:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 24:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 25:
                        ((LineWidthData) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 26:
                        ((Section) shapeChild.getElement()).writeElement("a",
                                writer, shapeChild.getName());
                        break;
                    case 27:
                        ((Section) shapeChild.getElement())
                                .writeElement("a", writer, shapeChild.getName());
                        break;
                }
            }
        } finally {
            // Disposes the enumerator in the finally block, so it is released even if writing a
            // child throws.
            if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Exposes the factory that adds new transforms; use it rather than building ColorChoice2
     * objects directly, since only the factory path appends to this element.
     */
    public final ColorChoice2.ElementFactory getChildFactory() {
        return childFactory;
    }

    /**
     * Maps a transform name to a new, empty child of the right type, for example "lumMod" to index
     * 16 and a new LineWidthData. The child is appended to the end of the list and returned so the
     * caller can fill it in.
     */
    private ColorChoice2 createChildByName(String name) {
        int pos;
        pos = transformNames.indexOf(name);
        ColorChoice2 instance;
        switch (pos) {
            case 0:
                instance = ColorChoice2.create("tint", new LineWidthData());
                break;
            case 1:
                instance = ColorChoice2.create("shade", new LineWidthData());
                break;
            case 2:
                instance = ColorChoice2.create("comp", new Section());
                break;
            case 3:
                instance = ColorChoice2.create("inv", new Section());
                break;
            case 4:
                instance = ColorChoice2.create("gray", new Section());
                break;
            case 5:
                instance = ColorChoice2.create("alpha", new LineWidthData());
                break;
            case 6:
                instance = ColorChoice2.create("alphaOff", new LineWidthData());
                break;
            case 7:
                instance = ColorChoice2.create("alphaMod", new LineWidthData());
                break;
            case 8:
                instance = ColorChoice2.create("hue", new ValueElement());
                break;
            case 9:
                instance = ColorChoice2.create("hueOff", new ValueElement());
                break;
            case 10:
                instance = ColorChoice2.create("hueMod", new LineWidthData());
                break;
            case 11:
                instance = ColorChoice2.create("sat", new LineWidthData());
                break;
            case 12:
                instance = ColorChoice2.create("satOff", new LineWidthData());
                break;
            case 13:
                instance = ColorChoice2.create("satMod", new LineWidthData());
                break;
            case 14:
                instance = ColorChoice2.create("lum", new LineWidthData());
                break;
            case 15:
                instance = ColorChoice2.create("lumOff", new LineWidthData());
                break;
            case 16:
                instance = ColorChoice2.create("lumMod", new LineWidthData());
                break;
            case 17:
                instance = ColorChoice2.create("red", new LineWidthData());
                break;
            case 18:
                instance = ColorChoice2.create("redOff", new LineWidthData());
                break;
            case 19:
                instance = ColorChoice2.create("redMod", new LineWidthData());
                break;
            case 20:
                instance = ColorChoice2.create("green", new LineWidthData());
                break;
            case 21:
                instance = ColorChoice2.create("greenOff", new LineWidthData());
                break;
            case 22:
                instance = ColorChoice2.create("greenMod", new LineWidthData());
                break;
            case 23:
                instance = ColorChoice2.create("blue", new LineWidthData());
                break;
            case 24:
                instance = ColorChoice2.create("blueOff", new LineWidthData());
                break;
            case 25:
                instance = ColorChoice2.create("blueMod", new LineWidthData());
                break;
            case 26:
                instance = ColorChoice2.create("gamma", new Section());
                break;
            case 27:
                instance = ColorChoice2.create("invGamma", new Section());
                break;
            // Any name outside entries 0 to 27 is rejected with an exception that quotes the name.
            // That includes "val", index 28, and names absent from the table. In that case nothing
            // is appended.
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        children.addItem(instance);
        return instance;
    }

    /**
     * Scans all attributes and keeps only "val"; every other attribute, including names that match
     * a transform, is ignored.
     */
    private void readAttributes(XmlReader reader) {
        int pos;
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over before the name lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // The local name is used, so a prefixed "val" attribute is still recognised.
            pos = transformNames.indexOf(readLocalName(reader));
            switch (pos) {
                case 28:
                    value = ValueHelper.parse(reader.getAttributeValue());
                    break;
            }
        }

        // Returns the reader from the attributes to the element node, so the isEmptyElement check
        // in parseContent then reads the element itself.
        reader.moveToElement();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        int pos;

        // The element's own local name is captured before the attribute scan. The loop uses it to
        // find the matching end tag.
        String name = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no children, so parsing stops with only the attribute value
        // set.
        if (reader.isEmptyElement()) {
            return;
        }

        // readNext records that skipElement has already moved the reader. While it is true and the
        // reader is not at an element end, the short-circuit avoids calling isNextAvailable, so
        // the node after the skipped one is not passed over.
        boolean readNext = false;
        // node type 15 is the end element, 1 a start element
        while (((readNext && !reader.isElementEnd()) || reader.isNextAvailable())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), name))) {
            // Cleared on each pass so only a skip done in this iteration affects the next loop
            // test.
            readNext = false;
            // Text, whitespace and other non-start nodes are ignored; the loop test then advances
            // the reader.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // A known transform is built straight from the reader. Its constructor consumes the
            // child element, and the result is appended in document order.
            pos = transformNames.indexOf(reader.getLocalName());
            switch (pos) {
                case 0: {
                    children.addItem(ColorChoice2.create("tint", new LineWidthData(reader)));
                    break;
                }
                case 1: {
                    children.addItem(ColorChoice2.create("shade", new LineWidthData(reader)));
                    break;
                }
                case 2: {
                    children.addItem(ColorChoice2.create("comp", new Section(reader)));
                    break;
                }
                case 3: {
                    children.addItem(ColorChoice2.create("inv", new Section(reader)));
                    break;
                }
                case 4: {
                    children.addItem(ColorChoice2.create("gray", new Section(reader)));
                    break;
                }
                case 5: {
                    children.addItem(ColorChoice2.create("alpha", new LineWidthData(reader)));
                    break;
                }
                case 6: {
                    children.addItem(ColorChoice2.create("alphaOff", new LineWidthData(reader)));
                    break;
                }
                case 7: {
                    children.addItem(ColorChoice2.create("alphaMod", new LineWidthData(reader)));
                    break;
                }
                case 8: {
                    children.addItem(ColorChoice2.create("hue", new ValueElement(reader)));
                    break;
                }
                case 9: {
                    children.addItem(ColorChoice2.create("hueOff", new ValueElement(reader)));
                    break;
                }
                case 10: {
                    children.addItem(ColorChoice2.create("hueMod", new LineWidthData(reader)));
                    break;
                }
                case 11: {
                    children.addItem(ColorChoice2.create("sat", new LineWidthData(reader)));
                    break;
                }
                case 12: {
                    children.addItem(ColorChoice2.create("satOff", new LineWidthData(reader)));
                    break;
                }
                case 13: {
                    children.addItem(ColorChoice2.create("satMod", new LineWidthData(reader)));
                    break;
                }
                case 14: {
                    children.addItem(ColorChoice2.create("lum", new LineWidthData(reader)));
                    break;
                }
                case 15: {
                    children.addItem(ColorChoice2.create("lumOff", new LineWidthData(reader)));
                    break;
                }
                case 16: {
                    children.addItem(ColorChoice2.create("lumMod", new LineWidthData(reader)));
                    break;
                }
                case 17: {
                    children.addItem(ColorChoice2.create("red", new LineWidthData(reader)));
                    break;
                }
                case 18: {
                    children.addItem(ColorChoice2.create("redOff", new LineWidthData(reader)));
                    break;
                }
                case 19: {
                    children.addItem(ColorChoice2.create("redMod", new LineWidthData(reader)));
                    break;
                }
                case 20: {
                    children.addItem(ColorChoice2.create("green", new LineWidthData(reader)));
                    break;
                }
                case 21: {
                    children.addItem(ColorChoice2.create("greenOff", new LineWidthData(reader)));
                    break;
                }
                case 22: {
                    children.addItem(ColorChoice2.create("greenMod", new LineWidthData(reader)));
                    break;
                }
                case 23: {
                    children.addItem(ColorChoice2.create("blue", new LineWidthData(reader)));
                    break;
                }
                case 24: {
                    children.addItem(ColorChoice2.create("blueOff", new LineWidthData(reader)));
                    break;
                }
                case 25: {
                    children.addItem(ColorChoice2.create("blueMod", new LineWidthData(reader)));
                    break;
                }
                case 26: {
                    children.addItem(ColorChoice2.create("gamma", new Section(reader)));
                    break;
                }
                case 27: {
                    children.addItem(ColorChoice2.create("invGamma", new Section(reader)));
                    break;
                }
                default:
                    // Unknown children, including one named "val", are skipped whole and not kept,
                    // so they do not appear on output.
                    reader.skipElement();
                    readNext = true;
                    break;
            }
        }
    }

    /**
     * Returns the raw integer stored from "val" or setValue; writeElement formats it with
     * ValueHelper.
     */
    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    /**
     * Returns the children as a new array in list order; adding or removing entries in that array
     * does not change this element's list.
     */
    public final ColorChoice2[] getChildren() {
        return children.toArray(new ColorChoice2[0]);
    }
}
