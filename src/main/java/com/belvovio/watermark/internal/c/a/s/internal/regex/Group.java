/*
 * A group result that keeps its own text in groupValue and answers getValue and getLength from it,
 * so Capture's index and length slicing is not used for those two. getIndex still returns
 * Capture's index, which every constructor here leaves at 0. Besides the text, it carries a
 * success flag and a name. Only the five-argument constructor also sets the whole match text and
 * the group number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.regex;

public class Group extends Capture {

    private boolean success;
    private String groupValue;
    protected String groupName;
    private String matchText;
    protected int groupIndex = 0;
    /**
     * Shared unsuccessful group with empty text, returned wherever a group is missing or took no
     * part in the match.
     */
    static Group EMPTY = new Group("", false);

    public Group(String value, boolean success) {
        this(value, "", success);
    }

    Group(String value, String name, boolean success) {
        super(value);
        this.groupValue = value;
        this.success = success;
        this.groupName = name;
    }

    public Group(String groupMatch, String matchText, String group, boolean b, int groupIndex) {
        super(groupMatch);
        this.groupValue = groupMatch;
        this.success = b;
        this.groupIndex = groupIndex;
        this.matchText = matchText;
        this.groupName = group;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The captures of the group (.NET Group.Captures): the text it took when it took part in the
     * match; the matcher keeps the last capture of a repeated group only.
     */
    public com.belvovio.watermark.internal.core.api.impl.engine.regex.CaptureCollection getCaptures() {
        com.belvovio.watermark.internal.core.api.impl.engine.regex.CaptureCollection captures = new com.belvovio.watermark.internal.core.api.impl.engine.regex.CaptureCollection();
        // A failed group yields an empty collection, and a successful one yields a collection
        // holding just itself.
        if (success) {
            captures.add(this);
        }
        return captures;
    }

    @Override
    public String getValue() {
        return groupValue;
    }
    @Override
    public int getLength() {
        return groupValue.length();
    }
}
