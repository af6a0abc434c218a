/*
 * Shows two cards, UI and BGM, that open the matching material screens, and fills each card with
 * up to three preview images fetched through MaterialNetworkViewModel. loadData creates the cards
 * from onCreate before the view model is observed. onResume asks for previews only for cards that
 * still lack icons, and the observer routes each returned list to its card by the type of the
 * list's first entry. Each update replaces the pager's adapter so the new icons show.
 */
package com.gh.zcbox.view.dom.general;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.gh.zcbox.R;
import com.gh.zcbox.common.data.CardItem;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.di.Injectable;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.util.MtaUtils;
import com.gh.zcbox.view.common.CardPagerAdapter;
import com.gh.zcbox.view.dom.DomViewPagerFragment;
import com.gh.zcbox.view.material.network.MaterialNetworkViewModel;

import java.util.ArrayList;
import java.util.List;

public class DomGeneralFragment extends DomViewPagerFragment implements Injectable {
    /**
     * Filled by DomGeneralFragment_MembersInjector. It must be set before onCreate, which passes
     * it to ViewModelProviders.
     */
    protected ViewModelProviderFactory<MaterialNetworkViewModel> viewModelFactory;
    private MaterialNetworkViewModel materialViewModel;

    private CardItem uiCard;
    private CardItem bgmCard;
    private List<CardItem> cardItems;
    private List<Material> uiMaterials;
    private List<Material> bgmMaterials;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already run loadData, so uiCard and bgmCard exist before any preview
        // list can arrive.
        materialViewModel = ViewModelProviders.of(this, viewModelFactory).get(MaterialNetworkViewModel.class);
        materialViewModel.getLiveData().observe(this, materials -> {
            if (materials == null) return;
            // An empty list or a null first entry is ignored, because the type check below needs
            // that first entry.
            if (materials.size() == 0 || materials.get(0) == null) return;

            // The type of the first entry tells which card the list belongs to
            if (materials.get(0).getType().equals(MaterialType.BGM.toString())) {
                bgmMaterials = materials;
                updateBgmCard();
            } else {
                uiMaterials = materials;
                updateUiCard();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The icon list stays null until an update has run, so each card's preview is requested
        // until one arrives. A list that never reaches the card, such as an empty one, leads to a
        // new request on every resume.
        if (uiCard.getIconUrlList() == null)
            materialViewModel.loadUiPreview();
        if (bgmCard.getIconUrlList() == null)
            materialViewModel.loadBgmPreview();
    }

    private void updateUiCard() {
        ArrayList<String> iconUrlList = new ArrayList<>();
        for (Material m : uiMaterials) {
            // Caps the preview at three images: with five materials, the loop adds the first three
            // and then stops.
            if (iconUrlList.size() >= 3) break;
            iconUrlList.add(m.getImg());
        }
        uiCard.setIconUrlList(iconUrlList);

        // The adapter is rebuilt from cardItems so the pager redraws its cards with the new icons.
        adapter = new CardPagerAdapter(cardItems, this);
        mViewPager.setAdapter(adapter);
    }

    private void updateBgmCard() {
        ArrayList<String> iconUrlList = new ArrayList<>();
        for (Material m : bgmMaterials) {
            if (iconUrlList.size() >= 3) break;
            iconUrlList.add(m.getImg());
        }
        bgmCard.setIconUrlList(iconUrlList);

        adapter = new CardPagerAdapter(cardItems, this);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        cardItems = new ArrayList<>();

        // Cards are added UI first and BGM second, which sets their order in the pager.
        uiCard = new CardItem(getContext().getString(R.string.dom_general_ui), "更改游戏界面大图", CardItem.Type.GENERAL_UI);
        bgmCard = new CardItem(getContext().getString(R.string.dom_general_bgm), "更改游戏背景音乐", CardItem.Type.GENERAL_BGM);
        uiCard.setCoverUrl(R.drawable.cover_general_ui);
        bgmCard.setCoverUrl(R.drawable.cover_general_bgm);

        cardItems.add(uiCard);
        cardItems.add(bgmCard);

        adapter = new CardPagerAdapter(cardItems, this);
    }

    @Override
    public <T> void onItemClick(View view, int position, T t) {
        // The clicked item is cast to CardItem. Any type other than the two handled below does
        // nothing.
        CardItem card = (CardItem) t;
        if (card.getType() == CardItem.Type.GENERAL_UI) {
            IntentUtils.startUiMaterialActivity(getContext());
            MtaUtils.trackEvent("click_general_ui");
        } else if (card.getType() == CardItem.Type.GENERAL_BGM) {
            IntentUtils.startBgmMaterialActivity(getContext());
            MtaUtils.trackEvent("click_general_bgm");
        }
    }
}
