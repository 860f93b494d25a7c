/*
 * Acts as the shared entry point for the mod, logging one info message through the logger named
 * after MOD_ID when initialized.
 */
package net.belvolin.simplyfixes;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimplyFixes implements ModInitializer {
	public static final String MOD_ID = "simplyfixes";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Simply Fixes initialized!");
	}
}
