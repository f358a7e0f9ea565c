package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.dL;
import com.belvovio.watermark.internal.rtf.writer.dP;
import com.belvovio.watermark.internal.rtf.writer.dc;
import com.belvovio.watermark.internal.rtf.writer.dq;
import com.belvovio.watermark.internal.rtf.writer.ek;
import com.belvovio.watermark.internal.rtf.writer.em;
import com.belvovio.watermark.internal.rtf.writer.eq;

import java.io.OutputStream;

/**
 * Represents a Word processing document in WordProcessing file formats.
 */
public class WordsDocument extends Document {
  private final StrategyManager<Integer> strategyManager;
  private final int saveFormat;
  private WordsSectionCollection sections;
  private com.belvovio.watermark.internal.rtf.writer.W words;
  @SuppressWarnings("rawtypes")
  private em saveEncryption;

  private final WordsShapeDefaults defaultShapeSettings = new WordsShapeDefaults();

  /**
   * Order matters here. The document must be opened before saveFormat is derived from its load
   * format, and saveFormat must exist before encrypt because createEncryption switches on it.
   */
  WordsDocument(ContentHelper stream, StrategyManager<Integer> strategyManager, LoadOptions loadOptions,
      com.belvovio.watermark.internal.c.a.w.cg fileFormatInfo) {
    super(stream, strategyManager);

    defaultShapeSettings.setDocumentLevel(true);
    defaultShapeSettings.setAllParts(true);
    this.strategyManager = strategyManager;

    setWords(openDocument(loadOptions, fileFormatInfo));

    saveFormat = com.belvovio.watermark.internal.c.a.w.ch.loadFormatToSaveFormat(getWords().getOriginalLoadFormat());

    // An encrypted source gets its load password back as the save password. That password must be
    // non-empty, or encrypt throws.
    if (fileFormatInfo.isEncrypted()) {
      encrypt(loadOptions.getPassword());
    }

    setSections(new WordsSectionCollection(this, getWords().fXy(), strategyManager));

    setPartCollection(getSections());
  }

  public final WordsSectionCollection getSections() {
    return sections;
  }

  private void setSections(WordsSectionCollection value) {
    sections = value;
  }

