/*
 * Builds a hidden row of a single-line field and a close button in code, then routes the field's
 * events to two optional listeners. The query listener hears edits as they happen and a submit on
 * the keyboard's action. showSearch and closeSearch switch visibility, focus and keyboard, and
 * searchOpen makes repeated calls do nothing, so the shown/closed listener hears each change once.
 */
package fm.finch.tv3.ui.screens.videos.search.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fm.finch.tv3.R;

/**
 * The toolbar's search field. Hidden until showSearch (or its menu item); every text change goes to
 * the query listener, the keyboard's search key submits, and the close button or closeSearch hides
 * it again.
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText searchEditText;
    private final Button closeButton;
    /**
     * True between showSearch and closeSearch; it matches the view starting GONE.
     */
    private boolean searchOpen;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(getResources().getColor(R.color.search_background));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        searchEditText = new EditText(context);
        searchEditText.setId(R.id.search_edit_text);
        searchEditText.setHint(R.string.search_hint);
        searchEditText.setSingleLine(true);
        // Makes the keyboard offer a search key; pressing it reaches the editor-action listener
        // below.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the field take all the width the button leaves.
        row.addView(searchEditText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeButton = new Button(context);
        closeButton.setId(R.id.search_close_button);
        closeButton.setText(R.string.search_close);
        row.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        closeButton.setOnClickListener(v -> closeSearch());
        // Any editor action submits the current text, not only search, and the listener's return
        // value is ignored; returning true marks the action as handled.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (onQueryTextListener != null) {
                onQueryTextListener.onQueryTextSubmit(searchEditText.getText().toString());
            }
            return true;
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fires for every change, including ones made in code, such as the clearing in
            // closeSearch.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Tapping the item opens the search.
     */
    public void setMenuItem(MenuItem menuItem) {
        // Replaces any click listener already on the item; returning true marks the click as
        // handled.
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        if (searchOpen) return;
        searchOpen = true;
        setVisibility(VISIBLE);
        // Only focus is requested here; the keyboard is not shown by this method.
        searchEditText.requestFocus();
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    /**
     * Clears the text (the query listener hears the empty text) before the closed callback.
     */
    public void closeSearch() {
        if (!searchOpen) return;
        searchOpen = false;
        if (!TextUtils.isEmpty(searchEditText.getText())) searchEditText.setText(null);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        // The keyboard is hidden through the field's window token while the field is still
        // attached and visible.
        searchEditText.clearFocus();
        setVisibility(GONE);
        // Runs after the view is gone, so the listener sees the closed state.
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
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
