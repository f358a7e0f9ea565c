package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.Iterator;

final class OdfParagraphWriter {
  private OdfWriterContext context;

  private ParagraphStyleManager styleManager;

  private ParaHost frameParagraph;

  OdfParagraphWriter(OdfWriterContext context) {
    this.context = context;
    this.styleManager = new ParagraphStyleManager(this.context);
  }

  final int writeParagraph(ParaHost paragraph) {
    RtfNode current = context.getLastWrittenNode();
    if (isSkippable(paragraph, current) || hasNoContent(paragraph)) {
      return 0;
    }
    XmlStyleWriter ow = context.getWriter();
    String text;
    char firstChar = paragraph != null && (paragraph.getFirstRun() != null) && com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(text = paragraph.getFirstRun().getText())
        ? text.charAt(0)
        : '\0';
    String prevText;
    ParaHost previous;
    RtfTextRun lastRun;
    char lastChar = (previous = ColorUtils.tryCast(current, ParaHost.class)) != null && (previous.getRuns().getCount() > 0)
        ? (lastRun = previous.getLastRun()) == null ? '\0'
            : com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(prevText = lastRun.getText()) && (prevText.length() > 1) ? prevText
                .charAt(prevText.length() - 1) : '\0'
        : '\0';
    boolean isPageBreak = matchesMarker(firstChar, lastChar, '\f');
    boolean isSectionBreak = matchesMarker(firstChar, lastChar, '\u000e');
    boolean isHardBreak = (isPageBreak || isSectionBreak) && context.getLastWrittenNode() == null;
    boolean isFrameContent = isFrameBoundary(paragraph, ColorUtils.tryCast(current, ParaHost.class));
    if (context.isLegacyMode()) {
      if (isFrameContent) {
        frameParagraph = findFrameAncestor(paragraph);
        if (frameParagraph != null) {
          applyFrameStyle(frameParagraph, isHardBreak, isPageBreak, isSectionBreak);
        }
        styleManager.addFrameParagraph(paragraph);
      }
      if (shouldWrapFrame(paragraph)) {
        applyFrameStyle(paragraph, isHardBreak, isPageBreak, isSectionBreak);
      }
    } else {
      if (this.context.isOdfMode()) {
        if (isFrameContent) {
          // Opens the draw:frame / draw:text-box wrapper of a framed paragraph.
          XmlStyleWriter ow2 = context.getWriter();
          ParaHost para = paragraph;
          String str = "0cm";
          String str2 = "2.54cm";
          ParagraphProperties2 pp = para.getParagraphProperties();
          if ((frameParagraph = findFrameAncestor(para)) != null) {
            ow2.startElement(context.getElementName(frameParagraph));
            ow2.writeAttribute("text:style-name", styleManager.getNextParagraphStyleName());
          }
          ow2.startElement("draw:frame");
          ow2.writeAttribute("svg:x", FieldCodeConverter.formatTwipsAsCm(pp.getLeft()));
          ow2.writeAttribute("svg:y", FieldCodeConverter.formatTwipsAsCm(pp.getTop()));
          if ((pp.hasProperty(1310) && (pp.getWidth() != 0))) {
            ow2.writeAttribute("svg:width", FieldCodeConverter.formatTwipsAsCm(pp.getWidth()));
          }
          if (pp.hasProperty(1430)) {
            if (pp.getHeightRule() == 1) {
              ow2.writeAttribute("svg:height", FieldCodeConverter.formatTwipsAsCm(pp.getHeight()));
            }
          } else if (pp.getHeightRule() != 2) {
            ow2.writeAttribute("svg:height", str2);
          }
          ow2.writeAttribute("draw:style-name", styleManager.getFrameStyleName());
          ow2.writeAttribute("text:anchor-type", (pp.getHorizontalAnchor() == 1 && pp.getVerticalAnchor() == 1) ? "page" : "char");
          ow2.writeAttribute("draw:z-index", "0");
          ow2.startElement("draw:text-box");
          if (!pp.hasProperty(1430) && pp.getHeightRule() != 1) {
            ow2.writeAttribute("fo:min-height", FieldCodeConverter.formatTwipsAsCm(pp.getHeight()));
          }
          if (!pp.hasProperty(1310) || (pp.getWidth() == 0)) {
            ow2.writeAttribute("fo:min-width", str);
          }
        }
        XmlStyleWriter writer1 = ow;
        boolean wrappedFrame = isHardBreak;
        ParaHost wrappedParagraph = paragraph;
        OdfParagraphWriter odfParagraphWriter = this;
        if (odfParagraphWriter.shouldWrapFrame(wrappedParagraph)) {
          odfParagraphWriter.context.suspend(0);
        }
        String paragraphStyleName = odfParagraphWriter.context.getElementName(wrappedParagraph);
        if (wrappedFrame) {
          odfParagraphWriter.context.registerStyle(wrappedParagraph, paragraphStyleName);
          writer1.endElement(paragraphStyleName);
        }
        if (odfParagraphWriter.isListParagraph(wrappedParagraph)) {
          // Opens the text:list and text:list-item elements the list paragraph needs.
          ParaHost paragraph2 = wrappedParagraph;
          XmlStyleWriter ow3 = odfParagraphWriter.context.getWriter();
          int targetLevel = paragraph2.getListInfo().getListLevelNumber();
          ParaHost cp = odfParagraphWriter.context.getCurrentParagraph();
          ParaHost last = odfParagraphWriter.getLastListItem();
          int actualLevel = odfParagraphWriter.getListLevel(paragraph2, cp, last);
          ParaHost paragraph3 = wrappedParagraph;
          int listId = paragraph3.getListInfo().getListId();
          ParaHost previousParagraph = ColorUtils.tryCast(odfParagraphWriter.context.getLastWrittenNode(), ParaHost.class);
          ParaHost last2 = odfParagraphWriter.getLastListItem();
          int prevListId = last2 == null ? -1 : last2.getListInfo().getListId();
          boolean lastInCell = (paragraph3.isInCell() || paragraph3.getContainer() instanceof RtfFootnote) && paragraph3.isInLastCell();
          boolean notInList = previousParagraph == null || !previousParagraph.isListItem();
          boolean addList = notInList || (prevListId != listId) || lastInCell;
          if (addList) {
            boolean strictSchema11 = odfParagraphWriter.context.getOptions().isStrictSchema11();
            ow3.startElement("text:list");
            ow3.writeAttribute("text:style-name", com.belvovio.watermark.internal.util.StringHelper.format(
                "LS{0}", wrappedParagraph.getListInfo().getList().getListId()));
            if (!strictSchema11) {
              ow3.writeAttribute("xml:id", listName(odfParagraphWriter.context.getListParagraphs().size()));
            }
            ParaHost paragraph4 = wrappedParagraph;
            OdfParagraphWriter self3 = odfParagraphWriter;
            String nextList;
            if ((paragraph4.getListInfo().getLevel().getNumberStyle() != 23)) {
              String name = null;
              ParagraphList paragraphs = self3.context.getListParagraphs();
              int i = 0;
              label:
              while ((i < paragraphs.size())) {
                ParaHost item = paragraphs.itemAt(i);
                if ((item.isListItem() && paragraph4.getListInfo().getListId() == item.getListInfo().getListId())) {
                  if ((strictSchema11 && i == paragraphs.size() - 1) || !strictSchema11) {
                    name = listName(i);
                    break label;
                  }
                }
                i++;
              }
              nextList = name;
            } else {
              nextList = null;
            }
            String continueName = nextList;
            if (com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(continueName)) {
              if (strictSchema11) {
                ow3.writeAttribute("text:continue-numbering", "true");
              } else {
                ow3.writeAttribute("text:continue-list", continueName);
              }
            }
            ow3.startElement("text:list-item");
          }
          ParaHost paragraph5 = wrappedParagraph;
          OdfParagraphWriter self4 = odfParagraphWriter;
          int listId2 = paragraph5.getListInfo().getListId();
          int level = paragraph5.getListInfo().getListLevelNumber();
          ParaHost lastParagraph = ColorUtils.tryCast(odfParagraphWriter.context.getLastWrittenNode(), ParaHost.class);
          ParaHost last3 = odfParagraphWriter.getLastListItem();
          int prevListId2 = last3 == null ? -1 : last3.getListInfo().getListId();
          int prevLevel = self4.getListLevel(paragraph5, lastParagraph, last3);
          boolean isLastItemInListCell = paragraph5.isInCell() && paragraph5.isInLastCell();
          boolean skipListItem = lastParagraph == null || !lastParagraph.isListItem() || (prevListId2 != listId2)
              || (level > prevLevel) || isLastItemInListCell;
          if (!skipListItem) {
            ow3.startElement("text:list-item");
          }
          while ((targetLevel > actualLevel)) {
            ow3.startElement("text:list");
            ow3.startElement("text:list-item");
            targetLevel--;
          }
        }
        if (odfParagraphWriter.shouldWrapFrame(wrappedParagraph)) {
          odfParagraphWriter.context.registerStyle(wrappedParagraph, paragraphStyleName);
        }
      }
    }
    return 0;
  }

