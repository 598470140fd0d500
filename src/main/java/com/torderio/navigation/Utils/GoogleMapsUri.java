/*
 * Builds a google.navigation URI for Google Maps turn-by-turn navigation from an address, an
 * optional city and a travel mode. The nested builder collects the three values and defaults the
 * mode to driving, and build() passes them to the private constructor. getNavigationUri then
 * encodes the address and city and joins them into the query with the mode.
 */
package com.torderio.navigation.Utils;

import android.net.Uri;

public final class GoogleMapsUri {
    public static final String DRIVING_MODE = "d";
    public static final String WALKING_MODE = "w";
    public static final String TRANSIT_MODE = "r";
    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    private String mAddress;
    private String mCity;
    private String mMode;

    private GoogleMapsUri(String address, String city, String mode) {
        mMode = mode;
        mAddress = address;
        mCity = city;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getMode() {
        return mMode;
    }

    /**
     * A null address gives an empty string. Otherwise Uri.encode percent-encodes every character
     * except those in its allow list, which here is only a space, so spaces stay literal.
     */
    private String getValidatedAddress() {
        return mAddress == null ? "" : Uri.encode(mAddress, " ");
    }

    /**
     * The leading plus joins the city to the address inside the q parameter. A null city adds
     * nothing, so the query is just the address.
     */
    private String getValidatedCity() {
        return mCity == null ? "" : "+" + Uri.encode(mCity, " ");
    }

    public Uri getNavigationUri() {
        // For example, address "Main St", city "Berlin" and mode "d" give google.navigation:q=Main
        // St+Berlin&mode=d; other reserved characters such as # and & are percent-encoded. A null
        // address becomes an empty query part.
        return Uri.parse("google.navigation:q=" + getValidatedAddress() + getValidatedCity() + "&mode=" + mMode);
    }

    public static class GoogleMapsUriBuilder {
        private String nestedAddress;
        private String nestedCity;
        private String nestedMode;

        /**
         * Driving is the default, so a builder whose mode() is never called still produces mode=d.
         */
        public GoogleMapsUriBuilder() {
            nestedMode = DRIVING_MODE;
        }

        public GoogleMapsUriBuilder address(String address) {
            nestedAddress = address;
            return this;
        }

        public GoogleMapsUriBuilder city(String city) {
            nestedCity = city;
            return this;
        }

        public GoogleMapsUriBuilder mode(String mode){
            nestedMode = mode;
            return this;
        }

        public GoogleMapsUri build() {
            return new GoogleMapsUri(nestedAddress, nestedCity, nestedMode);
        }
    }
}
