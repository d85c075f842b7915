/*
 * Collects a servicing request of name, email, phone, chosen service and query from a form. The
 * button's listener refuses to continue while any field is empty, then builds a plain-text body
 * and hands it to an email app addressed to the service desk. create_lead is a separate route that
 * posts the same five values plus an access key to a web endpoint and shows each message the
 * server returns in a Snackbar.
 */
package in.fenlelia.ashutosh;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class PolicyServicing extends Fragment {
    /**
     * Made afresh on each create_lead call and passed to AQuery, which shows it while the request
     * is in flight.
     */
    ProgressDialog prgDialog;
    AQuery aq;
    public PolicyServicing() {
        // Required empty public constructor
    }
ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_policy_servicing, container, false);

        final EditText Name = rootView.findViewById(R.id.Name);
        final EditText Email = rootView.findViewById(R.id.Email);
        final EditText PhoneNumber = rootView.findViewById(R.id.PhoneNumber);
        final Spinner Service = rootView.findViewById(R.id.Service);
        final EditText Query = rootView.findViewById(R.id.Query);
        Button CreateLead = rootView.findViewById(R.id.CreateLead);

        // The field views are captured as finals so the listener reads their current text at click
        // time, not at inflation.
        CreateLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = Name.getText().toString();
                String email = Email.getText().toString();
                String phoneNumber = PhoneNumber.getText().toString();
                String service = Service.getSelectedItem().toString();
                String query = Query.getText().toString();

                // Every value must be non-empty, but nothing is trimmed, so a field holding only
                // spaces passes the check.
                if (!name.equals("") && !email.equals("") && !phoneNumber.equals("") && !service.equals("") && !query.equals("")) {
                    // Each value gets its own labelled line, and the query begins on the line
                    // after "Query:", so multi-line query text stays intact at the end of the
                    // body.
                    String msgBody = "Name: "+name+"\n"+"Email: "+email+"\n"+"Phone Number: "+phoneNumber+"\n"+"Service: "+service+"\n"+"Query:"+"\n"+query;
                    Log.e("Send email", "");
                    try {
                        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle
                        // email addresses; the subject and body travel as extras.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", "service.desk@agent.example", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Policy Servicing");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, msgBody);
                        startActivity(Intent.createChooser(emailIntent, "Select Email Client..."));

                    } catch (ActivityNotFoundException e) {
                        // Reached when no activity can take the chooser intent; the user gets a
                        // short notice instead of a crash.
                        Toast.makeText(getActivity(), "There is no email client installed", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getActivity(), "Please fill all the fields", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return rootView;
    }

    public void create_lead(View rootView, String name, String email, String phoneNumber, String service, String query){

        //For showing progress bar for server request
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(true);

        String url = "http://portal.example/do_web/agent/app/create_lead_interactions.php";

        aq = new AQuery(getActivity());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name",name);
        params.put("email",email);
        params.put("phone_no",phoneNumber);
        params.put("service_type",service);
        params.put("query",query);
        params.put("public_access_key","YOUR_PUBLIC_ACCESS_KEY");

        // progress(prgDialog) makes AQuery show the dialog during the call and dismiss it when the
        // reply arrives; the callback runs on the main thread, so it may touch views directly.
        aq.progress(prgDialog).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                Log.e("json", String.valueOf(json));
                // A null json means the request failed or the reply was not JSON, and that case is
                // dropped without any message.
                if (json != null) {
                    try {
                        Log.e("True", "JSON Reading try block");
                        // Expected reply shape is {"msg":[{"message":...},...]}; a missing key
                        // throws and is only logged. Each new Snackbar replaces the one on screen,
                        // so with several entries the last one stays visible.
                        JSONArray jarray = json.getJSONArray("msg");
                        for (int i = 0; i < jarray.length(); i++) {
                            String message = jarray.getJSONObject(i).getString("message");
                            Log.e("message", message);

                            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    } catch (JSONException e) {
                        Log.e("Error in Json", "JSON Reading catch block");

                    }
                }}
        });

    }

}
