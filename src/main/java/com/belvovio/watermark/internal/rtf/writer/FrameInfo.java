package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A frameset or frame of a frames page (ECMA-376 part 1, 17.15.2 frameset and frame): its layout
 * (0 rows, 1 columns, 2 none), its size and how it is given (1 exact, 2 percent, 3 proportional),
 * its splitter's border (0 three-dimensional, 1 flat, 2 none), colour and width, its title, name
 * and source file, its scroll bars (0 auto, 1 on, 2 off), margins and whether it may be resized,
 * and the frames and framesets it holds.
 */
final class FrameInfo {
    private int layout;
    private int size;
    private int sizeType;
    private int borderStyle;
    private Color2 splitbarColor = Color2.EMPTY;
    private int splitbarWidth;
    private String title;
    private String name;
    private String fileName;
    private boolean linkedToFile;
    private int scrollbar;
    private boolean noResize;
    private int marginWidth;
    private int marginHeight;
    private final ArrayList<FrameInfo> childFrames = new ArrayList<FrameInfo>();

    int getLayout() {
        return layout;
    }

    void setLayout(int value) {
        layout = value;
    }

    int getSize() {
        return size;
    }

    void setSize(int value) {
        size = value;
    }

    int getSizeType() {
        return sizeType;
    }

    void setSizeType(int value) {
        sizeType = value;
    }

    int getBorderStyle() {
        return borderStyle;
    }

    void setBorderStyle(int value) {
        borderStyle = value;
    }

    Color2 getSplitbarColor() {
        return splitbarColor;
    }

    void setSplitbarColor(Color2 value) {
        splitbarColor = value;
    }

    int getSplitbarWidth() {
        return splitbarWidth;
    }

    void setSplitbarWidth(int value) {
        splitbarWidth = value;
    }

    String getTitle() {
        return title;
    }

    void setTitle(String value) {
        title = value;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    String getFileName() {
        return fileName;
    }

    void setFileName(String value) {
        fileName = value;
    }

    boolean isLinkedToFile() {
        return linkedToFile;
    }

    void setLinkedToFile(boolean value) {
        linkedToFile = value;
    }

    int getScrollbar() {
        return scrollbar;
    }

    void setScrollbar(int value) {
        scrollbar = value;
    }

    boolean isNoResize() {
        return noResize;
    }

    void setNoResize(boolean value) {
        noResize = value;
    }

    int getMarginWidth() {
        return marginWidth;
    }

    void setMarginWidth(int value) {
        marginWidth = value;
    }

    int getMarginHeight() {
        return marginHeight;
    }

    void setMarginHeight(int value) {
        marginHeight = value;
    }

    ArrayList<FrameInfo> getChildFrames() {
        return childFrames;
    }
}
