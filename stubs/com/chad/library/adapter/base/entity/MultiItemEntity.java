// Stand-in for the list-adapter library (com.chad.library.adapter.base), which no registry reached here serves.
package com.chad.library.adapter.base.entity;

/** A list item that names the layout type it is shown with. */
public interface MultiItemEntity {
    int getItemType();
}
