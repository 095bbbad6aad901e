// Stand-in for Vault.
package net.milkbowl.vault.economy;

public class EconomyResponse
{
    private final boolean success;

    /**
     * Vault's constructor also takes amount, balance, type and message.
     */
    public EconomyResponse(final boolean success) { this.success = success; }
    public boolean transactionSuccess() { return this.success; }
}
