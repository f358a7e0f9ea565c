package com.belvovio.watermark.internal.c.a.s.internal.path;

import java.util.Iterator;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 Encapsulate collection of path segments
 */
public class PathSegmentCollection implements IList<PathSegment> {
    /**
     * Keyed by segment type and kept sorted. Iteration, writing and the data pass for wide
     * segments therefore follow ascending type order, not the order the segments were read.
     */
    private SortedList<Integer, PathSegment> segments;

    /**
     Initializes a new instance of the {@link PathSegmentCollection} class. and initialize proper members.
     */
    public PathSegmentCollection() {
        segments = new SortedList<Integer, PathSegment>();
    }

    /**
     Gets segment with specified type

     @param type Type of segment to be accessed.
     */
    public PathSegment getSegment(int type) {
        // Returns null when no segment of this type is present.
        if (!segments.containsKey(type))
            return null;

        return segments.get_Item(type);
    }

    /**
     The segment with the specified type, or null (= getSegment).
     */
    public PathSegment getProperty(int type) {
        return getSegment(type);
    }

    /**
     The segment with the specified type, or null (= getSegment).
     */
    public PathSegment findAttribute(int type) {
        return getSegment(type);
    }

    /**
     The segment with the specified type, or null (= getSegment).
     */
    public PathSegment getItem(int type) {
        return getSegment(type);
    }

    /**
     Whether a segment of the specified type is present (= containsSegment).
     */
    public boolean hasProperty(int type) {
        return containsSegment(type);
    }

    /**
     Sets segment with specified type

     @param type Type of segment to be set.
     @param value The segment.
     */
    public void setSegment(int type, PathSegment value) {
        segments.set_Item(type, value);
    }

    /**
     Gets number of segments inside this collection.
     */
    public int getCount() {
        return segments.size();
    }

    /**
     Adds the specified segment to this collection

     @param segment Segment to be added.
     */
    public void add(PathSegment segment) {
        // The key is always the segment's own type. Use addOrUpdate when a segment of that type
        // may already exist.
        segments.addItem(Integer.valueOf(segment.getType()), segment);
    }

    /**
     Adds the specified segment (= add).
     */
    public void addAttribute(PathSegment segment) {
        add(segment);
    }

    /**
     Adds the specified segment or replaces the one of its type (= addOrUpdate).
     */
    public void put(PathSegment segment) {
        addOrUpdate(segment);
    }

    /**
     Adds the specified segment or replaces the one of its type (= addOrUpdate).
     */
    public void set(PathSegment segment) {
        addOrUpdate(segment);
    }

    /**
     The segment with the specified type, or null (= getSegment).
     */
    public PathSegment get(int type) {
        return getSegment(type);
    }

    /**
     Whether a segment of the specified type is present (= containsSegment).
     */
    public boolean contains(int type) {
        return containsSegment(type);
    }

    /**
     Removes the segment of the specified type (= removeSegment).
     */
    public void remove(int type) {
        removeSegment(type);
    }

    /**
     Gets number of segments inside this collection (= getCount).
     */
    public int size() {
        return getCount();
    }

    /**
     Adds the specified segment to this collection or replaces with current

     @param segment Segment to be added.
     */
    public void addOrUpdate(PathSegment segment) {
        // Replaces any existing segment of the same type instead of adding a second one.
        if (!segments.containsKey(segment.getType()))
            add(segment);
        else
            segments.set_Item(segment.getType(), segment);
    }

    /**
     Clears all the segments in this collection.
     */
    public void clearSegments() {
        segments.clear();
    }

    /**
     Determines whether this collection contains segment of the specified type.

     @param segType Type (key) of segment.
     @return the boolean
     */
    public boolean containsSegment(int segType) {
        return segments.containsKey(segType);
    }

    /**
     Returns the IEnumerator for this object
     */
    @Override
    public IEnumerable<PathSegment> getEnumerator() {
        return segments.getValueCollectionView().getEnumerator();
    }

    /**
     Removes segment with specified type

     @param segType Type (key) of segment.
     */
    public void removeSegment(int segType) {
        segments.removeItemByKey(segType);
    }

