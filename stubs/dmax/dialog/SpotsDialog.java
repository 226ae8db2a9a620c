// Stand-in for the SpotsDialog library (dmax.dialog), which is not served here: a plain spinner progress dialog saying "Loading...".
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows an indeterminate ProgressBar beside fixed "Loading..." text in place of the library's
 * animated spots, and passes the theme straight to AlertDialog.
 */
public class SpotsDialog extends AlertDialog {

    private SpotsDialog(Context context, int theme, CharSequence message, boolean cancelable) {
        super(context, theme);
        Context themed = getContext();
        int padding = dp(themed, 24);

        LinearLayout layout = new LinearLayout(themed);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar spinner = new ProgressBar(themed);
        spinner.setIndeterminate(true);
        layout.addView(spinner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(themed);
        text.setText(message);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(themed, 16);
        layout.addView(text, textParams);

        setView(layout);
        setCancelable(cancelable);
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    public static class Builder {
        private Context context;
        private int theme;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            if (context == null) {
                throw new IllegalStateException("SpotsDialog.Builder needs a context");
            }
            return new SpotsDialog(context, theme, "Loading...", cancelable);
        }
    }
}
