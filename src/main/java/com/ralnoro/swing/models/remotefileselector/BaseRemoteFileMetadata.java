package com.ralnoro.swing.models.remotefileselector;

/**
 * The metadata every entry of a remote file tree has: its name, the name of
 * its icon, whether it holds children, and the path of the folder that holds it.
 */
public class BaseRemoteFileMetadata implements RemoteFileMetadataInterface {
	private String name;
	private String icon;
	private boolean drillable;
	private String path;

	/**
	 * @param name the entry's name
	 * @param icon the name of the entry's icon
	 * @param drillable true if the entry holds children (a folder)
	 * @param path the path of the folder that holds the entry
	 */
	public BaseRemoteFileMetadata(String name, String icon, boolean drillable, String path) {
		this.name = name;
		this.icon = icon;
		this.drillable = drillable;
		this.path = path;
	}

	/** {@inheritDoc} */
	public String getName() {
		return name;
	}

	/** {@inheritDoc} */
	public void setName(String name) {
		this.name = name;
	}

	/** {@inheritDoc} */
	public String getIcon() {
		return icon;
	}

	/** {@inheritDoc} */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/** {@inheritDoc} */
	public boolean isDrillable() {
		return drillable;
	}

	/** {@inheritDoc} */
	public void setDrillable(boolean b) {
		drillable = b;
	}

	/** Returns the name: tree paths are matched against it. */
	public String toString() {
		return name;
	}

	/** {@inheritDoc} */
	public String getPath() {
		return path;
	}

	/** {@inheritDoc} */
	public void setPath(String path) {
		this.path = path;
	}
}
