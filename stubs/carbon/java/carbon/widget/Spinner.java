// Stand-in for Carbon's carbon.widget.Spinner (the Carbon library is not served by any registry).
package carbon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * A text view that, when clicked, lists its items in a dialog; the picked item becomes its text.
 */
public class Spinner extends android.widget.TextView {
    private String[] items = new String[0];
    private int selectedIndex = 0;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public Spinner(Context context) {
        this(context, null);
    }

    public Spinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled()) {
                    showItems();
                }
            }
        });
    }

    private void showItems() {
        final String[] shown = items;
        new AlertDialog.Builder(getContext()).setItems(shown, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setText(shown[which]);
                selectedIndex = which;
                if (onItemSelectedListener != null) {
                    // The AdapterView contract passes the view where the selection happened, but
                    // this stub passes null for it and the position again as the row id, so
                    // listeners must not rely on either.
                    onItemSelectedListener.onItemSelected(null, Spinner.this, which, which);
                }
            }
        }).show();
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
