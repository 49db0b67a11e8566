/*
 * Sets the comment score from a tapped star and redraws all five stars, so that every star up to
 * and including the tapped one is filled.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.baas.tbk884.R;

/**
 * Position is zero-based, so tapping position 2 gives score 3.
 */
class StarClickListener implements View.OnClickListener
{
    final CommentActivity activity;
    final int position;
    
    StarClickListener(final CommentActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    public void onClick(final View view) {
        this.activity.score = this.position + 1;
        // The loop expects stars to hold at least five views; tapping position 2 fills indices 0
        // to 2 and empties indices 3 and 4.
        for (int i = 0; i < 5; ++i) {
            if (i <= this.position) {
                this.activity.stars[i].setImageResource(R.drawable.icon_star_true);
            }
            else {
                this.activity.stars[i].setImageResource(R.drawable.icon_star_false);
            }
        }
    }
}
