/*
 * Shows three earning-potential images in a swipeable pager, built the same way as ClubMembership:
 * the fragment layout is inflated, Holder.clear_data() is called, and the drawable ids are handed
 * to ViewPagerAdapterEP, which becomes the pager's adapter.
 */
package in.fenlelia.ashutosh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 */
public class EarningPotential extends Fragment {
    ViewPager viewPager ;
    android.support.v4.view.PagerAdapter adapter;
    int[] image ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_earning_potential, container, false);



        viewPager = rootView.findViewById(R.id.pager);
        Holder.clear_data();

        image = new int[]{R.drawable.earning_potential1, R.drawable.earning_potential2, R.drawable.earning_potential3};

        adapter = new ViewPagerAdapterEP(getActivity(), image);

        viewPager.setAdapter(adapter);
        return rootView;
    }}
