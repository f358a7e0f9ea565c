package com.belvovio.watermark.internal.c.a.s.internal.imageformat;

/**
 * Process-wide switches that {@link ImageHeaderParser#checkFlags()} reads. All are off until a
 * caller turns them on.
 */
public class ParserSwitches
{
    public static boolean optionsEnabled;
    public static boolean firstOption;
    public static boolean secondOption;
    public static boolean thirdOption;
    public static boolean fourthOption;
    public static boolean fifthOption;
    public static boolean sixthOption;
    public static boolean seventhOption;
    public static boolean eighthOption;
    public static boolean ninthOption;
    public static boolean tenthOption;
}
