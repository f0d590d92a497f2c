/*
 * Measures strings in display-width units. Chinese characters, CJK symbols and punctuation, and
 * any unlisted character count 2. ASCII letters, digits, symbols and punctuation count 1.
 * getDisplayWidth sums these widths. indexAtWidth finds the cut point that both truncate methods
 * pass to substring.
 */
package com.welravia.txb.util;

/**
 * 字符串(中文/英文/数字/符号)宽度/截断处理类
 */
public class StringWidthUtil {
	/**
	 * 根据约定每行最长16个英文字符的原则，对字符串进行无参截断处理
	 */
	public static String truncate(String originStr) {
		// With the limit of 16, "abc中文" has width 7 and is kept whole, while nine Chinese
		// characters have width 18 and are cut to the first eight.
		return originStr.substring(0, indexAtWidth(originStr, 16));
	}
	
	/**
	 * 根据所给最大宽度，对字符串截断并返回截断后的字符串
	 */
	public static String truncateToWidth(String originStr, int maxWidth) {
		return originStr.substring(0, indexAtWidth(originStr, maxWidth));
	}
	
	/**
	 * CJK标点符号
	 */
	public static boolean isCjkSymbol(char i) {
		// Together with isCjkPunctuation this covers every char from 0x3001 to 0x303F. Both groups
		// count 2, so the split between them never changes a width.
		if ((0x3004 <= i && i <= 0x301C) || (0x3020 <= i && i <= 0x303F)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 得到字符串实际显示的宽度
	 * 
	 * @param String
	 *            originStr 待显示字符串
	 * @return int 该字符串实际显示的宽度
	 */
	public static int getDisplayWidth(String originStr) {
		int i = 0;
		int width = 0;
		for (i = 0; i < originStr.length(); i++) {
			String s = String.valueOf(originStr.charAt(i));

			if (s.matches("[\u4e00-\u9fa5]")) {
				width += 2;
			} else if (s.matches("[a-zA-Z]")) {
				width += 1;
			} else if (s.matches("[0-9]")) {
				width += 1;
			// CJK标点符号、中文标点符号、ASCII符号、ASCII标点
			} else if (isCjkSymbol(originStr.charAt(i)) || isCjkPunctuation(originStr.charAt(i))) {
				width += 2;
			} else if (isAsciiSymbol(originStr.charAt(i)) || isAsciiPunctuation(originStr.charAt(i))) {
				width += 1;
			} else {
				// Anything unmatched counts 2, and that includes the space character and control
				// characters.
				width += 2;
			}
		}
		return width;
	}
	
	/**
	 * 根据所要求字符串的最大宽度，返回所对应的字符串截断索引
	 * 
	 * @param String originStr 待显示字符串
	 * @param int limitedWidth 所要求字符串的最大宽度
	 * @return int 所截字符串的首尾索引值
	 */
	public static int indexAtWidth(String originStr, int limitedWidth) {
		// Returns the index of the first character that pushes the width past the limit, or the
		// length if none does. For "ab中" with limit 3 the widths run 1, 2, 4, so it returns 2 and
		// substring keeps "ab". A limit of 0 or less returns 0.
		int i = 0, width = 0;
		for (i = 0; i < originStr.length(); i++) {
			String s = String.valueOf(originStr.charAt(i));
			if (s.matches("[\u4e00-\u9fa5]")) {
				width += 2;
			} else if (s.matches("[a-zA-Z]")) {
				width += 1;
			} else if (s.matches("[0-9]")) {
				width += 1;
			// CJK或中文标点符号
			} else if (isCjkSymbol(originStr.charAt(i)) || isCjkPunctuation(originStr.charAt(i))) {
				width += 2;
			} else if (isAsciiSymbol(originStr.charAt(i)) || isAsciiPunctuation(originStr.charAt(i))) {
				width += 1;
			} else {
				width += 2;
			}
			// Breaking before i advances leaves i on the overflowing character, which makes it the
			// exclusive end index.
			if (width > limitedWidth) {
				break;
			}
		}
		return i;
	}

	/**
	 * ASCII符号
	 */
	public static boolean isAsciiSymbol(char i) {
		// These ranges and those in isAsciiPunctuation don't overlap. Between them they cover
		// every printable ASCII char except letters and digits, and both groups count 1.
		if (i == 0x40
				|| i == 0x2D
				|| i == 0x2F
				|| (0x23 <= i && i <= 0x26)
				|| (0x28 <= i && i <= 0x2B)
				|| (0x3C <= i && i <= 0x3E)
				|| (0x5B <= i && i <= 0x60)
				|| (0x7B <= i && i <= 0x7E) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * ASCII标点符号
	 */
	public static boolean isAsciiPunctuation(char i) {
		if ((0x21 <= i && i <= 0x22)
				|| i == 0x2C
				|| i == 0x2E
				|| i == 0x27
				|| i == 0x3A
				|| i == 0x3B
				|| i == 0x3F) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 中文标点符号
	 */
	public static boolean isCjkPunctuation(char i) {
		if ((0x3001 <= i && i <= 0x3003) || (0x301D <= i && i <= 0x301F)) {
			return true;
		} else {
			return false;
		}
	}
}
