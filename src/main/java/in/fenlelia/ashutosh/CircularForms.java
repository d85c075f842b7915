/*
 * Fetches a category's circulars from a server and shows them as rows that link to PDFs, in one
 * list for the whole category and another for search results. onCreate takes the category from
 * Holder.lic_circular_category, loads the full list, and wires the search button to swap the lists
 * and run a search. Both requests expect a JSON object whose "msg" array holds "message" strings.
 * getAllContents parses each string into rows appended to Holder's parallel lists, and SetPDFList1
 * or SetPDFList2 binds a new adapter over those same lists, so Holder is the state shared by
 * fetching, parsing and display.
 */
package in.fenlelia.ashutosh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircularForms extends AppCompatActivity {
    ListView listViewCatalog1,listViewCatalog2;
    ImageView imgSearch;
    EditText edtSearch;
    Context ctx;
    AQuery aq;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_forms);
        Log.e("category",Holder.lic_circular_category);
        final String category=Holder.lic_circular_category;


        listViewCatalog1 = findViewById(R.id.ListViewCatalog1);
        listViewCatalog2 = findViewById(R.id.ListViewCatalog2);
        edtSearch = findViewById(R.id.edt_SEARCH);
        imgSearch = findViewById(R.id.btnSearch);
        setAllListItems(category);

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result list is shown before the request returns; if the search comes back
                // empty, setAllListItems switches the visibility back.
                listViewCatalog1.setVisibility(View.INVISIBLE);
                listViewCatalog2.setVisibility(View.VISIBLE);
                String search_items = edtSearch.getText().toString();
                setSearchListItems(search_items,category);

            }
        });





    }
    /**
     * Holder is cleared here, before the request is sent, and the callback only appends, so rows
     * from an earlier load are gone even if this request fails.
     */
    public void setAllListItems(final String category) {
        String fullUrl = "http://203.0.113.10/lic_circulars/lic_circulars_link.php";
        listViewCatalog1.setVisibility(View.VISIBLE);
        listViewCatalog2.setVisibility(View.INVISIBLE);
        Holder.ClearCircularForms();
        aq = new AQuery(getApplicationContext());
        Map<String, Object> params = new HashMap<>();
        params.put("key_val", "YOUR_KEY_VAL");
        params.put("category", category);
        Log.e("params", String.valueOf(params));
        Log.e("Url", fullUrl);


        aq.ajax(fullUrl, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                Log.e("json", String.valueOf(json));
                if (json != null) {
                    Log.e("True", "JSON Reading if");
                    try {
                        Log.e("True", "JSON Reading try block");
                        JSONArray jarray = json.getJSONArray("msg");
                        // Rows accumulate across array elements, and the first list gets a fresh
                        // adapter after each one: for
                        // {"msg":[{"message":"1~A~a.pdf~x"},{"message":"2~B~b.pdf~y"}]} it shows
                        // one row, then two.
                        for (int i = 0; i < jarray.length(); i++) {
                            String message = jarray.getJSONObject(i).getString("message");
                            Log.e("Message", message);
                            getAllContents(message);
                            SetPDFList1();

                        }
                    } catch (JSONException e) {
                        // A missing "msg" array or "message" field ends the loop here with only a
                        // log line; rows parsed from earlier elements stay shown.
                        Log.e("Error in Json", "JSON Reading catch block");
                    }
                } else {
                    // json is null when the call yielded no JSON object; the user then gets an
                    // alert whose only button dismisses it.
                    Log.e("ErrorJson", "JSON Reading else");
                    AlertDialog.Builder builder = new AlertDialog.Builder(CircularForms.this);
                    builder.setMessage("Unable to connect to Server. Please try later")
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });

    }
    /**
     * Sends the same request fields as setAllListItems plus search_term, and binds the hits to the
     * second list; Holder is likewise cleared before sending.
     */
    public void setSearchListItems(String search_term,final String category) {
        String fullUrl = "http://203.0.113.10/lic_circulars/search_lic.php";
        Holder.ClearCircularForms();
        aq = new AQuery(getApplicationContext());
        Map<String, Object> params = new HashMap<>();
        params.put("key_val", "YOUR_KEY_VAL");
        params.put("search_term", search_term);
        params.put("category", category);

        Log.e("params", String.valueOf(params));
        Log.e("Url", fullUrl);


        aq.ajax(fullUrl, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                Log.e("json", String.valueOf(json));
                if (json != null) {
                    Log.e("True", "JSON Reading if");
                    try {
                        Log.e("True", "JSON Reading try block");
                        JSONArray jarray = json.getJSONArray("msg");
                        for (int i = 0; i < jarray.length(); i++) {
                            String message = jarray.getJSONObject(i).getString("message");
                            Log.e("Message", message);
                            // An empty message or the text "false" means no hits: setAllListItems
                            // then reloads the whole category into the first list and shows that
                            // list again.
                            if(message.equals("") || message.equals(false) || message.equals("false"))
                            {
                                setAllListItems(category);
                            }
                            else {
                                getAllContents(message);
                                SetPDFList2();
                            }

                        }
                    } catch (JSONException e) {
                        Log.e("Error in Json", "JSON Reading catch block");
                    }
                } else {
                    Log.e("ErrorJson", "JSON Reading else");
                    AlertDialog.Builder builder = new AlertDialog.Builder(CircularForms.this);
                    builder.setMessage("Unable to connect to Server. Please try later")
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

    }
    /**
     * Parses one message into rows: records are split on '$', which is escaped because split takes
     * a regex, and fields are split on '~'. For "7~Rules~r.pdf~" the -1 limit keeps the trailing
     * empty field, giving four tokens and a row with an empty description. A record with fewer
     * than four fields, such as the single empty token from an empty message, is skipped, and
     * fields past the fourth are ignored.
     */
    public void  getAllContents(String message) {

        String[] temp=message.split("\\$");

        for(String splits:temp)
        {
            String[] tokens1 = splits.split("~", -1);
            if (tokens1.length < 4) continue;
            String id=tokens1[0];
            String name=tokens1[1];
            String pdf_link=tokens1[2];
            String description=tokens1[3];
            Holder.AddCircularForms(id,name,pdf_link,description);
        }


    }
    /**
     * Builds a new adapter over Holder's four lists, which must stay index-aligned, since the
     * adapter counts rows from the ids and reads the other three at the same position.
     */
    public void SetPDFList1()
    {
        Log.e("PDFCOUNTSIZE1", ""+Holder.circular_form_id.size());
        CircularFormsAdapter pdfDataAdapter = new CircularFormsAdapter(getApplicationContext(),
                R.layout.circular_list_view, Holder.circular_form_id, Holder.circular_form_name, Holder.circular_form_link, Holder.circular_form_description);

        listViewCatalog1.setAdapter(pdfDataAdapter);
    }
    /**
     * Same as SetPDFList1 but for the search-result list; both adapters read the same Holder
     * lists.
     */
    public void SetPDFList2()
    {
        Log.e("PDFCOUNTSIZE2", ""+Holder.circular_form_id.size());
        CircularFormsAdapter pdfDataAdapter = new CircularFormsAdapter(getApplicationContext(),
                R.layout.circular_list_view, Holder.circular_form_id, Holder.circular_form_name, Holder.circular_form_link, Holder.circular_form_description);
        listViewCatalog2.setAdapter(pdfDataAdapter);
    }
}
