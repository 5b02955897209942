/*
 * Entry screen that turns an incoming deep link into a destination. On start, and again on each
 * new intent, it starts a Branch session whose listener, deepLinkCallback, reads the referring
 * parameters and the intent's data URI and then picks one route: a path section of playlist, media
 * or pastor, a userid/code query pair, or a nav_to parameter. Most routes first go through
 * ensureLoggedIn, which loads the stored token into AppState and either sends the user to
 * onboarding or syncs the user; only after that do the static fetch helpers request the linked
 * content. Network replies go to the Splash*Callback classes, and any exception while routing
 * shows a toast and closes the screen after three seconds.
 */
package com.pritebex.faithful.activities;

import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.onboarding.OnboardingWelcomeActivity;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.Pastor;
import com.pritebex.faithful.models.User;

import java.util.List;

import org.json.JSONObject;

import app.state.AppState;
import app.analytics.MixpanelTracker;
import app.listeners.ImageBaseActivity;
import app.listeners.SplashLayoutCallback;
import app.listeners.SplashMediaCallback;
import app.listeners.SplashPastorCallback;
import app.listeners.SplashTokenCallback;
import app.listeners.AuthCodeCallback;
import app.network.ApiSetup;
import app.network.AuthCallback;
import app.network.LayoutItemDetailCallback;
import app.network.MediaDetailsCallback;
import app.network.PastorCallback;
import app.network.PreferencesStore;
import app.network.UserCallback;
import app.network2.ContentApi;
import app.network2.UserApi;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class SplashActivity extends ImageBaseActivity {

    /**
     * Runs when the Branch session is ready and starts at most one route, returning right after
     * it. AppState.pastorCode is written on every run that gets past the pastor code step, before
     * any route is chosen.
     */
    public final Branch.BranchReferralInitListener deepLinkCallback = new Branch.BranchReferralInitListener() {
        @Override
        public final void onInitFinished(JSONObject referringParams, BranchError error) {
            try {
                Intent intent = SplashActivity.this.getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                // String.valueOf turns a missing data URI into the text "null", which is what the
                // check further down compares against.
                String uriString = String.valueOf(intent.getData());
                // With no referring params all three values are null; with params, a key that is
                // absent becomes "".
                String navTo = referringParams != null ? referringParams.optString("nav_to", "") : null;
                final String content = referringParams != null ? referringParams.optString("content", "") : null;
                String pastorCode = referringParams != null ? referringParams.optString("pastor_code", "") : null;
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(uriString);
                // UrlQuerySanitizer gives null for a parameter missing from the query, so the
                // login route needs both userid and code.
                String userId = urlQuerySanitizer.getValue("userid");
                String code = urlQuerySanitizer.getValue("code");
                // AppState.pastorCode is reset to "" whenever no pastor code is given (also when
                // there is no link data), so a value from an earlier link does not carry over.
                if (pastorCode != null && !Intrinsics.areEqual(pastorCode, "")) {
                    String pastorCodeSegment = String.valueOf(pastorCode != null ? (String) StringsKt.split(pastorCode, new String[]{"/"}, false, 0).get(3) : null);
                    Intrinsics.checkNotNullParameter(pastorCodeSegment, "<set-?>");
                    AppState.pastorCode = pastorCodeSegment;
                } else {
                    Intrinsics.checkNotNullParameter("", "<set-?>");
                    AppState.pastorCode = "";
                }
                if (!Intrinsics.areEqual(uriString, "null")) {
                    List pathParts = StringsKt.split(uriString, new String[]{"/"}, false, 0);
                    // The id is kept in a Ref so the callbacks below can still read it after
                    // ensureLoggedIn has finished.
                    final Ref.ObjectRef pathId = new Ref.ObjectRef();
                    pathId.element = null;
                    String section = pathParts.size() > 2 ? (String) pathParts.get(2) : null;
                    // With exactly three pieces the section is set but the id stays null.
                    if (pathParts.size() > 3) {
                        pathId.element = (String) pathParts.get(3);
                    }
                    if (section != null) {
                        // Each hash test is confirmed by equals, so only the exact sections
                        // "playlist", "media" and "pastor" start a route. Any other section falls
                        // through to the userid/code and nav_to checks.
                        int hashCode = section.hashCode();
                        if (hashCode != -995379851) {
                            if (hashCode != 103772132) {
                                if (hashCode == 1879474642 && section.equals("playlist")) {
                                    SplashActivity.ensureLoggedIn(SplashActivity.this, new Function1<Boolean, Unit>() {
                                        public final void invoke(boolean loggedIn) {
                                            if (loggedIn) {
                                                String layoutId = (String) pathId.element;
                                                Intrinsics.checkNotNull(layoutId);
                                                SplashActivity.fetchLayoutItem(SplashActivity.this, layoutId);
                                            }
                                        }

                                        // Kotlin calls this boxed overload; it unboxes the value
                                        // and forwards it to the typed invoke above.
                                        @Override
                                        public Unit invoke(Boolean obj) {
                                            invoke(obj.booleanValue());
                                            return Unit.INSTANCE;
                                        }
                                    });
                                    // Returning here keeps the userid/code and nav_to routes from
                                    // also running for a link that matched a section.
                                    return;
                                }
                            } else if (section.equals("media")) {
                                SplashActivity.ensureLoggedIn(SplashActivity.this, new Function1<Boolean, Unit>() {
                                    public final void invoke(boolean loggedIn) {
                                        if (loggedIn) {
                                            String mediaId = (String) pathId.element;
                                            Intrinsics.checkNotNull(mediaId);
                                            SplashActivity.fetchMedia(SplashActivity.this, mediaId);
                                        }
                                    }

                                    @Override
                                    public Unit invoke(Boolean obj) {
                                        invoke(obj.booleanValue());
                                        return Unit.INSTANCE;
                                    }
                                });
                                return;
                            }
                        } else if (section.equals("pastor")) {
                            SplashActivity.ensureLoggedIn(SplashActivity.this, new Function1<Boolean, Unit>() {
                                public final void invoke(boolean loggedIn) {
                                    // As for media and playlists: signed out, a link without an
                                    // id would throw here after onboarding has been started.
                                    if (loggedIn) {
                                        String pastorId = (String) pathId.element;
                                        Intrinsics.checkNotNull(pastorId);
                                        SplashActivity.fetchPastor(SplashActivity.this, pastorId);
                                    }
                                }

                                @Override
                                public Unit invoke(Boolean obj) {
                                    invoke(obj.booleanValue());
                                    return Unit.INSTANCE;
                                }
                            });
                            return;
                        }
                    }
                    // Reached only when the URI had no recognised section. A login link needs no
                    // stored token, so this route skips ensureLoggedIn.
                    if (userId != null && code != null) {
                        SplashActivity.authenticateWithCode(SplashActivity.this, userId, code);
                        return;
                    } else if (navTo != null) {
                        int navHashCode = navTo.hashCode();
                        if (navHashCode != -995379851) {
                            if (navHashCode != 0) {
                                if (navHashCode != 103772132) {
                                    if (navHashCode == 1879474642 && navTo.equals("playlist")) {
                                        SplashActivity.ensureLoggedIn(SplashActivity.this, new Function1<Boolean, Unit>() {
                                            public final void invoke(boolean loggedIn) {
                                                if (loggedIn) {
                                                    Intrinsics.checkNotNull(content);
                                                    SplashActivity.fetchLayoutItem(SplashActivity.this, content);
                                                }
                                            }

                                            @Override
                                            public Unit invoke(Boolean obj) {
                                                invoke(obj.booleanValue());
                                                return Unit.INSTANCE;
                                            }
                                        });
                                        return;
                                    }
                                    return;
                                } else if (navTo.equals("media")) {
                                    SplashActivity.ensureLoggedIn(SplashActivity.this, new Function1<Boolean, Unit>() {
                                        public final void invoke(boolean loggedIn) {
                                            if (loggedIn) {
                                                Intrinsics.checkNotNull(content);
                                                SplashActivity.fetchMedia(SplashActivity.this, content);
                                            }
                                        }

                                        @Override
                                        public Unit invoke(Boolean obj) {
                                            invoke(obj.booleanValue());
                                            return Unit.INSTANCE;
                                        }
                                    });
                                    return;
                                } else {
                                    return;
                                }
                            } else if (navTo.equals("")) {
                                // An empty nav_to still runs the login check, so a signed-out user
                                // reaches onboarding; the callback ignores the result.
                                SplashActivity.ensureLoggedIn(SplashActivity.this, SplashNoOpCallback.emptyNavResult);
                                return;
                            } else {
                                return;
                            }
                        } else if (navTo.equals("pastor")) {
                            SplashActivity.ensureLoggedIn(SplashActivity.this, new Function1<Boolean, Unit>() {
                                public final void invoke(boolean loggedIn) {
                                    Intrinsics.checkNotNull(content);
                                    SplashActivity.fetchPastor(SplashActivity.this, content);
                                }

                                @Override
                                public Unit invoke(Boolean obj) {
                                    invoke(obj.booleanValue());
                                    return Unit.INSTANCE;
                                }
                            });
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // With no data URI at all, as on a plain launch, the only step is the login
                    // check.
                    SplashActivity.ensureLoggedIn(SplashActivity.this, SplashNoOpCallback.nullNavResult);
                }
            } catch (Exception e) {
                // Any exception thrown while choosing a route, such as too few pastor_code pieces,
                // shows its message and closes the screen after three seconds.
                e.printStackTrace();
                Toast.makeText(SplashActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                // A Handler made with no arguments posts to the current thread's looper; the delay
                // leaves time to read the toast before finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SplashActivity.this.finish();
                    }
                }, 3000L);
            }
        }
    };

    /**
     * Exchanges the userid and code from a link for a session. Results go to AuthCodeCallback.
     */
    public static final void authenticateWithCode(SplashActivity activity, String userId, String code) {
        // The callback is built before the request so that the catch below can report a failure to
        // it.
        AuthCodeCallback callback = new AuthCodeCallback(activity);
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(callback, "cb");
        try {
            UserApi userApi;
            try {
                // Services are built lazily on first use. If building throws, the trace is printed
                // and whatever dataApi holds is used; a null API or null call sends no request,
                // and the callback is never invoked.
                if (ApiSetup.dataApi == null) {
                    ApiSetup.initServices();
                }
                userApi = ApiSetup.dataApi;
            } catch (Exception initError) {
                initError.printStackTrace();
                userApi = ApiSetup.dataApi;
            }
            if (userApi != null) {
                Call<ResponseBody> validateUser = userApi.validateUser("accessToken2", userId, code);
                if (validateUser != null) {
                    validateUser.enqueue(new AuthCallback(callback));
                }
            }
        } catch (Exception e) {
            // Failures are shown through the application instance and passed to the callback as a
            // new wrapping Exception with a null response.
            Toast.makeText(MainApplication.instance, e.getMessage(), Toast.LENGTH_LONG).show();
            callback.invoke(new Exception(e), null);
        }
    }

    /**
     * Loads the saved token, defaulting to "", into the repository before AppState.authToken is
     * checked. With no token, the user is sent to onboarding, this activity finishes and onResult
     * gets false. Otherwise the user is synced and SplashTokenCallback reports the result.
     */
    public static final void ensureLoggedIn(SplashActivity activity, Function1 onResult) {
        AppState.UserRepository userRepository = AppState.UserRepository;
        PreferencesStore preferences = userRepository.getPreferences();
        // If the repository has no preferences the token is null, and checkNotNull throws a
        // NullPointerException to the caller.
        String token = preferences != null ? preferences.getPrefs().getString("token", "") : null;
        Intrinsics.checkNotNull(token);
        AppState.authToken = token;
        Ref.ObjectRef intentRef = new Ref.ObjectRef();
        // Only the exact empty string counts as signed out; any stored value, valid or not, goes
        // on to the sync request.
        if (Intrinsics.areEqual(AppState.authToken, "")) {
            Intent intent = new Intent(activity, OnboardingWelcomeActivity.class);
            intentRef.element = intent;
            activity.startActivity(intent);
            activity.finish();
            // onResult gets false before this method returns, so callbacks that test the flag skip
            // their fetch.
            onResult.invoke(Boolean.FALSE);
            return;
        }
        // intentRef is passed on still empty; only the signed-out path above fills it.
        SplashTokenCallback callback = new SplashTokenCallback(activity, intentRef, onResult);
        Intrinsics.checkNotNullParameter(callback, "cb");
        try {
            UserApi userApi;
            try {
                // Same lazy setup as authenticateWithCode: a failed setup falls back to the
                // current dataApi, and a null API or call sends nothing, leaving onResult
                // uncalled.
                if (ApiSetup.dataApi == null) {
                    ApiSetup.initServices();
                }
                userApi = ApiSetup.dataApi;
            } catch (Exception initError) {
                initError.printStackTrace();
                userApi = ApiSetup.dataApi;
            }
            if (userApi != null) {
                Call<User> syncUser = userApi.syncUser(AppState.authToken);
                if (syncUser != null) {
                    syncUser.enqueue(new UserCallback(callback));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure goes to SplashTokenCallback as an error with no user.
            callback.invoke(e, null);
        }
    }

    /**
     * Requests one media item with the stored token from ContentApi (authApi, not the dataApi used
     * for login) and hands the reply to SplashMediaCallback. An error while building the request
     * is only printed, and the callback is not told.
     */
    public static final void fetchMedia(SplashActivity activity, String mediaId) {
        try {
            SplashMediaCallback callback = new SplashMediaCallback(activity);
            Intrinsics.checkNotNullParameter(callback, "cb");
            ContentApi contentApi;
            try {
                if (ApiSetup.authApi == null) {
                    ApiSetup.initServices();
                }
                contentApi = ApiSetup.authApi;
            } catch (Exception initError) {
                initError.printStackTrace();
                contentApi = ApiSetup.authApi;
            }
            if (contentApi != null) {
                Call<Media> mediaDetails = contentApi.getMediaDetails(AppState.authToken, mediaId);
                if (mediaDetails != null) {
                    mediaDetails.enqueue(new MediaDetailsCallback(callback));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like fetchMedia but for a pastor, except that an error while making the request is
     * also passed to SplashPastorCallback with a null pastor. The outer catch covers only building
     * the callback.
     */
    public static final void fetchPastor(SplashActivity activity, String pastorId) {
        try {
            SplashPastorCallback callback = new SplashPastorCallback(activity);
            Intrinsics.checkNotNullParameter(callback, "cb");
            try {
                ContentApi contentApi;
                try {
                    if (ApiSetup.authApi == null) {
                        ApiSetup.initServices();
                    }
                    contentApi = ApiSetup.authApi;
                } catch (Exception initError) {
                    initError.printStackTrace();
                    contentApi = ApiSetup.authApi;
                }
                if (contentApi != null) {
                    Call<Pastor> pastorById = contentApi.getPastorById(AppState.authToken, pastorId);
                    if (pastorById != null) {
                        pastorById.enqueue(new PastorCallback(callback));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.invoke(e, null);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Fetches a playlist through getPlaylistDetail, using the id from a playlist link. As in
     * fetchMedia, errors while building the request are only printed.
     */
    public static final void fetchLayoutItem(SplashActivity activity, String layoutId) {
        try {
            SplashLayoutCallback callback = new SplashLayoutCallback(activity);
            Intrinsics.checkNotNullParameter(callback, "cb");
            ContentApi contentApi;
            try {
                if (ApiSetup.authApi == null) {
                    ApiSetup.initServices();
                }
                contentApi = ApiSetup.authApi;
            } catch (Exception initError) {
                initError.printStackTrace();
                contentApi = ApiSetup.authApi;
            }
            if (contentApi != null) {
                Call<LayoutItem> playlistDetail = contentApi.getPlaylistDetail(AppState.authToken, layoutId);
                if (playlistDetail != null) {
                    playlistDetail.enqueue(new LayoutItemDetailCallback(callback));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only shows the splash layout; routing waits for onStart, when the Branch session starts.
        setContentView(R.layout.activity_onboarding_splash);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the listener, which reads getIntent(), see the new link rather than the
        // one the activity was created with.
        setIntent(intent);
        Branch.InitSessionBuilder builder = Branch.sessionBuilder(this);
        builder.withCallback(this.deepLinkCallback);
        // reInit restarts the Branch session for an activity that is already running, so
        // deepLinkCallback fires again.
        builder.reInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Branch instance = Branch.getInstance();
        MixpanelAPI tracker = MixpanelTracker.mixpanelInstance;
        Intrinsics.checkNotNull(tracker);
        // The Mixpanel distinct id is attached before init so Branch requests carry it;
        // checkNotNull throws if the tracker was never created.
        instance.setRequestMetadata("$mixpanel_distinct_id", tracker.getDistinctId());
        // Both branches register the same listener; the else branch starts the session with no
        // link data.
        if (getIntent() != null) {
            Branch.InitSessionBuilder builder = Branch.sessionBuilder(this);
            builder.withCallback(this.deepLinkCallback);
            Intent intent = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            // The intent's data URI goes to Branch, which reports its result to deepLinkCallback.
            builder.withData(intent.getData());
            builder.init();
        } else {
            Branch.InitSessionBuilder builder2 = Branch.sessionBuilder(this);
            builder2.withCallback(this.deepLinkCallback);
            builder2.withData(null);
            builder2.init();
        }
    }
}
