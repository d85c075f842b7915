/*
 * Starts MainActivity under Robolectric through Screens.start, checks that the fragment in
 * R.id.container is AboutUs, then opens each drawer item through Screens.open and checks the class
 * of what each returns.
 */
package in.fenlelia.ashutosh;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensOnAboutUsAndTheDrawerReachesEveryScreen() {
        MainActivity activity = Screens.start();
        assertEquals(AboutUs.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        // items and screens are parallel arrays: screens[i] is the class expected for items[i], so
        // they must change together and keep equal length.
        int[] items = {R.id.nav_blog_news_feed, R.id.nav_club_membership, R.id.nav_earning_potential, R.id.nav_dynamic,
                R.id.nav_policy_servicing, R.id.nav_share_app, R.id.nav_training_materials, R.id.nav_about_us};
        Class<?>[] screens = {BlogNewsFeed.class, ClubMembership.class, EarningPotential.class, Dynamic.class,
                PolicyServicing.class, ShareApp.class, TrainingMaterials.class, AboutUs.class};
        // nav_about_us comes last, so the walk ends on the opening screen.
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i], Screens.open(activity, items[i]).getClass());
        }
    }
}
