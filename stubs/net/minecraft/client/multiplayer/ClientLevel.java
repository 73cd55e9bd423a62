// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    public void setTimeFromServer(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        clockManager().get(dimensionType().defaultClock().orElseThrow()).setTotalTicks(dayTime);
    }
}
