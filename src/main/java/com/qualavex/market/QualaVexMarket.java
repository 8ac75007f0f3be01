/*
 * Sets up the market mod on the server side. It registers content, then hooks three server events.
 * On start it rebuilds item values and updates the market once. After a successful data pack
 * reload it rebuilds the values again. At the end of each server tick it counts ticks and updates
 * the market on every twentieth one.
 */
package com.qualavex.market;

import com.qualavex.market.market.ItemValues;
import com.qualavex.market.market.MarketState;
import com.qualavex.market.registry.ModContent;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QualaVexMarket implements ModInitializer {

	public static final String MOD_ID = "goldencoinmarket";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** Contador de ticks para actualizar el mercado cada segundo */
	private static int tickCounter = 0;

	/**
	 * Builds a class_2960 in the MOD_ID namespace from path; MarketScreen uses it for its texture.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		ModContent.init();

		// (Re)construye los valores en cada arranque y en cada /reload
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			ItemValues.rebuild(server);
			updateMarket(server);
		});
		ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> {
			// A failed reload leaves the values from the last rebuild in place.
			if (success) {
				ItemValues.rebuild(server);
			}
		});

		// Actualiza el mercado cada segundo
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// The static counter goes up each tick and resets on reaching 20, so updates run at
			// ticks 20, 40, 60 and so on.
			if (++tickCounter >= 20) {
				tickCounter = 0;
				updateMarket(server);
			}
		});

		LOGGER.info("Golden Coin Market cargado");
	}

	private static void updateMarket(MinecraftServer server) {
		MarketState.get(server).update(server.method_30002().method_8532());
	}
}
