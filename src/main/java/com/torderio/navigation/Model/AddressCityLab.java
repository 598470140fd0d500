package com.torderio.navigation.Model;

import android.content.Context;

import java.util.ArrayList;

/**
 * The stored home and work places. Their files hold "", address, city; a missing field reads "".
 */
public class AddressCityLab {
    private static AddressCityLab sAddressCityLab;
    private String mHomeAddress = "";
    private String mHomeCity = "";
    private String mWorkAddress = "";
    private String mWorkCity = "";

    public static AddressCityLab get(Context context) {
        if (sAddressCityLab == null) {
            sAddressCityLab = new AddressCityLab();
        }
        return sAddressCityLab;
    }

    public void loadHome(ArrayList<String> strings) {
        mHomeAddress = field(strings, 1);
        mHomeCity = field(strings, 2);
    }

    public void loadWork(ArrayList<String> strings) {
        mWorkAddress = field(strings, 1);
        mWorkCity = field(strings, 2);
    }

    private static String field(ArrayList<String> strings, int index) {
        return index < strings.size() ? strings.get(index) : "";
    }

    public String getHomeAddress() {
        return mHomeAddress;
    }

    public String getHomeCity() {
        return mHomeCity;
    }
}
