package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BooleanFlag;
import com.belvovio.watermark.internal.util.CharMap;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.ValueStack;

final class RtfWriter {
    private RtfOutput output;
    /**
     * This is set from autoLines. Only breaks requested through writeLineBreakIfEnabled depend on
     * it; the breaks for long lines and byte ranges do not.
     */
    private boolean newLineEnabled;
    /**
     * Set after a control word, and cleared by a space, a brace or a semicolon. flushPendingSpace
     * turns it into one space before the next text.
     */
    private boolean pendingSpace;
    private long lineLength;

    /**
     * The constructor pushes FALSE, so the bottom of the stack always allows line breaks. Each
     * method that writes a word together with its parameter pushes TRUE and pops it afterwards.
     */
    private ValueStack stateStack = new ValueStack();
    private static CharMap symbolTable;
    static
    {
        symbolTable = new CharMap();
        // needsSpace marks letter keywords such as \tab, which need a space after them so that
        // following text is not read as part of the word. Control symbols such as \{ or \~ end by
        // themselves.
        for (CharReplacement replacement : new CharReplacement[]
            {
                new CharReplacement('\\', "\\\\", false),
                new CharReplacement('{', "\\{", false),
                new CharReplacement('}', "\\}", false),
                new CharReplacement((char) 0xb, "\\line", true),
                new CharReplacement((char) 0xe, "\\column", true),
                new CharReplacement((char) 0xc, "\\page", true),
                new CharReplacement('\t', "\\tab", true),
                new CharReplacement((char) 0x2005, "\\qmspace", true),
                new CharReplacement((char) 0xa0, "\\~", false),
                new CharReplacement((char) 0x1f, "\\-", false),
                new CharReplacement((char) 0x1e, "\\_", false),
                new CharReplacement((char) 0x5, "\\chatn", true),
                new CharReplacement((char) 0x2, "\\chftn", true),
                new CharReplacement((char) 0x3, "\\chftnsep", true),
                new CharReplacement((char) 0x4, "\\chftnsepc", true),
                new CharReplacement((char) 0x0, "\\chpgn", true),
            })
            symbolTable.put(replacement.getChar(), replacement);
    }

    RtfWriter(RtfOutput outputStream, boolean autoLines) {
        output = outputStream;
        newLineEnabled = autoLines;
        stateStack.push(BooleanFlag.FALSE);
        // Code page 1252 is used until setEncoding is called. writeChar asks the encoding whether
        // it is single-byte.
        encoding = Encoding.getEncoding(1252);
    }

    private Encoding encoding;
    final void setEncoding(Encoding value) { encoding = value; }

    final void writeLineBreakIfEnabled() throws Exception {
        writeNewLine(newLineEnabled);
    }

    final void writeBlankLines() throws Exception {
        writeLineBreakIfEnabled();
        writeLineBreakIfEnabled();
    }

    final void writeSpace() throws Exception {
        writeRawChar(' ');
        pendingSpace = false;
    }

    final void writeSemicolon() throws Exception {
        writeRawChar(';');
        // A line may break right after a semicolon even while the stack top is set, because
        // breakLineIfLong never looks at the stack.
        breakLineIfLong();
        pendingSpace = false;
    }

    private void breakLineIfLong() throws Exception {
        if (lineLength >= 256) {
            writeNewLine(true);
        }
    }

    final void openGroup() throws Exception {
        breakLineIfLong();
        writeRawChar('{');
        // A brace ends the previous control word by itself, so the pending space is dropped.
        pendingSpace = false;
    }

    final void closeGroup() throws Exception {
        writeRawChar('}');
        pendingSpace = false;
    }

    final void writeControlWord(String word) throws Exception {
        if (!StringHelper.hasContent(word))
            return;

        writeRaw(word);
        pendingSpace = true;
    }

    final void writeControlWord(String word, int value) throws Exception {
        // With TRUE on top, writeRaw skips its line-break check, so \fs and 24 stay together as
        // \fs24.
        stateStack.push(BooleanFlag.TRUE);
        writeRaw(word);
        write(value);
        stateStack.pop();
        pendingSpace = true;
    }

    final void writeControlWordIfChanged(String word, int value, int newValue) throws Exception {
        writeControlWordUnlessDefault(word, value, newValue, false);
    }

    final void writeControlWordUnlessDefault(String word, int value, int defaultValue, boolean note) throws Exception {
        // With note set, zero is skipped as well as the default. For example, value 0 with default
        // 5 and note true writes nothing.
        if (value != defaultValue && (!note || value != 0))
            writeControlWord(word, value);
    }

    final void writeControlWordWithText(String word, String value) throws Exception {
        stateStack.push(BooleanFlag.TRUE);
        writeRaw(word);
        writeRaw(value);
        stateStack.pop();
        pendingSpace = true;
    }

    final void writeBorderProperties(String widthWord, String typeWord, TableWidth border) throws Exception {
        // The width word is left out for an automatic width, but the type word is always written.
        if (!border.isAuto())
            writeControlWord(widthWord, border.getValue());

        writeControlWord(typeWord, ColorUtils.toInt32(Integer.valueOf(border.getType())));
    }

