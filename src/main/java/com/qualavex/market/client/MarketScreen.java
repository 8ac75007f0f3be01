/*
 * Shows the market container on the client as a 300x238 panel cut from a 512x256 texture. Every
 * number it draws comes from the MarketScreenHandler each frame: prices, coins, payout, sell
 * status, demand and refresh countdown. Player actions go to the server as button clicks tagged
 * with the handler's sync id: sell, return, or a buy id offset by catalog index. The first
 * Catalog.SIZE slot indices are the catalog, and clicking them buys rather than moving items.
 * Tooltips are swapped for catalog slots, the sell box, the timer and the demand line, and the
 * buttons are refreshed every tick.
 */
package com.qualavex.market.client;

import com.qualavex.market.QualaVexMarket;
import com.qualavex.market.market.Catalog;
import com.qualavex.market.market.Coins;
import com.qualavex.market.screen.MarketScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * Interfaz del Mercado. Las cifras y el estado de la venta se leen del MarketScreenHandler;
 * las acciones se envían como clics de botón.
 */
public class MarketScreen extends class_465<MarketScreenHandler> {

	private static final class_2960 TEXTURE = QualaVexMarket.id("textures/gui/market.png");

	/** El PNG mide 512x256; las constantes del drawTexture se dan en estos píxeles. */
	private static final int TEXTURE_WIDTH = 512;
	private static final int TEXTURE_HEIGHT = 256;

	// Posición del icono de moneda dentro de la textura (en píxeles de la imagen).
	private static final int COIN_U = 304, COIN_V = 0;

	// Colores del texto
	private static final int GOLD = 0xFFD86B, WHITE = 0xFFFFFF, GRAY = 0xA89A86, RED = 0xFF6B6B, GREEN = 0x7CFC7C;

	// Geometría del panel de venta (coordenadas relativas a la esquina de la interfaz).
	private static final int SELL_BOX_X = 254, SELL_BOX_Y = 31, SELL_BOX_SIZE = 22;
	/**
	 * Left edge of the sell-panel text column; drawPrice also aligns to it when centerX is
	 * negative.
	 */
	private static final int SELL_TEXT_X = 217;

	/**
	 * Null until method_25426 builds it, which is why updateButtons checks first.
	 */
	private class_4185 sellButton;
	private class_4185 returnButton;

	public MarketScreen(MarketScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		// Panel size; the background copies this many pixels from the texture's top-left corner.
		this.field_2792 = 300;
		this.field_2779 = 238;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// Both buttons sit at x + 216, are 74 wide and stack at y 101 and 120. Positions are
		// relative to field_2776/field_2800, the same origin isOver subtracts.
		this.sellButton = method_37063(class_4185
				.method_46430(class_2561.method_43471("gui.goldencoinmarket.sell"),
						button -> sendButton(MarketScreenHandler.BUTTON_SELL))
				.method_46434(this.field_2776 + 216, this.field_2800 + 101, 74, 16).method_46431());
		this.returnButton = method_37063(class_4185
				.method_46430(class_2561.method_43471("gui.goldencoinmarket.return"),
						button -> sendButton(MarketScreenHandler.BUTTON_RETURN))
				.method_46434(this.field_2776 + 216, this.field_2800 + 120, 74, 16).method_46431());
		updateButtons();
	}

	@Override
	protected void method_37432() {
		super.method_37432();
		// Status and sell stack can change while the screen is open, so button states are
		// recomputed each tick.
		updateButtons();
	}

	private void updateButtons() {
		// Skips the update while the buttons are not yet built.
		if (this.sellButton == null) return;
		// Vender solo se activa cuando la venta es válida.
		this.sellButton.field_22763 = this.field_2797.sellStatus() == MarketScreenHandler.STATUS_OK;
		// Devolver se ofrece siempre que haya algo en la casilla de venta, valga o no.
		this.returnButton.field_22763 = !this.field_2797.sellStack().method_7960();
	}

