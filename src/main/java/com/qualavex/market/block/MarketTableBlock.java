/*
 * Defines the market table block. Using it opens the market container, but only on the server. The
 * server side asks the player to open the factory the block state gives for that position, and
 * method_17454 builds that factory. The factory makes a fresh MarketScreenHandler with the sync
 * id, the player inventory, a context bound to this world and position, and the server's
 * MarketState. The container is titled with the translated TITLE key.
 */
package com.qualavex.market.block;

import com.qualavex.market.market.MarketState;
import com.qualavex.market.screen.MarketScreenHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/**
 * La Mesa de Mercado: al usarla abre la interfaz del mercado.
 */
public class MarketTableBlock extends class_2248 {

	private static final class_2561 TITLE = class_2561.method_43471("container.goldencoinmarket.market");

	public MarketTableBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		// The client skips this step, so only the server opens the container.
		if (!world.field_9236) {
			player.method_17355(state.method_26196(world, pos));
		}
		return class_1269.method_29236(world.field_9236);
	}

	@Override
	protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
		// A new handler is made on each open, sharing the MarketState taken from the player's
		// server.
		return new class_747((syncId, inventory, player) -> new MarketScreenHandler(
				syncId, inventory, class_3914.method_17392(world, pos),
				MarketState.get(player.method_5682())), TITLE);
	}
}
