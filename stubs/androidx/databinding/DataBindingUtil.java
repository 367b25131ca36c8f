/*
 * Stand-in for the data-binding runtime (the registry serves only databinding-common): inflates a
 * layout and makes its binding by the generated-name convention, layout some_card gives class
 * SomeCardBinding(View) in the package that the manifest's meta-data "androidx.databinding.package"
 * names.
 */
package androidx.databinding;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent)
            parent.addView(root);
        Context context = inflater.getContext();
        try {
            StringBuilder name = new StringBuilder(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("androidx.databinding.package")).append('.');
            for (String part : context.getResources().getResourceEntryName(layoutId).split("_"))
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            return (T) Class.forName(name.append("Binding").toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No binding for layout " + layoutId, e);
        }
    }
}
