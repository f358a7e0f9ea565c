/*
 * Holds byte-code ranges grouped by code length (one to four bytes) and answers whether a given
 * code, given as bytes, chars or a long, falls inside one of them. addRange files each low/high
 * bound pair into the list for its length. The match methods then pick the list for the code's
 * length and stop at the first range that accepts the code. Each range type is a RangeMatcher that
 * compares every position of a code against the low and high bound at that position. updateKind
 * and getFirstLength summarize which lengths are present, and getAllRanges caches a combined view
 * of the four lists.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import com.belvovio.watermark.internal.pdf.internal.ms.System.ByteConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.ContentStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Subclasses supply getEngine and getPriority. The four range lists are the shared state that
 * every match method reads, and addRange is the only method here that fills them.
 */
public abstract class ByteRangeMatcher {
    protected String name;
    protected boolean enabled;
    protected RangeOwner parent;
    protected PdfStream source;
    /**
     * One list per code length. A list's position in the sequence single, pair, triple, quad
     * matches the length that hasRangesAt, getFirstLength and updateKind use for it.
     */
    protected GenericList<SingleRange> singleRanges = new GenericList<SingleRange>();
    protected GenericList<PairRange> pairRanges = new GenericList<PairRange>();
    protected GenericList<TripleRange> tripleRanges = new GenericList<TripleRange>();
    protected GenericList<QuadRange> quadRanges = new GenericList<QuadRange>();
    /**
     * Starts at 2, the same value updateKind assigns when no single or pair ranges exist or when
     * longer ranges sit beside the shortest one. It stays at 2 until updateKind is called after
     * ranges are added.
     */
    protected byte kind = 2;
    /**
     * Stays null until the first getAllRanges call builds it. After that it is reused, so it holds
     * only the ranges present at that first call.
     */
    protected GenericList<RangeMatcher> allRanges = null;

    public PdfStream getSource() {
        return this.source;
    }

