/*
 * Records an edited view of a character source as a list of segments sorted by offset, where an
 * offset is a position in the unedited source. It starts with one source-backed segment covering
 * everything. remove cuts a source range out, and insertRange places a caller's buffer at a
 * position, splitting a segment when needed. toArray then hands the segments in order, without
 * their offsets, to SegmentedReader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class SegmentMap {
    private ResizableList<OffsetSegment> segments;
    
    public SegmentMap() {
        this.segments = new ResizableList<OffsetSegment>(16);
        this.segments.addItem(new OffsetSegment(0, new Segment2(0, Integer.MAX_VALUE, null)));
    }
    
    // Binary search for the last segment whose offset is not greater than the given one.
    private int findSegment(final int offset) {
        int lo = 0;
        int hi = this.segments.size();
        while (hi - lo > 1) {
            // Shift binds looser than addition, so this is (lo + hi) / 2. With offsets 0, 10, 20
            // and offset 15, lo moves to 1 and hi drops to 2, so index 1 is returned.
            final int mid = lo + hi >> 1;
            if (offset < this.segments.get_Item(mid).offset) {
                hi = mid;
            }
            else {
                lo = mid;
            }
        }
        return lo;
    }
    
    public void remove(int offset, final int length) {
        int startSegIndex = this.findSegment(offset);
        final int endOffs;
        final int endSegIndex = this.findSegment(endOffs = offset + length);
        OffsetSegment seg = this.segments.get_Item(startSegIndex);
        if (offset < seg.offset) {
            final int remaining = length - (seg.offset - offset);
            offset = seg.offset;
            if (remaining < 0) {
                return;
            }
        }
        // Example on a fresh map: remove(10, 5) trims the only segment to end at 10 and drops no
        // whole segments. It then appends a source segment starting at 15, so source characters 10
        // to 14 are skipped.
        if (offset > seg.offset) {
            if (seg.segment.end > offset) {
                seg.segment.end = offset;
            }
            ++startSegIndex;
        }
        if (endSegIndex > startSegIndex) {
            this.segments.removeRange(startSegIndex, endSegIndex - startSegIndex);
        }
        if (startSegIndex == this.segments.size()) {
            this.segments.addItem(new OffsetSegment(endOffs, new Segment2(endOffs, Integer.MAX_VALUE, null)));
        }
        else {
            seg = this.segments.get_Item(startSegIndex);
            // The segment holding the end of the removed range keeps only its part from endOffs
            // on, because its offset and its start both move forward by the overlap.
            final int delta = endOffs - seg.offset;
            if (delta > 0) {
                seg.offset = endOffs;
                seg.segment.start += delta;
            }
        }
    }
    
    public void insert(final char[] buffer, final int offset) {
        this.insertRange(buffer, 0, buffer.length, offset);
    }
    
    public void insertRange(final char[] buffer, final int startIndex, final int endIndex, final int offset) {
        int index = this.findSegment(offset);
        final OffsetSegment seg = this.segments.get_Item(index);
        // A split is needed only when the position falls strictly inside a segment. The tail
        // becomes a new entry at the same offset, so the inserted buffer lands between the two
        // halves.
        if (seg.offset < offset) {
            if (offset < seg.offset + seg.segment.length()) {
                final Segment2 s = seg.segment;
                final OffsetSegment ns = new OffsetSegment(offset, new Segment2(s.start + offset - seg.offset, s.end, s.data));
                s.end = s.start + offset - seg.offset;
                this.segments.insertItem(index + 1, ns);
            }
            ++index;
        }
        // findSegment returns the last entry at an offset, so repeated inserts at one position
        // keep their call order.
        this.segments.insertItem(index, new OffsetSegment(offset, new Segment2(startIndex, endIndex, buffer)));
    }
    
    Segment2[] toArray() {
        final Segment2[] array = new Segment2[this.segments.size()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = this.segments.get_Item(i).segment;
        }
        return array;
    }


}
