/*
 * Shows two club-membership images in a swipeable pager: onCreateView inflates the fragment
 * layout, calls Holder.clear_data(), and hands the two drawable ids to ViewPagerAdapterClub, which
 * becomes the pager's adapter.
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
public class ClubMembership extends Fragment {
    ViewPager viewPager ;
    android.support.v4.view.PagerAdapter adapter;
    int[] image ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_club_membership, container, false);



        viewPager = rootView.findViewById(R.id.pager);
        Holder.clear_data();

        image = new int[]{R.drawable.club_membership1, R.drawable.club_membership2};

        adapter = new ViewPagerAdapterClub(getActivity(), image);

        viewPager.setAdapter(adapter);
    return rootView;
}}
