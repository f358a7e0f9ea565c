package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation;

/**
 * Rounding of numbers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The nearest integer, halves rounded to even (.NET Math.Round).
     */
    public static int roundToInt(float value) {
        return (int) Math.rint(value);
    }

    /**
     * Fills each empty slot of an array with a new instance of its element type, as a .NET array
     * of structures starts with default values.
     */
    public static void initElements(Object[] array) {
        try {
            java.lang.reflect.Constructor<?> constructor = array.getClass().getComponentType().getDeclaredConstructor();
            for (int i = 0; i < array.length; i++) {
                if (array[i] == null) {
                    array[i] = constructor.newInstance();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
