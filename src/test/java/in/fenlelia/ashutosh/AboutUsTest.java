/*
 * Checks the About Us screen that MainActivity opens first: the profile texts and photo, the
 * first-visit overlay that holds the drawer shut, and the contact dialog's three cards with the
 * intents they start. It also checks the text-counting helpers. Every test starts MainActivity
 * through Screens.start. The helpers read a TextView's text by id and the drawer's lock mode on
 * its start edge.
 */
package in.fenlelia.ashutosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int drawerLock(MainActivity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START);
    }

    @Test
    public void showsTheAdvisorProfileAndReadsTheAgentsDatabase() {
        // Only the name is filled in. The test expects Holder.name to carry it after start, so
        // opening the screen reads the agents table. The texts checked below differ from the row's
        // blank fields.
        new AgentsModules().insert_into_agents(RuntimeEnvironment.getApplication(), "Arun Mehta", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "");
        // Holder is static, so it is cleared first; after that, the name seen after start can only
        // come from the database read.
        Holder.clear_data();
        MainActivity activity = Screens.start();

        assertEquals("Arun Mehta", Holder.name);
        View screen = activity.findViewById(R.id.container);
        assertEquals("Arun Mehta\nDevelopment Officer", text(screen, R.id.txtName));
        assertTrue(text(screen, R.id.txtAddress).startsWith("Example Tower, 1 Sample Street,"));
        assertEquals("advisor@mail.example", text(screen, R.id.txtEmail));
        assertEquals("9000000002", text(screen, R.id.txtWhatsapp));
        assertEquals("9000000001", text(screen, R.id.txtCall));
        assertTrue(text(screen, R.id.AboutUs).startsWith("I have experienced in both office and field"));
        assertEquals("Agents 89 Club Member Agents 20 Policies 60,000 Sum Assured 100 Crores",
                String.join(" ", text(screen, R.id.Agents), text(screen, R.id.AgentNo), text(screen, R.id.MDRTAgents),
                        text(screen, R.id.MDRTAgentsNo), text(screen, R.id.Policies), text(screen, R.id.PoliciesNo),
                        text(screen, R.id.SumAssured), text(screen, R.id.SumAssuredNo)));
        ImageView photo = (ImageView) activity.findViewById(R.id.imgAgentPhoto);
        // The shadow records which resource the drawable was built from, so the photo is checked
        // by resource id rather than by pixels.
        assertEquals(R.drawable.ashu_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstVisitOverlayLocksTheDrawerUntilGotIt() {
        MainActivity activity = Screens.start();
        View overlay = activity.findViewById(R.id.transparentlayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While the overlay shows, the drawer is locked closed and cannot be swiped open over it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock(activity));

        activity.findViewById(R.id.gotit).performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(activity));
    }

    @Test
    public void overlayHidesOnATapOfItsOwnAndAtOnceOnEveryLaterVisit() {
        MainActivity activity = Screens.start();
        // A tap on the overlay itself dismisses it, just as the Got it button does.
        activity.findViewById(R.id.transparentlayout).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.transparentlayout).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(activity));

        // Going to another screen and back builds a new AboutUs, yet the overlay stays hidden. The
        // first visit is therefore remembered beyond one fragment instance.
        Screens.open(activity, R.id.nav_dynamic);
        Screens.open(activity, R.id.nav_about_us);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.transparentlayout).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(activity));
    }

    @Test
    public void leavingTheAppBeforeGotItUnlocksTheDrawerOnReturn() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // Leaving through a full stop and restart cycle without tapping Got it must not leave the
        // drawer locked on return.
        app.pause().stop().restart().start().resume();
        assertEquals(View.INVISIBLE, app.get().findViewById(R.id.transparentlayout).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(app.get()));
    }

    static Dialog openContactDialog(MainActivity activity) {
        activity.findViewById(R.id.card_view3).performClick();
        // The latest dialog that Robolectric recorded is the one the card_view3 tap opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void contactDialogShowsEachNumberInItsCardAndOpensItsApp() {
        MainActivity activity = Screens.start();
        Dialog dialog = openContactDialog(activity);
        assertEquals("advisor@mail.example", text(dialog.findViewById(R.id.email), R.id.lay_email));
        assertEquals("9000000001", text(dialog.findViewById(R.id.phone), R.id.lay_call));
        assertEquals("9000000002", text(dialog.findViewById(R.id.whatsapp), R.id.lay_whatsapp));

        dialog.findViewById(R.id.email).performClick();
        // The email card starts a chooser, so the mail intent sits inside it as EXTRA_INTENT. The
        // phone and WhatsApp cards start their intents directly.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("advisor@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Email Assistance Request", email.getStringExtra(Intent.EXTRA_SUBJECT));

        dialog.findViewById(R.id.phone).performClick();
        // getNextStartedActivity takes intents off a queue, so each click is read right after it
        // happens.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());

        dialog.findViewById(R.id.whatsapp).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, whatsapp.getAction());
        assertEquals("smsto:9000000002", whatsapp.getDataString());
        // The package aims the smsto intent at WhatsApp alone instead of any messaging app.
        assertEquals("com.whatsapp", whatsapp.getPackage());
    }

    @Test
    public void contactDialogToastsWhereNoAppTakesTheIntent() {
        MainActivity activity = Screens.start();
        // With activity checking on, Robolectric fails any start that no activity resolves, which
        // drives each card into its toast branch.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog dialog = openContactDialog(activity);
        // Each pair is a card id and the string resource its failure toast must show.
        int[][] cardAndMessage = {{R.id.email, R.string.msg_unable_email}, {R.id.phone, R.string.msg_unable_to_place_call},
                {R.id.whatsapp, R.string.msg_unable_to_whatsapp}};
        for (int[] pair : cardAndMessage) {
            dialog.findViewById(pair[0]).performClick();
            assertEquals(activity.getString(pair[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void textCountsCountAsTheirCommentsSay() {
        AboutUs aboutUs = new AboutUs();
        // countOfSpecialCharacter counts occurrences of the character: two commas in a,b,c, and
        // for Dynamic three pipes between four items.
        assertEquals(2, aboutUs.countOfSpecialCharacter("a,b,c", ','));
        // Four a's hold two non-overlapping matches of aa; counting overlapping matches would give
        // three.
        assertEquals(2, aboutUs.countOfSubstring("aaaa", "aa"));
        assertEquals(3, new Dynamic().countOfSpecialCharacter("<a>|<b>|<c>|<d>", '|'));
    }
}