  private boolean matchesMarker(char firstChar, char lastChar, char marker) {
    return (firstChar == marker || lastChar == marker) && !context.isSuppressMarkers();
  }

  private void applyFrameStyle(ParaHost paragraph, boolean isHardBreak, boolean isPageBreak, boolean isSectionBreak) {
    if (isHardBreak) {
      styleManager.writeParagraphStyle(paragraph, false, false);
    }
    styleManager.writeParagraphStyle(paragraph, isPageBreak, isSectionBreak);
  }

  private ParaHost findFrameAncestor(ParaHost paragraph) {
    ParaHost previous;
    boolean framed = (previous = ColorUtils.tryCast(context.getLastWrittenNode(), ParaHost.class)) != null && (OdfWriterContext.isFramed(previous));
    if (framed && !hasSingleTableChild(paragraph)) {
      return null;
    }
    ParaHost p;
    p = ColorUtils.tryCast(paragraph.getNextSibling(), ParaHost.class);
    while ((p != null)) {
      if (!OdfWriterContext.isFramed(p)) {
        if (isEmptyEndOfSection(p)) {
          return paragraph;
        }
        return p;
      }
      p = ColorUtils.tryCast(p.getNextSibling(), ParaHost.class);
    }
    return paragraph;
  }

  private boolean shouldWrapFrame(ParaHost paragraph) {
    ParaHost previous = ColorUtils.tryCast(context.getLastWrittenNode(), ParaHost.class);
    return paragraph.getContent() instanceof AutoShape || paragraph.isInCell() || OdfWriterContext.isFramed(paragraph) || previous == null
        || !(OdfWriterContext.isFramed(previous));
  }

