/*
 * An ordered list of Match objects, filled through the package-private add and read by position or
 * by iteration; get and getMatch throw IndexOutOfBoundsException outside 0..size-1, as ArrayList
 * does.
 */
package com.belvovio.watermark.internal.c.a.s.internal.regex;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchCollection implements Iterable<Match> {
    private ArrayList<Match> matches = new ArrayList<>();


    void add(Match m) { matches.add(m); }

    public int size() {
        return matches.size();
    }

    public Match get(int i) {
        return matches.get(i);
    }

    /** The same as size. */
    public int getCount() {
        return size();
    }

    /** The same as get. */
    public Match getMatch(int i) {
        return get(i);
    }

	@Override
	public Iterator<Match> iterator() {
		return matches.iterator();
	}


}
