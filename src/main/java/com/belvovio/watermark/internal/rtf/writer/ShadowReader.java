/*
 * Reads the attributes of a VML shadow element from an XmlReader and stores each one on a
 * ShapeElement under a numeric shape attribute id. Each attribute's local name is looked up in a
 * fixed name table, and its position in that table picks the case. Value parsing and storing go
 * through the helpers inherited from ShapeAttributes. Names that are not in the table produce a
 * warning, and reading goes on with the next attribute.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

final class ShadowReader extends ShapeAttributes {
    /**
     * The order of the names here is the contract with the switch below: "on" is case 0 and
     * "obscured" is case 9. Any other result from indexOf falls through to the default branch.
     */
    private static final AttributeNameIndex shadowAttributeNames = new AttributeNameIndex("on", "type", "color", "color2", "opacity", "origin", "offset", "offset2", "matrix", "obscured");

    static void readShadowAttributes(ShapeElement shape, XmlReader reader) {
        // The label lets the matrix case jump straight to the next attribute as soon as the
        // comma-separated parts run out.
        nextAttribute:
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();
            switch (shadowAttributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    // The values t, true, f and false store a boolean. Any other value makes
                    // setTrueFalseAttr throw IllegalStateException, which is caught here, so an
                    // unrecognised "on" value still turns the shadow on.
                    try {
                        ShapeAttributes.setTrueFalseAttr(shape, 574, value);
                        continue;
                    } catch (IllegalStateException e) {
                        shape.setShapeAttr(574, true);
                        continue;
                    }
                case 1:
                    shape.setShapeAttr(512, ValueParser.parseShadowType(value));
                    continue;
                case 2:
                    shape.setShapeAttr(513, ColorParser.parse(value));
                    continue;
                case 3:
                    shape.setShapeAttr(514, ColorParser.parse(value));
                    continue;
                case 4:
                    setWrappedAttr(shape, 516, value);
                    continue;
                case 5:
                    // The origin pair is stored as fractions. The second id is set only when the
                    // value contains a comma-separated second part.
                    setPairAttrs(shape, 528, 529, value);
                    continue;
                case 6:
                    // The offset pairs are stored as parsed lengths through setShadowPairAttrs,
                    // unlike origin, which is stored as fractions.
                    setShadowPairAttrs(shape, 517, 518, value);
                    continue;
                case 7:
                    setShadowPairAttrs(shape, 519, 520, value);
                    continue;
                case 8: {
                    // Matrix cells: four scale values followed by two perspective values
                    String[] parts = StringHelper.splitChar(value, ',');
                    // index walks the split parts across both loops. lastIndex stops either loop
                    // once the parts are used up, so a short matrix string never reads past the
                    // array.
                    int index = 0;
                    int lastIndex = parts.length - 1;

                    // For "1,0,0,1", ids 521 to 524 are each given a part. index then reaches 4,
                    // which is past lastIndex 3, so the perspective loop is skipped. Each cell is
                    // stored only if its part parses to a fraction.
                    for (int attr = 521; attr <= 524; ++attr) {
                        setWrappedAttr(shape, attr, parts[index]);
                        if (++index > lastIndex) {
                            continue nextAttribute;
                        }
                    }

                    // The fifth and sixth parts become perspective values. Empty parts are
                    // skipped, and any parts beyond the sixth are ignored.
                    for (int attr = 525; attr <= 526; ++attr) {
                        String part = parts[index];
                        if (!"".equals(part)) {
                            shape.setShapeAttr(attr, IntArrayParser.parsePerspective(part));
                        }
                        if (++index > lastIndex) {
                            break;
                        }
                    }
                    continue;
                }
                case 9:
                    // Here there is no catch, unlike "on", so an unrecognised obscured value
                    // propagates IllegalStateException out of this method.
                    setTrueFalseAttr(shape, 575, value);
                    continue;
                default:
                    // The attribute is left unset and the loop continues with the next attribute.
                    reader.warn(16711680, 4, StringHelper.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
            }
        }

    }

    /**
     * Splits "x,y" and stores each part as a length when it parses as one. A missing second part
     * leaves secondAttr untouched.
     */
    private static void setShadowPairAttrs(ShapeElement shape, int firstAttr, int secondAttr, String value) {
        AttributeValue[] values = splitAttributeValues(value);
        setOptionalBoolValue(shape, firstAttr, values[0]);
        if (values.length > 1) {
            setOptionalBoolValue(shape, secondAttr, values[1]);
        }

    }
}
