// Stand-in for Minecraft's client class, by its intermediary name.
package net.minecraft;

public class class_310 {
}
