// Stand-in for Minecraft's ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.ValueInput;

public record ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.getType(), blockEntity.getUpdateTag(blockEntity.getLevel().registryAccess()));
    }

    public void handle(Level clientLevel) {
        BlockEntity blockEntity = clientLevel.getBlockEntity(pos);
        // Gives onDataPacket a new empty Connection, where Minecraft passes the client's own
        // connection.
        if (blockEntity != null && blockEntity.getType() == type) blockEntity.onDataPacket(new Connection(), new ValueInput(tag));
    }
}
