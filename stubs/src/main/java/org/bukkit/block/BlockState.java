// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public interface BlockState {

	Block getBlock();

	Chunk getChunk();

	MaterialData getData();

	void setData(MaterialData data);

	byte getLightLevel();

	byte getRawData();

	Material getType();

	void setType(Material type);

	int getTypeId();

	boolean setTypeId(int typeId);

	World getWorld();

	int getX();

	int getY();

	int getZ();

	boolean update();

	boolean update(boolean force);

	List<MetadataValue> getMetadata(String key);

	boolean hasMetadata(String key);

	void removeMetadata(String key, Plugin owner);

	void setMetadata(String key, MetadataValue value);
}
