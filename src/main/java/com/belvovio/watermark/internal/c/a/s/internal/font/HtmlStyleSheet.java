package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.text.Normalizer;

/**
 * The character classes of the Indic scripts (Devanagari to Malayalam, U+0900 to U+0D7F) that
 * the output reordering of a syllable reads, after the OpenType Indic shaping specifications:
 * dependent vowel signs (matras) with the place they take around the base consonant, matras of
 * two or three parts, length marks, vowel modifiers (candrabindu, anusvara, visarga) and stress
 * marks. The Unicode names, general categories and canonical decompositions come from the JDK;
 * the pre-base and below-base matras are listed.
 * <p>
 * A class is a set of flags: the character in the low 16 bits, the position in bits 20 and 21
 * (0 after the base, 1 above, 2 below, 3 before), a length mark, a matra, a matra of several
 * parts, a vowel modifier, a stress mark. A character of no class gives 0.
 */
public class HtmlStyleSheet
{
    private static final int FIRST = 0x0900;
    private static final int LAST = 0x0D7F;

    private static final long CHAR_MASK = 0xFFFFL;
    private static final long POS_AFTER = 0x000000L;
    private static final long POS_ABOVE = 0x100000L;
    private static final long POS_BELOW = 0x200000L;
    private static final long POS_BEFORE = 0x300000L;
    private static final long LENGTH_MARK = 0x01000000L;
    private static final long MATRA = 0x02000000L;
    private static final long SPLIT_MATRA = 0x04000000L;
    private static final long VOWEL_MODIFIER = 0x08000000L;
    private static final long STRESS_MARK = 0x10000000L;

    /**
     * The matras written before the base consonant (the spacing ones; all other spacing matras
     * follow it).
     */
    private static final int[] PRE_BASE = new int[]{
        0x093F, 0x094E,
        0x09BF, 0x09C7, 0x09C8,
        0x0A3F,
        0x0ABF,
        0x0B47,
        0x0BC6, 0x0BC7, 0x0BC8,
        0x0D46, 0x0D47, 0x0D48 };

    /**
     * The matras written below the base consonant (the non-spacing ones; all other non-spacing
     * matras stand above it).
     */
    private static final int[] BELOW_BASE = new int[]{
        0x0941, 0x0942, 0x0943, 0x0944, 0x0956, 0x0957, 0x0962, 0x0963,
        0x09C1, 0x09C2, 0x09C3, 0x09C4, 0x09E2, 0x09E3,
        0x0A41, 0x0A42,
        0x0AC1, 0x0AC2, 0x0AC3, 0x0AC4, 0x0AE2, 0x0AE3,
        0x0B41, 0x0B42, 0x0B43, 0x0B44, 0x0B62, 0x0B63,
        0x0C56, 0x0C62, 0x0C63,
        0x0CE2, 0x0CE3,
        0x0D41, 0x0D42, 0x0D43, 0x0D44, 0x0D62, 0x0D63 };

    private static final long[] CLASSES = new long[LAST - FIRST + 1];

    static
    {
        for (int ch = FIRST; ch <= LAST; ch++)
        {
            CLASSES[ch - FIRST] = classify(ch);
        }
    }

    /**
     * The class of a character.
     */
    public final long lookup(char ch)
    {
        return ch < FIRST || ch > LAST ? 0L : CLASSES[ch - FIRST];
    }

    /**
     * The parts of a matra of several parts, in order, given its class; 0 after the last.
     */
    public final long[] getSequence(long flags)
    {
        long[] parts = new long[3];
        if (!isFlagC(flags))
        {
            return parts;
        }
        String pieces = Normalizer.normalize(String.valueOf((char)(flags & CHAR_MASK)), Normalizer.Form.NFD);
        for (int i = 0; i < pieces.length() && i < parts.length; i++)
        {
            parts[i] = pieces.charAt(i);
        }
        return parts;
    }

    /**
     * A length mark (goes after every other matra).
     */
    public static boolean isFlagA(long flags)
    {
        return (flags & LENGTH_MARK) != 0;
    }

    /**
     * A matra.
     */
    public static boolean isFlagB(long flags)
    {
        return (flags & MATRA) != 0;
    }

    /**
     * A matra of several parts, each placed as its own class says.
     */
    public static boolean isFlagC(long flags)
    {
        return (flags & SPLIT_MATRA) != 0;
    }

    /**
     * A vowel modifier.
     */
    public static boolean isFlagD(long flags)
    {
        return (flags & VOWEL_MODIFIER) != 0;
    }

    /**
     * A stress mark.
     */
    public static boolean isFlagE(long flags)
    {
        return (flags & STRESS_MARK) != 0;
    }

    private static long classify(int ch)
    {
        String name = Character.getName(ch);
        if (name == null)
        {
            return 0L;
        }
        int type = Character.getType(ch);
        boolean mark = type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK;
        if (mark && (name.contains(" VOWEL SIGN ") || name.contains(" LENGTH MARK")))
        {
            long flags = ch | MATRA;
            if (name.contains(" LENGTH MARK"))
            {
                flags |= LENGTH_MARK;
            }
            if (type == Character.COMBINING_SPACING_MARK)
            {
                flags |= contains(PRE_BASE, ch) ? POS_BEFORE : POS_AFTER;
            }
            else
            {
                flags |= contains(BELOW_BASE, ch) ? POS_BELOW : POS_ABOVE;
            }
            if (Normalizer.normalize(String.valueOf((char)ch), Normalizer.Form.NFD).length() > 1)
            {
                flags |= SPLIT_MATRA;
            }
            return flags;
        }
        if (name.contains(" SIGN ") && (name.contains("CANDRABINDU") || name.contains("ANUSVARA")
            || name.contains("VISARGA") || name.contains("SIGN BINDI") || name.contains("ADAK BINDI")))
        {
            return ch | VOWEL_MODIFIER | (type == Character.NON_SPACING_MARK ? POS_ABOVE : POS_AFTER);
        }
        if (name.startsWith("DEVANAGARI ") && (name.contains(" STRESS SIGN ") || name.endsWith(" ACCENT")))
        {
            return ch | STRESS_MARK | (name.contains("ANUDATTA") ? POS_BELOW : POS_ABOVE);
        }
        return 0L;
    }

    private static boolean contains(int[] list, int ch)
    {
        for (int value : list)
        {
            if (value == ch)
            {
                return true;
            }
        }
        return false;
    }
}
