package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.state.AppState.UserRepository.CachedSettings;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchFragment owner;

    public SearchTextWatcher(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit gets a fresh Timer and earlier ones are not cancelled. Three quick non-blank
        // edits therefore schedule three refreshes.
        Timer timer = new Timer();
        TextView queryView = owner.queryView;
        // With no query view, String.valueOf gives "null", which counts as non-blank. searchTerms
        // is updated even for blank text.
        CachedSettings.searchTerms = StringsKt.trim((CharSequence) String.valueOf(queryView != null ? queryView.getText() : null)).toString();
        // Refresh the list half a second after a non-blank edit.
        if(!Intrinsics.areEqual(CachedSettings.searchTerms, "")){
            timer.schedule(new DebounceTask(timer, this), 500L);

        }
    }
}
