package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses and formats the numbers of VML attributes: fractions and perspectives as 16.16
 * fixed-point numbers (written with the "f" suffix where they are not whole), lengths in EMUs
 * (written in points) and true/false values.
 */
final class IntArrayParser {
    private static final double EMUS_PER_POINT = 12700;

    private IntArrayParser() {
    }

    static int parsePerspective(String value) {
        AttributeValue parsed = new AttributeValue(value);
        return parsed.hasFraction() ? parsed.getFraction() : 0;
    }

    static String formatFraction(Object value) {
        if (!(value instanceof Number)) {
            return null;
        }
        int fixed = ((Number) value).intValue();
        return fixed % 0x10000 == 0 ? Integer.toString(fixed / 0x10000) : fixed + "f";
    }

    static String formatPerspective(Integer value) {
        return formatFraction(value);
    }

    static String formatLength(Integer value) {
        if (value == null) {
            return null;
        }
        double points = value.intValue() / EMUS_PER_POINT;
        return (points == Math.rint(points) ? Long.toString((long) points) : Double.toString(points)) + "pt";
    }

    /**
     * "t" or "f"; null where the value is no Boolean or is the default.
     */
    static String formatTrueFalse(Object value, boolean defaultValue) {
        if (!(value instanceof Boolean) || ((Boolean) value).booleanValue() == defaultValue) {
            return null;
        }
        return ((Boolean) value).booleanValue() ? "t" : "f";
    }

    /**
     * The whole numbers of a comma-separated list (VML coordorigin, coordsize, limo: "10,20");
     * an empty item is 0 and a fraction is rounded.
     */
    static int[] parseInts(String value) {
        if (value == null || value.trim().length() == 0) {
            return new int[0];
        }
        String[] items = value.split(",");
        int[] numbers = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            numbers[i] = item.length() == 0 ? 0 : (int) Math.round(Double.parseDouble(item));
        }
        return numbers;
    }

    /**
     * The z-order of a shape from its VML z-index: the index itself, made negative for a shape
     * behind the text whose index is not, so that shapes behind the text stay under the others.
     */
    static int toZOrder(int zIndex, boolean behindText) {
        return behindText && zIndex >= 0 ? -zIndex - 1 : zIndex;
    }

    /**
     * The number of a shape's name of the form Word gives the shapes it names after their id
     * ("_s1026" gives 1026; MS-ODRAW spid); -1 where the name holds no number after "_s".
     */
    static int parseShapeId(String name) {
        if (name == null || !name.startsWith("_s")) {
            return -1;
        }
        int end = 2;
        while (end < name.length() && Character.isDigit(name.charAt(end))) {
            end++;
        }
        if (end == 2 || end - 2 > 9) {
            return -1;
        }
        return Integer.parseInt(name.substring(2, end));
    }

    /**
     * The id a VML shape is written under (its v:shape id, which o:OLEObject ShapeID and w:control
     * w:shapeid name): its name where it has one, else "_x0000_s" and its shape id.
     */
    static String getVmlShapeId(ShapeElement shape) {
        String name = shape.getName();
        return name != null && name.length() > 0 ? name : "_x0000_s" + shape.getId();
    }

    /** The VML id of an OLE object's shape (see getVmlShapeId). */
    static String getOleShapeId(AutoShape shape) {
        return getVmlShapeId(shape);
    }

    /** The VML id of an ActiveX control's shape (see getVmlShapeId). */
    static String getControlShapeId(AutoShape shape) {
        return getVmlShapeId(shape);
    }

    /**
     * A Macintosh PICT picture as the compressed PICT Office stores (PCZ, image/x-pcz: the PICT
     * gzip-compressed, as EMZ and WMZ are the compressed EMF and WMF).
     */
    static byte[] pcxToPcz(byte[] pict) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(bytes)) {
            gzip.write(pict);
        }
        return bytes.toByteArray();
    }
}
