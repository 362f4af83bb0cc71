package com.lormerix.tvdlite.core.ui.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The app's dialog base, under the fullest of its names: base.BaseDialogFragment,
 * base.BaseLayoutDialogFragment and base.ui.fragment.BaseDialogFragment extend it, and their result
 * interfaces (DownloadView and the BaseLinkDialogActions of each) extend this one's
 * BaseLinkDialogActions. A dialog reports its result to the activity that shows it; MainActivity
 * hands it on to the screen in its nav host, where the screen's own method names receive it.
 */
public abstract class BaseDialogFragment extends DialogFragment implements EasyPermissions.PermissionCallbacks {

    /** The tag the dialog's results carry; the dialogs that report results name their own. */
    public String getDialogTag() {
        return getTag();
    }

    /** The receiver of this dialog's results: the activity showing it, when it takes them. */
    public DialogActions getDialogActions() {
        return getActivity() instanceof DialogActions ? (DialogActions) getActivity() : null;
    }

    public void dismissDialog() {
        dismiss();
    }

    public FragmentActivity getBaseActivity() {
        return requireActivity();
    }

    /** The view cache of the dialogs, under its three names; the dialogs clear their own. */
    public void clearViewCache() {
    }

    public void clearCache() {
        clearViewCache();
    }

    public void clearFindViewByIdCache() {
        clearViewCache();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * The one result interface. Dialogs report through the first group (result, neutral,
     * cancelled, and the dialogs' own names for them); the activity hands those three on; the
     * screens receive them under the second group (positive, neutral, cancel / dismiss).
     */
    public interface BaseLinkDialogActions {
        default void onDialogResult(String tag, Object response, String payload) {
            onPositiveAction(tag, response, payload);
        }

        default void onDialogNeutral(String tag, Object response, String payload) {
            onNeutralAction(tag, response, payload);
        }

        default void onDialogCancelled(String tag, String payload) {
            onCancelAction(tag, payload);
        }

        default void onDialogOk(String tag, String sender) {
            onDialogResult(tag, null, sender);
        }

        /** "Never show again" closes the dialog without its positive action. */
        default void onDialogNeverShow(String tag, boolean checked, String sender) {
            onDialogCancelled(tag, sender);
        }

        default void startLink(String tag, String link, String payload) {
            onDialogResult(tag, link, payload);
        }

        default void queueLink(String tag, String link, String payload) {
            onDialogNeutral(tag, link, payload);
        }

        /** A result is a positive answer; none (the dialog was cancelled) is a cancel. */
        default void onWarningDismiss(String tag, Object result, String payload) {
            if (result != null) {
                onDialogResult(tag, result, payload);
            } else {
                onDialogCancelled(tag, payload);
            }
        }

        default void onPositiveAction(String tag, Object response, String payload) {
        }

        default void onNegativeAction(String tag, Object response, String payload) {
        }

        default void onNeutralAction(String tag, Object response, String payload) {
        }

        default void onCancelAction(String tag, String payload) {
            onDialogDismiss(tag, payload);
        }

        default void onDialogDismiss(String tag, String payload) {
        }

        /** The calls with default arguments: a set bit of mask leaves that argument at null. */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static void onDialogNeutral$default(BaseLinkDialogActions actions, String tag, Object response,
                    String payload, int mask, Object marker) {
                actions.onDialogNeutral(tag, (mask & 2) != 0 ? null : response, (mask & 4) != 0 ? null : payload);
            }

            public static void onDialogCancelled$default(BaseLinkDialogActions actions, String tag, String payload,
                    int mask, Object marker) {
                actions.onDialogCancelled(tag, (mask & 2) != 0 ? null : payload);
            }

            public static void startLink$default(BaseLinkDialogActions actions, String tag, String link,
                    String payload, int mask, Object marker) {
                actions.startLink(tag, link, (mask & 4) != 0 ? null : payload);
            }

            public static void queueLink$default(BaseLinkDialogActions actions, String tag, String link,
                    String payload, int mask, Object marker) {
                actions.queueLink(tag, link, (mask & 4) != 0 ? null : payload);
            }

            public static void onWarningDismiss$default(BaseLinkDialogActions actions, String tag, Object result,
                    String payload, int mask, Object marker) {
                actions.onWarningDismiss(tag, (mask & 2) != 0 ? null : result, (mask & 4) != 0 ? null : payload);
            }

            /** The form without the payload. */
            public static void onWarningDismiss$default(BaseLinkDialogActions actions, String tag, Object result,
                    int mask, Object marker) {
                actions.onWarningDismiss(tag, (mask & 2) != 0 ? null : result, null);
            }
        }
    }

    /** The result interface under the name InstallModuleDialog uses. */
    public interface DialogActions extends BaseLinkDialogActions {
    }
}
