package android.databinding;

/**
 * The component the bindings call their binding adapters through;
 * {@link com.gh.zcbox.view.common.CardPagerAdapter.BindingAdapter} implements it.
 */
public interface DataBindingComponent {
    /**
     * Gives back the adapter instance whose binding adapter methods the bindings call.
     */
    com.gh.zcbox.view.common.CardPagerAdapter.BindingAdapter getBindingAdapter();
}
