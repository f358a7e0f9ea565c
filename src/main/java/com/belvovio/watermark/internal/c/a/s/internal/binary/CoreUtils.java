/*
 * Static helpers used elsewhere in the program. They cover NaN- and infinity-aware float and
 * double equality, array equality built on it, clamping, unsigned widening, and packing colors
 * into and out of a long. Others swap the halves of a DateTime's binary form, escape URL-unsafe
 * characters in local file paths, load pattern resources, count bits, and convert between boxed
 * lists or arrays and primitive arrays. Most methods are independent: the array equality checks
 * reuse floatEquals and objectEquals, and toFileUri reads the unsafeUrlChars table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.ResourceLoader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.awt.geom.Point2D;

public class CoreUtils {

    public static boolean shortEquals(short l, short r) {
        return l == r;
    }

    public static boolean byteEquals(byte l, byte r) {
        return l == r;
    }

    /**
     * Unlike ==, this treats two NaNs as equal. Infinities match only when they have the same
     * sign, and any other pair falls through to ==, so 0.0f and -0.0f compare equal.
     */
    public static boolean floatEquals(float l, float r) {
        boolean ln = FloatExtensions.isNaN(l);
        if (ln != FloatExtensions.isNaN(r)) {
            return false;
        }
        if (ln) {
            return true;
        }
        boolean li = FloatExtensions.isInfinity(l);
        if (li != FloatExtensions.isInfinity(r)) {
            return false;
        }
        if (li) { // l is Infinity
            return (l < 0) == (r < 0);
        }
        return l == r;
    }

    /**
     * Applies the same rules as floatEquals to doubles: NaN equals NaN, infinities match by sign,
     * and everything else uses ==.
     */
    public static boolean doubleEquals(double l, double r) {
        boolean ln = DoubleExtensions.isNaN(l);
        if (ln != DoubleExtensions.isNaN(r)) {
            return false;
        }
        if (ln) {
            return true;
        }
        boolean li = DoubleExtensions.isInfinity(l);
        if (li != DoubleExtensions.isInfinity(r)) {
            return false;
        }
        if (li) { // l is Infinity
            return (l < 0) == (r < 0);
        }
        return l == r;
    }

    /**
     * Null equals null, and a null left side never equals a non-null right side. Otherwise the
     * result comes from l.equals(r), so the case of a null right side is decided by that equals
     * method.
     */
    public static boolean objectEquals(Object l, Object r) {
        if (l == null && r == null)
            return true;
        if (l == null)
            return false;
        return l.equals(r);
    }

    /**
     * Both null counts as equal, while one null or differing lengths counts as unequal. Elements
     * are then compared with floatEquals, so NaNs in the same slot match.
     */
    public static boolean floatArrayEquals(float[] l, float[] r) {
        if (l == null && r == null)
            return true;
        if (l == null || r == null)
            return false;
        if (l.length != r.length)
            return false;
        boolean result = true;
        for (int i = 0; i < l.length; i++) {
            if (!floatEquals(l[i],r[i])) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Applies the same null and length rules as floatArrayEquals, comparing elements with
     * objectEquals.
     */
    public static <T> boolean objectArrayEquals(T[] l, T[] r) {
        if (l == null && r == null)
            return true;
        if (l == null || r == null)
            return false;
        if (l.length != r.length)
            return false;
        for (int i = 0; i < l.length; i++) {
            if (!objectEquals(l[i],r[i]))
                return false;
        }
        return true;
    }

    /**
     * Example: clampInt(15, 0, 10) is 10 and clampInt(-3, 0, 10) is 0. The min test runs first, so
     * if min > max, a value below min still returns min.
     */
    public static int clampInt(int val, final int min, final int max) {
      if (val < min) {
        val = min;
      } else if (val > max) {
        val = max;
      }
      return val;
    }

    public static float clampFloat(float val, final float min, final float max) {
      if (val < min) {
        val = min;
      } else if (val > max) {
        val = max;
      }
      return val;
    }

    public static double clampDouble(double val, final double min, final double max) {
      if (val < min) {
        val = min;
      } else if (val > max) {
        val = max;
      }
      return val;
    }

    public static int longToUnsignedInt(long x) {
        return x >= 0 ? (int) x : 0x10000 + (int) x;
    }

    public static int intToUnsignedInt(int x) {
        return x >= 0 ? x : 0x10000 + x;
    }

    /**
     * Example: a short of -1 becomes 0x10000 - 1 = 65535, while non-negative values pass through
     * unchanged.
     */
    public static int shortToUnsignedInt(short x) {
        return x >= 0 ? x : 0x10000 + x;
    }

    /**
     * Reads the lowest byte, then the second byte, then the third byte of the value. Example:
     * 0x00336699 passes 0x99, 0x66 and 0x33 in that order, and the top byte is ignored.
     */
    public static Color2 toColor(long argb){
        return Color2.fromRgb(
                (int)((argb & 0xFFFFFFFFL) & 0xFFL),
                (int)(((argb & 0xFFFFFFFFL) >> 8) & 0xFFL),
                (int)(((argb & 0xFFFFFFFFL) >> 16) & 0xFFL)
        );
    }

    public static Color2 toColorWithAlpha(int rgb, long alpha){
        return Color2.fromArgb(
                rgb,
                (int)((alpha & 0xFFFFFFFFL) & 0xFFL),
                (int)(((alpha & 0xFFFFFFFFL) >> 8) & 0xFFL),
                (int)(((alpha & 0xFFFFFFFFL) >> 16) & 0xFFL)
        );
    }

    /**
     * Packs R into bits 0-7, G into bits 8-15 and B into bits 16-23. Example: R 0x99, G 0x66 and B
     * 0x33 give 0x336699.
     */
    public static long colorToLong(Color2 color){
        return ((long)color.getB() & 0xFF) << 16
             | ((long)color.getG() & 0xFF) << 8
             | ((long)color.getR() & 0xFF);
    }

    /**
     * Swaps the two 32-bit halves of the binary form. Example: 0x1111111122222222 becomes
     * 0x2222222211111111.
     */
    public static long getSwappedLong(final DateTime dateTime) {
        final long binary = dateTime.toBinary();
        return (((binary) & 0xFFFFFFFFL) << 32) | (((binary) >> 32) & 0xFFFFFFFFL);
    }

    /**
     * Applies the same half swap, so fromSwappedLong(getSwappedLong(d)) is built from d's original
     * binary value.
     */
    public static DateTime fromSwappedLong(final long binary) {
        return DateTime.fromBinary((((binary) & 0xFFFFFFFFL) << 32) | (((binary) >> 32) & 0xFFFFFFFFL));
    }

    public static void fillBytes( byte[] array, byte value)
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i] = value;
        }
    }

    public static void fillInts( int[] array, int value)
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i] = value;
        }
    }

    public static String toFileUri(String path)
    {
        try
        {
            Callback uri = new Callback(path);
            if (uri.isFile())
            {
                final TextBuilder sb = new TextBuilder("file:///");

                final String uriStr = uri.getLocalPath();
                for (int i = 0; i < uriStr.length(); i++)
                {
                    final char ch = uriStr.charAt(i);
                    // The < 128 test keeps the lookup inside the 128-entry table, and characters
                    // from 128 upward are copied unchanged.
                    if ((ch & 0xFFFFFFFFL) < 128 && unsafeUrlChars[ch])
                    {
                        final String hex = StringHelper.format("%{0:x2}", (long) ch);
                        sb.appendString(hex);
                    }
                    else
                    {
                        sb.appendChar(ch);
                    }
                }

                return sb.toString();
            }
            else
            {
                return uri.getAbsoluteUri();
            }
        }
        catch (BaseException ex)
        {
            ignoreException(ex);
        }

        // Reached only when a BaseException was caught, so the input path is returned as is.
        return path;
    }

    /**
     * Flags the ASCII characters that toFileUri escapes: space, #, %, &, [, ], ^, `, {, } and DEL.
     */
    private static final boolean[] unsafeUrlChars = createFlagArray(128,
            (int) ((' ') & 0xFFFFFFFFL),
            (int) (('#') & 0xFFFFFFFFL),
            (int) (('%') & 0xFFFFFFFFL),
            (int) (('&') & 0xFFFFFFFFL),
            (int) (('[') & 0xFFFFFFFFL),
            (int) ((']') & 0xFFFFFFFFL),
            (int) (('^') & 0xFFFFFFFFL),
            (int) (('`') & 0xFFFFFFFFL),
            (int) (('{') & 0xFFFFFFFFL),
            (int) (('}') & 0xFFFFFFFFL),
            (int) ((0x7f) & 0xFFFFFFFFL));

    private static final char[] pathSeparators = {'/', '\\'};

    /**
     * Returns a boolean array of the given length with the listed indexes set. Repeated indexes
     * are harmless, but an index at or above the length throws.
     */
    private static boolean[] createFlagArray(final int length, int ... trueIndexes)
    {
        boolean[] result = new boolean[length];
        for (int i = 0; i < trueIndexes.length; i++)
        {
            result[trueIndexes[i]] = true;
        }
        return result;
    }

    /**
     * Copies the named .dib resource in 256-byte chunks until a read returns 0 or less. The last
     * chunk is written with its actual count, so the result holds exactly the bytes read.
     */
    public static byte[] loadPattern(String name)
    {
        final Stream stream = ResourceLoader.loadResource("resources/patterns", name + ".dib");
        final ByteArrayStream innerStream = new ByteArrayStream();
        byte[] buffer = new byte[256];

        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
        {
            innerStream.write(buffer, 0, (int) ((count) & 0xFFFFFFFFL));

        }

        return innerStream.toArray();
    }

    public static Guid loadPatternGuid(String name)
    {
        final Stream stream = ResourceLoader.loadResource("resources/patterns", name + ".guid");
        final ByteArrayStream innerStream = new ByteArrayStream();
        byte[] buffer = new byte[256];

        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
        {
            innerStream.write(buffer, 0, (int) 16);

        }

        return new Guid(innerStream.toArray());
    }

    // population count of the low 32 bits
    public static long countBits(long x)
    {
        // Each step masks to 32 bits first. This line leaves each 2-bit pair holding the count of
        // its own set bits. Example: 7 becomes 6, giving the pairs 2 and 1.
        x = (x & 0xFFFFFFFFL) - ((x & 0xFFFFFFFFL) >> 1 & 0x55555555L);
        // Adds neighbouring pairs into 4-bit sums. Example: 6 becomes 2 + 1 = 3.
        x = (x & 0xFFFFFFFFL & 0x33333333L) + ((x & 0xFFFFFFFFL) >> 2 & 0x33333333L);
        // Sums the nibbles into bytes, and the multiply by 0x01010101 gathers all byte sums into
        // the top byte, which the shift by 24 extracts. Example: 3 becomes 0x03030303, which
        // shifts down to 3.
        return (((x & 0xFFFFFFFFL) + ((x & 0xFFFFFFFFL) >> 4) & 0x0f0f0f0fL) * 0x01010101L & 0xFFFFFFFFL) >> 24;
    }
    
    public static boolean hasValue(Long value)
    {
    	return (value != null);
    }
    
    public static boolean hasGuid(Guid value)
    {
    	return (value != null);
    }

    /**
     * Each Byte is unboxed, so a null element throws NullPointerException. The same applies to the
     * other list-to-primitive helpers here.
     */
    public static byte[] toByteArray(ResizableList<Byte> list)
    {
        final byte[] result = new byte[list.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = list.get_Item(i);
        }
        return result;
    }

    public static int[] toIntArray(ResizableList<Integer> list)
    {
        final int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = list.get_Item(i);
        }
        return result;
    }

    public static double[] toDoubleArray(ResizableList<Double> list)
    {
    	final double[] result = new double[list.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = list.get_Item(i);
        }
        return result;
    }    
    
    public static void logMessage(String message)
    {
    }

    public static Byte[] toByteObjectArray(byte[] array)
    {
        final Byte[] result = new Byte[array.length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = array[i];
        }
        return result;
    }
    
    /** The values boxed (= toFloatObjectArray), as the line format snapshot keeps a dash pattern. */
    public static Float[] toFloatObjects(float[] array)
    {
        return toFloatObjectArray(array);
    }

    /**
     * A null array gives null rather than an empty array.
     */
    public static Float[] toFloatObjectArray(float[] array)
    {
    	if (array != null)
    	{
    	final Float[] result = new Float[array.length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = array[i];
        }
        return result;
    	}
    	else {
    		return null;
    	}
    }

    /**
     * Each element is cast to Float and unboxed, so a non-Float element throws ClassCastException
     * and a null element throws NullPointerException.
     */
    public static float[] toFloatArray(Object[] array)
    {
        if (array != null)
    	{    	
	        final float[] result = new float[array.length];
	        for (int i = 0; i < result.length; i++)
	        {
	            result[i] = (Float) array[i];
	        }
	        return result;
    	}
    	else {
    		return null;
    	}        
    }
    
    public static float[] toFloatArrayFromList(ResizableList<Float> list)
    {    	
        final float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = list.get_Item(i);
        }
        return result;
    }    
    
    /** The list's values as an array (= toLongArray), as the VML geometry reader names it. */
    public static long[] toPrimitiveValuesArray(ResizableList<Long> list)
    {
        return toLongArray(list);
    }

    /** The list's bytes as an array (= toByteArray), as the VML geometry reader names it. */
    public static byte[] toPrimitiveByteArray(ResizableList<Byte> list)
    {
        return toByteArray(list);
    }

    public static long[] toLongArray(ResizableList<Long> list)
    {    	
        final long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = list.get_Item(i);
        }
        return result;
    }
    
    /**
     * Unlike toFloatObjectArray, a null input gives an empty array, not null.
     */
    public static Point2D.Float[] toPointArray(FloatPoint[] array)
    {
    	if (array != null)
    	{
    		final Point2D.Float[] result = new Point2D.Float[array.length];
	        for (int i = 0; i < array.length; i++)
	        {
	            result[i] = FloatPoint.toAwtPoint2D(array[i]);
	        }
	        return result;
    	}
    	else {
    		return new Point2D.Float[0];
    	}        
    }

    /**
     * Reads the byte as unsigned. Example: -1 becomes 255.0f.
     */
    public static float unsignedByteToFloat(byte value){
        return value & 0xFF;
    }

    /**
     * Reads bytes until one converts to zero. That terminating byte is consumed but not appended
     * to the result.
     */
    public static String readString(BinaryReader reader)
    {
        final TextBuilder sb = new TextBuilder();

        for (byte b = reader.readByte(); TypeUtils.toInt(Byte.valueOf(b), 6) != 0; b = reader.readByte())
        {
            sb.appendChar(TypeUtils.toChar(b, 6));
        }

        return sb.toString();
    }


	public static void assertWithMessage(boolean condition, String message) {
	}

	public static void ignoreAssertion(AssertionError ex) {
	}

	/**
	 * The body is empty. toFileUri passes its caught BaseException here, so the catch simply falls
	 * through to returning the path.
	 */
	public static void ignoreException(Exception ex) {

	}

	/**
	 * Exchanges element 0 of the two arrays, which lets callers swap two values held in
	 * one-element arrays. Both arrays need at least one element.
	 */
	public static void swapFirstDoubles(double[] d1, double[] d2) {
		final double temp = d1[0];
		d1[0] = d2[0];
		d2[0] = temp;
	}
}
