/*
 * Reads and writes an element whose four side values come only from the attributes l, t, r and b,
 * held as floats in left, top, right and bottom. parseContent reads the attributes through
 * readAttributes and then walks to the element's end tag, skipping every child element because no
 * child name has a case. writeElement reverses the scaling: it multiplies each non-zero side by
 * 1000 and rounds it, and it leaves zero sides out. The setters can change sides between reading
 * and writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Margins extends XmlElementBase {
    /**
     * Each side holds the attribute's integer value divided by 1000. When the attribute ends in
     * '%', it holds the number before the percent sign unchanged. Zero stands for an absent or
     * zero attribute.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;

    /**
     * Delegate type whose implementations must return a new Margins instance.
     */
    public static abstract class MarginsCreator extends Delegate {
        public abstract Margins createMargins();
    }

    public static abstract class MarginsApplier extends Delegate {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured while the reader is still on the element itself, since the loop below stops
        // only at an end element with this same name.
        final String parentTagName = reader.getLocalName();

        // Attributes are read before the empty-element check because a self-closing element
        // carries its sides only in attributes and returns right after.
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After reader.skip() the reader already sits on the node following the skipped subtree.
        // mustSkip makes the next loop test examine that node instead of calling read() and
        // passing over it. At end of file the test falls back to read().
        boolean mustSkip = false;
        // node type 15 is an end element, 1 is an element
        while (((mustSkip && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), parentTagName))) {
            mustSkip = false;
            if (reader.getNodeType() == 1) {
                // SIDE_NAMES holds attribute names only and the switch has no case, so every child
                // element takes the default branch and is skipped with its whole subtree.
                final int elementType = SIDE_NAMES.indexOf(reader.getLocalName());
                switch (elementType) {
                    default: {
                        reader.skip();
                        mustSkip = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations arrive as attributes with the xmlns prefix and are passed
            // over so they never match a side.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            final String localName = readLocalName(reader);
            final int attrType = SIDE_NAMES.indexOf(localName);
            switch (attrType) {
                case ATTRIBUTE_L: {
                    final String attrValue = reader.getValue();
                    // The last character picks the format. "12.5%" keeps 12.5 by parsing the text
                    // before the percent sign as a double, while "12500" is parsed as an integer
                    // and divided by 1000, also giving 12.5. Names with no matching case are
                    // ignored.
                    if (attrValue.charAt(reader.getValue().length() - 1) == '%') {
                        left = (float) LongConverter.parseDouble(StringExtensions.substringLength(attrValue, 0, reader.getValue().length() - 1));
                    } else {
                        left = LongConverter.parseInt(reader.getValue()) / 1000.0F;
                    }
                    break;
                }
                case ATTRIBUTE_T: {
                    final String attrValue = reader.getValue();
                    if (attrValue.charAt(reader.getValue().length() - 1) == '%') {
                        top = (float) LongConverter.parseDouble(StringExtensions.substringLength(attrValue, 0, reader.getValue().length() - 1));
                    } else {
                        top = LongConverter.parseInt(reader.getValue()) / 1000.0F;
                    }
                    break;
                }
                case ATTRIBUTE_R: {
                    final String attrValue = reader.getValue();
                    if (attrValue.charAt(reader.getValue().length() - 1) == '%') {
                        right = (float) LongConverter.parseDouble(StringExtensions.substringLength(attrValue, 0, reader.getValue().length() - 1));
                    } else {
                        right = LongConverter.parseInt(reader.getValue()) / 1000.0F;
                    }
                    break;
                }
                case ATTRIBUTE_B: {
                    final String attrValue = reader.getValue();
                    if (attrValue.charAt(reader.getValue().length() - 1) == '%') {
                        bottom = (float) LongConverter.parseDouble(StringExtensions.substringLength(attrValue, 0, reader.getValue().length() - 1));
                    } else {
                        bottom = LongConverter.parseInt(reader.getValue()) / 1000.0F;
                    }
                    break;
                }
            }
        }

        // Returns the reader from the last attribute to the element, so parseContent's
        // empty-element check and loop start from the element node.
        reader.moveToElement();
    }

    public Margins(final XmlReader reader) {
        initFromReader(reader);
    }

    public Margins() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // All sides start at zero, which writeElement treats as absent, so a new empty instance
        // writes an element with no attributes.
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elementNsPrefix, XmlWriter writer, String elementLocalName) {
        // Attributes are written in the fixed order l, t, r, b. A side of 12.5 becomes 12500.0, is
        // rounded and is written as "12500"; a side of exactly zero is left out.
        writer.writeStartElement(elementNsPrefix, elementLocalName, null);
        if (left != 0) {
            writer.writeAttributeString("l", LongConverter.formatInt(TypeUtils.castToInt32(MathUtils.round(left * 1000.0F), 14)));
        }
        if (top != 0) {
            writer.writeAttributeString("t", LongConverter.formatInt(TypeUtils.castToInt32(MathUtils.round(top * 1000.0F), 14)));
        }
        if (right != 0) {
            writer.writeAttributeString("r", LongConverter.formatInt(TypeUtils.castToInt32(MathUtils.round(right * 1000.0F), 14)));
        }
        if (bottom != 0) {
            writer.writeAttributeString("b", LongConverter.formatInt(TypeUtils.castToInt32(MathUtils.round(bottom * 1000.0F), 14)));
        }
        writer.writeEndElement();
    }

    public final float getLeft() {
        return this.left;
    }

    public final void setLeft(float value) {
        this.left = value;
    }

    public final float getTop() {
        return this.top;
    }

    public final void setTop(float value) {
        this.top = value;
    }

    public final float getRight() {
        return this.right;
    }

    public final void setRight(float value) {
        this.right = value;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final void setBottom(float value) {
        this.bottom = value;
    }

    /**
     * The positions in this table are the ATTRIBUTE_ constants below, so an entry and its constant
     * must change together or attributes land in the wrong side.
     */
    private static final NameTable SIDE_NAMES = new NameTable(
            "l",   // ATTRIBUTE_L = 0
            "t",   // ATTRIBUTE_T = 1
            "r",   // ATTRIBUTE_R = 2
            "b");  // ATTRIBUTE_B = 3

    private static final short ATTRIBUTE_L = 0;
    private static final short ATTRIBUTE_T = 1;
    private static final short ATTRIBUTE_R = 2;
    private static final short ATTRIBUTE_B = 3;

    public static abstract class IMarginsCreator extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
