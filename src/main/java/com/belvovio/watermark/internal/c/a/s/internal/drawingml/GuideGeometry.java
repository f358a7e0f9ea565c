/*
 * Reads and writes an XML element made of six optional text attributes (gdRefR, minR, maxR,
 * gdRefAng, minAng, maxAng) and one pos child held as a GuideList2. parseContent first collects
 * the attributes through readGuideValues, then walks the child elements until the closing node of
 * the element it started on. writeElement emits the attributes and the pos child again. The values
 * stay unparsed strings, so the text that was read is the text written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Guide geometry helper class.
 */
public class GuideGeometry extends XmlElementBase {
    /**
     * Gets or sets Reference Radius field.
     */

    private String refRadius;

    public final String getRefRadius() {
        return refRadius;
    }

    public final void setRefRadius(String value) {
        refRadius = value;
    }

    /**
     * Gets or sets Min Radius field.
     */

    private String minRadius;

    public final String getMinRadius() {
        return minRadius;
    }

    public final void setMinRadius(String value) {
        minRadius = value;
    }

    /**
     * Gets or sets Max Radius field.
     */

    private String maxRadius;

    public final String getMaxRadius() {
        return maxRadius;
    }

    public final void setMaxRadius(String value) {
        maxRadius = value;
    }

    /**
     * Gets or sets Reference Angle field.
     */

    private String refAngle;

    public final String getRefAngle() {
        return refAngle;
    }

    public final void setRefAngle(String value) {
        refAngle = value;
    }

    /**
     * Gets or sets Min Angle field.
     */

    private String minAngle;

    public final String getMinAngle() {
        return minAngle;
    }

    public final void setMinAngle(String value) {
        minAngle = value;
    }

    /**
     * Gets or sets Max Angle field.
     */

    private String maxAngle;

    public final String getMaxAngle() {
        return maxAngle;
    }

    public final void setMaxAngle(String value) {
        maxAngle = value;
    }

    /**
     * Gets Position field.
     */
    private GuideList2 position;

    /**
     * Either the empty GuideList2 made by initEmptyState or, while parsing, one read from a pos
     * child; a later pos child replaces an earlier one.
     */
    public final GuideList2 getPosition() {
        return position;
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is saved before any reading so the loop below can stop at the closing node that
        // carries this same name.
        String parentName = reader.getLocalName();

        readGuideValues(reader);
        // Checked only after readGuideValues has moved back to the element; an empty element has
        // no children or closing node to walk.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean doRead = false;
        // After skip the reader already sits on the next node, so doRead short-circuits the
        // condition and read() is not called, which would pass over that node; at end of input
        // read() is tried instead.
        while ((doRead && reader.isEof() == false) || reader.read()) {
            doRead = false;
            // Only a node of type 15 whose name equals parentName ends the loop; nodes of type 1
            // are looked up as child names, and all other nodes are passed over.
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), parentName)) {
                if (reader.getNodeType() == 1) {
                    switch (guideKeys.indexOf(reader.getLocalName())) {
                        case 0:
                            position = new GuideList2(reader);
                            break;

                        default:
                            reader.skip();
                            doRead = true;
                            break;
                    }
                }
            } else {
                break;
            }
        }
    }

    private void readGuideValues(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and hold no guide values.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Only indexes 1 to 6 are handled: a pos attribute (index 0) or any other name matches
            // no case and is ignored, and a repeated attribute overwrites the earlier value.
            switch (guideKeys.indexOf(readLocalName(reader))) {
                case 1:
                    refRadius = reader.getValue();
                    break;

                case 2:
                    minRadius = reader.getValue();
                    break;

                case 3:
                    maxRadius = reader.getValue();
                    break;

                case 4:
                    refAngle = reader.getValue();
                    break;

                case 5:
                    minAngle = reader.getValue();
                    break;

                case 6:
                    maxAngle = reader.getValue();
                    break;
            }
        }
        // Returns the reader from the last attribute to the element, which parseContent needs
        // before asking isEmptyElement and reading on.
        reader.moveToElement();
    }

    /**
     * Deserialization constructor.
     */
    public GuideGeometry(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Default constructor.
     */
    public GuideGeometry() {
        initEmpty();
    }

    /**
     * Init stub.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {

    }

    /**
     * Sets empty data if required.
     */
    @Override
    protected void initEmptyState() {
        position = new GuideList2();
    }

    /**
     * Writes the current XML instance.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each attribute is written only when its field is not null, in this fixed order whatever
        // order they were read in.
        if (refRadius != null) {
            writer.writeAttributeString("gdRefR", refRadius);
        }
        if (minRadius != null) {
            writer.writeAttributeString("minR", minRadius);
        }
        if (maxRadius != null) {
            writer.writeAttributeString("maxR", maxRadius);
        }
        if (refAngle != null) {
            writer.writeAttributeString("gdRefAng", refAngle);
        }
        if (minAngle != null) {
            writer.writeAttributeString("minAng", minAngle);
        }
        if (maxAngle != null) {
            writer.writeAttributeString("maxAng", maxAngle);
        }
        position.writeElement("a", writer, "pos");
        writer.writeEndElement();
    }

    /**
     * The order of names fixes the indexes used in both switches: 0 for the pos child, 1 to 6 for
     * the attributes.
     */
    private static final NameTable guideKeys = new NameTable(
            "pos",
            "gdRefR",
            "minR",
            "maxR",
            "gdRefAng",
            "minAng",
            "maxAng"
    );
}
