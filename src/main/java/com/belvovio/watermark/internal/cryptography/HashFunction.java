package com.belvovio.watermark.internal.cryptography;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * Base of the hash algorithms (.NET HashAlgorithm): a subclass takes the data in chunks through
 * hashCore and gives the hash from hashFinal.
 */
public abstract class HashFunction implements Disposable {
    /**
     * The size of the hash in bits.
     */
    protected int hashSizeValue;

    /**
     * 1 while a hash is being computed, 0 otherwise.
     */
    protected int state;

    protected HashFunction() {
    }

    protected abstract void hashCore(byte[] data, int offset, int count);

    protected abstract byte[] hashFinal();

    public abstract void initialize();

    /**
     * The hash of the whole buffer; the algorithm is ready for the next one afterwards.
     */
    public byte[] computeHash(byte[] buffer) {
        hashCore(buffer, 0, buffer.length);
        byte[] hash = hashFinal();
        initialize();
        return hash;
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    protected void dispose(boolean disposing) {
    }
}
