/*
 * Turns a content Uri into a File the app can read. getFileFromUri queries the resolver for the
 * DATA path and the display name, then calls getPathFromUri. getPathFromUri streams the Uri's
 * content through saveStreamToDocuments into the public Documents directory under that name. When
 * the copy succeeds, its path replaces the DATA path. The result is null when the uri is null, the
 * query returns no cursor, or neither path is found.
 */
package com.zentanix.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * uri转换为File对象
     * @param uri 小文件的uri
     * @return 获取到的File文件
     */
    public static File getFileFromUri(Uri uri, Context context) {
        // A null uri returns before the resolver is touched.
        if (uri == null) {
            return null;
        }
        File file = null;
        String column = MediaStore.Files.FileColumns.DATA;
        String column_name = "_display_name";
        ContentResolver contentResolver = context.getContentResolver();
        ParcelFileDescriptor descriptor = null;
        try {
            // The descriptor only probes that the Uri can be opened for reading; a
            // FileNotFoundException is logged and the method carries on to the query.
            descriptor = contentResolver.openFileDescriptor(uri, "r");
            descriptor.getFileDescriptor();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // On an empty cursor, the getString calls below throw. Those exceptions are caught, so
            // filePath and name stay "".
            cursor.moveToFirst();
            String filePath = "";
            String name = "";
            try {
                int column_index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider does not expose the DATA column;
                // filePath then stays "".
                if (column_index >= 0) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The display name becomes the file name of the copy made by getPathFromUri.
                if (cursor.getColumnIndex(column_name) >= 0) {
                    name = cursor.getString(cursor.getColumnIndex(column_name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
            // The copy runs even when DATA gave a path, and a non-empty copy path takes precedence
            // over it.
            String pathFromUri = getPathFromUri(context,uri,name);
            if (!TextUtils.isEmpty(pathFromUri)) {
                file = new File(pathFromUri);
            }
        }
        return file;
    }

    /**
     * 通过uri获取文件路径
     * @param fileName 复制到文档目录时使用的文件名
     * @return 复制后的文件路径，失败时为null
     */
    public static String getPathFromUri(Context context,Uri uri,String fileName) {
        // Returns null when the uri has no authority or when any exception occurs while opening or
        // copying. A null result from saveStreamToDocuments also ends here, because
        // copyFile.getPath() then throws inside the try.
        String filePath = null;
        if (uri.getAuthority() != null) {
            File copyFile;
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                copyFile = saveStreamToDocuments(context,is,fileName);
                filePath = copyFile.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The input stream is closed here whether or not the copy succeeded; the output
                // stream is closed by saveStreamToDocuments.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**file copy from InputStream File
     * @param in InputStream
     * @param name name
     */
    private static File saveStreamToDocuments(Context context,InputStream in, String name)
            throws IOException {
        // A null stream gives a null File, which getPathFromUri turns into a caught exception.
        if (in == null) return null;

        // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
        byte[] buf = new byte[8192];
        int len;
        // keep only the last path segment so the copy stays inside the documents directory
        name = new File(name).getName();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),name);
        // An existing file with the same name is removed, so each copy replaces the previous one.
        if(file.exists()){
            file.delete();
        }
        OutputStream os = new FileOutputStream(file);
        while ((len = in.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
        // A read or write IOException propagates to getPathFromUri, which logs it and returns
        // null.
        os.flush();
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
