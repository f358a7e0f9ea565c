/*
 * Holds an ordered list of fill choices, each a ColorChoice2 that pairs a tag name with its fill
 * object. parseContent reads the child elements and appends one entry for each recognised fill
 * tag, in document order. writeElement walks the list and writes each entry back under its stored
 * name, so the output order follows the input order. Code that builds the list without a reader
 * uses the factory from getFillDelegate, which creates an empty fill by tag name and appends it.
 * The static fillTypeNames table maps the six tag names to the indexes used by all three switches.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class BackgroundFillStyleList extends XmlElementBase {
    /**
     * Fills in the order they were read or added; several entries with the same tag are kept side
     * by side.
     */
    private ResizableList<ColorChoice2> fills;
    private ColorChoice2.ElementFactory fillDelegate;
    /**
     * Shared lookup from tag name to position; the case numbers 0 to 5 in every switch depend on
     * the order of the names in the static block.
     */
    private static final NameTable fillTypeNames;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Kept so the loop can tell this element's own end tag from the end tag of a nested
        // element with a different name.
        String parentTag = xmlReader.getLocalName();

        skipAttributes(xmlReader);

        // A self-closing element has no children and no end tag, so reading further would run into
        // the parent's content.
        if (xmlReader.isEmptyElement()) return;

        // Set after skip(), which already moves past the unknown subtree; the next pass must then
        // test the current node instead of calling read() again, or that node would be passed
        // over.
        boolean skipRead = false;
        // Walk the child nodes until the end tag of this element (node type 15) is reached
        while ((skipRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), parentTag))) {
            skipRead = false;

            // Only start tags (node type 1) are looked up; text, whitespace and comments fall
            // through, and the loop reads on.
            if (xmlReader.getNodeType() == 1) {

                int fillTypeNameTableKey = fillTypeNames.indexOf(xmlReader.getLocalName());
                switch (fillTypeNameTableKey) {

                    case 0:
                        // The stored name is the tag literal, which writeElement looks up again to
                        // choose the cast.
                        fills.addItem(ColorChoice2.create("noFill", new NoFill(xmlReader)));
                        break;
                    case 1:
                        fills.addItem(ColorChoice2.create("solidFill", new ColorChoice3(xmlReader)));
                        break;
                    case 2:
                        fills.addItem(ColorChoice2.create("gradFill", new GradientFillProperties(xmlReader)));
                        break;
                    case 3:
                        fills.addItem(ColorChoice2.create("blipFill", new BlipFillElement(xmlReader)));
                        break;
                    case 4:
                        fills.addItem(ColorChoice2.create("pattFill", new PatternFill(xmlReader)));
                        break;
                    case 5:
                        fills.addItem(ColorChoice2.create("grpFill", new GroupFill(xmlReader)));
                        break;
                    default:
                        // Unknown child: skip it, the reader then already stands on the next node
                        xmlReader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Left empty, so this element's attributes are ignored; writeElement writes none either.
     */
    private void skipAttributes(XmlReader xmlReader) {
    }

    static {

        fillTypeNames = new NameTable(
                "noFill",
                "solidFill",
                "gradFill",
                "blipFill",
                "pattFill",
                "grpFill"
        );
    }

    /**
     * The reader must stand on this element's start tag, because parseContent takes the element
     * name from the current node.
     */
    public BackgroundFillStyleList(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public BackgroundFillStyleList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The list starts empty; parseContent and addFillByName only ever append to it.
        fills = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Factory returned by getFillDelegate; createElement goes through addFillByName, so each
        // call appends a new empty fill. getDelegateId returns a fixed identifier string.
        fillDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFillStyleListElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addFillByName(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String ns, XmlWriter xmlWriter, String tagName) {
        xmlWriter.writeStartElement(ns, tagName, null);

        // Entries are written in list order under their stored names; a name outside the table
        // matches no case and writes nothing.
        Iterator<ColorChoice2> enumerator = fills.getEnumerator();
        try {

            ColorChoice2 fill;
            while (enumerator.hasNext()) {

                fill = enumerator.next();

                int fillTypeKey = fillTypeNames.indexOf(fill.getName());
                switch (fillTypeKey) {

                    case 0:

                        ((NoFill) fill.getValue()).writeElement("a", xmlWriter, fill.getName());

                        break;
                    case 1:

                        ((ColorChoice3) fill.getValue()).writeElement("a", xmlWriter, fill.getName());

                        break;
                    case 2:

                        ((GradientFillProperties) fill.getValue()).writeElement("a", xmlWriter, fill.getName());

                        break;
                    case 3:

                        ((BlipFillElement) fill.getValue()).writeElement("a", xmlWriter, fill.getName());

                        break;
                    case 4:

                        ((PatternFill) fill.getValue()).writeElement("a", xmlWriter, fill.getName());

                        break;
                    case 5:

                        ((GroupFill) fill.getValue()).writeElement("a", xmlWriter, fill.getName());

                        break;
                }
            }
        } finally {

            // Disposal sits in finally so the enumerator is released even when writing a child
            // throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }


        }

        xmlWriter.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getFillDelegate() {
        return fillDelegate;
    }

    /**
     * Unlike parseContent, an unknown name throws instead of being skipped, and the new fill is
     * empty rather than read. Example: addFillByName("solidFill") appends an empty ColorChoice3
     * under "solidFill" and returns that same entry so the caller can fill it in.
     */
    private ColorChoice2 addFillByName(String name) {
        ColorChoice2 fill;

        int nameTableKey = fillTypeNames.indexOf(name);
        switch (nameTableKey) {

            case 0:
                fill = ColorChoice2.create("noFill", new NoFill());
                break;
            case 1:
                fill = ColorChoice2.create("solidFill", new ColorChoice3());
                break;
            case 2:
                fill = ColorChoice2.create("gradFill", new GradientFillProperties());
                break;
            case 3:
                fill = ColorChoice2.create("blipFill", new BlipFillElement());
                break;
            case 4:
                fill = ColorChoice2.create("pattFill", new PatternFill());
                break;
            case 5:
                fill = ColorChoice2.create("grpFill", new GroupFill());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        fills.addItem(fill);

        return fill;
    }

    /**
     * Returns the fills as an array in list order.
     */
    public final ColorChoice2[] getFills() {
        return fills.toArray(new ColorChoice2[0]);
    }
}
