package com.belvovio.watermark.internal.rtf.writer;

/**
 * The note settings of a document that its notes parts are written with (ECMA-376 Part 1,
 * 17.11.11 w:footnotePr, 17.11.4 w:endnotePr): one object for both kinds of note, as
 * `applyNoteOptions` hands it to the footnote and the endnote writer alike, holding them under
 * the keys the settings reader gives them (`SettingsReader.readNoteProperties`: position 2500,
 * restart rule 2510, first number 2520, number format 2530; endnotes 100 further on).
 */
interface IContentOptions
{
    /** The note properties; null where the document gives none. */
    AttributeCollection getNoteProperties();
}
