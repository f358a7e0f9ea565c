/*
 * Reads and writes a graphic frame element: an optional macro string and published flag as
 * attributes, plus three children for the non-visual properties, a 2D transform and the graphic
 * data. parseContent first consumes the attributes through parseAttributes. It then walks the
 * child elements until the wrapper's closing tag, hands each known child to that child's
 * reader-based constructor, and skips unknown ones. A no-argument instance gets empty children
 * from initEmptyState, and writeElement emits the attributes followed by the three children in a
 * fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GraphicFrame2 extends PartBase {
    private String macro;
    private boolean published;

    private NonVisualGraphicFrameProps nonVisualProps;
    private Transform2D2 transform;
    private GraphicDataElement graphic;

    @Override
    protected void parseContent(XmlReader reader) {

        // The wrapper's qualified name is kept so the loop stops at its own end tag and not at a
        // nested end tag with another name.
        String wrapperTag = reader.getName();
        boolean tailPresent = false;

        parseAttributes(reader);
        // A self-closing frame has no children to read, so only its attributes are taken.
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end; after a skipped
        // element the reader already stands on the next node
        while ((tailPresent && !reader.isEof() || reader.hasNextNode()) &&
                (reader.getNodeType() != 15
                        || !(StringHelper.equals(reader.getName(), wrapperTag)))) {
            tailPresent = false;

            if (reader.getNodeType() == 1) {

                // Indexes 0 to 2 of elementNames are child elements. A child whose local name
                // lands on an attribute index (3 or 4), or on no index, falls to the default
                // branch and is skipped.
                switch (elementNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // A repeated child replaces the earlier one, so only the last of each kind
                        // is kept.
                        nonVisualProps = new NonVisualGraphicFrameProps(reader);
                        break;
                    case 1:
                        transform = new Transform2D2(reader);
                        break;
                    case 2:
                        graphic = new GraphicDataElement(reader);
                        break;
                    default:
                        tailPresent = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {

            // skip namespace declarations
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Attribute names share the name table with the children, so only index 3 (macro) and
            // index 4 (fPublished) are stored, and any other attribute is ignored.
            switch (elementNames.indexOf(readLocalName(reader))) {

                case 3:
                    macro = reader.getAttributeValue();
                    break;
                case 4:
                    published = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }

        reader.finishAttributes();
    }

    public GraphicFrame2(XmlReader reader) {
        initFromReader(reader);
    }

    public GraphicFrame2() {
        initEmpty();
    }

    private static final NameTable elementNames = new NameTable(
            "nvGraphicFramePr", 
            "xfrm", 
            "graphic", 
            "macro", 
            "fPublished");

    @Override
    protected void initDefaults() {
        // Published defaults to false, so when fPublished is absent writeElement leaves the
        // attribute out.
        published = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {

        nonVisualProps = new NonVisualGraphicFrameProps();

        transform = new Transform2D2();

        graphic = new GraphicDataElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The child elements use the fixed prefixes cdr and a, whatever prefix the caller passes
        // for the frame itself.
        writer.writeStartElement(prefix, elementName, null);

        // A null macro writes no attribute, but an empty string is still written.
        if (macro != null)
            writer.writeAttribute("macro", macro);
        if (published)
            writer.writeAttribute("fPublished", published ? "1" : "0");

        // The three children are written without null checks, in the order non-visual properties,
        // transform, graphic.
        nonVisualProps.writeElement("cdr", writer, "nvGraphicFramePr");

        transform.writeElement("cdr", writer, "xfrm");

        graphic.writeElement("a", writer, "graphic");

        writer.writeEndElement();
    }

    @Override
    public NonVisualPropsBase getNonVisualProps() {
        return nonVisualProps;
    }

    @Override
    public Transform2D2 getTransform() {
        return transform;
    }

    @Override
    public GraphicDataElement getGraphic() {
        return graphic;
    }

}
