/*
 * Opens each screen that works without a server from MainActivity's drawer and checks its content
 * and the intents its taps start. JUnit builds a new instance for each test, so the activity field
 * gives every test a fresh MainActivity. Screens.open returns the fragment put in the container,
 * and the tests search that fragment's view. Intents are read from the shadow's queue of started
 * activities, one for each tap.
 */
package in.fenlelia.ashutosh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens that need no server, each opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    final MainActivity activity = Screens.start();

    int[] pagerImages(int item) {
        ViewPager pager = (ViewPager) Screens.open(activity, item).getView().findViewById(R.id.pager);
        PagerAdapter adapter = pager.getAdapter();
        int[] images = new int[adapter.getCount()];
        for (int i = 0; i < images.length; i++) {
            // instantiateItem adds a fresh ImageView to the pager for the position, and the shadow
            // tells which drawable resource it was made from.
            ImageView page = (ImageView) adapter.instantiateItem(pager, i);
            images[i] = shadowOf(page.getDrawable()).getCreatedFromResId();
        }
        return images;
    }

    @Test
    public void clubMembershipPagesTheTwoClubImages() {
        assertArrayEquals(new int[]{R.drawable.club_membership1, R.drawable.club_membership2},
                pagerImages(R.id.nav_club_membership));
    }

    @Test
    public void earningPotentialPagesTheThreeImages() {
        assertArrayEquals(new int[]{R.drawable.earning_potential1, R.drawable.earning_potential2,
                R.drawable.earning_potential3}, pagerImages(R.id.nav_earning_potential));
    }

    @Test
    public void dynamicBuildsTheFourCardsAndATapOpensTheirUrl() {
        ViewGroup cards = (ViewGroup) Screens.open(activity, R.id.nav_dynamic).getView().findViewById(R.id.QuestionsRL);
        assertEquals(4, cards.getChildCount());
        // A null text means the card must hold no TextView at all: findAll with a null text
        // matches any TextView, and the assert expects false.
        String[] texts = {"Jane Doe", "Agents Recruitment App", null, "John Roe"};
        // Marks for each card whether an ImageView is expected; only the second card has none.
        boolean[] images = {true, false, true, true};
        for (int i = 0; i < 4; i++) {
            CardView card = (CardView) cards.getChildAt(i);
            assertEquals(texts[i] != null, findAll(card, TextView.class, texts[i]));
            assertEquals(images[i], findAll(card, ImageView.class, null));
            // Every card, whatever it shows, opens the same video link. Reading the queue after
            // each click keeps the four intents apart.
            card.performClick();
            assertEquals("https://www.youtube.com/watch?v=QYcph1LWcOE&feature=youtu.be",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    /** Tells whether the view or one below it is of the type, and, for a TextView, shows the text. */
    static boolean findAll(View view, Class<?> type, String text) {
        // A match ends the search at once; children are searched depth first.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findAll(((ViewGroup) view).getChildAt(i), type, text)) return true;
            }
        }
        return false;
    }

    View fillPolicyServicing(String name) {
        View screen = Screens.open(activity, R.id.nav_policy_servicing).getView();
        ((EditText) screen.findViewById(R.id.Name)).setText(name);
        ((EditText) screen.findViewById(R.id.Email)).setText("ravi@mail.example");
        ((EditText) screen.findViewById(R.id.PhoneNumber)).setText("9000000005");
        ((EditText) screen.findViewById(R.id.Query)).setText("When is my premium due?");
        return screen;
    }

    @Test
    public void policyServicingMailsTheRequestToTheServiceDesk() {
        fillPolicyServicing("Ravi Kumar").findViewById(R.id.CreateLead).performClick();
        // The mail intent arrives wrapped in a chooser as its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("service.desk@agent.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Policy Servicing", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The test never picks a service, so Premium Payment is the service the screen has
        // selected by default.
        assertEquals("Name: Ravi Kumar\nEmail: ravi@mail.example\nPhone Number: 9000000005\nService: Premium Payment\n"
                + "Query:\nWhen is my premium due?", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void policyServicingWithAnEmptyFieldToastsAndSendsNothing() {
        fillPolicyServicing("").findViewById(R.id.CreateLead).performClick();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        // Nothing was started: the empty name stops the request before any intent is built.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareAppSavesTheImageAndSharesItWithTheText() {
        View screen = Screens.open(activity, R.id.nav_share_app).getView();
        screen.findViewById(R.id.Share).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.folder_name) + "/share_image.png");
        // A successful decode shows that a real image was written under the folder named by the
        // folder_name string.
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Change your future and craft your own career."));
        // The stream extra points at that same file through a file URI, so the share carries the
        // saved picture.
        assertEquals(Uri.parse("file://" + saved.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.txtPowered).performClick();
        // The powered-by text opens the company's site.
        assertEquals("http://www.company.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
