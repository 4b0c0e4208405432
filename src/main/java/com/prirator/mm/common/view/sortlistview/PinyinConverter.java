/*
 * Converts Chinese text to its full pinyin or to pinyin initials by delegating to CharacterParser,
 * through a single shared instance.
 */
package com.prirator.mm.common.view.sortlistview;

/**
 * 汉字转拼音（全拼、首字母），用 CharacterParser。
 */
public class PinyinConverter {

    private static PinyinConverter instance;
    private final CharacterParser parser = CharacterParser.getInstance();

    public static PinyinConverter getInstance() {
        // The instance is created lazily on first use.
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    /** 全拼，如 “鼓楼” 为 gulou */
    public String convertToSpelling(String chs) {
        return parser.getSelling(chs);
    }

    /** 首字母，如 “鼓楼” 为 gl */
    public String convertToShortSpelling(String chs) {
        return parser.getSellingAbb(chs);
    }
}
