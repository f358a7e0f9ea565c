/*
 * Collects entries from a parse run. The constructor installs one child PostScriptParser on the
 * same source with this parser as its parent. Whenever accept receives a PostScriptParser, that
 * parser's current entry is appended to the entry list. reset installs a new empty list before the
 * base reset, so entries from an earlier run are dropped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

class EntryParser extends ParserBase {
    private PsEntryCollection map;

    public EntryParser(StreamBuffer source) {
        super(source, null);
        super.setChildren(new ParserBase[]{new PostScriptParser(source, this, true, true)});
        startMarkers = new byte[0][];
        endMarkers = new byte[0][];
    }

    public final void setOutput(ParseListener value) {
        setListener(value);
    }

    /**
     * The entries read.
     */
    public final PsEntryCollection getState() {
        return this.map;
    }

    public final PsEntryCollection getEntryList() {
        return this.map;
    }

    public final void setEntryList(PsEntryCollection value) {
        this.map = value;
    }

    @Override
    public void reset() {
        this.setEntryList(new PsEntryCollection());
        super.reset();
    }

    @Override
    public void accept(Object value) {
        PostScriptParser psp = TypeUtils.asType(value, PostScriptParser.class);

        if (psp != null) {
            // reset must run before accept, because the entry list is only created in reset.
            this.getEntryList().addEntry(psp.getCurrentEntry());
        }

        // Every value, whether a parser or not, still goes on to the base accept.
        super.accept(value);
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }
}
