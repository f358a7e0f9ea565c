/*
 * Exposes a BlockByteList as a seekable stream. Reads find the page by dividing the position by
 * the page size and take the offset within that page from the remainder, while writes append
 * through the list and do not move the position. The position is kept here, apart from the list,
 * and most accessors first call checkNotDisposed, which fails once dispose has cleared the list.
 * Bulk reads cross page boundaries through copyAcrossPages and advance the position by the number
 * of bytes actually copied.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

public class PagedStream extends Stream {
    private BlockByteList pages;
    private long position;

    public PagedStream(BlockByteList pages) {
        this.pages = pages;
    }

    @Override
    public void flush() {
    }

    @Override
    public int readByte() {
        // At or past the end this throws rather than returning -1, whereas read returns 0 in that
        // case.
        if (this.getPosition() >= this.getLength()) {
            throw new InvalidOperationException();
        } else {
            // With a page size of 4096 and position 5000, this reads page 1 at index 904.
            byte num = ((byte[]) this.pages.getBlocks().get_Item((int) (this.getPosition() / this.getPageSize())))[(int) (this.getPosition() % this.getPageSize())];
            this.setPosition(this.getPosition() + 1L);
            return TypeUtils.castToInt(num, 6);
        }
    }

    @Override
    public int read(byte[] buf, int offset, int count) {
        if (buf == null) {
            throw new ArgumentNullException("buffer");
        } else if (offset < 0) {
            throw new ArgumentException("offset");
        } else if (count < 0) {
            throw new ArgumentException("count");
        } else if (buf.length - offset < count) {
            throw new ArgumentException("count");
        } else {
            this.checkNotDisposed();
            int blockIndex = (int) (this.getPosition() / (long) this.getPageSize());
            // If the position sits on the boundary just after the last page, there is no page to
            // read from, so this returns 0 before any copying.
            if (blockIndex == this.pages.getBlocks().size()) {
                return 0;
            } else {
                int bufferOffset = (int) (this.getPosition() % (long) this.getPageSize());
                // The count is clamped to the bytes that remain; for example, length 10, position
                // 8 and count 5 reads 2 bytes.
                count = (int) MathUtils.minLong((long) count, this.getLength() - this.getPosition());
                if (count == 0) {
                    return 0;
                } else {
                    int actualCount = count;
                    int suffix = offset;
                    int[] blockIndex_ref = new int[]{blockIndex};
                    // The one-element array lets the helper advance the page index as it crosses
                    // pages.
                    actualCount = this.copyAcrossPages(buf, actualCount, bufferOffset, suffix, blockIndex_ref);
                    blockIndex = blockIndex_ref[0];
                    this.setPosition(this.getPosition() + (long) actualCount);
                    return actualCount;
                }
            }
        }
    }

    /**
     * Copies up to count bytes from the page at blockIndex_ref[0], starting at bufferOffset, into
     * buf at suffix, and moves to the next page whenever the current one is used up. It stops
     * early once the last page has been read to its end and returns how many bytes it copied.
     */
    private int copyAcrossPages(byte[] buf, int count, int bufferOffset, int suffix, int[] blockIndex_ref) {
        int copiedSize = 0;

        do {
            int size = MathUtils.minInt(count, this.getPageSize() - bufferOffset);
            ArrayCopier.copy(ArrayUtil.asArray(this.pages.getBlocks().get_Item(blockIndex_ref[0])), bufferOffset, ArrayUtil.asArray(buf), suffix, size);
            suffix += size;
            count -= size;
            copiedSize += size;
            // Reaching the end of a page moves the copy to offset 0 of the next page, unless this
            // was the last page.
            if (bufferOffset + size == this.getPageSize()) {
                if (blockIndex_ref[0] == this.pages.getBlocks().size() - 1) {
                    return copiedSize;
                }

                bufferOffset = 0;
                ++blockIndex_ref[0];
            } else {
                bufferOffset += size;
            }
        } while (count > 0);

        return copiedSize;
    }

    @Override
    public long seek(long offset, int origin) {
        this.checkNotDisposed();
        switch (origin) {
            case 0:
                this.setPosition(offset);
                break;
            case 1:
                this.setPosition(this.getPosition() + offset);
                break;
            case 2:
                // Origin 0 counts from the start, 1 from the current position and 2 from the end;
                // any other origin leaves the position unchanged, and setPosition rejects results
                // outside 0 to length.
                this.setPosition(this.getLength() + offset);
        }

        return this.getPosition();
    }

    @Override
    public void setLength(long value) {
        throw new NotImplementedException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        this.pages.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value) {
        this.checkNotDisposed();
        this.pages.addByte(value);
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        this.checkNotDisposed();
        return this.pages.getLength();
    }

    public int getPageSize() {
        return this.pages.getBlockSize();
    }

    @Override
    public long getPosition() {
        this.checkNotDisposed();
        return this.position;
    }

    @Override
    public void setPosition(long value) {
        this.checkNotDisposed();
        if (value < 0L) {
            throw new ArgumentException("value");
        } else if (value > this.getLength()) {
            throw new ArgumentException("value");
        } else {
            this.position = value;
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        // Setting pages to null is what makes checkNotDisposed fail on every later access.
        if (this.pages != null) {
            this.pages = null;
        }

        super.dispose(disposing);
    }

    private void checkNotDisposed() {
        if (this.pages == null) {
            throw new ObjectDisposedException("Stream disposed");
        }
    }
}
