/*
 * Builds a ViewPager with two plain pages and lets the main looper settle so that the pager
 * creates its fragments. It then checks the second page's title, the position argument the adapter
 * gave that fragment, and that destroying the page drops its stored reference.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPagerItemAdapterTest {

    public static class Page extends Fragment {
    }

    @Test
    public void pagesGetTheirPositionAndTitle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The AppCompat theme is set before any views are built on the activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id for fragments to be added to it; any unused value works.
        pager.setId(0x7f0f0001);
        activity.setContentView(pager);
        PagerItemList items = new PagerItemList(activity);
        items.add(PagerItem.create("Font", Page.class));
        items.add(PagerItem.create("Color", Page.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(), items);
        pager.setAdapter(adapter);
        // Runs the pending layout and fragment transactions, so the pages exist before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Color", adapter.getPageTitle(1));
        Fragment second = adapter.fragmentRefs.get(1).get();
        assertEquals(1, second.getArguments().getInt("FragmentPagerItem:Position"));
        adapter.destroyItem(pager, 1, second);
        // Once the item is destroyed, the adapter's slot for position 1 must be empty.
        assertEquals(null, adapter.fragmentRefs.get(1));
    }
}
