// Stand-in for Minecraft's NbtCompound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
	/**
	 * Holds only booleans, unlike Minecraft's compound.
	 */
	private final Map<String, Boolean> values = new HashMap<>();

	public void method_10556(String key, boolean value) {
		values.put(key, value);
	}

	public boolean method_10545(String key) {
		return values.containsKey(key);
	}

	public void method_10551(String key) {
		values.remove(key);
	}
}
