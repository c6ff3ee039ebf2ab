// Stand-in: receives the CUSTOM_EVENT events that plug-ins fire.
package org.bukkit.event;

public class CustomEventListener implements Listener
{
	public void onCustomEvent(Event event)
	{
	}
}
