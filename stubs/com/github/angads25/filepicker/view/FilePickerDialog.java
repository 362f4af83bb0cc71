/*
 * Keeps the directory being shown in current: the constructor picks it, show() replaces it on each
 * tap, and Select reports it. Entries holds the File behind each row, in the adapter's order.
 */
package com.github.angads25.filepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for FilePicker's FilePickerDialog (com.github.angads25:filepicker, not served here): a
 * plain dialog that browses the directories under the properties'
 * root, starting at their start directory (or the error directory when that one is unusable).
 * A tap on ".." goes up (never above the root), a tap on a directory opens it, and "Select"
 * reports the directory shown (both callers pick a directory).
 */
public class FilePickerDialog extends Dialog {
    private final DialogProperties properties;
    private DialogSelectionListener listener;
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> adapter;
    private final List<File> entries = new ArrayList<>();

    public FilePickerDialog(Context context, DialogProperties properties, int themeResId) {
        super(context, themeResId);
        this.properties = properties;
        File start = properties.offset;
        current = start != null && start.isDirectory() && isUnderRoot(start) ? start : properties.error_dir;
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(getContext());
        content.addView(pathView);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> show(entries.get(position)));
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button select = new Button(getContext());
        select.setText(android.R.string.ok);
        select.setOnClickListener(v -> report(current));
        buttons.addView(select);
        content.addView(buttons);
        setContentView(content);
        show(current);
    }

    private boolean isUnderRoot(File file) {
        String root = properties.root.getAbsolutePath();
        String path = file.getAbsolutePath();
        return path.equals(root) || path.startsWith(root.endsWith("/") ? root : root + "/");
    }

    private void report(File file) {
        if (listener != null) {
            listener.onSelectedFilePaths(new String[]{file.getAbsolutePath()});
        }
        dismiss();
    }

    private void show(File directory) {
        current = directory;
        pathView.setText(directory.getAbsolutePath());
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = directory.getParentFile();
        if (parent != null && !directory.getAbsolutePath().equals(properties.root.getAbsolutePath()) && isUnderRoot(parent)) {
            entries.add(parent);
            names.add("..");
        }
        File[] children = directory.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                // Only directories are listed, and selection_type, selection_mode and extensions
                // are never read, unlike the library, which can list files filtered by extension
                // and select several paths.
                if (child.isDirectory()) {
                    entries.add(child);
                    names.add(child.getName());
                }
            }
        }
        adapter.clear();
        adapter.addAll(names);
    }
}
