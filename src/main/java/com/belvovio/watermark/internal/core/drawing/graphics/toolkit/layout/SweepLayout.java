/*
 * Gives each MetafileObject key a dense index in the order the key is first seen, and records the
 * layout depth at that moment as the start of an interval. computeOrder then runs a sweep over the
 * intervals: it assigns each interval a slot position in an order array, calls emitSegment as
 * intervals close, and passes the array to applyOrder. Subclasses supply the depth, the drawing
 * and state operations, and the hooks onIndexAdded, applyOrder and emitSegment. Keys must be
 * registered through getOrAddIndex before computeOrder runs. reset starts a fresh round.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.layout;

import com.belvovio.watermark.internal.core.drawing.graphics.LayoutState;
import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.PathCollection;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.emf.MetafileObject;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Comparator;

public abstract class SweepLayout {
    /**
     * Intervals kept in first-seen order, so an interval's position in this list equals its index
     * and the value stored for its key in _indexMap.
     */
    private GenericList<Interval> _entries = new GenericList<Interval>();

    private GenericList<Interval> getEntries() {
        return _entries;
    }

    private GenericList<Interval> setEntries(GenericList<Interval> value) {
        _entries = value;
        return value;
    }

    /**
     * Maps each key to its position in _entries, so a repeated key resolves to the same interval
     * instead of creating a new one.
     */
    private GenericDictionary<MetafileObject, Integer> _indexMap = new GenericDictionary<MetafileObject, Integer>();

    private GenericDictionary<MetafileObject, Integer> getIndexMap() {
        return _indexMap;
    }

    private GenericDictionary<MetafileObject, Integer> setIndexMap(GenericDictionary<MetafileObject, Integer> value) {
        _indexMap = value;
        return value;
    }

    private int _nextIndex;

    private int setNextIndex(int value) {
        _nextIndex = value;
        return value;
    }

    protected SweepLayout() {
    }

    public void reset() {
        // The list and map are replaced with new instances rather than cleared, and the next index
        // a key receives is again 0.
        this.setEntries(new GenericList<Interval>());
        this.setIndexMap(new GenericDictionary<MetafileObject, Integer>());
        this.setNextIndex(0);
        this.setCounter(0);
    }

    public abstract void beginLayout();

    public abstract void endLayout();

    public abstract void drawText(String s, PointD bounds, float gdiFont);

    public abstract void drawRecord(WmfRecord aRecord, Rectangle2 aBounds, Rectangle2 aClip);

    public abstract void setState(LayoutState state);

    public abstract void closePath();

    public abstract void setMode(int clip);

    public abstract void setClip(Matrix2 clip);

    public abstract void setFill(int fill);

    public abstract void setStroke(int stroke);

    public abstract void setWidth(int width);

    public abstract void setAlpha(int alpha);

    public abstract void setMatrix(PathCollection paths);

    public abstract int getDepth();

    public void computeOrder() {
        // sortedOrder makes all of its emitSegment calls before it returns, so the subclass
        // receives every segment before applyOrder sees the final order.
        applyOrder(sortedOrder());
    }

    public int getOrAddIndex(MetafileObject recordKey) {
        // tryGetValue fills the one-element array as an out parameter, and its value is read only
        // when the key was found.
        Integer index[] = new Integer[]{0};
        boolean found = this.getIndexMap().tryGetValue(recordKey, index);
        Integer existing = index[0];
        if (found) {
            // A repeated key returns its existing index. The depth is not read again and
            // onIndexAdded is not called again.
            return existing;
        }
        // The new index is the current list size, so indices run 0, 1, 2 and so on without gaps.
        int target = this.getEntries().size();
        Interval interval = new Interval(recordKey, target);
        // The start recorded is the subclass's depth at the moment of the key's first
        // registration.
        interval.setStart(this.getDepth());
        this.getEntries().addItem(interval);
        this.getIndexMap().set_Item(recordKey, target);
        // The hook runs after the list and map are updated, so the subclass can already look the
        // key up when it is called.
        onIndexAdded(recordKey, target);
        return target;
    }

    public abstract void onIndexAdded(Object recordKey, int target);

    private int _counter;

    private void setCounter(int value) {
        _counter = value;
    }

    protected abstract void applyOrder(int order[]);

    protected abstract void emitSegment(int index, int original);

    protected MetafileObject getKey(int order) {
        // order is an interval index, which is a position in _entries, not a slot position from
        // the order array.
        return this.getEntries().get_Item(order).getKey();
    }

    private Interval getInterval(int i) {
        return this.getEntries().get_Item(i);
    }

    private int[] sortedOrder() {
        // Indexed by interval index, each entry holds the slot the interval was placed in. The
        // array has one more entry than there are intervals, and an entry that is never assigned
        // stays 0.
        int order[] = new int[this.getEntries().size() + 1];
        int based = 0;
        GenericList<Interval> sortedList = new GenericList<Interval>();
        sortedList.addAll(this.getEntries());
        sortedList.sort(new IntervalStartComparator());
        int sourceIndex = 0;
        int sortedIndex = 0;
        // Holds the intervals that are currently open, by slot. Setting a slot back to null lets a
        // later interval reuse that position.
        Interval[] queue = new Interval[this.getEntries().size() + 1];
        // Each pass either opens the next interval in list order or closes the interval with the
        // smallest remaining end. For example, with A (start 0, end 2) then B (start 1, end 3): A
        // opens in slot 1, then B opens in slot 2 because 1 < 2. The sorted tail loop then emits A
        // with 2 + 0 and B with 3 + 1, giving order [1, 2, 0].
        while (sourceIndex < this.getEntries().size() && sortedIndex < sortedList.size()) {
            Interval src = this.getInterval(sourceIndex);
            Interval other = sortedList.get_Item(sortedIndex);
            if (src.getStart() < other.getEnd()) {
                sourceIndex++;
                // In this loop, slot searches begin at position 1.
                for (int pos = 1; pos < queue.length; pos++) {
                    if (queue[pos] == null) {
                        queue[pos] = src;
                        order[src.getIndex()] = pos;
                        break;
                    }
                }
            } else {
                for (int pos = 1; pos < queue.length; pos++) {
                    if (queue[pos] == other) {
                        // based rises by one for each segment emitted, so the n-th emitted
                        // segment, counting from 0, gets its end value plus n.
                        this.emitSegment(other.getEnd() + based++, other.getIndex());
                        queue[pos] = null;
                        break;
                    }
                }
                sortedIndex++;
            }
        }
        while (sourceIndex < this.getEntries().size()) {
            Interval src = this.getInterval(sourceIndex);
            for (int pos = 0; pos < queue.length; pos++) {
                if (queue[pos] == null) {
                    queue[pos] = src;
                    order[src.getIndex()] = pos;
                    break;
                }
            }
            sourceIndex++;
        }
        while (sortedIndex < this.getEntries().size()) {
            Interval other = sortedList.get_Item(sortedIndex);
            for (int pos = 0; pos < queue.length; pos++) {
                if (queue[pos] == other) {
                    this.emitSegment(other.getEnd() + based++, other.getIndex());
                    queue[pos] = null;
                    break;
                }
            }
            sortedIndex++;
        }
        return order;
    }

    private static class IntervalStartComparator implements Comparator {
        /**
         * Despite the method's name, intervals are ordered by their end values, and equal ends
         * compare as 0.
         */
        public int compareStarts(Interval o1, Interval o2) {
            return o1.getEnd() < o2.getEnd() ? -1 : (o1.getEnd() == o2.getEnd() ? 0 : 1);
        }

        @Override
        public int compare(Object x, Object y) {
            return this.compareStarts((Interval) x, (Interval) y);
        }
    }

    /**
     * One registered key, together with its index in the entries list, the depth at which it
     * started, an end value and a visited flag.
     */
    private static class Interval {
        private MetafileObject key;

        private MetafileObject getKey() {
            return key;
        }

        private void setKey(MetafileObject value) {
            key = value;
        }

        private int index;

        private int getIndex() {
            return index;
        }

        private void setIndex(int value) {
            index = value;
        }

        private int start;

        private int getStart() {
            return start;
        }

        private void setStart(int value) {
            start = value;
        }

        private int end;

        private int getEnd() {
            return end;
        }

        private void setEnd(int value) {
            end = value;
        }

        private boolean visited;

        private void setVisited(boolean value) {
            visited = value;
        }

        public Interval(MetafileObject key, int i) {
            this.setKey(key);
            this.setIndex(i);
            // Start and end begin at -1. getOrAddIndex overwrites the start right after
            // construction.
            this.setStart(-1);
            this.setEnd(-1);
            this.setVisited(false);
        }
    }
}
