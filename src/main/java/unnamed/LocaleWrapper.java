/*
 * Value wrapper whose identity is its language-tag string: equality and hashing both go through
 * toLanguageTags.
 */
package unnamed;

/**
 * The per-app locales: a platform list, or {@link #EMPTY} for "follow the system".
 */
public final class LocaleWrapper {
    public static final LocaleWrapper EMPTY = new LocaleWrapper(null);

    public final PlatformLocaleList impl;

    public LocaleWrapper(PlatformLocaleList impl) {
        this.impl = impl;
    }

    /** The comma-joined language tags, "" when empty. */
    public String toLanguageTags() {
        // A null wrapper impl or null platform list both give "", the same as an empty list.
        return impl == null || impl.localeList == null ? "" : impl.localeList.toLanguageTags();
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the tag strings match, so EMPTY equals any wrapper whose list is null or
        // empty.
        return o instanceof LocaleWrapper && toLanguageTags().equals(((LocaleWrapper) o).toLanguageTags());
    }

    @Override
    public int hashCode() {
        // Hashes the same string equals compares, keeping the two consistent.
        return toLanguageTags().hashCode();
    }
}
