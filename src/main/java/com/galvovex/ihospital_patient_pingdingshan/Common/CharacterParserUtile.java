/*
 * Converts Chinese text to pinyin through pinyin4j, using one shared instance whose output format
 * is set once, in the private constructor, to lowercase without tone marks.
 */
package com.galvovex.ihospital_patient_pingdingshan.Common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音<br>
 */
public class CharacterParserUtile {
	private static final CharacterParserUtile instance = new CharacterParserUtile();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParserUtile() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParserUtile getInstance() {
		return instance;
	}

	/** 拼音，非汉字原样保留 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Only the first reading is used when a character has several. A character with no
			// reading, or a format error, keeps the original char, so "a1中" gives "a1zhong". chs
			// must not be null, since toCharArray is called on it.
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
