// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1309 extends class_1297 {
	public class_1799 activeItem;
	public final List<class_1293> effects = new ArrayList<>();

	public boolean method_6115() {
		return activeItem != null;
	}

	public class_1799 method_6030() {
		return activeItem;
	}

	/**
	 * Appends always; Minecraft merges same-type effects.
	 */
	public boolean method_37222(class_1293 effect, class_1297 source) {
		return effects.add(effect);
	}
}
