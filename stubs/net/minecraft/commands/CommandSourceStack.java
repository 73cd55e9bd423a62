// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class CommandSourceStack {
    public final List<String> messages = new ArrayList<>();
    private final Level level;
    private final int permissionLevel;

    public CommandSourceStack(Level level, int permissionLevel) {
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public Level getLevel() { return level; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    /**
     * Keeps the text in messages, unlike the game, which sends it to the source's output.
     */
    public void sendSystemMessage(Component message) { messages.add(message.getString()); }
}
