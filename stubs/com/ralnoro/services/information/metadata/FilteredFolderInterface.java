/*
 * Stand-in for the information service's metadata interface: a folder as a search returns it.
 */
package com.ralnoro.services.information.metadata;

/**
 * A folder whose subfolders and objects are only those a search kept.
 */
public interface FilteredFolderInterface extends FolderInterface {
}
