package com.ralnoro.visuals;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import com.ralnoro.util.Log;

/**
 * The shared images of the components, loaded by name from the class path
 * folder <code>com/ralnoro/visuals/images/</code>. A name may be given with or
 * without its extension (".png" and ".gif" are tried). Names shipped:
 * Back, Blank, Circle, Copy, Cut, File, Find, Folder, NewFolder, Paste,
 * SortAscending, SortDescending, Up, UpOneLevel, UpOneLevelDisabled, View.
 */
public class Resources {
    private static final String FOLDER = "images/";
    private static final String[] EXTENSIONS = { "", ".png", ".gif" };
    private static final Map icons = new HashMap();

    private Resources() {
    }

    /**
     * Returns the URL of a named image.
     * @param name the image name
     * @return the URL, or null if there is no such image
     */
    public static URL getImageURL(String name) {
        if (name == null || name.length() == 0)
            return null;
        for (int i = 0; i < EXTENSIONS.length; i++) {
            URL url = Resources.class.getResource(FOLDER + name + EXTENSIONS[i]);
            if (url != null)
                return url;
        }
        return null;
    }

    /**
     * Returns a named image as an icon (cached).
     * @param name the image name
     * @return the icon, or null (logged) if there is no such image
     */
    public static synchronized ImageIcon getImageIcon(String name) {
        ImageIcon icon = (ImageIcon) icons.get(name);
        if (icon == null) {
            URL url = getImageURL(name);
            if (url == null) {
                Log.getInstance(Resources.class.getName()).log(30000, "No image named " + name);
                return null;
            }
            icon = new ImageIcon(url);
            icons.put(name, icon);
        }
        return icon;
    }

    /**
     * Returns a named image.
     * @param name the image name
     * @return the image, or null (logged) if there is no such image
     */
    public static Image getImage(String name) {
        URL url = getImageURL(name);
        if (url == null) {
            Log.getInstance(Resources.class.getName()).log(30000, "No image named " + name);
            return null;
        }
        return Toolkit.getDefaultToolkit().getImage(url);
    }
}
