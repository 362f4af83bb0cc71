/*
 * Shows the download links passed in the navigation arguments as a list, and turns a tap on one
 * into either an immediate download or a move to the rename dialog. For each tap, the item
 * listener chooses the path from the view model's download action for the link's duration or from
 * the auto argument. requestDownload then stores the resolved link in pendingLink, and a storage
 * permission check either starts the download or navigates to renaming; the check passes at once
 * or after EasyPermissions reports a grant. Separately, an observer on the view model's purchased
 * LiveData sets hideAds, which gates every interstitial load and show. The view model, adapter and
 * navigation arguments are resolved lazily on first use.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.links;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lormerix.tvdlite.App;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.other.DownloadLink;
import com.lormerix.tvdlite.app.ui.main.fragment.home.LinkAdapter;
import com.lormerix.tvdlite.app.util.EmptyRecyclerView;
import com.lormerix.tvdlite.app.util.context.ContextUtils;
import com.lormerix.tvdlite.base.BaseDialogFragment;
import com.lormerix.tvdlite.databinding.DialogDownloadLinksBinding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import m.y.d.k_2;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import timber.log.Timber;

import p.c.a.a.m_2;
import p.c.a.a.w;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public final class DownloadLinksDialog extends
    BaseDialogFragment implements
    DownloadLinkListener {

  /**
   * Resolved through Koin on the first getValue, via ViewModelProvider with this dialog's
   * ViewModelOwnerProvider; getDialogViewModel reads it.
   */
  private final kotlin.Lazy linksViewModel;
  /**
   * Parses DownloadLinksDialogArgs from this fragment's arguments on first access;
   * ArgumentsProvider throws IllegalStateException if the fragment has none.
   */
  private final NavArgsLazy navArgs;
  /**
   * Null until initInterstitialAd runs in onViewCreated; every reader throws
   * UninitializedPropertyAccessException while it is still null.
   */
  private InterstitialAd interstitialAd;

  public DownloadLinksDialog() {
    linksViewModel = LazyKt.lazy(new ViewModelProvider(this, null, null,
        new ViewModelOwnerProvider(this), null));
    navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(DownloadLinksDialogArgs.class), new ArgumentsProvider(this));
    // The adapter is built lazily, so itemListener, assigned later in this constructor, is already
    // set when getAdapter first runs in onCreateView.
    final class AdapterProvider extends Lambda<LinkAdapter> implements Function0<LinkAdapter> {
      AdapterProvider() {
        super(0);
      }

      @Override
      public final LinkAdapter invoke() {
        return new LinkAdapter(getItemListener(DownloadLinksDialog.this));
      }
    }
    adapter = LazyKt.lazy(new AdapterProvider());
    // Ads stay suppressed until the purchase observer reports false, so loadInterstitialAd and
    // showInterstitialOrNot do nothing before then.
    hideAds = true;
    adListener = new AdListener() {
      @Override
      public void onAdClosed() {
        Timber.d("DownloadLinksDialog: Ad just closed");
        // preloadInterstitialAd only calls loadInterstitialAd, so this preloads the next ad for
        // the following click.
        preloadInterstitialAd(DownloadLinksDialog.this);
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Timber.d("DownloadLinksDialog: Ad failed to load: " + errorCode);
      }

      @Override
      public void onAdLoaded() {
        Timber.d("DownloadLinksDialog: Ad finished loading");
      }
    };
    // Handles the two per-row actions the adapter reports; only the download path uses position,
    // which it stores on the link.
    itemListener = new LinkAdapter.DownloadItemListener() {
      @Override
      public void onShareClick(DownloadLink link, int position) {
        Intrinsics.checkNotNullParameter(link, "link");
        getDialogLinksViewModel(DownloadLinksDialog.this).shareLink(link);
      }

      @Override
      public void onDownloadClick(DownloadLink link, int position) {
        Intrinsics.checkNotNullParameter(link, "link");
        Timber.d("link " + link);
        showInterstitialFromClick(DownloadLinksDialog.this);
        Integer downloadAction = getDialogLinksViewModel(DownloadLinksDialog.this)
            .getDownloadAction(link.getDuration());
        boolean autoDownload = false;
        // Example: getDownloadAction returns null and the auto argument is false, so autoDownload
        // stays false and the link goes through the rename dialog; a result of 1 or auto true
        // skips renaming.
        if (((downloadAction != null) && downloadAction == 1) || getDialogNavArgs(DownloadLinksDialog.this).getAuto()) {
          autoDownload = true;
        }
        requestDownload(link, position, autoDownload);
      }
    }
    ;
  }

  private HashMap viewCache;

  /**
   * Shows the interstitial when one is ready and otherwise starts loading one for a later call;
   * with hideAds true nothing happens.
   */
  private final void showInterstitialOrNot() {
    Timber.d("DownloadLinksDialog: showIntAdsOrNot: hideAds = " + hideAds);
    if (!hideAds) {
      InterstitialAd ad = interstitialAd;
      if (ad == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
      }
      if (ad.isLoaded()) {
        showInterstitialAd();
      } else {
        loadInterstitialAd();
      }
    }
  }

  /**
   * These static accessors let the listeners and callbacks created in the constructor and in other
   * methods reach the dialog's private members.
   */
  public static final DownloadLinksDialogArgs getDialogNavArgs(DownloadLinksDialog dialog) {
    return dialog.getNavArgs();
  }

  public static final LinkAdapter.DownloadItemListener getItemListener(DownloadLinksDialog dialog) {
    return dialog.itemListener;
  }

  public static final DownloadLinksViewModel getDialogLinksViewModel(
      DownloadLinksDialog dialog) {
    return dialog.getDialogViewModel();
  }

  public static final void preloadInterstitialAd(DownloadLinksDialog dialog) {
    dialog.loadInterstitialAd();
  }

  public static final void setHideAds(DownloadLinksDialog dialog, boolean hideAds) {
    dialog.hideAds = hideAds;
  }

  public static final void showInterstitialFromClick(DownloadLinksDialog dialog) {
    dialog.showInterstitialOrNot();
  }

  /**
   * Starts the download for pendingLink, together with the download from the navigation arguments,
   * which can be null; a null pendingLink makes this a no-op.
   */
  private final void autoDownloadLink() {
    if (pendingLink != null) {
      Timber.d("autoDownload: about to auto start DownloadService");
      DownloadLinksViewModel dialogViewModel = getDialogViewModel();
      DownloadLink link = pendingLink;
      Intrinsics.checkNotNull(link);
      dialogViewModel.startDownload(link, getNavArgs().getDownload());
      // Cleared once used: after a grant both the annotated method and onPermissionsGranted get here.
      pendingLink = null;
    }
  }

  /**
   * The first call runs AdapterProvider.
   */
  private final LinkAdapter getAdapter() {
    return (LinkAdapter) adapter.getValue();
  }

  private final DownloadLinksDialogArgs getNavArgs() {
    return (DownloadLinksDialogArgs) navArgs.getValue();
  }

  private final DownloadLinksViewModel getDialogViewModel() {
    return (DownloadLinksViewModel) linksViewModel.getValue();
  }

  /**
   * The ad unit id and listener are set before the first load request, because loadAd needs the
   * unit id and the listener must catch the first load result.
   */
  private final void initInterstitialAd() {
    interstitialAd = new InterstitialAd(requireContext());
    InterstitialAd ad = interstitialAd;
    if (ad == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
    }
    ad.setAdUnitId(getString(R.string.browser_download_ad_unit_id));
    InterstitialAd adForListener = interstitialAd;
    if (adForListener == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
    }
    adForListener.setAdListener(adListener);
    loadInterstitialAd();
  }

  /**
   * Requests a new ad only when ads are allowed and the current one is neither loaded nor already
   * loading, so repeated calls do not start a second request while one is pending.
   */
  private final void loadInterstitialAd() {
    if (!hideAds) {
      InterstitialAd ad = interstitialAd;
      if (ad == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
      }
      if (!ad.isLoaded()) {
        InterstitialAd loadingAd = interstitialAd;
        if (loadingAd == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
        }
        if (!loadingAd.isLoading()) {
          InterstitialAd adToLoad = interstitialAd;
          if (adToLoad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
          }
          adToLoad.loadAd(new AdRequest.Builder().build());
        }
      }
    }
  }

  /**
   * Must run after onCreateView has stored recyclerView and variantNothingView; otherwise the
   * first check throws UninitializedPropertyAccessException.
   */
  private final void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    EmptyRecyclerView recycler = recyclerView;
    if (recycler == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }
    recycler.setLayoutManager(layoutManager);
    EmptyRecyclerView recyclerForAdapter = recyclerView;
    if (recyclerForAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }
    recyclerForAdapter.setAdapter(getAdapter());
    EmptyRecyclerView recyclerForEmptyView = recyclerView;
    if (recyclerForEmptyView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }
    TextView textView = variantNothingView;
    if (textView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("txvVariantNothing");
    }
    recyclerForEmptyView.setEmptyView(textView);
    EmptyRecyclerView recyclerForSize = recyclerView;
    if (recyclerForSize == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }
    // Fixed size tells RecyclerView that item changes do not alter its own dimensions, letting it
    // skip a full relayout on updates.
    recyclerForSize.setHasFixedSize(true);
    EmptyRecyclerView recyclerForDivider = recyclerView;
    if (recyclerForDivider == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }
    // Vertical, which matches the layout manager set above.
    recyclerForDivider.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
  }

  /**
   * Rechecks readiness: an unloaded ad triggers a load instead of a show, so the show call is only
   * reached for a loaded ad.
   */
  private final void showInterstitialAd() {
    InterstitialAd ad = interstitialAd;
    if (ad == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
    }
    if (!ad.isLoaded()) {
      loadInterstitialAd();
      return;
    }
    InterstitialAd adToShow = interstitialAd;
    if (adToShow == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mInterstitial");
    }
    adToShow.show();
  }

  /**
   * Picks the file name to offer: the navigation download's name when that download and its name
   * are both non-null, else the pending link's own name; downloadId is always passed as 0.
   */
  private final void showRenameDialog() {
    if (pendingLink != null) {
      DownloadData download = getNavArgs().getDownload();
      Timber.d("DownloadLinksDialog: showRenameDialog, fileName: " + (download != null ? download.getFileName() : null));
      DownloadData currentDownload = getNavArgs().getDownload();
      String fileName;
      if (currentDownload == null || (fileName = currentDownload.getFileName()) == null) {
        DownloadLink link = pendingLink;
        Intrinsics.checkNotNull(link);
        fileName = link.getFileName();
      }
      NavDirections renameArgs = RenameDialogActions.factory.create(0, fileName, pendingLink, getNavArgs().getDownload());
      View rootView = getView();
      if (rootView != null) {
        // Navigation is posted to the view's queue and happens only if this dialog is still the
        // current destination, since navigate resolves the action against the current destination;
        // with no view the rename is skipped.
        rootView.post(new Runnable() {
          @Override
          public final void run() {
            NavDestination destination = NavHostFragment.findNavController(DownloadLinksDialog.this).getCurrentDestination();
            if (destination != null) {
              if (destination.getId() == R.id.download_links_dialog) {
                NavHostFragment.findNavController(DownloadLinksDialog.this).navigate(renameArgs);
              }
            }
          }
        });
      }
    }
  }

  /**
   * The observer lives with the view lifecycle, so it is removed when the view is destroyed. Each
   * value updates hideAds before preloadInterstitialAd runs, so false starts an ad load and true
   * makes the load a no-op.
   */
  private final void observePurchase() {
    LiveData purchased = getDialogViewModel().getPurchased();
    LifecycleOwner owner = getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
    purchased.observe(owner, new Observer() {
      @Override
      public final void onChanged(Object value) {
        Boolean isPurchased = (Boolean) value;
        Timber.d("DownloadLinksDialog: isPurchased " + isPurchased);
        // A null value fails here with an exception rather than being treated as not purchased.
        Intrinsics.checkNotNullExpressionValue(isPurchased, "isPurchased");
        setHideAds(DownloadLinksDialog.this, isPurchased);
        preloadInterstitialAd(DownloadLinksDialog.this);
      }
    });
  }

  /**
   * Does nothing when billingClient is null. Otherwise the callback sets the view model's
   * purchased flag to false when the inapp entry's b field is false, and to the result of d for
   * the product id otherwise.
   */
  private final void verifyPurchase() {
    r.a.a.g("DownloadLinksDialog: verifyPurchase");
    p.c.a.a.a checkout = billingClient;
    if (checkout != null) {
      w.d request = w.d.b();
      request.d();
      request.e("inapp", "tvdlite_pro_product");
      checkout.e(request, new w.a() {
        @Override
        public final void a(w.c products) {
          k_2.e(products, "it");
          w.b inAppProducts = products.f("inapp");
          k_2.d(inAppProducts, "it.get(ProductTypes.IN_APP)");
          if (!inAppProducts.b) {
            r.a.a.g("DownloadLinksDialog:verifyPurchase: not supported");
            getDialogLinksViewModel(DownloadLinksDialog.this).setPurchased(false);
            return;
          }
          boolean purchased = inAppProducts.d("tvdlite_pro_product");
          r.a.a.g("DownloadLinksDialog: verifyPurchase: isPurchased: " + purchased);
          inAppProducts.b("tvdlite_pro_product");
          getDialogLinksViewModel(DownloadLinksDialog.this).setPurchased(purchased);
        }
      });
    }
  }

  @Override
  public void clearCache() {
    HashMap hashMap = viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Every activity result goes to billingClient first, when it exists, and then to the base class.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    p.c.a.a.a checkout = billingClient;
    if (checkout != null) {
      checkout.r(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public int getLayoutId() {
    return R.layout.dialog_download_links;
  }

  /**
   * The view model gets this dialog as its view before the list is filled. recyclerView and
   * variantNothingView are stored here for setupRecyclerView in onViewCreated.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view;
    DialogDownloadLinksBinding binding = DataBindingUtil
        .inflate(inflater, getLayoutId(), container, false);
    Intrinsics.checkNotNullExpressionValue(binding, "binding");
    view = binding.getRoot();
    Intrinsics.checkNotNullExpressionValue(view, "binding.root");
    binding.setViewModel(getDialogViewModel());
    getDialogViewModel().setView(this);

    EmptyRecyclerView variantsView = binding.rcvVariants;
    Intrinsics.checkNotNullExpressionValue(variantsView, "binding.rcvVariants");
    recyclerView = variantsView;

    TextView textView = binding.txvVariantNothing;
    Intrinsics.checkNotNullExpressionValue(textView, "binding.txvVariantNothing");
    variantNothingView = textView;

    // A null links argument submits a null list to the adapter instead of an empty one.
    DownloadLink[] links = getNavArgs().getLinks();
    getAdapter().submitList(links != null ? ArraysKt.toList(links) : null);

    DownloadLinksViewModel dialogViewModel = getDialogViewModel();
    p.c.a.a.f_2 billing = dialogViewModel.getBilling();
    // billingClient may stay null; verifyPurchase and onActivityResult both skip it in that case.
    p.c.a.a.a checkout = m_2.c(requireActivity(), billing);
    billingClient = checkout;
    if (checkout != null) {
      checkout.g();
    }
    verifyPurchase();

    return view;
  }

  /**
   * Hands the given download and a context to the view model's openDownload; requireContext throws
   * if the dialog is detached.
   */
  @Override
  public void startDownload(DownloadData extDownload) {
    Intrinsics.checkNotNullParameter(extDownload, "extDownload");
    DownloadLinksViewModel dialogViewModel = getDialogViewModel();
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    dialogViewModel.openDownload(extDownload, context);
  }

  /**
   * Silently drops the toast when the dialog has no context.
   */
  @Override
  public void showToast(int resId) {
    Context context = getContext();
    if (context != null) {
      ContextUtils.toast(context, resId, Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }

  /**
   * Nothing happens while the app is in the background, and an unresolved link only shows its
   * description as a toast. A resolved link gets the source, source URL and list position, is
   * stored as pendingLink, and is then sent down the auto or rename permission path.
   */
  public final void requestDownload(DownloadLink link, int position, boolean autoDownload) {
    Intrinsics.checkNotNullParameter(link, "link");
    if (!App.companion.isForeground()) {
      return;
    }
    showInterstitialOrNot();
    if (!link.getResolved()) {
      Context context = getContext();
      if (context != null) {
        ContextUtils.toast(context, link.getDescription(), Toast.LENGTH_LONG);
      }
      return;
    }
    link.setSource(getNavArgs().getSource());
    link.setSourceUrl(getNavArgs().getSourceUrl());
    link.setPosition(position);
    pendingLink = link;
    if (autoDownload) {
      needAutoStoragePermission();
    } else {
      needStoragePermission();
    }
  }

  /**
   * EasyPermissions calls this again once request code 10004 is fully granted. When the
   * permissions are already held it starts the download at once; otherwise it shows the rationale
   * and requests them.
   */
  @AfterPermissionGranted(10004)
  public final void needAutoStoragePermission() {
    String[] permissions;
    // From API 16 both read and write storage permissions are requested; older versions only ask
    // for write.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    } else {
      permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }
    if (EasyPermissions.hasPermissions(requireContext(),
        Arrays.copyOf(permissions, permissions.length))) {
      autoDownloadLink();
      return;
    }
    PermissionRequest.Builder builder = new PermissionRequest.Builder(this, 10004,
        Arrays.copyOf(permissions, permissions.length));
    builder.setRationale(R.string.app_rationale_ask);
    builder.setPositiveButtonText(R.string.grant_permission);
    EasyPermissions.requestPermissions(builder.build());
  }

  /**
   * Same flow as needAutoStoragePermission under request code 10001, but a grant leads to the
   * rename dialog instead of an immediate download.
   */
  @AfterPermissionGranted(10001)
  public final void needStoragePermission() {
    String[] permissions;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    } else {
      permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }
    if (EasyPermissions.hasPermissions(requireContext(),
        Arrays.copyOf(permissions, permissions.length))) {
      showRenameDialog();
      return;
    }
    PermissionRequest.Builder builder = new PermissionRequest.Builder(this, 10001,
        Arrays.copyOf(permissions, permissions.length));
    builder.setRationale(R.string.app_rationale_ask);
    builder.setPositiveButtonText(R.string.grant_permission);
    EasyPermissions.requestPermissions(builder.build());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Relies on the views captured in onCreateView.
    setupRecyclerView();
    observePurchase();
    initInterstitialAd();
  }

  /**
   * Routes a grant by request code: 10001 opens the rename dialog and 10004 starts the download,
   * each only while pendingLink is set; other codes are ignored.
   */
  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    Intrinsics.checkNotNullParameter(perms, "perms");
    if (requestCode != 10001) {
      if (requestCode == 10004 && pendingLink != null) {
        autoDownloadLink();
      }
    } else if (pendingLink != null) {
      showRenameDialog();
    }
  }

  /**
   * Set only by requestDownload, for resolved links, and cleared once its download starts.
   */
  private DownloadLink pendingLink;
  /**
   * Built on the first getAdapter call by AdapterProvider.
   */
  private final kotlin.Lazy adapter;
  private boolean hideAds;
  private final AdListener adListener;
  private EmptyRecyclerView recyclerView;
  private TextView variantNothingView;
  /**
   * Set in onCreateView from the view model's billing value; may be null.
   */
  private p.c.a.a.a billingClient;
  private final LinkAdapter.DownloadItemListener itemListener;
}
