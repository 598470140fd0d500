package com.torderio.navigation.Model;

public class FavouritePlace {
    private String mName;
    private String mStreet;
    private String mCity;
    private String mImageReference;
    private String mHasPhoto;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getImageReference() {
        return mImageReference;
    }

    public void setImageReference(String imageReference) {
        mImageReference = imageReference;
    }

    public String getHasPhoto() {
        return mHasPhoto;
    }

    public void setHasPhoto(String hasPhoto) {
        mHasPhoto = hasPhoto;
    }
}
