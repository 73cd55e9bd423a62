// Stand-in for Forge's TickEvent.
package net.minecraftforge.event;

public class TickEvent {
    public record RenderTickEvent(float renderTickTime) {
    }

    public static class ClientTickEvent {
    }
}
