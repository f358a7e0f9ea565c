package com.belvovio.watermark.internal.c.a.s.internal.huffman;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantValues;

/**
 * Base class for Huffman encoders
 * Contains huffman table build method.
 * Must not be used directly.
 */
public abstract class EncoderBase {
    /**
     * Maximum category.
     */
    protected static int maxCategory = 10;

    /**
     * Owner of this encoder.
     */
    private ImageFrame owner;

    /**
     * Ctor.
     * @param owner Frame.
     */
    protected EncoderBase(ImageFrame owner) {
        setOwner(owner);
    }

    public ImageFrame getOwner() {
        return owner;
    }

    public void setOwner(ImageFrame owner) {
        this.owner = owner;
    }

    /**
     * Builds Huffman tables
     * @return list of Huffman tables
     */
    public abstract HuffmanTable[] buildHuffmanTables();

    /**
     * Encodes frame MCUs
     * @param mcuList Macro blocks to encode (deltas)
     */
    public abstract void encodeBlocks(QuantValues[] mcuList);

    /**
     * Writes collected data in output stream
     */
    public abstract void flush();

    /**
     * Gather frame statistics
     * @param mcuList DCT coefficients (quantized)
     */
    public abstract void gatherStatistics(QuantValues[] mcuList);

    /**
     * Prepare tables
     */
    public abstract void prepareTables();

    /**
     * Resets statistics and data accumulated during encoding.
     */
    public abstract void resetStatistics();

    /**
     * Huffman tree compression for a specific scan
     * @param freq frequencies to build tree from
     * @return Huffman table
     */
    protected HuffmanTable buildTable(long[] freq) {
        HuffmanTable ht = new HuffmanTable();
        byte[] bits = new byte[33];
        int[] code_size = new int[257];
        int[] others = new int[257];

        for (int i = 0; i < others.length; i++) {
            others[i] = -1;
        }

        // Pad symbol 256 gets a frequency of one
        freq[256] = 1;

        int c1, v;
        int c2;
        while (true) {
            v = -1;
            long value = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if ((freq[i] != 0) && (freq[i] <= value)) {
                    value = freq[i];
                    v = i;
                }
            }

            c1 = v;

            v = -1;
            value = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if ((freq[i] != 0) && (freq[i] <= value) && (i != c1)) {
                    value = freq[i];
                    v = i;
                }
            }

            c2 = v;

            // No c2 found
            if (c2 < 0) {
                break;
            }

            // Merge the frequencies
            freq[c1] = freq[c1] + freq[c2];
            freq[c2] = 0;

            // Increment the code size for c1
            code_size[c1]++;

            while (others[c1] >= 0) {
                c1 = others[c1];
                code_size[c1]++;
            }

            others[c1] = c2;
            code_size[c2]++;
            while (others[c2] >= 0) {
                c2 = others[c2];
                code_size[c2]++;
            }
        }

        // Count the number of each code size
        for (int i = 0; i <= 256; i++) {
            if (code_size[i] != 0) {
                bits[code_size[i]]++;
            }
        }

        // Limit code lengths to 16 bits (T.81 Annex K)
        int i;
        int j;
        for (i = 32; i > 16; i--) {
            while ((bits[i] & 0xFF) > 0) {
                j = i - 2;
                while ((bits[j] & 0xFF) == 0) {
                    j--;
                }

                bits[i] = (byte)((bits[i] & 0xFF) - 2);       // remove two symbols
                bits[i - 1] = (byte)((bits[i - 1] & 0xFF) + 1); // one goes in the tree
                bits[j + 1] = (byte)((bits[j + 1] & 0xFF) + 2); // two other go to the next lower length
                bits[j] = (byte)((bits[j] & 0xFF) - 1);       // of course, we took from the lower length
            }
        }

        // Find the longest remaining code length and remove one code from it
        while ((bits[i] & 0xFF) == 0) {
            i--;
        }

        bits[i]--;

        // Copy the code length counts into the table
        System.arraycopy(bits, 0, ht.getBitCounts(), 0, ht.getBitCounts().length);

        // Create a list of symbols ordered by increasing code length
        int lLastp = 0;
        for (int iBit = 1; iBit <= 32; iBit++) {
            for (int iInput = 0; iInput <= 255; iInput++) {
                if (code_size[iInput] == iBit) {
                    ht.getValues()[lLastp] = (byte)iInput;
                    lLastp++;
                }
            }
        }

        // Create expanded Huffman code table
        ht.build();

        return ht;
    }

}
