/*
 * Static getters and setters for int and string values in the default shared preferences of the
 * App instance. Each put builds a new editor, writes one value and hands the editor to
 * commitEditor, so every write is stored before the put returns.
 */
package app.core;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.renravo.relaxradio.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceHelper {

    private static SharedPreferences getPreferences(){
        // The preferences are looked up on every call, so App.getInstance() must already return an
        // instance before any of these methods is used.
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
    }

    private static SharedPreferences.Editor createEditor(){
       return getPreferences().edit();
    }

    public static void putInt(String name, int value) {
        commitEditor(createEditor().putInt(name, value));
    }

    public static int getInt(String name, int defaultValue) {
        return getPreferences().getInt(name, defaultValue);
    }

    public static String getString(String name, String defaultValue) {
        return getPreferences().getString(name, defaultValue);
    }

    public static void putString(String name, String value) {
        commitEditor(createEditor().putString(name, value));
    }

    // tries apply() reflectively, then always commits synchronously
    private static void commitEditor(@NonNull Editor editor) {
        try {
            // The catch covers both a missing apply method and a failed invocation, so the commit
            // below is reached either way.
            Method applyMethod = editor.getClass().getMethod("apply");
            applyMethod.invoke(editor);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {
        }
        editor.commit();
    }
}
