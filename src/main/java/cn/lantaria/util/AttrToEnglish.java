package cn.lantaria.util;

import java.util.Locale;

/** The device language, and the platform's Chinese state texts in English or Traditional Chinese. */
public class AttrToEnglish {

	private static final String[][] WORDS = {
			// simplified, English, traditional
			{ "行驶", "Driving", "行駛" }, { "停车", "Parked", "停車" }, { "静止", "Stopped", "靜止" },
			{ "离线", "Offline", "離線" }, { "在线", "Online", "在線" }, { "报警", "Alarm", "報警" },
			{ "超速", "Overspeed", "超速" }, { "点火", "ACC on", "點火" }, { "熄火", "ACC off", "熄火" },
			{ "未定位", "Not located", "未定位" }, { "定位", "Located", "定位" }, { "断电", "Power cut", "斷電" },
			{ "过期", "Expired", "過期" } };

	/** Language and country, e.g. "zh-CN", "zh-TW", "en-US". */
	public static String getLocaleLanguage() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	public static String stateReplace(String text) {
		return replace(text, 1);
	}

	public static String stateReplaceTw(String text) {
		return replace(text, 2);
	}

	private static String replace(String text, int column) {
		if (text == null) {
			return "";
		}
		for (String[] word : WORDS) {
			text = text.replace(word[0], word[column]);
		}
		return text;
	}
}
