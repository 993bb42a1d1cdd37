/*
 * Turns a content or file Uri, such as a picker result, into a file-system path. On API 19 and up,
 * document Uris from the external storage, downloads and media providers are mapped to a path or
 * to a row whose _data column is queried. Other content Uris are queried directly, and file Uris
 * give their own path. Every branch that finds nothing returns null, including document Uris from
 * any other provider.
 */
package cn.com.selvovan.analyst.me;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtils {
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri)
    {
        String path = null;

        int sdkVersion = Build.VERSION.SDK_INT;
        // 如果是4.4及以上系统使用这个方法处理图片
        if (sdkVersion >= 19 && DocumentsContract.isDocumentUri(context, uri))
        {
            if (isExternalStorageDocument(uri))
            {
                // Ids look like "primary:DCIM/a.jpg": the volume comes before the colon and the
                // relative path after it. An id without a colon throws
                // ArrayIndexOutOfBoundsException.
                String[] docId = DocumentsContract.getDocumentId(uri).split(":");
                String type = docId[0];
                // Only the primary volume is resolved; ids for other volumes leave path null.
                if ("primary".equalsIgnoreCase(type))
                {
                    path = Environment.getExternalStorageDirectory() + "/" + docId[1];
                }
            } else if (isDownloadsDocument(uri))
            {
                String id = DocumentsContract.getDocumentId(uri);
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                path = getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri))
            {
                // Ids look like "image:42": the type picks the MediaStore table, and the number
                // becomes the _id selection argument.
                String[] docId = DocumentsContract.getDocumentId(uri).split(":");
                String type = docId[0];
                Uri contentUri = null;
                if ("image".equals(type))
                {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type))
                {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type))
                {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For a type other than image, video or audio, contentUri stays null when it is
                // passed to the query.
                String selection = "_id=?";
                String[] selectionArgs = new String[]
                        { docId[1] };
                path = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris need no lookup; their path is returned as is.
            path = uri.getPath();
        }
        return path;
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs)
    {
        Cursor cursor = null;
        // _data is the MediaStore column holding the file path.
        String column = "_data";
        String[] projection =
        { column };
        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // query returns null when it cannot resolve the Uri, which yields a null path.
            if (cursor == null)
            {
                return null;
            }
            // Only the first row is read; an empty cursor gives null.
            if (cursor.moveToFirst())
            {
                // Throws IllegalArgumentException if the provider exposes no _data column.
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
            return null;
        } finally
        {
            // Runs on every exit, including the early returns and exceptions, so the cursor is
            // always closed.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Each is* helper compares the Uri's authority with one fixed provider authority; a null
     * authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
