/*
 * Decodes run-length packed TIFF data in PackBits form. configureReader keeps the settings object,
 * and decodeBlock takes the compressed bytes from the settings' current item. It then unpacks the
 * runs into the block's byte array, which serves as the output buffer.
 */
package com.belvovio.watermark.internal.c.a.i.t.ccitt;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.core.api.imaging.impl.strips.FieldEndNode;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.AttachmentList;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.ChartTypeHelper;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.StringPair;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

public class PackBitsTiffReader extends TiffStripDecoderBase {
    private PackBitsDecoder decoder;

    public PackBitsTiffReader(ImageInfo imageInfo, int tileWidth, int tileHeight, RenderContext decoderState) {
        super(imageInfo, tileWidth, tileHeight, decoderState);
    }

    @Override
    protected void configureReader(FieldEndNode settings) {
        this.decoder = new PackBitsDecoder(settings);
    }

    @Override
    protected ChartTypeHelper decodeBlock(byte[] input, int offset) {
        // The block array is the destination, not the source, and the offset is not passed on.
        return this.decoder.decode(input);
    }

    private static class PackBitsDecoder {
        private AttachmentList input;

        public PackBitsDecoder(AttachmentList settings) {
            this.input = settings;
        }

        public ChartTypeHelper decode(byte[] payload) {
            new ChartTypeHelper();
            StringPair source = input.getItem().getStringPair();
            // A nonzero error code from the source produces a failed result that carries its
            // message, and nothing is unpacked.
            if (source.errorCode != 0) {
                ChartTypeHelper result = new ChartTypeHelper();
                result.succeeded = false;
                result.error = source.errorMessage;
                return result;
            } else {
                // The count is the number of bytes written, which can be less than payload.length
                // if the source runs out first.
                int decodedBytes = unpackRuns(source.data, 0, payload, 0);
                ChartTypeHelper result = new ChartTypeHelper();
                result.succeeded = true;
                result.count = decodedBytes;
                return result;
            }
        }

        /**
         * Unpacks header-driven runs from src into dst and returns how many bytes were written.
         * For example, header 2 copies the next 3 bytes as they are. Header -3 writes the
         * following byte 4 times, and header -128 skips the following byte.
         */
        private static int unpackRuns(byte[] src, int srcOffset, byte[] dst, int dstOffset) {
            int srcPos = srcOffset;
            int dstPos = dstOffset;
            int dstLength = dst.length;
            int srcLength = src.length;
            // Stops as soon as either buffer is used up, so output never overruns dst and a run
            // that is too long is cut short.
            while ((dstPos < dstLength) && (srcPos < srcLength)) {
                byte header = src[srcPos++];
                if (header >= 0 && header <= 127) {
                    // literal run: copy the next header + 1 bytes
                    for (int i = 0; (i < (header + 1)) && (dstPos < dstLength) && (srcPos < srcLength); i++) {
                        dst[dstPos++] = src[srcPos++];
                    }
                } else if (header <= -1 && header >= -127) {
                    // replicate run: repeat the next byte -header + 1 times
                    if (srcPos >= srcLength) {
                        break;
                    }
                    byte value = src[srcPos++];
                    for (int j = 0; (j < (-header + 1)) && (dstPos < dstLength); j = j + 1) {
                        dst[dstPos++] = value;
                    }
                } else {
                    // header -128: skip the following byte
                    srcPos++;
                }
            }
            return dstPos - dstOffset;
        }
    }
}
