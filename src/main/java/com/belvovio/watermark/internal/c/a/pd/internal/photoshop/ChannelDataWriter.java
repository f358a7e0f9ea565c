/*
 * Collects each color channel's output in a separate pair of buffers. Nothing is written to the
 * destination stream until the expected number of bytes for all channels has arrived, and then
 * everything is written in one pass. initChannels creates one ChannelPipe per channel, with
 * buffers from allocateBuffers; these are heap arrays where possible and stream-backed storage
 * when memory runs out. writeChunk passes each chunk to its channel's pipe and counts down the
 * remaining bytes. When the count reaches zero it rewinds to the start position and writes every
 * channel's lengths buffer, then every channel's data buffer.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Array;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.channels.ChannelPipe;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.io.StreamFactory;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/// <summary>
/// Buffers the data of whole color channels and writes all buffers to the stream
/// once the data of every channel has been received.
/// </summary>
public final class ChannelDataWriter extends CodecBase {
    private ChannelPipe[] channels;
    /**
     * Bytes still expected across all channels. The final flush happens only when this reaches
     * exactly zero.
     */
    private int remaining;
    /**
     * Stream position after the flush. It stays 0 until then, so getLength reports 0 before all
     * the data has been written.
     */
    private long length;

    /// <summary>
    /// Initializes a new instance of the <see cref="ChannelDataWriter"/> class.
    /// </summary>
    /// <param name="source">The source stream.</param>
    /// <param name="sourceLength">Length of the source.</param>
    /// <param name="destInfo">The destination image information.</param>
    /// <param name="context">The context.</param>
    public ChannelDataWriter(DataStream source, long sourceLength, ImageInfo destInfo, CodecContext context) {
        super(source, sourceLength, destInfo, context);
        // Total input expected from all channels. For example, 100 bytes per row, 50 rows and 3
        // channels give 15000.
        remaining = getBytesPerRow() * destInfo.getHeight() * destInfo.getChannelsCount();
    }

    @Override
    public long getLength() {
        return length;
    }

    /**
     * Returns its two buffers through one-element arrays. Each buffer is first tried as an
     * in-memory array and, on OutOfMemoryError, as a stream from StreamFactory. An ImageException
     * is thrown only if the stream allocation also runs out of memory.
     */
    public static void allocateBuffers(int blockSize, int pipeBlockSize, BufferSink[] channelBuffer, BufferSink[] pipeBuffer) {
        // Both slots are cleared first so that the cleanup below disposes only buffers created by
        // this call.
        pipeBuffer[0] = null;
        channelBuffer[0] = null;
        try {
            try {
                channelBuffer[0] = new MemoryBufferSink(new byte[blockSize]);
            } catch (OutOfMemoryError ignored) {
            }

            if (channelBuffer[0] == null) {
                try {
                    channelBuffer[0] = new StreamBufferSink(StreamFactory.create(blockSize));
                } catch (OutOfMemoryError e) {
                    throw new ImageException("Fatal error. Cannot allocate data buffer to continue execution", e);
                }
            }

            try {
                pipeBuffer[0] = new MemoryBufferSink(new byte[pipeBlockSize]);
            } catch (OutOfMemoryError e) {
                // alloc in stream
            }

            if (pipeBuffer[0] == null) {
                try {
                    pipeBuffer[0] = new StreamBufferSink(StreamFactory.create(pipeBlockSize));
                } catch (OutOfMemoryError e) {
                    throw new ImageException("Fatal error. Cannot allocate data buffer to continue execution", e);
                }
            }
        } catch (RuntimeException e) {
            // If a later step fails, any buffer already created is disposed before the exception
            // propagates, so a failed call leaves nothing for the caller to release.
            if (channelBuffer[0] != null) {
                channelBuffer[0].dispose();
            }

            if (pipeBuffer[0] != null) {
                pipeBuffer[0].dispose();
            }

            throw e;
        }
    }

    /**
     * Inits the channels.
     */
    @Override
    protected void initChannels() {
        int p = ChannelPipe.getBufferSize(getBytesPerRow(), getImageInfo().getHeight());
        // Two bytes per row, so 50 rows give a 100-byte block.
        int channelBlockSize = getImageInfo().getHeight() * 2;
        channels = new ChannelPipe[getImageInfo().getChannelsCount()];
        for (int i = 0; i < getImageInfo().getChannelsCount(); i++) {
            BufferSink[] pipeBufferRef = new BufferSink[1];
            BufferSink[] channelBufferRef = new BufferSink[1];

            // Each channel gets its own pair of buffers, so its output stays separate until the
            // flush.
            allocateBuffers(channelBlockSize, p, channelBufferRef, pipeBufferRef);
            BufferSink pipeBuffer = pipeBufferRef[0];
            BufferSink channelBuffer = channelBufferRef[0];

            channels[i] = new ChannelPipe(p, getBytesPerRow(), getImageInfo().getHeight(), getImageInfo().getHeight(), pipeBuffer, channelBuffer);
        }
    }

    /**
     * Writes the chunk.
     *
     * @param channel      The channel.
     * @param elementIndex Index of the element.
     * @param buffer       The buffer.
     * @param bufferLength Length of the buffer.
     */
    @Override
    protected void writeChunk(int channel, long elementIndex, byte[] buffer, int bufferLength) {
        ChannelPipe pipe = channels[channel];
        pipe.write(buffer, 0, bufferLength);
        remaining -= bufferLength;
        if (remaining == 0) {
            // Seek origin 0 places the output at the start position, regardless of where the
            // stream currently stands.
            getStream().seek(getStartPosition(), 0);
            // All lengths buffers are written first, in channel order, and only then all data
            // buffers. Swapping these two loops changes the layout of the written block.
            for (int i = 0; i < getImageInfo().getChannelsCount(); i++) {
                ((BufferSink) channels[i].getLengthsBuffer()).writeTo(getStream());
            }

            for (int i = 0; i < getImageInfo().getChannelsCount(); i++) {
                ((BufferSink) channels[i].getDataBuffer()).writeTo(getStream());
            }

            // This is an absolute stream position, not a count measured from the start position.
            length = getStream().getPosition();
        }
    }

    /**
     * Releases the channels.
     */
    @Override
    protected void releaseChannels() {
        for (int i = 0; i < getImageInfo().getChannelsCount(); i++) {
            // Each dispose is guarded separately, so one failing buffer does not stop the others
            // from being released.
            try {
                ((Disposable) channels[i].getDataBuffer()).dispose();
            } catch (RuntimeException ignore) {
            }

            try {
                ((Disposable) channels[i].getLengthsBuffer()).dispose();
            } catch (RuntimeException ignore) {
            }
        }

        super.releaseChannels();
    }

    /**
     * Fallback sink backed by a temporary stream. It counts the bytes it appends so that writeTo
     * copies exactly what was written.
     */
    private static class StreamBufferSink extends BufferSink {
        private final DataStream target;
        private long written;

        public StreamBufferSink(DataStream target) {
            this.target = target;
        }

        @Override
        public void write(byte[] buffer, int bufferLength) {
            target.write(buffer, 0, bufferLength);
            written += bufferLength;
        }

        @Override
        public void writeTo(DataStream stream) {
            // Rewinds first, because writing leaves the temporary stream at its end.
            target.seekToBegin();
            target.copyTo(stream, written);
        }

        /**
         * Releases the resources associated with buffer.
         */
        @Override
        protected void releaseResources() {
            // The sink owns its temporary stream and disposes it along with itself.
            target.dispose();
            super.releaseResources();
        }
    }

    /**
     * Sink over the fixed array passed in at construction. position counts the filled bytes, and
     * writeTo emits only those.
     */
    private static class MemoryBufferSink extends BufferSink {
        private final byte[] buffer;
        private int position;

        public MemoryBufferSink(byte[] buffer) {
            this.buffer = buffer;
        }

        @Override
        public void write(byte[] buffer, int bufferLength) {
            Array.copy(SystemArray.wrap(buffer), 0, SystemArray.wrap(this.buffer), position, bufferLength);
            position += bufferLength;
        }

        @Override
        public void writeTo(DataStream stream) {
            stream.write(buffer, 0, position);
        }
    }
}
