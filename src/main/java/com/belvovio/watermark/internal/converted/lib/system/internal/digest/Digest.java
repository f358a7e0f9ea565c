package com.belvovio.watermark.internal.converted.lib.system.internal.digest;

import com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter;
import com.belvovio.watermark.internal.converted.lib.system.internal.buffers.DigestBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.io.DigestInput;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A computed message digest: the algorithm's name and the digest's bytes.
 */
public class Digest {
    private final String algorithm;
    private final byte[] value;

    Digest(String algorithm, byte[] value) {
        this.algorithm = algorithm;
        this.value = value;
    }

    /**
     * Writes the digest as one line: the algorithm's name and the bytes in hexadecimal. The list
     * of algorithm codes is not read.
     */
    public void write(StreamWriter output, ResizableList<Integer> algorithms) {
        StringBuilder line = new StringBuilder(algorithm).append(": ");
        for (byte b : value) {
            line.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        output.writeString(line.append(System.lineSeparator()).toString());
    }

    /**
     * A digest algorithm (java.security.MessageDigest) that has been given its data.
     */
    public static class Algorithm {
        private final MessageDigest messageDigest;

        private Algorithm(String name) {
            try {
                messageDigest = MessageDigest.getInstance(name);
            } catch (NoSuchAlgorithmException e) {
                throw new IoException("Unable to get requested message digest algorithm.");
            }
        }

        /**
         * The algorithm of the input, given the input's stream from its position to its end.
         */
        public static Algorithm create(DigestComputer computer, DigestInput input) {
            Algorithm algorithm = new Algorithm(input.getAlgorithm());
            byte[] chunk = new byte[4096];
            int count;
            while ((count = input.getStream().read(chunk, 0, chunk.length)) > 0) {
                algorithm.messageDigest.update(chunk, 0, count);
            }
            return algorithm;
        }

        /**
         * The algorithm of the buffer's input, given the next size bytes of the buffer.
         */
        public static Algorithm create(DigestComputer computer, DigestBuffer buffer, int size) {
            Algorithm algorithm = new Algorithm(buffer.getAlgorithm());
            algorithm.messageDigest.update(buffer.readBytes(size));
            return algorithm;
        }

        public Digest getDigest() {
            return new Digest(messageDigest.getAlgorithm(), messageDigest.digest());
        }
    }
}
