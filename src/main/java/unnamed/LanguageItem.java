/*
 * Immutable pair that stands for one choice in a language list; both fields are fixed at
 * construction.
 */
package unnamed;

/**
 * A language the app offers: its BCP 47 tag and its name in that language.
 */
public final class LanguageItem {
    public final String code;
    public final String name;

    public LanguageItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
