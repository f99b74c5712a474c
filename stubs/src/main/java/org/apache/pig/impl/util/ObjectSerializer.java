// Replacement for the two members of Pig's ObjectSerializer that the memory game calls: Java
// serialization into a Base64 string and back, without checked exceptions.
package org.apache.pig.impl.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Base64;

public class ObjectSerializer {

	public static String serialize(Serializable obj) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(obj);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	/**
	 * Returns null for a string that doesn't hold a serialized object.
	 */
	public static Object deserialize(String str) {
		try (ObjectInputStream in = new ObjectInputStream(
				new ByteArrayInputStream(Base64.getDecoder().decode(str)))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}
