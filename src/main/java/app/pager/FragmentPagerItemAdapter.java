/*
 * Serves a ViewPager from a PagerItemList. Each page is a fragment built from its item's class
 * name and argument Bundle, titled by the item, at full page width. Fragments the pager creates
 * are tracked by position through weak references, added in instantiateItem and dropped in
 * destroyItem, so this map never keeps them alive.
 */
package app.pager;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter
{
	public final PagerItemList items;
	public final SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;

	
	public FragmentPagerItemAdapter(FragmentManager fm, PagerItemList items)
	{
		super(fm);
		
		this.items = items;
		this.fragmentRefs = new SparseArrayCompat<>(items.size());
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public float getPageWidth(int position)
	{
		return 1.0f;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return items.get(position).title;
	}
	
	/**
	 * Each page's fragment is made from its item, with the page position in its arguments.
	 */
	@Override
	public Fragment getItem(int position)
	{
		PagerItem item = this.items.get(position);
		// The position is written into the item's own Bundle, so the fragment can read it and it
		// stays in the item afterwards.
		item.args.putInt("FragmentPagerItem:Position", position);
		return Fragment.instantiate(this.items.context, item.className, item.args);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		this.fragmentRefs.put(position, new WeakReference<>(fragment));
		return fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		this.fragmentRefs.remove(position);
		super.destroyItem(container, position, object);
	}
}
