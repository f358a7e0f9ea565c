package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;

/**
 * Settings of the text layout (DiagramML dgm:alg type "tx", ECMA-376 Part 1, 21.4.2), read from the
 * algorithm's parameters (ST_ParameterId numbered alphabetically): the alignment of a node's lone
 * text (parTxLTRAlign, 30) and of its bulleted text (shpTxLTRAlignCh, 41), as horizontal
 * alignments (l 1, ctr 2, r 3); the vertical anchor of the text box without and with bulleted text
 * (txAnchorVert, 50; txAnchorVertCh, 51: t 1, mid 2, b 3) and whether it is centred across
 * (txAnchorHorz, 48; txAnchorHorzCh, 49: "ctr"); the level bullets start at (stBulletLvl, 46); the
 * line spacing and the space after of the text and of the bulleted text (lnSpPar, 26; lnSpAfParP,
 * 24; lnSpCh, 25; lnSpAfChP, 23, in percent); whether the text block runs vertically (txBlDir, 52:
 * "vert"); and how the text turns with its shape (autoTxRot, 2: none 0, upr 1, grav 2). A parameter
 * left out gives no value (0 for an alignment or anchor, NaN for a spacing), so the text keeps its
 * own; no level starts bullets; the text stays upright (upr), else it would not be placed.
 */
class LayoutOptions extends SettingsBase
{
    private int singleItemValue;
    private int multiItemValue;
    private int defaultAnchor;
    private int matchAnchor;
    private boolean defaultCentered;
    private boolean matchCentered;
    private int minLevel = Integer.MAX_VALUE;
    private double spaceWithin = Double.NaN;
    private double spaceAfter = Double.NaN;
    private double bulletSpaceWithin = Double.NaN;
    private double bulletSpaceAfter = Double.NaN;
    private boolean verticalText;
    private int alignment = 1;

    LayoutOptions(AlgorithmElement algElt)
    {
        for (ParameterElement paramElt : algElt.getParameters())
        {
            String val = paramElt.getVal();
            switch (paramElt.getType())
            {
                case 2:
                    alignment = "grav".equals(val) ? 2 : "none".equals(val) ? 0 : 1;
                    break;
                case 21:
                    setHorizontalAlign(parseHorizontalAlign(val));
                    break;
                case 23:
                    bulletSpaceAfter = parseDouble(val, 0);
                    break;
                case 24:
                    spaceAfter = parseDouble(val, 0);
                    break;
                case 25:
                    bulletSpaceWithin = parseDouble(val, 0);
                    break;
                case 26:
                    spaceWithin = parseDouble(val, 0);
                    break;
                case 30:
                    singleItemValue = parseHorizontalAlign(val);
                    break;
                case 41:
                    multiItemValue = parseHorizontalAlign(val);
                    break;
                case 46:
                    minLevel = (int) parseDouble(val, Integer.MAX_VALUE);
                    break;
                case 48:
                    defaultCentered = "ctr".equals(val);
                    break;
                case 49:
                    matchCentered = "ctr".equals(val);
                    break;
                case 50:
                    defaultAnchor = parseVerticalAlign(val);
                    break;
                case 51:
                    matchAnchor = parseVerticalAlign(val);
                    break;
                case 52:
                    verticalText = "vert".equals(val);
                    break;
                case 54:
                    setVerticalAlign(parseVerticalAlign(val));
                    break;
                default:
                    break;
            }
        }
    }

    /** The alignment of a node's lone, unbulleted text (parTxLTRAlign). */
    final int getSingleItemValue()
    {
        return singleItemValue;
    }

    /** The alignment of the text where the node has more items or bullets (shpTxLTRAlignCh). */
    final int getMultiItemValue()
    {
        return multiItemValue;
    }

    /** The vertical anchor of the text box without bulleted text (txAnchorVert). */
    final int getDefaultAnchor()
    {
        return defaultAnchor;
    }

    /** The vertical anchor of the text box with bulleted text (txAnchorVertCh). */
    final int getMatchAnchor()
    {
        return matchAnchor;
    }

    /** Whether the text box without bulleted text is centred across (txAnchorHorz "ctr"). */
    final boolean isDefaultCentered()
    {
        return defaultCentered;
    }

    /** Whether the text box with bulleted text is centred across (txAnchorHorzCh "ctr"). */
    final boolean isMatchCentered()
    {
        return matchCentered;
    }

    /** The level, counted from 1 within the node's text, at which bullets start (stBulletLvl). */
    final int getMinLevel()
    {
        return minLevel;
    }

    /** The line spacing of the unbulleted text, in percent (lnSpPar). */
    final double getSpaceWithin()
    {
        return spaceWithin;
    }

    /** The space after a paragraph of the unbulleted text, in percent (lnSpAfParP). */
    final double getSpaceAfter()
    {
        return spaceAfter;
    }

    /** The line spacing of the bulleted text, in percent (lnSpCh). */
    final double getBulletSpaceWithin()
    {
        return bulletSpaceWithin;
    }

    /** The space after a paragraph of the bulleted text, in percent (lnSpAfChP). */
    final double getBulletSpaceAfter()
    {
        return bulletSpaceAfter;
    }

    /** Whether the text block runs vertically (txBlDir "vert"). */
    final boolean isVerticalText()
    {
        return verticalText;
    }

    /** How the text turns with its shape (autoTxRot: none 0, upr 1, grav 2). */
    final int getAlignment()
    {
        return alignment;
    }

    /** How the text turns with its shape (= {@link #getAlignment()}), as the node's text box reads it. */
    final int getAnchorType()
    {
        return alignment;
    }
}
