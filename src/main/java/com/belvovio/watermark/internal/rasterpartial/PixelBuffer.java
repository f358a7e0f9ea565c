/*
 * Keeps a width-by-height grid of 32-bit color values in one of three backings (an int array, a
 * byte array with four bytes per value, or a stream), chosen at construction by allocateStorage or
 * supplied as an int array. writePixels stores a rectangular block, and the nested PixelReader's
 * fill reads one back; both pick the backing by testing intData, then byteData, and otherwise use
 * the stream. Each takes one contiguous pass when the block covers whole rows from column 0, and
 * otherwise works row by row, with byte offsets four times the pixel index. When a palette is set,
 * fill maps the values it read before handing the block to the consumer.
 */
package com.belvovio.watermark.internal.rasterpartial;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.caching.CacheException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BlockElement;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BufferPool;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.CachedMapping;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockRegion;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelStore;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.StreamAllocator;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockConsumer;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockSource;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.PaletteContext;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Presents a partially-buffered color data storage.
 */
public final class PixelBuffer extends PixelStore
{
    /**
     * Static, so every instance shares it. allocateStorage reads it by qualified name because a
     * local of the same name shadows it there: a value other than 0 rules out the int array, and a
     * value other than 1 rules out the byte array.
     */
    private static int storageMode;
    private final int width;
    private final int height;
    /**
     * Pixel (x, y) starts at byte 4*(y*width+x) here and sits at index y*width+x in intData; when
     * both arrays are null, the stream from getStream holds the bytes in this same layout.
     */
    private byte[] byteData;
    private int[] intData;
    
    /**
     * Initializes a new instance of the PixelBuffer class.
     * 
     * @param width
     * The source width.
     * @param height
     * The source height.
     */    
    public PixelBuffer(int width, int height)
    {
        // Width and height must be set before allocateStorage, which sizes the storage as
        // width*height.
        this.width = width;
        this.height = height;
        allocateStorage();
        // The reader holds this buffer and checks intData, byteData and the stream on every fill,
        // so it follows whatever backing allocateStorage chose.
        setSource(new PixelReader(this));
    }
    
    /**
     * Initializes a new instance of the PixelBuffer class.
     * 
     * @param width
     * The source width.
     * @param height
     * The source height.
     * @param data
     * The color data.
     */    
    public PixelBuffer(int width, int height, int[] data)
    {
        this.width = width;
        this.height = height;
        // The caller's array becomes the int backing as is, with nothing allocated; it is indexed
        // as y*width+x, so it needs at least width*height entries, and writePixels writes into
        // that same array.
        this.intData = data;
        setSource(new PixelReader(this));
    }
    
    /**
     * Gets the source width.
     */
    @Override
    public int getWidth()
    {
        return width;
    }
    
    /**
     * Gets the source height.
     */
    @Override
    public int getHeight()
    {
        return height;
    }
    
    @Override
    public boolean isReadOnly()
    {
        throw new NotImplementedException();
    }
    
    @Override
    public void clear()
    {
        throw new NotImplementedException();
    }
    
    @Override
    protected void setStream(Stream stream)
    {
        throw new NotImplementedException();
    }
    