    public void setSource(PdfStream value) {
        this.source = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public RangeOwner getParent() {
        return this.parent;
    }

    public void setParent(RangeOwner value) {
        this.parent = value;
    }

    public GenericList<SingleRange> getSingleRanges() {
        return this.singleRanges;
    }

    public GenericList<PairRange> getPairRanges() {
        return this.pairRanges;
    }

    public GenericList<TripleRange> getTripleRanges() {
        return this.tripleRanges;
    }

    public GenericList<QuadRange> getQuadRanges() {
        return this.quadRanges;
    }

    public byte getKind() {
        return this.kind;
    }

    public RangeMatcher[] getAllRanges() {
        if (this.allRanges == null) {
            this.allRanges = new GenericList<RangeMatcher>();
            // The combined order is single, then pair, triple and quad ranges. Callers walking the
            // array therefore meet shorter codes first.
            this.allRanges.addRange(RangeHelper.asContent(singleRanges));
            this.allRanges.addRange(RangeHelper.asContent(pairRanges));
            this.allRanges.addRange(RangeHelper.asContent(tripleRanges));
            this.allRanges.addRange(RangeHelper.asContent(quadRanges));
        }

        return allRanges.toArray(new RangeMatcher[0]);
    }

    public abstract RangeEngine getEngine();

    public abstract byte getPriority();

    /**
     * Only the length of lows selects the list. For example, lows {0x81, 0x40} with highs {0xFE,
     * 0x7E} becomes one PairRange. Lengths other than 1 to 4 are dropped without error. highs must
     * be at least as long as lows, or indexing fails.
     */
    public void addRange(byte[] lows, byte[] highs) {
        switch (lows.length) {
            case 1: {
                singleRanges.addItem(new SingleRange(lows[0], highs[0]));
                break;
            }

            case 2: {
                pairRanges.addItem(new PairRange(lows[0], lows[1], highs[0], highs[1]));
                break;
            }

            case 3: {
                tripleRanges.addItem(new TripleRange(lows[0], lows[1], lows[2], highs[0], highs[1], highs[2]));
                break;
            }

            case 4: {
                quadRanges.addItem(new QuadRange(lows[0], lows[1], lows[2], lows[3], highs[0], highs[1], highs[2], highs[3]));
                break;
            }
        }
    }

    /**
     * Returns false right away when there are no single-byte ranges, so a char never matches a
     * multi-byte range here. Otherwise the first single range that accepts the byte ends the
     * search.
     */
    public boolean matchesChar(char codePage) {
        boolean result = false;
        if (singleRanges.size() == 0) {
            return false;
        }

        // Single-byte ranges are checked against the low byte of the character.
        Iterator iterator = singleRanges.getListEnumerator();
        try {
            while (iterator.hasNext()) {
                if (((SingleRange) iterator.next()).accepts((byte) codePage)) {
                    result = true;
                    break;
                }
            }
        } finally {
            // The iterator is disposed in finally, so cleanup also runs when a range check throws.
            // The same pattern repeats in every loop below.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * length, not codePages.length, decides the path, so the array may be longer than the code it
     * carries. A length of 0 or above 4 always gives false.
     */
    public boolean matchesChars(char[] codePages, int length) {
        switch (length) {
            case 1:
                return matchesChar(codePages[0]);
            case 2:
            case 3:
            case 4:
                return matchesCharsWithRanges(codePages, length);
            default:
                return false;
        }
    }

    public boolean matchesLong(long longCode) {
        // A value that RangeHelper.fitsBytes accepts is tested only against the single-byte
        // ranges. Any other value is split into bytes and routed by the byte count.
        if (RangeHelper.fitsBytes(longCode)) {
            boolean result = false;
            if (singleRanges.size() == 0) {
                return false;
            }

            Iterator iterator = singleRanges.getListEnumerator();
            try {
                while (iterator.hasNext()) {
                    // The long is narrowed with TypeConverter.toByte before comparison. This
                    // mirrors matchesChar, but it goes through the converter instead of a cast.
                    if (((SingleRange) iterator.next()).accepts(TypeConverter.toByte(Long.valueOf(longCode), 10))) {
                        result = true;
                        break;
                    }
                }
            } finally {
                if (TypeConverter.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return result;
        }

        // matchesBytesWithRanges answers false unless the produced array has 2, 3 or 4 bytes, so a
        // longer array never matches.
        byte[] lCodes = ByteConverter.toBytes(longCode);
        return matchesBytesWithRanges(lCodes, lCodes.length);
    }

    /**
     * The byte travels through a char only to reuse matchesChar, which casts it back to a byte
     * before comparing.
     */
    public boolean matchesByte(byte byteCode) {
        return matchesChar(TypeConverter.toChar(Byte.valueOf(byteCode), 6));
    }

    public boolean matchesBytes(byte[] byteCodes, int length) {
        switch (length) {
            case 1:
                return matchesByte(byteCodes[0]);
            case 2:
            case 3:
            case 4:
                return matchesBytesWithRanges(byteCodes, length);
            default:
                return false;
        }
    }

    /**
     * Finds the shortest length that has at least one range. For example, with only triple and
     * quad ranges it returns 3. With no ranges at all it falls back to 1.
     */
    public long getFirstLength() {
        for (int ii = 1; ii < 5; ii++) {
            if (hasRangesAt(ii)) {
                return TypeConverter.toLong(ii, 9);
            }
        }

        return 1L;
    }

    /**
     * Tells whether a byte could begin any stored code. After the single-range check, each pair,
     * triple and quad range is asked through accepts(byte), which tests only the first position's
     * bounds. For example, a pair range 81 40 to FE 7E accepts the lone byte 0x90.
     */
    public boolean matchesAny(byte byteCode) {
        if (matchesChar(TypeConverter.toChar(Byte.valueOf(byteCode), 6))) {
            return true;
        }

        if (matchesAllByte(byteCode, RangeHelper.asContent(pairRanges))) {
            return true;
        }

        if (matchesAllByte(byteCode, RangeHelper.asContent(tripleRanges))) {
            return true;
        }

        if (matchesAllByte(byteCode, RangeHelper.asContent(quadRanges))) {
            return true;
        }

        return false;
    }

    /**
     * Only lengths 1 and 2 are inspected. Single ranges alone give 0, pair ranges with no single
     * ranges and nothing longer give 1, and every other mix gives 2. For example, single plus
     * triple ranges give 2, and only pair ranges give 1.
     */
    public void updateKind() {
        for (int ii = 1; ii < 3; ii++) {
            if (hasRangesAt(ii)) {
                kind = hasLongerRange(ii) ? (byte) 2 : ((ii == 1) ? (byte) 0 : (byte) 1);
                return;
            }
        }

        kind = 2;
    }

    /**
     * Picks the list matching the code length and delegates the search. Length 1 is not handled
     * here, because callers send it to matchesByte or matchesChar instead.
     */
    protected boolean matchesBytesWithRanges(byte[] codes, int length) {
        ContentStream<? extends RangeMatcher> matchers;
        switch (length) {
            case 2:
                matchers = RangeHelper.asContent(pairRanges);
                break;
            case 3:
                matchers = RangeHelper.asContent(tripleRanges);
                break;
            case 4:
                matchers = RangeHelper.asContent(quadRanges);
                break;
            default:
                return false;
        }

        return matchesAllBytes(codes, length, matchers);
    }

    protected boolean matchesCharsWithRanges(char[] codePages, int length) {
        ContentStream<? extends RangeMatcher> matchers;
        switch (length) {
            case 2:
                matchers = RangeHelper.asContent(pairRanges);
                break;
            case 3:
                matchers = RangeHelper.asContent(tripleRanges);
                break;
            case 4:
                matchers = RangeHelper.asContent(quadRanges);
                break;
            default:
                return false;
        }

        return matchesAllChars(codePages, length, matchers);
    }

    /**
     * Linear scan that returns true at the first range whose accepts(codes, length) holds. An
     * empty list gives false. Each range also rejects any length other than its own.
     */
    protected <Type extends RangeMatcher> boolean matchesAllBytes(byte[] codes, int length, ContentStream<Type> ranges) {
        boolean result = false;
        Iterator iterator = ranges.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (((RangeMatcher) iterator.next()).accepts(codes, length)) {
                    result = true;
                    break;
                }
            }
        } finally {
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    protected <Type extends RangeMatcher> boolean matchesAllChars(char[] codePages, int length, ContentStream<Type>
            ranges) {
        boolean result = false;
        Iterator iterator = ranges.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (((RangeMatcher) iterator.next()).accepts(codePages, length)) {
                    result = true;
                    break;
                }
            }
        } finally {
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Each range is asked through its single-byte accepts. For the PairRange family, that compares
     * against the first position's bounds only.
     */
    protected <Type extends RangeMatcher> boolean matchesAllByte(byte codePages, ContentStream<Type> ranges) {
        boolean result = false;
        Iterator iterator = ranges.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (((RangeMatcher) iterator.next()).accepts(codePages)) {
                    result = true;
                    break;
                }
            }
        } finally {
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Checks every length above the given one up to 4. For example, hasLongerRange(1) is true when
     * any pair, triple or quad range exists.
     */
    protected boolean hasLongerRange(int shorterRangeLength) {
        for (int ii = shorterRangeLength + 1; ii < 5; ii++) {
            if (hasRangesAt(ii)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Lengths outside 1 to 4 report no ranges rather than failing.
     */
    protected boolean hasRangesAt(int length) {
        switch (length) {
            case 1:
                return singleRanges.size() != 0;
            case 2:
                return pairRanges.size() != 0;
            case 3:
                return tripleRanges.size() != 0;
            case 4:
                return quadRanges.size() != 0;
            default:
                return false;
        }
    }


    /**
     * Two-byte range whose lows and highs arrays hold one bound per position. TripleRange and
     * QuadRange reuse these arrays with 3 or 4 entries, so every method here that loops over
     * lows.length also serves them.
     */
    public static class PairRange implements RangeMatcher {
        protected byte[] lows;
        protected byte[] highs;

        public PairRange(byte loB1, byte loB2, byte hiB1, byte hiB2) {
            lows = new byte[2];
            highs = new byte[2];
            lows[0] = loB1;
            lows[1] = loB2;
            highs[0] = hiB1;
            highs[1] = hiB2;
        }

        /**
         * Leaves lows and highs null. Subclass constructors call it and then assign their own
         * arrays before use.
         */
        public PairRange() {
        }

        /**
         * Compares only the first position, so a lone byte that could start this code is accepted.
         */
        @Override
        public boolean accepts(byte b) {
            return (TypeConverter.toInt(b, 6) >=
                    TypeConverter.toInt(lows[0], 6)) &&
                    (TypeConverter.toInt(b, 6) <=
                            TypeConverter.toInt(highs[0], 6));
        }

        @Override
        public boolean accepts(byte[] codes, int length) {
            if (length != 2) {
                return false;
            }

            return ((TypeConverter.toInt(codes[0], 6) >=
                    TypeConverter.toInt(lows[0], 6)) &&
                    (TypeConverter.toInt(codes[0], 6) <=
                            TypeConverter.toInt(highs[0], 6))) &&
                    ((TypeConverter.toInt(codes[1], 6) >=
                            TypeConverter.toInt(lows[1], 6)) &&
                            (TypeConverter.toInt(codes[1], 6) <=
                                    TypeConverter.toInt(highs[1], 6)));
        }

        @Override
        public boolean acceptsPrefix(byte[] codePrefix, int length) {
            // Compares no more positions than the range has, so a prefix longer than the range is
            // judged on its leading bytes alone. With length 0 the loop never runs and the result
            // is true.
            int ceil = (length > lows.length) ? lows.length : length;
            for (int ii = 0; ii < ceil; ii++) {
                if ((TypeConverter.toInt(codePrefix[ii], 6) <
                        TypeConverter.toInt(lows[ii], 6)) ||
                        (TypeConverter.toInt(codePrefix[ii], 6) >
                                TypeConverter.toInt(highs[ii], 6))) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int length() {
            return lows.length;
        }

        /**
         * Copies lows.length entries, so both target arrays must hold at least length() bytes.
         */
        @Override
        public void getBounds(byte[] lowValue, byte[] highValue) {
            for (int ii = 0; ii < lows.length; ii++) {
                lowValue[ii] = lows[ii];
                highValue[ii] = highs[ii];
            }
        }

        /**
         * The char values are compared as they are, without the narrowing to a byte that
         * matchesChar applies. Each char must therefore lie numerically within the converted
         * bounds.
         */
        @Override
        public boolean accepts(char[] codePages, int length) {
            if (length != 2) {
                return false;
            }

            return ((codePages[0] >=
                    TypeConverter.toInt(lows[0], 6)) &&
                    (codePages[0] <=
                            TypeConverter.toInt(highs[0], 6))) &&
                    ((codePages[1] >=
                            TypeConverter.toInt(lows[1], 6)) &&
                            (codePages[1] <=
                                    TypeConverter.toInt(highs[1], 6)));
        }


    }

    /**
     * Four-byte range that reuses PairRange's arrays, prefix check, bounds copy and first-byte
     * accepts. It overrides only the full-code checks, which require exactly four positions.
     */
    public static class QuadRange extends PairRange {
        public QuadRange(byte rxB1, byte rxB2, byte rxB3, byte rxB4, byte ryB1, byte ryB2, byte ryB3, byte ryB4) {
            super();
            lows = new byte[4];
            highs = new byte[4];
            lows[0] = rxB1;
            lows[1] = rxB2;
            lows[2] = rxB3;
            lows[3] = rxB4;
            highs[0] = ryB1;
            highs[1] = ryB2;
            highs[2] = ryB3;
            highs[3] = ryB4;
        }


        @Override
        public boolean accepts(byte[] codes, int length) {
            if (length != 4) {
                return false;
            }

            return ((TypeConverter.toInt(codes[0], 6) >=
                    TypeConverter.toInt(lows[0], 6)) &&
                    (TypeConverter.toInt(codes[0], 6) <=
                            TypeConverter.toInt(highs[0], 6))) &&
                    ((TypeConverter.toInt(codes[1], 6) >=
                            TypeConverter.toInt(lows[1], 6)) &&
                            (TypeConverter.toInt(codes[1], 6) <=
                                    TypeConverter.toInt(highs[1], 6))) &&
                    ((TypeConverter.toInt(codes[2], 6) >=
                            TypeConverter.toInt(lows[2], 6)) &&
                            (TypeConverter.toInt(codes[2], 6) <=
                                    TypeConverter.toInt(highs[2], 6))) &&
                    ((TypeConverter.toInt(codes[3], 6) >=
                            TypeConverter.toInt(lows[3], 6)) &&
                            (TypeConverter.toInt(codes[3], 6) <=
                                    TypeConverter.toInt(highs[3], 6)));
        }


        @Override
        public boolean accepts(char[] codePages, int length) {
            if (length != 4) {
                return false;
            }

            return ((codePages[0] >=
                    TypeConverter.toInt(lows[0], 6)) &&
                    (codePages[0] <=
                            TypeConverter.toInt(highs[0], 6))) &&
                    ((codePages[1] >=
                            TypeConverter.toInt(lows[1], 6)) &&
                            (codePages[1] <=
                                    TypeConverter.toInt(highs[1], 6))) &&
                    ((codePages[2] >=
                            TypeConverter.toInt(lows[2], 6)) &&
                            (codePages[2] <=
                                    TypeConverter.toInt(highs[2], 6))) &&
                    ((codePages[3] >=
                            TypeConverter.toInt(lows[3], 6)) &&
                            (codePages[3] <=
                                    TypeConverter.toInt(highs[3], 6)));
        }
    }

    /**
     * One-byte range kept as two scalar fields rather than arrays. Every full-code check requires
     * exactly one position.
     */
    public static class SingleRange implements RangeMatcher {

        private byte low;
        private byte high;

        public SingleRange(byte rxB1, byte ryB1) {
            this.low = rxB1;
            this.high = ryB1;
        }


        @Override
        public boolean accepts(byte code) {
            return (TypeConverter.toInt(code, 6) >=
                    TypeConverter.toInt(low, 6)) &&
                    (TypeConverter.toInt(code, 6) <=
                            TypeConverter.toInt(high, 6));
        }

        @Override
        public boolean accepts(byte[] codes, int length) {
            if (length != 1) {
                return false;
            }
            return (TypeConverter.toInt(codes[0], 6) >=
                    TypeConverter.toInt(low, 6)) &&
                    (TypeConverter.toInt(codes[0], 6) <=
                            TypeConverter.toInt(high, 6));
        }

        /**
         * Unlike PairRange, an empty prefix gives false here. A non-empty prefix is judged by its
         * first byte alone.
         */
        @Override
        public boolean acceptsPrefix(byte[] codePrefix, int length) {
            if (length == 0) {
                return false;
            }
            return accepts(codePrefix[0]);
        }

        @Override
        public int length() {
            return 1;
        }

        /**
         * Writes only index 0 of each target array.
         */
        @Override
        public void getBounds(byte[] lowValue, byte[] highValue) {
            lowValue[0] = low;
            highValue[0] = high;
        }

        @Override
        public boolean accepts(char[] codePages, int length) {
            if (length != 1) {
                return false;
            }
            return (codePages[0] >=
                    TypeConverter.toInt(low, 6)) &&
                    (codePages[0] <=
                            TypeConverter.toInt(high, 6));
        }

    }

    /**
     * Three-byte range built on PairRange's arrays. Only the full-code checks are overridden, and
     * they require exactly three positions.
     */
    public static class TripleRange extends PairRange {
        public TripleRange(byte rxB1, byte rxB2, byte rxB3, byte ryB1, byte ryB2, byte ryB3) {
            super();
            lows = new byte[3];
            highs = new byte[3];
            lows[0] = rxB1;
            lows[1] = rxB2;
            lows[2] = rxB3;
            highs[0] = ryB1;
            highs[1] = ryB2;
            highs[2] = ryB3;
        }


        @Override
        public boolean accepts(byte[] codes, int length) {
            if (length != 3) {
                return false;
            }

            return ((TypeConverter.toInt(codes[0], 6) >=
                    TypeConverter.toInt(lows[0], 6)) &&
                    (TypeConverter.toInt(codes[0], 6) <=
                            TypeConverter.toInt(highs[0], 6))) &&
                    ((TypeConverter.toInt(codes[1], 6) >=
                            TypeConverter.toInt(lows[1], 6)) &&
                            (TypeConverter.toInt(codes[1], 6) <=
                                    TypeConverter.toInt(highs[1], 6))) &&
                    ((TypeConverter.toInt(codes[2], 6) >=
                            TypeConverter.toInt(lows[2], 6)) &&
                            (TypeConverter.toInt(codes[2], 6) <=
                                    TypeConverter.toInt(highs[2], 6)));
        }


        @Override
        public boolean accepts(char[] codePages, int length) {
            if (length != 3) {
                return false;
            }
            return ((codePages[0] >=
                    TypeConverter.toInt(lows[0], 6)) &&
                    (codePages[0] <=
                            TypeConverter.toInt(highs[0], 6))) &&
                    ((codePages[1] >=
                            TypeConverter.toInt(lows[1], 6)) &&
                            (codePages[1] <=
                                    TypeConverter.toInt(highs[1], 6))) &&
                    ((codePages[2] >=
                            TypeConverter.toInt(lows[2], 6)) &&
                            (codePages[2] <=
                                    TypeConverter.toInt(highs[2], 6)));
        }

    }
}
