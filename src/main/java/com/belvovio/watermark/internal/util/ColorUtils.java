package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Small helpers the document writers share: the C# "as" cast under several names, argument null
 * checks, null-safe equality and StringBuilder appends.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The value as a T, or null when it is null or not a T (C# "as"). */
    public static <T> T tryCast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T safeCast(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    public static <T> T cast(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    public static <T> T castTo(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    public static <T> T castOrNull(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    /** Throws ArgumentNullException naming the parameter when the value is null. */
    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException(paramName);
        }
    }

    /**
     * Throws ArgumentNullException when the string is null and ArgumentException when it is empty.
     */
    public static void checkString(String value, String paramName) {
        checkNotNull(value, paramName);
        if (value.length() == 0) {
            throw new ArgumentException("The string cannot be empty.", paramName);
        }
    }

    public static void requireNotNull(Object value, String paramName) {
        checkNotNull(value, paramName);
    }

    public static void checkArgumentNotNull(Object value, String paramName) {
        checkNotNull(value, paramName);
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    /** Two nulls are equal, a single null never is; otherwise a.equals(b) decides. */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** The value as a 16.16 fixed-point number (65536 per unit), rounded to the nearest step. */
    public static int toFixed(double value) {
        return (int) Math.round(value * 65536.0);
    }

    /** Appends the value's text; null appends nothing (as StringBuilder.Append in .NET). */
    public static StringBuilder append(StringBuilder builder, Object value) {
        if (value != null) {
            builder.append(value);
        }
        return builder;
    }

    /**
     * Whether both are not null and of the same class.
     */
    public static boolean sameClass(Object a, Object b) {
        return a != null && b != null && a.getClass() == b.getClass();
    }

    /**
     * Whether both lists hold equal items in the same order (two null lists are equal).
     */
    public static boolean equalLists(java.util.ArrayList a, java.util.ArrayList b) {
        return a == null ? b == null : b != null && a.equals(b);
    }

    /**
     * Whether the character is white space as .NET's Char.IsWhiteSpace tells it.
     */
    public static boolean isWhiteSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
    }

    /**
     * Appends the character count times.
     */
    public static StringBuilder appendRepeated(StringBuilder builder, char c, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder;
    }

    /** A size in points as half-points, rounded to the nearest (the unit of run font sizes). */
    public static int toHalfPoints(double points) {
        return (int) Math.round(points * 2);
    }

    /**
     * .NET Convert.ToInt32(object): an integer's value, a floating value rounded half to even, a
     * string parsed, a bool 1 or 0, null 0.
     */
    public static int toInt32(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Double || value instanceof Float) {
            return (int) Math.rint(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        return Integer.parseInt(value.toString().trim());
    }

    /** The value as a 16.16 fixed-point number (see toFixed), under the name other callers use. */
    public static int toFixedPoint(double value) {
        return toFixed(value);
    }

    /** A length in points as twips (20 a point), rounded to the nearest. */
    public static int pointsToTwips(double points) {
        return (int) Math.round(points * 20);
    }

    public static int toTwips(double points) {
        return pointsToTwips(points);
    }

    /** A length in points as pixels at the resolution (pixels an inch; 72 points an inch), rounded. */
    public static int pointsToPixels(double points, double resolution) {
        return (int) Math.round(points * resolution / 72.0);
    }

    /** .NET Convert.ToInt32(double): the value rounded half to even. */
    public static int toInt(double value) {
        return (int) Math.rint(value);
    }

    /**
     * A line width given in twips as the drawing format keeps it, in EMUs (635 to the twip).
     */
    public static int toLineWidth(int twips) {
        return twips * 635;
    }

    /** A point packed into a long: x in the low 32 bits, y in the high 32 bits. */
    public static long pack(int x, int y) {
        return (x & 0xFFFFFFFFL) | ((long) y << 32);
    }

    public static long packPoint(int x, int y) {
        return pack(x, y);
    }

    public static long toPoint(int x, int y) {
        return pack(x, y);
    }

    /** The little-endian 32-bit integer at the offset. */
    public static int readInt32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16
                | (bytes[offset + 3] & 0xFF) << 24;
    }

    private static int readUInt16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }

    /**
     * The style name of an Embedded OpenType font (the EOT header of the W3C submission: after the
     * fixed fields, the family name and then the style name, each a padding word, a byte count and
     * UTF-16LE text); "" where the record is too short to hold it.
     */
    public static String decodeString(byte[] eot) {
        int offset = 82;
        if (eot == null || eot.length < offset + 2) {
            return "";
        }
        int familyNameSize = readUInt16(eot, offset);
        offset += 2 + familyNameSize + 2;
        if (eot.length < offset + 2) {
            return "";
        }
        int styleNameSize = readUInt16(eot, offset);
        offset += 2;
        if (eot.length < offset + styleNameSize) {
            return "";
        }
        return new String(eot, offset, styleNameSize, java.nio.charset.StandardCharsets.UTF_16LE);
    }

    /**
     * Whether the font data of an Embedded OpenType font is compressed (TTEMBED_TTCOMPRESSED, 0x4,
     * in the Flags of its header).
     */
    public static boolean isCompressed(byte[] eot) {
        return eot != null && eot.length >= 16 && (readInt32(eot, 12) & 0x4) != 0;
    }

    /** The int's bits read as an unsigned 32-bit value. */
    public static long toUInt32(int value) {
        return value & 0xFFFFFFFFL;
    }

    /** A 5 x 5 colour matrix that gives each colour channel the luminance (ITU-R BT.601 weights). */
    public static float[][] grayscaleMatrix() {
        return new float[][] {
                {0.299f, 0.299f, 0.299f, 0f, 0f},
                {0.587f, 0.587f, 0.587f, 0f, 0f},
                {0.114f, 0.114f, 0.114f, 0f, 0f},
                {0f, 0f, 0f, 1f, 0f},
                {0f, 0f, 0f, 0f, 1f}};
    }

    /**
     * A 5 x 5 colour matrix for contrast and brightness in the percent form 0..1, where 0.5
     * changes nothing: contrast scales the channels about the middle (0 to 2 times below 0.5,
     * growing without bound towards 1), brightness shifts them by its distance from 0.5.
     */
    public static float[][] brightnessContrastMatrix(float contrast, float brightness) {
        float scale = contrast <= 0.5f ? contrast * 2f : 0.5f / Math.max(1f - contrast, 1e-6f);
        float offset = 0.5f * (1f - scale) + (brightness - 0.5f);
        return new float[][] {
                {scale, 0f, 0f, 0f, 0f},
                {0f, scale, 0f, 0f, 0f},
                {0f, 0f, scale, 0f, 0f},
                {0f, 0f, 0f, 1f, 0f},
                {offset, offset, offset, 0f, 1f}};
    }

    /** The BufferedImage type for a .NET PixelFormat value; the others become TYPE_INT_ARGB. */
    public static int toBufferedImageType(int pixelFormat) {
        switch (pixelFormat) {
            case 0x00030101: // Format1bppIndexed
            case 0x00030402: // Format4bppIndexed
                return java.awt.image.BufferedImage.TYPE_BYTE_BINARY;
            case 0x00030803: // Format8bppIndexed
                return java.awt.image.BufferedImage.TYPE_BYTE_INDEXED;
            case 0x00101004: // Format16bppGrayScale
                return java.awt.image.BufferedImage.TYPE_USHORT_GRAY;
            case 0x00021005: // Format16bppRgb555
                return java.awt.image.BufferedImage.TYPE_USHORT_555_RGB;
            case 0x00021006: // Format16bppRgb565
                return java.awt.image.BufferedImage.TYPE_USHORT_565_RGB;
            case 0x00021808: // Format24bppRgb
                return java.awt.image.BufferedImage.TYPE_3BYTE_BGR;
            case 0x00022009: // Format32bppRgb
                return java.awt.image.BufferedImage.TYPE_INT_RGB;
            case 0x000E200B: // Format32bppPArgb
                return java.awt.image.BufferedImage.TYPE_INT_ARGB_PRE;
            default: // Format32bppArgb (0x0026200A) and the others
                return java.awt.image.BufferedImage.TYPE_INT_ARGB;
        }
    }

    /** True when the node has a clip path. */
    public static boolean hasClip(Node node) {
        return node.getClip() != null;
    }

    /** True when the node has a transform other than the identity. */
    public static boolean hasTransform(Node node) {
        return node.getMatrix() != null && !node.getMatrix().isIdentity();
    }

    public static java.awt.geom.AffineTransform toAffine(Matrix matrix) {
        return new java.awt.geom.AffineTransform(matrix.getScaleX(), matrix.getShearY(), matrix.getShearX(),
            matrix.getScaleY(), matrix.getTranslateX(), matrix.getTranslateY());
    }

    /** The glyph codes of a run of one glyph. */
    public static int[] toGlyphCodes(int glyph) {
        return new int[] {glyph};
    }

    /** The distance between two points packed as float pairs (x low, y high). */
    public static float distance(long a, long b) {
        float dx = PackedPoint.getX(b) - PackedPoint.getX(a);
        float dy = PackedPoint.getY(b) - PackedPoint.getY(a);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** The length of the edge between two mapped corners (packed floats). */
    public static double scaledExtent(long a, long b) {
        return distance(a, b);
    }

    public static java.awt.Paint toPaint(PaintSource paintSource) {
        return paintSource.getColor().toAwtColor();
    }

    public static java.awt.Stroke createStroke(StrokedPathNode strokeNode) {
        return createScaledStroke(strokeNode, 1);
    }

    /**
     * The stroke with its width and dashes multiplied by the scale, for a path drawn in device
     * space. The dashes are in units of the width, as .NET pens give them.
     */
    public static java.awt.Stroke createScaledStroke(StrokedPathNode strokeNode, float scale) {
        float width = strokeNode.getWidth() * scale;
        int cap;
        switch (strokeNode.getStartCap()) {
            case 1:
                cap = java.awt.BasicStroke.CAP_SQUARE;
                break;
            case 2:
                cap = java.awt.BasicStroke.CAP_ROUND;
                break;
            default:
                cap = java.awt.BasicStroke.CAP_BUTT;
                break;
        }
        int join;
        switch (strokeNode.getLineJoin()) {
            case 1:
                join = java.awt.BasicStroke.JOIN_BEVEL;
                break;
            case 2:
                join = java.awt.BasicStroke.JOIN_ROUND;
                break;
            default:
                join = java.awt.BasicStroke.JOIN_MITER;
                break;
        }
        float miterLimit = Math.max(1, strokeNode.getMiterLimit());
        float[] dashes = strokeNode.getDashArray();
        if (dashes == null || dashes.length == 0) {
            return new java.awt.BasicStroke(width, cap, join, miterLimit);
        }
        float unit = width > 0 ? width : scale;
        float[] scaled = new float[dashes.length];
        for (int i = 0; i < dashes.length; i++) {
            scaled[i] = Math.max(dashes[i] * unit, 0.01f);
        }
        return new java.awt.BasicStroke(width, cap, join, miterLimit, scaled, 0);
    }

    /**
     * The whole contents of the memory stream, wherever its position stands.
     */
    public static byte[] toByteArray(com.belvovio.watermark.internal.io.MemoryStream stream) {
        return stream.toArray();
    }

    /**
     * The bytes of the stream from its position to its end; the stream is left at its end.
     */
    public static byte[] toByteArray(com.belvovio.watermark.internal.io.DataStream stream) {
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    /** A file opened for reading, as a data stream. */
    public static com.belvovio.watermark.internal.io.DataStream openStream(String path) {
        return new com.belvovio.watermark.internal.io.DataStream(new com.belvovio.watermark.internal.io.FileStream(path, 3, 1));
    }

    /** A file created (or truncated) for writing; the caller closes it. */
    public static ManagedStream openFileStream(String path) {
        return new ManagedStream(path, 2, 3);
    }

    /** The bytes as a key of a hash table (equal when the bytes are). */
    public static BytesKey toBytesKey(byte[] bytes) {
        return new BytesKey(bytes);
    }

    /** The nearest int, halves to the even one (.NET Math.Round, as the layout rounds). */
    public static int roundToInt(double value) {
        return (int) Math.rint(value);
    }

    /** The rectangle with float coordinates. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF toRectangleF(
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle rectangle) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF(rectangle.getX(), rectangle.getY(),
                rectangle.getWidth(), rectangle.getHeight());
    }

    /** The rectangle as the bounds the page nodes take. */
    public static BrushTransform toBrushTransform(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle) {
        return new BrushTransform(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    /**
     * A point packed as whole numbers (x in the low 32 bits, y in the high, see pack) as the same
     * point packed as floats (PackedPoint).
     */
    public static long toFloatPoint(long point) {
        return PackedPoint.pack((float) (int) point, (float) (int) (point >> 32));
    }

    /** The rectangle as a rectangle of float coordinates (the layout's name for toBrushTransform). */
    public static BrushTransform toFloatRectangle(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle) {
        return toBrushTransform(rectangle);
    }

    /**
     * Whether the font has a glyph for the code point (the layout's font check of a right-to-left
     * label), as the JDK's font of that family tells; false without a font.
     */
    public static boolean containsColor(int codePoint, FontInfo font) {
        return font != null && new java.awt.Font(font.getFamilyName(), java.awt.Font.PLAIN, 1).canDisplay(codePoint);
    }

    /**
     * A size packed as whole thousandths of a point (the width in the low 32 bits, the height in
     * the high, as a layout part gives it) as the size in points packed as floats (PackedSize).
     */
    public static long toPackedSize(long size) {
        return PackedSize.pack((int) size / 1000f, (int) (size >> 32) / 1000f);
    }

    /** Whether the point packed as whole numbers (see pack) is the origin, both halves zero. */
    public static boolean isEmpty(long point) {
        return point == 0L;
    }

    /** The matrix as a Java2D transform (m11, m12, m21, m22, dx, dy). */
    public static java.awt.geom.AffineTransform toAffineTransform(Matrix matrix) {
        return new java.awt.geom.AffineTransform(matrix.getScaleX(), matrix.getShearY(), matrix.getShearX(), matrix.getScaleY(),
                matrix.getTranslateX(), matrix.getTranslateY());
    }

    /**
     * Whether the reader's stream holds, from its position, a string of the given length as the
     * binary Word strings are stored: the 16-bit count, then that many UTF-16 characters.
     */
    public static boolean canRead(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader, int length) {
        long left = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        return length >= 0 && left >= 2L + 2L * length;
    }

    /**
     * Whether the number is a field type MS-DOC assigns (Flt: 2 to 95, 76, 82 and 86 unassigned).
     */
    public static boolean isFieldTypeSupported(int fieldType) {
        return fieldType >= 2 && fieldType <= 95 && fieldType != 76 && fieldType != 82 && fieldType != 86;
    }

    /** A length in points as the model's whole value of it: twips, rounded (pointsToTwips). */
    public static int pointsToIntValue(double points) {
        return pointsToTwips(points);
    }

    /** A length in points as twips, rounded (pointsToTwips). */
    public static int pointsToRoundedValue(double points) {
        return pointsToTwips(points);
    }

    /** A length in twips as whole points, rounded. */
    public static int convertFromTwips(int twips) {
        return (int) Math.round(twips / 20.0);
    }

    /** The value as the type where it is one, else null (C# as). */
    public static <T> T castAs(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    /** Copies the source from its position to its end into the target at the target's position. */
    public static void copyStream(com.belvovio.watermark.internal.io.MemoryStream source,
            com.belvovio.watermark.internal.io.MemoryStream target) {
        byte[] buffer = new byte[4096];
        int count;
        while ((count = source.read(buffer, 0, buffer.length)) > 0) {
            target.write(buffer, 0, count);
        }
    }

    /** The value as the type where it is one, else null (see tryCast), as the style writers name it. */
    public static <T> T findOfType(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** A length in points as pixels at 96 pixels an inch (CSS 2.1, 4.3.2: 1pt = 4/3 px), unrounded. */
    public static double pointToPixel(double points) {
        return points * 96.0 / 72.0;
    }

    /** Whether a file of the path is there. */
    public static boolean exists(String path) {
        return path != null && new java.io.File(path).isFile();
    }

    /** The file of the path, read whole into memory. */
    public static com.belvovio.watermark.internal.io.DataStream openFile(String path) throws java.io.IOException {
        java.io.InputStream input = new java.io.FileInputStream(path);
        try {
            return PdfAImageWriter.readAll(input);
        } finally {
            input.close();
        }
    }

    /** A length in pixels at 96 pixels an inch as points (CSS 2.1, 4.3.2: 1px = 0.75pt). */
    public static double pixelToPoint(double pixels) {
        return pixels * 72.0 / 96.0;
    }
}
