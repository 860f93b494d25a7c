// Stand-in for Simply Swords' Arcanethyst sword.
package net.sweenus.simplyswords.item.custom;

import net.minecraft.*;

public class ArcanethystSwordItem extends class_1792 {
	int skillCooldown;

	public ArcanethystSwordItem(int skillCooldown) {
		this.skillCooldown = skillCooldown;
	}

	/**
	 * Empty; in Simply Swords the use ticks run the skill.
	 */
	@Override
	public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
	}

	@Override
	public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
	}

	@Override
	public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
	}
}