    @Override
    protected void writePixels(BlockRegion block, int[] src)
    {
        BlockElement blockElement;
        blockElement = BlockElement.create(block.getRegionData(), src, width, height);
        blockElement.apply(block);
        
        int offsetX = block.getOffsetX();
        // These locals shadow the fields: from here on, width is the block's source width and
        // height is its row count, so the buffer's own dimensions are reached through this.
        int width = block.getSourceWidth();
        int offsetY = block.getOffsetY();
        int blockWidth = block.getBlockWidth();
        int height = block.getBlockHeight();
        
        // A block that starts at column 0 and is as wide as the buffer covers whole rows, so its
        // pixels form one run starting at row offsetY and can be stored in a single pass.
        if (offsetX == 0 && width == this.width) //using monoblock saving
        {
            if (intData != null) //using Int array
                System.arraycopy(src, 0, intData, offsetY * width, width * height);
            else if (byteData != null) //using Byte array
            {
                int size = width * height;
                int index = offsetY * width * 4;
                
                for (int i = 0; i < size; i++)
                {
                    ByteConverter.writeInt(src[i], byteData, index);
                    index += 4;
                }
            }
            else //using buffering + stream write
            {
                int size = width * height * 4;
                // The pool's buffer may be shorter than requested, so the data is written in
                // chunks. bytesLimit rounds the buffer length down to whole 4-byte pixels so that
                // no pixel is split across two writes. Example: width 100 and 3 rows need 1200
                // bytes; a 1026-byte buffer gives bytesLimit 1024, so a 1024-byte chunk (256
                // pixels) is written and then a 176-byte one.
                byte[] bytes = BufferPool.allocateBuffer(size);
                int bytesLimit = 4 * (bytes.length / 4);
                
                if (bytesLimit == 0)
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
                
                int offset = 4 * offsetY * width;
                
                for (int position = 0; size > 0; size -= bytesLimit, offset += bytesLimit)
                {
                    // On the last pass this trims the chunk to the bytes left. position keeps
                    // advancing through src across chunks, while offset moves the stream target
                    // forward by the same byte count.
                    bytesLimit = MathUtils.minInt(bytesLimit, size);
                    
                    for (int j = 0; j < bytesLimit; j += 4)
                    {
                        ByteConverter.writeInt(src[position++], bytes, j);
                    }
                    
                    getStream().seek(offset, 0);
                    getStream().write(bytes, 0, bytesLimit);
                }
            }
        }
        else //using partial saving
        {
            if (intData != null)
            {
                // i is the buffer index of the block's first pixel in row j and steps one buffer
                // row at a time, while src packs blockWidth values per row. Example: offsetY 2,
                // offsetX 5 and buffer width 100 give rows that start at 205, 305 and so on.
                for (int i = offsetY * this.width + offsetX, j = 0; j < height; i += this.width)
                {
                    System.arraycopy(src, j * blockWidth, intData, i, blockWidth);
                    j++;
                }
            }
            else if (byteData != null)
            {
                int index = 0;
                for (int i = 0; i < height; i++)
                {
                    // The start is recomputed for each row because buffer rows are wider than the
                    // block, so consecutive block rows are not adjacent in byteData.
                    int byteIndex = 4 * ((offsetY + i) * this.width + offsetX);

                    for (int j = 0; j < blockWidth; j++)
                    {
                        ByteConverter.writeInt(src[index++], byteData, byteIndex);
                        byteIndex += 4;
                    }
                }
            }
            else
            {
                // Each block row is 4*blockWidth bytes and is written in chunks no larger than the
                // pooled buffer. position carries on through src across rows, so src must hold the
                // rows in order, each blockWidth values long.
                int strideRight = 4 * blockWidth;
                byte[] bytes = BufferPool.allocateBuffer(strideRight);
                int bytesLimit = 4 * (bytes.length / 4);
                
                if (bytesLimit == 0)
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
                
                for (int i = 0, position = 0; i < height; i++)
                {
                    int size = strideRight;
                    int offset = 4 * ((offsetY + i) * this.width + offsetX);
                    
                    while (size > 0)
                    {
                        int length = MathUtils.minInt(size, bytesLimit);
                        
                        for (int j = 0; j < length; j += 4)
                        {
                            ByteConverter.writeInt(src[position++], bytes, j);
                        }
                        
                        getStream().seek(offset, 0);
                        getStream().write(bytes, 0, length);
                        offset += length;
                        size -= length;
                    }
                }
            }
        }
    }
    
