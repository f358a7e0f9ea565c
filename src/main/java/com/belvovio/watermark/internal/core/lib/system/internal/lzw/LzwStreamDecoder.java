package com.belvovio.watermark.internal.core.lib.system.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.lzw.LzwDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Reads LZW codes least-significant-bit first from length-prefixed sub-blocks of up to 255 bytes.
 */
public class LzwStreamDecoder extends LzwDecoder {
    private final SubStream stream;
    private final int blockOffset;
    private byte[] buffer;
    private int codeMask;
    private int savedBits;
    private int savedBitCount;
    private int bufferPos;
    private int bufferEnd;
    private int bitBuffer;
    private int bitCount;

    public LzwStreamDecoder(SubStream stream, int codeSize) {
        this(stream, codeSize, 0, 1);
    }

    protected LzwStreamDecoder(SubStream stream, int codeSize, int prefixLength, int blockOffset) {
        super(codeSize, prefixLength);
        if (stream == null) {
            throw new ArgumentNullException("streamContainer");
        }

        this.stream = stream;
        this.blockOffset = blockOffset;

        // Reserve space for block byte count
        this.buffer = new byte[255 + this.blockOffset];
        this.codeMask = (1 << this.getCodeSize()) - 1;
        // Equal position and end make the first readCode fetch a block.
        this.bufferEnd = this.blockOffset;
    this.bufferPos = this.blockOffset;
    }

    /**
     * A truncated block gives flagged false with a label. A zero-length block gives the end code.
     */
    @Override
    protected Attributes readCode()
  {
    Attributes result = new Attributes();
    result.flagged = true;

        // Default to the end code when no more data is available
        int code = this.getEndCode();

        // Ensure we have enough bits
        while (this.bitCount < this.getCodeSize())
    {
      if (this.bufferPos < this.bufferEnd)
      {
                // Append byte to bit buffer
                this.bitBuffer = (this.buffer[this.bufferPos++] & 0xFF) << this.bitCount | this.bitBuffer;
        this.bitCount += 8;
      }
      else
      {
        // Read first byte in new block
        Attributes block = this.readBlock().copy();
        if (!block.flagged)
        {
          return block;
        }

        // Block read
        this.bufferEnd = block.level;
        if (this.bufferEnd > 0)
        {
          // There is more data to be read
          this.bufferEnd += this.blockOffset;
          this.bufferPos = this.blockOffset;
        }
        else
        {
          // A zero-length block ends the data, and the code stays the end code.
          break;
        }
      }
    }

    // Check if we have enough bits left
    if (this.bufferEnd > 0)
    {
            // Extract code from bitbuffer
            code = this.bitBuffer & this.codeMask;
            // Save the bit buffer and bit count so the read position can be restored
            this.savedBits = this.bitBuffer;
            this.bitBuffer >>= this.getCodeSize();
      this.savedBitCount = this.bitCount;
      this.bitCount -= this.getCodeSize();

    }

    result.level = code;
    return result;
  }

  @Override
  protected Attributes nextCode()
  {
        // Read next code
        Attributes result = this.readCode().copy();

        // Retry one bit further on while the code read is not the expected one
    if ((this.bufferEnd != 0) && result.flagged && (result.level != this.getClearCode()))
    {
      this.restoreBits();
      return this.nextCode();
    }

    return result;
  }

  protected void restoreBits()
  {
        // Restore the saved bit position and skip one bit
        this.bitBuffer = this.savedBits;
        this.bitBuffer >>= 1;
    this.bitCount = this.savedBitCount;
    this.bitCount--; 
  }

  @Override
  protected void onCodeSizeChanged()
  {
        // Recalculate the mask
        this.codeMask = (1 << this.getCodeSize()) - 1;
  }

  protected Attributes readBlock()
  {
    Attributes result = new Attributes();
    result.flagged = false;

        // The length byte goes into buffer[0] and the block data goes into buffer[1] onward.
        if (this.stream.read(this.buffer, 0, 1) != 1)
    {
      result.label = "Unexpected end of stream. Cannot decompress data.";
    }
    else
    {
            int blockLength = this.buffer[0] & 0xFF;
            // A length byte of 0 yields level 0, which readCode treats as end of data.
            if (this.stream.read(this.buffer, 1, blockLength) == blockLength)
      {
        result.flagged = true;
        result.level = blockLength;
      }
      else
      {
        result.label = "Unexpected end of stream. Cannot decompress data.";
      }
    }

    return result;
  }
}
