// Stand-in for Vault and an economy plug-in.
package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

public class Economy
{
    /**
     * Balances start at 0 here; in Vault an economy plug-in keeps them.
     */
    private final Map<Player, Double> balances = new HashMap<Player, Double>();

    public double getBalance(final Player player) { return this.balances.getOrDefault(player, 0.0); }
    public boolean has(final Player player, final double amount) { return this.getBalance(player) >= amount; }

    public EconomyResponse withdrawPlayer(final Player player, final double amount) {
        return this.has(player, amount) ? this.depositPlayer(player, -amount) : new EconomyResponse(false);
    }

    public EconomyResponse depositPlayer(final Player player, final double amount) {
        this.balances.put(player, this.getBalance(player) + amount);
        return new EconomyResponse(true);
    }
}
