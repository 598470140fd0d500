/*
 * Wraps SimpleStorage internal storage in one process-wide instance and offers whole-file saving
 * and loading of string lists, bitmaps and byte arrays by directory and file name. A string list
 * is stored as one text in which every item is preceded by a semicolon, and it is read back by
 * splitting on that semicolon. Every save method first deletes any existing file, so each file
 * holds only the latest write.
 */
package com.torderio.navigation.Utils.Storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.util.ArrayList;

public class DataStorage {
    private static final String DIVIDER_STRING = ";";
    private static final String EMPTY_STRING = "";
    /**
     * This is created lazily by get() from the application context rather than the caller's
     * context.
     */
    private static DataStorage sDataStorage;
    private Context mContext;
    private Storage mStorage;

    public Storage getStorage(){
        return mStorage;
    }

    private DataStorage(Context context) {
        mContext = context;
        mStorage = SimpleStorage.getInternalStorage(mContext);
    }

    /**
     * Only the first caller's context is used to build the instance; every later call returns that
     * same instance.
     */
    public static DataStorage get(Context context) {
        if (sDataStorage == null) {
            sDataStorage = new DataStorage(context.getApplicationContext());
        }
        return sDataStorage;
    }

    public ArrayList<String> getDataList(String directoryName, String fileName) {
        ArrayList<String> restoringList = new ArrayList<>();
        String storageString = loadStorageString(directoryName, fileName);
        // An empty string, which is what a missing file or an empty saved list gives, produces an
        // empty list.
        if (!storageString.equals(EMPTY_STRING)) {
            // The stored text starts with the divider, and split keeps that leading empty string
            // but drops trailing ones. So ;Home;Work loads as an empty first item followed by Home
            // and Work, and an item that contained a semicolon comes back as several items.
            String[] storedItems = storageString.split(DIVIDER_STRING);
            for (String s : storedItems) {
                restoringList.add(s);
                Log.d("LOADING", s);
            }
        }
        return restoringList;
    }

    public void saveDataList(String directoryName, String fileName, ArrayList<String> listToSave) {
        if (mStorage.isFileExist(directoryName, fileName)) {
            mStorage.deleteFile(directoryName, fileName);
        }
        mStorage.createFile(directoryName, fileName, createStorageSavingString(listToSave));
    }

    private String createStorageSavingString(ArrayList<String> stringsToStore) {
        String storageString = EMPTY_STRING;
        // Example: [Home, Work] becomes ;Home;Work. The string is rebuilt by concatenation on each
        // pass, so the work grows with the square of the total length.
        for (String string : stringsToStore) {
            storageString = storageString + DIVIDER_STRING + string;
        }
        return storageString;
    }

    /**
     * A missing file yields the empty string, which getDataList treats as no items.
     */
    private String loadStorageString(String directoryName, String fileName) {
        String loadedString = EMPTY_STRING;
        if (mStorage.isFileExist(directoryName, fileName)) {
            loadedString = mStorage.readTextFile(directoryName, fileName);
        }
        return loadedString;
    }

    public void saveBitmap(Bitmap bitmap, String directoryName, String fileName) {
        if (!mStorage.isDirectoryExists(directoryName)) {
            mStorage.createDirectory(directoryName);
        }

        // The file is deleted before it is created so the new bitmap replaces it rather than
        // joining an existing file.
        if (mStorage.isFileExist(directoryName, fileName)) {
            mStorage.deleteFile(directoryName, fileName);
        }
        mStorage.createFile(directoryName, fileName, bitmap);
    }

    public void saveByteArray(byte[] bytes, String directoryName, String fileName) {
        // Creates the directory when it is absent, then replaces any existing file with the given
        // bytes.
        if (!mStorage.isDirectoryExists(directoryName)) {
            mStorage.createDirectory(directoryName);
        }

        if (mStorage.isFileExist(directoryName, fileName)) {
            mStorage.deleteFile(directoryName, fileName);
        }
        mStorage.createFile(directoryName, fileName, bytes);
    }

    public byte[] loadByteArray(String directoryName, String fileName) {
        // Returns null for a missing file, so callers must check the result before they use it.
        if (!mStorage.isFileExist(directoryName, fileName)) {
            return null;
        }
        return mStorage.readFile(directoryName, fileName);
    }

    public void removeFile(String directoryName, String fileName) {
        mStorage.deleteFile(directoryName, fileName);
    }

    public boolean isFileExist(String directoryName, String fileName) {
        Log.d("SAVING BYTES", fileName);
        return mStorage.isFileExist(directoryName, fileName);
    }
}
