// Stand-in for androidx.databinding's DataBindingUtil. The only served databinding-runtime (9.0.0)
// needs the DataBinderMapperImpl its annotation processor generates, which this build does not run.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

/**
 * Sets an activity's layout and binds it through the binding class named after the layout:
 * layout "activity_news_detail" of package p is bound by {@code p.databinding.ActivityNewsDetailBinding.bind(View)}.
 */
public final class DataBindingUtil {

    private DataBindingUtil() {}

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder(activity.getPackageName()).append(".databinding.");
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("Binding");
        try {
            return (T) Class.forName(name.toString()).getMethod("bind", View.class).invoke(null, root);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("cannot bind " + name, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding class " + name + " with bind(View)", e);
        }
    }
}
