/*
 * Fixed list of supported language codes, with "default" first; because it comes from
 * Arrays.asList, set works but add and remove throw.
 */
package app.locale;

import java.util.Arrays;
import java.util.List;

public class LanguageCodes {
    public static final List<String> supportedCodes = Arrays.asList("default", "ru", "it", "de", "es", "id", "en", "nl", "ro", "po", "sv", "uzb", "fil", "fr", "ms", "pt", "tr", "ar", "fa", "hi", "te", "th", "ko", "zh_tw", "zh_cn", "ja");
}
