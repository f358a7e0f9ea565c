package com.belvovio.watermark.internal.webp.lossless;

import java.util.PriorityQueue;

/**
 * Writes entropy-coded images of the WebP lossless bitstream (WebP lossless bitstream, 5 and 6):
 * the pixels as literals through five prefix codes (green with the length prefixes, red, blue,
 * alpha, distance), each code stored as a simple code of one or two symbols or as a normal code
 * whose code lengths are coded with the code length code.
 */
final class EntropyWriter {
    private static final int MAX_CODE_LENGTH = 15;
    private static final int MAX_CODE_LENGTH_CODE_LENGTH = 7;
    private static final int NUM_CODE_LENGTH_CODES = 19;
    private static final int NUM_DISTANCE_CODES = 40;
    private static final int[] CODE_LENGTH_ORDER = {17, 18, 0, 1, 2, 3, 4, 5, 16, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private EntropyWriter() {
    }

    /**
     * Writes the entropy-coded image of a transform (5.2.2: no meta prefix codes): the xsize by
     * ysize pixels of codes, with a green alphabet of histogramSize symbols. The pixels are coded
     * as literals, so refs (the space for backward references) stays as it is.
     */
    static void writeImage(int[] codes, PixOrCopyRefs refs, int histogramSize, int xsize, int ysize, int quality, BitWriter bitWriter) {
        // no colour cache
        bitWriter.putBits(0, 1);
        writeCodedPixels(codes, xsize * ysize, refs, histogramSize, bitWriter);
    }

    /**
     * Writes the spatially coded main image (5.2.1): no colour cache, no meta prefix codes, then
     * the count pixels of argb.
     */
    static void writeSpatialImage(int[] argb, int count, PixOrCopyRefs refs, int histogramSize, BitWriter bitWriter) {
        bitWriter.putBits(0, 1);
        bitWriter.putBits(0, 1);
        writeCodedPixels(argb, count, refs, histogramSize, bitWriter);
    }

    private static void writeCodedPixels(int[] argb, int count, PixOrCopyRefs refs, int histogramSize, BitWriter bitWriter) {
        // every pixel is a literal, so no backward reference is kept in refs
        // green, red, blue, alpha, distance
        int[][] histograms = {new int[histogramSize], new int[256], new int[256], new int[256], new int[NUM_DISTANCE_CODES]};
        for (int i = 0; i < count; i++) {
            int pixel = argb[i];
            histograms[0][(pixel >> 8) & 0xff]++;
            histograms[1][(pixel >> 16) & 0xff]++;
            histograms[2][pixel & 0xff]++;
            histograms[3][pixel >>> 24]++;
        }

        int[][] lengths = new int[5][];
        int[][] codes = new int[5][];
        for (int k = 0; k < 5; k++) {
            lengths[k] = storePrefixCode(histograms[k], bitWriter);
            codes[k] = canonicalCodes(lengths[k]);
        }

        for (int i = 0; i < count; i++) {
            int pixel = argb[i];
            writeSymbol((pixel >> 8) & 0xff, lengths[0], codes[0], bitWriter);
            writeSymbol((pixel >> 16) & 0xff, lengths[1], codes[1], bitWriter);
            writeSymbol(pixel & 0xff, lengths[2], codes[2], bitWriter);
            writeSymbol(pixel >>> 24, lengths[3], codes[3], bitWriter);
        }
    }

    /**
     * Stores the prefix code of the histogram and gives the code lengths the symbols are written
     * with (0 bits for the one symbol of a single-symbol code).
     */
    private static int[] storePrefixCode(int[] histogram, BitWriter bitWriter) {
        int[] symbols = new int[2];
        int used = 0;
        for (int s = 0; s < histogram.length; s++) {
            if (histogram[s] != 0) {
                if (used < 2) {
                    symbols[used] = s;
                }
                used++;
            }
        }

        int[] lengths = new int[histogram.length];
        if (used <= 2 && symbols[used > 0 ? used - 1 : 0] < 256) {
            // simple code length code (6.2.1)
            bitWriter.putBits(1, 1);
            int count = Math.max(used, 1);
            bitWriter.putBits(count - 1, 1);
            if (symbols[0] <= 1) {
                bitWriter.putBits(0, 1);
                bitWriter.putBits(symbols[0], 1);
            } else {
                bitWriter.putBits(1, 1);
                bitWriter.putBits(symbols[0], 8);
            }
            if (count == 2) {
                bitWriter.putBits(symbols[1], 8);
                lengths[symbols[0]] = 1;
                lengths[symbols[1]] = 1;
            }
            return lengths;
        }

        // normal code length code (6.2.1)
        lengths = buildLengths(histogram, MAX_CODE_LENGTH);
        int[] lengthHistogram = new int[NUM_CODE_LENGTH_CODES];
        for (int length : lengths) {
            lengthHistogram[length]++;
        }
        // a prefix code needs two symbols to hold bits; a second code length symbol is added where
        // every symbol has the same length
        int distinct = 0;
        for (int count : lengthHistogram) {
            if (count != 0) {
                distinct++;
            }
        }
        if (distinct < 2) {
            lengthHistogram[lengthHistogram[0] == 0 ? 0 : 1]++;
        }
        int[] lengthLengths = buildLengths(lengthHistogram, MAX_CODE_LENGTH_CODE_LENGTH);
        int[] lengthCodes = canonicalCodes(lengthLengths);

        bitWriter.putBits(0, 1);
        int codesToStore = NUM_CODE_LENGTH_CODES;
        while (codesToStore > 4 && lengthLengths[CODE_LENGTH_ORDER[codesToStore - 1]] == 0) {
            codesToStore--;
        }
        bitWriter.putBits(codesToStore - 4, 4);
        for (int i = 0; i < codesToStore; i++) {
            bitWriter.putBits(lengthLengths[CODE_LENGTH_ORDER[i]], 3);
        }
        // max_symbol is the alphabet size
        bitWriter.putBits(0, 1);
        for (int length : lengths) {
            writeSymbol(length, lengthLengths, lengthCodes, bitWriter);
        }
        return lengths;
    }

    private static void writeSymbol(int symbol, int[] lengths, int[] codes, BitWriter bitWriter) {
        int length = lengths[symbol];
        if (length > 0) {
            bitWriter.putBits(reverse(codes[symbol], length), length);
        }
    }

    private static int reverse(int code, int length) {
        return Integer.reverse(code) >>> (32 - length);
    }

    /**
     * The canonical codes of the lengths: shorter codes first, and within a length in symbol
     * order (the assignment of RFC 1951 3.2.2, which the format shares).
     */
    private static int[] canonicalCodes(int[] lengths) {
        int[] lengthCount = new int[MAX_CODE_LENGTH + 1];
        for (int length : lengths) {
            lengthCount[length]++;
        }
        lengthCount[0] = 0;
        int[] nextCode = new int[MAX_CODE_LENGTH + 2];
        int code = 0;
        for (int bits = 1; bits <= MAX_CODE_LENGTH; bits++) {
            code = (code + lengthCount[bits - 1]) << 1;
            nextCode[bits] = code;
        }
        int[] codes = new int[lengths.length];
        for (int s = 0; s < lengths.length; s++) {
            if (lengths[s] != 0) {
                codes[s] = nextCode[lengths[s]]++;
            }
        }
        return codes;
    }

    /**
     * Huffman code lengths of the frequencies, at most maxLength bits; where the tree grows deeper
     * the frequencies are halved (keeping every used symbol) and the tree is built again.
     */
    private static int[] buildLengths(int[] frequencies, int maxLength) {
        long[] counts = new long[frequencies.length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = frequencies[i];
        }
        while (true) {
            int[] lengths = huffmanLengths(counts);
            int max = 0;
            for (int length : lengths) {
                max = Math.max(max, length);
            }
            if (max <= maxLength) {
                return lengths;
            }
            for (int i = 0; i < counts.length; i++) {
                if (counts[i] != 0) {
                    counts[i] = (counts[i] + 1) / 2;
                }
            }
        }
    }

    private static int[] huffmanLengths(long[] counts) {
        int n = counts.length;
        int[] lengths = new int[n];
        // nodes 0..n-1 are the symbols, later ones the merged nodes
        long[] weight = new long[2 * n];
        int[] parent = new int[2 * n];
        PriorityQueue<long[]> queue = new PriorityQueue<long[]>((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        int used = 0;
        for (int i = 0; i < n; i++) {
            if (counts[i] != 0) {
                weight[i] = counts[i];
                queue.add(new long[]{counts[i], i});
                used++;
            }
        }
        if (used == 1) {
            for (int i = 0; i < n; i++) {
                if (counts[i] != 0) {
                    lengths[i] = 1;
                }
            }
            return lengths;
        }
        int next = n;
        while (queue.size() > 1) {
            long[] a = queue.poll();
            long[] b = queue.poll();
            weight[next] = a[0] + b[0];
            parent[(int) a[1]] = next;
            parent[(int) b[1]] = next;
            queue.add(new long[]{weight[next], next});
            next++;
        }
        int root = next - 1;
        for (int i = 0; i < n; i++) {
            if (counts[i] != 0) {
                int depth = 0;
                for (int node = i; node != root; node = parent[node]) {
                    depth++;
                }
                lengths[i] = depth;
            }
        }
        return lengths;
    }
}
