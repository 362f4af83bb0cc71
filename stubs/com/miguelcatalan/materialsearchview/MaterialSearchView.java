package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview, not served here), written
 * from MainActivity's calls: a search field that the menu item opens, that reports each change of
 * its text and each submitted text (the keyboard's search action) to the query listener, closes
 * after a submission that the listener did not take, and closes on closeSearch (back). Open and
 * close are reported to the search-view listener. Only the field shows and hides: the view itself
 * stays visible. Voice search is not offered.
 */
public class MaterialSearchView extends FrameLayout {
    private final EditText field;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean open;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        field = new EditText(context);
        field.setSingleLine(true);
        field.setHint(android.R.string.search_go);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setVisibility(GONE);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (open && queryTextListener != null) {
                    queryTextListener.onQueryTextChange(text.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        field.setOnEditorActionListener((view, actionId, event) -> {
            submit();
            return true;
        });
    }

    /** Clicking the item opens the search. */
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(clicked -> {
            showSearch();
            return true;
        });
    }

    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void showSearch() {
        if (open) {
            return;
        }
        open = true;
        field.setVisibility(VISIBLE);
        field.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /** The text is cleared without being reported as a change. */
    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        field.setText(null);
        field.clearFocus();
        field.setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public boolean isSearchOpen() {
        return open;
    }

    /** An empty text is submitted too: MainActivity takes it as clearing the filter. */
    private void submit() {
        String query = field.getText().toString();
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
