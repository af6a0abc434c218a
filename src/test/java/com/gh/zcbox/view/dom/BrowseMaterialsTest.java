package com.gh.zcbox.view.dom;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.view.dom.general.DomGeneralFragment;
import com.gh.zcbox.view.dom.warship.DomWarshipFragment;
import com.gh.zcbox.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseMaterialsTest extends AppTest {

    @Test
    public void browsesGeneralAndWarshipMaterials() {
        MainActivity main = startMain();
        DomFragment dom = find(main.getSupportFragmentManager(), DomFragment.class);
        View general = find(dom.getChildFragmentManager(), DomGeneralFragment.class).getView();
        ViewPager cards = general.findViewById(R.id.viewpager);
        waitFor(() -> cards.getChildCount() == 2 && pile(cards, 0) == 3 && pile(cards, 1) == 3);
        System.out.println("general cards " + cards.getChildCount() + " " + server.requests());
    }

    private static int pile(ViewPager pager, int i) {
        View card = pager.getChildAt(i);
        return card == null ? -1 : ((ViewGroup) card.findViewById(R.id.pileLayout)).getChildCount();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fm.getFragments());
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }
}
