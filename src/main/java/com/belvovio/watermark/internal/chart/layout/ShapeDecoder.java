/*
 * Derives a checksum for a shape from its path attributes. The constructor collects the path's
 * attribute entries into a pattern and walks them as records, filtering each one by its record
 * type and per-code flags, and hashes the values that pass. nextRecord loads one record at a time
 * into the shared state array: flags go in slots 0..4, type and value in 5 and 6, and the walk
 * position in 7..9. decodeRecords, emit, processCase and processShapeTypeRecord then read and
 * rewrite those slots. Every flag lookup goes through lookupIndex, which maps a record code to a
 * five-entry row of the flag table.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.engine.document.shapes.internal.hashing.Hasher;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegment;
import com.belvovio.watermark.internal.chart.layout.ShapePath;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteConverter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.engine.document.shapes.internal.support.TextHelper;

import java.util.Iterator;

class ShapeDecoder {
    private int shapeType;
    /**
     * Set only by buildChecksumBytes, and only when output is non-empty; it stays null after an
     * early return or a recorded decode error.
     */
    private byte[] checksumA;
    private byte[] checksumB;
    /**
     * Values emitted while decoding; only the low 32 bits of each reach the hash.
     */
    private ResizableList<Long> output;
    /**
     * Messages of NotImplementedException errors caught during loading, exposed through
     * getMessages.
     */
    private ResizableList<String> messages = new ResizableList<String>();
    /**
     * Decoder registers shared by every decoding method; slot meanings are listed where
     * loadPatterns sizes the array.
     */
    private int[] state;
    private ShapePattern pattern;
    /**
     * Pattern that binarySearch and matchPattern search; processCase and processLinked reassign it
     * before each match.
     */
    private ShapePattern currentPattern;
    private ResourceCache patternSource;
    // Start offset in the flag table for each group of 64 record codes
    private static int[] offsetTable = {0, 46, 96, 192, 308, 504, 670, 906, 1132, 1282, 1348, 1438, 1598, 1714, 1780, 2076,
            2122, 2242, 2488, 2628, 2774, 2854, 3080, 3306, 3532, 3758, 3984, 4010, 4036, 4062, 4122, 4188};

    /**
     * Shape decoder constructor
     *
     * @param rCache - shape loader
     */
    public ShapeDecoder(ShapeLoader rCache) {
        // The resource cache supplies both the pattern dictionary for findPattern and the raw
        // records read for type 260.
        patternSource = rCache.getContext().getResourceCache();
        loadPatterns(TypeUtils.as(rCache.getShapePath(), ShapePath.class));
    }

    /**
     * Compares the given bytes with the first checksum
     * @param buf bytes to compare
     * @return true if arrays are the same, otherwise false
     */
    public final boolean isChecksumA(byte[] buf) {
        // Returns false while checksumA is null, so a decoder built without a path or stopped by a
        // recorded error never matches.
        return arraysEqual(checksumA, buf);
    }

    /**
     * Compares the given bytes with the second checksum
     * @param buf bytes to compare
     * @return true if arrays are the same, otherwise false
     */
    public final boolean isChecksumB(byte[] buf) {
        return arraysEqual(checksumB, buf);
    }

    /**
     * Loads shape patterns and mappings for a given shape/path
     * @param path - given shape metadata
     */
    private void loadPatterns(ShapePath path) {
        // On a null path, state, output and checksumA stay unset.
        if (path == null)
            return;
        // get shape type
        shapeType = TypeUtils.castToUInt16(path.getTypeAttribute().getValue(), 9);
        pattern = new ShapePattern();
        Iterator<PathSegment> pathEnumerator = path.getGeometry().getSegments().getGenericEnumerator();
        try {
            while (pathEnumerator.hasNext()) {
                PathSegment seg = pathEnumerator.next();
                AttributeEntry entry = TypeUtils.as(seg, AttributeEntry.class);
                // Segments that are not attribute entries are skipped, so they never become
                // records.
                if (entry == null)
                    continue;
                pattern.add(entry);
                String xh = IntHelper.format(entry.getType(), "X1");
                if (xh.length() < 8) {
                    xh = StringHelper.concat(StringHelper.repeat(' ', 8 - xh.length()), xh);
                }
            }
        } finally {
            // Runs even if adding an entry throws, so a disposable enumerator is always released.
            if (TypeUtils.is(pathEnumerator, Disposable.class))
                ((Disposable) pathEnumerator).dispose();
        }
        int size = 0;
        size += 5; // flags read from the flag table (0..4)
        size += 2; // record type (5) and record value (6)
        size += 1; // record count (7)
        size += 1; // record index (8)
        size += 1; // bit position (9)
        size += 1; // matched pattern value (10)
        size += 1; // swap slot (11)
        size += 1; // linked pattern value (12)
        // Thirteen slots in all; their positions must match the fixed indices used throughout the
        // decoder.
        state = new int[size];
        // The walk starts at entry 0 with bit position 15, the top bit nextRecord tests first in
        // an entry's mask.
        state[7] = pattern.getCount();
        state[8] = 0;
        state[9] = 15;
        output = new ResizableList<Long>();
        // Only the generic "Unknown" failure escapes; pattern-lookup and linked-property errors
        // are recorded and leave checksumA null.
        try {
            buildChecksumBytes();
        } catch (NotImplementedException error) {
            String errorMessage = StringHelper.concat("ShapeCheckSum exception is caught: ", error.getMessage());
            messages.addItem(errorMessage);
            if ("Unknown".equals(error.getMessage()))
                throw error;
        }
    }

    /**
     * Compares two arrays
     * @param array1 first array
     * @param array2 second array
     * @return true if arrays are the same, otherwise false
     */
    private boolean arraysEqual(byte[] array1, byte[] array2) {
        int c = 0;
        if ((array1 == null) || (array2 == null))
            return false;
        int count = array1.length;
        if (array1.length != array2.length)
            return false;
        // Walks from the last byte to the first, stopping at the first difference.
        for (c = count; c > 0; c--) {
            if (TypeUtils.castToInt32(Byte.valueOf(array1[c - 1]), 6) != TypeUtils.castToInt32(Byte.valueOf(array2[c - 1]), 6))
                return false;
        }
        return true;
    }

    /**
     * Decode records and calculate checksum itself
     */
    private void buildChecksumBytes() {
        decodeRecords();
        byte[] csBytes;
        if (output.size() > 0) {
            int size = output.size();
            // Each value takes four bytes, low byte first: 0x01020304 becomes 04 03 02 01, and
            // higher bits are dropped.
            csBytes = new byte[size << 2];
            int bytePos = 0;
            for (int i = 0; i < size; i++) {
                long bits = TypeUtils.castToInt64(output.get_Item(i), 10);
                csBytes[bytePos++] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(bits, 10) & 0xFF, 10), 10);
                csBytes[bytePos++] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(TypeUtils.castToInt64(bits, 10) >> 8, 10) & 0xFF, 10), 10);
                csBytes[bytePos++] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(TypeUtils.castToInt64(bits, 10) >> 16, 10) & 0xFF, 10), 10);
                csBytes[bytePos++] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(TypeUtils.castToInt64(bits, 10) >> 24, 10) & 0xFF, 10), 10);
            }
            checksumA = new Hasher().computeHash(csBytes);
        }
    }

    /**
     * Checks if pattern flag is set
     *
     * @param pos - flag position
     * @return boolean interpratation of given flag for a current decoder pattern
     */
    private boolean isFlagSet(int pos) {
        // Reads the flag row of code 62; the second entry of that row decides the result.
        int index = lookupIndex(62);
        // Bits 11 and 13 are set in 10240, so for positions 8 and 9 this is zero and the method
        // returns true exactly when that table entry is positive.
        int flag = (10240 >> pos) & 1;
        return (flag - TypeUtils.castToInt32(flagTable[index + 1], 10)) < 0;
    }

    /**
     * Decoder cycle
     */
    private void decodeRecords() {
        int recordType;
        for (; ; ) {
            // At the end of the records, either flag check can throw; otherwise shapeType is
            // appended as the last value.
            if (!nextRecord()) {
                if (isFlagSet(9))
                    fail();
                if (isFlagSet(8))
                    fail();
                addOutput(TypeUtils.castToInt64(TypeUtils.castToInt32(shapeType, 8), 9));
                return;
            }
            recordType = state[5];
            // A record is considered only if bit 2048 of flag slot 4 is set or its type is 4.
            if (!((state[4] & 2048) != 0) && !((recordType == 4)))
                continue;
            // Above 391: types 392..400 are emitted, 401..404, 407, 446, 769 and 1284 are skipped,
            // 896 fails, and all other types are emitted.
            if (recordType > 391) {
                if (recordType < 401) {
                    emit(recordType);
                } else {
                    if ((recordType <= 404) || (recordType == 407) || (recordType == 446) || (recordType == 769)) {
                        continue;
                    }
                    if (recordType == 896)
                        fail();
                    if (recordType != 1284) {
                        emit(recordType);
                        continue;
                    }
                }
                continue;
            } else {
                if (recordType == 391)
                    continue;
                // Types 327..336 and 339..390 other than 343 are emitted; 325, 326, 337, 338 and
                // 343 are skipped.
                if (recordType > 326) {
                    if (recordType < 337) {
                        emit(recordType);
                        continue;
                    }
                    if ((recordType <= 338) || (recordType == 343))
                        continue;
                    emit(recordType);
                    continue;
                } else if (recordType >= 325)
                    continue;
                // Of the remaining types up to 324, only 128, 261 and 262 are skipped; the rest
                // fall through to emit.
                if (recordType == 128)
                    continue;
                else if ((recordType > 260) && (recordType <= 262))
                    continue;
            }
            emit(recordType);
        }
    }

    /**
     * Gets pattern by shape type. This pattern contains mapping of shape/path attributes
     *
     * @param shapeType shape type
     * @return mapping pattern
     */
    private ShapePattern findPattern(int shapeType) {
        // Any type of 0xCB or above is looked up as type 1.
        if (TypeUtils.castToUInt16(shapeType, 8) >= 0xCB)
            shapeType = 1;
        Dictionary dict = patternSource.getPatterns();
        // The dictionary is populated before every lookup, so it holds the patterns however it was
        // first obtained.
        ShapePattern.populate(dict);
        if (dict.containsKey(shapeType)) {
            return (ShapePattern) dict.get_Item(shapeType);
        }
        return patternNotFound(shapeType);
    }

    private ShapePattern patternNotFound(int val) {
        // The message gives the type formatted with the X4 pattern and in decimal, and the throw
        // leaves this method before its return.
        throwDecodeError(StringHelper.concat("No pattern for shape type 0x", NumberHelper.format(val, "X4"), " - ", TextHelper.valueOf(TypeUtils.castToInt32(val, 8))));
        return null;
    }

    private ShapePattern newPatternA() {
        return null;
    }

    private boolean matchPattern(int val, ShapePattern ser, int stateIndex) {
        // Derives the flag-table row from the value itself.
        return matchPattern(val, ser, stateIndex, lookupIndex(val));
    }

    // Some kind of binary search of attributes
    private boolean binarySearch(int val, int[] res) {
        // Expects the keys sorted ascending by their low 16 bits. With key lows [10, 20, 30] and
        // val 25, the probe at 1 sees 20 and moves left to 2, then the probe at 2 sees 30 and sets
        // right to 2; the search stops and returns false with res[0] = 2.
        int total = currentPattern.getCount();
        int leftIdx = 0;
        int rightIdx = total;
        int result = 0;
        // An empty pattern yields insertion point 0 and no match.
        if (rightIdx == 0)
            result = leftIdx;
        else {
            for (; ; ) {
                int idx = (rightIdx + leftIdx) >> 1;
                int x = TypeUtils.castToInt32(TypeUtils.castToInt64(currentPattern.getKey(idx), 10) & 0xFFFFl, 10);
                if ((x - val) == 0) {
                    res[0] = idx;
                    return true;
                }
                if ((x - val) < 0) {
                    leftIdx = idx + 1;
                    if (leftIdx == rightIdx) {
                        result = leftIdx;
                        break;
                    }
                } else {
                    rightIdx = idx;
                    if (leftIdx == rightIdx) {
                        result = leftIdx;
                        break;
                    }
                }
            }
        }
        res[0] = result;
        return false;
    }

    /**
     * Maps a given value to a pattern, according to specific state index.
     *
     * @param value - attribute value
     * @param ser - pattern, not used by the lookup
     * @param stateIndex - index in the state array that receives the result
     * @param flagIndex - index in the flag table
     * @return success/failure
     */
    private boolean matchPattern(int value, ShapePattern ser, int stateIndex, int flagIndex) {
        int key;
        int offset = 0;
        boolean flag = TypeUtils.castToInt64(Long.valueOf(flagTable[flagIndex]), 10) == 0;
        key = value;
        // A zero flag entry selects bit-packed lookup. For value 70, shift = 63 - 6 = 57 and key =
        // 127 - (57 >> 4) = 124, and the bit tested later is 57 & 15 = 9.
        if (flag) {
            int shift = (value & 63);
            shift = (value > 0) ? (63 - (shift & 63)) : (63 + ((-shift) & 63));
            offset = shift;
            key = (value | 63) - (shift + ((shift < 0) ? 15 : 0) >> 4);
        }
        int index;
        int[] src = {0};
        // On a miss the state slot keeps its previous value.
        flag = !binarySearch(key, src);
        index = src[0];
        if (flag)
            return false;
        long patval = currentPattern.getValue(index);
        state[stateIndex] = TypeUtils.castToInt32(patval, 10);
        // Bit 16 of a matched key marks an entry that always fails.
        flag = TypeUtils.castToInt64(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(currentPattern.getKey(index)), 10) >> 0x10), 10) & 1), 10) != 0;
        if (flag) {
            fail();
            return false;
        }
        flag = TypeUtils.castToInt64(Long.valueOf(flagTable[flagIndex]), 10) == 0;
        // In bit-packed mode the slot is overwritten with a 0/1 bit. The match requires that bit
        // in the upper 16 bits of the pattern value, and the result is the same bit taken from the
        // low byte.
        if (flag) {
            int bit = offset & 15;
            bit = (offset < 0) ? -(-offset & 15) : bit;
            long bitmap = TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(patval), 10) >> 0x10), 10);
            long bitop = TypeUtils.castToInt64(Long.valueOf(bitmap & (1 << bit)), 11);
            if (bitop == 0)
                return false;
            long offop = TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(patval), 10) & 0xFF), 10);
            offop = TypeUtils.castToInt64(Long.valueOf(offop & (1 << bit)), 11);
            state[stateIndex] = (offop != 0) ? 1 : 0;
        }
        return true;
    }

    private boolean processCase() {
        // A zero shape type or an unmatched record lets emit carry on and output the record.
        if (TypeUtils.castToUInt16(Integer.valueOf(shapeType), 8) == 0)
            return true;
        currentPattern = findPattern(shapeType);
        if (currentPattern == null)
            return true;
        ShapePattern ser = newPatternA();
        if (!(matchPattern(state[5], ser, 10)))
            return true;
        state[11] = state[5];
        // Moves the matched value into slot 10's old place; when it equals the record value, emit
        // drops the record.
        if (swapState(11, 10, 6l))
            return false;
        return true;
    }

    private boolean processShapeTypeRecord() {
        int n;
        // A zero value needs no special handling, so emit appends it.
        if (state[6] == 0)
            return true;
        n = state[5];
        switch (n) {
            case 260: {
                // Value n refers to raw record n-1, which must hold at least 16 bytes. Its four
                // 32-bit words replace the value in the output.
                byte[] recordBytes = ((RawRecord) patternSource.getRecords().get_Item(state[6] - 1)).getBytes();
                addOutput(ByteConverter.toUInt32(recordBytes, 0));
                addOutput(ByteConverter.toUInt32(recordBytes, 4));
                addOutput(ByteConverter.toUInt32(recordBytes, 8));
                addOutput(ByteConverter.toUInt32(recordBytes, 12));
                return false;
            }
            default: {
                // Flag 3 and flag 6 fail, and flag 7 goes to processLinked. Every path through
                // this branch ends in an exception.
                n = state[0] - 3;
                if (n == 0) {
                    fail();
                    return true;
                }
                n -= 3;
                if ((n != 0) && processLinked(n))
                    return true;
                fail();
                return true;
            }
        }
    }

    private boolean processLinked(int recordType) {
        recordType--;
        // Only an argument of 1 (flag 7) goes on; any other value fails.
        if (recordType != 0) {
            recordType -= 4;
            fail();
            return true;
        }
        ShapePattern ser = newPatternB();
        currentPattern = pattern;
        // Matches the record type against the shape's own pattern, with the result in slot 12.
        if (!(matchPattern(state[5], ser, 12)))
            return false;
        if (state[12] == 0)
            return false;
        throwDecodeError("Some linked properties are not implemented yet. Code: 0x3288025A");
        return true;
    }

    private ShapePattern newPatternB() {
        return null;
    }

    private void emit(int code) {
        // swapState compares flag slot 1 with the record value. If they are equal, the record
        // produces no output.
        state[11] = code;
        if (swapState(11, 1, 6l))
            return;
        // Bit 64 of flag slot 4 routes the record through shape-pattern matching, which can drop
        // it.
        if (((state[4] & 64) != 0) && !(processCase()))
            return;
        addOutput(TypeUtils.castToInt64(state[5], 9));
        // Bit 16 of flag slot 4 lets the shape-type handler replace the appended value.
        if (((state[4] & 16) != 0) && !(processShapeTypeRecord()))
            return;
        addOutput(TypeUtils.castToInt64(state[6], 9));
    }

    private void addOutput(long val) {
        output.addItem(val);
    }

    private boolean swapState(int idx0, int compIdx, long factor) {
        int n;
        int fIndex;

        // The flag row comes from the code in slot idx0 before that slot is overwritten.
        fIndex = lookupIndex(state[idx0]);

        int fv0 = state[compIdx];
        int fv1 = state[(int) factor];
        {
            // slot idx0 takes slot compIdx's old value, and slot compIdx takes the value from slot
            // factor.
            state[idx0] = fv0;
            state[compIdx] = fv1;
        }

        if (fv0 != fv1) {
            // When the values differ, flag entry 3, 6, 11 or 18 fails, and entry 7 fails unless
            // the moved value is zero. All other entries return false.
            n = TypeUtils.castToInt32(flagTable[fIndex], 10);
            n -= 3;
            if (n == 0)
                fail();
            n -= 3;
            if (n == 0)
                fail();
            n--;
            if (n == 0) {
                if (fv0 == 0) {
                    return false;
                }
                fail();
            }
            n = n - 4;
            if (n == 0)
                fail();
            n = n - 7;
            if (n == 0)
                fail();

            return false;
        }

        return true;
    }

    // Advances to the next record to process; returns false once all records are consumed
    private boolean nextRecord() {
        int total = state[7];
        int stateOffset = 0;
        int bitLen = 0;
        int count = 0;
        int code = 0;
        int index;

        do {
            index = state[8];
            if (index >= total) {
                return false;
            }

            code = TypeUtils.castToInt32(pattern.getKey(index), 10);
            count = TypeUtils.castToInt32(pattern.getValue(index), 10);

            int c = (int) (code >> 6);
            c &= 1023;

            // Entries whose bits 6..15 of the key equal 11 or 12 are skipped outright.
            if (c != 12 && c != 11) {
                stateOffset = lookupIndex(code & 65535);
                for (int i = 0; i < 5; i++) {
                    state[i] = TypeUtils.castToInt32(flagTable[stateOffset + i], 10);
                }
                // A zero first flag marks a bit-packed entry. Its value holds a presence mask in
                // the upper 16 bits and data bits in the lower 16, and one record is produced per
                // set mask bit, scanning from bit 15 down to bit 0.
                if (state[0] == 0) {
                    int bitPos = state[9];
                    if (bitPos < 0) {
                        // After bit 0, the entry is left and the next one is scanned from bit 15.
                        state[8] = index + 1;
                        state[9] = 15;
                    } else {
                        state[9] = bitPos - 1;
                        bitLen = 1 << bitPos;
                        // For code 100 and value 0x00050001, the mask bits 2 and 0 give two
                        // records: type 98 with value 0, then type 100 with value 1.
                        if ((bitLen & TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(TypeUtils.castToInt64(Integer.valueOf(count), 9)), 10) & 0xFFFF0000L), 10) >> 16), 10)), 10)) == 0) {
                            continue;
                        }

                        state[6] = TypeUtils.castToInt64(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToInt64(Long.valueOf(TypeUtils.castToInt64(Integer.valueOf(count), 9)), 10) & 0xFFFF), 10) & bitLen), 11) > 0 ? 1 : 0;
                        // Each mask bit selects its own code, so the flags are reloaded for it.
                        state[5] = (code & 0xFFFF) - bitPos;

                        stateOffset = lookupIndex(state[5]);
                        for (int i = 0; i < 5; i++) {
                            state[i] = TypeUtils.castToInt32(flagTable[stateOffset + i], 10);
                        }
                        return true;
                    }
                } else {
                    // A plain entry yields one record carrying the whole value and advances to the
                    // next entry.
                    state[6] = count;
                    state[5] = code & 65535;
                    state[8] = index + 1;
                    return true;
                }
            } else {
                state[8] = index + 1;
            }
        } while (index < total);

        return false;
    }

    // Maps a record code to its offset in the flag table
    private int lookupIndex(int v){
        if ((v+0xFFFF8000L) <= 0x2A)
 {
            fail();
        }
        int b = (v<0) ? 63 : 0;
        // Codes fall into groups of 64, and any code of 2048 or above fails.
        int h = (v+b) >> 6;
        if (h > 31)
        {
            fail();
        }
        int dst = 7*h;
        // Each group has a seven-int range row; entries 1 to 3 give the lower start, a count and
        // an upper start.
        int base = rangeTable[dst+3];
        int st = offsetTable[h];
        int number;
        if(v >= base){
            number = v - base + rangeTable[dst+2];
        }
        else
        {
            number = v - rangeTable[dst+1];
            // A code below the upper start must fall inside the group's counted range.
            if(number >= rangeTable[dst+2])
                fail();
        }
        v = number*20;
        if ((v & 3) > 0)
            fail();
        // Returns number * 5 plus the group offset, the start of that code's five flags; for code
        // 100 in group 1 this is 46 + 5 * number.
        return (v >> 2) + st;
    }

    private void fail() {
        // loadPatterns rethrows this message instead of recording it.
        throwDecodeError("Unknown");
    }

    private void throwDecodeError(String err) {
        throw new NotImplementedException(err);
    }

    /**
     * Provide decoder messages (errors, exceptions) if any
     */
    final ResizableList<String> getMessages() {
        // Returns the decoder's own list, so later additions stay visible to the caller.
        return messages;
    }
}