  /**
   * Gets calculated page count of the document.
   */
  public final int getPageCount() {
    // Checked exceptions from the page count calculation are rethrown wrapped in a
    // RuntimeException.
    try {
      return getWords().getPageCount();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  final com.belvovio.watermark.internal.rtf.writer.W getWords() {
    return words;
  }

  private void setWords(com.belvovio.watermark.internal.rtf.writer.W value) {
    words = value;
  }

  /**
   * Encrypts current document with the password.
   *
   * @param password Open password.
   */
  public final void encrypt(String password) {
    // Only the encryption used at save time changes. Formats other than 10, 11 and 20..24 throw
    // EncryptionIsNotSupportedException.
    ArgumentChecks.checkNotNullOrEmpty("password", password);
    saveEncryption = createEncryption(saveFormat, password);
  }

  /**
   * Removes protection from the document.
   */
  public final void decrypt() {
    // The next save writes without a password in saveFormat.
    saveEncryption = null;
  }

  /**
   * Uses the watermark to watermark the single page of the document.
   *
   * @param watermark  Watermark to use.
   * @param pageNumber Particular page to watermark.
   */
  public final void addWatermark(Watermark watermark, int pageNumber) {
    // Page numbers are 1-based and may not exceed getPageCount(). This overload dispatches through
    // key 1.
    ArgumentChecks.checkInRange("pageNumber", pageNumber, 1.0, getPageCount());

    FormatType41 formatType = new FormatType41();
    formatType.setPageNumber(pageNumber);

    strategyManager.addWatermarkByKey(this, watermark, new WatermarkOptions(formatType), Integer.valueOf(1));
  }

  @Override
  public void addWatermark(Watermark watermark) {
    // Null shape settings leave the document-level defaults set in the constructor in effect.
    addWatermark(watermark, null);
  }

  /**
   * Adds the specified Watermark using specified Shape settings.
   *
   * @param watermark     Watermark to add.
   * @param shapeSettings Shape settings.
   */
  public final void addWatermark(Watermark watermark, WordsShapeSettings shapeSettings) {
    WatermarkOptions options = new WatermarkOptions(defaultShapeSettings, shapeSettings);
    strategyManager.addWatermark(this, watermark, options);
  }

  /**
   * Adds the specified Text Watermark using specified Text Effects.
   *
   * @param watermark Text Watermark.
   * @param effects   Text Effects.
   */
  public final void addTextWatermark(TextWatermark watermark, WordsTextEffects effects) {
    addTextWatermark(watermark, effects, null);
  }

  /**
   * Adds the specified Text Watermark using specified Text Effects with custom Shape settings.
   *
   * @param watermark     Text Watermark.
   * @param effects       Text Effects.
   * @param shapeSettings Shape settings.
   */
  public final void addTextWatermark(TextWatermark watermark, WordsTextEffects effects, WordsShapeSettings shapeSettings
  ) {
    WatermarkOptions options = new WatermarkOptions(effects, defaultShapeSettings, shapeSettings);

    strategyManager.addWatermark(this, watermark, options);
  }

  /**
   * Adds specified Image Watermark using specified Image Effects.
   *
   * @param watermark Image Watermark.
   * @param effects   Image Effects.
   */
  public final void addImageWatermark(ImageWatermark watermark, WordsImageEffects effects) {
    addImageWatermark(watermark, effects, null);
  }

  /**
   * Adds the specified Image Watermark using specified Image Effects with custom Shape settings.
   *
   * @param watermark     Image Watermark.
   * @param effects       Image Effects.
   * @param shapeSettings Shape settings.
   */
  public final void addImageWatermark(ImageWatermark watermark, WordsImageEffects effects,
      WordsShapeSettings shapeSettings) {
    WatermarkOptions options = new WatermarkOptions(effects, defaultShapeSettings, shapeSettings);
    strategyManager.addWatermark(this, watermark, options);
  }

  @Override
  @SuppressWarnings("unchecked")
  void saveToFile(String fileName) {
    try {
      // With no encryption the document is saved in its source format. Otherwise the encryption
      // object, which was built from that format, is passed instead.
      if (saveEncryption == null) {
        getWords().aZ(fileName, saveFormat);
      } else {
        getWords().a(fileName, saveEncryption);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  void saveToStream(OutputStream stream) {
    ArgumentChecks.checkStream("stream", stream);

    try {
      if (saveEncryption == null) {
        getWords().a(stream, saveFormat);
      } else {
        getWords().a(stream, saveEncryption);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  void addEvaluationWatermark() {
    // A document with no sections receives no evaluation mark.
    if (getSections().getCount() > 0) {
      // Randomly either inserts an evaluation paragraph into the first section or adds the evaluation watermark.
      com.belvovio.watermark.internal.dotnet.ms.system.Random random = new com.belvovio.watermark.internal.dotnet.ms.system.Random();
      if (random.next(0, 2) > 0) {
        eq section = getSections().get_Item(0).getNativeSection();

        // The body must exist before the paragraph is inserted into it.
        ensureBody(section);

        dP paragraph = createEvaluationText("Evaluation only. Created with BelvoVio.Watermark. Copyright 2018 Example Corp.");
        // A body with children gets the paragraph placed relative to an existing node, while an
        // empty body simply receives it.
        if (section.ggz().hasChildNodes()) {
          section.ggz().b(paragraph, section.ggz().fWZ());
        } else {
          section.ggz().d(paragraph);
        }
      } else {
        addWatermark(ImageValidator.createEvaluationWatermark());
      }
    }
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private static em createEncryption(int saveFormats, String password) {
    ArgumentChecks.checkNotNullOrEmpty("password", password);

    switch (saveFormats) {
      case 20:
      case 21:
      case 22:
      case 23:
      case 24: {
        dL encryption = new dL(saveFormats);
        encryption.setPassword(password);
        return encryption;
      }
      case 10:
      case 11: {
        com.belvovio.watermark.internal.rtf.writer.V encryption = new com.belvovio.watermark.internal.rtf.writer.V(saveFormats);
        encryption.setPassword(password);
        return encryption;
      }
      default: {
        throw new EncryptionIsNotSupportedException();
      }
    }
  }

  /**
   * Builds one paragraph with a single run in red, bold, 10-point Arial.
   */
  private dP createEvaluationText(String text) {
    dP paragraph = new dP(getWords());

    ek run = new ek(getWords(), text);
    run.fYW().setColor(java.awt.Color.RED);
    run.fYW().setSize(10.0);
    run.fYW().setName("Arial");
    run.fYW().setBold(true);

    paragraph.d(run);

    return paragraph;
  }

  /**
   * Creates a body only when the section has none.
   */
  private void ensureBody(eq section) {
    if (section.ggz() == null) {
      com.belvovio.watermark.internal.c.a.w.c body = new com.belvovio.watermark.internal.c.a.w.c(getWords());
      section.d(body);
    }
  }

  /**
   * Whether the content is a word-processing document that the Word engine loads (.doc, .dot,
   * .docx, .docm, .dotx, .dotm, plain or encrypted).
   */
  static boolean isFormatOf(ContentHelper content) {
    return detectFormat(content).isLoadable();
  }

  /**
   * On load, an encrypted package that the password opens is taken only when the decrypted
   * package is a word-processing one; without the right password it is taken as before.
   */
  static boolean isFormatOf(ContentHelper content, LoadOptions loadOptions) {
    byte[] decrypted = EncryptedPackage.decrypt(content, loadOptions.getPassword());
    return decrypted != null ? com.belvovio.watermark.internal.c.a.w.cg.detect(decrypted).isLoadable() : isFormatOf(content);
  }

  /**
   * Loads the content. The same strategies serve the document, its sections and its headers and
   * footers: key 0 adds and finds watermarks, key 1 adds one to a page.
   */
  static Document create(ContentHelper content, LoadOptions loadOptions) {
    com.belvovio.watermark.internal.c.a.w.cg fileFormatInfo = detectFormat(content);
    WordsWatermarkStrategy strategy = new WordsWatermarkStrategy();
    Base3 base = new Base3();
    StrategyManager<Integer> strategyManager = new StrategyManager<Integer>()
        .register(Integer.valueOf(0), strategy, true)
        .register(Integer.valueOf(0), base, true)
        .register(Integer.valueOf(1), strategy, false)
        .register(Integer.valueOf(1), base, false);
    return new WordsDocument(content, strategyManager, loadOptions, fileFormatInfo);
  }

  private static com.belvovio.watermark.internal.c.a.w.cg detectFormat(ContentHelper content) {
    content.seekBegin();
    try {
      return com.belvovio.watermark.internal.c.a.w.cg.detect(content.getInputStream().readAllBytes());
    } catch (java.io.IOException e) {
      throw new RuntimeException(e);
    } finally {
      content.seekBegin();
    }
  }

  /**
   * The password is passed only for encrypted sources. A dc failure becomes
   * InvalidPasswordException, and any other failure becomes a RuntimeException.
   */
  private com.belvovio.watermark.internal.rtf.writer.W openDocument(LoadOptions loadOptions,
      com.belvovio.watermark.internal.c.a.w.cg fileFormatInfo) {
    dq options = new dq();
    options.setLoadFormat(fileFormatInfo.getLoadFormat());

    if (fileFormatInfo.isEncrypted()) {
      options.setPassword(loadOptions.getPassword());
    }

    try {
      return new com.belvovio.watermark.internal.rtf.writer.W(getSourceStream().getInputStream(), options);
    } catch (dc e) {
      throw new InvalidPasswordException();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
