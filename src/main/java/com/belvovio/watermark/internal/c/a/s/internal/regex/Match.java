/*
 * Runs a compiled Pattern over an input and presents the found match as a Group, reading index,
 * length and text live from its Matcher. The two package constructors call find, optionally from a
 * start position, and record whether it succeeded. nextMatch wraps the same Matcher in a new Match
 * and calls find again, so earlier Match objects over that Matcher then read the later match's
 * index, length and text. The pattern text is kept as groupName and scanned by parseGroupNames for
 * the labels GroupCollection pairs with group numbers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.regex;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Match extends Group{

    private Matcher matcher;
    private boolean found;
    private GroupCollection groupCollection;

    Match(Pattern p, String input){
        super(input, p.pattern(), false);
        matcher = p.matcher(input);
        found = matcher.find();
    }
    Match(Pattern p, String input, int startat){
        super(input, p.pattern(), false);
        matcher = p.matcher(input);
        found = matcher.find(startat);
    }

    private Match(Matcher matcher){
        // The value passed up is the Matcher's current match text, read before find advances it.
        // groupName becomes empty here, so parseGroupNames on this Match yields only the empty
        // string.
        super(matcher.group(), false);
        this.matcher = matcher;
        found = this.matcher.find();
    }


    public GroupCollection getGroups(){
        if(groupCollection == null)
        {
            ResizableList<String> groupNames = parseGroupNames();
            groupCollection = new GroupCollection(this, groupNames);
        }
        return groupCollection;
    }

    private ResizableList<String> parseGroupNames()
    {
        String p = groupName;
        ResizableList<String> GroupNames = new ResizableList<>();
        int nesting = 0;
        ResizableList<GroupSpan> groupSpans = new ResizableList<>();
        GroupSpan gs = new GroupSpan();
        int nocapture = 0;

        // Unescaped [ and ] track character-class depth, and parentheses inside a class are
        // skipped. An outermost ( that follows no backslash and is not followed by ? opens a span,
        // and the ) that brings nesting back to 0 closes it, so nested groups are not listed. For
        // a(b+)(?:c)(d) the spans are 2..4 and 11..12, giving b+ and d; the (?: part sets no
        // start, so its ) adds nothing.
        for (int i = 0; i < p.length(); i++)
        {
            if (p.charAt(i) == '[' && !isEscaped(p, i)) {
                nocapture++;
            } else if (p.charAt(i) == ']' && !isEscaped(p, i)) {
                nocapture--;
            } else if (nocapture > 0) {
                // inside a character class parentheses do not form groups
            } else if (p.charAt(i) == '(') {
                nesting++;
                // only an outermost, unescaped '(' that does not open a (?...) construct starts a capture group
                if (nesting <= 1 && (i <= 0 || p.charAt(i - 1) != '\\') && p.charAt(i + 1) != '?'
                        && (i <= 0 || p.charAt(i - 1) != '\\' || i <= 1 || p.charAt(i - 2) == '\\')) {
                    gs.start = i + 1;
                }
            } else if (p.charAt(i) == ')') {
                nesting--;
                if (nesting <= 0 && (p.charAt(i - 1) != '\\' || (i > 1 && p.charAt(i - 2) == '\\')) && gs.start >= 0) {
                    gs.end = i;
                    groupSpans.add(gs);
                    gs = new GroupSpan();
                }
            }
        }

        // Entry 0 is the whole pattern, standing for group 0, so the span texts line up with group
        // numbers from 1.
        GroupNames.addItem(p);

        
        for(GroupSpan gs2 : (Iterable<GroupSpan>) groupSpans)
        {
            String name = p.substring(gs2.start, gs2.end);
            GroupNames.add(name);
        }
        return GroupNames;
    }


    private boolean isEscaped(String p, int i)
    {
        // Counts the backslashes directly before i, and an odd count means escaped. With two
        // backslashes before a bracket, the bracket is not escaped.
        boolean isescaped = false;
        i--;
        while (i >= 0 && (String.valueOf(p.charAt(i))).equals("\\"))
        {
            isescaped = !isescaped;
            i--;
        }
        return isescaped;
    }

    @Override
    public boolean isSuccess(){
        return found;
    }

    @Override
    public int getIndex(){
        return matcher.start();
    }

    @Override
    public int getLength(){
        return matcher.end() - matcher.start();
    }

    @Override
    public String getValue() {
        // Valid only after a successful find, since Matcher throws IllegalStateException
        // otherwise; the same holds for getIndex and getLength.
        return matcher.group();
    }

    @Override
    public String toString() {
        return getValue();
    }

    public Match nextMatch()
    {
        return new Match(matcher);
    }

    public static Matcher getMatcher(Match match)
    {
        if (match == null)
            return null;
        return match.matcher;
    }

    /**
     * A start of -1 means no capture group is open, so a closing ) then records nothing.
     */
    private class GroupSpan
    {
        private int start=-1;
        private int end =-1;
    }
}
