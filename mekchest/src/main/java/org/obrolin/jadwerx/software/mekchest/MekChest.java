/*
 * Bukkit plugin entry point that moves blocks between pistons and containers. On enable it writes
 * the bundled config.yml to the data folder if absent, loads the non-pushable block id list and
 * the LWC flag from it, then registers the event listener. The listener reads nonPushableBlocks
 * and calls isBlockPublic, so both depend on onEnable having run first.
 */
package org.obrolin.jadwerx.software.mekchest;

import com.griefcraft.lwc.LWC;
import com.griefcraft.model.Protection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MekChest extends JavaPlugin {

	public final Logger log = Logger.getLogger("Minecraft");
	public MekChestEventListener eventListener = new MekChestEventListener(this);
	
	/**
	 * Type ids the listener refuses to push into a container, read from the "nonpushableblocks"
	 * config list; null until onEnable runs.
	 */
	protected List<Integer> nonPushableBlocks;
	
	/**
	 * When false, isBlockPublic reports every block as public without consulting LWC.
	 */
	private boolean lwc = false;

	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		PluginManager pm = this.getServer().getPluginManager();
		
		// Runs before the config is read, so a first start finds config.yml on disk.
		copyConfig();
		
		nonPushableBlocks = this.getConfig().getIntegerList("nonpushableblocks");
		lwc = this.getConfig().getBoolean("lwc");
		
		// Registered only after both config values are loaded, so the listener's first event
		// already sees them.
		pm.registerEvents(eventListener, this);

		log.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " is now enabled.");
	}

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		log.info("[" + pdfFile.getName() + "] has been disabled.");
	}

	private void copyConfig() {
		File configFile = new File(this.getDataFolder(), "config.yml");
		//write the bundled default config if none exists yet
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			copy(this.getResource("config.yml"), configFile);
		}
	}

	/**
	 * Streams the resource into the file in 1 KB chunks until read returns 0 or less; any
	 * exception is printed, not rethrown.
	 */
	private void copy(InputStream input, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[]buf = new byte[1024];
			int len;
			while ( (len = input.read(buf)) > 0 ) {
				out.write(buf,0,len);
			}
			out.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false only when LWC is enabled and either the block has a non-PUBLIC protection or
	 * the lookup throws NullPointerException; unprotected and PUBLIC blocks fall through to true.
	 */
	protected boolean isBlockPublic(Block block){
		if (lwc) {
			try {
				LWC lwc = LWC.getInstance();
				Protection p = lwc.findProtection(block);
				if (p == null) {
					return true;
				} else if (p.getType() != Protection.Type.PUBLIC) {
					return false;
				}
			} catch (NullPointerException npe) {
				return false;
			}
		}
		
		return true;
	}
}
