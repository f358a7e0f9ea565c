/*
 * Checks that FilteredEnumerator passes each item of an inner IEnumerable, together with a fixed
 * state, to a predicate. Draining it must yield only the items the predicate accepts, each once
 * and in their original order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class FilteredEnumeratorTest {

    @Test
    void returnsEachAcceptedItemOnce() {
        final Iterator<Integer> items = Arrays.asList(1, 2, 3, 4, 5, 6).iterator();
        IEnumerable<Integer> inner = new IEnumerable<Integer>() {
            public boolean hasNext() { return items.hasNext(); }
            public Integer next() { return items.next(); }
            public void dispose() { }
        };
        FilteredEnumerator<Integer> even = new FilteredEnumerator<Integer>(inner, new FilteredEnumerator.Predicate() {
            // The state is the 2 given to the constructor, so only items with item % 2 == 0 pass.
            public boolean test(Object item, Object state) { return (Integer) item % (Integer) state == 0; }
        }, 2);
        List<Integer> seen = new ArrayList<Integer>();
        // hasNext is called before each next, and the result must contain no repeats or gaps.
        while (even.hasNext()) {
            seen.add(even.next());
        }
        assertEquals(Arrays.asList(2, 4, 6), seen);
    }
}
