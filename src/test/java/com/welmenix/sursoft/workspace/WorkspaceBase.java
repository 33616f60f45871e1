package com.welmenix.sursoft.workspace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.sursoft.ServerTest;

import java.util.function.Predicate;

/** What the workspace tests share: laying a screen out and finding the texts it shows. */
abstract class WorkspaceBase extends ServerTest {

    /** Measures and lays the view out at 1080 wide and that height. */
    static void layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** The first shown text view under root whose text matches, or null. */
    static TextView find(View root, Predicate<String> text) {
        if (root instanceof TextView && root.isShown() && text.test(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
