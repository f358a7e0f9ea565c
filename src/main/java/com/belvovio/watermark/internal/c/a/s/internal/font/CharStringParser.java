/*
 * Turns tokens from a CharStringReader into operator names and operands. peekKind chooses the
 * case: 0 reads an operator name, 1 an integer number and 2 a fixed-point value. Numbers and fixed
 * values go onto the operand stack, and operator names go to the writer. A null operator goes to
 * emit instead of the writer.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

class CharStringParser extends CharStringParserBase {
    private int type;

    public CharStringParser(int type) {
        this.type = type;
    }

    @Override
    protected void handle(TokenReader token) {
        CharStringReader reader = (CharStringReader) token;

        switch (reader.peekKind()) {
            case 0: {
                String s = reader.readOperator();
                if (s == null) {
                    this.emit(s);
                } else {
                    this.getWriter().add(s);
                    // The mask bytes are read only when operands are present, and each one goes
                    // onto the operand stack.
                    if (("hintmask".equals(s) || ("cntrmask".equals(s))) && operands.size() > 0) {
                        // the mask bytes follow the operator
                        long count = TypeUtils.convertLong(this.getEncoding().length(), 14);
                        if (count != 0) {
                            for (int i = 0; i < count; i++) {
                                reader.advance();
                                operands.push(reader.currentByte());
                            }
                        }
                        this.getWriter().add("pickupyourfreakingmask");
                    }
                }
                break;
            }
            case 1:
                operands.push(reader.readNumber());
                break;
            case 2:
                operands.push(reader.readFixed());
                break;
            default:
                break;
        }
    }

    @Override
    protected TokenReader createReader(ByteSource source) {
        return new CharStringReader(source, type);
    }
}
