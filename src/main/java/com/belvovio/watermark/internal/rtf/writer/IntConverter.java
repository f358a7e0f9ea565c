/*
 * Reads the attributes of the current VML fill element and stores each one it knows as a shape
 * property, converting text to the stored form: booleans, parsed colors, 16.16 fractions and
 * angles, a fill type number and a whole percentage. Attributes of other names are passed over,
 * and the reader is put back on the element at the end.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the fill of a VML shape (ECMA-376 Part 4, 19.1.2.5 v:fill) where the reader stands into
 * the shape's MS-ODRAW Fill Style properties: on (fFilled, 443), color (fillColor 385), color2
 * (fillBackColor 387), opacity (fillOpacity 386, 16.16), type (fillType 384: solid 0, pattern 1,
 * tile 2, frame 3, gradientRadial 5, gradient 7), angle (fillAngle 395, 16.16 degrees), focus
 * (fillFocus 396, a percentage).
 */
final class IntConverter
{
    private IntConverter()
    {
    }

    static void readFill(ShapeElement shape, ImportContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        // Each attribute is read once in document order; a repeated name would overwrite the
        // earlier value.
        while (reader.moveToNextAttribute())
        {
            String value = reader.getValue();
            switch (reader.getLocalName())
            {
                case "on":
                    shape.setShapeAttr(443, Boolean.valueOf(isTrue(value)));
                    break;
                case "color":
                    shape.setShapeAttr(385, ColorParser.parseColor(value));
                    break;
                case "color2":
                    shape.setShapeAttr(387, ColorParser.parseColor(value));
                    break;
                case "opacity":
                    shape.setShapeAttr(386, toFixed(value));
                    break;
                case "type":
                    shape.setShapeAttr(384, fillTypeOf(value));
                    break;
                case "angle":
                    // Degrees as 16.16 fixed point: "45" gives 45 × 65536 = 2949120.
                    shape.setShapeAttr(395, (int) Math.round(parseNumber(value) * 65536.0));
                    break;
                case "focus":
                    // The percent sign is dropped and the number rounded: "50%" gives 50, "-50%"
                    // gives -50.
                    shape.setShapeAttr(396, (int) Math.round(parseNumber(value.replace("%", ""))));
                    break;
                default:
                    break;
            }
        }
        // Returns the reader from the last attribute to the element whose attributes were read.
        reader.moveToElement();
    }

    private static boolean isTrue(String value)
    {
        String v = value.trim();
        // Any other text, "f" and "false" among them, reads as false.
        return v.equals("t") || v.equals("true") || v.equals("on") || v.equals("1");
    }

    /** A VML fraction ("0.5", "50%", or "32768f" in 65536ths) as a 16.16 fixed-point value. */
    private static int toFixed(String value)
    {
        String v = value.trim();
        if (v.endsWith("f"))
        {
            // Already in 65536ths: "32768f" gives 32768, a half.
            return (int) Math.round(parseNumber(v.substring(0, v.length() - 1)));
        }
        if (v.endsWith("%"))
        {
            // "50%" gives 0.5 × 65536 = 32768.
            return (int) Math.round(parseNumber(v.substring(0, v.length() - 1)) / 100.0 * 65536.0);
        }
        // A plain fraction: "0.5" gives 32768.
        return (int) Math.round(parseNumber(v) * 65536.0);
    }

    private static double parseNumber(String value)
    {
        try
        {
            return Double.parseDouble(value.trim());
        }
        catch (NumberFormatException e)
        {
            // Text that is no number reads as 0, so a bad opacity or angle is stored as 0.
            return 0.0;
        }
    }

    private static int fillTypeOf(String value)
    {
        switch (value.trim())
        {
            case "pattern":
                return 1;
            case "tile":
                return 2;
            case "frame":
                return 3;
            case "gradientRadial":
                return 5;
            case "gradient":
            case "gradientUnscaled":
                return 7;
            default:
                // "solid" and any unknown name give 0; "gradientUnscaled" shares 7 with
                // "gradient".
                return 0;
        }
    }
}
