/*
 * Reads and writes an XML element whose five optional on/off attributes are held as three-state
 * bytes. Parsing stores the attributes through parseBoolean, then walks the child elements only to
 * skip them, so no content below the element is kept. A flag left at the -1 set by initDefaults
 * counts as absent: writeElement leaves it out and writes any other value as "1" or "0".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BoxPlotStatistics extends XmlElementBase {
    /**
     * Each flag is -1 for absent and 1 for on; writeElement writes every other value as "0".
     */
    private byte connectorLines;
    private byte meanLine;
    private byte meanMarker;
    private byte nonoutliers;
    private byte outliers;

    /**
     * An attribute's position in this table selects its switch case in parseAttributes, so the
     * order here must match cases 0 to 4.
     */
    private static final NameTable names =
            new NameTable("connectorLines", "meanLine", "meanMarker", "nonoutliers", "outliers");

    @Override
    protected void parseContent(XmlReader r) {
        // The element's own name is kept so the loop can recognise its matching end node and stop
        // there.
        String elem = r.getName();
        parseAttributes(r);
        // A self-closing element has no end node with this name, so without this return the loop
        // would read on into the following siblings.
        if (r.isEmptyElement()) {
            return;
        }
        // after skipNode the reader already stands on the next node, so it is not read again
        boolean skipRead = false;
        // By operator precedence this reads as (skipRead && !isAtEndElement()) || readNext():
        // right after a skip the current node is examined without advancing, otherwise the reader
        // moves on; the walk ends at end of input or at a type 15 node named elem.
        while ((skipRead && !r.isAtEndElement() || r.readNext()) && (r.getNodeType() != 15 || !StringHelper
                .equals(r.getName(), elem))) {
            skipRead = false;
            if (r.getNodeType() == 1) {
                // No case matches, so every child element takes the default branch and is skipped
                // whole.
                switch (names.indexOf(r.getName())) {
                    default: {
                        r.skipNode();
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader r) {
        while (r.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is passed over before the name lookup.
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            // An attribute matching no case is ignored, and if one repeats, the last value read
            // wins.
            switch (names.indexOf(readLocalName(r))) {
                case 0: {
                    this.connectorLines = parseBoolean(r.getAttributeValue());
                    break;
                }
                case 1: {
                    this.meanLine = parseBoolean(r.getAttributeValue());
                    break;
                }
                case 2: {
                    this.meanMarker = parseBoolean(r.getAttributeValue());
                    break;
                }
                case 3: {
                    this.nonoutliers = parseBoolean(r.getAttributeValue());
                    break;
                }
                case 4: {
                    this.outliers = parseBoolean(r.getAttributeValue());
                    break;
                }
            }
        }
        // Moves the reader back from the last attribute to the element, so the isEmptyElement
        // check in parseContent tests the element itself.
        r.moveToElement();
    }

    public BoxPlotStatistics(XmlReader r) {
        initFromReader(r);
    }

    public BoxPlotStatistics() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 is the absent marker tested in writeElement, so an object left at these defaults
        // writes none of the five attributes.
        this.connectorLines = -1;
        this.meanLine = -1;
        this.meanMarker = -1;
        this.nonoutliers = -1;
        this.outliers = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter w, String name) {
        // The ns argument applies only to this start element; the attributes are written without a
        // prefix.
        w.writeStartElement(ns, name, null);
        if (this.connectorLines != -1) {
            // Example: 1 writes connectorLines="1", 0 writes "0", and -1 leaves the attribute out.
            w.writeAttributeString("connectorLines", (this.connectorLines == 1) ? "1" : "0");
        }
        if (this.meanLine != -1) {
            w.writeAttributeString("meanLine", (this.meanLine == 1) ? "1" : "0");
        }
        if (this.meanMarker != -1) {
            w.writeAttributeString("meanMarker", (this.meanMarker == 1) ? "1" : "0");
        }
        if (this.nonoutliers != -1) {
            w.writeAttributeString("nonoutliers", (this.nonoutliers == 1) ? "1" : "0");
        }
        if (this.outliers != -1) {
            w.writeAttributeString("outliers", (this.outliers == 1) ? "1" : "0");
        }
        w.writeEndElement();
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
