package com.sromku.simple.storage;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Stand-in for the simple-storage library's Storage, which no registry serves: files in folders
 * under one root folder. Failures to read or write are thrown as RuntimeException.
 */
public class Storage {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private File mRoot;

    Storage(File root) {
        mRoot = root;
    }

    private File getFile(String directoryName, String fileName) {
        return new File(new File(mRoot, directoryName), fileName);
    }

    public boolean isDirectoryExists(String directoryName) {
        return new File(mRoot, directoryName).isDirectory();
    }

    public boolean createDirectory(String directoryName) {
        return new File(mRoot, directoryName).mkdirs();
    }

    public boolean isFileExist(String directoryName, String fileName) {
        return getFile(directoryName, fileName).isFile();
    }

    public boolean deleteFile(String directoryName, String fileName) {
        return getFile(directoryName, fileName).delete();
    }

    public boolean createFile(String directoryName, String fileName, String content) {
        return createFile(directoryName, fileName, content.getBytes(UTF_8));
    }

    public boolean createFile(String directoryName, String fileName, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return createFile(directoryName, fileName, stream.toByteArray());
    }

    /**
     * Makes the folder when it is missing and replaces the file when it exists.
     */
    public boolean createFile(String directoryName, String fileName, byte[] content) {
        createDirectory(directoryName);
        try {
            FileOutputStream stream = new FileOutputStream(getFile(directoryName, fileName));
            try {
                stream.write(content);
            } finally {
                stream.close();
            }
            return true;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] readFile(String directoryName, String fileName) {
        File file = getFile(directoryName, fileName);
        byte[] content = new byte[(int) file.length()];
        try {
            DataInputStream stream = new DataInputStream(new FileInputStream(file));
            try {
                stream.readFully(content);
            } finally {
                stream.close();
            }
            return content;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String readTextFile(String directoryName, String fileName) {
        return new String(readFile(directoryName, fileName), UTF_8);
    }
}
