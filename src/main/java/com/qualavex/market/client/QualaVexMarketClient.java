/*
 * Client entrypoint that builds a MarketScreen whenever the client opens a MARKET_SCREEN
 * container.
 */
package com.qualavex.market.client;

import com.qualavex.market.registry.ModContent;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_3929;

public class QualaVexMarketClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		class_3929.method_17542(ModContent.MARKET_SCREEN, MarketScreen::new);
	}
}
