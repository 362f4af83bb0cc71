/*
 * Fragment base whose lifecycle steps depend on one another in order. onAttach requires a
 * BaseActivity host, stores it and calls its onAttachFragment; onCreate makes the view model and
 * billing client and runs one purchase check; onCreateView inflates the binding and onViewCreated
 * binds the model into it. Activity results go to the billing client before the default handling,
 * and easypermissions results come back through the PermissionCallbacks methods, where a permanent
 * denial opens an app-settings dialog.
 */
package com.lormerix.tvdlite.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.util.ThemeUtils;

import java.util.HashMap;
import java.util.List;

import p.c.a.a.m_2;
import p.c.a.a.w;
import p.c.a.a.x0;
import kotlin.jvm.internal.Intrinsics;
import m.y.d.k_2;
import timber.log.Timber;

/**
 * Base fragment that inflates a data-binding layout, binds a view model, and reads in-app purchase
 * state through a billing client created in onCreate.
 */
public abstract class BaseFragment<T extends ViewDataBinding, V extends BaseViewModel<?>> extends Fragment
        implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Set only in onAttach and not cleared on detach; read through the three accessors below.
     */
    public BaseActivity<?, ?> activity;
    private T binding;
    private V viewModel;
    private p.c.a.a.a billingClient;
    private View rootView;
    private HashMap cache;

    public abstract int getLayoutResId();
    public abstract int getBindingVariable();
    public abstract V createViewModel();

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
    }

    public void clearCache() {
        HashMap viewCache = cache;
        // cache may be null, so the check lets clearCache run at any time.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each result goes to r() on the client when one exists, and then to the fragment's
        // default handling.
        x0 checkout = billingClient;
        if (checkout != null) {
            checkout.r(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // A host that is not a BaseActivity makes attachment fail with a plain Exception, thrown
        // unchecked through sneakyThrow.
        if(context instanceof BaseActivity) {
            BaseActivity<?, ?> baseActivity = (BaseActivity<?, ?>) context;
            this.activity = baseActivity;
            baseActivity.onAttachFragment();
        } else {
            // sneakyThrow itself throws, so the outer throw is never reached; it only gives the
            // branch an ending statement.
            throw sneakyThrow(new Exception());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is filled from this call; the billing object and the purchase callback each
        // call createViewModel() again.
        this.viewModel = createViewModel();
        // No options-menu callbacks are requested for this fragment.
        setHasOptionsMenu(false);

        p.c.a.a.f_2 billing = createViewModel().getBilling();
        // onCreate always follows onAttach, so requireActivity finds the host here and does not
        // throw.
        billingClient = m_2.c(requireActivity(), billing);
        if (billingClient != null) {
            billingClient.g();
        }
        // Runs once per onCreate, after g() has been called on the client.
        verifyPurchase();
    }

    private void verifyPurchase() {
        r.a.a.g("BaseFragment: verifyPurchase");
        m_2 client = this.billingClient;
        if (client != null) {
            w.d params = w.d.b();
            params.d();
            params.e("inapp", "tvdlite_pro_product");
            client.e(params, (w.a) products -> {
                k_2.e(products, "it");
                w.b bi = products.f("inapp");
                k_2.d(bi, "it.get(ProductTypes.IN_APP)");
                w.b billingInfo = bi;

                // An unsupported result reports false; a supported one reports
                // d("tvdlite_pro_product"). Either way updatePurchaseState may turn false into
                // true when ads are not to be shown.
                if (!billingInfo.b) {
                    r.a.a.g("BaseFragment:verifyPurchase: not supported");
                    createViewModel().updatePurchaseState(false);
                } else {
                    boolean isPurchased = billingInfo.d("tvdlite_pro_product");
                    r.a.a.g("BaseFragment: verifyPurchase: isPurchased: " + isPurchased);
                    billingInfo.b("tvdlite_pro_product");
                    createViewModel().updatePurchaseState(isPurchased);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself; attaching here too would add it twice.
        ViewDataBinding b = androidx.databinding.DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        Intrinsics.checkNotNullExpressionValue(b, "DataBindingUtil.inflate(…utId(), container, false)");
        this.binding = (T) b;
        this.rootView = this.binding.getRoot();
        return this.rootView;
    }

    /**
     * Calls i() on the client created in onCreate. The null check covers a failed creation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        x0 checkout = billingClient;
        if (checkout != null) {
            checkout.i();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so entries are cleared each time the view is torn down
        // while the fragment may live on.
        clearCache();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        Intrinsics.checkNotNullParameter(perms, "perms");
        // Only a never-ask-again denial opens the settings dialog; an ordinary denial does
        // nothing.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            pub.devrel.easypermissions.AppSettingsDialog.Builder dialog;
            // Night mode is read from the fragment's context, and the dialog is built on the
            // fragment, not the activity.
            if (ThemeUtils.holder.isNightMode(requireContext())) {
                dialog = new pub.devrel.easypermissions.AppSettingsDialog.Builder(this);
                dialog.setThemeResId(ThemeUtils.holder.getDialogTheme());
            } else {
                dialog = new pub.devrel.easypermissions.AppSettingsDialog.Builder(this);
            }
            dialog.setRationale(R.string.app_rationale_ask_again);
            dialog.setPositiveButton(R.string.open_settings);
            dialog.build().show();
        }
    }

    /**
     * The activity is set only in onAttach, so this is usable only after attachment.
     */
    public final BaseActivity<?, ?> requireBaseActivity() {
        BaseActivity<?, ?> baseActivity = this.activity;
        // Throws when called before onAttach; getBaseActivity returns null in that case instead.
        if (baseActivity == null) Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        return baseActivity;
    }

    /**
     * The host activity under the name the screens ask for it; null before attachment.
     */
    public final BaseActivity<?, ?> getBaseActivity() {
        return this.activity;
    }

    /**
     * Same check and result as requireBaseActivity.
     */
    public final BaseActivity<?, ?> requireActivityCompat() {
        BaseActivity<?, ?> baseActivity = this.activity;
        if (baseActivity == null) Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        return baseActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Relies on binding from onCreateView and viewModel from onCreate being set before this runs.
        this.binding.setVariable(getBindingVariable(), this.viewModel);
        // Applies the model at once so the first drawn frame already shows its values.
        this.binding.executePendingBindings();
    }

    protected final NavController findNavController() {
        // Stays null when no NavHostFragment is found among the ancestors; the exception is only
        // logged, so callers must check for null.
        NavController navigation = null;
        try {
            navigation = androidx.navigation.fragment.NavHostFragment.findNavController(this);
        } catch (Exception e) {
            Timber.i("An error occurred: " + e.getMessage());
        }
        return navigation;
    }

    public final T getBinding() {
        T t = this.binding;
        if (t == null) Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
        return t;
    }

    // rethrows a checked exception without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Generic erasure makes the cast to E do nothing at run time, so the original Throwable,
        // checked or not, propagates unchanged.
        throw (E) thrown;
    }
}
