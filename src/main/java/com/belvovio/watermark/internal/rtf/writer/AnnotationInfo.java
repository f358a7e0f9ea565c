package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * What the reader has read of the comment whose \annotation group comes next (RTF 1.9.1: the
 * \atnid group gives the author's initials and the \atnauthor group the author, before the
 * \chatn reference mark), and the control words met in it (such as \atnicn).
 */
final class AnnotationInfo {
    private final RangeContext context;
    private final ArrayList<String> keywords = new ArrayList<String>();

    AnnotationInfo(RangeContext context) {
        this.context = context;
    }

    /**
     * The initials of the comment's author (\atnid).
     */
    String getInitials() {
        return context.getAnnotationInitials();
    }

    /**
     * The comment's author (\atnauthor).
     */
    String getAuthor() {
        return context.getAnnotationAuthor();
    }

    void addKeyword(String keyword) {
        keywords.add(keyword);
    }

    ArrayList<String> getKeywords() {
        return keywords;
    }
}
