/*
 * Application class that restores the saved night-mode flag and applies the saved theme at
 * start-up. It also offers a static getInstance so other code can read or change the flag.
 */
package in.soltazo.quiznew.custom;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import theme.ThemeHelper;

public class init_app_theme extends Application {
    private static init_app_theme instance;
    private boolean nightMode = false;
    /**
     * Returns the object that onCreate stored; a new one is constructed here only if none has been
     * stored yet.
     */
    public static init_app_theme getInstance(){
        if (instance == null){
            instance = new init_app_theme();
        }
        return instance;
    }

    public boolean isNightMode(){
        return nightMode;
    }

    public void setNightMode(boolean night){
        this.nightMode = night;
        // The flag is saved under NIGHT_MODE in the default preferences, and apply writes it in
        // the background. onCreate reads the same key back on the next start.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("NIGHT_MODE",night);
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        nightMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NIGHT_MODE",false);
        // The theme chosen in the settings, with the settings' own default.
        ThemeHelper.applyTheme(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("themePref", ThemeHelper.DEFAULT_MODE));
    }
}
