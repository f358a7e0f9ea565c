/*
 * Moves paragraph properties both ways between a list of paragraph levels and a text list style
 * element with one default entry and nine level entries. applyFormat reads the element into the
 * target, creating levels only for entries that are present. applyFormatWithParams builds a fresh
 * element from a factory and writes the target's default level and each existing level into it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextListStyleElement;

class StyleFormatApplier2
    {
        /**
         * A null element leaves the target untouched; the default entry is applied first, then
         * entries 1 to 9 go to level indices 0 to 8.
         */
        public static void applyFormat(ParagraphList target, TextListStyleElement textStyle, ResourceCache3 cache)
        {
            if (textStyle == null)
            {
                return;
            }

            ParagraphPropertiesMapper.applyToParagraph(target.getDefaultLevel(), textStyle.getDefPPr(), cache);

            ParagraphProperties2[] lvlPr = new ParagraphProperties2[9];
            lvlPr[0] = textStyle.getLvl1pPr();
            lvlPr[1] = textStyle.getLvl2pPr();
            lvlPr[2] = textStyle.getLvl3pPr();
            lvlPr[3] = textStyle.getLvl4pPr();
            lvlPr[4] = textStyle.getLvl5pPr();
            lvlPr[5] = textStyle.getLvl6pPr();
            lvlPr[6] = textStyle.getLvl7pPr();
            lvlPr[7] = textStyle.getLvl8pPr();
            lvlPr[8] = textStyle.getLvl9pPr();

            for (int i = 0;i < 9;i++)
            {
                if (lvlPr[i] != null)
                {
                    // The target must be a FrameHolder for this cast; each present entry creates
                    // its level if missing, while absent entries leave existing levels alone.
                    ParagraphPropertiesMapper.applyToParagraph(((FrameHolder) target).getOrCreateLevel(i), lvlPr[i], cache);
                }
            }
        }

        public static void applyFormatWithParams(ParagraphList target, TextListStyleElement.ElementFactory factory, PresentationExportContext context)
        {
            if (target == null)
            {
                return;
            }

            // The factory is called once per call, and every write below goes into that one
            // element.
            TextListStyleElement textStyle = factory.create();

            ParagraphPropertiesMapper.readFromParagraph(target.getDefaultLevel(), textStyle.getAddDefPPrDelegate(), context);

            ParagraphProperties2.Factory[] lvlPr = new ParagraphProperties2.Factory[9];
            lvlPr[0] = textStyle.getAddLvl1pPrDelegate();
            lvlPr[1] = textStyle.getAddLvl2pPrDelegate();
            lvlPr[2] = textStyle.getAddLvl3pPrDelegate();
            lvlPr[3] = textStyle.getAddLvl4pPrDelegate();
            lvlPr[4] = textStyle.getAddLvl5pPrDelegate();
            lvlPr[5] = textStyle.getAddLvl6pPrDelegate();
            lvlPr[6] = textStyle.getAddLvl7pPrDelegate();
            lvlPr[7] = textStyle.getAddLvl8pPrDelegate();
            lvlPr[8] = textStyle.getAddLvl9pPrDelegate();

            for (int i = 0;i <= 8;i++)
            {
                // Levels the target lacks are skipped, so their add delegates are never called and
                // the element gets no entry for them.
                ParagraphBase para = target.getLevel(i);
                if (para != null)
                {
                    ParagraphPropertiesMapper.readFromParagraph(para, lvlPr[i], context);
                }
            }
        }
    }
