/*
 * Keeps the app's shared state in static fields, so every screen reads and writes the same values
 * without passing them between each other. The four circular_form lists are parallel: index i in
 * each list describes the same circular. AddCircularForms appends to all four at once and
 * ClearCircularForms empties all four. clear_data also blanks every profile string and the chosen
 * category.
 */
package in.fenlelia.ashutosh;

import java.util.ArrayList;

/**
 * Static store shared by the screens: the agent's profile row that AgentsModules.getAllData reads,
 * the circular category chosen in TrainingMaterials, and the circulars that CircularForms lists.
 */
public class Holder {
	public static String name = "", designation = "", name_with_designation = "", email = "", phone_no = "",
			whatsapp_no = "", address = "", agents = "", agents_no = "", mdrt_agents = "", mdrt_agents_no = "",
			policies = "", policies_no = "", sum_assured = "", sum_assured_no = "", experience = "",
			description = "", image = "", about_content = "";

	public static String lic_circular_category = "";

	public static ArrayList<String> circular_form_id = new ArrayList<String>();
	public static ArrayList<String> circular_form_name = new ArrayList<String>();
	public static ArrayList<String> circular_form_link = new ArrayList<String>();
	public static ArrayList<String> circular_form_description = new ArrayList<String>();

	/**
	 * All four lists get their entry in one call. Appending to one list alone would shift every
	 * later row out of line with its partners in the other three.
	 */
	public static void AddCircularForms(String id, String name, String link, String description) {
		circular_form_id.add(id);
		circular_form_name.add(name);
		circular_form_link.add(link);
		circular_form_description.add(description);
	}

	public static void ClearCircularForms() {
		circular_form_id.clear();
		circular_form_name.clear();
		circular_form_link.clear();
		circular_form_description.clear();
	}

	/** Empties everything Holder holds. */
	public static void clear_data() {
		name = designation = name_with_designation = email = phone_no = whatsapp_no = address = agents
				= agents_no = mdrt_agents = mdrt_agents_no = policies = policies_no = sum_assured
				= sum_assured_no = experience = description = image = about_content = lic_circular_category = "";
		ClearCircularForms();
	}
}
