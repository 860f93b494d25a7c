// The host's part in one use of a sword on a server world. Arguments: the sword's name and skillCooldown.
package net.belvolin.simplyfixes;

import java.util.Arrays;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.Knot;
import net.minecraft.*;

public class Example {
	/**
	 * name is only the class prefix, as in Thunderbrand; the class needs a public int constructor.
	 */
	static class_1792 sword(String name, int skillCooldown) throws Exception {
		return (class_1792) Class.forName("net.sweenus.simplyswords.item.custom." + name + "SwordItem")
				.getConstructor(int.class).newInstance(skillCooldown);
	}

	// The user uses a stack of the sword for three ticks.
	static class_1799 use(class_1792 sword, class_1937 world, class_1309 user) {
		class_1799 stack = new class_1799(sword);
		// Makes the user count as using this stack during the ticks.
		user.activeItem = stack;
		// Ticks get 3, 2, then 1, never 0.
		for (int remainingUseTicks = 3; remainingUseTicks > 0; remainingUseTicks--) {
			sword.method_7852(world, user, stack, remainingUseTicks);
		}
		return stack;
	}

	// Then switches away: no stop-using, only the inventory tick.
	static class_1799 abandon(class_1792 sword, class_1937 world, class_1309 user) {
		class_1799 stack = use(sword, world, user);
		// Cleared before the inventory tick, so it sees a stack no longer in use.
		user.activeItem = null;
		sword.method_7888(stack, world, user, 0, false);
		return stack;
	}

	public static void main(String[] args) throws Exception {
		Knot.launch(EnvType.SERVER);
		class_1792 sword = sword(args[0], Integer.parseInt(args[1]));
		class_1657 player = new class_1657();
		player.method_18800(0.5, 1, 0.5);
		class_1799 stack = abandon(sword, new class_1937(false), player);
		System.out.printf("cooldown: %s%nflag gone: %s%nvelocity: %s%neffects: %s%n", player.method_7357().ticks.get(sword),
				!stack.method_7969().method_10545("simplyswords_fix.active"), Arrays.toString(player.velocity), player.effects);
	}
}
