// Stand-in for Carbon's carbon.widget.AutoCompleteTextView (the Carbon library is not served by any registry).
package carbon.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Filterable;

/**
 * An edit text that filters its adapter with the typed text as it changes.
 */
public class AutoCompleteTextView extends EditText {
    public interface OnAutoCompleteListener {
        void onAutoComplete();
    }

    private Filterable adapter;
    private boolean autoCompleting = false;

    public AutoCompleteTextView(Context context) {
        this(context, null);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null && !autoCompleting) {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });
    }

    public <T extends RecyclerView.Adapter & Filterable> void setAdapter(T adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces the text with the chosen hint, without filtering again.
     */
    public void performCompletion(String s) {
        autoCompleting = true;
        setText(s);
        setSelection(s.length());
        autoCompleting = false;
    }
}
