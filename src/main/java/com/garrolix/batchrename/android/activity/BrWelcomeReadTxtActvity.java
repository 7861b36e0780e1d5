/*
 * Welcome screen for text files. Its resolveUriToPath picks a file name from the content provider,
 * the Uri's path or a fixed default, and copies the Uri's data under that name into the cache
 * directory. What follows the copy is left to TxtCopyCallback. openTextFile opens a path ending in
 * .txt in BrTxtReaderActivity and sends anything else to the main screen.
 */
package com.garrolix.batchrename.android.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;

import unnamed.ChapterReaderHost;
import unnamed.UriUtils;
import unnamed.FileUtils;
import unnamed.FutureUtils;
import unnamed.TxtCopyCallback;
import unnamed.StringUtils;

public class BrWelcomeReadTxtActvity extends BrWelcomeActivity
{
    @Override
    public final void resolveUriToPath(Uri uri, String mimeType)
    {
        if (uri == null)
        {
            startMainActivity(null, null);
            return;
        }

        if (StringUtils.isEmpty(mimeType))
        {
            // The resolver's type is used only when the caller passed none; lower-casing gives
            // later MIME lookups a single form.
            mimeType = getContentResolver().getType(uri);
        }

        if (StringUtils.isNotEmpty(mimeType))
        {
            mimeType = mimeType.toLowerCase();
        }

        String displayNameFromCp = null;

        // 尝试从 ContentProvider 获取文件名和大小
        Cursor cursor = null;
        try
        {
            cursor = getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read; a null cursor or no rows leaves the display name null,
            // and an exception is printed while the method carries on with whatever name was read.
            if (cursor != null && cursor.moveToNext())
            {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

                displayNameFromCp = cursor.getString(nameIndex);
                cursor.getLong(sizeIndex);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            FutureUtils.closeQuietly(cursor);
        }

        // 确定临时文件的文件名
        String finalFileName = displayNameFromCp;
        if (StringUtils.isNotEmpty(finalFileName))
        {
            // getName keeps only the last path part, so a display name such as "a/b/notes.txt"
            // becomes "notes.txt"; "." and ".." are dropped because they name directories, not
            // files.
            finalFileName = new File(finalFileName).getName();
            if (".".equals(finalFileName) || "..".equals(finalFileName))
            {
                finalFileName = null;
            }
        }

        // 如果 ContentProvider 没返回文件名，尝试从绝对路径解析
        if (StringUtils.isEmpty(finalFileName))
        {
            try
            {
                String absPath = UriUtils.getPathFromUri(context, uri);
                if (StringUtils.isNotEmpty(absPath))
                {
                    finalFileName = new File(absPath).getName();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // 如果连名字都获取不到，给个默认名字
        if (StringUtils.isEmpty(finalFileName))
        {
            // Example: with no name from the provider or the path and MIME type "text/plain", the
            // name becomes "import_file", a dot and the extension FileUtils gives for that type.
            finalFileName = "import_file";
        }

        if (!finalFileName.contains(".") && StringUtils.isNotEmpty(mimeType))
        {
            finalFileName = StringUtils.concat(finalFileName, ".", FileUtils.getExtensionFromMime(mimeType));
        }

        // 构建缓存文件的路径
        String cacheRoot = context.getCacheDir().getAbsolutePath();
        String suffix = FileUtils.getExtension(finalFileName);
        // The name is split at its last dot: "notes.v2.txt" gives prefix "notes.v2"; a name
        // without a dot keeps the whole name as prefix.
        int dotIndex = finalFileName.lastIndexOf(".");
        String prefix = dotIndex >= 0 ? finalFileName.substring(0, dotIndex) : finalFileName;
        String cacheFilePath = StringUtils.concat(cacheRoot, File.separator, prefix, ".", suffix);

        File localFile = new File(cacheFilePath);
        // Canonical paths resolve ".." and links, so a name that would land outside the cache
        // directory stops here and the main screen opens without a file.
        if (!isInsideDir(context.getCacheDir(), localFile))
        {
            startMainActivity(null, null);
            return;
        }
        if (localFile.exists())
        {
            // Deleted first so a file left by an earlier import of the same name is not kept.
            localFile.delete();
        }
        // The copy's outcome goes to TxtCopyCallback, not back to this method.
        UriUtils.copyUriToFile(getApplicationContext(), uri, localFile, new TxtCopyCallback(this));
    }

    private static boolean isInsideDir(File dir, File file)
    {
        try
        {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended before the prefix test, so a sibling such as a directory
            // named cache2 does not count as inside cache; an IOException counts as outside.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public final void openTextFile(String filePath)
    {
        if (StringUtils.isEmpty(filePath))
        {
            startMainActivity(null, null);
            return;
        }

        // Only the test uses the trimmed, lower-cased form, so "Notes.TXT" opens in the reader
        // while the unchanged filePath is what is passed on.
        String lowerPath = filePath.trim().toLowerCase();
        if (lowerPath.endsWith(".txt"))
        {
            File file = new File(filePath);
            ChapterReaderHost.open(this, filePath, file.getName(), BrTxtReaderActivity.class);
            // The welcome screen finishes once the reader is started; any other extension goes to
            // the main screen instead.
            finish();
        }
        else
        {
            startMainActivity(null, null);
        }
    }
}
