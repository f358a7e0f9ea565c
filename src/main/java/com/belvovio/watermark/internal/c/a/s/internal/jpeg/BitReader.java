package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.JpegMarker;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Reads bytes from a SubStream through a 4096-byte window that is reloaded when empty, and tracks
 * markers and restart numbering.
 */
public class BitReader {
	private final SubStream source;
	private byte[] window;
	private byte[] buffer;
	private int offset;
	private int available;
	private int restartCount;
	private int marker;
	private int skipCount;
	private byte lastByte;
	private byte previousByte;

	public int getMarker() {
		return marker;
	}

	public void setMarker(int value) {
		marker = value;
	}

	public BitReader(SubStream source1) {
		this.source = source1;
		this.lastByte = 0;
		this.previousByte = 0;
		this.buffer = new byte[4096];
	}

	public void resetRestartCount() {
		this.restartCount = 0;
	}

	public void addSkipCount(int value) {
		this.skipCount += value;
	}

	/**
	 * A zero or negative count moves the position within the current window and never refills. A
	 * positive count refills as needed and stops quietly at end of data.
	 */
	public void skipBits(int bitCount) {
		if (bitCount <= 0) {
			this.offset += bitCount;
			this.available -= bitCount;
			return;
		}

		while (bitCount > this.available) {
			bitCount -= this.available;
			if (!this.fillBuffer()) {
				return;
			}
		}

		this.offset += bitCount;
		this.available -= bitCount;
	}

	public boolean hasData() {
		return (this.available != 0) || this.fillBuffer();
	}

	/**
	 * The window is the same array as buffer, so each refill overwrites the previous window's
	 * bytes.
	 */
	public boolean fillBuffer() {
		int bytesRead = this.source.read(
				this.buffer,
				0,
				4096);

		// If there wasn't any more data, the window is left empty.
		if (bytesRead <= 0) {
			this.available = 0;
			return false;
		} else {
			this.setWindow(this.buffer, bytesRead);
		}

		return true;
	}

	private void setWindow(byte[] window1, int available1) {
		this.window = window1;
		this.available = available1;
		this.offset = 0;
	}

	/**
	 * Big-endian. If the source ends after the first byte, it returns false with only the high
	 * byte set, e.g. 0x12 gives 0x1200.
	 */
	public boolean readUInt16(int[] result) {
		// Bounce out if we're hitting EOF.
		if (!this.hasData()) {
			result[0] = 0;
			return false;
		}

		this.available--;
		result[0] = (window[this.offset] & 0xFF) << 8;
		this.offset++;

		if (!this.hasData()) {
			return false;
		}

		this.available--;
		result[0] += window[this.offset] & 0xFF;
		this.offset++;
		return true;
	}

	public boolean readUInt8(int[] result) {
		// Bounce out if we're hitting EOF.
		if (!this.hasData()) {
			result[0] = 0;
			return false;
		}

		this.available--;
		result[0] = window[this.offset] & 0xFF;
		this.offset++;
		return true;
	}

	/**
	 * Copies only from the current window and never refills, so it may return fewer than size
	 * bytes.
	 */
	public int readBytes(byte[] buffer, int size) {
		int remaining = size;

		// Don't go over the buffer window.
		if (remaining > this.available) { remaining = this.available; }
		System.arraycopy(this.window, this.offset, buffer, 0, remaining);
		this.offset += remaining;
		this.available -= remaining;

		return remaining;
	}

