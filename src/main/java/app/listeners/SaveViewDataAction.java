/*
 * Two-argument callback that receives an error and a play-data list and stores the list in
 * preferences under "userviewdata" as a set of JSON strings. It removes the key and applies the
 * change, then serializes each entry with Gson, puts the set and applies again. Without a
 * preferences store nothing is written. Any exception is printed.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.state.AppState;
import app.network.PreferencesStore;

import com.google.gson.Gson;
import com.pritebex.faithful.models.PlayData;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Replaces the stored view data with the given play data, serialized as JSON
public final class SaveViewDataAction extends Lambda implements Function2 {
    public static final SaveViewDataAction instance = new SaveViewDataAction();

    public SaveViewDataAction() {
        super(2);
    }

    @Override
    public Object invoke(Object exceptionArg, Object playDataArg) {
        Exception exception = (Exception) exceptionArg;
        ArrayList<PlayData> playData = (ArrayList<PlayData>) playDataArg;
        try {
            // A HashSet keeps entries that serialize to identical JSON only once, and it does not
            // keep their order.
            HashSet<String> data = new HashSet<String>();
            PreferencesStore preferences = AppState.getPreferences();
            SharedPreferences.Editor prefEdit;
            if (preferences != null) {
                prefEdit = preferences.getEditor();
            } else {
                prefEdit = null;
            }
            if (prefEdit != null) {
                // The error argument is not consulted here, so old view data is cleared even when
                // the callback reports an error.
                prefEdit.remove("userviewdata");
            }
            if (prefEdit != null) {
                prefEdit.apply();
            }
            // A null list still writes an empty set below, so the stored data ends up empty rather
            // than unchanged.
            if (playData != null) {
                for (PlayData entry : playData) {
                    // Each PlayData entry becomes one JSON string in the set.
                    data.add(new Gson().toJson(entry));
                }
            }
            if (prefEdit != null) {
                prefEdit.putStringSet("userviewdata", data);
            }
            if (prefEdit != null) {
                prefEdit.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
