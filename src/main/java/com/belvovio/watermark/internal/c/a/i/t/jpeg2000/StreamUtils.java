/*
 * Static helpers that read numbers stored in reversed byte order from arrays, check reader and
 * stream arguments, pull codestream bytes through a StreamCursor, and grow a per-tile packet
 * index. The cursor's fields form one buffered window: pending and position locate the next unread
 * byte, start counts the unread bytes left in it, count totals the bytes consumed, buffer and base
 * are where the window resets to, and the 0x4 bit of state marks that the source has ended.
 * readCodestreamData serves a request from the window first, then calls readChunk until it reports
 * completion, with both methods updating those fields in step.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.util.ByteConverter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors.Jpeg2000Exception;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class StreamUtils {
    // Reads streamLength bytes starting at offset as a big-endian value.
    public static long readUInt32(byte[] buffer, long offset, long[] result, long streamLength) {
        // The bytes are written into temp in reverse, so buffer[offset] lands at
        // temp[streamLength-1]; for streamLength 2, temp[1]=buffer[offset] and
        // temp[0]=buffer[offset+1]. With streamLength 0 the loop does not run and the result is 0.
        // result[0] is both the output slot and the return value.
        long i = (streamLength & 0xffffffffL) - 1L & 0xffffffffL;
        result[0] = 0L;
        byte[] temp = ByteConverter.toBytes(result[0]);

        for (int j = 0; j < (streamLength & 0xffffffffL); j++) {
            temp[(int) (i--)] = buffer[(int) (offset + j & 0xffffffffL)];
        }

        result[0] = ByteConverter.toLong(temp, 0);
        return result[0];
    }

    public static float readFloat(byte[] buffer, long offset, float[] result) {
        // result[0] only supplies a byte array of the float's size, and its old value is
        // overwritten. The four bytes are stored reversed, with buffer[offset] going into temp[3].
        byte[] temp = ByteConverter.toBytes(result[0]);
        long idx = 3L;
        for (int i = 0; i < 4; i++) {
            temp[(int) (idx--)] = buffer[(int) (offset + i & 0xffffffffL)];
        }
        result[0] = ByteConverter.toFloat(temp, 0);
        return result[0];
    }

    public static double readDouble(byte[] buffer, long offset, double[] result) {
        // Same reversed copy as readFloat over eight bytes: buffer[offset] goes to temp[7] and
        // buffer[offset+7] to temp[0].
        byte[] temp = ByteConverter.toBytes(result[0]);
        long idx = 7L;
        for (int i = 0; i < 8; i++) {
            temp[(int) (idx--)] = buffer[(int) (offset + i & 0xffffffffL)];
        }
        result[0] = ByteConverter.toDouble(temp, 0);
        return result[0];
    }

    /**
     * Throws ArgumentException, not ArgumentNullException, for a null argument, and returns true
     * in every case that does not throw.
     */
    public static boolean validateReaderAndStream(Reader reader, StreamCursor stream) {
        if (reader == null) {
            throw new ArgumentException("rdr");
        }
        if (stream == null) {
            throw new ArgumentException("stream");
        }
        return true;
    }

    /**
     * count is the bytes already consumed and userDataLength the total, and both checks must pass
     * before subtracting. Example: userDataLength 100 and count 40 give 60.
     */
    public static long getAvailableLength(StreamCursor stream) {
        if (stream.getCount() < 0L) {
            throw new Jpeg2000Exception("Stream offset can not be negative");
        }
        if (stream.getUserDataLength() < stream.getCount()) {
            throw new Jpeg2000Exception("User data length can not be smaller than bytes offset");
        }
        return stream.getUserDataLength() > 0L ? stream.getUserDataLength() - stream.getCount() : 0L;
    }

    /**
     * Copies up to length bytes into buffer[0] from offset[0] and returns how many were copied,
     * with all arithmetic masked to unsigned 32 bits. There are three cases: the window already
     * holds length bytes; the source has ended, so only the window's remainder is returned; or the
     * remainder is copied and readChunk refills until done. 0xFFFFFFFE is returned when the source
     * has ended and no byte was copied.
     */
    public static long readCodestreamData(StreamCursor stream, byte[][] buffer, long[] offset, long length) {
        long result = 0L;

        // The whole request is served from the window; offset[0] is not advanced here, only in the
        // refill path.
        if (stream.getStart() >= length) {
            SystemArray.copyRange(SystemArray.wrap(stream.getPending()), (int) stream.getPosition(), SystemArray.wrap(buffer[0]), (int) offset[0], (int) length);
            stream.setPosition(stream.getPosition() + length);
            stream.setStart((stream.getStart() & 0xffffffffL) - (length & 0xffffffffL) & 0xffffffffL);
            result = (result & 0xffffffffL) + (length & 0xffffffffL) & 0xffffffffL;
            stream.setCount(stream.getCount() + length);
        } else if ((stream.getState() & 4) == 4) {
            result = (result & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
            SystemArray.copyRange(SystemArray.wrap(stream.getPending()), (int) stream.getPosition(), SystemArray.wrap(buffer[0]), (int) offset[0], (int) stream.getStart());
            stream.setPosition(stream.getPosition() + stream.getStart());
            stream.setCount(stream.getCount() + stream.getStart());
            stream.setStart(0L);
            // Any bytes copied are reported as their count, while an empty copy at end of data
            // reports 0xFFFFFFFE instead.
            result = (result & 0xffffffffL) > 0L ? result : 0xffffffffL - 1L;
        } else {
            // Example: start 10 and length 25 copies 10 bytes, moves offset[0] 10 past its old
            // value, leaves 15 to fetch, and resets the window to buffer and base before
            // refilling.
            if (stream.getStart() > 0L) {
                result = (result & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                SystemArray.copyRange(SystemArray.wrap(stream.getPending()), (int) stream.getPosition(), SystemArray.wrap(buffer[0]), (int) offset[0], (int) stream.getStart());
                stream.setPending(stream.getBuffer());
                stream.setPosition(stream.getBase());
                offset[0] = (offset[0] & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                length = (length & 0xffffffffL) - (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                stream.setCount(stream.getCount() + stream.getStart());
                stream.setStart(0L);
            } else {
                stream.setPending(stream.getBuffer());
                stream.setPosition(stream.getBase());
            }

            boolean r;
            long chunkResult;
            // result carries the bytes copied so far into readChunk, which adds to it; length
            // shrinks and offset[0] grows across iterations until readChunk returns true.
            do {
                long cbg_tmp = 0L;
                long[] r_currbuff = new long[1];
                r_currbuff[0] = result;
                long[] cbg = new long[1];
                cbg[0] = cbg_tmp;
                long[] bytesRead = new long[1];
                bytesRead[0] = length;
                r = readChunk(stream, buffer[0], offset, bytesRead, r_currbuff, cbg);
                length = bytesRead[0];
                result = r_currbuff[0];
                chunkResult = cbg[0];
            }
            while (!r);
            // The final count comes from cbg, which readChunk sets to a total only when it returns
            // true.
            result = chunkResult;
        }
        return result;
    }

    // Returns true once the request is served or no more data is available; cbg[0] then holds the byte count.
    private static boolean readChunk(StreamCursor stream, byte[] buffer, long[] offset, long[] r_bytesLeft, long[] r_currbuff, long[] cbg) {
        // cbg keeps this 0 on every false return.
        cbg[0] = 0;
        byte[] dataFromStream = null;
        // A request smaller than the capacity reads a full-capacity chunk into a new array that
        // becomes both buffer and pending, with base and position reset to 0. A larger request
        // reads exactly the bytes still needed, copies them straight into the caller's buffer and
        // leaves the window empty.
        if ((r_bytesLeft[0] & 0xffffffffL) < (stream.getCapacity() & 0xffffffffL)) {
            byte[][] dataFromStream_ref = new byte[1][];
            dataFromStream_ref[0] = dataFromStream;
            stream.setStart(stream.readInto(dataFromStream_ref, stream.getCapacity()));
            dataFromStream = dataFromStream_ref[0];
            stream.setBuffer(dataFromStream);
            stream.setPending(dataFromStream);
            stream.setBase(0L);
            stream.setPosition(0L);

            // A readInto result of 0xFFFFFFFE is treated as end of data: start is cleared, the 0x4
            // state bit is set so later calls take the end path in readCodestreamData, and the
            // total so far, or 0xFFFFFFFE if nothing was copied, becomes the result.
            if ((stream.getStart() & 0xffffffffL) == 0xffffffffL - 1L) {
                stream.setStart(0L);
                stream.setState(stream.getState() | 0x4);
                cbg[0] = (r_currbuff[0] & 0xffffffffL) > 0L ? r_currbuff[0] : 0xffffffffL - 1L;
                return true;
            } else if ((stream.getStart() & 0xffffffffL) >= (r_bytesLeft[0] & 0xffffffffL)) {
                r_currbuff[0] = (r_currbuff[0] & 0xffffffffL) + (r_bytesLeft[0] & 0xffffffffL) & 0xffffffffL;
                SystemArray.copyRange(SystemArray.wrap(stream.getPending()), (int) stream.getPosition(), SystemArray.wrap(buffer), (int) offset[0], (int) r_bytesLeft[0]);
                stream.setPosition(stream.getPosition() + r_bytesLeft[0]);
                stream.setStart((stream.getStart() & 0xffffffffL) - (r_bytesLeft[0] & 0xffffffffL) & 0xffffffffL);
                stream.setCount(stream.getCount() + r_bytesLeft[0]);
                cbg[0] = r_currbuff[0];
                return true;
            } else {
                // The chunk was short: everything read is copied, the window is emptied, and the
                // false return makes the caller loop for the remaining r_bytesLeft.
                r_currbuff[0] = (r_currbuff[0] & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                SystemArray.copyRange(SystemArray.wrap(stream.getPending()), (int) stream.getPosition(), SystemArray.wrap(buffer), (int) offset[0], (int) stream.getStart());
                stream.setPending(stream.getBuffer());
                stream.setPosition(stream.getBase());
                offset[0] = (offset[0] & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                r_bytesLeft[0] = (r_bytesLeft[0] & 0xffffffffL) - (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                stream.setCount(stream.getCount() + stream.getStart());
                stream.setStart(0L);
            }
        } else {
            byte[][] dataFromStream_ref = new byte[1][];
            dataFromStream_ref[0] = dataFromStream;
            stream.setStart(stream.readInto(dataFromStream_ref, r_bytesLeft[0]));
            SystemArray.copyRange(SystemArray.wrap(dataFromStream_ref[0]), 0, SystemArray.wrap(buffer), (int) offset[0], (int) stream.getStart());
            offset[0] = 0;
            if ((stream.getStart() & 0xffffffffL) == 0xffffffffL - 1L) {
                stream.setStart(0L);
                stream.setState(stream.getState() | 0x4);
                cbg[0] = (r_currbuff[0] & 0xffffffffL) > 0L ? r_currbuff[0] : 0xffffffffL - 1L;
                return true;
            } else if ((stream.getStart() & 0xffffffffL) >= (r_bytesLeft[0] & 0xffffffffL)) {
                r_currbuff[0] = (r_currbuff[0] & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                stream.setCount(stream.getCount() + stream.getStart());
                stream.setPending(stream.getBuffer());
                stream.setPosition(stream.getBase());
                stream.setStart(0L);
                cbg[0] = r_currbuff[0];
                return true;
            } else {
                r_currbuff[0] = (r_currbuff[0] & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                stream.setPending(stream.getBuffer());
                stream.setPosition(stream.getBase());
                offset[0] = (offset[0] & 0xffffffffL) + (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                r_bytesLeft[0] = (r_bytesLeft[0] & 0xffffffffL) - (stream.getStart() & 0xffffffffL) & 0xffffffffL;
                stream.setCount(stream.getCount() + stream.getStart());
                stream.setStart(0L);
            }
        }
        return false;
    }

    /**
     * Appends one packet entry to the TileIndex at position tile in csInfo's list, returning true
     * whenever it does not throw. When count+1 exceeds capacity, capacity grows by 100 (100 with
     * count 100 becomes 200) and the old entries are copied into the larger array. A null slot at
     * count gets a new PacketEntry before type, offset and length are written, and count is then
     * incremented.
     */
    public static boolean appendTileEntry(long tile, FieldResult csInfo, long type, long offset, long length) {
        if (csInfo == null) {
            throw new ArgumentNullException("codestream index");
        }
        if (csInfo.getTileIndexes() == null) {
            throw new ArgumentNullException("Tile Index");
        }
        int t = (int) tile;
        GenericList<TileIndex> tile_Index = csInfo.getTileIndexes();
        if ((((TileIndex) tile_Index.get_Item(t)).getCount() + 1) > (((TileIndex) tile_Index.get_Item(t)).getCapacity() & 0xffffffffL)) {
            ((TileIndex) tile_Index.get_Item(t)).setCapacity(100L + (((TileIndex) tile_Index.get_Item(t)).getCapacity() & 0xffffffffL));
            PacketEntry[] entries = new PacketEntry[(int) ((TileIndex) tile_Index.get_Item(t)).getCapacity()];

            SystemArray.copy(SystemArray.wrap(((TileIndex) csInfo.getTileIndexes().get_Item(t)).getEntries()), SystemArray.wrap(entries), ((TileIndex) csInfo.getTileIndexes().get_Item(t)).getEntries().length);
            ((TileIndex) csInfo.getTileIndexes().get_Item(t)).setEntries(entries);
            tile_Index = csInfo.getTileIndexes();
        }

        if (((TileIndex) tile_Index.get_Item(t)).getEntries()[((TileIndex) tile_Index.get_Item(t)).getCount()] == null) {
            ((TileIndex) tile_Index.get_Item(t)).getEntries()[((TileIndex) tile_Index.get_Item(t)).getCount()] = new PacketEntry();
        }

        ((TileIndex) tile_Index.get_Item(t)).getEntries()[((TileIndex) tile_Index.get_Item(t)).getCount()].setType((short) (int) type);
        ((TileIndex) tile_Index.get_Item(t)).getEntries()[((TileIndex) tile_Index.get_Item(t)).getCount()].setOffset(offset & 0xffffffffL);
        ((TileIndex) tile_Index.get_Item(t)).getEntries()[((TileIndex) tile_Index.get_Item(t)).getCount()].setLength((int) length);
        ((TileIndex) tile_Index.get_Item(t)).setCount(((TileIndex) tile_Index.get_Item(t)).getCount() + 1);

        // For type 0xff90 the offset is also stored in the markers list at the tile's markerIndex,
        // creating the PacketMarker if that slot is null. markerIndex is not advanced here, and
        // nothing happens when the markers list is null.
        if ((type & 0xffffffffL) == 0xff90L) {
            int _marker = (int) ((TileIndex) tile_Index.get_Item(t)).getMarkerIndex();
            if (((TileIndex) tile_Index.get_Item(t)).getMarkers() != null) {
                if (((TileIndex) tile_Index.get_Item(t)).getMarkers().get_Item(_marker) == null) {
                    ((TileIndex) tile_Index.get_Item(t)).getMarkers().set_Item(_marker, new PacketMarker());
                }
                ((PacketMarker) ((TileIndex) tile_Index.get_Item(t)).getMarkers().get_Item(_marker)).setValue(offset);
            }
        }
        return true;
    }
}
