package app.adapters;

import app.state.AppState;
import app.state.AppState.UserRepository.CachedSettings;

/**
 * Click listener that stores the selected topic and notifies observers of the selection
 */
public final class TopicSelectClickListener implements android.view.View.OnClickListener {
    public final java.lang.String topic;

    @Override
    public final void onClick(android.view.View view) {
        // Written before posting so observers reacting to true can read the chosen topic.
        CachedSettings.searchTerms = this.topic;
        AppState.downloadNotifier.notifyChanged(true);
    }

    public TopicSelectClickListener(java.lang.String topic) {
        this.topic = topic;
    }
}
