/*
 * Parses an array definition that opens with the word array and closes with def or one of its
 * variants, and gathers its elements into a StateHolder3. Its values come from an element token
 * and a procedure body token. accept adds each element or procedure body value to the holder's
 * state list in the order they arrive. PostScriptParser reads the holder through getProcedure and
 * stores it as its entry's value with type code 4.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

class ArrayDefinition extends ParserBase {
	private StateHolder3 procedure;

	public ArrayDefinition(StreamBuffer streamBuffer, ParserBase parent) {
		super(streamBuffer, parent);

		setLookahead(true);

		startMarkers = new byte[][] { Encoding.getASCII().getBytes("array") };

		endMarkers = new byte[][] { Encoding.getASCII().getBytes("def"), Encoding.getASCII().getBytes("readonly def"),
				Encoding.getASCII().getBytes("ND\r"), Encoding.getASCII().getBytes("ND\n"),
				Encoding.getASCII().getBytes("|-\r"), Encoding.getASCII().getBytes("|-\n") };

		// The element token must stay at index 0, because accept casts children[0] to
		// ArrayElementToken when it disables it.
		super.setChildren(new AbstractParser[] { new ArrayElementToken(streamBuffer, this),
				new ProcedureBodyToken(streamBuffer, this) });
	}

	/**
	 * This is null until reset runs. Each reset swaps in a new, empty holder, so a reference taken
	 * earlier keeps the old elements.
	 */
	public final com.belvovio.watermark.internal.c.a.s.internal.font.StateHolder3 getProcedure() {
		return procedure;
	}

	@Override
	public void reset() {
		procedure = new StateHolder3();
		super.reset();
	}

	@Override
	protected void advance(int index) {
		super.advance(index);
	}

	@Override
	public void accept(Object token) {
		ProcedureBodyToken h;
		if ((h = TypeUtils.tryCast(token, ProcedureBodyToken.class)) != null) {
			// once a procedure body is found, plain elements are no longer collected
			((ArrayElementToken) super.getChildren()[0]).setEnabled(false);
			procedure.getState().add(h.getValue());
		} else {
			ArrayElementToken k;
			if ((k = TypeUtils.tryCast(token, ArrayElementToken.class)) != null) {
				procedure.getState().add(k.getValue());
			}
		}

		super.accept(token);
	}
}
