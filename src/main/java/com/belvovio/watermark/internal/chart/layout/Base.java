package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

/// <summary>
/// Holds paragraph and run formatting of a text frame.
/// </summary>
public class Base implements Composer, FormatHost
{
  private Composer parent;
  private ParagraphFormat3 paragraphFormat;
  private ParagraphFormat2 textParagraph;
  private RunFormat runFormat;
  /// <summary>
  /// Gets a ParagraphFormat instance. 
  /// </summary>
  @Override
  public Mergeable getParagraphFormat()
  {
    return this.paragraphFormat;
  }
  /// <summary>
  /// Gets the text paragraph format. 
  /// </summary>
  @Override
  public ParagraphHolder getTextParagraph()
  {
    return this.textParagraph;
  }
  /// <summary>
  /// Gets a RunFormat instance. 
  /// </summary>
  @Override
  public RunHolder getRunFormat()
  {
    return this.runFormat;
  }

  /// <summary>
  /// Writes the stored formatting into the given text frame.
  /// </summary>
  /// <param name="data">Target text frame.</param>
  public final void writeTo(TextFrame data)
  {
    // A null frame is ignored.
    if (data == null)
      return;

    ((ParagraphFormat3) data.getParagraphFormat()).applyFormatFrom((ParagraphFormatSource) paragraphFormat);
    // At least one paragraph must exist, because only paragraph 0 receives the paragraph and run
    // formats.
    if (data.getParagraphs().getCount() == 0)
    {
      data.getParagraphs().add(new TextContainer());
    }
    ((ParagraphFormat2) data.getParagraphs().get(0).getFormat()).addChild((ParagraphSource) textParagraph);
    ((BulletContainer) data.getParagraphs().get(0).getFormat().getRunProperties()).setRunFormat(runFormat);
  }

  /// <summary>
  /// Reads the formatting of the given text frame.
  /// </summary>
  /// <param name="data">Source text frame.</param>
  public final void readFrom(TextFrame data)
  {
    if (data == null)
      return;
    paragraphFormat.applyFormatFrom((ParagraphFormatSource) (ParagraphFormat3) data.getParagraphFormat());
    // With no paragraphs, only the frame-level paragraph format is read. The text paragraph and
    // run format keep their previous values.
    if (data.getParagraphs().getCount() > 0)
    {
      textParagraph.addChild((ParagraphSource) (ParagraphFormat2) data.getParagraphs().get(0).getFormat());
      runFormat.setRunProperties((BulletContainer) data.getParagraphs().get(0).getFormat().getRunProperties());
    }
  }

  Base(Composer parent)
  {
    this.parent = parent;
    this.paragraphFormat = new ParagraphFormat3(this);
    this.textParagraph = new ParagraphFormat2(this);
    this.runFormat = new RunFormat(this);
  }

  @Override
  public Composer getParent()
  {
    return this.parent;
  }

  /// <summary>
  /// Gets the combined version of the contained formats.
  /// </summary>
  long getVersion()
  {
    // The version is the sum of the paragraph, text paragraph and run format versions. For
    // example, 3 + 1 + 2 gives 6.
    return TypeUtils.toUInt32(TypeUtils.toUInt32(TypeUtils.toUInt32(paragraphFormat.getVersion(), 10)
        + TypeUtils.toUInt32(textParagraph.getVersion(), 10), 10)
        + TypeUtils.toUInt32(runFormat.getVersion(), 10), 10);
  }
}
