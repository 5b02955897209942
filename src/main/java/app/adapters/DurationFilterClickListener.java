package app.adapters;

import android.view.View;

import com.pritebex.faithful.models.TextOptions;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.state.AppState;
import app.state.AppState.UserRepository.CachedSettings;
import app.analytics.UserProfileSender;

/**
 * Turns the tapped duration option into the CachedSettings.minDuration and maxDuration values,
 * logs a duration_selection event, then signals a reload.
 */
public final class DurationFilterClickListener implements View.OnClickListener {
    public final TextOptions textOptions;

    public DurationFilterClickListener(TextOptions textOptions) {
        this.textOptions = textOptions;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Both are cleared first, so text that matches no option leaves both null.
            CachedSettings.minDuration = null;
            CachedSettings.maxDuration = null;

            Map<String, Object> eventData = new LinkedHashMap<>();
            eventData.put("date", new Date());

            String textKey = textOptions != null ? textOptions.getTextKey() : null;
            // Lower-cased with spaces removed, so "Under 5 Min" and "under5min" both match the
            // first option.
            String text = textKey != null ? textKey.toLowerCase().replace(" ", "") : null;

            String under5 = "Under 5 min".toLowerCase().replace(" ", "");

            String min5to10 = "5-10 min".toLowerCase().replace(" ", "");

            String min10to20 = "10-20 min".toLowerCase().replace(" ", "");

            String min20plus = "20+ min".toLowerCase().replace(" ", "");

            // The label's lower minute bound goes into minDuration and its upper bound into
            // maxDuration. An open end is null, as in "Under 5 min" giving (null, 5) and "20+ min"
            // giving (20, null).
            if (under5.equals(text)) {
                CachedSettings.minDuration = null;
                CachedSettings.maxDuration = 5;
                eventData.put("duration_selection", "Under 5 min");

            } else if (min5to10.equals(text)) {
                CachedSettings.minDuration = 5;
                CachedSettings.maxDuration = 10;
                eventData.put("duration_selection", "5-10 min");

            } else if (min10to20.equals(text)) {
                CachedSettings.minDuration = 10;
                CachedSettings.maxDuration = 20;
                eventData.put("duration_selection", "10-20 min");

            } else if (min20plus.equals(text)) {
                CachedSettings.minDuration = 20;
                CachedSettings.maxDuration = null;

                eventData.put("duration_selection", "20+ min");

            }

            String eventName = "duration_selection";
            // A posting failure is caught here, so the reload signal below still fires.
            try {
                AppState.getCurrentUser(
                        new UserProfileSender(
                                eventData,
                                eventName
                        )
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Set last, after minDuration and maxDuration hold the new values.
            AppState.downloadNotifier.notifyChanged(Boolean.TRUE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
