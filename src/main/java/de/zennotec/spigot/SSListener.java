/*
 * Runs a sign-based shop. Placing a sign whose first line is [Buy] or [Sell] checks its item and
 * price and recolours it. Right-clicking a checked sign opens a nine-slot menu offering one item,
 * half a stack, or a full stack (for selling, everything held). Clicking an option withdraws or
 * deposits money through the plugin's economy and moves the items. Menus are kept in a shared set
 * from opening until close, and the click handlers act only on inventories in that set. Prices
 * travel from sign to menu as formatted lore text and sell amounts as display-name text, both
 * parsed back at click time, so the formatting and the parsing must change together.
 */
package de.zennotec.spigot;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.item.ItemInfo;
import net.milkbowl.vault.item.Items;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SSListener implements Listener
{
    /**
     * Uses grouping and two decimals; callers strip ".00", so 160 shows as "160" while 2.5 shows
     * "2.50" and 1234.5 shows "1,234.50".
     */
    private DecimalFormat dFormat;
    /**
     * Fills every unused menu slot. Its display name " " gives it item meta but no lore, so both
     * click handlers stop at the lore check and it can never be bought or sold.
     */
    private ItemStack placeholder;
    /**
     * Holds menus opened by the sign-click handlers until they close; the click handlers ignore
     * any inventory not in this set, even one whose title matches.
     */
    private final Set<Inventory> shopInventories = new HashSet<Inventory>();
    public SSListener() {
        this.dFormat = new DecimalFormat("#,##0.00");
        this.placeholder = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData());
        final ItemMeta im = this.placeholder.getItemMeta();
        im.setDisplayName(" ");
        this.placeholder.setItemMeta(im);
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBuyPlace(final SignChangeEvent event) {
        // Matches only the exact uncoloured text. The click handler looks for the DARK_BLUE form
        // written below, so a sign becomes usable only after passing this validation.
        if (!event.getLine(0).equals("[Buy]")) {
            return;
        }
        if (!event.getPlayer().hasPermission("shopsigns.place")) {
            return;
        }
        try {
            final ItemInfo ii = Items.itemByString(event.getLine(1));
            // validates the item and the price; both throw on invalid input
            ii.toStack();
            // Any "$" is removed first, so both "$5" and "5" are accepted, while text like "five"
            // throws and lands in the catch.
            Double.valueOf(event.getLine(3).replaceAll("\\$", ""));
            event.setLine(0, ChatColor.DARK_BLUE + "[Buy]");
            // Writes the resolved item name back, and the click handler resolves the item again
            // from this line.
            event.setLine(1, ii.getName());
            event.setLine(2, "For");
            event.setLine(3, ChatColor.DARK_GREEN + event.getLine(3));
        }
        catch (Exception e) {
            event.getPlayer().sendMessage(ChatColor.RED + "Invalid buy sign.");
            // The DARK_RED heading never matches the DARK_BLUE check in the click handler, so an
            // invalid sign stays inert.
            event.setLine(0, ChatColor.DARK_RED + "[Buy]");
        }
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSellPlace(final SignChangeEvent event) {
        if (!event.getLine(0).equals("[Sell]")) {
            return;
        }
        if (!event.getPlayer().hasPermission("shopsigns.place")) {
            return;
        }
        try {
            final ItemInfo ii = Items.itemByString(event.getLine(1));
            // validates the item and the price; both throw on invalid input
            ii.toStack();
            Double.valueOf(event.getLine(3).replaceAll("\\$", ""));
            event.setLine(0, ChatColor.DARK_BLUE + "[Sell]");
            event.setLine(1, ii.getName());
            event.setLine(2, "For");
            event.setLine(3, ChatColor.DARK_GREEN + event.getLine(3));
        }
        catch (Exception e) {
            event.getPlayer().sendMessage(ChatColor.RED + "Invalid sell sign.");
            event.setLine(0, ChatColor.DARK_RED + "[Sell]");
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBuyClick(final PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (event.getClickedBlock().getType() != Material.WALL_SIGN && event.getClickedBlock().getType() != Material.SIGN_POST) {
            return;
        }
        final Sign sign = (Sign)event.getClickedBlock().getState();
        // Only signs that passed onBuyPlace carry this coloured heading.
        if (!sign.getLine(0).equals(ChatColor.DARK_BLUE + "[Buy]")) {
            return;
        }
        final Player player = event.getPlayer();
        final Economy econ = ShopSigns.getInstance().getEconomy();
        try {
            final ItemInfo ii = Items.itemByString(sign.getLine(1));
            final Inventory inventory = Bukkit.createInventory(null, 9, "Buy " + ii.getName());
            // stripColor removes the DARK_GREEN prefix added at placement before the optional "$"
            // is dropped and the rest parsed.
            final double price = Double.valueOf(ChatColor.stripColor(sign.getLine(3)).replaceAll("\\$", ""));
            final ItemStack item = ii.toStack();
            int half = item.getMaxStackSize() / 2;
            // For a max stack of 64, half is 32. For items that don't stack (max 1), integer
            // division gives 0, so it is raised to 1.
            half = ((half == 0) ? 1 : half);
            final boolean afford1 = econ.has(player, price);
            final boolean afford2 = econ.has(player, price * half);
            final boolean afford3 = econ.has(player, price * item.getMaxStackSize());
            // "&e" shows the quantity in yellow when the player can afford it and "&c" in red when
            // not. Example: price 2.5 and max stack 64 give lores "for $2.50", "for $80" and "for
            // $160".
            final ItemStack item1 = this.rename(item, String.format("Buy &%s%s %s", afford1 ? "e" : "c", 1, ii.getName()), "for &a$" + this.dFormat.format(price).replace(".00", ""));
            final ItemStack item2 = this.rename(item, String.format("Buy &%s%s %s", afford2 ? "e" : "c", item.getMaxStackSize() / 2, ii.getName()), "for &a$" + this.dFormat.format(price * item.getMaxStackSize() / 2.0).replace(".00", ""));
            final ItemStack item3 = this.rename(item, String.format("Buy &%s%s %s", afford3 ? "e" : "c", item.getMaxStackSize(), ii.getName()), "for &a$" + this.dFormat.format(price * item.getMaxStackSize()).replace(".00", ""));
            // a negative amount marks an option the player can't afford
            item1.setAmount(afford1 ? 1 : -1);
            item2.setAmount(afford2 ? half : (-half));
            item3.setAmount(afford3 ? item.getMaxStackSize() : (-item.getMaxStackSize()));
            // Every slot gets the placeholder first, and the option items then overwrite their own
            // slots.
            for (int i = 0; i < inventory.getSize(); ++i) {
                inventory.setItem(i, this.placeholder);
            }
            // Clamped to 1..4 so slots 4-spacing and 4+spacing stay inside the nine slots 0..8;
            // the default 2 puts options in slots 2, 4 and 6.
            int spacing = ShopSigns.getInstance().getConfig().getInt("inventorySpacing", 2);
            if (spacing > 4) {
                spacing = 4;
            }
            if (spacing < 1) {
                spacing = 1;
            }
            // Unstackable items show only the single-item offer in the centre slot.
            inventory.setItem(4, (item.getMaxStackSize() == 1) ? item1 : item2);
            if (item.getMaxStackSize() != 1) {
                inventory.setItem(4 - spacing, item1);
                inventory.setItem(4 + spacing, item3);
            }
            event.getPlayer().openInventory(inventory);
            this.shopInventories.add(inventory);
        }
        catch (Exception e) {
            event.getPlayer().sendMessage(ChatColor.RED + "Invalid buy sign.");
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onSellClick(final PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (event.getClickedBlock().getType() != Material.WALL_SIGN && event.getClickedBlock().getType() != Material.SIGN_POST) {
            return;
        }
        final Sign sign = (Sign)event.getClickedBlock().getState();
        if (!sign.getLine(0).equals(ChatColor.DARK_BLUE + "[Sell]")) {
            return;
        }
        final Player player = event.getPlayer();
        try {
            final ItemInfo ii = Items.itemByString(sign.getLine(1));
            final Inventory inventory = Bukkit.createInventory(null, 9, "Sell " + ii.getName());
            final double price = Double.valueOf(ChatColor.stripColor(sign.getLine(3)).replaceAll("\\$", ""));
            final ItemStack item = ii.toStack();
            int half = item.getMaxStackSize() / 2;
            half = ((half == 0) ? 1 : half);
            int total = 0;
            // Counts only held items whose type and durability both match the sign's item, summed
            // across every stack.
            for (final Map.Entry<Integer, ? extends ItemStack> e : player.getInventory().all(ii.getType()).entrySet()) {
                total += (e.getValue().getDurability() == item.getDurability()) ? e.getValue().getAmount() : 0;
            }
            // Nothing is offered when the player holds none, and no menu opens.
            if (total < 1) {
                player.sendMessage(ChatColor.RED + "You don't have any " + ii.getName());
                return;
            }
            final boolean has1 = total >= 1;
            final boolean has2 = total >= item.getMaxStackSize() / 2;
            final boolean has3 = total >= 0;
            final ItemStack item1 = this.rename(item, String.format("Sell &%s%s %s", has1 ? "e" : "c", 1, ii.getName()), "for &a$" + this.dFormat.format(price).replace(".00", ""));
            final ItemStack item2 = this.rename(item, String.format("Sell &%s%s %s", has2 ? "e" : "c", item.getMaxStackSize() / 2, ii.getName()), "for &a$" + this.dFormat.format(price * item.getMaxStackSize() / 2.0).replace(".00", ""));
            // The "Sell all" option is labelled with the count held when the menu opened, priced
            // at price × total, e.g. 40 items at 2.5 gives "for $100".
            final ItemStack item3 = this.rename(item, String.format("Sell all &%s%s %s", has3 ? "e" : "c", this.dFormat.format(total).replace(".00", ""), ii.getName()), "for &a$" + this.dFormat.format(price * total).replace(".00", ""));
            item1.setAmount(1);
            item2.setAmount(has2 ? half : (-half));
            // The stack amount carries the total held, which onSell reads as the quantity to sell.
            item3.setAmount(total);
            for (int i = 0; i < inventory.getSize(); ++i) {
                inventory.setItem(i, this.placeholder);
            }
            int spacing = ShopSigns.getInstance().getConfig().getInt("inventorySpacing", 2);
            if (spacing > 4) {
                spacing = 4;
            }
            if (spacing < 1) {
                spacing = 1;
            }
            inventory.setItem(4, (item.getMaxStackSize() == 1) ? item1 : item2);
            if (item.getMaxStackSize() != 1) {
                inventory.setItem(4 - spacing, item1);
                inventory.setItem(4 + spacing, item3);
            }
            event.getPlayer().openInventory(inventory);
            this.shopInventories.add(inventory);
        }
        catch (Exception e) {
            event.getPlayer().sendMessage(ChatColor.RED + "Invalid sell sign.");
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onShopClose(final InventoryCloseEvent event) {
        // Runs at MONITOR for every close, so a menu leaves the set as soon as it is closed and
        // can't be clicked again.
        this.shopInventories.remove(event.getInventory());
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBuy(final InventoryClickEvent event) {
        // The title check sends buy menus here and sell menus to onSell, and set membership
        // excludes other inventories with similar titles.
        if (!event.getInventory().getTitle().contains("Buy")) {
            return;
        }
        if (!this.shopInventories.contains(event.getInventory())) {
            return;
        }
        if (event.getCurrentItem() == null) {
            return;
        }
        // Cancelling before the slot check also blocks clicks in the player's own inventory while
        // the menu is open, since those have raw slots at or beyond the menu size.
        event.setCancelled(true);
        if (event.getRawSlot() < 0 || event.getRawSlot() >= event.getInventory().getSize()) {
            return;
        }
        final Player player = (Player)event.getWhoClicked();
        final ItemStack clicked = event.getCurrentItem();
        if (!clicked.hasItemMeta()) {
            return;
        }
        if (!clicked.getItemMeta().hasLore()) {
            return;
        }
        // A negative amount was set when the menu was built for an option the player couldn't
        // afford then.
        if (clicked.getAmount() <= 0) {
            player.sendMessage(ChatColor.RED + "You don't have enough money to buy that!");
            return;
        }
        // The lore "for $1,234.50" becomes "1234.50" after removing "for", "$", commas, spaces and
        // colour codes, giving the total price of this option.
        final double price = Double.valueOf(ChatColor.stripColor(clicked.getItemMeta().getLore().get(0).replace("for", "").replace("$", "").replaceAll(",", "").replaceAll(" ", "")));
        final Economy econ = ShopSigns.getInstance().getEconomy();
        // Money is taken before items are handed over; if the withdrawal fails the menu closes and
        // nothing is given.
        if (!econ.withdrawPlayer(player, price).transactionSuccess()) {
            player.sendMessage(ChatColor.RED + "An error occurred while processing your transaction!");
            player.closeInventory();
            return;
        }
        // Built from the type, amount and durability only, so the player gets plain items without
        // the menu's name and lore.
        final ItemStack item = new ItemStack(clicked.getType(), clicked.getAmount(), clicked.getDurability());
        final HashMap<Integer, ItemStack> leftOver = player.getInventory().addItem(item);
        if (!leftOver.isEmpty()) {
            // When the inventory is full, the stack is dropped at the player's feet.
            player.getWorld().dropItem(player.getLocation(), item);
        }
        player.closeInventory();
        player.sendMessage(ChatColor.RESET + "You bought " + ChatColor.YELLOW + clicked.getAmount() + "x " + Items.itemByType(clicked.getType()).getName() + ChatColor.RESET + " for " + ChatColor.GREEN + "$" + this.dFormat.format(price).replace(".00", ""));
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onSell(final InventoryClickEvent event) {
        if (!event.getInventory().getTitle().contains("Sell")) {
            return;
        }
        if (!this.shopInventories.contains(event.getInventory())) {
            return;
        }
        if (event.getCurrentItem() == null) {
            return;
        }
        event.setCancelled(true);
        if (event.getRawSlot() < 0 || event.getRawSlot() >= event.getInventory().getSize()) {
            return;
        }
        final Player player = (Player)event.getWhoClicked();
        final ItemStack clicked = event.getCurrentItem();
        if (!clicked.hasItemMeta()) {
            return;
        }
        if (!clicked.getItemMeta().hasLore()) {
            return;
        }
        if (clicked.getAmount() <= 0) {
            player.sendMessage(ChatColor.RED + "You don't have that many to sell!");
            return;
        }
        // the amount is parsed back out of the display name, e.g. "Sell all 1,234 Stone"
        final int amtWanted = Integer.valueOf(ChatColor.stripColor(clicked.getItemMeta().getDisplayName().replace("all ", "").split("Sell ")[1].split(" ")[0]).replace(",", ""));
        // price per single item
        final double price = Double.valueOf(ChatColor.stripColor(clicked.getItemMeta().getLore().get(0).replace("for", "").replace("$", "").replaceAll(",", "").replaceAll(" ", ""))) / amtWanted;
        // Dividing the option's lore price by amtWanted gives a per-item rate, e.g. "for $80" over
        // 32 items is 2.5.
        final Economy econ = ShopSigns.getInstance().getEconomy();
        double money = 0.0;
        // From 64 upwards, the sale value is recounted from every matching stack now held rather
        // than the amount captured when the menu opened.
        if (clicked.getAmount() >= 64) {
            for (final ItemStack stack : player.getInventory().getContents()) {
                if (stack != null && stack.getType() == clicked.getType() && stack.getDurability() == clicked.getDurability()) {
                    money += price * stack.getAmount();
                }
            }
        }
        else {
            money = price * clicked.getAmount();
        }
        if (!econ.depositPlayer(player, money).transactionSuccess()) {
            player.sendMessage(ChatColor.RED + "An error occurred while processing your transaction!");
            player.closeInventory();
            return;
        }
        // Converts money back to an item count, e.g. 80 / 2.5 = 32. Rounding absorbs
        // floating-point error from the division.
        final int sold = (int)Math.round(money / price);
        // Partial sales walk the inventory, removing whole stacks until the remainder fits inside
        // one stack, which is then shrunk.
        if (!clicked.getItemMeta().getDisplayName().contains("Sell all")) {
            int amount = sold;
            for (final ItemStack stack : player.getInventory().getContents()) {
                if (stack != null && stack.getType() == clicked.getType() && stack.getDurability() == clicked.getDurability()) {
                    if (amount > stack.getAmount()) {
                        amount -= stack.getAmount();
                        player.getInventory().removeItem(stack);
                    }
                    else {
                        stack.setAmount(stack.getAmount() - amount);
                        if (stack.getAmount() == 0) {
                            player.getInventory().remove(stack);
                        }
                        break;
                    }
                }
            }
        }
        else {
            // "Sell all" removes the counted quantity in one call, matched by type and durability.
            player.getInventory().removeItem(new ItemStack(clicked.getType(), sold, clicked.getDurability()));
        }
        player.closeInventory();
        player.sendMessage(ChatColor.RESET + "You sold " + ChatColor.YELLOW + sold + "x " + Items.itemByType(clicked.getType()).getName() + ChatColor.RESET + " for " + ChatColor.GREEN + "$" + this.dFormat.format(money).replace(".00", ""));
    }
    
    /**
     * Works on a clone, so the shared item passed in stays unchanged. Each name and lore line is
     * prefixed with "&r" to reset formatting, and "&" codes are turned into colour codes.
     */
    public ItemStack rename(ItemStack is, final String name, final Object... lore) {
        is = is.clone();
        final ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&r" + name));
        if (lore != null) {
            final List<String> loreL = new ArrayList<String>();
            for (final Object o : lore) {
                loreL.add(ChatColor.translateAlternateColorCodes('&', "&r" + o));
            }
            im.setLore(loreL);
        }
        is.setItemMeta(im);
        return is;
    }
}
