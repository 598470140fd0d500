package com.torderio.navigation.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Turns a picked image's content URI into its file path, and reads that file.
 */
public class RealPathUtil {
    private static final String[] DATA_COLUMN = {MediaStore.Images.Media.DATA};

    /**
     * A document URI's id, such as "image:42", names the row of the MediaStore image.
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                DATA_COLUMN, MediaStore.Images.Media._ID + "=?", new String[]{id}, null);
        return readData(cursor);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        return readData(context.getContentResolver().query(contentUri, DATA_COLUMN, null, null, null));
    }

    private static String readData(Cursor cursor) {
        String path = "";
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(DATA_COLUMN[0]));
        }
        cursor.close();
        return path;
    }

    public static byte[] getByteArrayFromRealPath(String realPath) throws IOException {
        File file = new File(realPath);
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream inputStream = new DataInputStream(new FileInputStream(file));
        try {
            inputStream.readFully(bytes);
        } finally {
            inputStream.close();
        }
        return bytes;
    }
}
