/*
 * Builds a search screen whose content follows the search criteria held in cached settings. With
 * no criteria it shows a topic list loaded from the content API; otherwise it shows the results
 * list inside a pull-to-refresh layout. onViewCreated finds the views, attaches the results
 * adapter, fills the filter badge and starts the topic load. It then wires listeners for the query
 * field, filter, reset, search icon, profile image and pull-to-refresh, and registers an observer
 * on the session notifier. refreshList switches between the two lists by the criteria count and
 * starts a search whose callback fills the results, while onDestroy removes the stored query
 * watcher and the session observer.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritebex.faithful.R;

import java.util.ArrayList;
import java.util.Observer;

import app.adapters.SearchResultAdapter;
import app.adapters.TopicSearchAdapter;
import app.network.ApiSetup;
import app.network.SearchClient;
import app.network.TitleListCallback;
import app.network2.ContentApi;
import app.state.AppState;
import app.state.AppState.UserRepository.CachedSettings;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.ResponseBody;
import retrofit2.Call;
import unnamed.SearchIconClickListener;

public final class SearchFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Observer on the session notifier; onViewCreated removes the previous one before creating a
     * new one, and onDestroy removes it again.
     */
    public Observer observer;
    /**
     * Stored so onDestroy can detach this exact watcher; the SearchTextWatcher also added to the
     * query field is not stored.
     */
    public TextWatcher queryWatcher;
    public SearchResultAdapter resultsAdapter;
    public TopicSearchAdapter topicsAdapter;
    public ImageView resetView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView indicatorView;
    public ImageView profileImageView;
    public TextView queryView;
    public RecyclerView resultsRecyclerView;
    public RecyclerView topicsRecyclerView;
    public TextView filterView;
    public ImageView searchIconView;
    public View noResultsView;

    /**
     * Any active criterion hides the topic list and shows the results layout, while none does the
     * reverse; then a search is started with SearchResultCallback. The spinner is turned off once
     * the call to search returns or fails, and SearchResultCallback turns it off again when it
     * runs.
     */
    public static final void refreshList(SearchFragment searchFragment) {
        // Dereferences the argument, so a null fragment throws here before any view is touched.
        searchFragment.getClass();
        try {
            if (searchFragment.getResultCount() != 0) {
                RecyclerView recyclerView = searchFragment.topicsRecyclerView;
                if (recyclerView != null) {
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the hidden list keeps its
                    // layout space.
                    recyclerView.setVisibility(4);
                }
                SwipeRefreshLayout swipeRefreshLayout2 = searchFragment.swipeRefreshLayout;
                if (swipeRefreshLayout2 != null) {
                    swipeRefreshLayout2.setVisibility(0);
                }
            } else {
                RecyclerView recyclerView2 = searchFragment.topicsRecyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setVisibility(0);
                }
                SwipeRefreshLayout swipeRefreshLayout3 = searchFragment.swipeRefreshLayout;
                if (swipeRefreshLayout3 != null) {
                    swipeRefreshLayout3.setVisibility(4);
                }
            }
            SearchClient.Companion.search(new SearchResultCallback(searchFragment));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            SwipeRefreshLayout swipeRefreshLayout4 = searchFragment.swipeRefreshLayout;
            if (swipeRefreshLayout4 != null) {
                swipeRefreshLayout4.setRefreshing(false);
            }
            throw th;
        }
        // Reached after a normal return or a caught exception.
        SwipeRefreshLayout swipeRefreshLayout5 = searchFragment.swipeRefreshLayout;
        if (swipeRefreshLayout5 != null) {
            swipeRefreshLayout5.setRefreshing(false);
        }
    }

    /**
     * Badge count equals (a duration bound set ? 1 : 0) plus pastorNames size plus mediaTypes size.
     * For example, a bound, two pastors and one media type give 4. A null list throws at
     * checkNotNull, which is caught, and the badge keeps its old state.
     */
    public final void updateIndicator() {
        try {
            boolean titleEmpty = Intrinsics.areEqual(CachedSettings.searchTerms, "");
            // one for a duration filter; the query text itself is not counted here
            int i = 1;
            // A non-empty stored term is copied into the query field so the field shows it; an
            // empty term leaves the field as it is.
            if (!titleEmpty) {
                TextView textView = this.queryView;
                if (textView != null) {
                    textView.setText(CachedSettings.searchTerms);
                }
            }
            if (CachedSettings.minDuration == null && CachedSettings.maxDuration == null) {
                i = 0;
            }
            ArrayList<String> arrayList = CachedSettings.pastorNames;
            Integer num = null;
            Integer valueOf = arrayList != null ? Integer.valueOf(arrayList.size()) : null;
            Intrinsics.checkNotNull(valueOf);
            int intValue = i + valueOf.intValue();
            ArrayList<String> arrayList2 = CachedSettings.mediaTypes;
            if (arrayList2 != null) {
                num = Integer.valueOf(arrayList2.size());
            }
            Intrinsics.checkNotNull(num);
            int intValue2 = intValue + num.intValue();
            // With no filters the badge is hidden as INVISIBLE rather than showing 0.
            if (intValue2 == 0) {
                TextView textView2 = this.indicatorView;
                if (textView2 != null) {
                    textView2.setVisibility(4);
                    return;
                }
                return;
            }
            TextView textView3 = this.indicatorView;
            if (textView3 != null) {
                // Appending an empty string only turns the int into text, so a count of 3 shows as
                // "3".
                StringBuilder sb = new StringBuilder();
                sb.append(intValue2);
                sb.append("");
                textView3.setText(sb.toString());
            }
            TextView textView4 = this.indicatorView;
            if (textView4 != null) {
                textView4.setVisibility(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts active criteria: one for a search term, one if either duration bound is set, plus one
     * per pastor name and per media type. For example, the term "hope", a maximum duration and one
     * media type give 3. Unlike updateIndicator, it counts the term. Any exception, such as a null
     * name or type list failing checkNotNull, is printed and 0 is returned, which callers treat as
     * no criteria.
     */
    public final int getResultCount() {
        try {
            // A null term is not equal to "" and so also counts as one.
            int i = !Intrinsics.areEqual(CachedSettings.searchTerms, "") ? 1 : 0;
            if (CachedSettings.minDuration != null || CachedSettings.maxDuration != null) {
                i++;
            }
            ArrayList<String> arrayList = CachedSettings.pastorNames;
            Integer valueOf = arrayList != null ? Integer.valueOf(arrayList.size()) : null;
            Intrinsics.checkNotNull(valueOf);
            int intValue = i + valueOf.intValue();
            ArrayList<String> arrayList2 = CachedSettings.mediaTypes;
            Integer valueOf2 = arrayList2 != null ? Integer.valueOf(arrayList2.size()) : null;
            Intrinsics.checkNotNull(valueOf2);
            return intValue + valueOf2.intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sets up the topic list and requests categories from the content API with the auth token; the
     * answer reaches TopicsCallback through TitleListCallback. If the API object is still null,
     * services are initialised first. If that fails or still leaves no API, no request is made and
     * the topics adapter is never attached to its list.
     */
    public final void loadTopics(View view) {
        try {
            this.topicsRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_search_topics_recycler);
            Context context = view.getContext();
            Intrinsics.checkNotNull(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RecyclerView recyclerView = this.topicsRecyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            // Created here but attached to the recycler only inside the callback, after its topics
            // are set.
            this.topicsAdapter = new TopicSearchAdapter();
            // shows the loaded topics, or a fixed list when none came back
            final class TopicsCallback extends Lambda implements Function2 {
                TopicsCallback() {
                    super(2);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    // The first argument is ignored; only a null list selects the fixed topics,
                    // and an empty list is shown as it is.
                    ArrayList arrayList = (ArrayList) obj2;
                    if (arrayList == null) {
                        TopicSearchAdapter adapter = SearchFragment.this.topicsAdapter;
                        if (adapter != null) {
                            ArrayList defaultTopics = (ArrayList) CollectionsKt.arrayListOf(new String[]{"anxiety", "community", "compassion",
                                    "confidence", "courage", "forgiveness", "grace", "gratitude", "hope", "identity",
                                    "joy", "knowing God", "motivation", "pain", "peace", "prayer", "purpose",
                                    "relationships", "success", "trust"});
                            Intrinsics.checkNotNullParameter(defaultTopics, "<set-?>");
                            adapter.topics = defaultTopics;
                        }
                    } else {
                        TopicSearchAdapter adapter2 = SearchFragment.this.topicsAdapter;
                        if (adapter2 != null) {
                            Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
                            adapter2.topics = arrayList;
                        }
                    }
                    RecyclerView topicsRecycler = SearchFragment.this.topicsRecyclerView;
                    if (topicsRecycler != null) {
                        topicsRecycler.setAdapter(SearchFragment.this.topicsAdapter);
                    }
                    // Runs whenever the request answers and shows topics or results as
                    // refreshList does, by the criteria active at that moment.
                    boolean noCriteria = SearchFragment.this.getResultCount() == 0;
                    RecyclerView topicsRecycler2 = SearchFragment.this.topicsRecyclerView;
                    if (topicsRecycler2 != null) {
                        topicsRecycler2.setVisibility(noCriteria ? 0 : 4);
                    }
                    SwipeRefreshLayout refreshLayout = SearchFragment.this.swipeRefreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setVisibility(noCriteria ? 4 : 0);
                    }
                    return Unit.INSTANCE;
                }
            }
            TopicsCallback topicsCallback = new TopicsCallback();
            Intrinsics.checkNotNullParameter(topicsCallback, "cb");
            try {
                // Initialisation errors are only printed; the null check below then decides
                // whether a request is made.
                if (ApiSetup.authApi == null) {
                    ApiSetup.initServices();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentApi contentApi = ApiSetup.authApi;
            if (contentApi != null) {
                Call<ResponseBody> categories = contentApi.getCategories(AppState.authToken);
                // A null call object skips the request without any message.
                if (categories != null) {
                    categories.enqueue(new TitleListCallback(topicsCallback));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        TextView textView = this.queryView;
        if (textView != null) {
            textView.removeTextChangedListener(this.queryWatcher);
        }
        // The observer can still be null if onViewCreated failed before creating it; removing a
        // null observer from an Observable changes nothing.
        AppState.sessionNotifier.deleteObserver(this.observer);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Views and the results adapter are set up before updateIndicator and loadTopics, which read
     * those fields. Any exception stops the remaining wiring and is only printed, leaving later
     * listeners and the session observer unregistered.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        try {
            this.filterView = (TextView) view.findViewById(R.id.fragment_search_filter_textview);
            this.searchIconView = (ImageView) view.findViewById(R.id.fragment_search_imageview);
            this.queryView = (TextView) view.findViewById(R.id.fragment_search_textview);
            this.resultsRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_search_recycler);
            this.indicatorView = (TextView) view.findViewById(R.id.fragment_search_indicator);
            this.profileImageView = (ImageView) view.findViewById(R.id.fragment_search_profile_imageview);
            this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_search_swiperefresh);
            this.noResultsView = view.findViewById(R.id.fragment_search_noresults);
            this.resetView = (ImageView) view.findViewById(R.id.fragment_search_reset);
            Context context = view.getContext();
            Intrinsics.checkNotNull(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RecyclerView recyclerView = this.resultsRecyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            SearchResultAdapter searchResultAdapter = new SearchResultAdapter();
            this.resultsAdapter = searchResultAdapter;
            RecyclerView recyclerView2 = this.resultsRecyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(searchResultAdapter);
            }
            // Needs queryView and indicatorView, so it runs only after they are found.
            updateIndicator();
            loadTopics(view);
            TextView textView = this.filterView;
            if (textView != null) {
                // The shared SearchIconClickListener receives a different integer per view: 0 for
                // the filter view, 1 for reset and 2 for the profile image.
                textView.setOnClickListener(new SearchIconClickListener(0, this));
            }
            // The query field ends up with two text watchers, this stored one and a
            // SearchTextWatcher, plus a key listener.
            this.queryWatcher = new VisibilityTextWatcher(this);
            TextView textView2 = this.queryView;
            if (textView2 != null) {
                textView2.addTextChangedListener(this.queryWatcher);
            }
            TextView textView3 = this.queryView;
            if (textView3 != null) {
                textView3.setOnKeyListener(new KeyVisibilityListener(this));
            }
            TextView textView4 = this.queryView;
            if (textView4 != null) {
                textView4.addTextChangedListener(new SearchTextWatcher(this));
            }
            ImageView imageView = this.resetView;
            if (imageView != null) {
                imageView.setOnClickListener(new SearchIconClickListener(1, this));
            }
            ImageView imageView2 = this.searchIconView;
            if (imageView2 != null) {
                imageView2.setOnClickListener(new SearchClickListener(this));
            }
            ImageView imageView3 = this.profileImageView;
            if (imageView3 != null) {
                imageView3.setOnClickListener(new SearchIconClickListener(2, this));
            }
            // Removing before replacing keeps one observer registered when the view is created
            // again before onDestroy runs.
            AppState.sessionNotifier.deleteObserver(this.observer);
            this.observer = new ReloadObserver(this);
            SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
            if (swipeRefreshLayout2 != null) {
                swipeRefreshLayout2.setOnRefreshListener(new SearchResultsRefreshListener(this));
            }
            // Registered only after every view and listener above is set.
            AppState.sessionNotifier.addObserver(this.observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
