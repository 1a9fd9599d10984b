/*
 * Shows one page of feature tiles in a non-scrolling grid. newInstance stores the page index and
 * tile list in the fragment arguments, and onCreate reads them back. onCreateView inflates the
 * layout, binds the adapter and click listener, then sizes the grid through ScreenAdapter. Tile
 * taps go to ModuleGridItemClickListener.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.adapter3.FeatureGridAdapter;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.util2.NoScrollGridView;

import java.io.Serializable;
import java.util.List;

public class ModuleGridFragment extends Fragment {

	private FeatureGridAdapter adapter;
	private NoScrollGridView gridView;
	/**
	 * Raw list read from the arguments; the adapter receives it together with pageIndex.
	 */
	private List datas;

	private int pageIndex;

	/**
	 * Create the fragment through this factory, because onCreate reads getArguments() and throws
	 * NullPointerException on a fragment built without arguments; the list must also be
	 * Serializable for the cast.
	 */
	public static final ModuleGridFragment newInstance(int pageIndex, List list) {
		ModuleGridFragment fragment = new ModuleGridFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pager", pageIndex);
		bundle.putSerializable("datas", (Serializable) list);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageIndex = getArguments().getInt("pager");
		datas = (List) getArguments().getSerializable("datas");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.wonder_activity_wisdomboat_grid, container, false);
		// initViews must run first, because playFlipAnimation uses the gridView field it assigns.
		initViews(rootView);
		playFlipAnimation();
		return rootView;
	}

	/**
	 * 给GridView展示数据
	 */
	private void initViews(View rootView) {
		gridView = (NoScrollGridView) rootView
				.findViewById(R.id.wonder_wisdomboat_grid);
		adapter = new FeatureGridAdapter(getActivity(), datas, pageIndex);
		gridView.setAdapter(adapter);
		// 点击进入对应模块
		gridView.setOnItemClickListener(new ModuleGridItemClickListener(this));
	}

	/**
	 * Passes fixed layout values for the grid to ScreenAdapter.adaptLinearLayout.
	 */
	private void playFlipAnimation() {
		ScreenAdapter adapter = new ScreenAdapter(getActivity());
		adapter.adaptLinearLayout(gridView, 0.0F, 340.0F, 0.0F, 32.0F,
				32.0F, 0.0F);
	}

}