	private void sendButton(int id) {
		// Nothing is sent, and no sound plays, if the client or its field_1761 is missing.
		if (this.field_22787 == null || this.field_22787.field_1761 == null) return;
		// The handler's field_7763 is the sync id, so the server can match the click to this
		// container.
		this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
		// Sonido inmediato al pulsar vender.
		if (id == MarketScreenHandler.BUTTON_SELL) playSound("entity.experience_orb.pickup", 1.0f);
	}

	private void playSound(String id, float pitch) {
		if (this.field_22787 == null) return;
		// Plays a local UI sound at the given pitch; the server is not involved.
		this.field_22787.method_1483().method_4873(class_1109.method_4758(
				class_3414.method_47908(class_2960.method_60656(id)), pitch));
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		// Tooltips are drawn after everything else so they sit on top; method_2380 is overridden
		// below.
		method_2380(context, mouseX, mouseY);
	}

	@Override
	protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
		ctx.method_25290(TEXTURE, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779,
				TEXTURE_WIDTH, TEXTURE_HEIGHT);
	}

	@Override
	protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
		ctx.method_51439(this.field_22793, this.field_22785, 8, 6, GOLD, true);
		// Tiempo que falta para la renovación de precios.
		class_2561 refresh = class_2561.method_43469("gui.goldencoinmarket.refresh", formatGameTime(this.field_2797.remainingTicks()));
		// Right-aligns the countdown: x = panel width - 8 - text width.
		ctx.method_51439(this.field_22793, refresh, this.field_2792 - 8 - this.field_22793.method_27525(refresh), 6, WHITE, true);

		int playerCoins = this.field_2797.coins();
		Catalog.Tier[] tiers = Catalog.Tier.values();
		for (int t = 0; t < tiers.length; t++) {
			// One row per tier, CATALOG_STEP_Y apart; the tier label goes at rowY + 6 and prices
			// at rowY + 21.
			int rowY = MarketScreenHandler.CATALOG_Y + t * MarketScreenHandler.CATALOG_STEP_Y;
			ctx.method_51439(this.field_22793, class_2561.method_43471(tiers[t].translationKey()), 11, rowY + 6, tiers[t].color, true);

			for (int slot = 0; slot < Catalog.ITEMS_PER_TIER; slot++) {
				// Flattens tier and slot into the handler's price index, e.g. tier 2, slot 3 gives
				// 2 * ITEMS_PER_TIER + 3.
				int catalogIndex = t * Catalog.ITEMS_PER_TIER + slot;
				int price = this.field_2797.price(catalogIndex);
				if (price <= 0) continue; // sin precio no se dibuja nada
				// Centres each price 9 px into its column and draws it gold if the player's coins
				// cover it, red otherwise.
				drawPrice(ctx, price, MarketScreenHandler.CATALOG_X + slot * MarketScreenHandler.CATALOG_STEP_X + 9, rowY + 21,
						playerCoins >= price ? GOLD : RED, true);
			}
		}

		// Panel de venta
		drawCentered(ctx, class_2561.method_43471("gui.goldencoinmarket.sell_header"), 253, 21, GOLD);
		class_1799 sellStack = this.field_2797.sellStack();
		if (!sellStack.method_7960()) {
			// The sell item is drawn at 257,34 with its count centred below it at x 265.
			ctx.method_51427(sellStack, 257, 34);
			drawCentered(ctx, class_2561.method_43470("x" + sellStack.method_7947()), 265, 55, WHITE);
		}
		ctx.method_51439(this.field_22793, class_2561.method_43471("gui.goldencoinmarket.receive"), SELL_TEXT_X, 66, GRAY, false);
		int status = this.field_2797.sellStatus();
		if (status == MarketScreenHandler.STATUS_OK) {
			// Passing -1 as centerX makes drawPrice left-align at SELL_TEXT_X.
			drawPrice(ctx, this.field_2797.payout(), -1, 77, GOLD, false);
		} else if (status == MarketScreenHandler.STATUS_EMPTY) {
			ctx.method_51439(this.field_22793, class_2561.method_43470("-"), SELL_TEXT_X, 77, GRAY, false);
		} else {
			// Any other status shows its statusKey text in red.
			ctx.method_51439(this.field_22793, class_2561.method_43471(statusKey(status)), SELL_TEXT_X, 77, RED, true);
		}
		// La demanda solo se muestra si hay un objeto que se pueda valorar.
		if (!sellStack.method_7960() && status != MarketScreenHandler.STATUS_NOT_SELLABLE
				&& status != MarketScreenHandler.STATUS_HAS_CONTENTS) {
			int demand = this.field_2797.demand();
			ctx.method_51439(this.field_22793, class_2561.method_43469("gui.goldencoinmarket.demand", demand),
					SELL_TEXT_X, 89, demandColor(demand), true);
		}

		// Monedas que lleva encima el jugador.
		ctx.method_51439(this.field_22793, class_2561.method_43471("gui.goldencoinmarket.coins"), 10, 147, GOLD, true);
		ctx.method_51427(new class_1799(Coins.coin()), 10, 158);
		ctx.method_51439(this.field_22793, class_2561.method_43470(String.valueOf(playerCoins)), 29, 162, WHITE, true);

		// Consejos fijos en la parte inferior.
		for (int i = 0; i < 4; i++) {
			// Four fixed hint keys, hint.0 to hint.3, are drawn 10 px apart from y 184.
			ctx.method_51439(this.field_22793, class_2561.method_43471("gui.goldencoinmarket.hint." + i),
					10, 184 + i * 10, GRAY, false);
		}

		ctx.method_51439(this.field_22793, class_2561.method_43471("gui.goldencoinmarket.inventory"),
				MarketScreenHandler.INVENTORY_X, 146, GRAY, false);
	}

	/**
	 * Dibuja el precio seguido del icono de moneda, centrado en centerX. Con centerX negativo
	 * se alinea a la izquierda en la columna de texto del panel de venta.
	 */
	private void drawPrice(class_332 ctx, int price, int centerX, int y, int color, boolean shadow) {
		String text = String.valueOf(price);
		int textWidth = this.field_22793.method_1727(text);
		// Width is text plus a 1 px gap plus the 7 px icon. For text 18 px wide centred at 100, it
		// starts at 100 - 13 = 87 and the icon goes at 106.
		int totalWidth = textWidth + 1 + 7;
		int startX = centerX < 0 ? SELL_TEXT_X : centerX - totalWidth / 2;
		ctx.method_51433(this.field_22793, text, startX, y, color, shadow);
		ctx.method_25290(TEXTURE, startX + textWidth + 1, y, COIN_U, COIN_V, 7, 7, TEXTURE_WIDTH, TEXTURE_HEIGHT);
	}

	private void drawCentered(class_332 ctx, class_2561 text, int centerX, int y, int color) {
		ctx.method_51439(this.field_22793, text, centerX - this.field_22793.method_27525(text) / 2, y, color, true);
	}

	private static int demandColor(int demand) {
		// Demand of 70 or more is green, 30 to 69 yellow and below 30 red, so 45 shows yellow.
		if (demand >= 70) return GREEN;   // demanda alta
		if (demand >= 30) return 0xFFD23F; // demanda media
		return RED;                        // demanda baja
	}

	private static String statusKey(int status) {
		return switch (status) {
			case MarketScreenHandler.STATUS_NOT_SELLABLE -> "gui.goldencoinmarket.status.not_sellable";
			case MarketScreenHandler.STATUS_HAS_CONTENTS -> "gui.goldencoinmarket.status.has_contents";
			case MarketScreenHandler.STATUS_NO_VALUE -> "gui.goldencoinmarket.status.no_value";
			case MarketScreenHandler.STATUS_SATURATED -> "gui.goldencoinmarket.status.saturated";
			// Every other status code, known or not, maps to the too_few key; tooltips reuse these
			// keys with ".tip" added.
			default -> "gui.goldencoinmarket.status.too_few";
		};
	}

	private static String formatGameTime(long ticks) {
		// Counts 24000 ticks per day and 1000 per hour, then scales the leftover to minutes. For
		// 30500 ticks: 1 day, 6500 / 1000 = 6 hours, 500 * 60 / 1000 = 30 minutes, giving "1d 6h
		// 30m".
		long days = ticks / 24000;
		long hours = (ticks % 24000) / 1000;
		long minutes = (ticks % 1000) * 60 / 1000;
		// Minutes are padded to two digits, so 5 shows as "05m".
		return days + "d " + hours + "h " + (minutes < 10 ? "0" : "") + minutes + "m";
	}

	// -- Tooltips --------------------------------------------------------------------------

	private boolean isOver(double mouseX, double mouseY, int dx, int dy, int w, int h) {
		// Converts to panel-relative coordinates and tests a half-open rectangle, so the right and
		// bottom edges fall outside.
		double lx = mouseX - this.field_2776, ly = mouseY - this.field_2800;
		return lx >= dx && lx < dx + w && ly >= dy && ly < dy + h;
	}

	/** Indica si la casilla enfocada es una de las del catálogo (las primeras Catalog.SIZE). */
	private boolean isCatalogSlot() {
		// field_2787 is the slot under focus and field_7874 its index; false when no slot is
		// focused.
		return this.field_2787 != null && this.field_2787.field_7874 < Catalog.SIZE;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Only a left click with an empty method_34255 stack is intercepted; anything else gets
		// the default handling.
		if (button == 0 && this.field_2797.method_34255().method_7960()) {
			if (isCatalogSlot()) {
				// Clic en un artículo del catálogo: se compra. Con Mayús se envía el botón desplazado en 20.
				if (this.field_2787.method_7681()) {
					int id = this.field_2787.field_7874;
					boolean shiftDown = method_25442();
					// Used only to pick the sound; the buy click is sent whether or not the player
					// can afford it.
					boolean affordable = this.field_2797.coins() >= this.field_2797.price(id);
					// With slot 7 and Shift held the id is BUTTON_BUY_STACK + 7; without Shift it
					// is BUTTON_BUY + 7.
					sendButton((shiftDown ? MarketScreenHandler.BUTTON_BUY_STACK : MarketScreenHandler.BUTTON_BUY) + id);
					playSound(affordable ? "entity.item.pickup" : "block.note_block.bass",
							affordable ? 1.2f : 0.6f);
				}
				// Returning true keeps the default handler from treating catalog items as movable
				// slots.
				return true;
			}
			// Clicking a filled sell box sends the same return action as the return button.
			if (isOver(mouseX, mouseY, SELL_BOX_X, SELL_BOX_Y, SELL_BOX_SIZE, SELL_BOX_SIZE)
					&& !this.field_2797.sellStack().method_7960()) {
				sendButton(MarketScreenHandler.BUTTON_RETURN);
				return true;
			}
		}
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	protected void method_2380(class_332 ctx, int mouseX, int mouseY) {
		// While a stack is held, only the default tooltip is drawn.
		if (!this.field_2797.method_34255().method_7960()) {
			super.method_2380(ctx, mouseX, mouseY);
			return;
		}
		if (isCatalogSlot() && this.field_2787.method_7681()) {
			class_1799 stack = this.field_2787.method_7677();
			int price = this.field_2797.price(this.field_2787.field_7874);
			boolean affordable = this.field_2797.coins() >= price;
			// Starts from the item's own tooltip, then adds a blank line and the price for the
			// shown count.
			List<class_2561> lines = new ArrayList<>(method_25408(this.field_22787, stack));
			lines.add(class_2561.method_43473());
			lines.add(class_2561.method_43469("gui.goldencoinmarket.tooltip.price", price, stack.method_7947())
					.method_54663(GOLD));
			if (affordable) {
				lines.add(class_2561.method_43471("gui.goldencoinmarket.tooltip.click").method_54663(GRAY));
				lines.add(class_2561.method_43471("gui.goldencoinmarket.tooltip.shift").method_54663(GRAY));
			} else {
				lines.add(class_2561.method_43471("gui.goldencoinmarket.tooltip.no_money").method_54663(RED));
			}
			ctx.method_51434(this.field_22793, lines, mouseX, mouseY);
		} else if (isOver(mouseX, mouseY, SELL_BOX_X, SELL_BOX_Y, SELL_BOX_SIZE, SELL_BOX_SIZE)) {
			List<class_2561> lines = new ArrayList<>();
			class_1799 stack = this.field_2797.sellStack();
			if (stack.method_7960()) {
				lines.add(class_2561.method_43471("gui.goldencoinmarket.sell_help.0").method_54663(GOLD));
				lines.add(class_2561.method_43471("gui.goldencoinmarket.sell_help.1").method_54663(GRAY));
				lines.add(class_2561.method_43471("gui.goldencoinmarket.sell_help.2").method_54663(GRAY));
			} else {
				lines.addAll(method_25408(this.field_22787, stack));
				lines.add(class_2561.method_43473());
				int status = this.field_2797.sellStatus();
				if (status != MarketScreenHandler.STATUS_OK) {
					// The status tip is looked up as the statusKey key with ".tip" added.
					lines.add(class_2561.method_43471(statusKey(status) + ".tip").method_54663(RED));
				}
				lines.add(class_2561.method_43471("gui.goldencoinmarket.tooltip.return").method_54663(GRAY));
			}
			ctx.method_51434(this.field_22793, lines, mouseX, mouseY);
		} else if (isOver(mouseX, mouseY, 150, 4, 146, 12)) {
			// Tooltip del temporizador de renovación de precios.
			long remaining = this.field_2797.remainingTicks();
			// Dividing by 20 turns ticks into seconds, and adding 59 before dividing by 60 rounds
			// up. For example 1300 ticks is 65 s, and (65 + 59) / 60 = 2 minutes.
			long minutes = (remaining / 20 + 59) / 60; // minutos reales, redondeados hacia arriba
			List<class_2561> lines = new ArrayList<>();
			lines.add(class_2561.method_43471("gui.goldencoinmarket.timer.0").method_54663(GOLD));
			lines.add(class_2561.method_43469("gui.goldencoinmarket.timer.1", minutes).method_54663(GRAY));
			lines.add(class_2561.method_43471("gui.goldencoinmarket.timer.2").method_54663(GRAY));
			ctx.method_51434(this.field_22793, lines, mouseX, mouseY);
		} else if (isOver(mouseX, mouseY, SELL_TEXT_X - 9, 92, 90, 8)
				&& this.field_2797.sellStatus() != MarketScreenHandler.STATUS_EMPTY
				&& this.field_2797.sellStatus() != MarketScreenHandler.STATUS_NOT_SELLABLE
				&& this.field_2797.sellStatus() != MarketScreenHandler.STATUS_HAS_CONTENTS) {
			// Tooltip explicativo de la línea de demanda.
			List<class_2561> lines = new ArrayList<>();
			lines.add(class_2561.method_43471("gui.goldencoinmarket.demand.tip.0").method_54663(GOLD));
			lines.add(class_2561.method_43471("gui.goldencoinmarket.demand.tip.1").method_54663(GRAY));
			lines.add(class_2561.method_43471("gui.goldencoinmarket.demand.tip.2").method_54663(GRAY));
			ctx.method_51434(this.field_22793, lines, mouseX, mouseY);
		} else {
			// Outside every custom area the default tooltip applies, for example over inventory
			// slots.
			super.method_2380(ctx, mouseX, mouseY);
		}
	}
}