    // Falls back from an int array to a byte array to a stream when memory runs out.
    private void allocateStorage()
    {
        // Counts pixels: the int backing needs size ints, and the byte and stream backings need
        // 4*size bytes.
        int size = (width * height);
        
        int storageMode = StreamAllocator.getStorageMode();
        // StreamAllocator's mode 1 goes straight to a stream without trying either array.
        if (storageMode == 1)
            setStream(StreamAllocator.allocate(size * 4));
        else
        {
            try
            {
                if (PixelBuffer.storageMode != 0)
                    throw new OutOfMemoryException();
                
                // An OutOfMemoryError from this allocation is caught and ignored, leaving intData
                // null, and that null is what moves control on to the byte-array attempt.
                intData = new int[size];
            }
            catch (java.lang.OutOfMemoryError e)
            {
            }
            
            if (intData == null)
            {
                try
                {
                    if (PixelBuffer.storageMode != 1)
                        throw new OutOfMemoryException();
                    
                    byteData = new byte[size * 4];
                }
                catch (java.lang.OutOfMemoryError e)
                {
                }
                
                // The stream is created only when neither array exists, and it is sized at four
                // bytes per pixel.
                if (byteData == null)
                    setStream(StreamAllocator.allocate(size * 4));
            }
        }
    }
    
    /**
     * Gives the buffer the palette entries (ARGB values of the storage model): the pixels read
     * from the buffer are mapped to their nearest entries from then on.
     */
    public void applyPalette(com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorModel2 storageModel, int[] palette)
    {
        setPalette(new com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette(palette));
    }

    /**
     * Releases the pixel storage.
     */
    public void dispose()
    {
        // The arrays are released by dropping their references; a stream, if present, is disposed
        // before it is detached.
        intData = null;
        byteData = null;
        if (getStream() != null)
        {
            getStream().dispose();
            // The cast gives the null a static type, which settles the setStream overload that is
            // called.
            setStream((com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream) null);
        }
    }

    private static class PixelReader implements BlockSource
    {
        private final PixelBuffer owner;
        
        public PixelReader(PixelBuffer owner)
        {
            this.owner = owner;
        }
        
        @Override
        public boolean isStreaming()
        {
            return false;
        }
        
        @Override
        public Encoder getEncoder()
        {
            throw new NotImplementedException();
        }
        