    /**
     Reads attribute segments from binary data.

     @param reader       The reader containing data of attributes
     @param segmentsRead Number of segments read
     @param segCount     Total number of segments
     */
    void readSegments(BinaryReader reader, int segmentsRead, int segCount) {
        // Reading takes two passes. First come segCount fixed headers of 2 + 4 bytes each, then
        // the extra data of wide properties. segmentsRead is not used.
        boolean containsProperty = false;
        for (int segId = 0; segId < segCount; segId++) {
            // Masked to 16 bits so the flag tests below see only the unsigned header word.
            int data = reader.readInt16() & 0xFFFF;
            // The low 14 bits hold the type, bit 14 the relative flag and bit 15 the wide flag.
            // For example, 0xC0C0 is a wide, relative segment of type 192.
            int type = data & 0x3FFF;
            boolean isRelative = (data & 0x4000) != 0;
            // The int mask sign-extends to 0xFFFF8000, but data is already 16-bit, so only bit 15
            // is tested.
            boolean wide = (data & (int) ((short) 0x8000)) != 0;

            // The 4-byte value is read for every header, including skipped ones, so the stream
            // stays aligned on the next header.
            long content = reader.readUInt32();
            // Wide entries are not checked for an existing type before add, unlike plain entries.
            if (wide) {
                containsProperty = true;

                // Keeps the low 32 bits; values above 0x7FFFFFFF become negative ints.
                int value = (int) (content & 0xFFFFFFFFL);
                // creates the segment matching the type
                switch (type) {
                    case 192:

                        add(new ComplexProperty192(type, value));

                        break;
                    case 197:

                        add(new ComplexProperty197(type, value));

                        break;
                    case 325:
                    case 326:
                    case 337:
                    case 338:
                    case 341:
                    case 342:
                    case 343:
                    case 407:
                    case 463:
                    case 899:
                    case 928:
                    case 1284:
                    case 1288:
                    case 1359:
                    case 1423:
                    case 1487:
                    case 1551:

                        add(new SharedComplexProperty(type, value));

                        break;
                    case 896:

                        add(new ComplexProperty896(type, value));

                        break;
                    case 937:

                        add(new ComplexProperty937(type, value));

                        break;
                    // Any other wide type is kept as a plain ByteArrayProperty, so its data is
                    // still consumed in the second pass.
                    default:

                        add(new ByteArrayProperty(type, value));

                        break;
                }
            } else {
                // For plain entries the first occurrence of a type wins. Later duplicates are
                // dropped, but their 6 bytes have already been consumed.
                if (this.segments.containsKey(type)) {
                    continue;
                }

                switch (type) {
                    case 127:

                        add(new ControlFlags(content));

                        break;
                    case 133:

                        add(new Property133(content));

                        break;
                    case 191:

                        add(new Property191(content));

                        break;
                    case 195:

                        add(new Property195(content));

                        break;
                    case 196:

                        add(new Property196(content));

                        break;
                    case 255:

                        add(new Property255(content));

                        break;
                    case 319:

                        add(new Property319(content));

                        break;
                    case 383:

                        add(new Property383(content));

                        break;
                    case 385:

                        add(new Property385(content));

                        break;
                    case 447:

                        add(new Property447(content));

                        break;
                    case 511:

                        add(new Property511(content));

                        break;
                    case 575:

                        add(new StatusFlags(content));

                        break;
                    case 703:

                        add(new Property703(content));

                        break;
                    case 767:

                        add(new Property767(content));

                        break;
                    case 831:

                        add(new ModeFlags(content));

                        break;
                    case 927:

                        add(new Property927(content));

                        break;
                    case 959:

                        add(new Property959(content));

                        break;
                    // Only unlisted types keep the relative flag; the typed classes above do not
                    // receive it.
                    default:

                        add(new AttributeEntry(type, isRelative, content));

                        break;
                }
            }
        }

        // Wide data follows all headers and is read in ascending type order. It must match the
        // order in which writeSegments emits it, or the reads misalign.
        if (containsProperty) {
            Iterator iterator = segments.iterator();
            while (iterator.hasNext()) {
                Object tempVar = ((KeyValuePair) iterator.next()).getValue();
                ByteArrayProperty iseg = (tempVar instanceof ByteArrayProperty ? (ByteArrayProperty) tempVar : null);
                if (iseg != null)
                    iseg.read(reader);
            }
        }
    }

    /**
     Writes segments to the stream.

     @param writer The stream writer to be used.
     @return number of bytes written actually.
     */
    int writeSegments(BinaryWriter writer) {
        // The byte count comes from the stream position, so it reflects what write actually
        // emitted rather than getSize.
        long start = writer.getBaseStream().getPosition();
        Iterator iterator = segments.iterator();
        while (iterator.hasNext()) {
            ((PathSegment) ((KeyValuePair) iterator.next()).getValue()).write(writer);
        }

        // Data of wide properties goes after all headers, in key order, mirroring readSegments.
        Iterator iterator1 = segments.iterator();
        while (iterator1.hasNext()) {
            Object tempVar = ((KeyValuePair) iterator1.next()).getValue();
            ByteArrayProperty iseg = (tempVar instanceof ByteArrayProperty ? (ByteArrayProperty) tempVar : null);
            if (iseg != null) {
                iseg.writeData(writer);
            }
        }

        return (int) (writer.getBaseStream().getPosition() - start);
    }

    /**
     Gets total collection size in bytes
     */
    int getTotalSize() {
        // An empty collection gives 0.
        int sum = 0;

        Iterator iterator = segments.iterator();
        while (iterator.hasNext()) {
            sum += ((PathSegment) ((KeyValuePair) iterator.next()).getValue()).getSize();
        }

        return sum;
    }

    @Override
    public Collection2 getEnumerableView() {
        // Yields only the segments, without their type keys, in ascending type order.
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
