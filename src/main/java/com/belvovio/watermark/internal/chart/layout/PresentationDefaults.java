/*
 * Fills a newly created presentation with its default state in one static pass: document
 * properties, a master frame with eleven layouts, one slide, slide size, and nine paragraph levels
 * of text style. The steps run in a fixed order. The master frame gets all its layouts before it
 * is registered and finished, and the slide is created and added before the text styles are
 * written. Slide events are switched on only after all nine levels are set, then every master
 * slide is finished before the new slide, which finally receives the layout kept from the layout
 * step.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

import java.util.Iterator;

/**
 * Holds no state of its own; its single static method works only on the presentation passed to it.
 */
class PresentationDefaults {
    // Fills a new presentation with its default document properties, master, color scheme and nine text style levels.
    static void applyDefaults(Presentation presentation) {
        // The format name, the shared flag, the empty title, author and last-saved-by, and the
        // revision number are fixed literals, not values taken from the caller.
        presentation.getDocumentProperties().setPresentationFormat("Screen (4:3)");
        presentation.getDocumentProperties().setSharedDoc(false);
        ((ExtendedDocumentProperties) presentation.getDocumentProperties()).setEditingTime(TimeSpan.fromDouble(1.0d).copy());
        presentation.getDocumentProperties().setTitle("");
        presentation.getDocumentProperties().setAuthor("");
        ((ExtendedDocumentProperties) presentation.getDocumentProperties()).setCreatedTime(DateTime.getNow().copy());
        presentation.getDocumentProperties().setLastSavedBy("");
        ((ExtendedDocumentProperties) presentation.getDocumentProperties()).setLastPrinted(DateTime.minValue.copy());
        presentation.getDocumentProperties().setNameOfApplication(StringHelper.copy("Aspose.Slides for Java"));
        presentation.getDocumentProperties().setRevisionNumber(1);
        // The application version is written as major.minor followed by the optional build part
        String[] s = StringHelper.split("17.8", '.');
        ((ExtendedDocumentProperties) presentation.getDocumentProperties()).setApplicationVersion(StringHelper.format("{0:00}.{1:00}{2:00}", 17, 8, s.length > 2 ? IntHelper2.parse(s[2]) : 0));
        // The slide list is prepared before the master frame is built from the same presentation.
        SlideSupport.initialize(presentation.getSlideList());
        // The frame returned here is shared by all eleven layout calls below and is registered and
        // finished only after the last of them.
        FrameShape frame = SlideMasterBuilder.createMasterShape(presentation);
        // Each call passes the same frame and a layout type code. The order of calls is the order
        // in which layouts are created for this frame.
        SlideLayoutBuilder.createLayout(frame, (byte) 0);
        SlideLayoutBuilder.createLayout(frame, (byte) 15);
        SlideLayoutBuilder.createLayout(frame, (byte) 31);
        SlideLayoutBuilder.createLayout(frame, (byte) 28);
        SlideLayoutBuilder.createLayout(frame, (byte) 32);
        SlideLayoutBuilder.createLayout(frame, (byte) 10);
        // This is the only layout result that is kept; it becomes the layout of the slide created
        // below.
        ShapeOptions shapeOptions7 = SlideLayoutBuilder.createLayout(frame, (byte) 11);
        SlideLayoutBuilder.createLayout(frame, (byte) 33);
        SlideLayoutBuilder.createLayout(frame, (byte) 34);
        SlideLayoutBuilder.createLayout(frame, (byte) 24);
        SlideLayoutBuilder.createLayout(frame, (byte) 26);
        ((ShapeFactory2) presentation.getShapeFactory()).register(frame);
        frame.finish();
        // The slide comes from the picture container and is added back to it. It is held in a
        // local because finish and setLayout are called on it at the very end.
        Slide colorScheme2 = ((PictureContainer) presentation.getPictureContainer()).createSlide();
        ((PictureContainer) presentation.getPictureContainer()).add(colorScheme2);
        presentation.getSlideSize().setType(0);
        ((MasterSlide) presentation.getMasterSlide()).setSize(new FloatSize(540.0f, 720.0f));
        int startIndex = 0 - 1;
        // The language is set on the default properties, separately from the nine level styles
        // that follow.
        presentation.getTextStyles().getDefaultProperties().getPortionFormat().setLanguageId("en-US");
        // Each level uses a one-based number i and a zero-based index i minus 1. For the first
        // level i is 1 and index is 0.
        int i = 0 + 1;
        int index = i - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i);
        ParagraphFormat level = presentation.getTextStyles().getLevel(index);
        // Every level gets the same fill type 1 and scheme color 1, a font height of 18 and a
        // minimal kerning size of 12. The three font references are passed as the literal strings
        // shown.
        level.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getPortionFormat().setFontHeight(18.0f);
        level.getPortionFormat().setKerningMinimalSize(12.0f);
        level.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level.setAlignment(0);
        // The left margin grows by 36 per level: level n gets 36 times (n minus 1), so level 1 is
        // 0, level 2 is 36 and level 9 is 288. The tab size stays 72 at every level.
        level.setMarginLeft(0.0f);
        level.setDefaultTabSize(72.0f);
        level.setRightToLeft((byte) 0);
        // The line-break and punctuation flags are the same byte values at all nine levels; only
        // the margin changes from one level to the next.
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        // For the second level i2 is 2 and index2 is 1. Each later number is built from the one
        // before, so deleting a block shifts every level after it.
        int i2 = 1 + 1;
        int index2 = i2 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i2);
        ParagraphFormat level2 = presentation.getTextStyles().getLevel(index2);
        level2.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level2.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level2.getPortionFormat().setFontHeight(18.0f);
        level2.getPortionFormat().setKerningMinimalSize(12.0f);
        level2.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level2.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level2.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level2.setAlignment(0);
        level2.setMarginLeft(36.0f);
        level2.setDefaultTabSize(72.0f);
        level2.setRightToLeft((byte) 0);
        level2.setEastAsianLineBreak((byte) 1);
        level2.setLatinLineBreak((byte) 0);
        level2.setHangingPunctuation((byte) 1);
        // For the third level i3 is 3 and index3 is 2.
        int i3 = i2 + 1;
        int index3 = i3 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i3);
        ParagraphFormat level3 = presentation.getTextStyles().getLevel(index3);
        level3.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level3.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level3.getPortionFormat().setFontHeight(18.0f);
        level3.getPortionFormat().setKerningMinimalSize(12.0f);
        level3.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level3.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level3.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level3.setAlignment(0);
        level3.setMarginLeft(72.0f);
        level3.setDefaultTabSize(72.0f);
        level3.setRightToLeft((byte) 0);
        level3.setEastAsianLineBreak((byte) 1);
        level3.setLatinLineBreak((byte) 0);
        level3.setHangingPunctuation((byte) 1);
        int i4 = i3 + 1;
        int index4 = i4 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i4);
        ParagraphFormat level4 = presentation.getTextStyles().getLevel(index4);
        level4.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level4.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level4.getPortionFormat().setFontHeight(18.0f);
        level4.getPortionFormat().setKerningMinimalSize(12.0f);
        level4.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level4.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level4.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level4.setAlignment(0);
        level4.setMarginLeft(108.0f);
        level4.setDefaultTabSize(72.0f);
        level4.setRightToLeft((byte) 0);
        level4.setEastAsianLineBreak((byte) 1);
        level4.setLatinLineBreak((byte) 0);
        level4.setHangingPunctuation((byte) 1);
        int i5 = i4 + 1;
        int index5 = i5 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i5);
        ParagraphFormat level5 = presentation.getTextStyles().getLevel(index5);
        level5.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level5.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level5.getPortionFormat().setFontHeight(18.0f);
        level5.getPortionFormat().setKerningMinimalSize(12.0f);
        level5.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level5.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level5.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level5.setAlignment(0);
        level5.setMarginLeft(144.0f);
        level5.setDefaultTabSize(72.0f);
        level5.setRightToLeft((byte) 0);
        level5.setEastAsianLineBreak((byte) 1);
        level5.setLatinLineBreak((byte) 0);
        level5.setHangingPunctuation((byte) 1);
        int i6 = i5 + 1;
        int index6 = i6 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i6);
        ParagraphFormat level6 = presentation.getTextStyles().getLevel(index6);
        level6.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level6.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level6.getPortionFormat().setFontHeight(18.0f);
        level6.getPortionFormat().setKerningMinimalSize(12.0f);
        level6.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level6.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level6.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level6.setAlignment(0);
        level6.setMarginLeft(180.0f);
        level6.setDefaultTabSize(72.0f);
        level6.setRightToLeft((byte) 0);
        level6.setEastAsianLineBreak((byte) 1);
        level6.setLatinLineBreak((byte) 0);
        level6.setHangingPunctuation((byte) 1);
        int i7 = i6 + 1;
        int index7 = i7 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i7);
        ParagraphFormat level7 = presentation.getTextStyles().getLevel(index7);
        level7.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level7.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level7.getPortionFormat().setFontHeight(18.0f);
        level7.getPortionFormat().setKerningMinimalSize(12.0f);
        level7.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level7.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level7.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level7.setAlignment(0);
        level7.setMarginLeft(216.0f);
        level7.setDefaultTabSize(72.0f);
        level7.setRightToLeft((byte) 0);
        level7.setEastAsianLineBreak((byte) 1);
        level7.setLatinLineBreak((byte) 0);
        level7.setHangingPunctuation((byte) 1);
        int i8 = i7 + 1;
        int index8 = i8 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i8);
        ParagraphFormat level8 = presentation.getTextStyles().getLevel(index8);
        level8.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level8.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level8.getPortionFormat().setFontHeight(18.0f);
        level8.getPortionFormat().setKerningMinimalSize(12.0f);
        level8.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level8.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level8.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level8.setAlignment(0);
        level8.setMarginLeft(252.0f);
        level8.setDefaultTabSize(72.0f);
        level8.setRightToLeft((byte) 0);
        level8.setEastAsianLineBreak((byte) 1);
        level8.setLatinLineBreak((byte) 0);
        level8.setHangingPunctuation((byte) 1);
        // The ninth and last level uses i9 of 9 and index9 of 8, with a margin of 288.
        int i9 = i8 + 1;
        int index9 = i9 - 1;
        ((FrameHolder) presentation.getTextStyles()).setLevel(i9);
        ParagraphFormat level9 = presentation.getTextStyles().getLevel(index9);
        level9.getPortionFormat().getFillFormat().setFillType((byte) 1);
        level9.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level9.getPortionFormat().setFontHeight(18.0f);
        level9.getPortionFormat().setKerningMinimalSize(12.0f);
        level9.getPortionFormat().setLatinFont(new FontDefaults("+mn-lt"));
        level9.getPortionFormat().setEastAsianFont(new FontDefaults("+mn-ea"));
        level9.getPortionFormat().setComplexScriptFont(new FontDefaults("+mn-cs"));
        level9.setAlignment(0);
        level9.setMarginLeft(288.0f);
        level9.setDefaultTabSize(72.0f);
        level9.setRightToLeft((byte) 0);
        level9.setEastAsianLineBreak((byte) 1);
        level9.setLatinLineBreak((byte) 0);
        level9.setHangingPunctuation((byte) 1);
        // Slide events are enabled only after the master, the slide and all nine style levels are
        // in place.
        presentation.getSlideEvents().setEnabled(true);

        // A raw Iterator is used and each element is cast to ShapeOptions, so any master slide of
        // another type throws a ClassCastException during this loop.
        Iterator it = presentation.getMasterSlides().getEnumerator();
        while (it.hasNext()) {
            ((ShapeOptions) it.next()).finish();
        }
        // The new slide is finished after all master slides, and only then is the layout kept from
        // type code 11 attached to it.
        colorScheme2.finish();
        colorScheme2.setLayout(shapeOptions7);
    }
}
