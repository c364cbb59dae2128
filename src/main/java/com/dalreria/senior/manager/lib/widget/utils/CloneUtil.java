/*
 * Writes the object into an in-memory byte stream and reads it back, which gives a new, separate
 * object graph.
 */
package com.dalreria.senior.manager.lib.widget.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copy of a Serializable object through serialization.
 */
public class CloneUtil {

    @SuppressWarnings("unchecked")
    public static <T> T clone(T obj) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Every object reachable from obj must be Serializable, or NotSerializableException,
            // an IOException, is thrown; a null obj comes back as null.
            out.writeObject(obj);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
