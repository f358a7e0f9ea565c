package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.math.BigDecimal;

/**
 * Position of a chart drawing anchor (from, to): the x and y child elements, each a fraction of
 * the chart's width or height between 0 and 1.
 */
public class AnchorMarker extends XmlElementBase {
    private double x;
    private double y;
    private static final NameTable CHILD_NAMES = new NameTable("x", "y");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        if (reader.isEmptyElement()) {
            return;
        }
        // Set when the reader already stands on the next node (after readElementString or skip),
        // so the loop must not read again.
        boolean onNext = false;
        while ((onNext && !reader.isEof()) || reader.read()) {
            onNext = false;
            // 15: end element node
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) {
                break;
            }
            // 1: element node
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    x = parseDouble(reader.readElementString().trim());
                    onNext = true;
                    break;
                case 1:
                    y = parseDouble(reader.readElementString().trim());
                    onNext = true;
                    break;
                default:
                    reader.skip();
                    onNext = true;
                    break;
            }
        }
    }

    public AnchorMarker(XmlReader reader) {
        initFromReader(reader);
    }

    public AnchorMarker() {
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
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeElementString(prefix, "x", null, format(x));
        writer.writeElementString(prefix, "y", null, format(y));
        writer.writeEndElement();
    }

    private static String format(double value) {
        // Plain notation, without trailing zeros: 0.25 rather than 2.5E-1.
        if (value == 0.0d) {
            return "0";
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }
}
