package com.belvovio.watermark.internal.converted.lib.system.internal.digest;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.converted.lib.system.internal.buffers.DigestBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.io.DigestInput;
import com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter;

/**
 * The type Digest computer.
 */
public class DigestComputer {

    private static int hashLength = 0x4;
    private boolean disabled = false;
    private ResizableList<Integer> algorithms;

    /**
     * Instantiates a new Digest computer.
     */
    private DigestComputer() {
    }

    /**
     * Create digest computer.
     *
     * @return the digest computer
     */
    public static DigestComputer getInstance() {
        return new DigestComputer();
    }

    /**
     * Sets disabled.
     *
     * @param disabled the disabled
     */
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Is disabled boolean.
     *
     * @return the boolean
     */
    public final boolean isDisabled() {
        return disabled;
    }

    /**
     * Compute digests.
     *
     * @param digestSource the digest source
     * @return the digests
     */
    public final Digest[] computeDigests(DigestInput digestSource) {
        if (isEncoded(digestSource)) {
            return computeDigestsArray(digestSource);
        }
        return new Digest[]{computeDigest(digestSource)};
    }

    /**
     * Compute digest.
     *
     * @param digestSource the digest source
     * @return the digest
     */
    private Digest computeDigest(DigestInput digestSource) {
        return getAlgorithm(digestSource).getDigest();
    }

    /**
     * Compute digests.
     *
     * @param digestSource the digest source
     * @return the digests
     */
    private Digest[] computeDigestsArray(DigestInput digestSource) {
        Digest.Algorithm[] algorithms = readAlgorithms(digestSource);
        Digest[] digests = new Digest[algorithms.length];
        for (int i = 0; i < digests.length; i++) {
            digests[i] = algorithms[i].getDigest();
        }
        return digests;
    }

    /**
     * Gets algorithm.
     *
     * @param digestSource the digest source
     * @return the algorithm
     */
    private Digest.Algorithm getAlgorithm(DigestInput digestSource) {
        if (isDisabled()) {
            throw new IoException("Unable to get requested message digest algorithm.");
        }
        return Digest.Algorithm.create(this, digestSource);
    }

    /**
     * Read algorithms.
     *
     * @param digestSource the digest source
     * @return the algorithms
     */
    private Digest.Algorithm[] readAlgorithms(DigestInput digestSource) {
        DigestBuffer buffer = DigestBuffer.allocate((int) digestSource.getStream().getLength());
        buffer.load(digestSource);
        return readAlgorithmList(buffer);
    }

    /**
     * Checks whether the source starts with the marker and leaves the stream position unchanged.
     *
     * @param digestSource the digest source
     * @return the boolean
     */
    private static boolean isEncoded(DigestInput digestSource) {
        byte[] buffer = new byte[4];
        digestSource.getStream().read(buffer, 0, buffer.length);
        digestSource.getStream().setPosition(digestSource.getStream().getPosition() - 4);
        int marker = Keywords.readInt32(buffer);
        return Keywords.doKeyword == marker;
    }

    /**
     * Create algorithm.
     *
     * @param buffer the buffer
     * @param size   the size
     * @return the algorithm
     */
    private Digest.Algorithm createAlgorithm(DigestBuffer buffer, int size) {
        if (isDisabled()) {
        }
        return Digest.Algorithm.create(this, buffer, size);
    }

    /**
     * Read algorithm list.
     *
     * @param buffer the buffer
     * @return the algorithms
     */
    private Digest.Algorithm[] readAlgorithmList(DigestBuffer buffer) {
        buffer.readInt32(0);
        buffer.skip(4);
        int count = buffer.readInt32(8);
        Digest.Algorithm[] result = new Digest.Algorithm[count];
        for (int i = 0, offset = 12; i < count; i++, offset += 4) {
            int size = buffer.readInt32(offset);
            result[i] = createAlgorithm(buffer, size);
        }
        return result;
    }

    /**
     * Write digest.
     *
     * @param digest      the digest
     * @param errorOutput the error output
     */
    public final void writeDigest(Digest digest, StreamWriter errorOutput) {
        digest.write(errorOutput, algorithms);
    }

}
