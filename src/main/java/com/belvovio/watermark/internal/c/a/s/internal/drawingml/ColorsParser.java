/*
 * Reads and writes an XML colour-list element. parseContent takes the meth and hueDir attributes
 * and turns each recognised colour child (scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr)
 * into a ColorChoice2 that pairs the element name with its typed colour object, appending them in
 * document order to one shared list. writeElement walks that same list and dispatches on the
 * stored name to cast and write each colour back under the "a" prefix, so the name and element
 * type in each entry must match. The elementFactory delegate lets outside code build an empty
 * colour by name, which createColor appends to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ColorsParser extends XmlElementBase {
    /**
     * Raw value from ShapeInsets.parse of the meth attribute; stays DEFAULT_METHOD when the
     * attribute is absent.
     */
    private int method;
    /**
     * Raw value from DirectionLookup.parse of the hueDir attribute; stays DEFAULT_HUE_DIR when the
     * attribute is absent.
     */
    private int hueDir;
    /**
     * Colours in the order they were parsed or created; parseContent, createColor, writeElement
     * and getColors all share this one list.
     */
    private ResizableList<ColorChoice2> colors;
    private ColorChoice2.ElementFactory elementFactory;
    /**
     * Serves both as the initial value and as the test in writeElement for whether meth is
     * written.
     */
    public static final int DEFAULT_METHOD = ShapeInsets.parse("span");
    public static final int DEFAULT_HUE_DIR = DirectionLookup.parse("cw");
    /**
     * One table for both child element names (indices 0 to 5) and attribute names (6 and 7), so a
     * child element named meth or hueDir matches no case in parseContent and is skipped.
     */
    private static final NameTable NAMES = new NameTable("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "meth", "hueDir");

    @Override
    protected void parseContent(XmlReader reader) {
        // Remembered so the loop stops at this element's own end tag and not at the end tag of a
        // nested child.
        String startName = reader.getName();

        readAttributes(reader);
        // A self-closing element has no children, so only its attributes are kept.
        if (reader.isEmpty()) { return; }

        // Node types: 1 is an element start, 15 is an element end.
        boolean skipRead = false;
        // When the last step was skip(), the reader already sits on the next node, and unless that
        // node is an end element the short-circuit keeps hasNextChild from being called; either
        // way the loop ends on the end tag whose name equals startName.
        while ((skipRead && !reader.isEndElement() || reader.hasNextChild())
            && (reader.getNodeType() != 15
                || !StringHelper.equals(reader.getName(), startName))) {
            skipRead = false;
            // Text, whitespace and other non-element nodes fall through without being handled.
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            // Each colour constructor reads its own element from the reader; the
                            // name string given to ColorChoice2.of must match this NAMES index so
                            // writeElement picks the same cast.
                            SrgbColor2 scrgbColor = new SrgbColor2(reader);
                            this.colors.addItem(ColorChoice2.of("scrgbClr", scrgbColor));
                            break;
                        }
                    case 1:
                        {
                            SrgbColor srgbColor = new SrgbColor(reader);
                            this.colors.addItem(ColorChoice2.of("srgbClr", srgbColor));
                            break;
                        }
                    case 2:
                        {
                            HslColorElement hslColor = new HslColorElement(reader);
                            this.colors.addItem(ColorChoice2.of("hslClr", hslColor));
                            break;
                        }
                    case 3:
                        {
                            SystemColor sysColor = new SystemColor(reader);
                            this.colors.addItem(ColorChoice2.of("sysClr", sysColor));
                            break;
                        }
                    case 4:
                        {
                            SchemeColor schemeColor = new SchemeColor(reader);
                            this.colors.addItem(ColorChoice2.of("schemeClr", schemeColor));
                            break;
                        }
                    case 5:
                        {
                            PresetColor presetColor = new PresetColor(reader);
                            this.colors.addItem(ColorChoice2.of("prstClr", presetColor));
                            break;
                        }
                    default:
                        // skip() already moves to the next node, so no read is needed
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations are ignored.
            if ("xmlns".equals(reader.getAttributeName())) { continue; }

            // Attributes other than meth and hueDir match no case and are dropped.
            switch (NAMES.indexOf(readLocalName(reader))) {
                case 6:
                    this.method = ShapeInsets.parse(reader.getAttributeValue());
                    break;
                case 7:
                    this.hueDir = DirectionLookup.parse(reader.getAttributeValue());
                    break;
            }
        }

        // Called once the attribute loop is done, before any children are read.
        reader.finishAttributes();
    }

    public ColorsParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ColorsParser() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.method = ColorsParser.DEFAULT_METHOD;
        this.hueDir = ColorsParser.DEFAULT_HUE_DIR;
        // colors must exist before parseContent or createColor appends to it, and it is created
        // here.
        this.colors = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Delegate that hands createElement(name) to createColor, so outside code adds colours to
        // this list by element name; getDelegateId returns a fixed identifier string.
        this.elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ColorsElementData.AddColorInternal(System.String)"; }

            @Override
            public ColorChoice2 createElement(String name) {
                return ColorsParser.this.createColor(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Attributes equal to their defaults are left out, so an input with an explicit
        // meth="span" parses to DEFAULT_METHOD and is written back without meth.
        if (this.method != ColorsParser.DEFAULT_METHOD) {
            writer.writeAttributeString("meth", ShapeInsets.format(this.method));
        }
        if (this.hueDir != ColorsParser.DEFAULT_HUE_DIR) {
            writer.writeAttributeString("hueDir", DirectionLookup.format(this.hueDir));
        }

        {
            // Colours are written in list order, each with prefix a and its stored name as the
            // local name.
            Iterator<ColorChoice2> iterator = this.colors.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ColorChoice2 color = iterator.next();
                    // An entry whose name falls outside indices 0 to 5 matches no case and is not
                    // written.
                    switch (NAMES.indexOf(color.getName())) {
                        case 0:
                            ((SrgbColor2)color.getElement()).writeElement("a", writer, color.getName());
                            break;
                        case 1:
                            ((SrgbColor)color.getElement()).writeElement("a", writer, color.getName());
                            break;
                        case 2:
                            ((HslColorElement)color.getElement()).writeElement("a", writer, color.getName());
                            break;
                        case 3:
                            ((SystemColor)color.getElement()).writeElement("a", writer, color.getName());
                            break;
                        case 4:
                            ((SchemeColor)color.getElement()).writeElement("a", writer, color.getName());
                            break;
                        case 5:
                            ((PresetColor)color.getElement()).writeElement("a", writer, color.getName());
                            break;
                    }
                }
            }
            finally {
                // The iterator is disposed in finally only when it implements Disposable, even if
                // a write throws.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        writer.writeEndElement();
    }

    /**
     * Example: createColor("hslClr") finds index 2, wraps a new empty HslColorElement as hslClr,
     * appends it after any existing colours and returns it for the caller to fill in, while
     * createColor("meth") finds index 6 and throws.
     */
    private ColorChoice2 createColor(String name) {
        ColorChoice2 color;
        switch (NAMES.indexOf(name)) {
            case 0:
                color = ColorChoice2.of("scrgbClr", new SrgbColor2());
                break;
            case 1:
                color = ColorChoice2.of("srgbClr", new SrgbColor());
                break;
            case 2:
                color = ColorChoice2.of("hslClr", new HslColorElement());
                break;
            case 3:
                color = ColorChoice2.of("sysClr", new SystemColor());
                break;
            case 4:
                color = ColorChoice2.of("schemeClr", new SchemeColor());
                break;
            case 5:
                color = ColorChoice2.of("prstClr", new PresetColor());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        // Appended before returning, so the caller receives an entry that is already in the list.
        this.colors.addItem(color);

        return color;
    }

    public final int getMethod() {
        return this.method;
    }

    /**
     * How the colours apply to the nodes (@meth) counted from 1, as the diagram layout tests it:
     * 1 span (blended across the nodes), 2 cycle (to the last colour and back), 3 repeat (one
     * after the other, over again).
     */
    public final int getMode() {
        // Shifts the stored method by one, so a stored 0 becomes mode 1.
        return this.method + 1;
    }

    public final ColorChoice2[] getColors() {
        // Returns the entries as an array in list order.
        return this.colors.toArray(new ColorChoice2[0]);
    }

    public abstract static class ColorSetter extends Delegate {
    }

    public abstract static class ColorAdder extends Delegate {
    }
}
