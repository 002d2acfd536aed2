package w3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brararen.idream.R;

/**
 * The web view's action dialog (BaseWebView's long press on an image): a list of actions in
 * R.layout.custom_webview_dialog. Subclasses fill the list in initView(), which runs once the
 * content view is set.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_webview_dialog);
        initView();
    }

    /** Finds the dialog's views and sets them up. */
    public abstract void initView();

    /** Closes the dialog if it is showing. */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