	/**
	 * A pending marker is returned first and cleared. At end of data before the search it returns
	 * 0xD9. If data ends mid-search, or an FF is followed by an undefined marker, it returns 1.
	 */
	public byte readSymbol() {
		// If we're parsing a marker, we'll return that one.
		if (this.marker != 0) {
			byte result = (byte) this.marker;
			this.marker = 0;
			return result;
		}

		// Make sure we have data; otherwise report the end of image marker.
		if (!this.hasData()) {
			return (byte) 0xD9;
		}

		int result = 0;

		// Read until we find a marker; FF 00 is stuffed data. EOF yields 1.
		do {
			// Read until we reach an FF.
			while (result != 0xFF) {
				int[] nextByte = new int[1];
				if (!this.readUInt8(nextByte)) {
					return 1;
				}
				result = nextByte[0];
			}

			// Read any redundant fill FFs.
			do {
				int[] nextByte = new int[1];
				if (!this.readUInt8(nextByte)) {
					return 1;
				}
				result = nextByte[0];
			}
			while (result == 0xFF);
		}
		while (result == 0x00);

		// Invalid marker.
		if (EnumBase.isDefined(JpegMarker.class, (byte) result) == false) {
			return 1;
		}

		return (byte) result;
	}

	/**
	 * Empties the window so the next read refills from the rewound source.
	 */
	public void reset() {
		this.source.rewind();
		this.available = 0;
		this.offset = 0;
		this.setWindow(null, 0);
	}

	/**
	 * restartCount holds the expected restart marker 0xD0..0xD7. It advances even when a different
	 * marker is kept.
	 */
	public boolean nextMarker() {
		if (this.marker == 0 && !this.scanToMarker()) {
			return false;
		}

		// If expected restart marker.
		if (this.marker == 0xD0 + this.restartCount) {
			this.marker = 0;
		} else {
			// Bounce out at EOF.
			if (!this.checkRestart(this.restartCount)) {
				return false;
			}
		}

		// Increase current restart marker count.
		this.restartCount++;
		// Wraps after RST7, e.g. 7 + 1 gives 0.
		this.restartCount &= 7;

		// Finish off.
		return true;
	}

	/**
	 * skipCount counts skipped non-FF bytes plus 2 for each FF 00 pair. It is zeroed once a marker
	 * is found.
	 */
	private boolean scanToMarker() {
		int result = 0;

		// Read until we find a marker.
		while (true) {
			// Read until we reach an FF, counting the skipped bytes.
			while (result != 0xFF) {
				int[] value = new int[1];
				if (!this.readUInt8(value)) {
					return false;
				}
				result = value[0];
				if (result != 255) {
					this.skipCount++;
				}
			}

			// Read any redundant fill FFs.
			do {
				int[] value = new int[1];
				if (!this.readUInt8(value)) {
					return false;
				}
				result = value[0];
			}
			while (result == 0xFF);

			// If we have a non-trivial value, it is the marker.
			if (result != 0x00) {
				// Flush skip count.
				if (this.skipCount != 0) { this.skipCount = 0; }
				this.marker = result;
				return true;
			}
			this.skipCount += 2;
		}
	}

	/**
	 * With currentRestart 6 the expected marker is 0xD6. 0xD7 and 0xD0 are kept, 0xD5 and 0xD4 are
	 * scanned past, and 0xD1 to 0xD3 are dropped. Markers of 0xC0 or above that are not restart
	 * markers are kept.
	 */
	private boolean checkRestart(int currentRestart) {
		int result = this.marker;
		while (true) {
			switch (result < 0xC0 ? 2 : result >= 0xD0 && result <= 0xD7 ? (result == (0xD0 + ((currentRestart + 1) & 7)) || (result == (0xD0 + ((currentRestart + 2) & 7))) ? 3 : ((result == (0xD0 + ((currentRestart - 1) & 7))) || (result == (0xD0 + ((currentRestart - 2) & 7))) ? 2 : 1)) : 3) {
				// One of the next restart markers or another marker: keep it for the caller.
				case 3:
					return true;

				// Unexpected restart marker: drop it.
				case 1:
					this.marker = 0;
					return true;

				// Not a marker, or a recent restart marker: keep scanning.
				case 2:
					if (!this.scanToMarker()) {
						return false;
					}

					result = this.marker;

					// Return to the beginning of the loop.
					continue;
			}
		}
	}
}
