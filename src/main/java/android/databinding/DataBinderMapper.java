/*
 * Forwards binder creation to a DataBinderMapperImpl that is built on first use and then reused.
 * getLayoutId turns a layout tag into the app's layout resource id. convertBrIdToString turns a
 * binding id into its name by looking it up by index in a fixed table.
 */
package android.databinding;

import android.view.View;

/**
 * The mapper DataBindingUtil creates; it hands the layouts on to DataBinderMapperImpl.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Stays null until the first getDataBinder call, when impl() creates it.
     */
    private DataBinderMapperImpl mImpl;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        return impl().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        return impl().getDataBinder(bindingComponent, views, layoutId);
    }

    /**
     * A null or unknown tag gives 0. For example, "layout/item_list_card_view_0" gives
     * R.layout.item_list_card_view.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_footer_0":
                return com.gh.zcbox.R.layout.item_footer;
            case "layout/item_grand_card_view_0":
                return com.gh.zcbox.R.layout.item_grand_card_view;
            case "layout/item_list_card_view_0":
                return com.gh.zcbox.R.layout.item_list_card_view;
        }
        return 0;
    }

    /**
     * The id is an index into sKeys, so 1 gives "item" and 6 gives "title". A negative id or one
     * past the end gives null instead of throwing.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private DataBinderMapperImpl impl() {
        if (mImpl == null) {
            mImpl = new DataBinderMapperImpl();
        }
        return mImpl;
    }

    /**
     * Each key's position in the array is its id, so reordering the keys changes every id's name.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all",
            "item",
            "desc",
            "gameModel",
            "material",
            "targetUrl",
            "title"};
    }
}
