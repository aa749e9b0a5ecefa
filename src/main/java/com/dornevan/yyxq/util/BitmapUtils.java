/*
 * Turns an image Uri into a file path according to its kind. File Uris give their path, document
 * Uris are handled by provider authority, and other content Uris are queried directly. Every query
 * goes through dataColumn, which reads the DATA column of the first matching row.
 */
package com.dornevan.yyxq.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves the file behind an image Uri returned by the gallery.
 */
public class BitmapUtils {

    /**
     * The absolute file path of a file:// Uri, a media or external-storage document, or a content
     * Uri of the media store; null when it cannot be found.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:value; for example, primary:DCIM/a.jpg gives
            // split[0] primary and split[1] DCIM/a.jpg.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped, to the external storage root plus the
                // relative part. Other volumes give null.
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                // A raw: id already carries the file path after its four-character prefix.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                // An msf: id holds a media store row id after its prefix, and that row is looked
                // up in the external files table.
                if (id.startsWith("msf:")) {
                    return dataColumn(context, MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns._ID + "=?", new String[]{id.substring(4)});
                }
                // Otherwise the id must be a plain number for the public downloads table. A
                // non-numeric id returns null instead of throwing.
                try {
                    Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(id));
                    return dataColumn(context, content, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only the DATA column is requested, so cursor index 0 is that column. A failed query or
        // no matching row gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
