/*
 * Gives the groups of one Match by number or by name, taking their text from that Match's
 * java.util.regex Matcher. Numbered groups are built on first use and cached, one for each Matcher
 * group plus group 0. Group.EMPTY stands in for groups that took no part and for every group when
 * the match failed. Name lookups build a fresh Group on each call. Because the Matcher is shared
 * with the Match, the cache holds whatever the Matcher reported when the groups were first read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.regex;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;
import java.util.regex.Matcher;

public class GroupCollection  implements SyncCollection,Enumerable {
    private ResizableList<String> names;
    private Match match;
    private Matcher matcher;
    private ResizableList<Group> groups;

    GroupCollection(Match match, ResizableList<String> names){
        this.match = match;
        this.names = names;
        this.matcher = Match.getMatcher(this.match);
    }

    public Group get(int groupIndex)
    {
        return getGroup(groupIndex);
    }

    /** The group of the name (= getByName), as the indexer names it. */
    public Group get(String name)
    {
        return getByName(name);
    }

    /** The group of the number (= get), as the indexer names it. */
    public Group get_Item(int groupIndex)
    {
        return getGroup(groupIndex);
    }

    public Group get2(int groupIndex)
    {
        return getGroup(groupIndex);
    }

    /**
     * The group of that name (.NET Groups[name]); Group.EMPTY when the match failed, the name is
     * not in the pattern, or the group took no part in the match.
     */
    public Group getByName(String name)
    {
        if (!match.isSuccess())
            return Group.EMPTY;
        String value;
        try
        {
            // Matcher.group(String) throws IllegalArgumentException when the pattern has no group
            // of that name, so unknown names become Group.EMPTY; the success check above keeps it
            // from being called when there is no match.
            value = matcher.group(name);
        }
        catch (IllegalArgumentException e)
        {
            return Group.EMPTY;
        }
        if (value == null)
            return Group.EMPTY;
        return new Group(value, matcher.group(0), name, true, names.indexOfItem(name));
    }

    public Group getGroup(int groupIndex)
    {
        // Out-of-range numbers give Group.EMPTY instead of throwing: with two capture groups the
        // count is 3, so get(3) and get(-1) both return EMPTY.
        if (groupIndex < getCount() && groupIndex >= 0)
            return getGroups().get(groupIndex);
        else
            return Group.EMPTY;
    }

    private void populateGroups()
    {
        int count = getCount();
        groups = new ResizableList<Group>(count);
        for (int i = 0; i < count; i++)
        {
            String groupMatch = null;
            if (match.isSuccess())
                groupMatch = matcher.group(i);
            // Null text means the group took no part in the match or the match failed. Groups past
            // the end of names get a plain Group with an empty name and group number 0.
            if (groupMatch == null)
                groups.add(Group.EMPTY);
            else if (i >= names.size())
                groups.add(new Group(groupMatch,"",true));
            else
            {
                String matchText = matcher.group(0);
                String group = names.get(i);
                groups.add(new Group(groupMatch, matchText, group, true, i));
            }
        }
    }

    private ResizableList<Group> getGroups(){
        if(groups == null)
            populateGroups();
        return groups;
    }

    public int getCount(){
        // groupCount leaves out group 0, hence the +1. It depends only on the pattern, so the
        // count is the same whether or not the match succeeded.
        return matcher.groupCount() + 1;
    }


	@Override
	 public int size() {
		return getCount();
	}

	@Override
	public Object getSyncRoot() {
		// The cached group list serves as the lock object, so asking for it also builds the list.
		return getGroups();
	}

	@Override
	public void copyTo(ArrayUtil ar, int i) {
		getGroups().copyToArray(ar, i);
		
	}
	@Override
	public Collection2 getIterator() {
		return getGroups().getEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getIterator();
	}
}
