/*
 * Reads and writes an axis scaling element whose four settings, max, min, majorUnit and minorUnit,
 * exist only as attributes and are kept as raw strings. Parsing reads the attributes through
 * readAttributes, then walks the content and skips every child element until the element's own
 * end. Writing emits only the attributes that are non-null, so a round trip keeps just what was
 * present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class AxisScaling extends XmlElementBase {
    /**
     * All four fields stay null unless the matching attribute was read, because initDefaults sets
     * none of them; null means the attribute is left out on write.
     */
    private String maximum;
    private String minimum;
    private String majorUnit;
    private String minorUnit;

    @Override
    protected void parseContent(XmlReader reader) {
        String currElName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skipRead = false;

        // skipElement() already moved the reader on, so no extra read is needed then
        while (skipRead && !reader.isClosed() || reader.read()) {
            skipRead = false;
            // The loop ends at a node of type 15 whose name equals the name captured before the
            // attributes were read.
            if (!(reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), currElName))) {
                break;
            }

            if (reader.getNodeType() == 1) {
                // scaleNames holds attribute names only and no case is listed, so every child
                // element falls to default and is skipped whole.
                switch (scaleNames.indexOf(reader.getName())) {

                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is passed over here; a prefixed declaration
            // goes on to the lookup and, matching none of the four names, is ignored there.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Cases follow the order of scaleNames: 0 max, 1 min, 2 majorUnit, 3 minorUnit, and an
            // unknown name matches no case and is dropped. Example: max="10" min="0" sets maximum
            // to "10" and minimum to "0" and leaves both units null.
            switch (scaleNames.indexOf(readLocalName(reader))) {
                case 0:
                    this.maximum = reader.getValue();
                    break;

                case 1:
                    this.minimum = reader.getValue();
                    break;

                case 2:
                    this.majorUnit = reader.getValue();
                    break;

                case 3:
                    this.minorUnit = reader.getValue();
                    break;
            }
        }

        // Moves the reader back from the last attribute to the element itself, so parseContent's
        // isEmptyElement check applies to the element.
        reader.moveToElement();
    }

    public AxisScaling(XmlReader reader) {
        initFromReader(reader);
    }

    public AxisScaling() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }


    @Override
    protected void initDelegates() {
    }


    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elName) {
        // Attributes are written in the fixed order max, min, majorUnit, minorUnit, whatever order
        // they were read in.
        writer.writeStartElement(nsPrefix, elName, null);

        if (maximum != null) {
            writer.writeAttribute("max", maximum);
        }

        if (minimum != null) {
            writer.writeAttribute("min", minimum);
        }

        if (majorUnit != null) {
            writer.writeAttribute("majorUnit", majorUnit);
        }

        if (minorUnit != null) {
            writer.writeAttribute("minorUnit", minorUnit);
        }

        writer.writeEndElement();
    }

    private static final NameTable scaleNames = new NameTable(
            "max",
            "min",
            "majorUnit",
            "minorUnit"
    );
}
