/*
 * Holds single-bit int constants from 2 to 8192; FLAG_4096 and FLAG_4096_ALT share the value 4096,
 * and none of them are final.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tags;

public class TiffTags
{
    public static int FLAG_2 = 2;
    public static int FLAG_4 = 4;
    public static int FLAG_16 = 16;
    public static int FLAG_128 = 128;
    public static int FLAG_256 = 256;
    public static int FLAG_512 = 512;
    public static int FLAG_1024 = 1024;
    public static int FLAG_2048 = 2048;
    public static int FLAG_4096 = 4096;
    public static int FLAG_8192 = 8192;
    public static int FLAG_4096_ALT = 4096;
}
