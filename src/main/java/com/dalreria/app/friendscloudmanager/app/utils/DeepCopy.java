/*
 * Deep-copies object graphs by serializing them into an in-memory byte array and reading them
 * back, so the result shares no objects with the source. deepCopyList passes I/O and class errors
 * to the caller, while clone swallows them and returns null.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeepCopy {
    /**
     * List深复制
     * @param src
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public static <T>ArrayList<List<NewCommonLinesBean>> deepCopyList(ArrayList<List<NewCommonLinesBean>> src)
            throws IOException, ClassNotFoundException {
        // Every object reachable from src must be Serializable, or writeObject throws.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        ArrayList<List<NewCommonLinesBean>> dest = (ArrayList<List<NewCommonLinesBean>>) in.readObject();
        return dest;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) {
        // Stays null if any step fails, so callers get null instead of an exception.
        T cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream obs = new ObjectOutputStream(out);
            obs.writeObject(obj);
            // Closing flushes buffered block data before the bytes are taken.
            obs.close();

            //分配内存，写入原始对象，生成新对象
            ByteArrayInputStream ios = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(ios);
            //返回生成的新对象
            cloneObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneObj;
    }
}