  private boolean isFrameBoundary(ParaHost paragraph, ParaHost current) {
    return (OdfWriterContext.isFramed(paragraph) && (current == null || !(OdfWriterContext
        .isFramed(current)) || !paragraph.getParagraphProperties().isSameFrameAs(current.getParagraphProperties()) || isEmptyEndOfSection(current)));
  }

  final int endParagraph(ParaHost paragraph) {
    if (this.context.isOdfMode()) {
      boolean framed = OdfWriterContext.isFramed(paragraph);
      boolean isFrameBoundary = isFrameBoundary(paragraph, ColorUtils.tryCast(paragraph.getNextSibling(), ParaHost.class));
      if (!isSkippable(paragraph, paragraph) || framed && needsListBreak(paragraph, paragraph)) {
        context.getWriter().endElement(context.getElementName(paragraph));
        if (isListParagraph(paragraph)) {
          // Closes the text:list-item and text:list elements opened for the list paragraph.
          ParaHost paragraph2 = paragraph;
          OdfParagraphWriter self = this;
          XmlStyleWriter ow = context.getWriter();
          int targetLevel = paragraph2.getListInfo().getListLevelNumber();
          ParaHost cp = ColorUtils.tryCast(paragraph2.getNextSibling(), ParaHost.class);
          ParaHost lp = findListItemAncestor(paragraph2);
          int actualLevel = self.getParentListLevel(paragraph2, cp, lp);
          ParaHost paragraph3 = paragraph2;
          OdfParagraphWriter self2 = self;
          int listId = paragraph3.getListInfo().getListId();
          ParaHost cp2 = ColorUtils.tryCast(paragraph3.getNextSibling(), ParaHost.class);
          ParaHost lp2 = findListItemAncestor(paragraph3);
          int prevListId = lp2 == null ? -1 : lp2.getListInfo().getListId();
          boolean closeList = cp2 == null || !cp2.isListItem() || (prevListId != listId)
              || (paragraph3.getNextSibling() instanceof RowCollection3)
              || isInCellLast(paragraph3) || self2.isTrailingEmpty(paragraph3, cp2);
          if (closeList) {
            ow.endElement();
            ow.endElement();
          }
          ParaHost paragraph4 = paragraph2;
          OdfParagraphWriter self3 = self;
          int listId2 = paragraph4.getListInfo().getListId();
          int level = paragraph4.getListInfo().getListLevelNumber();
          ParaHost cp3 = ColorUtils.tryCast(paragraph4.getNextSibling(), ParaHost.class);
          ParaHost lp3 = findListItemAncestor(paragraph4);
          int prevListId2 = lp3 == null ? -1 : lp3.getListInfo().getListId();
          int prevLevel = self3.getParentListLevel(paragraph4, cp3, lp3);
          boolean closeListItem
              = cp3 != null && cp3.isListItem() && (prevListId2 == listId2) && (level >= prevLevel) && !isInCellLast(paragraph4)
                  && !self3.isTrailingEmpty(paragraph4, cp3);
          if (closeListItem) {
            ow.endElement();
          }
          while ((targetLevel > actualLevel)) {
            ow.endElement();
            ow.endElement();
            targetLevel--;
          }
          ListHelpers.addAndGetIndex(self.context.getListParagraphs(), paragraph);
        }
        if (isFrameBoundary) {
          context.getWriter().endElement("draw:text-box");
          context.getWriter().endElement("draw:frame");
          ParaHost frameAncestor;
          if ((frameAncestor = findFrameAncestor(paragraph)) == paragraph) {
            context.getWriter().endElement(context.getElementName(paragraph));
          } else if (((paragraph.isEndOfSection()) || (ColorUtils.tryCast(paragraph.getNextSibling(), ParaHost.class) != null
              && isEmptyEndOfSection(ColorUtils.tryCast(paragraph.getNextSibling(), ParaHost.class)))) && frameParagraph != null) {
            context.getWriter().endElement(context.getElementName(frameParagraph));
          }
        }
      }
    }
    context.finishParagraph(paragraph);
    context.restoreStyleState(paragraph, paragraph.getStyleState());
    return 0;
  }

