// Stand-in: what PluginManager.registerEvent takes.
package org.bukkit.event;

public interface Listener
{
}
