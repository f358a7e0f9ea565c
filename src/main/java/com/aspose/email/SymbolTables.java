/*
 * Holds fixed lookup tables that the static initializer builds once, plus hash helpers that turn
 * characters into bucket numbers from 0 to 298. The central pair is symbolBucketStarts and
 * symbolEntries. Each real entry records its bucket, a numeric code and a name, and entries are
 * stored in ascending bucket order. The start array maps a bucket to the index of its first entry.
 * Four small value types extending Struct hold the table rows and give them field-wise copying,
 * equality and hashing. Every table is a static, non-final array shared by all code in the
 * package, so a write to one is seen by every later reader.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.system.Struct;

/**
 * All members are static and nothing here creates an instance. The JVM runs the static block at
 * the end during class initialization, and it finishes that before any field of the class can be
 * read, so every table is already filled when first used.
 */
final class SymbolTables {
    /**
     * Indexed by bucket number 0 to 298. The static block assigns strictly rising values, from 7
     * at bucket 0 to 223 at bucket 298, to some slots and leaves the rest at 0. Because no
     * assigned slot holds 0, a 0 here always marks an unassigned bucket.
     */
    static short[] glyphBucketStarts;
    /**
     * The static block assigns a zero-length array, so as initialized it has no element to read
     * and any index throws ArrayIndexOutOfBoundsException.
     */
    static GlyphEntry[] glyphEntries;
    /**
     * Like secondaryIndices, it is assigned a zero-length array by the static block, so it holds
     * no indices after class initialization.
     */
    static short[] primaryIndices;
    static short[] secondaryIndices;
    /**
     * Sorted by the bucket field in ascending order, so each bucket's entries sit next to each
     * other. Entry 0 (bucket 0) and the last entry (bucket 299) have null names and code 0 and
     * bracket the real entries, whose buckets lie between 1 and 298. No result of a % 299
     * reduction can equal 299, so the last entry's bucket never matches a computed bucket number.
     */
    static SymbolEntry[] symbolEntries;
    /**
     * Rows of four shorts listed in a fixed order by the static block; no field of a row records
     * its position, so the array index is the row's only identifier here.
     */
    static Rule[] rules;
    /**
     * Rows of four shorts; the static block lists rows that share the same first value one after
     * another.
     */
    static Span[] spans;
    /**
     * Unlike glyphBucketStarts, this array holds ints. Slot b holds the index in symbolEntries of
     * the first entry whose bucket field is b. For bucket 3 it holds 2: entries 2 and 3 carry
     * bucket 3 and entry 4 carries bucket 4. A bucket with no entries keeps 0, which points at the
     * leading entry whose bucket is 0. Comparing that entry's bucket with b therefore shows the
     * bucket is empty.
     */
    static int[] symbolBucketStarts;

    // Folds the next character into a table hash and reduces it to one of the 299 buckets.
    static short charToTableIndex(short stringHash, char key) {
        // Because + binds tighter than ^, the hash is shifted left by 3 and its bits from 6 upward
        // are added before the character is XORed in and the sum reduced by % 299. From hash 0 and
        // 'a' (97) the result is 97. From 97 and 'b' (98): 776 + 1 = 777, 777 ^ 98 = 875, and 875
        // % 299 = 277. Starting from 0 and feeding each result back keeps every step within 0 to
        // 298. A negative starting hash can give a negative result, because Java's % keeps the
        // sign of the dividend.
        return (short) (((stringHash << 3) + (stringHash >> 6) ^ key) % 299);
    }

    // Folds the lower-cased character into a running hash.
    static int stringToTableIndex(int stringhash, char key) {
        // Precedence makes this ((hash * 5) & 0x7fff) ^ (key | 0x20): the old hash is multiplied
        // by 5 and cut to 15 bits, then the character, with bit 0x20 forced on, is XORed in. 'A'
        // (65) and 'a' (97) both become 97, so from 0 they give the same hash. Continuing with 'b'
        // (98): 97 * 5 = 485 and 485 ^ 98 = 391. The result is never negative but can reach 65535.
        // To become a bucket in 0 to 298 it still needs a reduction such as intToTableIndex, which
        // turns 391 into 92.
        return stringhash * 5 & 0x7fff ^ (key | 0x20);
    }

    // Reduces a hash to one of the 299 buckets.
    static short intToTableIndex(int value) {
        // A non-negative input gives 0 to 298: 391 gives 92 and 299 gives 0. A negative input
        // gives a result between -298 and 0, and a negative result used as an index into the
        // 299-slot arrays throws ArrayIndexOutOfBoundsException.
        return (short) (value % 299);
    }

    /**
     * Value type for one glyph row with seven fields. copy, clone and Clone all return a new
     * instance with the same field values, so a copied row can be changed without touching the
     * original.
     */
    static class GlyphEntry extends Struct {
        short code;
        /**
         * flag and altFlag both default to false in the four-argument constructor, and hashCode
         * counts each as 1231 when true and 1237 when false.
         */
        boolean flag;
        boolean altFlag;
        String name;
        /**
         * Set to 7 by the four-argument constructor when no kind is given.
         */
        byte kind;
        /**
         * low and high are signed bytes, so each holds -128 to 127.
         */
        byte low;
        byte high;

        /**
         * Leaves every field at its Java default (0, false, null); copy uses it to get a blank
         * target that copyTo then fills.
         */
        public GlyphEntry() {}

