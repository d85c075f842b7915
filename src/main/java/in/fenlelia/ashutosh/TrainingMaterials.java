/*
 * Shows a spinner of training-material categories fetched from a server and opens the circulars
 * screen for the chosen one. onCreateView resets the views to the online state and calls
 * setAllCategories, whose asynchronous callback later fills the spinner from a comma-separated
 * list. Submit stores the chosen category in the static Holder.lic_circular_category before
 * starting CircularForms, so the category travels through that shared field rather than an intent
 * extra. When the server gives no usable reply, an alert is shown and tapping OK swaps the form
 * for the NoInternet image.
 */
package in.fenlelia.ashutosh;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
public class TrainingMaterials extends Fragment {

    AQuery aq;
    Spinner Category;
    Button Submit;
    ImageView NoInternet;
    RelativeLayout relative;
    Context context;
    public static final int[] FRAGMENT_POSITION = new int[]{0, 1, 2};
    public TrainingMaterials() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_training_materials, container, false);

        Category = rootView.findViewById(R.id.spnCategory);
        Submit = rootView.findViewById(R.id.btnSubmit);
        NoInternet = rootView.findViewById(R.id.NoInternet);
        // Each fresh view starts in the online state, with NoInternet hidden and the form
        // container shown; only the failure dialog reverses this.
        NoInternet.setVisibility(View.GONE);
        relative = rootView.findViewById(R.id.relative);
        relative.setVisibility(View.VISIBLE);
        // The fetch is asynchronous, so the spinner stays empty until its callback fills it.
        setAllCategories();
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If categories never arrived, getSelectedItem returns null and toString throws;
                // the catch turns that into a prompt to connect.
                try {
                    String category = Category.getSelectedItem().toString();
                    Holder.lic_circular_category = category;

                    Intent intent = new Intent(getActivity(), CircularForms.class);
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(getActivity(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }
    public void setAllCategories() {
        aq = new AQuery(getActivity());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key_val", "YOUR_KEY_VAL");
        Log.e("params", String.valueOf(params));

        String fullurl = "http://203.0.113.10/lic_circulars/distinct_category.php";
        // No progress dialog is attached here; the callback runs on the main thread and so may set
        // the adapter directly.
        aq.ajax(fullurl, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                Log.e("json", String.valueOf(json));

                if (json != null) {

                    Log.e("True", "JSON Reading if");
                    try {
                        Log.e("True", "JSON Reading try block");
                        // Expected reply is {"msg":[{"message":"A,B,C"}]}; a missing key throws
                        // JSONException, which is only logged, leaving the spinner empty.
                        JSONArray jarray = json.getJSONArray("msg");
                        for (int i = 0; i < jarray.length(); i++) {
                            String message = jarray.getJSONObject(i).getString("message");
                            Log.e("message", message);

                            // Splits on commas without trimming, so "A,B,C" gives items A, B and
                            // C, while "A, B" gives "A" and " B".
                            String[] items = message.split(",");
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(),
                                    android.R.layout.simple_spinner_item, items);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Each entry replaces the adapter, so with several entries only the
                            // last entry's categories remain.
                            Category.setAdapter(spinnerArrayAdapter);

                        }

                    } catch (JSONException e) {
                        Log.e("Error in Json", "JSON Reading catch block");

                    }
                } else {
                    Log.e("ErrorJson", "JSON Reading else");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Unable to connect to Server. Please try later")
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // The form is swapped for the NoInternet image only when the
                                    // user taps OK.
                                    dialog.cancel();
                                    NoInternet.setVisibility(View.VISIBLE);
                                    relative.setVisibility(View.GONE);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });
    }
}