        @Override
        public void fill(BlockRegion block, BlockConsumer consumer)
        {
            // The block's pixel count, which is also the length of dest.
            int size = (block.getBlockWidth() * block.getBlockHeight());
            
            // A positive shared value from ColorHelper caps the pixels per block, and zero or less
            // means no cap. Example: with a cap of 4096, a 64x64 block passes and a 65x64 block
            // (4160 pixels) throws.
            if ((ColorHelper.getSharedValue() > 0) && (size > ColorHelper.getSharedValue()))
                throw new OutOfMemoryException();
            
            int offsetX = block.getOffsetX();
            int width = block.getSourceWidth();
            int offsetY = block.getOffsetY();
            int height = block.getSourceHeight();
            int blockHeight = block.getBlockHeight();
            int blockWidth = block.getBlockWidth();
            int[] dest = new int[size];
            
            //reading 
            if (offsetX == 0 && width == owner.width) //using monoblock read
            {
                if (owner.intData != null) //Using Int array
                {
                    System.arraycopy(owner.intData, offsetY * width, dest, 0, width * blockHeight);
                }
                else if (owner.byteData != null) //Using Byte array
                {
                    size = width * blockHeight;
                    int index = 4 * offsetY * width;
                    
                    for (int position = 0; position < size; position++)
                    {
                        dest[position] = ByteConverter.readInt(owner.byteData, index);
                        index += 4;
                    }
                }
                else // using buffering + stream read
                {
                    size = width * blockHeight * 4;
                    byte[] bytes = BufferPool.allocateBuffer(size);
                    // The chunking here matches writePixels: the buffer length is rounded down to
                    // whole pixels, and a zero result throws.
                    int bytesLimit = 4 * (bytes.length / 4);
                    
                    if (bytesLimit == 0)
                        throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                    
                    int offset = 4 * offsetY * width;
                    
                    for (int position = 0; size > 0; size -= bytesLimit, offset += bytesLimit)
                    {
                        bytesLimit = MathUtils.minInt(size, bytesLimit);
                        
                        owner.getStream().seek(offset, 0);
                        // A short read means the cached data is incomplete, so the method throws
                        // CacheException rather than leaving unfilled entries in dest.
                        if (owner.getStream().read(bytes, 0, bytesLimit) != bytesLimit)
                            throw new CacheException("Cannot read the cached color data. Cannot continue execution.");
                        
                        for (int j = 0; j < bytesLimit; j += 4)
                        {
                            int value = ByteConverter.readInt(bytes, j);
                            dest[position++] = value;
                        }
                    }
                }
            }
            else // using partial read
            {
                if (owner.intData != null) //Using Int array
                {
                    // This mirrors the int path of writePixels: i walks buffer rows from the
                    // block's top-left pixel, and each row fills blockWidth entries of dest.
                    for (int i = offsetY * owner.width + offsetX, j = 0; j < blockHeight; i += owner.width)
                    {
                        System.arraycopy(owner.intData, i, dest, j * blockWidth, blockWidth);
                        j++;
                    }
                }
                else if (owner.byteData != null) //Using Byte array
                {
                    int index = 0;
                    for (int i = 0; i < blockHeight; i++)
                    {
                        int offset = 4 * ((offsetY + i) * owner.width + offsetX);
                        
                        for (int j = 0; j < blockWidth; j++)
                        {
                            int value = ByteConverter.readInt(owner.byteData, offset);
                            dest[index++] = value;
                            offset += 4;
                        }
                    }
                }
                else
                {
                    int strideRight = 4 * blockWidth;
                    
                    byte[] bytes = BufferPool.allocateBuffer(strideRight);
                    int bytesLimit = 4 * (bytes.length / 4);
                    
                    if (bytesLimit == 0)
                        throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                    
                    for (int i = 0, position = 0; i < blockHeight; i++)
                    {
                        // blockLimit is reset for every row. After each read it becomes that
                        // chunk's length, so the decoding loop converts only the bytes just read;
                        // since length never exceeds blockLimit, it can shrink only on a row's
                        // final chunk.
                        int blockLimit = bytesLimit;
                        size = strideRight;
                        int offset = 4 * ((offsetY + i) * owner.width + offsetX);
                        
                        while (size > 0)
                        {
                            int length = MathUtils.minInt(size, blockLimit);
                            
                            owner.getStream().seek(offset, 0);
                            if (owner.getStream().read(bytes, 0, length) != length)
                                throw new CacheException("Cannot read the cached color data. Cannot continue execution.");
                            
                            offset += length;
                            size -= length;
                            blockLimit = length;
                            
                            for (int j = 0; j < blockLimit; j += 4)
                            {
                                int value = ByteConverter.readInt(bytes, j);
                                dest[position++] = value;
                            }
                        }
                    }
                }
            }
            
            // Mapping runs after the read, whichever backing supplied the values, so all three
            // paths give the same result.
            if (owner.getPalette() != null)
                applyPalette(dest);
            
            // The Point2 carries the block's source width and height, not its block dimensions,
            // because the locals width and height were read from getSourceWidth and
            // getSourceHeight.
            consumer.accept(block.getRegionData(), dest, block.getBounds().copy(), new Point2(width, height));
        }
        
        @Override
        public void encode(BlockRegion block, Encoder encoder, PaletteContext paletteContext)
        {
            throw new NotImplementedException();
        }
        
        /**
         * Replaces each color in place with the nearest palette colour. A new CachedMapping is
         * built on every call.
         */
        private void applyPalette(int[] buffer)
        {
            Palette paletteX = owner.getPalette();
            // The mapping is built fresh on each call, so nothing is kept from one fill to the
            // next.
            CachedMapping cachedMappingX = new CachedMapping(paletteX);
            
            for (int i = 0; i < buffer.length; i++)
            {
                // Each value passes through the mapping and then the palette's toIndex, and the
                // result overwrites the value in the same slot.
                buffer[i] = paletteX.toIndex(cachedMappingX.map(buffer[i]));
            }
        }
    }
}
