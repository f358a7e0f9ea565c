/*
 * Holds a document's built-in properties as plain fields: one setter per property writes a field
 * and the matching getter reads it back. No setter checks or converts its value, so a getter
 * returns exactly what was last set. Text and time properties stay null, and counts stay 0, until
 * their setter is called. The application information differs from the rest: it is a held object
 * that callers change in place rather than replace.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * The built-in properties of a document, as the RTF information group gives them (RTF 1.9.1,
 * "Information group": \title, \subject, \author, \manager, \company, \hlinkbase, \operator,
 * \category, \keywords, \doccomm, \creatim, \printim, \revtim, \version, \edmins, \nofpages,
 * \nofwords, \nofchars, \nofcharsws) and the summary information property sets hold them
 * (MS-OLEPS).
 */
final class BuiltInDocumentProperties
{
    /**
     * Each text property is null until its setter runs, and an empty string that is set stays
     * empty rather than turning back into null.
     */
    private String title;
    private String subject;
    private String author;
    private String manager;
    private String company;
    private String hyperlinkBase;
    private String lastSavedBy;
    private String category;
    private String keywords;
    private String comments;
    /**
     * The three times are null until set, so any caller that reads them must allow for a time that
     * is missing.
     */
    private DateTime createdTime;
    private DateTime lastPrinted;
    private DateTime lastSavedTime;
    /**
     * The counts default to 0, so a document that never sets them reads as revision 0 with no
     * pages, words or characters; negative values are stored as given.
     */
    private int revisionNumber;
    private int totalEditingTime;
    private int pages;
    private int words;
    private int characters;
    private int charactersWithSpaces;

    /**
     * Made once with the instance and final, so getApplication always returns the same object;
     * callers fill it in place, and no setter can replace it.
     */
    private final ApplicationInfo application = new ApplicationInfo();

    /** The application that last saved the document. */
    final ApplicationInfo getApplication()
    {
        return application;
    }

    final void setTitle(String value)
    {
        title = value;
    }

    final void setSubject(String value)
    {
        subject = value;
    }

    final void setAuthor(String value)
    {
        author = value;
    }

    final void setManager(String value)
    {
        manager = value;
    }

    final void setCompany(String value)
    {
        company = value;
    }

    final void setHyperlinkBase(String value)
    {
        hyperlinkBase = value;
    }

    final void setLastSavedBy(String value)
    {
        lastSavedBy = value;
    }

    final void setCategory(String value)
    {
        category = value;
    }

    final void setKeywords(String value)
    {
        keywords = value;
    }

    final void setComments(String value)
    {
        comments = value;
    }

    final void setCreatedTime(DateTime value)
    {
        createdTime = value;
    }

    final void setLastPrinted(DateTime value)
    {
        lastPrinted = value;
    }

    final void setLastSavedTime(DateTime value)
    {
        lastSavedTime = value;
    }

    final void setRevisionNumber(int value)
    {
        revisionNumber = value;
    }

    /**
     * The total editing time, in minutes.
     */
    final void setTotalEditingTime(int value)
    {
        totalEditingTime = value;
    }

    final void setPages(int value)
    {
        pages = value;
    }

    final void setWords(int value)
    {
        words = value;
    }

    final void setCharacters(int value)
    {
        characters = value;
    }

    /**
     * Characters with spaces is stored apart from characters; nothing here derives one from the
     * other or checks that it is the larger.
     */
    final void setCharactersWithSpaces(int value)
    {
        charactersWithSpaces = value;
    }

    // The getters of the properties, as the package properties writers read them.

    final String getTitle()
    {
        return title;
    }

    final String getSubject()
    {
        return subject;
    }

    final String getAuthor()
    {
        return author;
    }

    final String getManager()
    {
        return manager;
    }

    final String getCompany()
    {
        return company;
    }

    final String getHyperlinkBase()
    {
        return hyperlinkBase;
    }

    final String getLastSavedBy()
    {
        return lastSavedBy;
    }

    final String getCategory()
    {
        return category;
    }

    final String getKeywords()
    {
        return keywords;
    }

    final String getComments()
    {
        return comments;
    }

    final DateTime getCreatedTime()
    {
        return createdTime;
    }

    final DateTime getLastPrinted()
    {
        return lastPrinted;
    }

    final DateTime getLastSavedTime()
    {
        return lastSavedTime;
    }

    final int getRevisionNumber()
    {
        return revisionNumber;
    }

    final int getTotalEditingTime()
    {
        return totalEditingTime;
    }

    final int getPages()
    {
        return pages;
    }

    final int getWords()
    {
        return words;
    }

    final int getCharacters()
    {
        return characters;
    }

    final int getCharactersWithSpaces()
    {
        return charactersWithSpaces;
    }
}
