/*
 * Enables the plug-in: it stores itself for getInstance, which returns null before this runs,
 * saves the default config, takes the Economy provider registered with the server and registers an
 * SSListener.
 */
package de.zennotec.spigot;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class ShopSigns extends JavaPlugin
{
    private static ShopSigns instance;
    private Economy economy;
    
    public static ShopSigns getInstance() {
        return ShopSigns.instance;
    }
    
    public Economy getEconomy() {
        return this.economy;
    }
    
    @Override
    public void onEnable() {
        ShopSigns.instance = this;
        this.saveDefaultConfig();
        this.economy = this.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        this.getServer().getPluginManager().registerEvents(new SSListener(), this);
    }
}
