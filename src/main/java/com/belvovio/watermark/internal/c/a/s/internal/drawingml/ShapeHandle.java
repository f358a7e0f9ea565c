/*
 * Models a handle on a custom shape as XML attributes: three boolean flags for mirroring and
 * switching, a position, and optional x, y and radius ranges and a polar value, all kept as raw
 * strings. parseContent reads the attributes into fields and skips every child element.
 * writeElement writes each flag only when it is true, the position always, and every other string
 * only when it is non-null. As a result, a false flag and a missing one produce the same output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ShapeHandle extends XmlElementBase {
    /**
     * Starts false in initDefaults. Only true is ever written, so false values are dropped on
     * output.
     */
    private boolean mirrorVertical;
    private boolean mirrorHorizontal;
    private boolean switched;
    /**
     * Always written by writeElement, even when null.
     */
    private String handlePosition;
    private String rangeXMinimum;
    private String rangeXMaximum;
    private String rangeYMinimum;
    private String rangeYMaximum;
    private String polar;
    private String radiusRangeMinimum;
    private String radiusRangeMaximum;
    /**
     * Lists only attribute names: indexes 0 to 2 are booleans and the rest are strings.
     */
    private static final NameTable HANDLE_ATTRS =  new NameTable(
        "draw:handle-mirror-vertical",
        "draw:handle-mirror-horizontal",
        "draw:handle-switched",
        "draw:handle-position",
        "draw:handle-range-x-minimum",
        "draw:handle-range-x-maximum",
        "draw:handle-range-y-minimum",
        "draw:handle-range-y-maximum",
        "draw:handle-polar",
        "draw:handle-radius-range-minimum",
        "draw:handle-radius-range-maximum");

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved so the loop stops at this element's own end tag.
        String elementName = reader.getName();
        parseAttributes(reader);
        // A self-closing element has no children to walk.
        if (reader.isEmpty())
        {
            return;
        }
        boolean skipNext = false;
        // after a skipped child the reader already stands on the next node
        while (skipNext && !reader.isEof() || reader.moveNext())
        {
            skipNext = false;
            // node type 15 closes an element, 1 opens one
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
            {

                break;
            }

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // No child has a case, so each one is skipped whole.
            switch (HANDLE_ATTRS.indexOf(reader.getName()))
            {
                default:
                    reader.skipElement();
                    skipNext = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // The attribute's index picks the field. For example, draw:handle-switched is index 2 and
        // sets switched through LongConverter.parseBoolean. Unknown names and xmlns declarations
        // leave every field unchanged.
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            switch (HANDLE_ATTRS.indexOf(reader.getName()))
            {

                case 0:
                    mirrorVertical = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 1:
                    mirrorHorizontal = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 2:
                    switched = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 3:
                    handlePosition = reader.getAttributeValue();
                    break;

                case 4:
                    rangeXMinimum = reader.getAttributeValue();
                    break;

                case 5:
                    rangeXMaximum = reader.getAttributeValue();
                    break;

                case 6:
                    rangeYMinimum = reader.getAttributeValue();
                    break;

                case 7:
                    rangeYMaximum = reader.getAttributeValue();
                    break;

                case 8:
                    polar = reader.getAttributeValue();
                    break;

                case 9:
                    radiusRangeMinimum = reader.getAttributeValue();
                    break;

                case 10:
                    radiusRangeMaximum = reader.getAttributeValue();
                    break;

            }
        }

        // Closes attribute reading before parseContent checks isEmpty and walks the children.
        reader.finishAttributes();
    }

    public ShapeHandle(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public ShapeHandle() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // All three flags start false, which is the state writeElement treats as absent.
        mirrorVertical = false;
        mirrorHorizontal = false;
        switched = false;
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
        if (mirrorVertical)
        {
            // This branch runs only when the flag is true, so the value written is always true.
            writer.writeAttribute("draw:handle-mirror-vertical", mirrorVertical ? "true" : "false");
        }

        if (mirrorHorizontal)
        {
            // As above, the value written here can only be true.
            writer.writeAttribute("draw:handle-mirror-horizontal", mirrorHorizontal ? "true" : "false");
        }

        if (switched)
        {
            writer.writeAttribute("draw:handle-switched", switched ? "true" : "false");
        }

        // The position is written unconditionally, unlike the optional ranges that follow.
        writer.writeAttribute("draw:handle-position", handlePosition);
        if (rangeXMinimum != null)
        {
            writer.writeAttribute("draw:handle-range-x-minimum", rangeXMinimum);
        }

        if (rangeXMaximum != null)
        {
            writer.writeAttribute("draw:handle-range-x-maximum", rangeXMaximum);
        }

        if (rangeYMinimum != null)
        {
            writer.writeAttribute("draw:handle-range-y-minimum", rangeYMinimum);
        }

        if (rangeYMaximum != null)
        {
            writer.writeAttribute("draw:handle-range-y-maximum", rangeYMaximum);
        }

        if (polar != null)
        {
            writer.writeAttribute("draw:handle-polar", polar);
        }

        if (radiusRangeMinimum != null)
        {
            writer.writeAttribute("draw:handle-radius-range-minimum", radiusRangeMinimum);
        }

        if (radiusRangeMaximum != null)
        {
            writer.writeAttribute("draw:handle-radius-range-maximum", radiusRangeMaximum);
        }

        writer.writeEndElement();
    }

    /**
     * Abstract delegate bases with no members of their own.
     */
    public abstract static class HandleRefB extends Delegate {
    }

    public abstract static class HandleRefA extends Delegate {
    }

    public static abstract class HandleAppender extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class HandleFactory extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
