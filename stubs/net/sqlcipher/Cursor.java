// Stand-in for SQLCipher for Android's (android-database-sqlcipher) net.sqlcipher.Cursor: the same
// members as android.database.Cursor, which the stand-in's queries return.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
