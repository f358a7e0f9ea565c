/*
 * Identifies an audio format by comparing the leading bytes of a byte array against a fixed table
 * of signatures. The constructor runs the match once and stores the outcome in final fields, so
 * the getters only read it back. SIGNATURES and FORMAT_NAMES are parallel: signature i pairs with
 * the MIME type at FORMAT_NAMES[2*i] and the extension at FORMAT_NAMES[2*i+1], so a new row must
 * be added to both in step.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;

/**
 * Detector of audio format.
 *
 */
public class AudioFormatDetector {
    private final byte[] data;
    private final String mimeType;
    private final String extension;
    private final boolean recognized;
    private static final String[] FORMAT_NAMES = new String[]{
            "audio/wav", "wav",
            "audio/x-ms-wma", "wma",
            "audio/unknown", "mp3",
            "audio/unknown", "mp3",
            "audio/unknown", "m4a",
    };
    // The high byte of each entry masks out bits of the low byte that are not compared.
    private static final int[][] SIGNATURES = new int[][]{
            new int[]{'R', 'I', 'F', 'F', 0xFF00, 0xFF00, 0xFF00, 0xFF00, 'W', 'A', 'V', 'E', 'f', 'm', 't', ' '},
            new int[]{0x30, 0x26, 0xB2, 0x75, 0x8E, 0x66, 0xCF, 0x11, 0xA6, 0xD9, 0x00, 0xAA, 0x00, 0x62, 0xCE, 0x6C},
            new int[]{'I', 'D', '3'},
            new int[]{0xFF, 0x1FF0},
            new int[]{0x00, 0x00, 0x00, 0xFF00, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '},
    };
    /**
     * Cached length of the longest signature; 0 means not yet computed, and getMaxSignatureLength
     * fills it on first use.
     */
    private static int maxSignatureLength = 0;

    // ctor
    public AudioFormatDetector(byte[] data) {
        this.data = data;
        // Data must be strictly longer than the longest signature (16 bytes for the current
        // table), so a 16-byte array is never recognized even if it matches; null also falls
        // through to the unrecognized state.
        if (this.data != null && this.data.length > getMaxSignatureLength()) {
            int i = matchSignature();
            if (i >= 0) // match
            {
                this.recognized = true;
                this.mimeType = FORMAT_NAMES[i * 2];
                this.extension = FORMAT_NAMES[i * 2 + 1];
                return;
            }
        }

        // Reached for null, too short or unmatched data, leaving mimeType and extension null.
        this.recognized = false;
        this.mimeType = null;
        this.extension = null;
    }

    /**
     * Matches data with known formats signatures.
     *
     * @return Index of recognized format on success. Otherwise -1.
     */
    private int matchSignature() {
        Trace.assertTrue(data.length > getMaxSignatureLength());
        // Signatures are tried in table order and the first full match wins, so a more specific
        // signature must precede a looser one that also matches.
        for (int i = 0; i < SIGNATURES.length; i++) {
            int[] signature = SIGNATURES[i];
            boolean match = true;
            for (int j = 0; j < signature.length; j++) {
                int masked_signature = signature[j];
                // The high byte lists bits to ignore: 'R' has high byte 0, so the mask is 0xFF and
                // the byte must match exactly; 0xFF00 gives mask 0 and accepts any byte; 0x1FF0
                // gives mask 0xE0, so only the top three bits are compared. A mask no wider than
                // 0xFF also strips the sign extension of the data byte.
                int mask = ~(masked_signature >> 8) & 0xFF;
                int signature_value = mask & masked_signature;
                int data_value = mask & this.data[j];
                if (signature_value != data_value) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return i;
            }
        }

        return -1;
    }

    private static int getMaxSignatureLength() {
        if (maxSignatureLength != 0) {
            return maxSignatureLength;
        }

        for (int[] sig : SIGNATURES) {
            if (sig.length > maxSignatureLength) {
                maxSignatureLength = sig.length;
            }
        }

        return maxSignatureLength;
    }

    /**
     * Gets detected MIME type.
     */
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * Gets detected file extension.
     */
    public final String getExtension() {
        return extension;
    }

    /**
     * Gets flag which indicates that audio format was recognized successfully.
     */
    public final boolean isRecognized() {
        return recognized;
    }
}
