// Stand-in for androidx.databinding's ViewDataBinding. The only served databinding-runtime (9.0.0)
// needs the DataBinderMapperImpl its annotation processor generates, which this build does not run.
package androidx.databinding;

import android.view.View;

/**
 * The views of a layout, found once. A binding class for layout "activity_x" is
 * {@code <app package>.databinding.ActivityXBinding}, extends this and has a
 * {@code public static ActivityXBinding bind(View root)}.
 */
public abstract class ViewDataBinding {

    protected ViewDataBinding(View root) {
    }
}
