// Stand-in for Bukkit's Server, and the stand-in server: loads the plug-in, then plays a player's typed actions.
package org.bukkit;

import java.io.*;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Player player = new Player(new World(), "shopsigns.place");
    private final Economy economy = new Economy();
    private Block block;

    /**
     * Bukkit's Server is an interface; this one makes its own player with 1000 in the economy,
     * registers that economy, and creates and enables the main class named in plugin.yml.
     */
    public Server(final File pluginsFolder) throws Exception {
        Bukkit.setServer(this);
        this.economy.depositPlayer(this.player, 1000.0);
        this.servicesManager.register(Economy.class, this.economy);
        final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        final JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
        plugin.init(new File(pluginsFolder, (String)description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return this.pluginManager; }
    public ServicesManager getServicesManager() { return this.servicesManager; }
    public Player getPlayer() { return this.player; }
    public Economy getEconomy() { return this.economy; }

    public String place(final String... lines) {
        // The listener may rewrite this array, and the sign below keeps that same array, so the
        // sign shows the rewritten lines.
        this.pluginManager.callEvent(new SignChangeEvent(this.player, lines));
        this.block = new Block(Material.SIGN_POST, new Sign(lines));
        return String.join(" | ", lines).replace('\u00a7', '&');
    }

    public void rightClick() {
        this.pluginManager.callEvent(new PlayerInteractEvent(this.player, Action.RIGHT_CLICK_BLOCK, this.block));
    }

    public void click(final int slot) {
        this.pluginManager.callEvent(new InventoryClickEvent(this.player.getOpenInventory(), this.player, slot));
    }

    private static void print(final Inventory inventory) {
        System.out.println(inventory.getTitle() + ":");
        for (int i = 0; i < inventory.getSize(); ++i) {
            final ItemStack item = inventory.getContents()[i];
            if (item != null) {
                System.out.println(("  slot " + i + ": " + item.getAmount() + " " + (item.getItemMeta().hasLore()
                        ? item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore() : item.getType())).replace('\u00a7', '&'));
            }
        }
    }

    public static void main(final String[] args) throws Exception {
        final Server server = new Server(new File("plugins"));
        final Player player = server.player;
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            final String[] words = line.trim().split(" ");
            if (words[0].equals("place")) {
                // The text after "place " splits at | into at most four lines.
                System.out.println("Sign: " + server.place(line.trim().substring(6).split("\\|", 4)));
            }
            else if (words[0].equals("click")) {
                server.rightClick();
            }
            else if (words[0].equals("slot") && player.getOpenInventory() != null) {
                server.click(Integer.parseInt(words[1]));
            }
            else if (words[0].equals("close")) {
                player.closeInventory();
            }
            else {
                System.out.println("Balance: $" + server.economy.getBalance(player));
                Server.print(player.getInventory());
            }
            if (player.getOpenInventory() != null) {
                Server.print(player.getOpenInventory());
            }
        }
    }
}
