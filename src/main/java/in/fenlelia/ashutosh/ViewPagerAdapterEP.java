package in.fenlelia.ashutosh;

import android.content.Context;

/**
 * The pager adapter of EarningPotential: the same one image a page as ViewPagerAdapterClub.
 */
public class ViewPagerAdapterEP extends ViewPagerAdapterClub {

    public ViewPagerAdapterEP(Context context, int[] images) {
        super(context, images);
    }
}
