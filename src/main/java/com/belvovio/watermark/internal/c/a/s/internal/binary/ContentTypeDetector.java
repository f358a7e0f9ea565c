/*
 * Works out a MIME type and file extension for a byte array when it is constructed. It first tries
 * SignatureDetector's fixed signatures and, only if none matches, falls back to Mp4Detector's
 * box-type check. The result is stored once and read through isDetected, getMimeType and
 * getExtension.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

public class ContentTypeDetector {
    private final byte[] data;
    private String mimeType;
    private boolean detected;
    private String extension;

    public ContentTypeDetector(byte[] data) {
        this.data = data;
        String[] mimeTypeOut = {this.mimeType};
        String[] extensionOut = {this.extension};
        // Both try methods return their strings through one-element arrays and reset them to null
        // first. When neither detector matches, the type and extension end up null and detected
        // stays false.
        boolean tryDetectBySignature = tryDetectBySignature(mimeTypeOut, extensionOut);
        this.mimeType = mimeTypeOut[0];
        this.extension = extensionOut[0];
        if (tryDetectBySignature) {
            this.detected = true;
        } else {
            String[] mp4MimeTypeOut = {this.mimeType};
            String[] mp4ExtensionOut = {this.extension};
            boolean tryDetectByMp4 = tryDetectByMp4(mp4MimeTypeOut, mp4ExtensionOut);
            this.mimeType = mp4MimeTypeOut[0];
            this.extension = mp4ExtensionOut[0];
            if (tryDetectByMp4) {
                this.detected = true;
            }
        }
    }

    /**
     * A fresh SignatureDetector makes its match decision in its own constructor, so only its
     * getters are read here.
     */
    private boolean tryDetectBySignature(String[] mimeTypeOut, String[] extensionOut) {
        mimeTypeOut[0] = null;
        extensionOut[0] = null;
        SignatureDetector signatureDetector = new SignatureDetector(this.data);
        if (!signatureDetector.isMatched()) {
            return false;
        }
        mimeTypeOut[0] = signatureDetector.getMimeType();
        extensionOut[0] = signatureDetector.getExtension();
        return true;
    }

    private boolean tryDetectByMp4(String[] mimeTypeOut, String[] extensionOut) {
        mimeTypeOut[0] = null;
        extensionOut[0] = null;
        Mp4Detector mp4Detector = new Mp4Detector(this.data);
        if (!mp4Detector.isMp4()) {
            return false;
        }
        mimeTypeOut[0] = mp4Detector.getMimeType();
        extensionOut[0] = mp4Detector.getExtension();
        return true;
    }

    public final boolean isDetected() {
        return this.detected;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getExtension() {
        return this.extension;
    }
}
