package com.torderio.navigation.Model;

import android.content.Context;

import com.torderio.navigation.Utils.Storage.BgLoaderSaver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide history, newest first. On disk each entry is five strings in a row: type, address,
 * city, date and time; the time comes last and is never empty.
 */
public class HistoryLab {
    private static final int FIELDS = 5;
    private static HistoryLab sHistoryLab;
    private Context mContext;
    private ArrayList<History> mHistories = new ArrayList<>();

    private HistoryLab(Context context) {
        mContext = context;
    }

    public static HistoryLab get(Context context) {
        if (sHistoryLab == null) {
            sHistoryLab = new HistoryLab(context.getApplicationContext());
        }
        return sHistoryLab;
    }

    public ArrayList<History> getHistories() {
        return mHistories;
    }

    public void addHistoryAndSave(String type, String address, String city) {
        Date now = new Date();
        History history = new History();
        history.setType(type);
        history.setAddress(address);
        history.setCity(city);
        history.setDate(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(now));
        history.setTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        mHistories.add(0, history);
        new BgLoaderSaver(mContext, BgLoaderSaver.HISTORY_FILE_NAME, saveHistoryList()).execute();
    }

    public ArrayList<String> saveHistoryList() {
        ArrayList<String> strings = new ArrayList<>();
        for (History history : mHistories) {
            strings.add(history.getType());
            strings.add(history.getAddress());
            strings.add(history.getCity());
            strings.add(history.getDate());
            strings.add(history.getTime());
        }
        return strings;
    }

    public void loadHistory(ArrayList<String> strings) {
        mHistories.clear();
        // Index 0 is the empty string before the file's leading ";".
        for (int i = 1; i + FIELDS <= strings.size(); i += FIELDS) {
            History history = new History();
            history.setType(strings.get(i));
            history.setAddress(strings.get(i + 1));
            history.setCity(strings.get(i + 2));
            history.setDate(strings.get(i + 3));
            history.setTime(strings.get(i + 4));
            mHistories.add(history);
        }
    }
}
