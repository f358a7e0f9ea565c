package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;

/**
 * A match about to be replaced: the match, the node its first character is in and the offset of
 * that character in the node, and the replacement, which the callback may change.
 */
public class ReplacingArgs
{
    private final Match match;
    private final RtfNode matchNode;
    private final int matchOffset;
    private String replacement;

    ReplacingArgs(Match match, RtfNode matchNode, int matchOffset, String replacement)
    {
        this.match = match;
        this.matchNode = matchNode;
        this.matchOffset = matchOffset;
        this.replacement = replacement;
    }

    public Match getMatch()
    {
        return match;
    }

    public RtfNode getMatchNode()
    {
        return matchNode;
    }

    public int getMatchOffset()
    {
        return matchOffset;
    }

    public String getReplacement()
    {
        return replacement;
    }

    public void setReplacement(String value)
    {
        replacement = value;
    }
}
