/*
 * Holds the "myPrefs" SharedPreferences and an editor for it, both obtained through
 * MainApplication.appContext. The constructor tries to fetch both, and each getter fetches its
 * value again on access while the field is still null. The getters never return null: if the
 * context is still missing they throw NullPointerException.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritebex.faithful.MainApplication;

import java.util.Objects;

public final class PreferencesStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public PreferencesStore() {
        SharedPreferences sharedPreferences = null;
        Context context = MainApplication.appContext;
        SharedPreferences preferences;
        // Either field stays null if appContext is not yet set when the store is constructed.
        this.editor = (context != null && (preferences = context.getSharedPreferences("myPrefs", 0)) != null) ? preferences.edit() : null;
        Context context2 = MainApplication.appContext;
        this.prefs = context2 != null ? context2.getSharedPreferences("myPrefs", 0) : sharedPreferences;
    }

    /**
     * The cached editor is returned on every call, so changes made by different callers collect in
     * one editor until it is applied or committed.
     */
    public final SharedPreferences.Editor getEditor() {
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 == null) {
            Context context = MainApplication.appContext;
            SharedPreferences preferences;
            SharedPreferences.Editor newEditor = (context != null && (preferences = context.getSharedPreferences("myPrefs", 0)) != null) ? preferences.edit() : null;
            // The field is assigned before the null check, so a failed attempt leaves it null and
            // the next call tries again.
            this.editor = newEditor;
            Objects.requireNonNull(newEditor);
            return newEditor;
        }
        Objects.requireNonNull(editor2);
        return editor2;
    }

    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Context context = MainApplication.appContext;
            SharedPreferences newPrefs = context != null ? context.getSharedPreferences("myPrefs", 0) : null;
            this.prefs = newPrefs;
            Objects.requireNonNull(newPrefs);
            return newPrefs;
        }
        Objects.requireNonNull(sharedPreferences);
        return sharedPreferences;
    }
}
