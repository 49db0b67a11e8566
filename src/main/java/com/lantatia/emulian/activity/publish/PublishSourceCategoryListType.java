/*
 * Its getType() yields List<Category>, so Gson fills the callback's list with Category objects
 * instead of maps.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.Category;

import java.util.List;

// Captures the generic list type for JSON parsing
class PublishSourceCategoryListType extends com.google.gson.reflect.TypeToken<List<Category>>
{
    final PublishSourceCategoryCallback activity;

    PublishSourceCategoryListType(PublishSourceCategoryCallback activity)
    {
        super();
        this.activity = activity;
    }
}
