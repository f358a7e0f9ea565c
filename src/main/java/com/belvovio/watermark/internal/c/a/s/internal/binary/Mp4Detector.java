/*
 * Decides whether a byte array starts like an MP4 container by reading the first two 32-bit values
 * and checking whether the second gives the box type "ftyp". Detection runs once in the
 * constructor. The MIME type and extension getters return fixed strings whether or not a match was
 * found.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.encoding.Encoding;

class Mp4Detector {
    private final byte[] data;
    private boolean mp4Detected;

    public Mp4Detector(byte[] data) {
        this.data = data;
        detect();
    }

    public final boolean isMp4() {
        return this.mp4Detected;
    }

    public final String getMimeType() {
        return "video/mp4";
    }

    public final String getExtension() {
        return "mp4";
    }

    private void detect() {
        // Two 32-bit reads need at least eight bytes, so shorter input is left undetected.
        if (this.data.length < 8) {
            return;
        }
        ByteArrayStream memoryStream = new ByteArrayStream(this.data);
        try {
            BinaryReader binaryReader = new BinaryReader(memoryStream);
            try {
                // skip the box size; the next four bytes hold the box type
                binaryReader.readUInt32();
                if (isFtypBrand(binaryReader.readUInt32())) {
                    this.mp4Detected = true;
                }
            } finally {
                if (binaryReader != null) {
                    binaryReader.dispose();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    private boolean isFtypBrand(long boxType) {
        // Turns the read value back into bytes and compares their UTF-8 text with the expected box
        // type.
        return "ftyp".equals(Encoding.getUTF8().getString(BitConverter.getBytes(boxType)));
    }
}
