/*
 * Builds a default slide master for a Presentation. The master gets title, multi-level text, date,
 * footer and slide-number placeholders, and then title, body and other text styles for nine
 * paragraph levels. createMasterShape is the entry point: it creates the FrameShape, sets its own
 * properties, builds the title and text placeholders inline, and calls the three helper methods
 * for the bottom row of placeholders. Each placeholder follows a similar path: obtain it from the
 * master's layout, reset it, place it, name and tag it, give it empty text with a cleared
 * paragraph list, set body insets, rebuild its paragraphs from TextContainer and TextRun objects,
 * and finish with updateBreakState. The styles are written last, into paragraph formats fetched by
 * index from the master's style objects.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * Holds only static package-private methods and no fields, so nothing is kept between calls and
 * each createMasterShape call builds a new master from scratch. Each of the three placeholder
 * helpers takes the master, whose layout supplies the new placeholder, and the display name to
 * give it, and returns the configured AutofitShape.
 */
class SlideMasterBuilder {

    // Creates the date placeholder;
    static AutofitShape createDatePlaceholder(FrameShape master, String name) {
        // Create the placeholder;
        AutofitShape ph_Date = ((ParentLayout) master.getCommonData().getLayout())
                .createPlaceholder();

        // Reset properties;
        ph_Date.reset();

        // Set its size and placement;
        ph_Date.getTransform().setRect(36, 500.5f, 168, 28.75f);
        // Taking the setRect arguments as left, top, width and height, the date box spans x 36 to
        // 204 and y 500.5 to 529.25. The footer and slide-number helpers use the same top and
        // height, so the three boxes form one row along the bottom. Every placeholder in this
        // class uses geometry preset 5.
        ph_Date.getGeometry().setPreset(5);

        // Set remaining, supporting properties;
        ph_Date.setAlternativeText("");
        // The caller picks the name; createMasterShape passes "Date Placeholder 3", and the
        // numbers in its names follow the order in which it creates the placeholders.
        ph_Date.setName(name);
        // Among the three helpers the first argument is always 0 and the last always false; only
        // the middle three differ (here 1, 4 and 2). The fourth argument runs 0, 1, 2, 3, 4 across
        // the title, text, date, footer and slide-number placeholders, in creation order.
        ph_Date.setPlaceholder((byte) 0, (byte) 1, (byte) 4, 2, false);
        // Grouping is locked on the frame of every placeholder created in this class.
        ph_Date.getFrame().setGroupingLocked(true);

        // Set appropriate body properties;
        ph_Date.setText("");
        // clear() empties whatever paragraph list setText("") left behind, so the paragraph added
        // near the end of this method becomes the only one; without it that paragraph would follow
        // any existing ones.
        ph_Date.getTextShape().getParagraphs().clear();
        ph_Date.getTextShape().getBodyProperties().setTextVerticalType((byte) 0);
        // Left and right insets of 7.2 are twice the top and bottom insets of 3.6; all five
        // placeholders built in this class use these same four values.
        ph_Date.getTextShape().getBodyProperties().setMarginLeft(7.2);
        ph_Date.getTextShape().getBodyProperties().setMarginTop(3.6);
        ph_Date.getTextShape().getBodyProperties().setMarginRight(7.2);
        ph_Date.getTextShape().getBodyProperties().setMarginBottom(3.6);
        ((ParagraphFormat3) ph_Date.getTextShape().getBodyProperties())
                .setAlignment((byte) 0);
        // Anchoring type 1 is set on the date, footer, slide-number and title placeholders; the
        // text placeholder has no such call. The alignment call just above works only because the
        // body properties object is cast to ParagraphFormat3, which throws ClassCastException if
        // the runtime type differs.
        ph_Date.getTextShape().getBodyProperties().setAnchoringType((byte) 1);

        // Set paragraph's settings;
        ((FrameHolder) ph_Date.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().getFill().setFillType((byte) 1);
        ((FrameHolder) ph_Date.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().getFill().getColor().setSchemeColor(1);
        ((FrameHolder) ph_Date.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().getFill().getColor()
                .getColorModifiers().addModifier(0, 0.75f);
        ((FrameHolder) ph_Date.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().setFontHeight(12);
        ((FrameHolder) ph_Date.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).setAlignment(0);

        // The font fill, scheme color 1 with a 0.75 modifier, height 12 and alignment set above go
        // to paragraph format 0 of the FrameHolder reached through getOwner3(), not to the runs
        // below, which set only language and, for the field, the smart-tag flag. paraProps becomes
        // the single paragraph: the field run first, then an empty run.
        TextContainer paraProps = new TextContainer();

        // Set appropriate text part;
        TextRun field = new TextRun();
        // getField() is read and cast to FieldProperties only after addField has made this run a
        // "datetimeFigureOut" field. The id is parsed from a constant string, so every date field
        // built by this method gets the same Guid.
        field.addField("datetimeFigureOut");
        ((FieldProperties) field.getField()).setId(new Guid(
                "E8FD0B7A-F5DD-4F40-B4CB-3B2C354B893A"));
        // Language id "en-US" is set on each run in this class, including the empty runs.
        field.getRunProps().setLanguageId("en-US");
        field.getRunProps().setSmartTagClean(false);
        field.setText("11/7/2009");

        // The field run is added before the empty run, so it comes first in the paragraph.
        paraProps.getRuns().add(field);

        // An empty run carrying only the language id closes the paragraph; every placeholder in
        // this class ends its last paragraph with such a run.
        TextRun term = new TextRun();
        term.getRunProps().setLanguageId("en-US");
        paraProps.getRuns().add(term);

        // Add paragraph to the text shape of the placeholder;
        ph_Date.getTextShape().getParagraphs().addParagraph(paraProps);

        // Called once, after the only paragraph has been added, so it works on the final paragraph
        // list; every placeholder in this class makes this its last change.
        ph_Date.updateBreakState();

        return ph_Date;
    }

    // Creates the footer placeholder;
    static AutofitShape createFooterPlaceholder(FrameShape master, String name) {
        // Create the placeholder;
        AutofitShape ph_Footer = ((ParentLayout) master.getCommonData().getLayout())
                .createPlaceholder();

        // Reset properties;
        ph_Footer.reset();

        // Set its size and placement;
        ph_Footer.getTransform().setRect(246, 500.5f, 228, 28.75f);
        // The footer box spans x 246 to 474, leaving 42 units after the date box (which ends at
        // 204) and 42 before the slide-number box (which starts at 516). It is 228 wide, against
        // 168 for each neighbour.
        ph_Footer.getGeometry().setPreset(5);

        // Set remaining, supporting properties;
        ph_Footer.setAlternativeText("");

        ph_Footer.setName(name);
        // The footer and slide-number placeholders share the second argument 2 but differ in the
        // third (6 here, 5 there); the fourth argument, 3, places the footer between the date (2)
        // and the slide number (4).
        ph_Footer.setPlaceholder((byte) 0, (byte) 2, (byte) 6, 3, false);
        ph_Footer.getFrame().setGroupingLocked(true);

        // Set appropriate body properties;
        TextFrame tf = ph_Footer.setText("");

        // This helper keeps the TextFrame returned by setText("") and works on it directly instead
        // of calling getTextShape() for each step. The steps match the date and slide-number
        // helpers: clear the paragraphs, then set the vertical type, the four insets, alignment 0
        // and anchoring 1.
        tf.getParagraphs().clear();
        tf.getBodyProperties().setTextVerticalType((byte) 0);
        tf.getBodyProperties().setMarginLeft(7.2);
        tf.getBodyProperties().setMarginTop(3.6);
        tf.getBodyProperties().setMarginRight(7.2);
        tf.getBodyProperties().setMarginBottom(3.6);
        ((ParagraphFormat3) tf.getBodyProperties())
                .setAlignment((byte) 0);
        tf.getBodyProperties().setAnchoringType((byte) 1);

        // Set paragraph's settings;
        ParagraphFormat pp = ((FrameHolder) tf
                .getBodyProperties().getOwner3())
                .getParagraph(0);
        // pp is fetched once and reused, whereas the date and slide-number helpers repeat the
        // getOwner3() cast to FrameHolder for each setting. The fill type, scheme color, 0.75
        // modifier and height 12 match theirs.
        pp.getFontProps().getFill().setFillType((byte) 1);
        pp.getFontProps().getFill().getColor().setSchemeColor(1);
        pp.getFontProps().getFill().getColor().getColorModifiers()
                .addModifier(0, 0.75f);
        pp.getFontProps().setFontHeight(12);
        // Paragraph alignment 1 here, against 0 for the date and 2 for the slide number, gives the
        // three bottom boxes three different alignment values.
        pp.setAlignment(1);

        // The footer paragraph has no field and no text; its only run is the empty one carrying
        // the language id.
        TextContainer paraProps = new TextContainer();

        // Set appropriate text part;
        TextRun term = new TextRun();
        term.getRunProps().setLanguageId("en-US");
        paraProps.getRuns().add(term);

        // Add paragraph to the text shape of the placeholder;
        tf.getParagraphs().addParagraph(paraProps);

        // As in the other helpers, this runs last, after the paragraph is added.
        ph_Footer.updateBreakState();

        return ph_Footer;
    }

    // Creates the slide number placeholder;
    static AutofitShape createSlideNumberPlaceholder(FrameShape master, String name) {
        // Create the placeholder;
        AutofitShape ph_Sld = ((ParentLayout) master.getCommonData().getLayout())
                .createPlaceholder();

        // Reset properties;
        ph_Sld.reset();

        // Set its size and placement;
        ph_Sld.getTransform().setRect(516, 500.5f, 168, 28.75f);
        // The slide-number box spans x 516 to 684. Its right edge matches the right edge of the
        // title and text boxes (36 + 648 = 684), just as the date box's left edge matches their
        // left edge at 36.
        ph_Sld.getGeometry().setPreset(5);

        // Set remaining, supporting properties;
        ph_Sld.setAlternativeText("");

        ph_Sld.setName(name);
        // The fourth argument 4 ends the 0-to-4 sequence across the master's five placeholders;
        // the second argument 2 is shared with the footer.
        ph_Sld.setPlaceholder((byte) 0, (byte) 2, (byte) 5, 4, false);
        ph_Sld.getFrame().setGroupingLocked(true);

        // Set appropriate body properties;
        ph_Sld.setText("");
        // Same sequence as the date helper: clear the paragraph list left by setText(""), then set
        // the vertical type, the four insets, alignment 0 and anchoring 1 on the body properties.
        ph_Sld.getTextShape().getParagraphs().clear();
        ph_Sld.getTextShape().getBodyProperties().setTextVerticalType((byte) 0);
        ph_Sld.getTextShape().getBodyProperties().setMarginLeft(7.2);
        ph_Sld.getTextShape().getBodyProperties().setMarginTop(3.6);
        ph_Sld.getTextShape().getBodyProperties().setMarginRight(7.2);
        ph_Sld.getTextShape().getBodyProperties().setMarginBottom(3.6);
        ((ParagraphFormat3) ph_Sld.getTextShape().getBodyProperties())
                .setAlignment((byte) 0);
        ph_Sld.getTextShape().getBodyProperties().setAnchoringType((byte) 1);

        // Set paragraph's settings;
        ((FrameHolder) ph_Sld.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().getFill().setFillType((byte) 1);
        ((FrameHolder) ph_Sld.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().getFill().getColor().setSchemeColor(1);
        ((FrameHolder) ph_Sld.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().getFill().getColor()
                .getColorModifiers().addModifier(0, 0.75f);
        ((FrameHolder) ph_Sld.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).getFontProps().setFontHeight(12);
        ((FrameHolder) ph_Sld.getTextShape().getBodyProperties().getOwner3())
                .getParagraph(0).setAlignment(2);

        // Same paragraph structure as the date placeholder: one field run, then an empty run; only
        // the field type, its id and its text differ. The paragraph format above differs from the
        // date's only in alignment 2.
        TextContainer paraProps = new TextContainer();

        // Set appropriate text part;
        TextRun field = new TextRun();
        // The field type is "slidenum". As with the date field, getField() is cast only after
        // addField, and the id comes from a constant string, so each call assigns the same Guid.
        field.addField("slidenum");
        ((FieldProperties) field.getField()).setId(new Guid(
                "93AE1883-0942-4AA3-9DB2-9C7C3A0314B1"));
        field.getRunProps().setLanguageId("en-US");
        field.getRunProps().setSmartTagClean(false);
        // The display text puts "#" between the characters U+2039 and U+203A, joined into one
        // string by StringHelper.concatAll.
        field.setText(StringHelper.concatAll("\u2039", "#", "\u203a"));
        paraProps.getRuns().add(field);

        TextRun term = new TextRun();
        term.getRunProps().setLanguageId("en-US");
        paraProps.getRuns().add(term);

        // Add paragraph to the text shape of the placeholder;
        ph_Sld.getTextShape().getParagraphs().addParagraph(paraProps);

        // Applied after the single paragraph is in place, as in the other helpers.
        ph_Sld.updateBreakState();

        return ph_Sld;
    }

    /**
     * Returns a new master: first its own properties, then the five placeholders in a fixed order
     * (title, text, date, footer, slide number), then the title, body and other styles. The
     * presentation is read only for its shape factory, which must be a ShapeFactory2 or the cast
     * throws ClassCastException, and for the slide-event version sum passed to setVersion.
     */
    static FrameShape createMasterShape(Presentation presentation) {
        FrameShape master = new FrameShape(
                (ShapeFactory2) presentation
                        .getShapeFactory());

        // Fix shape's properties;
        master.getProperties().setVersion(
                presentation.getSlideEvents().getVersionSum());

        // Set up its style reference;
        master.getStyleRef().setType((byte) 0);
        // Style reference type 0, style index 1 and color-reference scheme color 0 are the same
        // for every master this method builds.
        master.getStyleRef().setStyleIndex(1);
        master.getStyleRef().getColorRef().setSchemeColor(0);

        // Set shape's transformation;
        master.getCommonData().getGroupTransform().setRect(0, 0, 0.0f, 0.0f);
        // Both the rectangle and the bounds of the group transform are set to all zeros,
        // separately from the rectangles the placeholders receive below.
        master.getCommonData().getGroupTransform().setBounds(0.0f, 0.0f, 0.0f, 0.0f);

        // Set up appropriate effect settings;
        master.getCommonData().effects = new EffectList2(master.getCommonData());

        // Set supporting properties;
        master.getCommonData().setAlternativeText("");
        // The master itself gets an empty name and alternative text, while each placeholder gets a
        // descriptive name. The effects field above is replaced directly with a new EffectList2
        // built on the same common data.
        master.getCommonData().setName("");

        // Fix placeholder for titles;
        AutofitShape ph_title = ((ParentLayout) master.getCommonData().getLayout())
                .createPlaceholder();

        // Reset properties;
        ph_title.reset();

        // Set its size and placement;
        ph_title.getTransform().setRect(36, 21.62504005432129, 648, 90);
        // The title box is left 36, top about 21.63, width 648, height 90, so it ends near y
        // 111.63. That leaves about 14.38 units before the text box, which starts at y 126.
        ph_title.getGeometry().setPreset(5);

        // Set remaining, supporting properties;
        ph_title.setAlternativeText("");
        ph_title.setName("Title Placeholder 1");
        // The title placeholder uses all-zero arguments, the start of the 0-to-4 sequence in the
        // fourth argument.
        ph_title.setPlaceholder((byte) 0, (byte) 0, (byte) 0, 0, false);
        ph_title.getFrame().setGroupingLocked(true);

        // Set appropriate body properties;
        ph_title.setText("");
        ph_title.getTextShape().getParagraphs().clear();
        // Only the title and text placeholders set autofit type 1; the three bottom-row helpers
        // never call setAutofitType.
        ph_title.getTextShape().getBodyProperties().setAutofitType((byte) 1);
        ph_title.getTextShape().getBodyProperties().setTextVerticalType((byte) 0);
        ph_title.getTextShape().getBodyProperties().setMarginLeft(7.2);
        ph_title.getTextShape().getBodyProperties().setMarginTop(3.6);
        ph_title.getTextShape().getBodyProperties().setMarginRight(7.2);
        ph_title.getTextShape().getBodyProperties().setMarginBottom(3.6);
        ((ParagraphFormat3) ph_title.getTextShape().getBodyProperties())
                .setAlignment((byte) 0);
        ph_title.getTextShape().getBodyProperties().setAnchoringType((byte) 1);

        // The title paragraph holds the prompt run and then an empty run. Unlike the bottom-row
        // placeholders, no font or alignment settings are written to paragraph format 0 here.
        TextContainer paraProps = new TextContainer();

        // Set appropriate text part;
        TextRun term = new TextRun();
        term.getRunProps().setLanguageId("en-US");
        // The prompt run turns smart-tag cleaning off, as the field runs and the text-placeholder
        // prompts do; the empty runs never set it.
        term.getRunProps().setSmartTagClean(false);
        term.setText("Click to edit Master title style");
        paraProps.getRuns().add(term);

        TextRun term2 = new TextRun();
        term2.getRunProps().setLanguageId("en-US");
        paraProps.getRuns().add(term2);

        // Add paragraph to the text shape of the placeholder;
        ph_title.getTextShape().getParagraphs().addParagraph(paraProps);

        // Runs after the single title paragraph is added, so it sees the final list.
        ph_title.updateBreakState();

        // ------------------------------------------------------------------
        // Fix placeholder for contents;
        AutofitShape ph_contents = ((ParentLayout) master.getCommonData()
                .getLayout()).createPlaceholder();

        // Reset properties;
        ph_contents.reset();

        // Set its size and placement;
        ph_contents.getTransform().setRect(36, 126, 648, 356.3750305175781);
        // The text box is top 126 and height about 356.38, so its bottom is near 482.38. That is
        // about 18.13 units above the bottom row, which starts at y 500.5.
        ph_contents.getGeometry().setPreset(5);

        // Set remaining, supporting properties;
        ph_contents.setAlternativeText("");

        ph_contents.setName("Text Placeholder 2");
        // The fourth argument 1 follows the title's 0 in the creation sequence.
        ph_contents.setPlaceholder((byte) 0, (byte) 0, (byte) 1, 1, false);
        ph_contents.getFrame().setGroupingLocked(true);

        // Set appropriate body properties;

        ph_contents.setText("");
        ph_contents.getTextShape().getParagraphs().clear();
        // Autofit type 1, as on the title placeholder. This placeholder sets alignment but no
        // anchoring type.
        ph_contents.getTextShape().getBodyProperties().setAutofitType((byte) 1);
        ph_contents.getTextShape().getBodyProperties().setTextVerticalType((byte) 0);
        ph_contents.getTextShape().getBodyProperties().setMarginLeft(7.2);
        ph_contents.getTextShape().getBodyProperties().setMarginTop(3.6);
        ph_contents.getTextShape().getBodyProperties().setMarginRight(7.2);
        ph_contents.getTextShape().getBodyProperties().setMarginBottom(3.6);
        ((ParagraphFormat3) ph_contents.getTextShape().getBodyProperties())
                .setAlignment((byte) 0);

        // Init first paragraph;
        TextContainer paraProps1 = new TextContainer();
        // Five paragraphs follow with depths 0 to 4, each built and added before the next, so
        // their order in the shape matches depth order. Each holds one prompt run with language
        // "en-US" and smart-tag cleaning off.
        paraProps1.getParagraphProps().setDepth((short) 0);
        TextRun run1 = new TextRun();
        run1.getRunProps().setLanguageId("en-US");
        run1.getRunProps().setSmartTagClean(false);
        run1.setText("Click to edit Master text styles");
        paraProps1.getRuns().add(run1);

        // Add paragraphs to the text shape of the placeholder;
        ph_contents.getTextShape().getParagraphs()
                .addParagraph(paraProps1);

        // Init second paragraph;
        TextContainer paraProps2 = new TextContainer();
        // Depth 1 for the second prompt; the depth value is always one less than the prompt's
        // level number.
        paraProps2.getParagraphProps().setDepth((short) 1);
        TextRun run2 = new TextRun();
        run2.getRunProps().setLanguageId("en-US");
        run2.getRunProps().setSmartTagClean(false);

        run2.setText("Second level");
        paraProps2.getRuns().add(run2);

        // Add paragraphs to the text shape of the placeholder;
        ph_contents.getTextShape().getParagraphs()
                .addParagraph(paraProps2);

        // Init third paragraph;
        TextContainer paraProps3 = new TextContainer();
        // Depth 2, third prompt.
        paraProps3.getParagraphProps().setDepth((short) 2);
        TextRun run3 = new TextRun();
        run3.getRunProps().setLanguageId("en-US");
        run3.getRunProps().setSmartTagClean(false);

        run3.setText("Third level");
        paraProps3.getRuns().add(run3);

        // Add paragraphs to the text shape of the placeholder;
        ph_contents.getTextShape().getParagraphs()
                .addParagraph(paraProps3);

        // Init fourth paragraph;
        TextContainer paraProps4 = new TextContainer();
        // Depth 3, fourth prompt.
        paraProps4.getParagraphProps().setDepth((short) 3);
        TextRun run4 = new TextRun();
        run4.getRunProps().setLanguageId("en-US");
        run4.getRunProps().setSmartTagClean(false);
        run4.setText("Fourth level");
        paraProps4.getRuns().add(run4);

        // Add paragraphs to the text shape of the placeholder;
        ph_contents.getTextShape().getParagraphs()
                .addParagraph(paraProps4);

        // Init fifth paragraph;
        TextContainer paraProps5 = new TextContainer();
        // Depth 4, the deepest prompt level built here.
        paraProps5.getParagraphProps().setDepth((short) 4);
        TextRun run5 = new TextRun();
        run5.getRunProps().setLanguageId("en-US");
        run5.getRunProps().setSmartTagClean(false);
        run5.setText("Fifth level");
        paraProps5.getRuns().add(run5);

        // Only the fifth paragraph gets an empty closing run; the paragraphs at depths 0 to 3 end
        // with their text run.
        TextRun term5 = new TextRun();
        term5.getRunProps().setLanguageId("en-US");
        paraProps5.getRuns().add(term5);

        // Add paragraphs to the text shape of the placeholder;
        ph_contents.getTextShape().getParagraphs()
                .addParagraph(paraProps5);

        // Called once, after all five paragraphs are in place. The date, footer and slide-number
        // placeholders are then created through the helpers, in that order.
        ph_contents.updateBreakState();

        // ------------------------------------------------------------------
        // Fix placeholder for date;
        createDatePlaceholder(master, "Date Placeholder 3");

        // ------------------------------------------------------------------
        // Fix placeholder for footer;
        createFooterPlaceholder(master, "Footer Placeholder 4");

        // ------------------------------------------------------------------
        // Fix placeholder for slide numbers;
        createSlideNumberPlaceholder(master, "Slide Number Placeholder 5");

        // ------------------------------------------------------------------
        // Finally, setup the Master's list of styles;

        ParagraphFormat props = ((FrameHolder) master.getTitleStyle()).getParagraph(0);

        // All five placeholders exist at this point. Title style paragraph 0 gets no space before,
        // bullet type 0 with no character, height 44 and the "+mj-" font names; every body and
        // other level below uses the "+mn-" names instead.
        props.setSpaceBefore(0);
        props.getBullet().setType((byte) 0);
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(44);
        // A minimum kerning size of 12 is set on the title style and on all nine body and nine
        // other levels.
        props.getFontProps().setKerningMinimalSize(12);

        props.getFontProps().setLatinFont(
                new FontDefaults("+mj-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mj-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mj-cs"));

        // The title style uses alignment 1; every body and other level uses 0.
        props.setAlignment(1);
        // Tab size 72 and right-to-left 0, East Asian line break 1, Latin line break 0 and hanging
        // punctuation 1 are repeated unchanged on the title style and on every body and other
        // level.
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 1;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(0);
        // Body level 1 is paragraph index 0: space before 20, bullet '•' in Arial, height 32.
        // Margin 27 with indent -27 gives a first-line position of 27 - 27 = 0, while wrapped
        // lines start at 27.
        props.setSpaceBefore(20);
        // The bullet font is set before its pitch family and charset, because those two calls read
        // it back through getBulletFont() and cast it to FontDefaults.
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        // Bullet type 1 with an explicit character, unlike the title style's type 0.
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('•');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        // Body font heights fall 32, 28, 24, 20 over levels 1 to 4 and stay at 20 for levels 5 to
        // 9.
        props.getFontProps().setFontHeight(32);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(27);
        props.setIndent(-27);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 2;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(1);
        // Body level 2, index 1: bullet '–', height 28. Margin 58.5 with indent -22.5 puts the
        // first line at 36.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('–');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(28);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        // The only fractional margin and indent among the nine levels.
        props.setMarginLeft(58.5f);
        props.setIndent(-22.5f);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);

        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 3;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(2);
        // Body level 3, index 2: '•', height 24. Margin 90 with indent -18 puts the first line at
        // 72. From this level on, every indent is -18 and each margin adds 36, so first lines step
        // 108, 144, 180 and so on.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('•');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(24);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(90);
        props.setIndent(-18);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 4;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(3);
        // Body level 4, index 3: bullet '–' again, so the first four levels alternate '•' and '–'.
        // Margin 126 puts the first line at 108.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('–');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(20);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(126);
        props.setIndent(-18);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 5;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(4);
        // Body level 5, index 4, is the only level with bullet '»'. Margin 162 puts its first line
        // at 144.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('»');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(20);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(162);
        props.setIndent(-18);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 6;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(5);
        // Levels 6 to 9 (indices 5 to 8) repeat the same settings with bullet '•' and height 20,
        // differing only in margin: 198, 234, 270 and 306, which give first lines at 180, 216, 252
        // and 288.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('•');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(20);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(198);
        props.setIndent(-18);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 7;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(6);
        // Level 7, index 6: margin 234, first line at 216.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('•');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(20);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(234);
        props.setIndent(-18);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 8;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(7);
        // Level 8, index 7: margin 270, first line at 252.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('•');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(20);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(270);
        props.setIndent(-18);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Setup Body style for level - 9;
        props = ((FrameHolder) master.getBodyStyle()).getParagraph(8);
        // Level 9, index 8, is the last body format written: margin 306, first line at 288.
        props.setSpaceBefore(20);
        props.getBullet().setBulletHardFont((byte) 1);
        props.getBullet().setBulletFont(new FontDefaults("Arial"));
        ((FontDefaults) props.getBullet().getBulletFont())
                .setPitchFamily((byte) 0x22);
        ((FontDefaults) props.getBullet().getBulletFont())
                .setCharset((byte) 0);
        props.getBullet().setType((byte) 1);
        props.getBullet().setChar('•');
        props.getFontProps().getFill().setFillType((byte) 1);
        props.getFontProps().getFill().getColor().setSchemeColor(1);
        props.getFontProps().setFontHeight(20);
        props.getFontProps().setKerningMinimalSize(12);
        props.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        props.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        props.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        props.setAlignment(0);
        props.setMarginLeft(306);
        props.setIndent(-18);
        props.setDefaultTabSize(72);
        props.setRightToLeft((byte) 0);
        props.setEastAsianLineBreak((byte) 1);
        props.setLatinLineBreak((byte) 0);
        props.setHangingPunctuation((byte) 1);

        // Set the default language of the other style;
        master.getOtherStyle().getDefaultProperties().getFontProps().setLanguageId("en-US");

        // Setup Other style for levels 1 to 9;
        ParagraphFormat paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(0);
        // The other style's language id goes on its default properties, not on each level. Its
        // nine level formats set no bullet, space before or indent, only fill, font, alignment,
        // margin and the repeated line-break values.
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        // Every other-style level uses font height 18, smaller than any body level.
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        // Other-style margins are 36 times the paragraph index: 0, 36, 72 up to 288 at index 8.
        // Each equals the first-line position of the body level at the same index.
        paraFmt.setMarginLeft(0);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 1: margin 36, matching body level 2's first line of 58.5 - 22.5.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(1);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);
        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(36);

        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 2: margin 72.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(2);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(72);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 3: margin 108.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(3);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(108);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 4: margin 144.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(4);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(144);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 5: margin 180.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(5);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(180);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 6: margin 216.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(6);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(216);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 7: margin 252.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(7);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(252);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // Index 8, the last other-style level: margin 288, after which the method only returns.
        paraFmt = ((FrameHolder) master.getOtherStyle()).getParagraph(8);
        paraFmt.getFontProps().getFill().setFillType((byte) 1);
        paraFmt.getFontProps().getFill().getColor().setSchemeColor(1);
        paraFmt.getFontProps().setFontHeight(18);
        paraFmt.getFontProps().setKerningMinimalSize(12);

        paraFmt.getFontProps().setLatinFont(
                new FontDefaults("+mn-lt"));
        paraFmt.getFontProps().setEastAsianFont(
                new FontDefaults("+mn-ea"));
        paraFmt.getFontProps().setComplexFont(
                new FontDefaults("+mn-cs"));
        paraFmt.setAlignment(0);
        paraFmt.setMarginLeft(288);
        paraFmt.setDefaultTabSize(72);
        paraFmt.setRightToLeft((byte) 0);
        paraFmt.setEastAsianLineBreak((byte) 1);
        paraFmt.setLatinLineBreak((byte) 0);
        paraFmt.setHangingPunctuation((byte) 1);

        // The master is returned with all five placeholders and the title, body and other styles
        // filled in; the caller owns it from here.
        return master;
    }
}
