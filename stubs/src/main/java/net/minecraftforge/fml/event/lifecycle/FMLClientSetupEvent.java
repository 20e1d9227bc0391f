// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
    /**
     * Runs the work at once, unlike Forge, which queues it to run later on the main thread.
     */
    public void enqueueWork(Runnable work) { work.run(); }
}
