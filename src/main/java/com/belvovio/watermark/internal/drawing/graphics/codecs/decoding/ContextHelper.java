/*
 * Static helpers that work on a DecoderBase and on one-element arrays used as in/out parameters,
 * whose first slot is updated in place. Two routines narrow an integer interval held in chigh and
 * clow according to an LPS flag, and decodeWithState picks between them by a state number. The
 * context routines compare line values with a threshold and choose either a value context or a
 * symbol context. That context sits at an existing index or at a freshly appended one, and a bit
 * is decoded from the decoder only when the mode and line values call for it.
 */
package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.AttributeIndex;

public class ContextHelper
{
    /**
     * State 2 runs renormalizeUp and takes its returned state, state 3 runs renormalizeDown and
     * stays 3, and any other state changes nothing. In every case cmps[0] receives the holder's
     * current value.
     */
    public static int decodeWithState(final AttributeIndex<Integer> decoded, final int inputState, final boolean isLps, final boolean[] reverse, final int[] chigh, final int[] clow, final int[] cmps) {
        int state = inputState;
        switch (inputState) {
            case 2:
                state = renormalizeUp(isLps, chigh, clow);
                break;
            case 3:
                renormalizeDown(isLps, chigh, clow);
                break;
            default:
                break;
        }
        cmps[0] = decoded.getValue().intValue();
        return state;
    }
    
    public static void renormalizeDown(final boolean isLps, final int[] chigh, final int[] clow) {
        // Integer division truncates, so 5 becomes 2.
        clow[0] /= 2;
        // While clow is above 1, chigh moves by half the new clow: clow 8 becomes 4 and chigh
        // moves by 2, down without LPS and up with it. When clow reaches 1, only the non-LPS case
        // moves chigh, by one.
        if (clow[0] != 1) {
            if (!isLps) {
                chigh[0] -= clow[0] >> 1;
            }
            else {
                chigh[0] += clow[0] >> 1;
            }
        }
        else if (!isLps) {
            --chigh[0];
        }
    }
    
    public static int renormalizeUp(final boolean isLps, final int[] chigh, final int[] clow) {
        int state = 2;
        if (!isLps) {
            state = 3;
            // Shift binds looser than addition, so this is (chigh + 1) / 2. chigh 7 gives clow 4
            // and then chigh 5; chigh 1 gives clow 1, which zeroes chigh.
            clow[0] = chigh[0] + 1 >> 1;
            if (clow[0] == 1) {
                chigh[0] = 0;
            }
            else {
                chigh[0] -= clow[0] >> 1;
            }
        }
        else {
            // The LPS case doubles chigh and adds one, so 3 becomes 7, and the state stays 2.
            chigh[0] = (chigh[0] << 1) + 1;
        }
        return state;
    }
    
    public static int negateState(final int[] lhigh, final int[] llow, final int[] cmps, final boolean negate, final boolean[] reverse, final int[] istate, final DecoderBase decoder) {
        reverse[0] = !negate;
        if (reverse[0]) {
            if (decoder.isGeneric()) {
                cmps[0] = -cmps[0] - 1;
            }
            // -x - 1 equals ~x, so the swap maps the interval onto its bitwise complement: lhigh 5
            // and llow 2 become lhigh -3 and llow -6.
            final int nz = -lhigh[0] - 1;
            lhigh[0] = -llow[0] - 1;
            llow[0] = nz;
        }
        // Whatever negate is, istate becomes 1 and 2 is returned, which is the state
        // decodeWithState routes to renormalizeUp.
        istate[0] = 1;
        return 2;
    }
    
    // Uses a new context when flagA is zero, otherwise the existing context at index flagA.
    public static boolean createContext(final int lineC, final int lineD, final AttributeIndex<Integer>[] decoded, final int lps, final int flagA, final int countA, final DecoderBase decoder) {
        boolean cmps;
        // countA is the threshold in both branches. The returned flag is true when decoded[0] ends
        // up holding a value context and false for a symbol context.
        if (flagA == 0) {
            cmps = selectContext(lineC, lineD, decoded, lps, countA, decoder);
        }
        else {
            cmps = selectContextSwitch(lineC, lineD, decoded, lps, flagA, countA, decoder);
        }
        return cmps;
    }
    
    public static boolean selectContextSwitch(final int lineC, final int lineD, final AttributeIndex<Integer>[] decoded, final int lps, final int flagA, final int countA, final DecoderBase decoder) {
        // True only when the threshold lies in (lineC, lineD]; threshold 5 with lineC 3 and lineD
        // 7 qualifies.
        final boolean holdBefore = lineC < countA && lineD >= countA;
        // Short-circuit evaluation means lineC at or above the threshold gives true without
        // reading a bit. Otherwise a bit is decoded from the byte context at flagA only when lineD
        // reaches the threshold.
        final boolean wouldBe = lineC >= countA || (lineD >= countA && decoder.decodeBit(false, decoder.getByteContexts().get_Item(flagA)));
        boolean cmps;
        if (decoder.isGeneric()) {
            if (holdBefore) {
                cmps = decoder.decodeBit(lps >= countA, decoder.getByteContexts().get_Item(flagA));
            }
            else {
                cmps = (lps >= countA);
            }
        }
        else {
            cmps = wouldBe;
        }
        // Both lists are indexed by flagA, so it must be an index already appended to them.
        decoded[0] = (cmps ? decoder.getValueContexts().get_Item(flagA) : decoder.getSymbolContexts().get_Item(flagA));
        return cmps;
    }
    
    // Appends a fresh set of contexts to the decoder and selects one of them.
    public static boolean selectContext(final int lineC, final int lineD, final AttributeIndex<Integer>[] decoded, final int lps, final int flagA, final DecoderBase decoder) {
        // The byte list's length before appending is the index the new entries receive, since all
        // three lists grow together; on the first call it is 1.
        final int findex = decoder.getByteContexts().size();
        // This writes the index into the holder decoded[0] refers to on entry. decoded[0] is
        // replaced below, so that holder keeps the index while decoded[0] ends up pointing at the
        // chosen context.
        decoded[0].setValue(findex);
        final AttributeIndex<Byte> fbyte = new AttributeIndex<Byte>(Byte.valueOf((byte)0));
        final AttributeIndex<Integer> findexA = new AttributeIndex<Integer>((Integer)0);
        final AttributeIndex<Integer> findexB = new AttributeIndex<Integer>((Integer)0);
        decoder.getByteContexts().addItem(fbyte);
        decoder.getSymbolContexts().addItem(findexA);
        decoder.getValueContexts().addItem(findexB);
        // Same rules as selectContextSwitch, with the parameter named flagA as the threshold and
        // the fresh byte context used for any decoded bit.
        final boolean holdBefore = lineC < flagA && lineD >= flagA;
        final boolean wouldBe = lineC >= flagA || (lineD >= flagA && decoder.decodeBit(false, fbyte));
        boolean cmps;
        if (decoder.isGeneric()) {
            if (holdBefore) {
                cmps = decoder.decodeBit(lps >= flagA, fbyte);
            }
            else {
                cmps = (lps >= flagA);
            }
        }
        else {
            cmps = wouldBe;
        }
        decoded[0] = (cmps ? findexB : findexA);
        return cmps;
    }
}
