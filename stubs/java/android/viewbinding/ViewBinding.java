// Stand-in for com.android.databinding:viewbinding (not served by any registry here):
// the one interface that the data binding runtime 9.5.0's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
