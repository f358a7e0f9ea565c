/*
 * Collects shadow properties one id at a time, keyed by the same numeric attribute ids that the
 * shadow reader stores, and later serialises them as a single v:shadow element through an
 * XmlElementWriter. Each call to setShadowProperty formats its value into text right away and
 * keeps that text in a field. A count of set properties decides whether write emits anything at
 * all. Callers therefore set all properties first and call write last.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class ShadowWriter {
    /**
     * Output target for write. It is given once by the constructor.
     */
    private XmlElementWriter writer;
    /**
     * Counts setShadowProperty calls whose value is not Boolean false. write emits the element
     * only when this is above zero.
     */
    private int setAttributeCount = 0;
    /**
     * Each of these fields holds attribute text that is already formatted and stays null until its
     * id is set. The matrix cells and x/y pairs are combined only in write.
     */
    private String shadowType = null;
    private String color = null;
    private String color2 = null;
    private String opacity = null;
    private String offsetX = null;
    private String offsetY = null;
    private String offset2X = null;
    private String offset2Y = null;
    private String matrixA = null;
    private String matrixB = null;
    private String matrixC = null;
    private String matrixD = null;
    private String matrixE = null;
    private String matrixF = null;
    private String originX = null;
    private String originY = null;
    private String shadowOn = null;
    private String obscured = null;

    ShadowWriter(XmlElementWriter writer) {
        this.writer = writer;
    }

    /**
     * Formats the value according to attr and stores it in the matching field. The cast in each
     * case fixes the value type a caller must pass, for example Integer for the offsets.
     */
    final void setShadowProperty(int attr, Object value) {
        // The count is raised before the switch. Ids that the switch ignores still count, while a
        // value of Boolean false never does.
        if (!(value instanceof Boolean) || (Boolean) value) {
            ++this.setAttributeCount;
        }

        switch (attr) {
            case 512:
                this.shadowType = ValueParser.shadowTypeToString((Integer) value);
                return;
            case 513:
                this.color = ColorParser.format((Color2) value);
                return;
            case 514:
                this.color2 = ColorParser.format((Color2) value);
                return;
            case 516:
                this.opacity = IntArrayParser.formatFraction(value);
                return;
            case 517:
                this.offsetX = IntArrayParser.formatLength((Integer) value);
                return;
            case 518:
                this.offsetY = IntArrayParser.formatLength((Integer) value);
                return;
            case 519:
                this.offset2X = IntArrayParser.formatLength((Integer) value);
                return;
            case 520:
                this.offset2Y = IntArrayParser.formatLength((Integer) value);
                return;
            case 521:
                this.matrixA = IntArrayParser.formatFraction(value);
                return;
            case 522:
                this.matrixB = IntArrayParser.formatFraction(value);
                return;
            case 523:
                this.matrixC = IntArrayParser.formatFraction(value);
                return;
            case 524:
                this.matrixD = IntArrayParser.formatFraction(value);
                return;
            case 525:
                this.matrixE = IntArrayParser.formatPerspective((Integer) value);
                return;
            case 526:
                this.matrixF = IntArrayParser.formatPerspective((Integer) value);
                return;
            // These ids, and any id without a case, only affect the count and store nothing.
            case 527:
            case 530:
            case 531:
            case 532:
            default:
                return;
            case 528:
                this.originX = IntArrayParser.formatFraction(value);
                return;
            case 529:
                this.originY = IntArrayParser.formatFraction(value);
                return;
            // The on and obscured flags both go through formatTrueFalse with false as the second
            // argument.
            case 574:
                this.shadowOn = IntArrayParser.formatTrueFalse(value, false);
                return;
            case 575:
                this.obscured = IntArrayParser.formatTrueFalse(value, false);
        }
    }

    /**
     * If the only property set was shadowOn = false, the count is 0 and nothing is written, not
     * even an empty element.
     */
    final void write() {
        if (this.setAttributeCount > 0) {
            this.writer.startElement("v:shadow");
            this.writer.writeAttribute("on", this.shadowOn);
            this.writer.writeAttribute("type", this.shadowType);
            this.writer.writeAttribute("color", this.color);
            this.writer.writeAttribute("color2", this.color2);
            this.writer.writeAttribute("opacity", this.opacity);
            // Origin and the two offsets are each written as one pair attribute built from their
            // separate x and y texts.
            this.writer.writePairAttribute("origin", this.originX, this.originY);
            this.writer.writePairAttribute("offset", this.offsetX, this.offsetY);
            this.writer.writePairAttribute("offset2", this.offset2X, this.offset2Y);
            XmlElementWriter target = this.writer;
            ShadowWriter shadow = this;

            // Non-short-circuit OR so that every matrix cell is appended
            StringBuilder builder;
            boolean hasValue;
            // With matrixA = "1", matrixD = "1" and the other cells null, the builder holds
            // "1,,,1,," and is trimmed at its end on ',' to give "1,,,1". If every cell is empty,
            // hasValue is false and null is passed as the matrix value.
            target.writeAttribute("matrix", ((hasValue = appendMatrixValue(builder = new StringBuilder(), shadow.matrixA) | appendMatrixValue(builder.append(','), shadow.matrixB) | appendMatrixValue(builder.append(','), shadow.matrixC) | appendMatrixValue(builder.append(','), shadow.matrixD) | appendMatrixValue(builder.append(','), shadow.matrixE) | appendMatrixValue(builder.append(','), shadow.matrixF)) ? StringHelper.trimTrailingChar(builder.toString(), ',') : null));
            this.writer.writeAttribute("obscured", this.obscured);
            this.writer.endElement();
        }

    }

    /**
     * Appends the value only when it is not empty. The result tells the caller whether this cell
     * contributed anything, so that write can tell an all-empty matrix apart.
     */
    private static boolean appendMatrixValue(StringBuilder builder, String value) {
        if (StringUtil.isNotEmpty(value)) {
            ColorUtils.append(builder, value);
            return true;
        } else {
            return false;
        }
    }
}
