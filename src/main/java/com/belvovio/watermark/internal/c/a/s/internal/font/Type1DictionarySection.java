/*
 * Parser section that starts at "dict begin" or "dict dup begin", ends at "end", and hands its
 * body to one PostScriptParser child. When a PostScriptParser is passed to accept, its current
 * entry is appended to the state list. State is null until reset runs, so reset must come before
 * accept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;

class Type1DictionarySection extends ParserBase {
    private StateHolder state;

    public Type1DictionarySection(StreamBuffer source, ParserBase parent, boolean eliminateLiterals) {
        super(source, parent);
        setLookahead(true);
        startMarkers = new byte[][] { Encoding.getASCII().getBytes("dict begin"), Encoding.getASCII().getBytes("dict dup begin") };
        endMarkers = new byte[][] { Encoding.getASCII().getBytes("end") };
        super.setChildren(new AbstractParser[] { new PostScriptParser(source, this, eliminateLiterals, false) });
    }

    public final StateHolder getState() {
        return state;
    }

    @Override
    public void reset() {
        state = new StateHolder();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }

    @Override
    public void accept(Object parameter) {
        PostScriptParser conditionResult;
        // Other kinds of argument go straight to the base accept without adding an entry.
        if ((conditionResult = TypeUtils.safeCast(parameter, PostScriptParser.class)) != null) {
            this.state.getState().add(conditionResult.getCurrentEntry());
        }
        super.accept(parameter);
    }
}
