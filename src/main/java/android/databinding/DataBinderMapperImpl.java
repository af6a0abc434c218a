/*
 * Turns an inflated view into its binding object by layout id. getDataBinder switches on the
 * layout id, checks that the view's tag names the matching layout, and then constructs the binding
 * for that view. Layout ids outside the three handled cases yield null, and every call to the
 * multi-view overload yields null too.
 */
package android.databinding;

import android.view.View;

import com.gh.zcbox.databinding.ItemFooterBinding;
import com.gh.zcbox.databinding.ItemGrandCardViewBinding;
import com.gh.zcbox.databinding.ItemListCardViewBinding;

class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The tag must equal the exact string for its layout. For example, a view inflated from
    // item_footer must carry "layout/item_footer_0". A null tag throws RuntimeException, and any
    // other tag throws IllegalArgumentException.
    switch(layoutId) {
      case com.gh.zcbox.R.layout.item_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_footer_0".equals(tag)) {
          return new ItemFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_footer is invalid. Received: " + tag);
      }
      case com.gh.zcbox.R.layout.item_grand_card_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_grand_card_view_0".equals(tag)) {
          return new ItemGrandCardViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_grand_card_view is invalid. Received: " + tag);
      }
      case com.gh.zcbox.R.layout.item_list_card_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_list_card_view_0".equals(tag)) {
          return new ItemListCardViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_card_view is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
}
