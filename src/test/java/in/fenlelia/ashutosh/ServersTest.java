/*
 * Checks the screens whose content comes from the network: the news feed, Dynamic's card images,
 * lead creation, Training Materials' categories, and the CircularForms lists and search. Before
 * each test AppServers starts and a fresh MainActivity opens; after each test the servers stop. A
 * test that wants no answer stops them early. Answers arrive asynchronously, so each check on
 * loaded content first spins the main looper through Screens.waitFor and asserts that the wait
 * succeeded.
 */
package in.fenlelia.ashutosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServers;

/** The screens and calls that talk to the app's servers, played by the stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    MainActivity activity;

    @Before
    public void startServersAndApp() throws Exception {
        AppServers.start();
        activity = Screens.start();
    }

    @After
    public void stopServers() {
        AppServers.stop();
    }

    static String rowText(ListAdapter adapter, int position, int textId) {
        // Asks the adapter for a fresh row, with no view to reuse, and reads one TextView from it.
        return ((TextView) adapter.getView(position, null, null).findViewById(textId)).getText().toString();
    }

    @Test
    public void newsFeedListsTheServersItemsWithTheirImages() throws Exception {
        View screen = Screens.open(activity, R.id.nav_blog_news_feed).getView();
        ListView list = (ListView) screen.findViewById(R.id.listViewNewsFeed);
        // The adapter is set only once the answer has been parsed, so a null adapter means the
        // feed has not arrived yet.
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Club Meet 2026", ((TextView) row.findViewById(R.id.NewsFeedTitle)).getText().toString());
        assertEquals("The club members meet in the city hall in March",
                ((TextView) row.findViewById(R.id.NewsFeedDescription)).getText().toString());
        ImageView image = (ImageView) row.findViewById(R.id.NewsFeedImage);
        // The row's image is loaded separately from the list and fills the ImageView later.
        assertTrue(Screens.waitFor(() -> image.getDrawable() != null));
        assertEquals(View.GONE, screen.findViewById(R.id.NoInternet).getVisibility());
    }

    @Test
    public void newsFeedWithNoAnswerShowsTheNoConnectionImage() throws Exception {
        // Stopping the servers before the screen opens makes the feed request fail.
        AppServers.stop();
        View screen = Screens.open(activity, R.id.nav_blog_news_feed).getView();
        assertTrue(Screens.waitFor(() -> screen.findViewById(R.id.NoInternet).getVisibility() == View.VISIBLE));
    }

    @Test
    public void dynamicCardsLoadTheirImages() throws Exception {
        View screen = Screens.open(activity, R.id.nav_dynamic).getView();
        // Each id is looked up in the screen, and its view must get a drawable within the wait.
        int[] imageIds = {13000, 13001, 23001};
        for (int imageId : imageIds) {
            ImageView image = (ImageView) screen.findViewById(imageId);
            assertTrue(Screens.waitFor(() -> image.getDrawable() != null));
        }
    }

    @Test
    public void createLeadPostsTheLeadAndShowsTheServersMessage() throws Exception {
        PolicyServicing policyServicing = (PolicyServicing) Screens.open(activity, R.id.nav_policy_servicing);
        // create_lead is called directly with the values, without typing them into the form.
        policyServicing.create_lead(policyServicing.getView(), "Ravi Kumar", "ravi@mail.example", "9000000005",
                "Policy Loan", "How much can I borrow?");
        // The snackbar's text view exists only once the server's reply is shown.
        assertTrue(Screens.waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null));
        // The reply quotes the name, the service, the lead number the server gave (1 for the first
        // lead here) and the phone.
        assertEquals("Thank you Ravi Kumar, your Policy Loan request is lead no. 1; we will call you on 9000000005",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The first recorded lead holds the posted fields as a map of field name to value.
        Map<String, String> lead = AppServers.leads.get(0);
        assertEquals("ravi@mail.example", lead.get("email"));
        assertEquals("How much can I borrow?", lead.get("query"));
    }

    Spinner openTrainingMaterials() {
        return (Spinner) Screens.open(activity, R.id.nav_training_materials).getView().findViewById(R.id.spnCategory);
    }

    @Test
    public void trainingMaterialsListsTheCategoriesAndSubmitOpensTheChosenOnesCirculars() throws Exception {
        Spinner categories = openTrainingMaterials();
        assertTrue(Screens.waitFor(() -> categories.getAdapter() != null));
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Claims", categories.getAdapter().getItem(1));
        // Choosing position 1 before Submit is what puts that category into Holder.
        categories.setSelection(1);
        activity.findViewById(R.id.btnSubmit).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircularForms.class.getName(), started.getComponent().getClassName());
        // The category reaches CircularForms through Holder, not through the intent; openCirculars
        // below relies on the same path.
        assertEquals("Claims", Holder.lic_circular_category);
    }

    @Test
    public void trainingMaterialsWithNoAnswerAlertsThenShowsNoConnection() throws Exception {
        AppServers.stop();
        View screen = Screens.open(activity, R.id.nav_training_materials).getView();
        // With no answer, the screen shows a support-library AlertDialog, which is fetched through
        // the shadow's latest dialog.
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null));
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Unable to connect to Server. Please try later",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the alert with its negative button leads to the no-connection image replacing
        // the form.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.waitFor(() -> screen.findViewById(R.id.NoInternet).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.relative).getVisibility());

        screen.findViewById(R.id.btnSubmit).performClick();
        // With no categories loaded, Submit only shows a toast.
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    CircularForms openCirculars(String category) {
        // Setting the category in Holder and then building CircularForms with a plain intent
        // mirrors what Submit does.
        Holder.lic_circular_category = category;
        return Robolectric.buildActivity(CircularForms.class, new Intent(activity, CircularForms.class)).setup().get();
    }

    @Test
    public void circularsListTheCategorySearchAndOpenTheirPdf() throws Exception {
        CircularForms circulars = openCirculars("Premium");
        // Catalog1 holds the full list for the category, and Catalog2 the search results.
        ListView all = (ListView) circulars.findViewById(R.id.ListViewCatalog1);
        ListView found = (ListView) circulars.findViewById(R.id.ListViewCatalog2);
        assertTrue(Screens.waitFor(() -> all.getAdapter() != null));
        assertEquals(2, all.getAdapter().getCount());
        assertEquals("Premium Rates 2026", rowText(all.getAdapter(), 0, R.id.Name));
        assertEquals("Days of grace for late premiums", rowText(all.getAdapter(), 1, R.id.Description));

        ((EditText) circulars.findViewById(R.id.edt_SEARCH)).setText("grace");
        circulars.findViewById(R.id.btnSearch).performClick();
        // The search also goes to the server, so its list has to be waited for too.
        assertTrue(Screens.waitFor(() -> found.getAdapter() != null));
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Grace Period Rules", rowText(found.getAdapter(), 0, R.id.Name));

        // A row reacts to taps on its relative layout, which opens the circular's PDF link with
        // ACTION_VIEW.
        found.getAdapter().getView(0, null, found).findViewById(R.id.relative).performClick();
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://203.0.113.10/lic_circulars/pdf/grace_period.pdf", pdf.getDataString());
    }

    @Test
    public void aSearchThatMatchesNothingListsAllAgain() throws Exception {
        CircularForms circulars = openCirculars("Claims");
        ListView all = (ListView) circulars.findViewById(R.id.ListViewCatalog1);
        assertTrue(Screens.waitFor(() -> all.getAdapter() != null));
        ((EditText) circulars.findViewById(R.id.edt_SEARCH)).setText("nothing like this");
        circulars.findViewById(R.id.btnSearch).performClick();
        // A search with no match reloads the whole category. The full list shows again and
        // Holder's lists refill to the category's two circulars, all checked in one wait because
        // the reload is asynchronous.
        assertTrue(Screens.waitFor(() -> all.getVisibility() == View.VISIBLE && all.getAdapter() != null
                && Holder.circular_form_id.size() == 2));
        // The results list is hidden again rather than left showing an empty result.
        assertEquals(View.INVISIBLE, circulars.findViewById(R.id.ListViewCatalog2).getVisibility());
        assertEquals("Maturity Claim Form", rowText(all.getAdapter(), 0, R.id.Name));
    }

    @Test
    public void aCircularWithABlankDescriptionIsListed() throws Exception {
        ListView all = (ListView) openCirculars("Agents").findViewById(R.id.ListViewCatalog1);
        assertTrue(Screens.waitFor(() -> all.getAdapter() != null));
        assertEquals(2, all.getAdapter().getCount());
        // A blank description still yields a row, shown with empty text.
        assertEquals("", rowText(all.getAdapter(), 1, R.id.Description));
    }

    @Test
    public void circularsWithNoAnswerAlert() throws Exception {
        AppServers.stop();
        openCirculars("Premium");
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // CircularForms shows the framework AlertDialog, unlike Training Materials'
        // support-library one, so a different shadow lookup is used here.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unable to connect to Server. Please try later", shadowOf(alert).getMessage().toString());
    }
}
