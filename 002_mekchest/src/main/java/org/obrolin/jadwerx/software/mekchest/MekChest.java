/*
 * Bukkit plugin entry point that, on enable, loads the list of non-pushable block ids and the LWC
 * toggle from the config, writes the defaults back to disk and registers the event listener.
 * isBlockPublic lets callers ask whether a block counts as unprotected.
 */
package org.obrolin.jadwerx.software.mekchest;

import com.griefcraft.lwc.LWC;
import com.griefcraft.model.Protection;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MekChest extends JavaPlugin {

	public final Logger log = Logger.getLogger("Minecraft");
	/**
	 * The listener is built with this plugin at construction time, so it already exists when
	 * onEnable registers it.
	 */
	public MekChestEventListener eventListener = new MekChestEventListener(this);
	protected List<Integer> nonPushableBlocks;
	private boolean lwc = false;

	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		PluginManager pm = this.getServer().getPluginManager();
		
		
		this.nonPushableBlocks=this.getConfig().getIntegerList("nonpushableblocks");
		this.lwc=this.getConfig().getBoolean("lwc");
		
		
		// Copying defaults and then saving writes any missing keys into the config file on disk.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();

		pm.registerEvents(eventListener, this);

		log.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " is now enabled.");

	}

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();

		log.info("[" + pdfFile.getName() + "] has been disabled.");
	}
	
	/**
	 * Returns true when LWC support is off, when LWC finds no protection on the block, or when the
	 * protection type is PUBLIC. Any other protection type, or a NullPointerException during the
	 * lookup, gives false.
	 */
	protected boolean isBlockPublic(Block block) {
		if(this.lwc){
			try {  
			    final Protection p = LWC.getInstance().findProtection(block);
			    if(p==null)
			    	return true;
			    if(p.getType()!=Protection.Type.PUBLIC)
			    	return false;

			    return true;
			} catch (NullPointerException npe) {
			    // If the protection lookup fails, treat the block as not public
				return false;
			}
		}
		else 
			return true; // if LWC support is disabled, return that block is public
	}

}
