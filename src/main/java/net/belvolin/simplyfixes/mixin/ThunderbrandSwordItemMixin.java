/*
 * Three hooks injected at the head of the sword's methods share an NBT flag on the item stack so
 * the skill cooldown gets applied even when use ends abnormally. The use-tick hook sets the flag.
 * The inventory-tick hook finds a flagged stack that its player no longer uses, then applies
 * skillCooldown if none runs, zeroes velocity, adds an effect and clears the flag. The stop-using
 * hook sets the cooldown and clears the flag, so a normal stop skips that recovery. Every hook
 * acts only when world.method_8608() is false.
 */
package net.belvolin.simplyfixes.mixin;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.sweenus.simplyswords.item.custom.ThunderbrandSwordItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ThunderbrandSwordItem.class, remap = true)
public abstract class ThunderbrandSwordItemMixin {

    /**
     * Reads the item's own skillCooldown, so both the recovery and the normal path use the length
     * the item defines.
     */
    @Shadow
    int skillCooldown;

    /**
     * The flag lives in the stack's NBT, so each stack tracks its own use. The key string matches
     * the other sword mixins.
     */
    private static final String FLAG = "simplyswords_fix.active";

    /**
     * Mark the stack active on every use tick
     */
    @Inject(method = "method_7852", at = @At("HEAD"))
    private void simplyswords$markActive(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks, CallbackInfo ci) {
        if (!world.method_8608()) {
            // Writes through method_7948 with no null check, unlike the read below, which
            // null-checks method_7969.
            stack.method_7948().method_10556(FLAG, true);
        }
    }

    /**
     * Detect abandonment and reset the player's movement
     */
    @Inject(method = "method_7888", at = @At("HEAD"))
    private void simplyswords$checkAbandonedAbility(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected, CallbackInfo ci) {
        if (!world.method_8608() && entity instanceof class_1657 player) {
            class_2487 nbt = stack.method_7969();

            if (nbt != null && nbt.method_10545(FLAG)) {
                // Uses == on purpose: the player must be using this exact stack object. While use
                // continues, the flag stays and the check repeats each tick.
                boolean isStillUsing = player.method_6115() && player.method_6030() == stack;

                if (!isStillUsing) {
                    // Check if the cooldown was already set by the skill itself
                    if (!player.method_7357().method_7904(stack.method_7909())) {
                        player.method_7357().method_7906(stack.method_7909(), skillCooldown);
                    }

                    // 1. Stop all momentum and sync it to the client
                    player.method_18800(0.0, 0.0, 0.0);
                    player.field_6037 = true;

                    // 2. Give a temporary Slow Falling effect
                    player.method_37222(new class_1293(class_1294.field_5906, 80, 2), player);

                    // 3. Clear the flag
                    nbt.method_10551(FLAG);
                }
            }
        }
    }

    /**
     * Set the cooldown when the player stops using the item
     */
    @Inject(method = "method_7840", at = @At("HEAD"))
    private void simplyswords$forceCooldownAndCleanup(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks, CallbackInfo ci) {
        // Sets the cooldown with no check for one already running, unlike the recovery path.
        if (!world.method_8608() && user instanceof class_1657 player) {
            player.method_7357().method_7906(stack.method_7909(), skillCooldown);
            // Clearing here leaves nothing for the next inventory tick, so velocity reset and the
            // effect only follow an abnormal end.
            stack.method_7948().method_10551(FLAG);
        }
    }
}
