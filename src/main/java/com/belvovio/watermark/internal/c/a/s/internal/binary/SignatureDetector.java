/*
 * Matches the start of a byte array against a fixed table of masked byte signatures and exposes
 * the MIME type and extension paired with the first match. The match is found once in the
 * constructor and stored as an index into signatures. The types array holds two strings per
 * signature, the MIME type followed by the extension.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class SignatureDetector {
    private final byte[] data;
    private final int formatIndex;
    /**
     * Zero means not yet computed; getMaxSignatureLength fills it on first use with the longest
     * signature length.
     */
    private static int cachedMaxLength = 0;

    private static final String[] types = {"video/mpeg", "mpg", "video/avi", "avi", "video/x-ms-wmv", "wmv", "video/unknown", "3gp", "video/unknown", "3g2", "video/mp4", "mp4", "video/unknown", "mkv"};

    private static final int[][] signatures = {new int[]{0, 0, 1, 4016}, new int[]{82, 73, 70, 70, 65280, 65280, 65280, 65280, 65, 86, 73, 32, 76, 73, 83, 84}, new int[]{48, 38, 178, 117, 142, 102, 207, 17, 166, 217, 0, 170, 0, 98, 206, 108}, new int[]{0, 0, 0, 20, 102, 116, 121, 112, 51, 103, 112}, new int[]{0, 0, 0, 32, 102, 116, 121, 112, 51, 103, 112}, new int[]{0, 0, 0, 65280, 102, 116, 121, 112}, new int[]{26, 69, 223, 163, 147, 66, 130, 136, 109, 97, 116, 114, 111, 115, 107, 97}};

    public SignatureDetector(byte[] data) {
        this.data = data;
        this.formatIndex = findFormatIndex();
    }

    public final boolean isMatched() {
        return this.formatIndex != -1;
    }

    public final String getMimeType() {
        if (isMatched()) {
            // Index k maps to types[2k] for the MIME type and types[2k + 1] for the extension, so
            // the two tables must stay in step.
            return types[this.formatIndex * 2];
        }
        return null;
    }

    public final String getExtension() {
        if (isMatched()) {
            return types[(this.formatIndex * 2) + 1];
        }
        return null;
    }

    private int findFormatIndex() {
        int matchedIndex;
        boolean mismatch;
        // Data shorter than the longest signature is rejected outright, even when a shorter
        // signature would fit it.
        if (this.data.length < getMaxSignatureLength()) {
            return -1;
        }
        int index = 0;
        while (true) {
            // Signatures are tried in table order and the first full match wins, so order matters
            // when two entries can match the same bytes.
            int[][] allSignatures = signatures;
            if (index >= allSignatures.length) {
                return -1;
            }
            int[] signature = allSignatures[index];
            int position = 0;
            while (true) {
                if (position >= signature.length) {
                    matchedIndex = index;
                    mismatch = false;
                    break;
                }
                int entry = signature[position];
                // the high byte of an entry marks the bits of the low byte that are ignored
                byte mask = (byte) (~((entry & 65535) >> 8));
                // An entry whose high byte is 255 gives a zero mask, so that position matches any
                // data byte. An entry below 256 has a full mask and must match exactly.
                if ((mask & 255 & (entry & 65535)) != (mask & 255 & (this.data[position] & 255))) {
                    mismatch = true;
                    matchedIndex = index;
                    break;
                }
                position++;
            }
            if (!mismatch) {
                return matchedIndex;
            }
            // On a mismatch the search moves to the next signature and restarts at position zero.
            index = matchedIndex + 1;
        }
    }

    private static int getMaxSignatureLength() {
        if (cachedMaxLength != 0) {
            return cachedMaxLength;
        }
        int[][] allSignatures = signatures;
        int longest = cachedMaxLength;
        for (int[] signature : allSignatures) {
            if (signature.length > longest) {
                longest = signature.length;
            }
        }
        cachedMaxLength = longest;
        return cachedMaxLength;
    }
}
