/*
 * A single test used as a preview tool. It starts AppServers and MainActivity and opens the drawer
 * item that the screen property names. It then runs the main looper for three seconds so answers
 * and images can land, draws the shown window into a PNG and prints its visible texts. The servers
 * are stopped at the end.
 */
package in.fenlelia.ashutosh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppServers;

/**
 * The start: `mvn test -Dtest=Launch [-Dscreen=BlogNewsFeed]` opens MainActivity as Android would, with the
 * stand-in servers of stubs/, taps the drawer item that -Dscreen names (its title without spaces, or
 * CircularForms, reached through Training Materials' Submit), writes target/screen.png and prints the texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        AppServers.start();
        MainActivity main = Screens.start();
        Activity shown = main;
        // The property and each drawer title are reduced the same way before they are compared.
        // For example, "Blog News-Feed" becomes blognewsfeed, which matches a title reading Blog
        // News Feed.
        String screen = System.getProperty("screen", "").replaceAll("[^A-Za-z]", "").toLowerCase();
        boolean circulars = screen.equals("circularforms");
        // CircularForms has no drawer item, so Training Materials is opened here and its Submit
        // button is pressed after the wait.
        if (circulars) screen = "trainingmaterials";
        NavigationView navigation = (NavigationView) main.findViewById(R.id.nav_view);
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            MenuItem item = navigation.getMenu().getItem(i);
            if (item.getTitle().toString().replaceAll("[^A-Za-z]", "").toLowerCase().equals(screen)) {
                Screens.open(main, item.getItemId());
            }
        }
        settle();
        if (circulars) {
            main.findViewById(R.id.btnSubmit).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // The started intent is only recorded, not run, so the activity is built and set up
            // from it by hand.
            shown = Robolectric.buildActivity(CircularForms.class, started).setup().get();
            settle();
        }
        View window = shown.getWindow().getDecorView();
        // With the 360 by 640 dp xhdpi qualifiers, the window measures twice its dp size, so the
        // bitmap is about 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown.getTitle() + " (picture: " + file.getAbsolutePath() + ")");
        printTexts(window);
        AppServers.stop();
    }

    /** Lets the network answers and images of the screen arrive. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        // The condition turns true only after three seconds, so this always idles the looper for
        // about that long, below waitFor's ten-second cap.
        Screens.waitFor(() -> System.currentTimeMillis() > end);
    }

    static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, and returning here skips the
        // whole subtree below it.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
