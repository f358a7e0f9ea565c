/*
 * Holds public static string constants, each computed once during class initialization by a
 * StringDecoder.decode call rather than written as a literal. There are eighteen plain fields,
 * SUBJECT among them, and twenty-four deprecated ones. A nested LegacyHeaders class holds
 * thirty-two more fields built the same way. None of these members does anything beyond holding
 * its initial value.
 */
package com.aspose.email;

public class Headers {
    /**
     * The value comes from a method call, so the field is not a compile-time constant. It is not
     * inlined into other classes, which means a change to the decoded value takes effect without
     * recompiling them. For the same reason it cannot be used as a switch case label.
     */
    public static final String headerName1 = StringDecoder.decode(new byte[]{});

    public static final String headerName2 = StringDecoder.decode(new byte[]{});

    public static final String headerName3 = StringDecoder.decode(new byte[]{});

    public static final String headerName4 = StringDecoder.decode(new byte[]{});

    public static final String headerName5 = StringDecoder.decode(new byte[]{});

    public static final String headerName6 = StringDecoder.decode(new byte[]{});

    /**
     * Static fields initialize in the order they are written. If any decode call throws, class
     * initialization fails with ExceptionInInitializerError. Every later access to Headers then
     * throws NoClassDefFoundError.
     */
    public static final String SUBJECT = StringDecoder.decode(new byte[]{});

    public static final String headerName7 = StringDecoder.decode(new byte[]{});

    public static final String headerName8 = StringDecoder.decode(new byte[]{});

    public static final String headerName9 = StringDecoder.decode(new byte[]{});

    public static final String headerName10 = StringDecoder.decode(new byte[]{});

    public static final String headerName11 = StringDecoder.decode(new byte[]{});

    public static final String headerName12 = StringDecoder.decode(new byte[]{});

    public static final String headerName13 = StringDecoder.decode(new byte[]{});

    public static final String headerName14 = StringDecoder.decode(new byte[]{});

    public static final String headerName15 = StringDecoder.decode(new byte[]{});

    public static final String headerName16 = StringDecoder.decode(new byte[]{});

    public static final String headerName17 = StringDecoder.decode(new byte[]{});

    /**
     * Deprecated fields are still decoded and hold values just like the others. The annotation
     * only adds compiler warnings where they are used.
     */
    @Deprecated
    public static final String legacyHeaderName1 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName2 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName3 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName4 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName5 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName6 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName7 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName8 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName9 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName10 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName11 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName12 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName13 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName14 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName15 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName16 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName17 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName18 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName19 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName20 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName21 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName22 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName23 = StringDecoder.decode(new byte[]{});

    @Deprecated
    public static final String legacyHeaderName24 = StringDecoder.decode(new byte[]{});

    /**
     * A static nested class is initialized separately, on first access to one of its own fields.
     * Reading only Headers fields therefore never runs these decode calls, and a failure here
     * leaves Headers usable.
     */
    public static class LegacyHeaders {
        /**
         * Callers reach this as Headers.LegacyHeaders.nestedKey1. The class offers no lookup by
         * name, so each key must be referenced as its own field.
         */
        public static final String nestedKey1 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey2 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey3 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey4 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey5 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey6 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey7 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey8 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey9 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey10 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey11 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey12 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey13 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey14 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey15 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey16 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey17 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey18 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey19 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey20 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey21 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey22 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey23 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey24 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey25 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey26 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey27 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey28 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey29 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey30 = StringDecoder.decode(new byte[]{});

        public static final String nestedKey31 = StringDecoder.decode(new byte[]{});

        /**
         * This is the last of the thirty-two nested keys. Nothing collects them in an array or
         * list, so a new key is simply one more field.
         */
        public static final String nestedKey32 = StringDecoder.decode(new byte[]{});
    }
}
