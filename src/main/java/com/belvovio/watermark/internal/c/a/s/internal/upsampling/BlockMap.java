/*
 * Chooses an upsampler for each component by comparing its two packed factors with scaleX and
 * scaleY, and stores it under the component's mode byte for getBlock to return. Each upsampler
 * except the no-op one is built with the component's position in the blocks array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.upsampling;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.FrameHeader;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.jpeg.sampling.BlockUpsampler;
import com.belvovio.watermark.internal.jpeg.sampling.NoOpUpsampler;
import com.belvovio.watermark.internal.jpeg.sampling.RowUpsampler;
import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;

public class BlockMap {

    private final GenericDictionary<Integer, Upsampler> blocks;

    public BlockMap(FrameHeader header, PixelInfo[] blocks, int scaleX, int scaleY) {
        this.blocks = new GenericDictionary<Integer, Upsampler>();

        for (int i = 0; i < blocks.length; i++) {
            PixelInfo block = blocks[i];
            // Branch order matters: the last, general divisibility test would also accept the
            // equal and doubled cases, so those are tested first. Example: with factors 1 and 1,
            // scaleX 2 and scaleY 2 pick EdgeUpsampler, scaleX 2 and scaleY 1 pick RowUpsampler,
            // and scaleX 3 and scaleY 1 reach BlockUpsampler.
            if ((block.getPackedHigh() & 0xFF) == scaleX && (block.getPackedLow() & 0xFF) == scaleY) {
                this.blocks.addItem((block.getMode() & 0xFF), new NoOpUpsampler());
            } else if ((block.getPackedHigh() & 0xFF) * 2 == scaleX && (block.getPackedLow() & 0xFF) == scaleY) {
                this.blocks.addItem((block.getMode() & 0xFF), new RowUpsampler(block, i));
            } else if ((block.getPackedHigh() & 0xFF) * 2 == scaleX && (block.getPackedLow() & 0xFF) * 2 == scaleY) {
                this.blocks.addItem((block.getMode() & 0xFF), new EdgeUpsampler(block, i));
            } else if (scaleX % (block.getPackedHigh() & 0xFF) == 0 && scaleY % (block.getPackedLow() & 0xFF) == 0) {
                this.blocks.addItem((block.getMode() & 0xFF), new BlockUpsampler(block, i, scaleX, scaleY));
            }
        }
    }

    public Upsampler getBlock(PixelInfo block) {
        return this.blocks.get_Item((block.getMode() & 0xFF));
    }
}