  private boolean isListParagraph(ParaHost paragraph) {
    return paragraph.isListItem() && !(paragraph.getContainer() instanceof CellFormatter) && !context.isListOutputSuppressed();
  }

  private boolean isSkippable(ParaHost paragraph, RtfNode current) {
    if (context.getMode() == 6) {
      return true;
    }
    AutoShape cropped;
    if (((cropped = ColorUtils.tryCast(paragraph.getContainer(), AutoShape.class)) != null && cropped.getContainer() instanceof ByteArrayImageStream
        && paragraph.isInLastCell() && paragraph.isInFirstCell() && isImageOnly(paragraph) && isImageOnly(paragraph))) {
      return true;
    }
    if (!paragraph.hasVisibleContent() && context.isSkipEmpty()) {
      return true;
    }
    if (isEmptyEndOfSection(paragraph)) {
      return true;
    }
    return needsListBreak(paragraph, current);
  }

  private static boolean isImageOnly(ParaHost child) {
    NodeCollection c;
    return (c = child.getChildNodes()).getCount() == 1 && c.nodeAt(0) instanceof AutoShape && ((AutoShape) c.nodeAt(0)).isImage();
  }

  private static boolean hasNoContent(ParaHost parent) {
    RtfNode first;
    if (((first = parent.getFirstChild()) == null) || first.getNodeType() != 22 || !FieldCodeConverter.isDateOrTimeField((FieldStart) first)) {
      ParaHost p = parent;
      boolean singleChild = false;
      Iterator iterator = parent.getChildNodesOfType(24, false).iterator();
      while (iterator.hasNext()) {
        FieldCode fc = (FieldCode) iterator.next();
        if (FieldCodeConverter.isDateOrTimeField(fc)
            && ((!fc.isInFirstCell() && fc.isInLastCell()) || (p.getChildNodes().getCount() == 1))) {
          singleChild = true;
          break;
        }
      }
      return singleChild;
    }
    return true;
  }

  private static boolean isEmptyEndOfSection(ParaHost paragraph) {
    return paragraph.isEndOfSection() && !paragraph.hasChildNodes() && !paragraph.isEndOfDocument()
        && !((paragraph.getParentSection()).isContinuous());
  }

  private boolean isTrailingEmpty(ParaHost paragraph, ParaHost current) {
    return (isEmptyEndOfSection(current) || paragraph.isEndOfSection()) && context.getRootNode().getParentNode() != null;
  }

