/*
 * Runs the plug-in inside the stub server: each test builds a Server on a temporary plugins
 * folder, which enables the plug-in for a player holding 1000. The tests then place signs,
 * right-click them and click shop slots, and check sign text, chat, shop layout, balance and
 * inventory. start writes a config first, and shop flattens an opened shop into one string.
 */
package de.zennotec.spigot;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ShopSignsTest
{
    @TempDir
    File plugins;

    /**
     * The config is written before the server starts, so saveDefaultConfig leaves it in place; the
     * folder name must match the one in plugin.yml.
     */
    private Server start(final String config) throws Exception {
        new File(this.plugins, "ShopSigns").mkdirs();
        Files.write(new File(this.plugins, "ShopSigns/config.yml").toPath(), config.getBytes());
        return new Server(this.plugins);
    }

    // the shop that the sign opens: its title and each slot's amount, "-" for a pane
    private static String shop(final Server server, final String... lines) {
        server.place(lines);
        server.rightClick();
        String shop = server.getPlayer().getOpenInventory().getTitle();
        // A shop must have opened and every slot must hold an item, or this throws
        // NullPointerException.
        for (final ItemStack item : server.getPlayer().getOpenInventory().getContents()) {
            shop += (item.getType() == Material.STAINED_GLASS_PANE) ? " -" : " " + item.getAmount();
        }
        return shop;
    }

    private static double balance(final Server server) {
        return server.getEconomy().getBalance(server.getPlayer());
    }

    @Test
    public void placingFormatsValidSignsAndMarksInvalidOnes() throws Exception {
        final Server server = new Server(this.plugins);
        assertEquals("&1[Buy] | Stone | For | &2$2", server.place("[Buy]", "STONE", "", "$2"));
        assertEquals("&1[Sell] | Ender pearl | For | &23", server.place("[Sell]", "ender_pearl", "", "3"));
        // An unknown item, and below it a missing price, each give a red header and one error
        // message.
        assertEquals("&4[Buy] | x |  | 3", server.place("[Buy]", "x", "", "3"));
        assertEquals("&4[Sell] | stone |  | ", server.place("[Sell]", "stone", "", ""));
        assertEquals("[§cInvalid buy sign., §cInvalid sell sign.]", server.getPlayer().getMessages().toString());
        // This player lacks shopsigns.place, so the lines stay as typed.
        final String[] lines = { "[Buy]", "stone", "", "1" };
        server.getPluginManager().callEvent(new SignChangeEvent(new Player(new World()), lines));
        assertEquals("[Buy]", lines[0]);
    }

    @Test
    public void buyShopOffersOneHalfAndStackMarkingWhatIsNotAffordable() throws Exception {
        // At $20 with 1000: 1 costs 20 and 32 costs 640, but 64 would cost 1280, so its amount
        // shows negated.
        assertEquals("Buy Stone - - 1 - 32 - -64 - -", shop(new Server(this.plugins), "[Buy]", "stone", "", "20"));
        // A diamond sword stacks to one, so only the middle offer is made.
        assertEquals("Buy Diamond sword - - - - 1 - - - -", shop(new Server(this.plugins), "[Buy]", "diamond sword", "", "9"));
        // Half of 16 pearls is 8, and 16 at $100 cost 1600, so they are marked; spacing 9 puts the
        // offers at slots 0, 4 and 8.
        assertEquals("Buy Ender pearl 1 - - - 8 - - - -16", shop(this.start("inventorySpacing: 9"), "[Buy]", "ender pearl", "", "100"));
        assertEquals("Buy Stone - - - 1 32 64 - - -", shop(this.start("inventorySpacing: 0"), "[Buy]", "stone", "", "1"));
    }

    @Test
    public void sellShopOffersOneHalfAndAllHeld() throws Exception {
        final Server server = new Server(this.plugins);
        // only signs it formatted open a shop
        server.place("[buy]", "stone", "", "1");
        server.rightClick();
        server.place("[sell]", "stone", "", "1");
        server.rightClick();
        server.place("[Sell]", "stone", "", "2");
        server.rightClick();
        assertNull(server.getPlayer().getOpenInventory());
        assertEquals("[§cYou don't have any Stone]", server.getPlayer().getMessages().toString());
        server.getPlayer().getInventory().addItem(new ItemStack(Material.STONE, 20));
        // Half a stack, 32, exceeds the 20 held, so it is marked; the last offer is all 20.
        assertEquals("Sell Stone - - 1 - -32 - 20 - -", shop(server, "[Sell]", "stone", "", "2"));
    }

    @Test
    public void buyingTakesThePriceAndGivesOrDropsTheItems() throws Exception {
        final Server server = new Server(this.plugins);
        final Player player = server.getPlayer();
        shop(server, "[Buy]", "stone", "", "20");
        server.click(4);
        assertNull(player.getOpenInventory());
        assertEquals(360.0, balance(server));
        assertEquals(32, player.getInventory().getContents()[0].getAmount());
        // 32 of these top slot 0 up to 64 and 35 stacks fill the other slots, so the next stone
        // bought is dropped.
        player.getInventory().addItem(new ItemStack(Material.STONE, 35 * 64 + 32));
        server.rightClick();
        server.click(2);
        assertEquals(340.0, balance(server));
        assertEquals(1, player.getWorld().getDroppedItems().get(0).getAmount());
        server.rightClick();
        // 64 stones would cost 1280, more than the 340 left, so nothing changes.
        server.click(6);
        assertEquals(340.0, balance(server));
        // a closed shop is no longer handled
        final InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), player, 2);
        player.closeInventory();
        server.getPluginManager().callEvent(click);
        assertEquals(340.0, balance(server));
    }

    @Test
    public void sellingTakesTheItemsAndPays() throws Exception {
        final Server server = new Server(this.plugins);
        final Inventory inventory = server.getPlayer().getInventory();
        // another variant, and two equal stacks: only what is sold goes
        inventory.setItem(0, new ItemStack(Material.WALL_SIGN, 5, (short)1));
        inventory.setItem(1, new ItemStack(Material.WALL_SIGN, 20));
        inventory.setItem(2, new ItemStack(Material.WALL_SIGN, 20));
        inventory.setItem(3, new ItemStack(Material.WALL_SIGN, 60));
        shop(server, "[Sell]", "wall sign", "", "2");
        server.click(4);
        // 32 signs at $2 pay 64; the shop then counts 68 plain signs and leaves out the 5 of data
        // 1.
        assertEquals(1064.0, balance(server));
        assertEquals("Sell Wall sign - - 1 - 32 - 68 - -", shop(server, "[Sell]", "wall sign", "", "2"));
        server.click(6);
        // The last 68 at $2 pay 136, and only the variant in slot 0 remains.
        assertEquals(1200.0, balance(server));
        assertEquals("[0]", inventory.all(Material.WALL_SIGN).keySet().toString());
    }
}
