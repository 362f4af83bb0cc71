/*
 * Dialog fragment that lists the app's release notes, with a view model that stores the never-show
 * choice. onCreateView inflates the data-bound layout, gets the Koin-provided
 * ReleaseNotesViewModel, and registers this dialog as its view. It then sets progressVisible from
 * the navigation argument, builds one ReleaseNote per string in the release-notes array, and
 * submits the notes to the lazily created adapter. onViewCreated then sets up the RecyclerView
 * that onCreateView stored, so the two must run in that order.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.release;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.other.ReleaseNote;
import com.lormerix.tvdlite.base.BaseDialogFragment;
import com.lormerix.tvdlite.databinding.DialogAppReleaseNotesBinding;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import timber.log.Timber;

public final class ReleaseNotesDialog extends BaseDialogFragment implements ReleaseNotesView {
    /**
     * The view model is resolved through Koin the first time getViewModel is called, with this
     * fragment as its owner.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new ViewModelFactory(this, null, null,
            new ViewModelOwnerProvider(this), null));

    /**
     * Parsed from the fragment's arguments the first time getArgs is called; ArgsProvider throws
     * if the fragment has no arguments bundle.
     */
    private final NavArgsLazy<ReleaseNotesDialogArgs> argsLazy =
            new NavArgsLazy<ReleaseNotesDialogArgs>(Reflection.getOrCreateKotlinClass(ReleaseNotesDialogArgs.class),
                    new ArgsProvider(this));


    private final Lazy<ReleaseNotesAdapter> adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);

    /**
     * Set in onCreateView and used by setupRecyclerView, so it is null until the view has been
     * created.
     */
    private RecyclerView recyclerView;

    private HashMap viewCache;

    private final ReleaseNotesAdapter getAdapter() {
        return adapterLazy.getValue();
    }

    private final ReleaseNotesDialogArgs getArgs() {
        return argsLazy.getValue();
    }

    private final ReleaseNotesViewModel getViewModel() {
        return (ReleaseNotesViewModel) viewModelLazy.getValue();
    }

    public ReleaseNotesDialog() {
        super();
    }

    public int getLayoutRes() {
        return R.layout.dialog_app_release_notes;
    }

    private final void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());
        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size, so it can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // Adds the dialog through its own transaction. If the manager has already saved its state,
        // commit throws IllegalStateException; that is logged at debug level and the dialog is not
        // shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "manager.beginTransaction()");
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException ex) {
            Timber.d("an error occurred: " + ex.getMessage());
        }
    }

    @Override
    public void clearCache() {
        HashMap hmap = this.viewCache;
        if (hmap != null) {
            hmap.clear();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DialogAppReleaseNotesBinding binding =
                DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        binding.setViewModel(getViewModel());
        getViewModel().setView(this);

        RecyclerView recyclerView = binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        this.recyclerView = recyclerView;

        // progressVisible takes the value of the neverShow argument and replaces the true the view
        // model starts with; a missing argument key and the no-argument args both give true.
        getViewModel().getProgressVisible().set(getArgs().getNeverShow());

        String[] releaseNotes = this.getResources().getStringArray(R.array.array_release_notes);
        Intrinsics.checkNotNullExpressionValue(releaseNotes, "resources.getStringArray\u2026rray.array_release_notes)");

        String[] moreNotes = this.getResources().getStringArray(R.array.array_release_notes_more);
        Intrinsics.checkNotNullExpressionValue(moreNotes, "resources.getStringArray\u2026array_release_notes_more)");

        ArrayList<ReleaseNote> notes = new ArrayList<>();

        // Each title is paired with the "more" text at the same index; an empty one means no body
        int index = 0;
        // Worked example: titles {"A","B"} with more {"", "Fix"} give notes (0,"A",null,true) and
        // (1,"B","Fix",false). moreNotes needs at least as many entries as releaseNotes, or the
        // indexing throws ArrayIndexOutOfBoundsException.
        for (String title : releaseNotes) {
            int next = index + 1;
            boolean bodyIsEmpty;
            CharSequence more = moreNotes[index];
            if (more == null || more.length() == 0) {
                bodyIsEmpty = true;
            } else {
                bodyIsEmpty = false;
            }
            String noteBody = bodyIsEmpty ? null : moreNotes[index];
            Intrinsics.checkNotNullExpressionValue(title, "it");
            notes.add(new ReleaseNote(index, title, noteBody, bodyIsEmpty));
            index = next;
        }

        // The list is submitted before onViewCreated attaches the adapter; both calls use the one
        // lazily created instance, so the rows appear once the adapter is attached.
        this.getAdapter().submitList(notes);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }
}
