// Stand-in for KJFrame's ViewInject (org.kymjs.kjframe, never on Maven): the short toast only.
package org.kymjs.kjframe.ui;

import android.content.Context;
import android.widget.Toast;

public class ViewInject {
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
