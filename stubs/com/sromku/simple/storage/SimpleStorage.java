package com.sromku.simple.storage;

import android.content.Context;

/**
 * Stand-in for the simple-storage library, which no registry serves: a small working replacement
 * with only the members the app calls. Internal storage is the app's files dir.
 */
public class SimpleStorage {

    public static Storage getInternalStorage(Context context) {
        return new Storage(context.getFilesDir());
    }
}
