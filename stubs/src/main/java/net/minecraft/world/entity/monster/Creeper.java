// Stand-in for Minecraft 1.20.1's Creeper (not served here): a creeper that stands, swells by a player and explodes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Swells while a survival player is within 3 blocks (and shrinks back otherwise); at 30 it asks Forge's
 * EntityMobGriefingEvent whether it may break blocks (DEFAULT: the mobGriefing rule) and explodes with power 3, once.
 */
public class Creeper extends Monster {
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    @Override protected void serverAiStep() {
        super.serverAiStep();
        Level level = m_9236_();
        boolean near = level.m_5788_(m_20185_(), m_20186_(), m_20189_(), 3.0, e -> e instanceof Player p && !p.m_7500_() && !p.m_5833_()) != null;
        swell = Math.max(0, swell + (near ? 1 : -1));
        if (swell < 30) return;
        EntityMobGriefingEvent grief = new EntityMobGriefingEvent(this);
        MinecraftForge.EVENT_BUS.post(grief);
        boolean breaks = grief.getResult() == Event.Result.DEFAULT ? level.m_46469_().m_46207_(GameRules.RULE_MOBGRIEFING) : grief.getResult() == Event.Result.ALLOW;
        new Explosion(level, this, m_20185_(), m_20186_(), m_20189_(), 3.0F, breaks).explode();
        m_146870_();
    }
}
