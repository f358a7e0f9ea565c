/*
 * Copies legacy text formatting atoms into a FrameHolder's level formats, where slot 0 is the
 * default level and slots 1 to 5 hold the first five outline levels. applyParagraphTabs moves tab
 * stops and per-level margins and indents from a ruler atom. applyTextStyle walks a master's level
 * atoms and hands each to setLevelStyle, which builds the format through LegacyTextConverter and
 * registers a listener that forwards later changes back to the holder.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.internal.path.CharacterFormatAtom;
import com.belvovio.watermark.internal.chart.layout.internal.path.ParagraphFormatAtom;
import com.belvovio.watermark.internal.chart.layout.internal.path.RulerLevel;
import com.belvovio.watermark.internal.chart.layout.internal.path.StyleTextContainer;
import com.belvovio.watermark.internal.chart.layout.internal.path.StyledLevelEntry;
import com.belvovio.watermark.internal.chart.layout.internal.path.StyledTextEntry;
import com.belvovio.watermark.internal.chart.layout.internal.path.TabStopEntry;
import com.belvovio.watermark.internal.chart.layout.internal.path.TextFormatAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterLevel;
import com.belvovio.watermark.internal.chart.layout.internal.path.TextRulerAtom;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

import java.util.Iterator;

class ParagraphStyleApplier
    {
        /**
         * A null ruler leaves the style untouched.
         */
        static void applyParagraphTabs(FrameHolder style, TextRulerAtom atom)
        {
            if (atom == null)
            {
                return;
            }
            if (atom.getTabStops() != null)
            {
                Iterator betDefaultTab_enum = atom.getTabStops().getEnumerator();
                // The enumerator is disposed in finally when it implements Disposable, even if a
                // conversion throws.
                try
                {
                    while (betDefaultTab_enum.hasNext())
                    {
                        TabStopEntry betDefaultTab = (TabStopEntry) betDefaultTab_enum.next();
                        double position = betDefaultTab.getPosition();
                        // Each position is divided by 8 before it is added to the default level's
                        // tabs, with the alignment mapped through LegacyTextConverter.
                        position /= 8;

                        int alignment = LegacyTextConverter.toTabAlignment(betDefaultTab.getAlignment());
                        style.getLevelFormats()[0].getTabs().addTab(position, alignment);
                    }
                }
                finally
                {
                    if (TypeUtils.isInstance(betDefaultTab_enum, Disposable.class))
                    {
                        ((Disposable) betDefaultTab_enum).dispose();
                    }
                }
            }
            if (atom.getDefaultTabSize().hasValue())
            {
                style.getLevelFormats()[0].setDefaultTabSize(LegacyTextConverter.toTabSize((Short) atom.getDefaultTabSize().getValue()));
            }
            style.getLevelFormats()[0].setDefaultTabSize(Float.NaN);
            // Ruler levels 0 to 4 map to slots 1 to 5; a missing slot is created first so the
            // setters below have a target.
            for (int level = 0;level < 5;level++)
            {
                RulerLevel textAtom = atom.getLevel(level);
                if (style.getLevelFormats()[level + 1] == null)
                {
                    style.createLevel(level + 1);
                }
                // Raw margin and indent start from the ruler; whichever is unset is taken from the
                // slot's current values, converted back from points, so after toPoints the slot
                // keeps its existing value for that field.
                LegacyTextConverter.Margins oldMargins = new LegacyTextConverter.Margins();
                textAtom.getMargin().copyTo(oldMargins.rawMargin);
                textAtom.getIndent().copyTo(oldMargins.rawIndent);
                if (style.getLevelFormats()[level + 1] != null && (!oldMargins.rawMargin.hasValue() || !oldMargins.rawIndent.hasValue()))
                {
                    LegacyTextConverter.Margins newMargins = new LegacyTextConverter.Margins();
                    newMargins.marginLeft = style.getLevelFormats()[level + 1].getMarginLeft();
                    newMargins.indent = style.getLevelFormats()[level + 1].getIndent();
                    LegacyTextConverter.fromPoints(newMargins);

                    if (!textAtom.getMargin().hasValue())
                    {
                        newMargins.rawMargin.copyTo(oldMargins.rawMargin);
                    }
                    if (!textAtom.getIndent().hasValue())
                    {
                        newMargins.rawIndent.copyTo(oldMargins.rawIndent);
                    }

                }
                LegacyTextConverter.toPoints(oldMargins);
                style.getLevelFormats()[level + 1].setMarginLeft(oldMargins.marginLeft);
                style.getLevelFormats()[level + 1].setIndent(oldMargins.indent);
                // A level that sets its own margin or indent also takes the default level's tabs
                // and default tab size.
                if (textAtom.getMargin().hasValue() || textAtom.getIndent().hasValue())
                {
                    style.getLevelFormats()[level + 1].getNumbering().copyFrom((TabStopCollection) style.getLevelFormats()[0].getTabs());
                    style.getLevelFormats()[level + 1].setDefaultTabSize(style.getLevelFormats()[0].getDefaultTabSize());
                }
            }
        }

        /**
         * Replaces the format in slot index of ps, and the listener added here forwards every
         * later change of the new format to ps.onLevelChanged.
         */
        static void setLevelStyle(final FrameHolder ps, int index, TextFormatAtom tf, ParagraphFormatAtom pf, CharacterFormatAtom cf, DocumentModel doc)
        {
                ps.getLevelFormats()[index] = LegacyTextConverter.createLevelFormat(ps, tf, pf, cf, doc);
                ps.getLevelFormats()[index].changeNotifier.addListener(new ParagraphFormat2.FormatChangeListener(){
                    @Override
                    public String getDelegateId() {
                        // The id joins the identity hash of ps with a fixed suffix, so listeners
                        // for different holders get different ids.
                        return System.identityHashCode(ps) + "Aspose.Slides.TextStyle.StyleChanged_OldMode(Aspose.Slides.ParagraphFormat)";
                    }

                    @Override
                    public void onFormatChanged(ParagraphFormat2 pf) {
                        ps.onLevelChanged(pf);
                    }
                });
        }

        /**
         * Needs a text style and at least one level atom; otherwise nothing changes.
         */
        static void applyTextStyle(TextMasterInfo textHeaderAtom)
        {
            FrameHolder textStyle = textHeaderAtom.getTextStyle();
            TextMasterLevel[] paragraphAtoms = textHeaderAtom.getLevelAtoms();

            if (paragraphAtoms.length < 1 || textStyle == null)
            {
                return;
            }

            textStyle.setFlags(new ValueHolder<Integer>((Integer)textHeaderAtom.getTextType()));

            // A missing style source, or a container of another type, leaves every bullet format
            // null.
            StyleTextContainer drOfTexts = textHeaderAtom.getStyleSource() != null ? TypeUtils.castOrNull(textHeaderAtom.getStyleSource().getContainer(), StyleTextContainer.class) : null;

            StyledTextEntry atomWithStyle = drOfTexts != null ? drOfTexts.findByType(textHeaderAtom.getTextType()) : null;
            for (int level = 0;level < 5;level++)
            {
                // Reads up to five atoms, so the array needs five entries unless a null entry
                // stops the loop sooner; levels after the first null atom keep their old formats.
                TextMasterLevel textAtom = paragraphAtoms[level];
                ParagraphFormatAtom bulletAtom = (atomWithStyle != null) && (atomWithStyle.getLevels().size() > level) ? ((StyledLevelEntry) atomWithStyle.getLevels().get_Item(level)).getParagraphFormat() : null;

                if (textAtom == null)
                {
                    break;
                }
                // Level k goes into slot k + 1, keeping slot 0 for the default level.
                setLevelStyle(textStyle, level + 1, textAtom.getTextFormat(), bulletAtom, textAtom.getCharacterFormat(), textHeaderAtom.getDocument());
            }
        }

    }
