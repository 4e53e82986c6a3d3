// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters).
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** The layouts of a section: one per item and, optionally, one for its header. */
public class SectionParameters {

    /**
     * Only item and header layouts are kept here; the library's parameters also take footer,
     * loading, failed and empty layouts.
     */
    final int itemResourceId;
    final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private int itemResourceId;
        private Integer headerResourceId;

        public Builder itemResourceId(int resId) {
            itemResourceId = resId;
            return this;
        }

        public Builder headerResourceId(int resId) {
            headerResourceId = resId;
            return this;
        }

        public SectionParameters build() {
            if (itemResourceId == 0) throw new IllegalArgumentException("a section needs an item layout");
            return new SectionParameters(this);
        }
    }
}
