/*
 * Static helpers for file names, MIME types, and reading and writing whole files. Extension lookup
 * ignores dots in folder names, and the MIME helpers rely on Android's MimeTypeMap. Reads load the
 * whole file into memory through copyStream before decoding it.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * File name and content helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The part after the last dot of the name, without the dot; "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // Example: in "dir.v2/readme" the last dot comes before the last slash, so there is no
        // extension. "a/b.tar.gz" gives "gz", and "name." gives "".
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return dot > sep ? name.substring(dot + 1) : "";
    }

    /** The usual extension of a MIME type (no dot), or null when the type is unknown. */
    public static String getExtensionFromMime(String mimeType) {
        if (StringUtils.isEmpty(mimeType)) {
            return null;
        }
        // MimeTypeMap keys are lower case, so the input is lower-cased and trimmed first.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toLowerCase().trim());
    }

    /** The MIME type of a file name by its extension, or null when unknown. */
    public static String getMimeType(String name) {
        String ext = getExtension(name).toLowerCase();
        // A name without an extension skips the lookup and returns null.
        return ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /** A path the app can open directly: an existing, readable file. */
    public static boolean isSupported(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead();
    }

    /** True for an existing, non-empty file. */
    public static boolean exists(File file) {
        // A zero-length file counts as missing here.
        return file != null && file.exists() && file.length() > 0;
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readString(File file) {
        try {
            // new String replaces invalid UTF-8 with U+FFFD instead of failing, unlike readText.
            return new String(readBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a text file as UTF-8 when its bytes are valid UTF-8 (a byte-order mark is dropped), else
     * as GB18030, the usual encoding of Chinese text files; null on error.
     */
    public static String readText(File file) {
        try {
            byte[] bytes = readBytes(file);
            // The UTF-8 byte-order mark is the three bytes EF BB BF. bom is the offset just past
            // it, or 0 when it is absent.
            int bom = bytes.length >= 3 && (bytes[0] & 0xff) == 0xef && (bytes[1] & 0xff) == 0xbb && (bytes[2] & 0xff) == 0xbf ? 3 : 0;
            try {
                // The strict decoder throws on malformed input, and that triggers the GB18030
                // fallback. The fallback decodes every byte, including any byte-order mark.
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, bom, bytes.length - bom)).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, Charset.forName("GB18030"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            return out.toByteArray();
        }
    }

    /** Writes bytes to file (replacing it), creating missing folders; false on error. */
    public static boolean writeBytes(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If mkdirs fails, opening the FileOutputStream throws and the method returns false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns a count below 1, then flushes. Neither stream
        // is closed here; the caller owns both.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }
}
