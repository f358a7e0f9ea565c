/*
 * Hash algorithm that feeds input into an Attachment core and returns that core's digest, setting
 * state to 1 while data arrives and back to 0 when finishing.
 */
package com.belvovio.watermark.internal.cryptography;

public final class Sha1HashAlgorithm extends HashAlgorithm {
    private Attachment core = new Attachment();

    @Override
    protected void dispose(boolean disposing) {
        super.dispose(disposing);
    }

    @Override
    protected void hashCore(byte[] data, int offset, int count) {
        this.state = 1;
        this.core.update(data, offset, count);
    }

    @Override
    protected byte[] hashFinal() {
        this.state = 0;
        return this.core.digest();
    }

    @Override
    public void initialize() {
        // Only the core is reset; state keeps whatever value the last hashCore or hashFinal call
        // set.
        this.core.reset();
    }
}
