/*
 * Holds fifteen public string constants, each produced by StringDecoder.decode when the class is
 * first initialized, and no instance is needed to read them. Because they are static final fields,
 * they are initialized in declaration order, and an exception thrown by decode would surface as an
 * initialization error for the whole class, making every constant unreachable.
 */
package com.aspose.email;

class ParagraphList
{
    public static final String constantA = StringDecoder.decode(new byte[]{});
    public static final String constantB = StringDecoder.decode(new byte[]{});
    public static final String constantC = StringDecoder.decode(new byte[]{});
    public static final String constantD = StringDecoder.decode(new byte[]{});
    public static final String constantE = StringDecoder.decode(new byte[]{});
    public static final String constantF = StringDecoder.decode(new byte[]{});
    public static final String constantG = StringDecoder.decode(new byte[]{});
    public static final String constantH = StringDecoder.decode(new byte[]{});
    public static final String constantI = StringDecoder.decode(new byte[]{});
    public static final String constantJ = StringDecoder.decode(new byte[]{});
    public static final String constantK = StringDecoder.decode(new byte[]{});
    public static final String constantL = StringDecoder.decode(new byte[]{});
    public static final String constantM = StringDecoder.decode(new byte[]{});
    public static final String constantN = StringDecoder.decode(new byte[]{});
    public static final String constantO = StringDecoder.decode(new byte[]{});
}