    final void writeFlagControlWord(String word, boolean flag) throws Exception {
        if (flag)
            writeControlWord(word);
    }

    /**
     * Writes the word where the flag is set (as writeFlagControlWord).
     */
    final void writeFlag(String word, boolean flag) throws Exception {
        writeFlagControlWord(word, flag);
    }

    final void writeToggleControlWord(String word, boolean flag) throws Exception {
        stateStack.push(BooleanFlag.TRUE);
        writeRaw(word);
        // A false flag appends 0, so \b becomes \b0. A true flag writes the bare word.
        if (!flag)
            writeRawChar('0');

        stateStack.pop();
        pendingSpace = true;
    }

    final void writeBooleanControlWord(String word, boolean value) throws Exception {
        writeControlWordWithText(word, value ? "1" : "0");
    }

    /**
     * Opens a group with the word (as openControlGroup): "{\word".
     */
    final void writeKeyword(String word) throws Exception {
        openControlGroup(word);
    }

    /**
     * Ends the line where line breaks are on (as writeLineBreakIfEnabled).
     */
    final void writeLine() throws Exception {
        writeLineBreakIfEnabled();
    }

    /**
     * A group of the word and the text ended by a semicolon, "{\word text;}"; none for an empty
     * text (as writeGroupedTextWithEnd).
     */
    final void writeStringControl(String word, String value) throws Exception {
        writeGroupedTextWithEnd(word, value);
    }

    /**
     * The word with 1 or 0 (as writeBooleanControlWord).
     */
    final void writeBooleanControl(String word, boolean value) throws Exception {
        writeBooleanControlWord(word, value);
    }

    /**
     * The word where the flag is set (as writeFlagControlWord).
     */
    final void writeFlagControl(String word, boolean flag) throws Exception {
        writeFlagControlWord(word, flag);
    }

    /**
     * Text whose hexadecimal escapes (\'hh) are kept as written where keepEscapes is set; every
     * other character is escaped as text is.
     */
    final void writeTextControl(String text, boolean keepEscapes) throws Exception {
        if (!keepEscapes) {
            writeEscapedText(text);
            return;
        }
        int start = 0;
        // The bound i + 3 < length keeps all four chars of an escape in range. On a match, the
        // escaped text before it is flushed and \'hh is copied raw, then i += 3 plus the loop's
        // i++ resumes after the escape. For a\'e9b this writes a escaped, \'e9 raw and b escaped.
        for (int i = 0; i + 3 < text.length(); i++) {
            if (text.charAt(i) == '\\' && text.charAt(i + 1) == '\'' && isHexDigit(text.charAt(i + 2)) && isHexDigit(text.charAt(i + 3))) {
                if (i > start)
                    writeEscapedText(text.substring(start, i));
                write(text.substring(i, i + 4));
                start = i + 4;
                i += 3;
            }
        }
        if (start < text.length())
            writeEscapedText(text.substring(start));
    }

    private static boolean isHexDigit(char ch) {
        return Character.digit(ch, 16) >= 0;
    }

    final void openControlGroup(String word) throws Exception {
        openGroup();
        writeControlWord(word);
    }

    final void endControlGroup() throws Exception {
        closeGroup();
    }

    final void writeGroupedText(String word, String value, boolean note) throws Exception {
        // A value without content produces no group at all, not even empty braces.
        if (!StringHelper.hasContent(value))
            return;

        stateStack.push(BooleanFlag.TRUE);
        openControlGroup(word);
        writeEscaped(value, note);
        endControlGroup();
        stateStack.pop();
    }

    final void writeGroupedPlainText(String word, String value) throws Exception {
        writeGroupedText(word, value, false);
    }

    final void writeGroupedControlValue(String word, int value) throws Exception {
        stateStack.push(BooleanFlag.TRUE);
        openControlGroup(word);
        // The explicit space separates the number from the word, giving {\word 12}.
        writeSpace();
        write(value);
        endControlGroup();
        stateStack.pop();
    }

    final void writeGroupedTextWithEnd(String word, String value) throws Exception {
        if (!StringHelper.hasContent(value))
            return;

        stateStack.push(BooleanFlag.TRUE);
        openControlGroup(word);
        writeEscaped(value, false);
        writeSemicolon();
        endControlGroup();
        stateStack.pop();
    }

    final void write(int value) throws Exception {
        if (value == 0) {
            writeRawChar('0');
            return;
        }
        // MIN_VALUE has no positive counterpart, so negating it would stay negative. It is written
        // from its string form instead.
        if (value == Integer.MIN_VALUE) {
            writeRaw(Integer.toString(Integer.MIN_VALUE));
            return;
        }
        if (value < 0) {
            writeRawChar('-');
            value = -value;
        }
        writeDigits(value);
    }