        /**
         * Shorthand that fills kind with 7 and both flags with false, then delegates to the full
         * constructor. Its argument order (code, name, low, high) differs from the field order.
         */
        GlyphEntry(short code, String name, byte low, byte high) {
            this(code, name, (byte) 7, false, false, low, high);
        }

        /**
         * The full constructor takes kind before the two flags and flag before altFlag. Swapping
         * arguments of the same type, such as low and high or the two booleans, still compiles, so
         * call sites must keep this order.
         */
        GlyphEntry(short code, String name, byte kind, boolean flag, boolean altFlag, byte low, byte high) {
            this.code = code;
            this.flag = flag;
            this.altFlag = altFlag;
            this.name = name;
            this.kind = kind;
            this.low = low;
            this.high = high;
        }

        /**
         * Overwrites all seven fields of target with this entry's values. name is copied as a
         * reference, which shares the same immutable String. A null target throws
         * NullPointerException at the first assignment.
         */
        public void copyTo(GlyphEntry target) {
            target.code = code;
            target.flag = flag;
            target.altFlag = altFlag;
            target.name = name;
            target.kind = kind;
            target.low = low;
            target.high = high;
        }

        /**
         * Builds a blank entry with the no-argument constructor and fills it through copyTo. copy,
         * clone and Clone therefore share one field list, and a new field must be added to copyTo
         * for all three to carry it.
         */
        public GlyphEntry copy() {
            GlyphEntry result = new GlyphEntry();
            copyTo(result);
            return result;
        }

        /**
         * Returns copy() instead of calling Object.clone, so no Cloneable check runs and
         * CloneNotSupportedException cannot arise. The result is typed Object and needs a cast.
         */
        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Compares the six primitive fields with == and name through ObjectHelper.equals; these
         * are the same seven fields that hashCode combines.
         */
        private boolean fieldsEqual(GlyphEntry other) {
            return other.code == code && other.flag == flag && other.altFlag == altFlag
                    && com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.equals(other.name, name)
                    && other.kind == kind && other.low == low && other.high == high;
        }

        /**
         * Folds the fields with the multiply-by-31 scheme in the order code, altFlag, flag, name,
         * high, low, kind. Booleans count as 1231 or 1237 and a null name counts as 0, and int
         * overflow wraps silently. It covers exactly the fields fieldsEqual compares, so equal
         * entries get equal hashes.
         */
        @Override
        public int hashCode() {
            int i = 31;
            return 31 * (31 * (31 * (31 * (31 * (31 * (31 * 1 + code) + (altFlag ? 1231 : 1237)) + (flag ? 1231 : 1237))
                    + (name == null ? 0 : name.hashCode())) + high) + low) + kind;
        }

