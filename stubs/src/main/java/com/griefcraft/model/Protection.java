// Stand-in for LWC, the protection plug-in: only what MekChest and its tests call.
package com.griefcraft.model;

public class Protection {

	public enum Type {
		PUBLIC, PASSWORD, PRIVATE
	}

	private final Type type;

	public Protection(Type type) {
		this.type = type;
	}

	public Type getType() {
		return this.type;
	}
}
