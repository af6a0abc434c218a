/*
 * Pager adapter that shows each CardItem as a square card page inflated through data binding.
 * instantiateItem inflates a page with a BindingAdapter component that loads images and download
 * status, adds the page to the pager and returns its root view as the page key, which
 * isViewFromObject and destroyItem rely on. bindItem then sets up the page by item type: ONE_KEY
 * cards show a progress view wired to the two callbacks, while WARSHIP, GENERAL_UI and GENERAL_BGM
 * cards stack up to three icons. The OnListClickListener reports taps on the whole card.
 */
package com.gh.zcbox.view.common;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.data.CardItem;
import com.gh.zcbox.common.data.GameModel;
import com.gh.zcbox.common.listener.OnListClickListener;
import com.gh.zcbox.common.util.ImageHelper;
import com.gh.zcbox.common.widget.ProgressView;
import com.gh.zcbox.databinding.ItemGrandCardViewBinding;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    /**
     * Backing list for getCount and all item lookups; it must be non-null, because getCount calls
     * size() on it directly.
     */
    private List<CardItem> items;
    private OnListClickListener listener;
    /**
     * Used only by ONE_KEY cards; only the four-argument constructor sets the two callbacks, so
     * they stay null with the two-argument one.
     */
    private ClickCallback clickCallback;
    private LongClickCallback longClickCallback;

    public CardPagerAdapter(List<CardItem> items, OnListClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public CardPagerAdapter(List<CardItem> items,
                            OnListClickListener listener,
                            ClickCallback clickCallback,
                            LongClickCallback longClickCallback) {

        this.items = items;
        this.listener = listener;
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root view as its key, so a page matches its key only
        // by identity.
        return view == o;
    }

    /**
     * Keeps the given list reference rather than a copy, then asks the pager to refresh its page
     * count.
     */
    public void setItems(List<CardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        final ItemGrandCardViewBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_grand_card_view, parent, false, new BindingAdapter());

        View view = binding.getRoot();

        // make the view square once its width is known
        binding.squareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = binding.squareLayout.getWidth();
                ViewGroup.LayoutParams layoutParams = binding.squareLayout.getLayoutParams();
                layoutParams.height = width;
                binding.squareLayout.setLayoutParams(layoutParams);

                // Removing itself stops later layout passes from setting the height again.
                binding.squareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // PagerAdapter leaves adding the page to the container to the adapter; destroyItem removes
        // the same view again.
        parent.addView(view);

        // For WARSHIP or GENERAL items with a null icon list bindItem returns early, but the card
        // click listener below is still set.
        bindItem(binding, items.get(position));

        if (listener != null) {
            // The lambda calls items.get(position) only when tapped, so after setItems it reports
            // whatever item sits at that index in the new list.
            binding.cardView.setOnClickListener(v ->
                    listener.onItemClick(binding.cardView, position, items.get(position)));
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object view) {
        parent.removeView((View) view);
    }

    /**
     * Sets the item on the binding, then adjusts views by card type; any type other than the four
     * listed falls to default and keeps only the data-bound values.
     */
    private void bindItem(ItemGrandCardViewBinding binding, CardItem cardItem) {
        binding.setItem(cardItem);

        switch (cardItem.getType()) {
            case ONE_KEY:
                binding.placeholderImage.setVisibility(View.GONE);
                binding.innerCardView.setVisibility(View.GONE);
                binding.progressView.setVisibility(View.VISIBLE);

                // Giving the content layout a listener makes it clickable, so it takes taps in
                // that area itself, and the empty body means those taps do nothing.
                binding.contentLayout.setOnClickListener(v -> {
                    // do nothing
                });

                // Taps on the progress view go to clickCallback; long presses on the progress view
                // or the card go to longClickCallback, whose boolean tells Android whether the
                // press was consumed.
                binding.progressView.setOnClickListener(v -> clickCallback.onClick());

                binding.progressView.setOnLongClickListener(v -> longClickCallback.onLongClick());

                binding.cardView.setOnLongClickListener(v -> longClickCallback.onLongClick());
                break;

            case WARSHIP:
            case GENERAL_UI:
            case GENERAL_BGM:

                // With no icon list the pile keeps its inflated children and no icons are added
                // for this card.
                if (cardItem.getIconUrlList() == null) {
                    return;
                }

                if (binding.pileLayout.getChildCount() != 0) {
                    binding.pileLayout.removeAllViews();
                }

                // at most three icons are stacked
                int visibleItems;

                // For example, five icon URLs show only the first three, while two URLs show both.
                if (cardItem.getIconUrlList().size() > 3) {
                    visibleItems = 3;

                } else {
                    visibleItems = cardItem.getIconUrlList().size();
                }

                LayoutInflater layoutInflater = LayoutInflater.from(binding.pileLayout.getContext());

                for (int index = 0; index < visibleItems; index++) {
                    // The first icon is added as a plain image view; each later one is wrapped in
                    // the item_pile_card layout and loaded into its R.id.image child, so only the
                    // first icon lacks that wrapper.
                    if (index == 0) {
                        ImageView frontIv = (ImageView) layoutInflater.inflate(
                                R.layout.view_card_image, binding.pileLayout, false);

                        ImageHelper.loadImage(binding.pileLayout.getContext(),
                                cardItem.getIconUrlList().get(index), frontIv);

                        binding.pileLayout.addView(frontIv);

                    } else {
                        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(
                                R.layout.item_pile_card, binding.pileLayout, false);

                        ImageView coverIv = viewGroup.findViewById(R.id.image);

                        ImageHelper.loadImage(binding.pileLayout.getContext(),
                                cardItem.getIconUrlList().get(index), coverIv);

                        binding.pileLayout.addView(viewGroup);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called when the progress view of a ONE_KEY card is tapped.
     */
    public interface ClickCallback {
        void onClick();
    }

    /**
     * Returns whether the long press was handled, as View.OnLongClickListener expects.
     */
    public interface LongClickCallback {
        boolean onLongClick();
    }

    /**
     * DataBindingComponent passed to each page's inflate call; getBindingAdapter hands out a fresh
     * instance rather than this one.
     */
    public class BindingAdapter implements DataBindingComponent {

        public void bindImage(ImageView imageView, String url) {
            // A null or empty URL shows the img_card_null drawable directly; otherwise the same
            // drawable serves as the placeholder while the URL loads.
            if (TextUtils.isEmpty(url)) {
                ImageHelper.loadResourceImage(imageView.getContext(), R.drawable.img_card_null, imageView);
            } else {
                ImageHelper.loadImageWithPlaceholder(imageView.getContext(), url, imageView, R.drawable.img_card_null);
            }
        }

        public void bindImageResource(ImageView imageView, int resId) {
            // Zero is never a valid Android resource id, so a zero resId leaves the image view
            // unchanged.
            if (resId != 0) {
                ImageHelper.loadResourceImage(imageView.getContext(), resId, imageView);
            }
        }

        /**
         * Maps the download status to a label and a progress value: PAUSED and DOWNLOADING show
         * the model's own progress; DOWNLOADED, INSTALLED and
         * DOWNLOADED_BUT_INSTALLED_OTHER_VERSION show 100; NOT_DOWNLOADED, INSTALLED_OTHER_VERSION
         * and UPDATABLE show 0. A null model or status leaves the view untouched.
         */
        public void bindDownloadStatus(ProgressView progressView, GameModel model) {
            if (model != null && model.getStatus() != null) {
                switch (model.getStatus()) {
                    case PAUSED:
                        progressView.setText("继续下载");
                        progressView.setProgress(model.getProgress());
                        break;
                    case DOWNLOADED:
                        progressView.setText("立即安装");
                        progressView.setProgress(100.0F);
                        break;
                    case INSTALLED:
                        progressView.setText("启动游戏");
                        progressView.setProgress(100.0F);
                        break;
                    case DOWNLOADING:
                        progressView.setText("暂停");
                        progressView.setProgress(model.getProgress());
                        break;
                    case NOT_DOWNLOADED:
                        progressView.setText("立即下载");
                        progressView.setProgress(0.0F);
                        break;
                    case INSTALLED_OTHER_VERSION:
                        progressView.setText("反和谐下载");
                        progressView.setProgress(0.0F);
                        break;
                    case DOWNLOADED_BUT_INSTALLED_OTHER_VERSION:
                        progressView.setText("反和谐安装");
                        progressView.setProgress(100.0F);
                        break;
                    case UPDATABLE:
                        progressView.setText("更新");
                        progressView.setProgress(0.0F);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public BindingAdapter getBindingAdapter() {
            return new BindingAdapter();
        }
    }
}
