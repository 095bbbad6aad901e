// Stand-in for Bukkit.
package org.bukkit.plugin;

import java.util.*;

public class ServicesManager
{
    private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

    public <T> void register(final Class<T> service, final T provider) {
        this.providers.put(service, provider);
    }

    public <T> RegisteredServiceProvider<T> getRegistration(final Class<T> service) {
        // Bukkit returns null for unregistered services; this never does.
        return new RegisteredServiceProvider<T>(service.cast(this.providers.get(service)));
    }
}
