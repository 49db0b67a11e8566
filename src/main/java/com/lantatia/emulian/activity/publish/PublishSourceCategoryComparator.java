/*
 * Sorts categories by ascending catid; the stored activity is not consulted.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.Category;

import java.util.Comparator;

class PublishSourceCategoryComparator implements Comparator<Category>
{
    final PublishSourceActivity activity;

    PublishSourceCategoryComparator(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(Category lhs, Category rhs)
    {
        // For example, ids 5 and 2 give 3, so id 2 comes first.
        return lhs.catid - rhs.catid;
    }
}
