/*
 * Parses one PostScript dictionary entry from a shared stream buffer; an entry opens at a slash
 * and closes at end, def or one of the def variants. Child tokens read the key and the value.
 * accept records the key from the name token, and the value and type code from whichever other
 * token finished, into the current PsEntry; numbers are also pushed onto a stack. reset creates a
 * fresh entry and stack and re-enables the name token, which disables itself after one key, so
 * reset must run before each entry is parsed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.lookup.Collections.Stack;
import com.belvovio.watermark.internal.util.TypeUtils;

class PostScriptParser extends ParserBase implements StackHolder {
	private PsEntry currentEntry;

	public PostScriptParser(StreamBuffer streamBuffer, ParserBase parent, boolean decrypt, boolean encrypted) {
		super(streamBuffer, parent);
		startMarkers = new byte[][] { Encoding.getASCII().getBytes("/") };

		endMarkers = new byte[][] { Encoding.getASCII().getBytes("end"), Encoding.getASCII().getBytes("def"),
				Encoding.getASCII().getBytes("readonly def"), Encoding.getASCII().getBytes("executeonly def"),
				Encoding.getASCII().getBytes("noaccess def"), Encoding.getASCII().getBytes("ND\r"),
				Encoding.getASCII().getBytes("ND\n"), Encoding.getASCII().getBytes("|-\r"),
				Encoding.getASCII().getBytes("|-\n") };

		// The name token must stay first, because reset casts children[0] to NameToken. The
		// dictionary section is added only when decrypt is set, and it receives the encrypted
		// flag.
		ArrayList2 tokens = new ArrayList2();
		tokens.addItem(new NameToken(this, streamBuffer.getData()));
		tokens.addItem(new TextToken(streamBuffer, this));
		tokens.addItem(new ProcedureToken(this, streamBuffer.getData()));
		tokens.addItem(new ArrayToken(this, streamBuffer.getData()));
		tokens.addItem(new StringToken(this, streamBuffer.getData()));
		tokens.addItem(new ArrayDefinition(streamBuffer, this));
		tokens.addItem(new LiteralNameToken(this, streamBuffer.getData()));
		tokens.addItem(new NumberToken(this, streamBuffer.getData()));

		if (decrypt) {
			tokens.addItem(new Type1DictionarySection(streamBuffer, this, encrypted));
		}

		tokens.addItem(new LetterToken(this, streamBuffer.getData()));
		super.setChildren(tokens.toArray(new AbstractParser[0]));
	}

	/**
	 * The same object is filled in by successive accept calls and replaced only by reset, so it is
	 * null before the first reset.
	 */
	public final PsEntry getCurrentEntry() {
		return currentEntry;
	}

	/**
	 * Created by reset, so it is null before then; numbers are pushed here as they are accepted.
	 */
	private Stack stack;

	@Override
	public final Stack getStack() {
		return stack;
	}

	@Override
	public void reset() {
		currentEntry = new PsEntry();
		stack = new Stack();
		((NameToken) super.getChildren()[0]).setEnabled(true);
		super.reset();
	}

	@Override
	protected void advance(int index) {
		super.advance(index);
	}

	@Override
	public void accept(Object token) {
		// the name token sets the key; every other token sets the value and its type code
		NameToken t;
		if ((t = TypeUtils.tryCast(token, NameToken.class)) != null) {
			currentEntry.setKey(t.linkChildren());
		} else {
			LiteralNameToken x;
			if ((x = TypeUtils.tryCast(token, LiteralNameToken.class)) != null) {
				currentEntry.setValue(x.linkChildren());
				currentEntry.setType(0);
			} else {
				StringToken z;
				if ((z = TypeUtils.tryCast(token, StringToken.class)) != null) {
					currentEntry.setValue(z.linkChildren());
					currentEntry.setType(0);
				} else {
					LetterToken w;
					if ((w = TypeUtils.tryCast(token, LetterToken.class)) != null) {
						currentEntry.setValue(w.linkChildren());
						currentEntry.setType(0);
					} else {
						ProcedureToken s;
						if ((s = TypeUtils.tryCast(token, ProcedureToken.class)) != null) {
							currentEntry.setValue(s.linkChildren());
							currentEntry.setType(5);
						} else {
							ArrayToken y;
							if ((y = TypeUtils.tryCast(token, ArrayToken.class)) != null) {
								currentEntry.setValue(y.linkChildren());
								currentEntry.setType(5);
							} else {
								NumberToken u;
								if ((u = TypeUtils.tryCast(token, NumberToken.class)) != null) {
									// The value is the parsed double, stored boxed, and the same
									// number is pushed on the stack that getStack exposes.
									currentEntry.setValue(u.linkChildren());
									currentEntry.setType(2);
									getStack().push(u.linkChildren());

									// The number also goes to the source's setUnitSize, after a
									// TypeUtils.convert, only when the key already read is lenIV.
									// For an entry with key lenIV and number 4, 4 becomes the
									// value, is pushed, and is passed on.
									if ("lenIV".equals(currentEntry.getKey())) {
										getSource().setUnitSize(TypeUtils.convert(u.linkChildren(), 14));
									}
								} else {
									ArrayDefinition b;
									if ((b = TypeUtils.tryCast(token, ArrayDefinition.class)) != null) {
										// ArrayDefinition, Type1DictionarySection and TextToken
										// values are stored as their holder, state or data objects
										// rather than as strings, and are tagged 4, 3 and 8.
										currentEntry.setValue((Object) b.getProcedure());
										currentEntry.setType(4);
									} else {
										Type1DictionarySection ab1;
										if ((ab1 = TypeUtils.tryCast(token, Type1DictionarySection.class)) != null) {
											currentEntry.setValue((Object) ab1.getState());
											currentEntry.setType(3);
										} else {
											TextToken dr1;
											if ((dr1 = TypeUtils.tryCast(token, TextToken.class)) != null) {
												currentEntry.setValue((Object) dr1.getData());
												currentEntry.setType(8);
											}
										}

									}

								}

							}

						}

					}

				}

			}

		}

		// The base accept runs after the entry is updated, and it runs for every token, including
		// tokens that match none of the branches.
		super.accept(token);
	}
}
