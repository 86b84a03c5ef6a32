package me.quarero.lib.utils.uiutils;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a list, its progress bar and its retry button by state:
 * 0 first load (progress only), 1 loaded (list only), 2 loading more (list and progress),
 * 3 nothing or failed (retry button only).
 */
public class RecyclerVisibility {

    RecyclerView list;
    ProgressBar progress;
    Button retry;

    public RecyclerVisibility(RecyclerView list, ProgressBar progress, Button retry) {
        this.list = list;
        this.progress = progress;
        this.retry = retry;
    }

    /**
     * Any other state value hides all three views.
     */
    public void setVisiblity(int state) {
        show(list, state == 1 || state == 2);
        show(progress, state == 0 || state == 2);
        show(retry, state == 3);
    }

    /**
     * Both methods ignore a view that is null, so a screen without one of the three views still
     * works.
     */
    public void setButtonText(String text) {
        if (retry != null) {
            retry.setText(text);
        }
    }

    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
