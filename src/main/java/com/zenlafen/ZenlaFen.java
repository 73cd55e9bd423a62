/*
 * Starts the mod. The constructor records in Compat whether a mod with id genesis is loaded. It
 * then registers on the NeoForge event bus the trace command builder, the two MovementTrace entity
 * tick handlers and ServerTime's server tick timing.
 */
package com.zenlafen;

import com.zenlafen.debug.MovementTrace;
import com.zenlafen.time.ServerTime;

import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("zenlafen")
public class ZenlaFen {
    public static final Logger LOGGER = LoggerFactory.getLogger("zenlafen");

    public ZenlaFen() {
        Compat.genesis = ModList.get().isLoaded("genesis");
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> event.getDispatcher().register(MovementTrace.command()));
        NeoForge.EVENT_BUS.addListener(MovementTrace::beforeEntityTick);
        NeoForge.EVENT_BUS.addListener(MovementTrace::afterEntityTick);
        NeoForge.EVENT_BUS.addListener(ServerTime::onServerTick);
    }
}
