package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Collects the function definitions of a TrueType font program ('fpgm', TrueType instruction set:
 * FDEF, ENDF and the push instructions). The function number of each FDEF is the last value
 * pushed before it; its body runs up to the matching ENDF. Push data is stepped over, so its
 * bytes are never taken for instructions.
 */
class LookupListParser {
    private static final int NPUSHB = 0x40;
    private static final int NPUSHW = 0x41;
    private static final int FDEF = 0x2C;
    private static final int ENDF = 0x2D;
    private static final int IDEF = 0x89;

    private final byte[] program;
    private final FontProgram source;
    private Appearance result = new Appearance();

    LookupListParser(byte[] program, FontProgram source) {
        this.program = program == null ? new byte[0] : program;
        this.source = source;
    }

    final Appearance getResult() {
        return result;
    }

    final void parse() {
        Deque<Integer> stack = new ArrayDeque<Integer>();
        int position = 0;
        while (position < program.length) {
            int opcode = program[position] & 0xFF;
            if (isPush(opcode)) {
                position = push(position, stack);
                continue;
            }
            position++;
            if (opcode == FDEF || opcode == IDEF) {
                int id = stack.isEmpty() ? 0 : stack.pop().intValue();
                int start = position;
                while (position < program.length && (program[position] & 0xFF) != ENDF) {
                    int inner = program[position] & 0xFF;
                    position = isPush(inner) ? push(position, null) : position + 1;
                }
                if (opcode == FDEF) {
                    result.put(id, new InstructionStream(program, start, position - 1));
                }
                position++;
            }
        }
    }

    private static boolean isPush(int opcode) {
        return opcode == NPUSHB || opcode == NPUSHW || (opcode >= 0xB0 && opcode <= 0xBF);
    }

    /**
     * Steps over a push instruction and its data, pushing the values when a stack is given.
     */
    private int push(int position, Deque<Integer> stack) {
        int opcode = program[position++] & 0xFF;
        int count;
        boolean words;
        if (opcode == NPUSHB || opcode == NPUSHW) {
            count = position < program.length ? program[position++] & 0xFF : 0;
            words = opcode == NPUSHW;
        } else {
            count = (opcode & 0x07) + 1;
            words = opcode >= 0xB8;
        }
        for (int i = 0; i < count && position < program.length; i++) {
            int value;
            if (words) {
                value = position + 1 < program.length ? (short) (((program[position] & 0xFF) << 8) | (program[position + 1] & 0xFF)) : 0;
                position += 2;
            } else {
                value = program[position] & 0xFF;
                position++;
            }
            if (stack != null) {
                stack.push(Integer.valueOf(value));
            }
        }
        return position;
    }
}
