package com.belvovio.watermark.internal.core.engine.presentation;

import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterLevel;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;

/**
 * The state of one text frame as the PPT writer writes its paragraphs (MS-PPT TextMasterStyleAtom
 * levels): the level of the frame's own list style that the paragraph at hand takes, and the level
 * of the master's style that goes with it, from the merged master style or else from the fallback
 * one. The chart layout's {@code ParagraphConverter.writeParagraphs} hands it to the PPT writer's
 * {@code ParagraphConverter.applyLevel}, which fills the levels, and to {@code mergeBulletSettings}
 * and {@code mergeRunSettings}, which read them back as primary, secondary and tertiary.
 *
 * <p>Only the members the PPT writer reads are here. The chart layout's writer names the same
 * object {@code chart.layout.ParagraphOptions} and reads more from it (the export host, the list
 * options, the bullet flags, the span options: types no file holds yet); that class, when it is
 * written, is this one with those members (a subclass).
 * Which stored level is the primary one is not shown by any line: the primary is taken as the
 * frame's own level (it only fills what the paragraph leaves unset, as the nearest list style
 * does), the secondary as the fallback level and the tertiary as the merged one; applyLevel never
 * sets both of the last two.
 */
public class ParagraphOptions {
    private TextMasterLevel level;
    private TextMasterLevel fallbackLevel;
    private TextMasterLevel mergedLevel;
    private TextMasterStyleAtom fallbackAtom;
    private TextMasterStyleAtom mergedAtom;
    private boolean merged;

    public ParagraphOptions() {
    }

    /** The master style atom whose levels are taken when the style is merged. */
    public ParagraphOptions(TextMasterStyleAtom fallbackAtom, TextMasterStyleAtom mergedAtom, boolean merged) {
        this.fallbackAtom = fallbackAtom;
        this.mergedAtom = mergedAtom;
        this.merged = merged;
    }

    /** The level of the frame's own list style for the paragraph at hand, or null. */
    public TextMasterLevel getLevel() {
        return level;
    }

    public void setLevel(TextMasterLevel value) {
        level = value;
    }

    /** The level of the fallback master style, or null. */
    public TextMasterLevel getFallbackLevel() {
        return fallbackLevel;
    }

    public void setFallbackLevel(TextMasterLevel value) {
        fallbackLevel = value;
    }

    /** The level of the merged master style, or null. */
    public TextMasterLevel getMergedLevel() {
        return mergedLevel;
    }

    public void setMergedLevel(TextMasterLevel value) {
        mergedLevel = value;
    }

    /** Whether the master styles are merged: the merged atom's levels are taken, not the fallback's. */
    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean value) {
        merged = value;
    }

    public TextMasterStyleAtom getFallbackAtom() {
        return fallbackAtom;
    }

    public void setFallbackAtom(TextMasterStyleAtom value) {
        fallbackAtom = value;
    }

    public TextMasterStyleAtom getMergedAtom() {
        return mergedAtom;
    }

    public void setMergedAtom(TextMasterStyleAtom value) {
        mergedAtom = value;
    }

    /** The level merged first, below the paragraph's own settings (= {@link #getLevel()}). */
    public TextMasterLevel getPrimaryLevel() {
        return level;
    }

    /** The first of the levels laid over the paragraph's settings (= {@link #getFallbackLevel()}). */
    public TextMasterLevel getSecondaryLevel() {
        return fallbackLevel;
    }

    /** The second of the levels laid over the paragraph's settings (= {@link #getMergedLevel()}). */
    public TextMasterLevel getTertiaryLevel() {
        return mergedLevel;
    }
}
