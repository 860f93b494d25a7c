/*
 * Runs Example's use and abandon sequences on the swords after a server-side launch, then checks
 * the player's cooldown map, the simplyswords_fix.active flag in the stack's compound, the
 * velocity, field_6037 and the effects. An abandoned use or a normally stopped use gets the
 * sword's cooldown and drops the flag. Only an abandoned Thunderbrand also stops momentum and adds
 * slow falling. Client worlds, a stack still in use, non-player entities and a cooldown already
 * running are left as they were. JUnit builds a fresh world, player and cooldown map for each
 * test, and the launch runs once before all of them.
 */
package net.belvolin.simplyfixes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.Knot;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.params.*;
import org.junit.jupiter.params.provider.*;

class SimplyFixesTest {
	final class_1937 server = new class_1937(false);
	final class_1657 player = new class_1657();
	final Map<class_1792, Integer> cooldowns = player.method_7357().ticks;

	@BeforeAll
	static void launch() throws Exception {
		Knot.launch(EnvType.SERVER);
	}

	/**
	 * Uses the create-if-absent getter, so a stack that never got a compound reads as not flagged
	 * instead of failing on null.
	 */
	static boolean flagged(class_1799 stack) {
		return stack.method_7948().method_10545("simplyswords_fix.active");
	}

	@ParameterizedTest
	@ValueSource(strings = {"Arcanethyst", "Icewhisper", "Thunderbrand"})
	void abandonedOrStoppedUseGetsTheCooldown(String name) throws Exception {
		class_1792 sword = Example.sword(name, 100);
		assertFalse(flagged(Example.abandon(sword, server, player)));
		// Removing the entry both checks it and empties the map, so the next check sees a cooldown
		// set by the normal stop rather than the leftover one.
		assertEquals(100, cooldowns.remove(sword));
		sword.method_7840(Example.use(sword, server, player), server, player, 0);
		assertEquals(100, cooldowns.get(sword));
	}

	@Test
	void onlyAbandonedThunderbrandStopsMomentumAndGivesSlowFalling() throws Exception {
		class_1792 sword = Example.sword("Thunderbrand", 100);
		class_1799 stack = Example.use(sword, server, player);
		sword.method_7840(stack, server, player, 0);
		assertFalse(flagged(stack));
		// A nonzero velocity first, so the all-zero array checked below shows that the abandon
		// cleared it.
		player.method_18800(1, 2, 3);
		Example.abandon(sword, server, player);
		assertArrayEquals(new double[3], player.velocity);
		assertTrue(player.field_6037);
		// Exactly one entry also shows that the normal stop above added no effect.
		assertEquals(List.of(new class_1293(class_1294.field_5906, 80, 2)), player.effects);
	}

	@ParameterizedTest
	@ValueSource(strings = {"Arcanethyst", "Icewhisper", "Thunderbrand"})
	void leavesAloneClientsStacksInUseOtherEntitiesAndRunningCooldowns(String name) throws Exception {
		class_1792 sword = Example.sword(name, 100);
		class_1937 client = new class_1937(true);
		class_1799 stack = Example.use(sword, server, player);
		sword.method_7888(stack, server, player, 0, true);
		assertTrue(flagged(stack));
		player.activeItem = null;
		sword.method_7888(stack, client, player, 0, false);
		assertTrue(flagged(stack));
		sword.method_7840(stack, client, player, 0);
		// A fresh stack used on a client world stays unflagged, so only server use sets the flag.
		assertFalse(flagged(Example.use(sword, client, player)));
		// No step so far set a cooldown: the selected tick, the client tick and the client stop
		// all leave the map empty.
		assertTrue(cooldowns.isEmpty());
		assertTrue(flagged(Example.abandon(sword, server, new class_1309())));
		cooldowns.put(sword, 7);
		Example.abandon(sword, server, player);
		assertEquals(7, cooldowns.get(sword));
	}
}
