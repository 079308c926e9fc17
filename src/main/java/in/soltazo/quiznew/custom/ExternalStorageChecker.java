/*
 * Tells whether shared external storage is mounted with read and write access.
 */
package in.soltazo.quiznew.custom;

import android.os.Environment;

public class ExternalStorageChecker {
    boolean isMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
