// Stand-in for Minecraft's network connection, handed to packet handlers.
package net.minecraft.network;

public class Connection {}
