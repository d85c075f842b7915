/*
 * Hosts the app's screens as fragments in one container and switches between them from a
 * navigation drawer. onCreate ties an ActionBarDrawerToggle to the drawer and to the action bar's
 * home button. On a fresh start it checks the About Us item and shows it by calling the same
 * handler that a drawer tap calls. Each selection builds a new fragment, swaps it into the
 * container, sets the title from the item and closes the drawer. disableOnTouch and enableOnTouch
 * lock the drawer shut and free it again for a screen that needs it held.
 */
package in.fenlelia.ashutosh;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The start: opens on AboutUs and lets the navigation drawer replace the screen in the container.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener is added, so the toggle's icon matches the drawer's current
        // open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The fragment manager restores the shown fragment after recreation. Replacing it here
        // would throw the user back to About Us.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_about_us);
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_about_us));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button tap and opens or closes the drawer; any other item
        // falls through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_blog_news_feed: fragment = new BlogNewsFeed(); break;
            case R.id.nav_club_membership: fragment = new ClubMembership(); break;
            case R.id.nav_earning_potential: fragment = new EarningPotential(); break;
            case R.id.nav_dynamic: fragment = new Dynamic(); break;
            case R.id.nav_policy_servicing: fragment = new PolicyServicing(); break;
            case R.id.nav_share_app: fragment = new ShareApp(); break;
            case R.id.nav_training_materials: fragment = new TrainingMaterials(); break;
            // Any id not listed above, About Us included, gets a new AboutUs.
            default: fragment = new AboutUs();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(item.getTitle());
        drawer.closeDrawers();
        return true;
    }

    /** Locks the drawer closed while AboutUs shows its first-run overlay. */
    public void disableOnTouch() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /** Lets the drawer open again once the overlay is dismissed. */
    public void enableOnTouch() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
