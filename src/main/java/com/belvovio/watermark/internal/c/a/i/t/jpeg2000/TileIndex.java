package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The index of one tile in the codestream index: the markers noted (their number and the room
 * for them), and the tile-parts' start positions with the current tile-part.
 */
public class TileIndex {
    private int count;
    private long capacity;
    private PacketEntry[] entries = new PacketEntry[0];
    private long markerIndex;
    private GenericList<PacketMarker> markers;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long value) {
        this.capacity = value;
    }

    public PacketEntry[] getEntries() {
        return entries;
    }

    public void setEntries(PacketEntry[] value) {
        this.entries = value;
    }

    public long getMarkerIndex() {
        return markerIndex;
    }

    public void setMarkerIndex(long value) {
        this.markerIndex = value;
    }

    public GenericList<PacketMarker> getMarkers() {
        return markers;
    }

    public void setMarkers(GenericList<PacketMarker> value) {
        this.markers = value;
    }
}