    /**
     * The recursion writes the most significant digit first: for 305 it calls down through 30, 3
     * and 0, then writes 3, 0 and 5. A zero argument writes nothing, which is why write handles 0
     * itself.
     */
    private void writeDigits(int value) throws Exception {
        if (value == 0)
            return;

        writeDigits(value / 10);
        writeRawChar((char) ('0' + value % 10));
    }

    final void write(String text) throws Exception {
        flushPendingSpace();
        writeRaw(text);
    }

    final void writeEscapedText(String text) throws Exception {
        writeEscaped(text, false);
    }

    final void writeEscaped(String text, boolean unicodeOnly) throws Exception {
        writeEscapedString(text, unicodeOnly, false);
    }

    final void writeEscapedString(String text, boolean unicodeOnly, boolean escapeColon) throws Exception {
        flushPendingSpace();
        String escaped = text;
        if (escapeColon) {
            escaped = IndexEntryHandler.escapeColons(escaped);
            escaped = escaped.replace("\\:", Character.toString('\uE001'));
        }

        stateStack.push(BooleanFlag.TRUE);
        for (int ind = 0; ind < escaped.length(); ind++) {
            char ch = escaped.charAt(ind);
            CharReplacement replacement = null;
            // Letters and digits skip the lookup, and unicodeOnly skips it for every char. In that
            // case \, { and } reach writeChar and are written unchanged.
            if (!unicodeOnly && !Character.isLetterOrDigit(ch)) {
                replacement = (CharReplacement) symbolTable.get(ch);
            }

            if (escapeColon && ch == '\uE001') {
                writeChar('\\');
                writeChar(':');
                continue;
            }

            if (replacement != null) {
                write(replacement.getKeyword());
                if (replacement.needsSpace())
                    writeSpace();
                continue;
            }

            writeChar(ch);
        }
        stateStack.pop();
    }

    private void writeChar(char ch) throws Exception {
        flushPendingSpace();
        if (ch < 32) {
            writeHexChar(ch);
        } else if (ch < 128) {
            writeRawChar(ch);
        } else if (ch < 256 && encoding.isSingleByte()) {
            writeHexChar(ch);
        } else {
            writeControlWord("\\u", (short)ch);
            writeSpace();
        }
    }

    final void writeHexChar(char ch) throws Exception {
        flushPendingSpace();
        writeRaw("\\'");
        // The byte cast keeps only the low 8 bits of the char.
        writeHexByte((byte) ch);
    }

    final void writeBytesHex(byte[] bytes) throws Exception {
        flushPendingSpace();
        for (int i = 0; i < bytes.length; i++)
            writeHexByte(bytes[i]);
    }

    final void writeByteRange(byte[] bytes, int offset, int count) throws Exception {
        // The data always starts on a new line, and end is clamped to the array. For example,
        // offset 10 and count 100 on 50 bytes write bytes 10 to 49. Each byte adds two chars, so a
        // full line holds 128 bytes.
        writeNewLine(true);
        int end = Math.min(bytes.length, offset + count);
        for (int i = offset; i < end; i++) {
            writeHexByte(bytes[i]);
            breakLineIfLong();
        }
    }

    final void writeShort(short value) throws Exception {
        flushPendingSpace();
        // The low byte goes out first, so 0x1234 is written as 3412.
        writeHexByte((byte) value);
        writeHexByte((byte) (value >> 8));
    }

    final void writeIntBytes(int value) throws Exception {
        flushPendingSpace();
        writeHexByte((byte) value);
        writeHexByte((byte) (value >> 8));
        writeHexByte((byte) (value >> 16));
        writeHexByte((byte) (value >>> 24));
    }

    private void writeHexByte(byte value) throws Exception {
        // Masking with 0xff keeps a negative byte from sign-extending: (byte) 0xE9 is -23 and
        // still gives e9.
        writeRawChar(hexDigits[((value & 0xff) >> 4) & 0xf]);
        writeRawChar(hexDigits[value & 0xff & 0xf]);
    }

    private static char[] hexDigits = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private void flushPendingSpace() throws Exception {
        if (pendingSpace) {
            writeSpace();
            pendingSpace = false;
        }
    }

    final void flush() throws Exception {
        output.flush();
    }

    private void writeNewLine(boolean enabled) throws Exception {
        if (enabled) {
            lineLength = 0;
            writeRaw("\r\n");
        }
    }

    private void writeRaw(String text) throws Exception {
        // The length is added before the check, so text that would carry the line to 256 or more
        // gets a CRLF written ahead of it.
        lineLength += text.length();
        // no automatic line break while the top state is set (inside a control word or group)
        if (!BooleanFlag.isTrue(stateStack.peek()))
            breakLineIfLong();

        output.write(text);
    }

    /**
     * Raw chars never trigger a break. Only writeRaw, openGroup, writeSemicolon and writeByteRange
     * check the length.
     */
    private void writeRawChar(char ch) throws Exception {
        output.write(ch);
        lineLength += 1;
    }

    final RtfOutput getOutput() { return output; }
    /**
     * A new output starts on a fresh line, so the count is reset.
     */
    final void setOutput(RtfOutput value) { output = value; lineLength = 0; }
}
