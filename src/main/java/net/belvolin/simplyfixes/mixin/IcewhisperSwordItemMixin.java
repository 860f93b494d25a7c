package net.belvolin.simplyfixes.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.sweenus.simplyswords.item.custom.IcewhisperSwordItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = IcewhisperSwordItem.class, remap = true)
public abstract class IcewhisperSwordItemMixin {

    /**
     * Shared with the target sword, so the fallback and the normal stop use one cooldown length.
     */
    @Shadow
    int skillCooldown;

    // Define a custom NBT flag to track if the ability was interrupted
    private static final String FLAG = "simplyswords_fix.active";

    /**
     * Method: method_7852 (usageTick)
     * Mark the stack active on every use tick.
     */
    @Inject(method = "method_7852", at = @At("HEAD"))
    private void simplyswords$markActive(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks, CallbackInfo ci) {
        if (!world.method_8608()) {
            // Set on every tick, so the mark is present however the use later ends.
            stack.method_7948().method_10556(FLAG, true);
        }
    }

    /**
     * Method: method_7888 (inventoryTick)
     * If the item's use ended without the stop-using callback,
     * this method detects that interruption and still applies the cooldown.
     */
    @Inject(method = "method_7888", at = @At("HEAD"))
    private void simplyswords$checkAbandonedAbility(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected, CallbackInfo ci) {
        if (!world.method_8608() && entity instanceof class_1657 player) {
            // The null check covers stacks that carry no NBT at all, which were never marked.
            class_2487 nbt = stack.method_7969();

            // If the item has our flag, we were in the process of using it
            if (nbt != null && nbt.method_10545(FLAG)) {

                // Confirm if the player is still using this stack
                boolean isStillUsing = player.method_6115() && player.method_6030() == stack;

                // If not using it, the use was interrupted
                if (!isStillUsing) {
                    // If a cooldown is already running, leave it alone
                    if (!player.method_7357().method_7904(stack.method_7909())) {
                        // Only reached once per interrupted use, because the flag is removed right
                        // after.
                        player.method_7357().method_7906(stack.method_7909(), skillCooldown);
                    }
                    // Clear the temporary flag
                    nbt.method_10551(FLAG);
                }
            }
        }
    }

    /**
     * Method: method_7840 (onStoppedUsing)
     * When the player stops using the item, apply the cooldown.
     */
    @Inject(method = "method_7840", at = @At("HEAD"))
    private void simplyswords$forceIcewhisperCooldown(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks, CallbackInfo ci) {
        if (!world.method_8608() && user instanceof class_1657 player) {
            // The flag stays set here, so the next inventory tick removes it and does not
            // overwrite this cooldown if it is still running.
            player.method_7357().method_7906(stack.method_7909(), skillCooldown);
        }
    }
}
