/*
 * Holds a point's x and y, read from attributes and written back as integers. A value ending in
 * '%' is parsed as a number without the sign, and any other value is taken as an integer in
 * thousandths and divided by 1000. Writing multiplies by 1000 and rounds half to even. Child
 * elements are skipped, and both coordinates start as NaN until set or read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class PointElement extends XmlElementBase {
    /**
     * Holds the value already scaled from thousandths, so attribute "50000" is stored as 50.0.
     */
    private float x;
    private float y;

    /**
     * Callback type for producing a new point; no subclass is defined in this class.
     */
    public static abstract class AddPointHandler extends Delegate {
        public abstract PointElement create();
    }

    static public abstract class SetPointHandler extends Delegate {
    }

    /**
     * Only attributes are looked up here; no child element has a case in parseContent.
     */
    private static final NameTable NAMES =
            new NameTable(
                    "x",
                    "y"
            );

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        for (boolean needNext = false; needNext && !reader.isEnd() || reader.hasNext(); ) {
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                break;
            }
            needNext = false;

            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped.
                switch (NAMES.indexOf(reader.getName())) {

                    default:
                        reader.skipNode();
                        needNext = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (NAMES.indexOf(readLocalName(reader))) {

                // a value ending in '%' is read as is, otherwise it is in thousandths
                case 0:
                    // "25000" gives 25000 / 1000 = 25.0 and "25%" gives 25.0 from "25". An empty
                    // value fails at charAt(-1) before either branch runs.
                    x = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
                            ? (float) LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;

                case 1:
                    y = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
                            ? (float) LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;
            }
        }

        reader.finishAttributes();
    }

    public PointElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PointElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks a coordinate that no attribute or setter has supplied.
        x = Float.NaN;
        y= Float.NaN;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() { }

    @Override
    public void writeElement(String currentNs, XmlWriter w, String elementName) {
        w.writeStartElement(currentNs, elementName, null );

        // x = 12.3456 gives 12345.6, which rounds to 12346. A value read as "25%" is stored as
        // 25.0 and so is written as "25000".
        w.writeAttribute("x", LongConverter.toStringValue(TypeUtils.toInt32(MathUtils.roundToEven(x * 1000.0f), 14)));
        w.writeAttribute("y", LongConverter.toStringValue(TypeUtils.toInt32(MathUtils.roundToEven(y * 1000.0f), 14)));
        w.writeEndElement();
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float value) {
        this.x = value;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float value) {
        this.y = value;
    }

    /**
     * Empty callback type with no members.
     */
    public static abstract class ChildFactory extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
