/*
 * Stores a radio's stream URL, play flag, volume and LED colour. Both loading and configure
 * sanitise the values: the URL must pass RadioUrlPolicy.valid, playing needs a non-empty URL,
 * volume is clamped to 0..1, and colours fall back to RED. The entity is registered with
 * RadioTracker while loaded. On the server it calls the RadioTableBlock helpers below it on load
 * and after each real change. Its listening radius comes from RadioRange, using the bonus of an
 * AntennaBlock directly above.
 */
package dev.radio;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RadioEntity extends BlockEntity {
    public String url = "";
    public boolean playing;
    public float volume = 0.5f;
    public RadioLedColor ledColor = RadioLedColor.RED;

    public RadioEntity(BlockPos pos, BlockState state) {
        super(RadioMod.RADIO_ENTITY.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        RadioTracker.add(this);
        // Only a ServerLevel schedules the table below; on the client, loading just registers with
        // the tracker.
        if (f_58857_ instanceof ServerLevel serverLevel) RadioTableBlock.scheduleBelow(serverLevel, f_58858_);
    }

    @Override
    public void m_7651_() {
        // The entity leaves the tracker before super runs, so the tracker never holds a removed
        // radio.
        RadioTracker.remove(this);
        super.m_7651_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("Url", url);
        tag.m_128379_("Playing", playing);
        tag.m_128350_("Volume", volume);
        tag.m_128359_("LedColor", ledColor.m_7912_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        String savedUrl = tag.m_128461_("Url");
        // A saved URL that fails the policy is cleared rather than kept, which also forces playing
        // to false.
        url = RadioUrlPolicy.valid(savedUrl) ? savedUrl : "";
        playing = tag.m_128471_("Playing") && !url.isEmpty();
        float rawVolume = tag.m_128457_("Volume");
        // NaN or infinite volume resets to 0.5; finite values are clamped, so 1.7 loads as 1.0 and
        // −0.2 as 0.
        volume = Float.isFinite(rawVolume) ? Math.max(0f, Math.min(1f, rawVolume)) : 0.5f;
        ledColor = RadioLedColor.byName(tag.m_128461_("LedColor"));
    }

    @Override public CompoundTag m_5995_() { return m_187482_(); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public int listeningRadius() {
        // Without a level there is no block above to check, so the base radius is used.
        if (f_58857_ == null) return RadioRange.BASE;
        Block above = f_58857_.m_8055_(f_58858_.m_7494_()).m_60734_();
        return RadioRange.radius(above instanceof AntennaBlock antenna ? antenna.bonus() : 0);
    }

    public boolean isOnRadioTable() {
        return f_58857_ != null && f_58857_.m_8055_(f_58858_.m_7495_()).m_60734_() instanceof RadioTableBlock;
    }

    public void configure(String url, boolean playing, float volume, RadioLedColor ledColor) {
        // Calls on the client, or with an invalid URL or a non-finite volume, are ignored as a
        // whole.
        if (f_58857_ == null || f_58857_.f_46443_ || !RadioUrlPolicy.valid(url) || !Float.isFinite(volume)) return;
        volume = Math.max(0f, Math.min(1f, volume));
        playing = playing && !url.isEmpty();
        ledColor = ledColor == null ? RadioLedColor.RED : ledColor;
        // When nothing changed, it returns before marking the entity, updating the block or
        // refreshing the table.
        if (this.url.equals(url) && this.playing == playing
                && this.volume == volume && this.ledColor == ledColor) return;
        this.url = url;
        this.playing = playing;
        this.volume = volume;
        this.ledColor = ledColor;
        // The fields are assigned before m_6596_, m_7260_ and refreshBelow run, so all three see
        // the new values.
        m_6596_();
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        if (f_58857_ instanceof ServerLevel serverLevel) RadioTableBlock.refreshBelow(serverLevel, f_58858_);
    }

    public void configure(String url, boolean playing, float volume) {
        // Keeps the current LED colour.
        configure(url, playing, volume, ledColor);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, RadioEntity radio) {
        if (level.f_46443_) RadioClientHooks.tick.accept(radio);
    }

    @Override public Packet m_58483_() { return getUpdatePacket(); }
}
