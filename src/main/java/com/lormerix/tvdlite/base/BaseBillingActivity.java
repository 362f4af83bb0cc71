/*
 * Activity base that ties an in-app purchase check to its lifecycle and asks for storage
 * permission. onCreate keeps one view model and builds billingClient from that model's
 * getBilling(), calling g() on it; onDestroy calls i(). Each onResume runs verifyPurchase, whose
 * callback sends the found state into updatePurchaseState. Permission requests and denials are
 * handled through easypermissions in the same way as BaseActivity.
 */
package com.lormerix.tvdlite.base;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.util.ThemeUtils;

import java.util.List;

import m.y.d.k_2;
import m.y.d.q_2;

import p.c.a.a.m_2;
import p.c.a.a.w;
import p.c.a.a.x0;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public abstract class BaseBillingActivity<V extends BaseViewModel<?>> extends androidx.appcompat.app.AppCompatActivity
        implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks{
    private V viewModel;
    /**
     * Stays null if creation gave null; each use checks it first.
     */
    private p.c.a.a.a billingClient;

    public abstract V createViewModel();

    private void verifyPurchase() {
        final q_2 purchased = new q_2();
        // Starts false; the callback writes the result here because a lambda can't assign a
        // captured local variable.
        purchased.e = false;
        m_2 client = this.billingClient;
        if (client != null) {
            w.d params = w.d.b();
            params.d();
            // The request names the "inapp" type and the "tvdlite_pro_product" id; the callback
            // reads the same type and id back.
            params.e("inapp", "tvdlite_pro_product");
            client.e(params, (w.a) products -> {
                k_2.e(products, "it");
                r.a.a.g("verifyPurchase");
                w.b bi = products.f("inapp");
                k_2.d(bi, "it.get(ProductTypes.IN_APP)");
                w.b billingInfo = bi;

                // When billingInfo.b is false the state stays false; otherwise
                // d("tvdlite_pro_product") decides it.
                if (!billingInfo.b) {
                    r.a.a.g("Billing not supported");
                    purchased.e = false;
                } else {
                    r.a.a.g("isPurchased:  " + billingInfo.b("tvdlite_pro_product"));
                    boolean isPurchased2 = billingInfo.d("tvdlite_pro_product");
                    r.a.a.g("isPurchased: " + isPurchased2);
                    purchased.e = isPurchased2;
                }

                // Both branches reach this call, so each callback reports a state;
                // updatePurchaseState can still turn false into true when ads are not to be shown.
                createViewModel().updatePurchaseState(purchased.e);
            });
        }
    }


    @pub.devrel.easypermissions.AfterPermissionGranted(10001)
    public void needStoragePermission() {
        String[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                ? new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, permissions)) {
            pub.devrel.easypermissions.PermissionRequest.Builder builder = new pub.devrel.easypermissions.PermissionRequest.Builder(
                    this, 10001, permissions
            );
            builder.setRationale(R.string.app_rationale_ask);
            builder.setPositiveButtonText(R.string.grant_permission);
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(builder.build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created only when none is held.
        this.viewModel = viewModel == null ? createViewModel() : viewModel;

        // createViewModel() is called again here, and the billing object passed on comes from that
        // call.
        p.c.a.a.f_2 billing = createViewModel().getBilling();
        billingClient = m_2.c(this, billing);
        if (billingClient != null) {
            // g() runs only when creation gave a client.
            billingClient.g();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        x0 checkout = billingClient;
        if (checkout != null) {
            // i() runs after super.onDestroy and only on a client that exists.
            checkout.i();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on every return to the foreground, so a purchase made while the activity was
        // paused shows up on resume.
        verifyPurchase();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        // Only a never-ask-again denial opens the settings dialog; night mode uses the theme from
        // getDialogTheme.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            pub.devrel.easypermissions.AppSettingsDialog.Builder dialog;
            if (ThemeUtils.holder.isNightMode(this)) {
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

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
    }
}
