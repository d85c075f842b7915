package in.fenlelia.ashutosh;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite access for AgentsModules: the agents_recruitment table, an integer id key first, then the
 * 19 columns of AgentsModules' INSERT in that order.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

	public DatabaseAdapter(Context context) {
		super(context, "agents.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE agents_recruitment (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, designation TEXT, "
				+ "name_with_designation TEXT, email TEXT, phone_no TEXT, whatsapp_no TEXT, address TEXT, agents TEXT, "
				+ "agents_no TEXT, mdrt_agents TEXT, mdrt_agents_no TEXT, policies TEXT, policies_no TEXT, sum_assured TEXT, "
				+ "sum_assured_no TEXT, experience TEXT, description TEXT, image TEXT, about TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Creates the database and its table when they are missing. */
	public void createDatabase() {
		getWritableDatabase();
	}

	/** Opens the database; the helper keeps it open for InsertData and getData. */
	public void open() {
		getWritableDatabase();
	}

	/** Runs the given statement. */
	public void InsertData(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/** A Cursor over the query; the int that callers pass is not read. */
	public Cursor getData(String query, int unused) {
		return getReadableDatabase().rawQuery(query, null);
	}
}
