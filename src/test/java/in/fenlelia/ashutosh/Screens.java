package in.fenlelia.ashutosh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests and Launch share: start MainActivity, tap a drawer item, let answers arrive. */
final class Screens {
    private Screens() {
    }

    /**
     * Starts MainActivity as Android would, with a new Picasso: the singleton outlives a test, and a request
     * that failed in an earlier test stays in it waiting for a retry that Robolectric's reset dropped, so a
     * later load of the same image would wait on it forever.
     */
    static MainActivity start() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the drawer item and returns the screen that it put in the container. */
    static Fragment open(MainActivity activity, int itemId) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until done holds or ten seconds pass; tells whether it holds. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}
