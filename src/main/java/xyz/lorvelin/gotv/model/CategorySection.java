/*
 * List row for a SectionEntity adapter. The first constructor builds a header row from a string,
 * with isHeader passed through. The second builds an item row around a Category.
 */
package xyz.lorvelin.gotv.model;

import com.chad.library.adapter.base.entity.SectionEntity;

import kotlin.jvm.internal.Intrinsics;

public final class CategorySection extends SectionEntity<Category> {
    public CategorySection(boolean isHeader, String header) {
        super(isHeader, header);
        Intrinsics.checkNotNullParameter(header, "header");
    }

    public CategorySection(Category category) {
        super(category);
        Intrinsics.checkNotNullParameter(category, "category");
    }
}
