/*
 * Holds a recursive delete for files and folders; the private constructor keeps it from being
 * instantiated.
 */
package cache;

import java.io.File;

/**
 * Deletes cached files.
 */
public class CacheUtils {
    private CacheUtils() {
    }

    /**
     * Deletes the given file or folder with everything in it. Returns false as soon as one part
     * cannot be deleted (or when dir is null).
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // list() returns null for a plain file or for a folder that cannot be read, so a file
        // skips the loop and goes straight to delete.
        String[] children = dir.list();
        if (children != null) {
            for (String child : children) {
                if (!deleteDir(new File(dir, child))) {
                    // Stops at the first failure, leaving the earlier children deleted and the
                    // rest in place.
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