  private static String listName(int listId) {
    return listId != -1 ? com.belvovio.watermark.internal.util.StringHelper.format("list{0}", listId) : null;
  }

  private int getListLevel(ParaHost paragraph, ParaHost cursor, ParaHost lastItem) {
    ParaHost lastParagraph;
    ParaHost item = lastItem;
    boolean resetLevel = (lastParagraph = cursor) == null || lastParagraph.isListItem() && !(lastParagraph.isEndOfList())
        && !isCellOrSectionEnd(cursor, paragraph) && !isEmptySectionEnd(cursor) && !isInlineCellImage(paragraph) ? false : true;
    int n = item == null || resetLevel ? 0 : item.getListInfo().getListLevelNumber();
    return n;
  }

  private static boolean isInlineCellImage(ParaHost paragraph) {
    return (paragraph.getContainer() instanceof RtfFootnote) && paragraph.isInLastCell();
  }

  private int getParentListLevel(ParaHost paragraph, ParaHost previous, ParaHost lastItem) {
    ParaHost lastParagraph;
    ParaHost lp = lastItem;
    boolean resetLevel = (lastParagraph = previous) == null || lastParagraph.isListItem() && (!isCellOrSectionEnd(paragraph, previous))
        && !isEmptySectionEnd(paragraph) && !isInlineCellImage(paragraph) ? false : true;
    int n = lp == null || resetLevel ? 0 : lp.getListInfo().getListLevelNumber();
    return n;
  }

  private static boolean isCellOrSectionEnd(ParaHost paragraph, ParaHost level) {
    return paragraph.isEndOfCell() || level.isEndOfRow() || paragraph.isEndOfSection();
  }

  private boolean isEmptySectionEnd(ParaHost paragraph) {
    return (isEmptyEndOfSection(paragraph) || paragraph.isEndOfSection()) && context.getRootNode().getParentNode() != null;
  }

  private static boolean isInCellLast(ParaHost paragraph) {
    return paragraph.isInCell() && paragraph.isInFirstCell();
  }

  private ParaHost getLastListItem() {
    return context.getListParagraphs().size() > 0 ? context.getListParagraphs().itemAt(context.getListParagraphs().size() - 1) : null;
  }

  // Walks over the following paragraphs to the nearest list item; a table stops it.
  private static ParaHost findListItemAncestor(ParaHost paragraph) {
    ParaHost previous = ColorUtils.tryCast(paragraph.getNextSibling(), ParaHost.class);
    if ((paragraph.isInFirstCell() || previous != null && isEmptyEndOfSection(previous))) {
      return null;
    }
    RtfNode node = paragraph.isEndOfCell() ? (paragraph.getEndOfCellNode()).getNextSibling() : paragraph.getNextSibling();
    while ((node != null && !(node instanceof RowCollection3))) {
      ParaHost candidate = ColorUtils.tryCast(node, ParaHost.class);
      if ((candidate != null && (candidate.isListItem()))) {
        return candidate;
      }
      node = ColorUtils.tryCast(node.getNextSibling(), ParaHost.class);
    }
    return null;
  }

  final void writeParagraphContent(ParaHost paragraph) {
    this.context.setRewriting(true);
    if (!hasNoContent(paragraph)) {
      this.endParagraph(paragraph);
    }
    this.writeParagraph(paragraph);
    this.context.setRewriting(false);
  }

  private boolean needsListBreak(ParaHost paragraph, RtfNode n) {
    if ((n != null) && (n instanceof ParaHost)) {
      ParaHost np = (ParaHost) n;
      boolean npTemp = np.getParagraphProperties().contains(1450) || np.getParagraphProperties().contains(1440);
      boolean isCell = np.isInCell() || (paragraph.getContent() instanceof AutoShape) ? true : false;
      if (!(OdfWriterContext.isFramed(paragraph)) && !(hasSingleTableChild(np)) && (np.getNextSibling() instanceof ParaHost) && !isCell && npTemp) {
        return true;
      }
    }
    return false;
  }

  private static boolean hasSingleTableChild(ParaHost paragraph) {
    return paragraph.getChildNodes().getCount() == 1 && ColorUtils.tryCast(paragraph.getChildNodes().nodeAt(0), AutoShape.class) != null;
  }

  final boolean needsFrame(ParaHost paragraph) {
    return needsListBreak(paragraph, paragraph);
  }
}
