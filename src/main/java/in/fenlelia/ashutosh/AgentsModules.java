/*
 * Wraps DatabaseAdapter for the agents_recruitment table. Each public method first calls
 * initialiseDatabase so the database exists, then uses its own adapter for one statement and
 * closes it. insert_into_agents builds an INSERT from nineteen escaped string values, getAllData
 * copies columns into Holder's static fields, and getCountOfEmail returns a count. Every method
 * catches any exception and logs it, so callers get no error apart from untouched state or a zero
 * count.
 */
package in.fenlelia.ashutosh;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class AgentsModules {
	/**
	 * Creates the database if needed, opening and closing it; any failure is only logged.
	 */
	public void initialiseDatabase(Context context) {
		try {
			DatabaseAdapter mDbH = new DatabaseAdapter(context);
			mDbH.createDatabase();
			mDbH.open();
			mDbH.close();
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}

	}

	// Doubles single quotes so values can be embedded in a quoted SQL literal; null turns the
	// literal into ''||NULL||'', which SQLite reads as NULL
	private static String escapeSql(String value) {
		// For example, "it's" becomes "it''s", which SQLite reads back as a single quote inside
		// the '…' literal.
		return value == null ? "'||NULL||'" : value.replace("'", "''");
	}

	public void insert_into_agents(Context context,String name,
		String designation,
		String name_with_designation,
		String email,
		String phone_no,
		String whatsapp_no,
		String address,
		String agents,
		String agents_no,
		String mdrt_agents,
		String mdrt_agents_no,
		String policies,
		String policies_no,
		String sum_assured,
		String sum_assured_no,
		String experience,
		String description,
		String photo,
		String about) 
	{
		try {
			initialiseDatabase(context);
			DatabaseAdapter db = new DatabaseAdapter(context);
			String sStatement = "INSERT INTO `agents_recruitment` (`name`, `designation`, `name_with_designation`, `email`, `phone_no`, `whatsapp_no`, `address`, `agents`, `agents_no`, `mdrt_agents`, `mdrt_agents_no`, `policies`, `policies_no`, `sum_assured`," +
					" `sum_assured_no`, `experience`, `description`, `image`, `about`) VALUES " + "('" +escapeSql(name)+ "','" +
					escapeSql(designation)+ "','" +
					escapeSql(name_with_designation)+ "','" +
					escapeSql(email)+ "','" +
					escapeSql(phone_no)+ "','" +
					escapeSql(whatsapp_no)+ "','" +
					escapeSql(address)+ "','" +
					escapeSql(agents)+ "','" +
					escapeSql(agents_no)+ "','" +
					escapeSql(mdrt_agents)+ "','" +
					escapeSql(mdrt_agents_no)+ "','" +
					escapeSql(policies)+ "','" +
					escapeSql(policies_no)+ "','" +
					escapeSql(sum_assured)+ "','" +
					escapeSql(sum_assured_no)+ "','" +
					escapeSql(experience)+ "','" +
					escapeSql(description)+ "','" +
					escapeSql(photo)+ "','" +
					escapeSql(about)+ "')";
			Log.e("Sql Statement",sStatement);
			// The statement is the full SQL text with every value already inlined between single
			// quotes by escapeSql.
			db.InsertData(sStatement);
			db.close();
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	public void getAllData(Context context) {
		try {
			initialiseDatabase(context);
			DatabaseAdapter db = new DatabaseAdapter(context);
			db.createDatabase();
			db.open();

			String query = "SELECT * FROM agents_recruitment";
			Cursor c = db.getData(query, 0);	
			c.moveToFirst();
			// Each row overwrites the same Holder fields, so after the loop Holder holds the last
			// row. An empty table leaves Holder unchanged.
			while (!c.isAfterLast()) {
				// Columns are read by position, 1 through 19, and column 0 is not read. The
				// table's column order must match these indexes.
				Holder.name = c.getString(1);
				Holder.designation = c.getString(2);
				Holder.name_with_designation = c.getString(3);
				Holder.email = c.getString(4);
				Holder.phone_no = c.getString(5);
				Holder.whatsapp_no = c.getString(6);
				Holder.address = c.getString(7);
				Holder.agents = c.getString(8);
				Holder.agents_no = c.getString(9);
				Holder.mdrt_agents = c.getString(10);
				Holder.mdrt_agents_no = c.getString(11);
				Holder.policies = c.getString(12);
				Holder.policies_no = c.getString(13);
				Holder.sum_assured = c.getString(14);
				Holder.sum_assured_no = c.getString(15);
				Holder.experience = c.getString(16);
				Holder.description = c.getString(17);
				Holder.image = c.getString(18);
				Holder.about_content = c.getString(19);
				
		        c.moveToNext();
			}
			c.close();
			db.close();

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	public int getCountOfEmail(Context context) {
		int email_count=0;
		try {
			initialiseDatabase(context);
			DatabaseAdapter db = new DatabaseAdapter(context);
			db.createDatabase();
			db.open();
			// count(email) counts only rows whose email is not NULL. The query yields one row, so
			// the loop runs once.
			String query = "SELECT count(email) FROM agents_recruitment";
			Cursor c = db.getData(query, 0);	
			c.moveToFirst();
			while (!c.isAfterLast()) {
				email_count=c.getInt(0);
				Log.e("email_count",""+email_count);
		        c.moveToNext();
			}
			c.close();
			db.close();
			

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
		
		// Stays 0 when any step above throws, because the exception is only logged.
		return email_count;
	}

}
