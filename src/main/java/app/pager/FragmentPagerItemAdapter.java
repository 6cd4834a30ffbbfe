package app.pager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.h0;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.n;
import androidx.lifecycle.g_2;

import java.lang.ref.WeakReference;
import java.util.Objects;

import r.d_2;
import r.i_2;

public class FragmentPagerItemAdapter extends h0
{
	public final PagerItemList items;
	/**
	 * Keyed by page position. Weak references don't keep destroyed pages' fragments alive.
	 */
	public final i_2<WeakReference<n>> fragmentRefs;

	
	public FragmentPagerItemAdapter(c0_2 fm, PagerItemList items)
	{
		super(fm);
		
		this.items = items;
		this.fragmentRefs = new i_2<>(items.size());
	}
	
	@Override
	public int c()
	{
		return items.size();
	}

	@Override
	public float e(int position)
	{
		// Every page takes the full width.
		return 1.0f;
	}

	@Override
	public CharSequence d(int position)
	{
		return items.get(position).title;
	}
	
	@Override
	public Object f(ViewGroup container, int position)
	{
		// Created lazily and reused by both f and a while it is non-null.
		if (this.e == null) {
			c0_2 fm = c;
			this.e = new a_2(fm);
		}
		
		n fragment = null;
		
		// The position serves as the item id, so the tag depends only on the container id and the
		// position.
		long itemId = position;
		
		String tag = h0.l(container.getId(), itemId);
		// A fragment already registered under this tag is reused through op 7 rather than being
		// created again.
		fragment = c.I(tag);
		if (fragment != null)
		{
			l0_2 ft = this.e;
			Objects.requireNonNull(ft);
			ft.c(new l0_2.a_2(7, fragment));
		}
		else
		{
			PagerItem item;
			item = this.items.get(position);
			
			Context context;
			context = this.items.context;
			// The item's one Bundle is overwritten, so it holds the position of the latest
			// instantiation.
			item.args.putInt("FragmentPagerItem:Position", position);
			fragment = n.Q(context, item.className, item.args);
						
			this.e.f(container.getId(), fragment, h0.l(container.getId(), itemId), 1);
		}
		
		// Pages other than the current f get w0(false); when d is 1 the lifecycle is capped at
		// STARTED, otherwise z0(false) is called.
		if (fragment != this.f)
		{
			fragment.w0(false);
			if (this.d == 1) {
				this.e.h(fragment, g_2.c_2.STARTED);
			} else {
				fragment.z0(false);
			}
		}
		
		// Replaces any earlier reference stored for this position.
		this.fragmentRefs.h(position, new WeakReference<>(fragment));
		
		return fragment;
	}
	
	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		// drop the cached reference for this position
		int index = d_2.a(this.fragmentRefs.j, this.fragmentRefs.l, position);
		// A negative index means there is no entry for this position, so nothing changes.
		// Otherwise the slot is marked with the i_2.m sentinel and i is set, rather than the
		// arrays being shifted.
		if (index >= 0)
		{
			Object[] values = this.fragmentRefs.k;
			Object deleted = i_2.m;
			if (values[index] != deleted)
			{
				values[index] = deleted;
				this.fragmentRefs.i = true;
			}
		}
		
		n fragment = (n) object;
		
		if (this.e == null) {
			c0_2 fm = c;
			this.e = new a_2(fm);
		}
		
		a_2 ft;
		ft = (a_2) this.e;
		Objects.requireNonNull(ft);
		c0_2 manager = fragment.A;
		if (manager != null)
		{
			c0_2 thisFragmentManager = ft.p;
			// A fragment owned by another manager cannot be queued on this transaction.
			if (manager != thisFragmentManager)
			{
				throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
			}
		}
		ft.c(new l0_2.a_2(6, fragment));
		// Cleared so a detached fragment is no longer treated as the current one.
		if (fragment.equals(this.f)) {
			this.f = null;
		}
	}
}
