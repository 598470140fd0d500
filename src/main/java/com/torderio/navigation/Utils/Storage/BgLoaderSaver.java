/*
 * Runs one save or one load of the launcher's stored data on an AsyncTask background thread. The
 * constructor that is called sets the mode: constructors given a string list or a byte array save,
 * and those given only a file name load. doInBackground either writes through the DataStorage
 * singleton into the shared directory, or reads the named list and hands it to the model singleton
 * chosen by the file name. onPostExecute then calls the optional listener once on the main thread
 * and releases the listener and context.
 */
package com.torderio.navigation.Utils.Storage;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torderio.navigation.Listeners.OnFinishedListener;
import com.torderio.navigation.Model.AddressCityLab;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.Model.HistoryLab;

import java.util.ArrayList;

public class BgLoaderSaver extends AsyncTask<Void, Void, Void> {

    /**
     * These four names also serve as the switch keys when loading. A file loaded under any other
     * name is read but handed to no model.
     */
    public static final String HOME_ADDRESS_FILE = "Home";
    public static final String WORK_ADDRESS_FILE = "Work";
    public static final String FAVOURITES_FILE_NAME = "Favourites";
    public static final String HISTORY_FILE_NAME = "History";
    public static final String DIR_NAME = "Navigation Launcher";


    private Context mContext;
    private OnFinishedListener mOnFinishedListener;
    private String mFileName;
    private ArrayList<String> mArrayList;
    private byte[] mBytes;
    /**
     * True for all three constructors that receive data to write, and false for the two loading
     * constructors.
     */
    private boolean mSavingMode;

    public BgLoaderSaver(Context context, OnFinishedListener onFinishedListener,
                         String fileName, ArrayList<String> modelClassToSave) {
        mContext = context;
        mOnFinishedListener = onFinishedListener;
        mFileName = fileName;
        mArrayList = modelClassToSave;
        mSavingMode = true;
        Log.d("CONSTRUCTOR LOADER", "SAVING MODE");
    }

    public BgLoaderSaver(Context context,
                         String fileName, ArrayList<String> modelClassToSave) {
        mContext = context;
        mFileName = fileName;
        mArrayList = modelClassToSave;
        mSavingMode = true;
        Log.d("CONSTRUCTOR LOADER", "SAVING MODE");
    }

    public BgLoaderSaver(Context context, OnFinishedListener onFinishedListener,
                         String fileName, byte[] modelClassToSave) {
        mContext = context;
        mOnFinishedListener = onFinishedListener;
        mFileName = fileName;
        mBytes = modelClassToSave;
        mSavingMode = true;
        Log.d("CONSTRUCTOR LOADER", "SAVING MODE");
    }

    public BgLoaderSaver(Context context, OnFinishedListener onFinishedListener, String fileName) {
        mContext = context;
        mOnFinishedListener = onFinishedListener;
        mFileName = fileName;
        mSavingMode = false;
        Log.d("CONSTRUCTOR LOADER", "LOADING MODE");
    }

    public BgLoaderSaver(Context context, String fileName) {
        mContext = context;
        mFileName = fileName;
        mSavingMode = false;
        Log.d("CONSTRUCTOR LOADER", "LOADING MODE");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (mSavingMode) {
            // Byte-array constructors leave mArrayList null and list constructors leave mBytes
            // null, so a null byte array selects list saving.
            if (mBytes == null) {
                DataStorage.get(mContext).saveDataList(DIR_NAME, mFileName, mArrayList);
            }
            else {
                // One retry if saving throws a RuntimeException
                try {
                    DataStorage.get(mContext).saveByteArray(mBytes, DIR_NAME, mFileName);
                }
                catch (RuntimeException e) {
                    // A second failure is not caught, so that exception propagates out of
                    // doInBackground.
                    DataStorage.get(mContext).saveByteArray(mBytes, DIR_NAME, mFileName);
                }
            }
        }
        else {
            // getDataList always returns a list object and returns an empty one when the file is
            // missing or blank, so each model load method receives a list.
            mArrayList = DataStorage.get(mContext).getDataList(DIR_NAME, mFileName);
            // A switch on a String needs a non-null file name; in loading mode a null name throws
            // NullPointerException here.
            switch (mFileName) {
                case HOME_ADDRESS_FILE:
                    AddressCityLab.get(mContext).loadHome(mArrayList);
                    break;
                case WORK_ADDRESS_FILE:
                    AddressCityLab.get(mContext).loadWork(mArrayList);
                    break;
                case FAVOURITES_FILE_NAME:
                    Log.d("LOADING", "FAVOURITE PLACES");
                    FavouritePlaces.get(mContext).loadFavouritePlaces(mArrayList);
                    break;
                case HISTORY_FILE_NAME:
                    HistoryLab.get(mContext).loadHistory(mArrayList);
                    break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Log.d("LOADER", "ON POST EXECUTE");
        // onPostExecute runs on the main thread after doInBackground returns. Clearing the
        // listener and the context afterwards keeps the finished task from holding either of them.
        if (mOnFinishedListener != null) {
            mOnFinishedListener.onFinished();
            mOnFinishedListener = null;
        }
        mContext = null;
    }
}
