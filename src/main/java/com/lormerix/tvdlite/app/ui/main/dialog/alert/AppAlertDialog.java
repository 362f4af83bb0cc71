/*
 * Shows an alert dialog whose title, message, captions, sender and button visibility come from its
 * navigation arguments, and reports the user's choice to the listener provided by its base class.
 * On view creation it inflates a data-binding layout, binds a lazily resolved AppAlertViewModel,
 * copies each argument into that view model's observable fields and registers itself as its view,
 * so clicks come back through the AppAlertListener methods here. Each of those methods dismisses
 * the dialog first and then, when a listener is set, passes on the dialog tag and sender.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavArgsLazy;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.base.BaseLayoutDialogFragment;
import com.lormerix.tvdlite.databinding.DialogAppAlertBinding;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

public final class AppAlertDialog extends BaseLayoutDialogFragment implements AppAlertListener {

    private HashMap viewCache;
    /**
     * Fixed tag returned by getDialogTag and sent with every listener call, so the receiver can
     * tell which dialog answered.
     */
    private final String tag;
    /**
     * Resolved through Koin on the first getViewModel call, with this fragment as owner, so the
     * view model comes from this fragment's own store.
     */
    private final Lazy viewModelLazy;
    /**
     * Parsed from the fragment's arguments on the first getArgs call; a missing arguments bundle
     * throws IllegalStateException then, not at construction.
     */
    private final NavArgsLazy argsLazy;

    public AppAlertDialog() {
        this.tag = "AlertDialog";
        // Handed to the view-model lookup below as its owner producer.
        Function0 ownerProducer = new Function0() {
            @Override
            public final ViewModelOwner invoke() {
                return ViewModelOwner.Companion.from(AppAlertDialog.this, AppAlertDialog.this);
            }
        };
        this.viewModelLazy = LazyKt.lazy(new Function0() {
            @Override
            public final ViewModel invoke() {
                Fragment fragment = AppAlertDialog.this;
                Qualifier qualifier = null;
                Function0 state = null;
                Function0 owner = ownerProducer;
                Function0 parameters = null;
                return FragmentExtKt.getViewModel(fragment, qualifier, state, owner, Reflection.getOrCreateKotlinClass(AppAlertViewModel.class), parameters);
            }
        });
        this.argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(AppAlertDialogArgs.class), new Function0<Bundle>() {
            @Override
            public final Bundle invoke() {
                Bundle bundle = AppAlertDialog.this.getArguments();
                if (bundle != null) {
                    return bundle;
                }
                throw new IllegalStateException("Fragment " + String.valueOf(AppAlertDialog.this) + " has null arguments");
            }
        });
    }

    private final AppAlertDialogArgs getArgs() {
        return (AppAlertDialogArgs)this.argsLazy.getValue();
    }

    private final AppAlertViewModel getViewModel() {
        return (AppAlertViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Calls dismiss() before notifying the listener. With no listener set, the click has no further
     * effect here.
     */
    @Override
    public void onNeverShowConfirmed(boolean checked, String sender){
        dismiss();
        BaseLayoutDialogFragment.BaseLinkDialogActions listener = this.getListener();
        if(listener != null) {
            listener.onDialogNeverShow(this.getDialogTag(), checked, sender);
        }
    }

    /**
     * A null cache means nothing was ever cached, so there is nothing to clear.
     */
    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }


    @Override
    public String getDialogTag() {
        return this.tag;
    }

    @Override
    public void onOkClicked(String sender) {
        // Dismisses before the listener runs, the same order used by the other two click handlers.
        this.dismiss();
        BaseLayoutDialogFragment.BaseLinkDialogActions listener = this.getListener();
        if(listener != null) {
            listener.onDialogOk(this.getDialogTag(), sender);
        }
    }

    public int getLayoutId() {
        return R.layout.dialog_app_alert;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        DialogAppAlertBinding binding = androidx.databinding.DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
        View view = binding.getRoot();
        binding.setViewModel(this.getViewModel());
        // Binds to the view's lifecycle, which ends before the fragment's, so updates stop once
        // the view is destroyed.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        // Arguments are copied on every view creation; for example, a bundle without hasCancel
        // yields true from the parser, so the cancel button shows. neverShowChecked is not set
        // here.
        this.getViewModel().getTitleText().set(this.getArgs().getTitle());
        this.getViewModel().getMessageText().set(this.getArgs().getMessage());
        this.getViewModel().getOkCaptionText().set(this.getArgs().getOkCaption());
        this.getViewModel().getNeutralVisible().set(this.getArgs().getHasNeutral());
        this.getViewModel().getCancelVisible().set(this.getArgs().getHasCancel());
        this.getViewModel().getNeverShowVisible().set(this.getArgs().getHasNeverShow());
        this.getViewModel().getNeutralCaptionText().set(this.getArgs().getNeutralCaption());
        this.getViewModel().getSenderText().set(this.getArgs().getSender());
        // Must run before any click, because the view model's click methods do nothing while no
        // view is attached.
        this.getViewModel().setView(this);
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    @Override
    public void onNeutralClicked(String sender) {
        this.dismiss();
        BaseLayoutDialogFragment.BaseLinkDialogActions listener = this.getListener();
        if(listener != null) {
            // Mask 2 leaves the second argument at its default value.
            BaseLayoutDialogFragment.BaseLinkDialogActions.DefaultImpls.onDialogNeutral$default(listener, this.getDialogTag(), null, sender, 2, null);
        }
    }
}