        /**
         * Checks run in order: null, same reference, type, then field by field. The type test uses
         * instanceof, so an instance of a subclass can compare equal to a plain GlyphEntry.
         */
        @Override
        public boolean equals(Object obj) {
            // With assertions enabled (java -ea), a null argument fails here with AssertionError.
            // With them disabled, the JVM default, execution reaches the null check below.
            assert obj != null;
            // Reached with null only when assertions are disabled, and then returns false.
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            // The same reference short-circuits to true without comparing any field.
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof GlyphEntry)) {
                return false;
            }
            // The cast cannot fail because the instanceof test above has passed.
            return fieldsEqual((GlyphEntry) obj);
        }

        /**
         * Overrides the supertype's Clone and returns the same kind of new copy as clone(), so
         * both spellings give identical results.
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * Row of four shorts used by the rules table. Like GlyphEntry, copy, clone and Clone each give
     * a new Rule with the same fields.
     */
    static class Rule extends Struct {
        short first;
        short second;
        short third;
        short fourth;

        /**
         * Leaves all four fields at 0; copy uses it to get a blank target.
         */
        public Rule() {}

        /**
         * Takes ints so the table can be written with plain literals. Each value is narrowed to
         * short, keeping only the low 16 bits, so 40000 would be stored as -25536. Every value in
         * the rules table lies between 1 and 196 and is stored unchanged.
         */
        Rule(int var1, int var2, int var3, int var4) {
            this.first = (short) var1;
            this.second = (short) var2;
            this.third = (short) var3;
            this.fourth = (short) var4;
        }

        /**
         * Copies all four fields into target; a null target throws NullPointerException.
         */
        public void copyTo(Rule target) {
            target.first = first;
            target.second = second;
            target.third = third;
            target.fourth = fourth;
        }

        /**
         * A new Rule filled by copyTo; clone and Clone both return this.
         */
        public Rule copy() {
            Rule result = new Rule();
            copyTo(result);
            return result;
        }

        /**
         * Returns a fresh copy without Object.clone, so no Cloneable check applies.
         */
        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Plain == on all four shorts.
         */
        private boolean fieldsEqual(Rule other) {
            return other.first == first && other.second == second && other.third == third && other.fourth == fourth;
        }

        /**
         * Multiplies by 31 in the order third, fourth, first, second, which differs from field
         * order but still covers every compared field. For Rule(34, 34, 1, 1): 31 + 1 = 32, 32 *
         * 31 + 1 = 993, 993 * 31 + 34 = 30817, and 30817 * 31 + 34 = 955361.
         */
        @Override
        public int hashCode() {
            int i = 31;
            return 31 * (31 * (31 * (31 * 1 + third) + fourth) + first) + second;
        }

        /**
         * Same sequence as GlyphEntry.equals: assert, null, identity, type, then the four fields.
         */
        @Override
        public boolean equals(Object var1) {
            // Fails with AssertionError on null only when assertions are enabled; otherwise the
            // next check returns false.
            assert var1 != null;
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, var1)) {
                return false;
            }
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, var1)) {
                return true;
            }
            // Anything that is not a Rule, including a Span holding the same four values, is
            // unequal.
            if (!(var1 instanceof Rule)) {
                return false;
            }
            return fieldsEqual((Rule) var1);
        }

        /**
         * Same result as clone(); it serves callers that go through the supertype's Clone.
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * Row of four shorts for the spans table. It has the same shape as Rule but is a distinct
     * type, so a Rule and a Span never compare equal.
     */
    static class Span extends Struct {
        short first;
        short second;
        short third;
        short fourth;

        /**
         * Leaves all four fields at 0 for copy to fill.
         */
        public Span() {}

        /**
         * Takes shorts rather than ints, so each literal in the spans table carries its own
         * (short) cast.
         */
        Span(short var1, short var2, short var3, short var4) {
            this.first = var1;
            this.second = var2;
            this.third = var3;
            this.fourth = var4;
        }

        /**
         * Copies the four fields into target; a null target throws NullPointerException.
         */
        public void copyTo(Span target) {
            target.first = first;
            target.second = second;
            target.third = third;
            target.fourth = fourth;
        }

        /**
         * A fresh Span filled through copyTo, shared by clone and Clone.
         */
        public Span copy() {
            Span result = new Span();
            copyTo(result);
            return result;
        }

        /**
         * Returns copy() and skips Object.clone's Cloneable check.
         */
        @Override
        public Object clone() {
            return copy();
        }

        /**
         * == on all four shorts.
         */
        private boolean fieldsEqual(Span other) {
            return other.first == first && other.second == second && other.third == third && other.fourth == fourth;
        }

        /**
         * Combines third, second, fourth, first in that order. For Span(78, 139, 5, 5): 31 + 5 =
         * 36, 36 * 31 + 139 = 1255, 1255 * 31 + 5 = 38910, and 38910 * 31 + 78 = 1206288.
         */
        @Override
        public int hashCode() {
            int i = 31;
            return 31 * (31 * (31 * (31 * 1 + third) + second) + fourth) + first;
        }

        /**
         * Order: assert, null, identity, type, then fields. A null argument returns false when
         * assertions are off.
         */
        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            // Only Span instances, or instances of a subclass, go on to the field comparison.
            if (!(obj instanceof Span)) {
                return false;
            }
            return fieldsEqual((Span) obj);
        }

        /**
         * Mirrors clone() for callers using the supertype's Clone.
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * One symbolEntries row: the bucket it is filed under, a numeric code and a name;
     * symbolBucketStarts indexes rows by the bucket field.
     */
    static class SymbolEntry extends Struct {
        /**
         * Real rows use 1 to 298; the two bracketing rows use 0 and 299.
         */
        short bucket;
        /**
         * Not unique across rows: 8482 appears in buckets 53 and 92, and 34 in buckets 177 and
         * 181, so several rows can carry one code.
         */
        short code;
        String name;

        /**
         * Leaves bucket and code at 0 and name null; copy fills it.
         */
        public SymbolEntry() {}

        /**
         * Parameter order is bucket, code, name. The body assigns name before code, which changes
         * nothing because the assignments are independent.
         */
        SymbolEntry(short bucket, short code, String name) {
            this.bucket = bucket;
            this.name = name;
            this.code = code;
        }

        /**
         * Copies bucket, code and the name reference into target; a null target throws
         * NullPointerException.
         */
        public void copyTo(SymbolEntry target) {
            target.bucket = bucket;
            target.code = code;
            target.name = name;
        }

        /**
         * A fresh entry filled through copyTo; clone and Clone return the same.
         */
        public SymbolEntry copy() {
            SymbolEntry result = new SymbolEntry();
            copyTo(result);
            return result;
        }

        /**
         * Returns copy() without Object.clone.
         */
        @Override
        public Object clone() {
            return copy();
        }

        /**
         * bucket and code are compared by ==, and name through ObjectHelper.equals.
         */
        private boolean fieldsEqual(SymbolEntry other) {
            return other.bucket == bucket && other.code == code
                    && com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.equals(other.name, name);
        }

        /**
         * Order is bucket, name, code, with a null name counting as 0. The leading row (0, 0,
         * null) hashes to 31 * 31 * 31 = 29791. The trailing row (299, 0, null) hashes to 31 * 31
         * * 330 = 317130.
         */
        @Override
        public int hashCode() {
            int i = 31;
            return 31 * (31 * (31 * 1 + bucket) + (name == null ? 0 : name.hashCode())) + code;
        }

        /**
         * Same checks as the other row types. The leading and trailing rows differ only in bucket,
         * so they are unequal.
         */
        @Override
        public boolean equals(Object obj) {
            // AssertionError on null only when assertions are enabled.
            assert obj != null;
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            // Objects that are not SymbolEntry are unequal even when the values match.
            if (!(obj instanceof SymbolEntry)) {
                return false;
            }
            return fieldsEqual((SymbolEntry) obj);
        }

        /**
         * Same result as clone().
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }

    static {
        // Allocated with 299 slots to match the bucket range of the % 299 helpers. Java zero-fills
        // it, so every bucket not assigned below keeps 0.
        short[] glyphStarts = new short[299];
        // The lowest assigned value, 7, sits at bucket 0, so no assigned slot is 0 and 0 can only
        // mean unassigned.
        glyphStarts[0] = 7;
        // Buckets 1 to 3 are skipped and stay 0, and the value jumps from 7 at bucket 0 to 9 here.
        // Each assigned value is larger than the one assigned before it.
        glyphStarts[4] = 9;
        glyphStarts[5] = 11;
        glyphStarts[6] = 13;
        glyphStarts[8] = 14;
        glyphStarts[9] = 15;
        glyphStarts[11] = 18;
        glyphStarts[14] = 19;
        glyphStarts[16] = 20;
        glyphStarts[17] = 21;
        glyphStarts[19] = 22;
        glyphStarts[22] = 23;
        glyphStarts[27] = 24;
        glyphStarts[29] = 25;
        glyphStarts[30] = 27;
        glyphStarts[31] = 28;
        glyphStarts[32] = 30;
        glyphStarts[33] = 31;
        glyphStarts[35] = 32;
        glyphStarts[36] = 33;
        glyphStarts[37] = 34;
        glyphStarts[38] = 35;
        glyphStarts[39] = 37;
        glyphStarts[41] = 38;
        glyphStarts[43] = 39;
        glyphStarts[44] = 40;
        glyphStarts[45] = 41;
        glyphStarts[47] = 42;
        glyphStarts[49] = 43;
        glyphStarts[50] = 44;
        glyphStarts[51] = 46;
        glyphStarts[52] = 49;
        glyphStarts[53] = 51;
        glyphStarts[54] = 52;
        glyphStarts[57] = 53;
        glyphStarts[58] = 54;
        glyphStarts[62] = 55;
        glyphStarts[63] = 56;
        glyphStarts[64] = 57;
        glyphStarts[65] = 58;
        glyphStarts[67] = 59;
        glyphStarts[69] = 60;
        glyphStarts[71] = 61;
        glyphStarts[72] = 62;
        glyphStarts[78] = 63;
        glyphStarts[79] = 64;
        glyphStarts[84] = 66;
        glyphStarts[85] = 67;
        glyphStarts[86] = 68;
        glyphStarts[89] = 69;
        glyphStarts[90] = 71;
        glyphStarts[91] = 72;
        glyphStarts[92] = 73;
        glyphStarts[94] = 74;
        glyphStarts[95] = 75;
        glyphStarts[97] = 76;
        glyphStarts[98] = 79;
        glyphStarts[99] = 80;
        glyphStarts[101] = 81;
        glyphStarts[102] = 83;
        glyphStarts[104] = 85;
        glyphStarts[105] = 87;
        glyphStarts[107] = 89;
        glyphStarts[109] = 91;
        glyphStarts[112] = 93;
        glyphStarts[113] = 94;
        glyphStarts[115] = 96;
        glyphStarts[117] = 98;
        glyphStarts[118] = 100;
        glyphStarts[123] = 101;
        glyphStarts[127] = 102;
        glyphStarts[128] = 104;
        glyphStarts[131] = 105;
        glyphStarts[134] = 106;
        glyphStarts[136] = 107;
        glyphStarts[137] = 109;
        glyphStarts[139] = 110;
        glyphStarts[141] = 111;
        glyphStarts[142] = 112;
        glyphStarts[143] = 114;
        glyphStarts[150] = 116;
        glyphStarts[151] = 118;
        glyphStarts[154] = 120;
        glyphStarts[160] = 122;
        glyphStarts[161] = 124;
        glyphStarts[165] = 125;
        glyphStarts[167] = 126;
        glyphStarts[169] = 129;
        glyphStarts[172] = 130;
        glyphStarts[173] = 133;
        glyphStarts[174] = 135;
        glyphStarts[175] = 136;
        glyphStarts[176] = 137;
        glyphStarts[178] = 138;
        glyphStarts[180] = 139;
        glyphStarts[182] = 141;
        glyphStarts[183] = 142;
        glyphStarts[187] = 143;
        glyphStarts[188] = 144;
        glyphStarts[191] = 145;
        glyphStarts[192] = 146;
        glyphStarts[194] = 147;
        glyphStarts[197] = 149;
        glyphStarts[198] = 150;
        glyphStarts[199] = 152;
        glyphStarts[201] = 153;
        glyphStarts[202] = 154;
        glyphStarts[206] = 155;
        glyphStarts[207] = 156;
        glyphStarts[208] = 157;
        glyphStarts[210] = 158;
        glyphStarts[211] = 159;
        glyphStarts[212] = 160;
        glyphStarts[213] = 162;
        glyphStarts[214] = 164;
        glyphStarts[215] = 165;
        glyphStarts[216] = 167;
        glyphStarts[219] = 168;
        glyphStarts[220] = 170;
        glyphStarts[226] = 171;
        glyphStarts[230] = 172;
        glyphStarts[231] = 173;
        glyphStarts[234] = 174;
        glyphStarts[236] = 175;
        glyphStarts[238] = 176;
        glyphStarts[241] = 178;
        glyphStarts[245] = 179;
        glyphStarts[246] = 181;
        glyphStarts[250] = 182;
        glyphStarts[251] = 184;
        glyphStarts[253] = 185;
        glyphStarts[254] = 186;
        glyphStarts[257] = 187;
        glyphStarts[260] = 189;
        glyphStarts[261] = 190;
        glyphStarts[262] = 191;
        glyphStarts[263] = 192;
        glyphStarts[264] = 193;
        glyphStarts[265] = 195;
        glyphStarts[266] = 196;
        glyphStarts[267] = 197;
        glyphStarts[268] = 199;
        glyphStarts[270] = 200;
        glyphStarts[271] = 201;
        glyphStarts[272] = 203;
        glyphStarts[273] = 205;
        glyphStarts[274] = 206;
        glyphStarts[275] = 207;
        glyphStarts[278] = 209;
        glyphStarts[279] = 210;
        glyphStarts[281] = 211;
        glyphStarts[284] = 213;
        glyphStarts[285] = 214;
        glyphStarts[287] = 215;
        glyphStarts[290] = 216;
        glyphStarts[291] = 217;
        glyphStarts[292] = 219;
        glyphStarts[293] = 220;
        glyphStarts[294] = 221;
        glyphStarts[296] = 222;
        // The last bucket, 298, gets the highest value, 223.
        glyphStarts[298] = 223;
        // Stored into the static field only after every slot is set, so after class initialization
        // no reader can see a partly filled array.
        glyphBucketStarts = glyphStarts;
        // Allocated with 299 zeroed slots. Bucket 0 and every bucket without entries keep 0, which
        // points at the leading row of symbolEntries.
        int[] symbolStarts = new int[299];
        // Bucket 1's first row is index 1, right after the leading row. The next assigned bucket,
        // 3, starts at 2, so bucket 1 holds a single row.
        symbolStarts[1] = 1;
        symbolStarts[3] = 2;
        symbolStarts[4] = 4;
        symbolStarts[6] = 6;
        symbolStarts[10] = 8;
        symbolStarts[11] = 9;
        symbolStarts[12] = 11;
        symbolStarts[13] = 13;
        symbolStarts[14] = 16;
        symbolStarts[15] = 17;
        symbolStarts[17] = 18;
        symbolStarts[18] = 19;
        symbolStarts[19] = 21;
        symbolStarts[20] = 24;
        symbolStarts[21] = 25;
        symbolStarts[23] = 26;
        symbolStarts[24] = 29;
        symbolStarts[25] = 30;
        symbolStarts[26] = 32;
        symbolStarts[27] = 33;
        symbolStarts[28] = 34;
        symbolStarts[30] = 35;
        symbolStarts[31] = 37;
        symbolStarts[32] = 39;
        symbolStarts[33] = 40;
        symbolStarts[35] = 41;
        symbolStarts[36] = 43;
        symbolStarts[37] = 44;
        symbolStarts[38] = 45;
        symbolStarts[39] = 46;
        symbolStarts[40] = 49;
        symbolStarts[41] = 50;
        symbolStarts[43] = 51;
        symbolStarts[44] = 53;
        symbolStarts[45] = 54;
        symbolStarts[47] = 55;
        symbolStarts[48] = 56;
        symbolStarts[49] = 58;
        symbolStarts[52] = 59;
        symbolStarts[53] = 60;
        symbolStarts[55] = 62;
        symbolStarts[57] = 63;
        symbolStarts[58] = 65;
        symbolStarts[64] = 66;
        symbolStarts[69] = 67;
        symbolStarts[70] = 68;
        symbolStarts[71] = 69;
        symbolStarts[76] = 71;
        symbolStarts[78] = 73;
        symbolStarts[82] = 74;
        symbolStarts[83] = 77;
        symbolStarts[84] = 78;
        symbolStarts[86] = 80;
        symbolStarts[87] = 81;
        symbolStarts[88] = 82;
        symbolStarts[89] = 83;
        symbolStarts[90] = 84;
        symbolStarts[92] = 85;
        symbolStarts[93] = 87;
        symbolStarts[95] = 88;
        symbolStarts[96] = 90;
        symbolStarts[98] = 91;
        symbolStarts[99] = 93;
        symbolStarts[100] = 95;
        symbolStarts[103] = 97;
        symbolStarts[104] = 99;
        symbolStarts[105] = 100;
        symbolStarts[108] = 101;
        symbolStarts[109] = 102;
        symbolStarts[110] = 103;
        symbolStarts[111] = 105;
        symbolStarts[116] = 107;
        symbolStarts[119] = 109;
        symbolStarts[121] = 110;
        symbolStarts[122] = 111;
        symbolStarts[123] = 112;
        symbolStarts[125] = 113;
        symbolStarts[126] = 114;
        symbolStarts[129] = 115;
        symbolStarts[130] = 116;
        symbolStarts[132] = 118;
        symbolStarts[134] = 120;
        symbolStarts[135] = 121;
        symbolStarts[136] = 122;
        symbolStarts[137] = 123;
        symbolStarts[138] = 124;
        symbolStarts[139] = 125;
        symbolStarts[141] = 127;
        symbolStarts[142] = 128;
        symbolStarts[145] = 130;
        symbolStarts[146] = 131;
        symbolStarts[147] = 132;
        symbolStarts[148] = 134;
        symbolStarts[149] = 136;
        symbolStarts[150] = 137;
        symbolStarts[151] = 138;
        symbolStarts[152] = 140;
        symbolStarts[153] = 142;
        symbolStarts[155] = 143;
        symbolStarts[156] = 145;
        symbolStarts[158] = 146;
        symbolStarts[162] = 147;
        symbolStarts[164] = 149;
        symbolStarts[166] = 150;
        symbolStarts[167] = 152;
        symbolStarts[170] = 153;
        symbolStarts[171] = 155;
        symbolStarts[174] = 157;
        symbolStarts[175] = 159;
        symbolStarts[177] = 160;
        // Bucket 177 starts at 160 and bucket 178 at 164, so rows 160 to 163 all belong to bucket
        // 177.
        symbolStarts[178] = 164;
        symbolStarts[180] = 165;
        symbolStarts[181] = 166;
        symbolStarts[185] = 168;
        symbolStarts[187] = 169;
        symbolStarts[189] = 170;
        symbolStarts[190] = 172;
        symbolStarts[191] = 176;
        symbolStarts[193] = 177;
        symbolStarts[194] = 178;
        symbolStarts[197] = 180;
        symbolStarts[198] = 181;
        symbolStarts[200] = 182;
        symbolStarts[201] = 183;
        symbolStarts[205] = 185;
        symbolStarts[206] = 188;
        symbolStarts[207] = 189;
        symbolStarts[209] = 190;
        symbolStarts[210] = 192;
        symbolStarts[211] = 194;
        symbolStarts[213] = 196;
        symbolStarts[215] = 197;
        symbolStarts[217] = 198;
        symbolStarts[219] = 202;
        symbolStarts[220] = 204;
        symbolStarts[222] = 206;
        symbolStarts[223] = 208;
        symbolStarts[227] = 209;
        symbolStarts[229] = 212;
        symbolStarts[232] = 214;
        symbolStarts[238] = 215;
        symbolStarts[239] = 217;
        symbolStarts[241] = 218;
        symbolStarts[242] = 220;
        symbolStarts[243] = 222;
        symbolStarts[246] = 223;
        symbolStarts[247] = 225;
        symbolStarts[248] = 228;
        symbolStarts[249] = 230;
        symbolStarts[253] = 231;
        symbolStarts[255] = 232;
        symbolStarts[256] = 234;
        symbolStarts[257] = 235;
        symbolStarts[258] = 238;
        symbolStarts[259] = 240;
        symbolStarts[260] = 242;
        symbolStarts[261] = 243;
        symbolStarts[262] = 245;
        symbolStarts[266] = 246;
        symbolStarts[267] = 249;
        symbolStarts[268] = 251;
        symbolStarts[270] = 253;
        symbolStarts[271] = 254;
        symbolStarts[275] = 255;
        symbolStarts[278] = 256;
        symbolStarts[279] = 257;
        symbolStarts[280] = 258;
        symbolStarts[281] = 259;
        symbolStarts[283] = 260;
        symbolStarts[284] = 262;
        symbolStarts[289] = 263;
        symbolStarts[290] = 264;
        symbolStarts[292] = 265;
        symbolStarts[293] = 266;
        symbolStarts[295] = 267;
        symbolStarts[296] = 268;
        symbolStarts[297] = 269;
        // Bucket 298 starts at 270. Rows 270 and 271 carry bucket 298, and row 272 is the trailing
        // bucket-299 row.
        symbolStarts[298] = 270;
        symbolBucketStarts = symbolStarts;
        // Assigned a zero-length array, so glyphEntries holds no rows after class initialization.
        glyphEntries = new GlyphEntry[]{};
        // Both index arrays are zero-length after initialization.
        secondaryIndices = new short[0];
        primaryIndices = new short[0];
        // Rows are listed in ascending bucket order, and the start offsets above depend on that.
        // Inserting, removing or reordering a row shifts every later index, so each affected
        // symbolStarts value must change with it. Each real row's name comes from
        // StringDecoder.decode, called once per row during class initialization. An exception
        // there would surface as ExceptionInInitializerError and leave SymbolTables unusable.
        symbolEntries = new SymbolEntry[]{
                new SymbolEntry((short) 0, (short) 0, null),
                new SymbolEntry((short) 1, (short) 8594, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 3, (short) 8235, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 3, (short) 8776, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 4, (short) 243, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 4, (short) 198, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 6, (short) 248, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 6, (short) 8250, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 10, (short) 8249, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 11, (short) 165, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 11, (short) 8207, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 12, (short) 8719, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 12, (short) 8745, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 13, (short) 953, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 13, (short) 8238, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 13, (short) 229, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 14, (short) 9830, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 15, (short) 219, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 17, (short) 254, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 18, (short) 176, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 18, (short) 402, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 19, (short) 9829, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 19, (short) 177, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 19, (short) 917, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 20, (short) 213, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 21, (short) 8734, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 23, (short) 8205, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 23, (short) 8709, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 23, (short) 62, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 24, (short) 8733, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 25, (short) 945, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 25, (short) 160, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 26, (short) 170, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 27, (short) 8465, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 28, (short) 8901, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 30, (short) 8593, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 30, (short) 931, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 31, (short) 166, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 31, (short) 168, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 32, (short) 188, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 33, (short) 186, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 35, (short) 237, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 35, (short) 224, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 36, (short) 8225, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 37, (short) 954, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 38, (short) 189, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 39, (short) 240, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 39, (short) 8217, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 39, (short) 958, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 40, (short) 353, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 41, (short) 710, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 43, (short) 192, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 43, (short) 376, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 44, (short) 246, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 45, (short) 961, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 47, (short) 203, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 48, (short) 937, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 48, (short) 951, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 49, (short) 8201, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 52, (short) 190, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 53, (short) 8482, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 53, (short) 174, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 55, (short) 239, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 57, (short) 8730, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 57, (short) 9001, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 58, (short) 245, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 64, (short) 949, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 69, (short) 208, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 70, (short) 164, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 71, (short) 252, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 71, (short) 934, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 76, (short) 732, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 76, (short) 8838, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 78, (short) 8298, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 82, (short) 926, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 82, (short) 8660, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 82, (short) 8592, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 83, (short) 221, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 84, (short) 204, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 84, (short) 8476, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 86, (short) 238, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 87, (short) 922, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 88, (short) 8211, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 89, (short) 919, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 90, (short) 8300, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 92, (short) 8482, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 92, (short) 234, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 93, (short) 211, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 95, (short) 968, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 95, (short) 921, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 96, (short) 172, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 98, (short) 964, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 98, (short) 8221, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 99, (short) 205, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 99, (short) 199, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 100, (short) 162, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 100, (short) 228, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 103, (short) 8968, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 103, (short) 960, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 104, (short) 947, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 105, (short) 226, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 108, (short) 8727, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 109, (short) 222, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 110, (short) 8222, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 110, (short) 233, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 111, (short) 38, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 111, (short) 8658, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 116, (short) 8756, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 116, (short) 225, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 119, (short) 173, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 121, (short) 915, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 122, (short) 8629, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 123, (short) 249, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 125, (short) 174, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 126, (short) 216, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 129, (short) 8301, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 130, (short) 963, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 130, (short) 169, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 132, (short) 8218, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 132, (short) 184, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 134, (short) 969, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 135, (short) 338, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 136, (short) 967, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 137, (short) 339, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 138, (short) 8595, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 139, (short) 180, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 139, (short) 183, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 141, (short) 977, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 142, (short) 215, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 142, (short) 253, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 145, (short) 167, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 146, (short) 928, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 147, (short) 352, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 147, (short) 950, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 148, (short) 201, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 148, (short) 8240, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 149, (short) 9002, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 150, (short) 242, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 151, (short) 195, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 151, (short) 8746, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 152, (short) 8853, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 152, (short) 959, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 153, (short) 169, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 155, (short) 8212, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 155, (short) 8230, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 156, (short) 8303, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 158, (short) 182, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 162, (short) 175, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 162, (short) 946, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 164, (short) 8707, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 166, (short) 8254, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 166, (short) 8242, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 167, (short) 8364, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 170, (short) 916, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 170, (short) 8855, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 171, (short) 8226, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 171, (short) 923, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 174, (short) 957, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 174, (short) 8804, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 175, (short) 8869, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 177, (short) 8706, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 177, (short) 935, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 177, (short) 34, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 177, (short) 202, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 178, (short) 8204, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 180, (short) 8220, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 181, (short) 8744, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 181, (short) 34, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 185, (short) 8711, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 187, (short) 8743, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 189, (short) 255, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 189, (short) 197, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 190, (short) 8800, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 190, (short) 8764, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 190, (short) 217, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 190, (short) 8736, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 191, (short) 60, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 193, (short) 8194, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 194, (short) 914, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 194, (short) 8715, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 197, (short) 8203, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 198, (short) 956, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 200, (short) 220, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 201, (short) 8260, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 201, (short) 929, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 205, (short) 193, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 205, (short) 978, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 205, (short) 8713, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 206, (short) 932, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 207, (short) 8971, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 209, (short) 179, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 209, (short) 196, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 210, (short) 966, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 210, (short) 178, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 211, (short) 8835, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 211, (short) 185, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 213, (short) 163, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 215, (short) 8657, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 217, (short) 8237, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 217, (short) 8243, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 217, (short) 925, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 217, (short) 209, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 219, (short) 955, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 219, (short) 8206, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 220, (short) 230, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 220, (short) 244, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 222, (short) 8721, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 222, (short) 250, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 223, (short) 952, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 227, (short) 8216, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 227, (short) 8234, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 227, (short) 227, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 229, (short) 8834, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 229, (short) 8836, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 232, (short) 8969, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 238, (short) 212, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 238, (short) 247, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 239, (short) 187, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 241, (short) 8236, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 241, (short) 924, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 242, (short) 8970, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 242, (short) 161, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 243, (short) 962, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 246, (short) 223, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 246, (short) 927, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 247, (short) 8773, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 247, (short) 62, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 247, (short) 214, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 248, (short) 8596, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 248, (short) 8656, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 249, (short) 982, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 253, (short) 181, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 255, (short) 236, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 255, (short) 8722, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 256, (short) 965, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 257, (short) 251, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 257, (short) 920, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 257, (short) 933, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 258, (short) 948, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 258, (short) 38, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 259, (short) 8801, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 259, (short) 232, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 260, (short) 8712, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 261, (short) 218, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 261, (short) 9824, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 262, (short) 8805, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 266, (short) 60, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 266, (short) 936, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 266, (short) 8224, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 267, (short) 191, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 267, (short) 171, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 268, (short) 9674, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 268, (short) 235, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 270, (short) 241, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 271, (short) 8195, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 275, (short) 8501, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 278, (short) 210, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 279, (short) 206, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 280, (short) 8472, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 281, (short) 918, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 283, (short) 8704, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 283, (short) 9827, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 284, (short) 194, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 289, (short) 913, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 290, (short) 207, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 292, (short) 200, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 293, (short) 8302, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 295, (short) 8839, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 296, (short) 8747, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 297, (short) 8659, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 298, (short) 8299, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 298, (short) 231, StringDecoder.decode(new byte[0])),
                new SymbolEntry((short) 299, (short) 0, null)};
        // Each row is built from four int literals narrowed to short. In many rows first equals
        // second and third equals fourth. A few break that pattern, for example (4, 2, 1, 1),
        // (196, 193, 1, 1) and (34, 34, 4, 8). No row records its own position, so reordering rows
        // changes which row sits at each index.
        rules = new Rule[]{new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4), new Rule(68, 68, 1, 1),
                new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(68, 68, 1, 1),
                new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 7), new Rule(4, 4, 1, 1),
                new Rule(34, 34, 4, 8), new Rule(196, 196, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4),
                new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(4, 2, 1, 1), new Rule(34, 34, 1, 1), new Rule(196, 193, 1, 1), new Rule(34, 34, 4, 4),
                new Rule(34, 34, 129, 129), new Rule(34, 34, 129, 129), new Rule(4, 4, 4, 4), new Rule(34, 34, 4, 4),
                new Rule(196, 196, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1), new Rule(34, 34, 129, 129),
                new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 129, 129),
                new Rule(34, 34, 4, 4), new Rule(4, 4, 4, 4), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 7),
                new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4),
                new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(68, 68, 1, 1), new Rule(196, 196, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4),
                new Rule(68, 68, 1, 1), new Rule(33, 33, 1, 1), new Rule(34, 34, 4, 4), new Rule(196, 196, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(68, 68, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 129, 129), new Rule(34, 34, 4, 4),
                new Rule(68, 2, 1, 1), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(4, 4, 4, 4), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 69, 69),
                new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1),
                new Rule(33, 33, 4, 4), new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1),
                new Rule(33, 33, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 129, 129),
                new Rule(34, 34, 129, 129), new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 129, 129),
                new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 129, 129),
                new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(68, 68, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 129, 129), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(33, 33, 1, 1), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1),
                new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(33, 33, 1, 1), new Rule(68, 68, 1, 1), new Rule(34, 34, 4, 4), new Rule(196, 196, 1, 1),
                new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4),
                new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4),
                new Rule(34, 34, 4, 4), new Rule(4, 2, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 4, 4), new Rule(33, 33, 1, 1),
                new Rule(33, 33, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1), new Rule(68, 68, 4, 4),
                new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1), new Rule(33, 33, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(33, 33, 1, 1), new Rule(132, 132, 1, 1),
                new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(196, 196, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(34, 34, 1, 1), new Rule(36, 36, 6, 6), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 1, 1),
                new Rule(34, 34, 1, 1), new Rule(68, 68, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1),
                new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(34, 34, 4, 4), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(194, 194, 129, 129), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1), new Rule(4, 4, 1, 1),
                new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1), new Rule(34, 34, 1, 1), new Rule(4, 4, 1, 1), new Rule(34, 34, 1, 1),
                new Rule(33, 33, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4), new Rule(34, 34, 4, 4),
                new Rule(34, 34, 132, 132), new Rule(34, 34, 1, 1)};
        // The 24 rows are grouped by first value: 78, 42, 36, 185, 155, 189, 72, 25, then 210. The
        // 189 and 72 groups repeat the same five (second, third, fourth) triples: (50, 5, 5), (45,
        // 5, 5), (119, 5, 5), (83, 5, 5) and (39, 3, 3). Third and fourth are equal in every row
        // except (185, 224, 4, 9).
        spans = new Span[]{new Span((short) 78, (short) 139, (short) 5, (short) 5),
                new Span((short) 78, (short) 118, (short) 4, (short) 4),
                new Span((short) 42, (short) 139, (short) 5, (short) 5),
                new Span((short) 42, (short) 118, (short) 4, (short) 4),
                new Span((short) 36, (short) 139, (short) 5, (short) 5),
                new Span((short) 185, (short) 210, (short) 4, (short) 4),
                new Span((short) 185, (short) 122, (short) 4, (short) 4),
                new Span((short) 185, (short) 224, (short) 4, (short) 9),
                new Span((short) 155, (short) 38, (short) 5, (short) 5),
                new Span((short) 155, (short) 126, (short) 4, (short) 4),
                new Span((short) 155, (short) 118, (short) 4, (short) 4),
                new Span((short) 189, (short) 50, (short) 5, (short) 5),
                new Span((short) 189, (short) 45, (short) 5, (short) 5),
                new Span((short) 189, (short) 119, (short) 5, (short) 5),
                new Span((short) 189, (short) 83, (short) 5, (short) 5),
                new Span((short) 189, (short) 39, (short) 3, (short) 3),
                new Span((short) 72, (short) 50, (short) 5, (short) 5),
                new Span((short) 72, (short) 45, (short) 5, (short) 5),
                new Span((short) 72, (short) 119, (short) 5, (short) 5),
                new Span((short) 72, (short) 83, (short) 5, (short) 5),
                new Span((short) 72, (short) 39, (short) 3, (short) 3),
                new Span((short) 25, (short) 50, (short) 5, (short) 5),
                new Span((short) 25, (short) 83, (short) 5, (short) 5),
                new Span((short) 210, (short) 139, (short) 5, (short) 5)};
    }
}
