package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * An entry of the blip store (MS-ODRAW 2.2.32 OfficeArtFBSE): the picture's type, its MD4
 * identifier, its reference count and the picture, which follows the entry.
 */
class ChartModel {
    private final int blipType;
    private final byte[] uid;
    private int refCount;
    private final Blip blip;

    ChartModel(int blipType, byte[] uid, int refCount, Blip blip) {
        this.blipType = blipType;
        this.uid = uid;
        this.refCount = refCount;
        this.blip = blip;
    }

    Blip getBlip() {
        return blip;
    }

    /**
     * The length of the entry's fields (36 bytes, the entry has no name), without its header
     * and its picture.
     */
    int getDataLength() {
        return 36;
    }

    /**
     * Writes the entry's header and fields to data: record version 2, the picture type as the
     * instance, type 0xF007, and a record length that counts the picture after the entry.
     */
    void write(byte[] data) {
        int blipLength = blip == null || blip.getImageData() == null ? 0 : blip.getImageData().length;
        System.arraycopy(BitConverter.getBytes((short) (blipType << 4 | 0x2)), 0, data, 0, 2);
        System.arraycopy(BitConverter.getBytes((short) 0xF007), 0, data, 2, 2);
        System.arraycopy(BitConverter.getBytes(getDataLength() + blipLength), 0, data, 4, 4);
        // btWin32 and btMacOS
        data[8] = (byte) blipType;
        data[9] = (byte) blipType;
        if (uid != null) {
            System.arraycopy(uid, 0, data, 10, Math.min(16, uid.length));
        }
        // tag
        data[26] = (byte) 0xFF;
        data[27] = 0;
        System.arraycopy(BitConverter.getBytes(blipLength), 0, data, 28, 4);
        System.arraycopy(BitConverter.getBytes(refCount), 0, data, 32, 4);
        // foDelay, unused1, cbName, unused2 and unused3 stay 0
    }

    /**
     * One shape fewer refers to the picture.
     */
    void release() {
        if (refCount > 0) {
            refCount--;
        }
    }

    int getRefCount() {
        return refCount;
    }

    /**
     * The picture's width in pixels, read through ImageIO; 0 where it can't be read.
     */
    int getWidth() {
        java.awt.image.BufferedImage image = readImage();
        return image == null ? 0 : image.getWidth();
    }

    int getHeight() {
        java.awt.image.BufferedImage image = readImage();
        return image == null ? 0 : image.getHeight();
    }

    private java.awt.image.BufferedImage readImage() {
        if (blip == null || blip.getImageData() == null) {
            return null;
        }
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(blip.getImageData()));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
