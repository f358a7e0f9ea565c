/*
 * Serializes the document's lists as an RTF \listtable group followed by a \listoverridetable
 * group. writeListTable stores the context, which writeListLevel then reads, so writeListLevel
 * works only during a writeListTable call. The list table holds any picture bullets, then one
 * \list group for each ListTemplate returned by getOverride. The override table holds one
 * \listoverride for each ListOverride from getListAt. writeListLevel is used by both: for every
 * level of a template, and for a level override whose formatting is overridden.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.StringUtil;

final class ListTableWriter {
    private RtfDocumentContext context;
    private int listType;
    /**
     * Lowercase hex digits are used for the two-digit length prefix of \leveltext.
     */
    private static char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    final void writeListTable(RtfDocumentContext context) throws Exception {
        this.context = context;
        // When the collection's getCount() is zero, neither table is written.
        if (this.context.getDocument().getLists().getCount() == 0) {
            return;
        }
        // This group stays open through the picture bullets and every \list group, and the
        // closeGroup after the template loop closes it.
        context.getWriter().writeKeyword("\\*\\listtable");
        ListCollection listCollection = this.context.getDocument().getLists();
        if (listCollection.getPictureBulletCount() != 0) {
            // Picture bullets go in their own \listpicture group, ahead of the templates.
            this.context.getWriter().writeKeyword("\\*\\listpicture");
            for (int i = 0; i < listCollection.getPictureBulletCount(); i++) {
                final AutoShape shape = listCollection.getPictureBullet(i);
                this.context.getPictureWriter().writePicture(shape);
            }
            this.context.getWriter().closeGroup();
            this.context.getWriter().writeLine();
        }
        listCollection = this.context.getDocument().getLists();
        for (int i = 0; i < listCollection.getOverrideCount(); ++i) {
            final ListTemplate list = listCollection.getOverride(i);
            this.context.getWriter().writeKeyword("\\list");
            this.context.getWriter().writeControlWord("\\listtemplateid", list.getTemplateId());
            this.listType = list.getListType();
            final int levelCount = list.getLevels().getCount();
            // Types 0 and 1 write \listsimple only when the list has exactly one level; for
            // example, type 1 with 9 levels writes neither word. Any other type writes
            // \listhybrid. ListTemplateHandler sets type 2 on \listhybrid.
            switch (this.listType) {
                case 0:
                case 1: {
                    if (levelCount == 1) {
                        this.context.getWriter().writeControlWord("\\listsimple");
                        break;
                    }
                    break;
                }
                default: {
                    this.context.getWriter().writeControlWord("\\listhybrid");
                    break;
                }
            }
            for (int j = 0; j < list.getLevels().getCount(); ++j) {
                // hybrid is true only for type 2. In that case each level also gets
                // \leveltemplateid equal to its position j.
                this.writeListLevel(list.getLevels().getLevelAt(j), j, list.getListType() == 2);
            }
            this.context.getWriter().writeStringControl("\\listname", list.getName());
            this.context.getWriter().writeControlWord("\\listid", list.getListId());
            // A style definition writes its style name. A style reference instead writes the list
            // id of the list that defines the style.
            if (list.isListStyleDefinition()) {
                this.context.getWriter().writeStringControl("\\*\\liststylename", list.getStyle().getName());
            }
            else if (list.isListStyleReference()) {
                this.context.getWriter().writeControlWord("\\liststyleid", list.getStyle().getDefinition().getListId());
            }
            this.context.getWriter().writeBooleanControl("\\listrestarthdn", list.isRestartHdn());
            this.context.getWriter().closeGroup();
            this.context.getWriter().writeLine();
        }
        this.context.getWriter().closeGroup();
        this.context.getWriter().writeLine();
        this.context.getWriter().writeKeyword("\\*\\listoverridetable");
        final ListCollection collection = this.context.getDocument().getLists();
        for (int k = 0; k < collection.getCount(); ++k) {
            this.context.getWriter().writeKeyword("\\listoverride");
            final ListOverride list2 = collection.getListAt(k);
            this.context.getWriter().writeControlWord("\\listid", list2.getListKey());
            this.context.getWriter().writeControlWord("\\listoverridecount", list2.getLevelOverrides().size());
            // \ls is numbered by position, so the first override is \ls1. The override index read
            // from the input is not used here.
            this.context.getWriter().writeControlWord("\\ls", k + 1);
            for (final ListLevelOverride ListLevelOverride : (Iterable<ListLevelOverride>) list2.getLevelOverrides()) {
                this.context.getWriter().writeKeyword("\\lfolevel");
                // \levelstartat is written here only when formatting is not overridden. Otherwise
                // the full level written below already carries its own \levelstartat.
                if (ListLevelOverride.isStartAtOverridden) {
                    this.context.getWriter().writeControlWord("\\listoverridestartat");
                    if (!ListLevelOverride.isFormattingOverridden) {
                        this.context.getWriter().writeControlWord("\\levelstartat", ListLevelOverride.startAt);
                    }
                }
                if (ListLevelOverride.isFormattingOverridden) {
                    this.context.getWriter().writeControlWord("\\listoverrideformat", 9);
                    // The level keeps its stored level index. Hybrid output depends on the type of
                    // the override's template.
                    this.writeListLevel(ListLevelOverride.getLevel(), ListLevelOverride.getLevel().getLevelIndex(), list2.getTemplate().getListType() == 2);
                }
                // This closes the \lfolevel group opened at the top of the loop.
                this.context.getWriter().closeGroup();
            }
            this.context.getWriter().closeGroup();
        }
        this.context.getWriter().closeGroup();
        this.context.getWriter().writeLine();
    }
    
    /**
     * Writes one \listlevel group. Each escaped character in the number format is written as a hex
     * escape, and its 1-based position is collected for \levelnumbers.
     */
    private void writeListLevel(final ListLevel3 level, final int id, final boolean hybrid) throws Exception {
        context.getWriter().writeKeyword("\\listlevel");
        // Number style and alignment are each written twice, in the plain form and the "n" form,
        // with the same value.
        final int numberStyle = ColorUtils.toInt32(level.getNumberStyle());
        context.getWriter().writeControlWord("\\levelnfc", numberStyle);
        context.getWriter().writeControlWord("\\levelnfcn", numberStyle);
        final int alignment = ColorUtils.toInt32(level.getAlignment());
        context.getWriter().writeControlWord("\\leveljc", alignment);
        context.getWriter().writeControlWord("\\leveljcn", alignment);
        context.getWriter().writeControlWord("\\levelstartat", level.getStartAt());
        // The old-style fields are written only when the level is marked old.
        if (level.isOld()) {
            context.getWriter().writeFlagControl("\\levelold", true);
            context.getWriter().writeFlagControl("\\levelprev", level.getPrevious());
            context.getWriter().writeFlagControl("\\levelprevspace", level.getPrevSpace());
            context.getWriter().writeControlWord("\\levelindent", level.getIndent());
            context.getWriter().writeControlWord("\\levelspace", level.getSpace());
        }
        context.getWriter().writeKeyword("\\leveltext");
        if (hybrid) {
            context.getWriter().writeControlWord("\\leveltemplateid", id);
        }
        // ListLevelHandler reads the length back from this first character. Only the low eight
        // bits are written: a 5-character format gives \'05, 20 gives \'14, and 256 gives \'00.
        String levelText = level.getNumberFormat();
        StringBuilder numberFormat = new StringBuilder();
        StringBuilder numberSpecialCharters = new StringBuilder();
        // The level text starts with its length as a two-digit hex escape.
        ColorUtils.append(numberFormat, "\\'");
        int length = levelText.length();
        numberFormat.append(HEX_DIGITS[length >> 4 & 0x0f]);
        numberFormat.append(HEX_DIGITS[length & 0x0f]);
        for (int index = 0; index < levelText.length(); ++index) {
            final char currChar = levelText.charAt(index);
            // An escape character counts as one in the length, though it is written as \'xx. Its
            // position goes into \levelnumbers: a match at index 2 records the value 3.
            // ListLevelHandler then checks that value against format.charAt(2).
            if (ListLevel3.isEscapeChar(currChar)) {
                ColorUtils.append(numberFormat, "\\'");
                numberFormat.append(StringUtil.byteToHex((byte)currChar));
                numberSpecialCharters.append((char)(index + 1));
            }
            else {
                numberFormat.append(currChar);
            }
        }
        context.getWriter().writeTextControl(numberFormat.toString(), true);
        // levelText is reused to hold the collected positions for \levelnumbers.
        levelText = numberSpecialCharters.toString();
        context.getWriter().writeSemicolon();
        // This closes the \leveltext group, which includes \leveltemplateid when the level is
        // hybrid.
        context.getWriter().closeGroup();
        context.getWriter().writeKeyword("\\levelnumbers");
        for (int index = 0; index < levelText.length(); ++index) {
            // Each recorded position is written as one hex character, in format order.
            context.getWriter().writeHexChar(levelText.charAt(index));
        }
        context.getWriter().writeSemicolon();
        context.getWriter().closeGroup();
        context.getWriter().writeControlWord("\\levelfollow", ColorUtils.toInt32(Integer.valueOf(level.getTrailingCharacter())));
        context.getWriter().writeBooleanControl("\\levellegal", level.isLegal());
        context.getWriter().writeBooleanControl("\\levelnorestart", level.isNoRestart());
        // The level's border properties are written as run properties inside the level group.
        context.getRunPropertyWriter().writeRunProperties(level.getBorderProperties(), false);
        // A style code of 4095 writes no \s word.
        if (level.getStyleCode() != 4095) {
            context.getWriter().writeControlWord("\\s", level.getStyleCode());
        }
        context.getShadingWriter().writeShading(level.getShadingProperties(), false, true);
        if (level.hasPicture()) {
            context.getWriter().writeControlWord("\\levelpicture", level.getPictureId());
        }
        // This closes the \listlevel group opened at the start of the method.
        context.getWriter().closeGroup();
        context.getWriter().writeLine();
    }

}
