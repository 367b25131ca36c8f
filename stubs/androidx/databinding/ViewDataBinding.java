/*
 * Stand-in for the data-binding runtime (the registry serves only databinding-common): a binding
 * holds the root of the layout it was made for.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
