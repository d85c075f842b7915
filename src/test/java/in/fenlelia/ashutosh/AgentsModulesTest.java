/*
 * Checks AgentsModules against the real SQLite table. Rows written by insert_into_agents must come
 * back into Holder through getAllData, and getCountOfEmail must count only rows that have an
 * email. The insert helper fixes every column except the name, email and about text.
 */
package in.fenlelia.ashutosh;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgentsModulesTest {
    final Context context = RuntimeEnvironment.getApplication();
    final AgentsModules agents = new AgentsModules();

    void insert(String name, String email, String about) {
        agents.insert_into_agents(context, name, "Development Officer", name + " (DO)", email, "9000000001", "9000000002",
                "Example Tower", "Agents", "89", "Club Member Agents", "20", "Policies", "60,000", "Sum Assured",
                "100 Crores", "33 Years", "Advisor", "photo.png", about);
    }

    @Test
    public void aRowWithQuotesIsReadBackAndTheLastRowWins() {
        insert("Arun Mehta", "arun@mail.example", "first");
        // Apostrophes in the name and about text must survive the insert. With two rows present,
        // Holder ends up with the second row's values.
        insert("Rahul D'Souza", "rahul@mail.example", "It's the advisor's page");
        agents.getAllData(context);

        assertEquals("Rahul D'Souza", Holder.name);
        assertEquals("Development Officer", Holder.designation);
        assertEquals("Rahul D'Souza (DO)", Holder.name_with_designation);
        assertEquals("rahul@mail.example", Holder.email);
        assertEquals("100 Crores", Holder.sum_assured_no);
        assertEquals("photo.png", Holder.image);
        assertEquals("It's the advisor's page", Holder.about_content);
    }

    @Test
    public void theEmailCountCountsOnlyRowsWithAnEmail() {
        assertEquals(0, agents.getCountOfEmail(context));
        insert("Arun Mehta", "arun@mail.example", "");
        insert("Rahul D'Souza", "rahul@mail.example", "");
        // A raw insert that sets only the name leaves email NULL, so the count stays at the two
        // rows above.
        new DatabaseAdapter(context).InsertData("INSERT INTO agents_recruitment (name) VALUES ('No Email')");
        assertEquals(2, agents.getCountOfEmail(context));
    }
}
