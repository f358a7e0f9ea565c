/*
 * Provides shared static helpers that parse attribute strings and store the result on a
 * ShapeElement under a numeric id. Most helpers store nothing when the parsed AttributeValue lacks
 * the expected kind of content, so an unparsable value leaves the attribute unset instead of
 * writing a default. Comma-separated pairs are split into AttributeValue arrays first, and the
 * first element is applied before an optional second one. ShadowReader extends this class to reach
 * these helpers directly.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

class ShapeAttributes {
    /**
     * Positions 0 and 1 mean true and positions 2 and 3 mean false in setTrueFalseAttr.
     */
    private static final AttributeNameIndex trueFalseValues = new AttributeNameIndex("t", "true", "f", "false");

    /**
     * Wraps the raw string in an AttributeValue and stores its fraction only if one was parsed.
     */
    static void setWrappedAttr(ShapeElement shape, int attr, String value) {
        setOptionalAttr(shape, attr, new AttributeValue(value));
    }

    static void setOptionalAttr(ShapeElement shape, int attr, AttributeValue value) {
        if (value.hasFraction()) {
            shape.setShapeAttr(attr, value.getFraction());
        }
    }

    /**
     * Stores the parsed number rather than the fraction, again only when parsing produced one.
     */
    static void setOptionalValueAttr(ShapeElement shape, int attr, String value) {
        AttributeValue parsed;
        if ((parsed = new AttributeValue(value)).hasNumber()) {
            shape.setShapeAttr(attr, parsed.getNumber());
        }
    }

    /**
     * For "0.5,0.25", firstAttr gets the first fraction and secondAttr the second. For "0.5" only
     * firstAttr is set.
     */
    static void setPairAttrs(ShapeElement shape, int firstAttr, int secondAttr, String value) {
        AttributeValue[] values = splitAttributeValues(value);
        setOptionalAttr(shape, firstAttr, values[0]);
        if (values.length > 1) {
            setOptionalAttr(shape, secondAttr, values[1]);
        }
    }

    /**
     * Unlike the optional setters, this one stores a boolean for each accepted spelling and
     * rejects anything else.
     */
    static void setTrueFalseAttr(ShapeElement shape, int attr, String value) {
        switch (trueFalseValues.indexOf(value)) {
            case 0:
            case 1:
                shape.setShapeAttr(attr, true);
                return;
            case 2:
            case 3:
                shape.setShapeAttr(attr, false);
                return;
            default:
                // Callers that want to tolerate bad input have to catch this exception. The shadow
                // "on" handler does so.
                throw new IllegalStateException("Unexpected ST_TrueFalse value.");
        }
    }

    /**
     * A value that matches neither trueValue nor falseValue leaves the attribute unset.
     */
    static void setChoiceAttr(ShapeElement shape, int attr, String trueValue, String falseValue, String value) {
        if (StringHelper.equals(value, trueValue)) {
            shape.setShapeAttr(attr, true);
        } else if (StringHelper.equals(value, falseValue)) {
            shape.setShapeAttr(attr, false);
        }

    }

    static void setOptionalBoolAttr(ShapeElement shape, int attr, String value) {
        setOptionalBoolValue(shape, attr, new AttributeValue(value));
    }

    /**
     * Stores the parsed length under attr only when the AttributeValue reports one.
     */
    static void setOptionalBoolValue(ShapeElement shape, int attr, AttributeValue value) {
        if (value.hasLength()) {
            shape.setShapeAttr(attr, value.getLength());
        }
    }

    /**
     * A null or empty string is skipped. Any other string goes straight to NumberParser.parseInt
     * without checking.
     */
    static void setOptionalIntAttr(ShapeElement shape, int attr, String value) {
        if (StringUtil.isNotEmpty(value)) {
            shape.setShapeAttr(attr, NumberParser.parseInt(value));
        }
    }

    /**
     * Returns one AttributeValue per comma-separated part, in order, so "a,b,c" yields three
     * elements.
     */
    static AttributeValue[] splitAttributeValues(String value) {
        String[] parts;
        AttributeValue[] values = new AttributeValue[(parts = StringHelper.splitChar(value, ',')).length];

        for (int i = 0; i < parts.length; ++i) {
            values[i] = new AttributeValue(parts[i]);
        }

        return values;
    }
}
