package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringUtil;

final class ListLevelHandler extends DestinationHandler implements ParagraphPropertiesHolder {
    private ListLevelCollection levels;
    private LevelTextHandler levelTextHandler;
    private LevelNumberHandler levelNumberHandler;
    private ListLevel3 currentLevel;
    private static final AttributeNameIndex LEVEL_KEYWORDS = new AttributeNameIndex(
        "\\levelnfc", "\\levelnfcn", "\\leveljc", "\\leveljcn", "\\levelstartat", "\\levelold", "\\levelprev", "\\levelprevspace",
        "\\levelindent", "\\levelspace", "\\levelfollow", "\\levellegal", "\\levelnorestart", "\\levelpicture");
    
    private ListLevelHandler(final RangeContext context) {
        super(context);
        this.levelTextHandler = new LevelTextHandler(context, this);
        this.levelNumberHandler = new LevelNumberHandler(context, this);
    }
    
    ListLevelHandler(final RangeContext context, final ListLevel3 currentLevel) {
        this(context);
        this.currentLevel = currentLevel;
    }
    
    ListLevelHandler(final RangeContext context, final ListLevelCollection levels) {
        this(context);
        this.levels = levels;
    }
    
    @Override
    final void onStart(final RtfControlWord controlWord) {
        if (this.getCurrentDestination().getType() == 66 && this.currentLevel == null) {
            this.levels.addLevel(this.currentLevel = new ListLevel3(this.getDocument(), this.levels.getCount()));
        }
    }
   
    @Override
    final void onEnd() throws Exception {
        if (this.getCurrentDestination().getType() == 66) {
            if (this.currentLevel.getShadingProperties().hasProperty(1000)) {
                this.currentLevel.setShadingValue(this.currentLevel.getShadingProperties().getValue());
                this.currentLevel.getShadingProperties().remove(1000);
            }
            this.currentLevel.getBorderProperties().remove(370);
            this.currentLevel.getBorderProperties().remove(360);
        }
        super.onEnd();
    }
    
    @Override
    final void onAttribute(final RtfControlWord controlWord) throws Exception {
        switch (LEVEL_KEYWORDS.indexOf(controlWord.getName())) {
            case 0:
            case 1: {
                this.currentLevel.setNumberStyle(controlWord.getIntValue());
                break;
            }
            case 2:
            case 3: {
                this.currentLevel.setAlignment(controlWord.getIntValue());
                break;
            }
            case 4: {
                this.currentLevel.setStartAt(controlWord.getIntValue());
                break;
            }
            case 5: {
                this.currentLevel.setOld(controlWord.getBoolValue());
                break;
            }
            case 6: {
                this.currentLevel.setPrevious(controlWord.getBoolValue());
                break;
            }
            case 7: {
                this.currentLevel.setPrevSpace(controlWord.getBoolValue());
                break;
            }
            case 8: {
                this.currentLevel.setIndent(controlWord.getIntValue());
                break;
            }
            case 9: {
                this.currentLevel.setSpace(controlWord.getIntValue());
                break;
            }
            case 10: {
                this.currentLevel.setTrailingCharacter(controlWord.getIntValue());
                break;
            }
            case 11: {
                this.currentLevel.isLegal(controlWord.getBoolValue());
                break;
            }
            case 12: {
                if (controlWord.getBoolValue()) {
                    this.currentLevel.setRestartAfterLevel(-1);
                    break;
                }
                break;
            }
            case 13: {
                this.currentLevel.setPictureId(controlWord.getIntValue());
                break;
            }
            default: {
                if (!this.levelNumberHandler.accepts(controlWord) && !this.levelTextHandler.accepts(controlWord)) {
                    this.handleUnknown(controlWord);
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    final void onText(final RtfControlWord controlWord) {
        switch (this.getCurrentDestination().getType()) {
            case 67: {
                final String value = controlWord.getTextValue();
                if (StringUtil.isNotNullOrEmpty(value)) {
                    // The first character holds the length of the text that follows.
                    final int len = Math.min((char)value.charAt(0), value.length() - 1);
                    this.currentLevel.setLevelText(value.substring(1, len + 1));
                    break;
                }
                break;
            }
            case 68: {
                // Every level number must point at a number placeholder of the format.
                final String value = controlWord.getTextValue();
                final String format = this.currentLevel.getNumberFormat();
                boolean isValid = true;
                for (int i = 0; i < value.length(); ++i) {
                    final char ch = value.charAt(i);
                    final int idx = ch - '\u0001';
                    if (idx < 0 || idx > format.length() - 1 || !ListLevel3.isValidNumberChar(format.charAt(idx))) {
                        isValid = false;
                        break;
                    }
                }
                if (!isValid) {
                    this.currentLevel.setNumberFormat("");
                    break;
                }
                break;
            }
            default: {}
        }
    }
    
    @Override
    final DestinationHandler createHandler(final RangeNodeType nodeType) {
        switch (nodeType.getType()) {
            case 67:
            case 68: {
                return this;
            }
            default: {
                return null;
            }
        }
    }
    
    @Override
    public final CharacterProperties getBorderProperties() {
        return this.currentLevel.getBorderProperties();
    }
    
    @Override
    public final ParagraphProperties2 getShadingProperties() {
        return this.currentLevel.getShadingProperties();
    }
}
