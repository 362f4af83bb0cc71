/*
 * Hosts the navigation graph under a toolbar with a search view, and routes activity-level events
 * to the fragment the nav host currently shows. onCreate must run first: it binds the toolbar to
 * the NavController, stores the search view that the back and menu handlers dereference, resolves
 * a Firebase dynamic link into the video player, starts MobileAds, configures the rate prompt and
 * schedules the update check. Dialog callbacks, activity results and back presses go to the nav
 * host's first child fragment when it implements the matching interface. The base class and the
 * delayed update check share one lazily built view model.
 */
package com.lormerix.tvdlite.app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.player.VideoPlayerActivity;
import com.lormerix.tvdlite.app.util.DownloadDialogs;
import com.lormerix.tvdlite.app.util.ThemeUtils;
import com.lormerix.tvdlite.app.util.context.FileUtils;
import com.lormerix.tvdlite.base.BaseActivity;
import com.lormerix.tvdlite.core.ui.base.BaseDialogFragment;
import com.lormerix.tvdlite.core.ui.util.ViewUtils;
import com.lormerix.tvdlite.databinding.ActivityAppMainBinding;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.StoreType;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class MainActivity extends BaseActivity<ActivityAppMainBinding, MainViewModel> {
    /**
     * Assigned in onCreate; onBackPressed, onCreateOptionsMenu and the search listeners
     * dereference it, so they rely on onCreate having run.
     */
    private MaterialSearchView searchView;
    /**
     * Last submitted query, or null after an empty submit; setPendingQuery is the only writer.
     */
    private String pendingQuery;
    /**
     * Kotlin Lazy holding the MainViewModel, read through getMainViewModel, which casts its value.
     */
    private final Lazy viewModelDelegate;

    /**
     * Nothing is resolved here; the lazy delegate builds the view model once, on the first
     * getValue, through MainViewModelProvider.
     */
    public MainActivity() {
        ViewModelOwnerProvider ownerProvider = new ViewModelOwnerProvider(this);
        viewModelDelegate = LazyKt.lazy(new MainViewModelProvider(this, null, null, ownerProvider, null));
    }

    @Override
    public void onReady() {
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_main;
    }

    @Override
    public MainViewModel createViewModel() {
        return this.getMainViewModel();
    }

    @Override
    public void onPurchaseChanged(boolean isPurchased) {
        // True shows the toolbar progress bar and false hides it, both through ViewUtils.
        if (isPurchased) {
            ProgressBar progressBar = this.getViewDataBinding().toolbarProgressBar;
            ViewUtils.show(progressBar);
        } else {
            ProgressBar progressBar = this.getViewDataBinding().toolbarProgressBar;
            ViewUtils.hide(progressBar);
        }
    }

    @Override
    public void onDialogCancelled(String tag, String payload) {
        // Each dialog callback first lets the base class handle the event, then forwards it to the
        // nav host's current child fragment.
        super.onDialogCancelled(tag, payload);
        Fragment fragment = this.getNavHostChildFragment();
        // A null fragment passes this test, so the null check below is what stops the call; a
        // fragment of any other type is skipped.
        if (fragment != null ? fragment instanceof BaseDialogFragment.BaseLinkDialogActions : true) {
            BaseDialogFragment.BaseLinkDialogActions actions = (BaseDialogFragment.BaseLinkDialogActions) fragment;
            if (actions != null) {
                // the payload is left at its default value
                BaseDialogFragment.BaseLinkDialogActions.DefaultImpls.onDialogCancelled$default(actions, tag, null, 2, null);
            }
        }
    }

    @Override
    public void onDialogResult(String tag, Object dialogResponse, String payload) {
        super.onDialogResult(tag, dialogResponse, payload);
        Fragment fragment = this.getNavHostChildFragment();
        if (fragment != null ? fragment instanceof BaseDialogFragment.BaseLinkDialogActions : true) {
            BaseDialogFragment.BaseLinkDialogActions actions = (BaseDialogFragment.BaseLinkDialogActions) fragment;
            if (actions != null) {
                actions.onDialogResult(tag, dialogResponse, payload);
            }
        }
    }

    @Override
    public void onDialogNeutral(String tag, Object dialogResponse, String payload) {
        super.onDialogNeutral(tag, dialogResponse, payload);
        Fragment fragment = this.getNavHostChildFragment();
        if (fragment != null ? fragment instanceof BaseDialogFragment.BaseLinkDialogActions : true) {
            BaseDialogFragment.BaseLinkDialogActions actions = (BaseDialogFragment.BaseLinkDialogActions) fragment;
            if (actions != null) {
                actions.onDialogNeutral(tag, dialogResponse, payload);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the first fragment in the nav host's child manager, found by the same
        // lookup that getNavHostChildFragment performs.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment childFragment = null;
        Fragment navHostFragment = fragment instanceof NavHostFragment ? fragment : null;
        if (navHostFragment != null) {
            FragmentManager childManager = navHostFragment.getChildFragmentManager();
            if (childManager != null) {
                List<Fragment> fragments = childManager.getFragments();
                if (fragments != null) {
                    childFragment = fragments.get(0);
                }
            }
        }

        if (childFragment != null) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in order: first the current child fragment if it is a
        // BackPressHandler and returns true, then an open search view, then the default behavior.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment navHostFragment = fragment instanceof NavHostFragment ? fragment : null;
        FragmentManager childManager;
        List<Fragment> fragments;
        Fragment navHostChildFragment;
        if (navHostFragment != null && (childManager = navHostFragment.getChildFragmentManager()) != null
                && (fragments = childManager.getFragments()) != null) {
            navHostChildFragment = fragments.get(0);
        } else {
            navHostChildFragment = null;
        }

        if (navHostChildFragment != null ? navHostChildFragment instanceof BaseActivity.BackPressHandler : true) {
            BaseActivity.BackPressHandler handler = (BaseActivity.BackPressHandler) navHostChildFragment;
            // the child fragment consumed the back press
            if (handler != null && handler.onBackPressed()) {
                return;
            }
        }

        // Reached only when no child fragment consumed the press; an open search is closed instead
        // of leaving the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so it comes ahead of everything the base
        // class sets up.
        ThemeUtils.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);

        setSupportActionBar(this.getViewDataBinding().toolbar);
        NavController navController = androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment);
        NavGraph graph = navController.getGraph();
        NavigateUpFallback navigateUpFallback = NavigateUpFallback.INSTANCE;
        // Building from the graph makes its start destination the only top-level one, so the
        // toolbar shows an up arrow on every other destination.
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(graph);
        // No drawer or other openable layout is attached.
        builder.setOpenableLayout(null);
        // When the NavController cannot navigate up, NavigationUI calls this listener, which
        // answers with whatever NavigateUpFallback returns.
        builder.setFallbackOnNavigateUpListener(new NavigateUpCallback(navigateUpFallback));
        AppBarConfiguration appBarConfiguration = builder.build();
        Toolbar toolbar = this.getViewDataBinding().toolbar;
        // Stored before setupSearchView and before any menu is created, since both use the field.
        this.searchView = this.getViewDataBinding().searchView;
        androidx.navigation.ui.NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
        this.setupSearchView();
        // The lookup reads the launching intent; a found link opens the video player later, from
        // the success callback.
        this.fetchDeepLink();
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        this.setupRateDialog();
        // check for a pending update prompt once the screen has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs on the looper of the thread that created the Handler, 2000 ms after
                // onCreate. The view model latches a true result, so the dialog is offered once.
                // An activity destroyed meanwhile (rotated or finished) offers nothing: its
                // successor checks again.
                if (MainActivity.this.isDestroyed()) return;
                if (getViewModelFrom(MainActivity.this).shouldShowUpdateDialog()) {
                    DownloadDialogs.INSTANCE.showUpdateDialog(MainActivity.this.getSupportFragmentManager());
                }
            }
        }, 2000L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_app_main, menu);
        // Attaches the search view to the action_search item, which MaterialSearchView uses to
        // open the search from the toolbar.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        this.searchView.setMenuItem(searchItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item whose id matches a navigation destination navigates there; any other item falls
        // back to the default handling.
        return androidx.navigation.ui.NavigationUI.onNavDestinationSelected(item, androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment))
                || super.onOptionsItemSelected(item);
    }

    private void fetchDeepLink() {
        Timber.d("fetchDeepLink");
        // Link data arrives as null when the intent carries no dynamic link; that case and a null
        // link both end without opening anything.
        FirebaseDynamicLinks.getInstance().getDynamicLink(this.getIntent()).addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public final void onSuccess(PendingDynamicLinkData linkData) {
                Uri deepLink;
                if (linkData != null) {
                    Timber.d("Deep link is NOT null");
                    deepLink = linkData.getLink();
                } else {
                    deepLink = null;
                }
                if (deepLink != null) {
                    Timber.d("deepLink: " + deepLink);
                    // The whole link string becomes the media URL, so a link ending in .mp4 starts
                    // the player while one ending in .gif does nothing.
                    openMedia(MainActivity.this, deepLink.toString());
                }
            }
        }).addOnFailureListener(DynamicLinkFailureListener.INSTANCE);
    }

    private Fragment getNavHostChildFragment() {
        // Returns the first fragment in the nav host's child manager, or null when the container
        // holds no NavHostFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment navHostFragment = fragment instanceof NavHostFragment ? fragment : null;
        Fragment childFragment = null;
        if (navHostFragment != null) {
            FragmentManager childManager = navHostFragment.getChildFragmentManager();
            if (childManager != null) {
                List<Fragment> fragments = childManager.getFragments();
                if (fragments != null) {
                    childFragment = fragments.get(0);
                }
            }
        }
        return childFragment;
    }

    private MainViewModel getMainViewModel() {
        // The first call triggers the lazy build; later calls return the same instance.
        return (MainViewModel) viewModelDelegate.getValue();
    }

    private void setupSearchView() {
        this.searchView.setVoiceSearch(false);
        this.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing; only a submitted query is acted on.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-empty query is stored and passed to the tag listener; a null or empty one
                // clears both with null, so submitting "" sends onTagSelected(null).
                if (query != null && !TextUtils.isEmpty(query)) {
                    MainActivity.setPendingQuery(MainActivity.this, query);
                    BaseActivity.TagListener listener = getTagListenerFrom(MainActivity.this);
                    if (listener != null) {
                        listener.onTagSelected(query);
                    }
                } else {
                    MainActivity.setPendingQuery(MainActivity.this, null);
                    BaseActivity.TagListener listener = getTagListenerFrom(MainActivity.this);
                    if (listener != null) {
                        listener.onTagSelected(null);
                    }
                }

                // Returning false on both paths tells the search view that the submit was not
                // consumed.
                return false;
            }
        });
        this.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing forces the search view back to visible.
                MainActivity.getSearchViewFrom(MainActivity.this).setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupRateDialog() {
        // Rate prompt thresholds: at least 3 days since install and 10 launches, with a 2-day
        // reminder after "later"; cancelling cannot dismiss it.
        AppRate rateDialog = AppRate.with(this);
        rateDialog.setStoreType(StoreType.GOOGLEPLAY);
        rateDialog.setInstallDays(3);
        rateDialog.setLaunchTimes(10);
        rateDialog.setRemindInterval(2);
        rateDialog.setShowLaterButton(true);
        rateDialog.setDebug(false);
        rateDialog.setCancelable(false);
        rateDialog.setOnClickButtonListener(RateButtonListener.INSTANCE);
        rateDialog.setTitle(R.string.rate_dialog_title);
        rateDialog.setTextLater(R.string.rate_dialog_cancel);
        rateDialog.setTextNever(R.string.rate_dialog_no);
        rateDialog.setTextRateNow(R.string.rate_dialog_ok);
        // monitor records this launch in the library's counters before the check below reads them.
        rateDialog.monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void openVideoPlayer(String url) {
        // The player opens unless the extension FileUtils reports is gif in any case, so
        // "clip.GIF" is skipped; the URL travels in the MEDIA_URL extra.
        if (!StringsKt.equals("gif", FileUtils.getExtension(url), true)) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("MEDIA_URL", url);
            this.startActivity(intent);
        }
    }

    /**
     * These static accessors give the anonymous listeners and the delayed runnable in this class
     * access to its private members.
     */
    public static final BaseActivity.TagListener getTagListenerFrom(MainActivity activity) {
        return activity.getTagListener();
    }

    public static final MainViewModel getViewModelFrom(MainActivity activity) {
        return activity.getMainViewModel();
    }

    public static final MaterialSearchView getSearchViewFrom(MainActivity activity) {
        return activity.searchView;
    }

    public static final void setPendingQuery(MainActivity activity, String pendingQuery) {
        activity.pendingQuery = pendingQuery;
    }

    public static final void openMedia(MainActivity activity, String url) {
        activity.openVideoPlayer(url);
    }
}
